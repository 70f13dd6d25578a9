/*
 * Carries the details of one app release read from a JSON object: ids, version name and code, app
 * name, a path, a creation time and a description. getVersionInfo copies each string key through
 * Bean_Base.getStringData and sets only the non-null values. toString prints the fields that are
 * set, separated by commas. versionCode is kept as a String, so any numeric comparison must parse
 * it first and handle a null or non-numeric value.
 */
package com.evdenor.main.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String appId = null;
    private String versionName = null;
    /**
     * Stored as text exactly as the JSON gave it, or null when the key yields nothing.
     */
    private String versionCode = null;
    private String appName = null;
    private String appPath = null;
    private String createtime = null;
    private String versiondesc = null;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getVersiondesc() {
        return versiondesc;
    }

    public void setVersiondesc(String versiondesc) {
        this.versiondesc = versiondesc;
    }
    
    /**
     * Returns null only for a null argument; an object with none of the keys still produces an
     * instance with every field null.
     */
    public static VersionInfo getVersionInfo(JSONObject jsonObject_versioninfo){
        if(jsonObject_versioninfo!=null) {
            VersionInfo mVersionInfo = new VersionInfo();
            String appId = Bean_Base.getStringData(jsonObject_versioninfo, "appId");
            String versionName = Bean_Base.getStringData(jsonObject_versioninfo, "versionName");
            String versionCode = Bean_Base.getStringData(jsonObject_versioninfo, "versionCode");
            String appName = Bean_Base.getStringData(jsonObject_versioninfo, "appName");
            String appPath = Bean_Base.getStringData(jsonObject_versioninfo, "appPath");
            String createtime = Bean_Base.getStringData(jsonObject_versioninfo, "createtime");
            String versiondesc = Bean_Base.getStringData(jsonObject_versioninfo, "versiondesc");
            
            if(appId!=null) {
                mVersionInfo.setAppId(appId);
            }
            if(versionName!=null) {
                mVersionInfo.setVersionName(versionName);
            }
            if(versionCode!=null) {
                mVersionInfo.setVersionCode(versionCode);
            }
            if(appName!=null) {
                mVersionInfo.setAppName(appName);
            }
            if(appPath!=null) {
                mVersionInfo.setAppPath(appPath);
            }
            
            if(createtime!=null) {
                mVersionInfo.setCreatetime(createtime);
            }
            
            if(versiondesc!=null) {
                mVersionInfo.setVersiondesc(versiondesc);
            }
            return mVersionInfo;
        }
        return null;
    }
    
    /**
     * Only appId lacks a leading comma, so with appId null the text begins with one, e.g.
     * ,versionName == 1.2,versionCode == 12.
     */
    public String toString(){
        StringBuffer mStringBuffer = new StringBuffer();
        String appId = getAppId();
        String versionName = getVersionName();
        String versionCode = getVersionCode();
        String appName = getAppName();
        String appPath = getAppPath();
        String createtime = getCreatetime();
        String versiondesc = getVersiondesc();
        
        if(appId!=null) {
            mStringBuffer.append("appId == "+appId);
        }
        
        if(versionName!=null) {
            mStringBuffer.append(",versionName == "+versionName);
        }
        if(versionCode!=null) {
            mStringBuffer.append(",versionCode == "+versionCode);
        }
        if(appName!=null) {
            mStringBuffer.append(",appName == "+appName);
        }
        if(appPath!=null) {
            mStringBuffer.append(",appPath == "+appPath);
        }
        
        if(createtime!=null) {
            mStringBuffer.append(",createtime == "+createtime);
        }
        
        if(versiondesc!=null) {
            mStringBuffer.append(",versiondesc == "+versiondesc);
        }
        return mStringBuffer.toString();
    }
}
