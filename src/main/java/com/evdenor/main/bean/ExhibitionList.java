/*
 * Wraps one page of exhibitions: a total row count plus the parsed Exhibition list.
 * getExhibitionList reads "totalRows" and turns each element of the "exhibitionList" array into an
 * Exhibition through Exhibition.getExhibition. A JSON error anywhere discards the whole result.
 */
package com.evdenor.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：展览列表的bean类
 */
public class ExhibitionList implements Serializable {
	
    private static final long serialVersionUID = 1L;

    /**
     * 总共行数
     */
    private int totalRows = 0;

    /**
     * 展览信息list
     */
    private ArrayList<Exhibition> mExhibitions = null;

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public ArrayList<Exhibition> getmExhibitions() {
        return mExhibitions;
    }

    public void setmExhibitions(ArrayList<Exhibition> mExhibitions) {
        this.mExhibitions = mExhibitions;
    }

    /**
     * Returns null for null input or on any JSONException; otherwise totalRows is always set,
     * while the list stays null if the array is absent or yields no Exhibition objects.
     */
    public static ExhibitionList getExhibitionList(JSONObject json) {
        ExhibitionList mExhibitionList = null;
        if (json != null) {
            try {
                mExhibitionList = new ExhibitionList();
                int totalRows = Bean_Base.getIntData(json, "totalRows");
                mExhibitionList.setTotalRows(totalRows);
                // With no "exhibitionList" key the object still carries totalRows, so callers must
                // check getmExhibitions for null before iterating.
                if (json.has("exhibitionList")) {
                    JSONArray exhibitionList = json.getJSONArray("exhibitionList");
                    if (exhibitionList != null) {
                        ArrayList<Exhibition> mExhibitions = new ArrayList<Exhibition>();
                        for (int i = 0; i < exhibitionList.length(); i++) {
                            JSONObject bean = exhibitionList.getJSONObject(i);
                            Exhibition mExhibition = Exhibition.getExhibition(bean);
                            if (mExhibition != null) {
                                mExhibitions.add(mExhibition);
                            }
                        }
                        // An empty array is stored as null rather than as an empty list, e.g.
                        // totalRows 5 with [] gives totalRows 5 and a null list.
                        if (!mExhibitions.isEmpty()) {
                            mExhibitionList.setmExhibitions(mExhibitions);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // One malformed element, such as a non-object entry that makes getJSONObject
                // throw, drops the whole page, not just that entry.
                mExhibitionList = null;
            }
        }
        return mExhibitionList;
    }

    @Override
    public String toString() {
        // Produces "totalRows == N" followed by one "exhibition == ..." chunk per item, all
        // without separators.
        StringBuffer mStringBuffer = new StringBuffer();
        int totalRows = getTotalRows();
        mStringBuffer.append("totalRows == " + totalRows);
        ArrayList<Exhibition> mExhibitions = getmExhibitions();
        if (mExhibitions != null && !mExhibitions.isEmpty()) {
            for (Exhibition exResult : mExhibitions) {
                mStringBuffer.append("exhibition == " + exResult.toString());
            }
        }
        return mStringBuffer.toString();
    }
}
