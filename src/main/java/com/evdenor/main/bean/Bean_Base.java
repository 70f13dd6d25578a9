/*
 * Static helpers that read one named value from a JSONObject, returning null or -1 when the object
 * or name is null, the key is absent, or reading fails, plus shared key and code constants.
 */
package com.evdenor.main.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Bean_Base {
	
	public static final int SUCCESS = 0;
	public static final String CODE = "code";
	public static final String DATA = "data";
	
	public static String getStringData(JSONObject mJSONObject,String columnName){
		String parameter = null;
		if(columnName != null && mJSONObject != null){
			if(mJSONObject.has(columnName)){
				try {
					parameter = mJSONObject.getString(columnName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return parameter;
	}
	
	public static int getIntData(JSONObject mJSONObject,String columnName){
		// The -1 fallback cannot be told apart from a stored value of -1.
		int parameter = -1;
		if(columnName != null && mJSONObject != null){
			if(mJSONObject.has(columnName)){
				try {
					parameter = mJSONObject.getInt(columnName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return parameter;
	}
}
