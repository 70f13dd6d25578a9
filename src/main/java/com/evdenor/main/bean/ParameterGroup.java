/*
 * Represents one named group of product parameters parsed from JSON. getParameterGroup reads the
 * group name and flattens every key/value pair of every object in the "parameter" array into its
 * own single-entry map. Pairs with an empty key or value are dropped, and a JSON error keeps the
 * pairs collected up to that point.
 */
package com.evdenor.main.bean;

import android.annotation.TargetApi;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：产品参数组的bean类
 */
@TargetApi(19)
public class ParameterGroup implements Serializable {
	
    private static final long serialVersionUID = 1L;

    /**
     * 参数组名字
     */
    private String parameterGroupName = null;

    /**
     * 参数
     */
    private ArrayList<HashMap<String, String>> parameter = null;

    public String getParameterGroupName() {
        return parameterGroupName;
    }

    public void setParameterGroupName(String parameterGroupName) {
        this.parameterGroupName = parameterGroupName;
    }

    /**
     * Each list element is a map holding exactly one key/value pair, as built by
     * getParameterGroup, so callers read entries by iterating each map's single entry.
     */
    public ArrayList<HashMap<String, String>> getParameter() {
        return parameter;
    }

    public void setParameter(ArrayList<HashMap<String, String>> parameter) {
        this.parameter = parameter;
    }

    /**
     * Returns null only for null json; the parameter list stays null when the key is absent or
     * nothing usable is found.
     */
    public static ParameterGroup getParameterGroup(JSONObject json) {
        ParameterGroup mParameterGroup = null;
        if (json != null) {
            mParameterGroup = new ParameterGroup();
            String parameterGroupName = Bean_Base.getStringData(json, "parameterGroupName");
            if (parameterGroupName != null) {
                mParameterGroup.setParameterGroupName(parameterGroupName);
            }
            if (json.has("parameter")) {
                ArrayList<HashMap<String, String>> parameter = new ArrayList<HashMap<String, String>>();
                try {
                    JSONArray mJSONArray = json.getJSONArray("parameter");
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                        if (mJSONObject != null) {
                            // Each object may hold several pairs; all of them are flattened into
                            // the same list, e.g. [{"a":"1","b":""},{"c":"3"}] yields
                            // [{a=1},{c=3}].
                            Iterator<String> it = mJSONObject.keys();
                            while (it.hasNext()) {
                                String tmpKey = it.next();
                                String value = mJSONObject.getString(tmpKey);
                                // TextUtils.isEmpty treats both null and "" as empty, so only
                                // pairs with a non-empty key and value are kept.
                                if (!TextUtils.isEmpty(tmpKey) && !TextUtils.isEmpty(value)) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put(tmpKey, value);
                                    parameter.add(map);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The error is only logged; pairs added before the failure remain in the list
                    // and are still stored below.
                    e.printStackTrace();
                }
                // An empty result leaves parameter null instead of storing an empty list.
                if (!parameter.isEmpty()) {
                    mParameterGroup.setParameter(parameter);
                }
            }
        }
        return mParameterGroup;
    }
}
