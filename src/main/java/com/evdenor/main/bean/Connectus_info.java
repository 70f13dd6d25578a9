/*
 * Holds one contact entry as seven string fields, and getConnectus_info builds an instance from a
 * JSON object through Bean_Base.getStringData. The class is Serializable, and toString joins the
 * non-null fields in declaration order with no separator.
 */
package com.evdenor.main.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 联系我们
 */
public class Connectus_info implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the value stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field starts as null and stays null when the source JSON lacks the matching key.
	 */
	private String connectId = null;				// id
	private String connectName = null;				// 名称
	private String connectValue = null;				// 值(如：手机号码，qq,邮箱地址等)
	private String connectLogo = null;				// 图片地址链接
	private String isUpload = null;					// 是否更新
	private String createtime = null;				// 创建时间
	private String updateTime = null;				// 更新时间
	
	/**联系id*/
	public String getConnectId() {
		return connectId;
	}
	/**联系id*/
	public void setConnectId(String connectId) {
		this.connectId = connectId;
	}
	
	/**联系名字*/
	public String getConnectName() {
		return connectName;
	}
	/**联系名字*/
	public void setConnectName(String connectName) {
		this.connectName = connectName;
	}
	
	/**联系方式值*/
	public String getConnectValue() {
		return connectValue;
	}
	/**联系方式值*/
	public void setConnectValue(String connectValue) {
		this.connectValue = connectValue;
	}
	
	/**图片地址*/
	public String getConnectLogo() {
		return connectLogo;
	}
	/**图片地址*/
	public void setConnectLogo(String connectLogo) {
		this.connectLogo = connectLogo;
	}
	
	/**是否更新*/
	public String getIsUpload() {
		return isUpload;
	}
	/**是否更新*/
	public void setIsUpload(String isUpload) {
		this.isUpload = isUpload;
	}
	
	/**创建时间*/
	public String getCreatetime() {
		return createtime;
	}
	/**创建时间*/
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	/**更新时间*/
	public String getUpdateTime() {
		return updateTime;
	}
	/**更新时间*/
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
	/**根据jsonData，解析出Connectus_info对象*/
	public static Connectus_info getConnectus_info(JSONObject jsonData){
		Connectus_info mConnectus_info = null;
		// A null jsonData gives a null result; any non-null object gives an instance, even when
		// none of the keys are present.
		if(jsonData != null){
			mConnectus_info = new Connectus_info();
			String connectId = Bean_Base.getStringData(jsonData, "connectId");
			String connectName = Bean_Base.getStringData(jsonData, "connectName");
			String connectValue = Bean_Base.getStringData(jsonData, "connectValue");
			String connectLogo = Bean_Base.getStringData(jsonData, "connectLogo");
			String isUpload = Bean_Base.getStringData(jsonData, "isUpload");
			String createtime = Bean_Base.getStringData(jsonData, "createtime");
			String updateTime = Bean_Base.getStringData(jsonData, "updateTime");
			// Setters run only for non-null values, so a missing key leaves that field at its
			// initial null.
			if(connectId != null){
				mConnectus_info.setConnectId(connectId);
			}
			if(connectName != null){
				mConnectus_info.setConnectName(connectName);
			}
			if(connectValue != null){
				mConnectus_info.setConnectValue(connectValue);
			}
			if(connectLogo != null){
				mConnectus_info.setConnectLogo(connectLogo);
			}
			if(isUpload != null){
				mConnectus_info.setIsUpload(isUpload);
			}
			if(createtime != null){
				mConnectus_info.setCreatetime(createtime);
			}
			if(updateTime != null){
				mConnectus_info.setUpdateTime(updateTime);
			}
		}
		return mConnectus_info;
	}
	
	/**
	 * 依次拼接所有非空字段
	 */
	public String toString(){
		String connectId = getConnectId();
		String connectName = getConnectName();
		String connectValue = getConnectValue();
		String connectLogo = getConnectLogo();
		String isUpload = getIsUpload();
		String createtime = getCreatetime();
		String updateTime = getUpdateTime();
			
		// Fields are appended with no separator: connectId "1", connectName "QQ" and connectValue
		// "123" with the rest null give "1QQ123".
		StringBuffer mStringBuffer = new StringBuffer();
		if(connectId != null){
			mStringBuffer.append(connectId);
		}
		if(connectName != null){
			mStringBuffer.append(connectName);
		}
		if(connectValue != null){
			mStringBuffer.append(connectValue);
		}
		if(connectLogo != null){
			mStringBuffer.append(connectLogo);
		}
		if(isUpload != null){
			mStringBuffer.append(isUpload);
		}
		if(createtime != null){
			mStringBuffer.append(createtime);
		}
		if(updateTime != null){
			mStringBuffer.append(updateTime);
		}
		// Returns an empty string when every field is null.
		return mStringBuffer.toString();
	}
	
}
