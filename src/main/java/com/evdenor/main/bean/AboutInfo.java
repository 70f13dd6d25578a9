/*
 * Serializable holder for an about entry's id and content, filled from a JSON object by the static
 * factory through Bean_Base.getStringData; keys that are missing or unreadable leave their field
 * null.
 */
package com.evdenor.main.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class AboutInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String aboutId = null;
	private String content = null;
	public String getAboutId() {
		return aboutId;
	}
	public void setAboutId(String aboutId) {
		this.aboutId = aboutId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Null JSON gives null; any non-null object gives a bean, even one with both fields null.
	 */
	public static AboutInfo getAboutInfo(JSONObject json){
		if(json == null){
			return null;
		}else{
			AboutInfo mAboutInfo = new AboutInfo();
			String content = Bean_Base.getStringData(json, "content");
			if(content != null){
				mAboutInfo.setContent(content);
			}
			String aboutId = Bean_Base.getStringData(json, "aboutId");
			if(aboutId != null){
				mAboutInfo.setAboutId(aboutId);
			}
		    return mAboutInfo;
		}
	}
	@Override
	public String toString() {
		// Parts are joined with no separator: aboutId "a" and content "b" give "aboutId ==
		// acontent == b".
		StringBuffer mStringBuffer = new StringBuffer();
		String aboutId = getAboutId();
		if(aboutId != null){
			mStringBuffer.append("aboutId == "+aboutId);
		}
		
		String content = getContent();
		if(content != null){
			mStringBuffer.append("content == "+content);
		}
		return mStringBuffer.toString();
	}
}
