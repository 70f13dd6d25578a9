/*
 * Holds one exhibition record as ten string fields and builds it from a server JSON object.
 * getExhibition reads one key per field through Bean_Base.getStringData and sets only the values
 * that come back non-null, so absent data leaves a field at null. toString joins the non-null
 * fields into one text for logging or debugging. Because the class is Serializable, instances can
 * be passed whole, for example inside an ExhibitionList.
 */
package com.evdenor.main.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 描述：展览的bean类
 */
public class Exhibition implements Serializable {
	
    /**
     * Pinned at 1 so serialized instances stay compatible across builds as long as the field set
     * is compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 展览信息的id
     */
    private String exhibitionId = null;

    /**
     * 展览的名字
     */
    private String exhibitionName = null;

    /**
     * 展览的展位号
     */
    private String exhibitionBooth = null;

    /**
     * 展览的国家
     */
    private String exhibitionCountry = null;

    /**
     * 展览的城市
     */
    private String exhibitionCity = null;

    /**
     * 展览的logo
     */
    private String exhibitionLogo = null;

    /**
     * 展览开始的时间
     */
    private String exhibitionBegintime = null;

    /**
     * 展览结束的时间
     */
    private String exhibitionEndtime = null;

    /**
     * 展览的地址
     */
    private String exhibitionInurl = null;

    /**
     * 展览的网址
     */
    private String exhibitionUrl = null;

    public String getExhibitionId() {
        return exhibitionId;
    }

    public void setExhibitionId(String exhibitionId) {
        this.exhibitionId = exhibitionId;
    }

    public String getExhibitionName() {
        return exhibitionName;
    }

    public void setExhibitionName(String exhibitionName) {
        this.exhibitionName = exhibitionName;
    }

    public String getExhibitionBooth() {
        return exhibitionBooth;
    }

    public void setExhibitionBooth(String exhibitionBooth) {
        this.exhibitionBooth = exhibitionBooth;
    }

    public String getExhibitionCountry() {
        return exhibitionCountry;
    }

    public void setExhibitionCountry(String exhibitionCountry) {
        this.exhibitionCountry = exhibitionCountry;
    }

    public String getExhibitionCity() {
        return exhibitionCity;
    }

    public void setExhibitionCity(String exhibitionCity) {
        this.exhibitionCity = exhibitionCity;
    }

    public String getExhibitionLogo() {
        return exhibitionLogo;
    }

    public void setExhibitionLogo(String exhibitionLogo) {
        this.exhibitionLogo = exhibitionLogo;
    }

    public String getExhibitionBegintime() {
        return exhibitionBegintime;
    }

    public void setExhibitionBegintime(String exhibitionBegintime) {
        this.exhibitionBegintime = exhibitionBegintime;
    }

    public String getExhibitionEndtime() {
        return exhibitionEndtime;
    }

    public void setExhibitionEndtime(String exhibitionEndtime) {
        this.exhibitionEndtime = exhibitionEndtime;
    }

    public String getExhibitionInurl() {
        return exhibitionInurl;
    }

    public void setExhibitionInurl(String exhibitionInurl) {
        this.exhibitionInurl = exhibitionInurl;
    }

    public String getExhibitionUrl() {
        return exhibitionUrl;
    }

    public void setExhibitionUrl(String exhibitionUrl) {
        this.exhibitionUrl = exhibitionUrl;
    }

    /**
     * Returns null only when json is null; otherwise it always returns a new Exhibition, even if
     * none of the keys are present, in which case every field stays null.
     */
    public static Exhibition getExhibition(JSONObject json) {
        Exhibition mExhibition = null;
        if (null != json) {
            mExhibition = new Exhibition();
            // The JSON keys are spelled exactly like the fields, so renaming a field here needs
            // the matching key string changed too.
            String exhibitionId = Bean_Base.getStringData(json, "exhibitionId");
            String exhibitionName = Bean_Base.getStringData(json, "exhibitionName");
            String exhibitionBooth = Bean_Base.getStringData(json, "exhibitionBooth");
            String exhibitionCountry = Bean_Base.getStringData(json, "exhibitionCountry");
            String exhibitionCity = Bean_Base.getStringData(json, "exhibitionCity");
            String exhibitionLogo = Bean_Base.getStringData(json, "exhibitionLogo");
            String exhibitionBegintime = Bean_Base.getStringData(json, "exhibitionBegintime");
            String exhibitionEndtime = Bean_Base.getStringData(json, "exhibitionEndtime");
            String exhibitionInurl = Bean_Base.getStringData(json, "exhibitionInurl");
            String exhibitionUrl = Bean_Base.getStringData(json, "exhibitionUrl");
            // Each setter runs only for a non-null value, so a missing key never overwrites
            // anything; on a fresh object this simply leaves the field at its null default.
            if (null != exhibitionId) {
                mExhibition.setExhibitionId(exhibitionId);
            }
            if (null != exhibitionName) {
                mExhibition.setExhibitionName(exhibitionName);
            }
            if (null != exhibitionBooth) {
                mExhibition.setExhibitionBooth(exhibitionBooth);
            }
            if (null != exhibitionCountry) {
                mExhibition.setExhibitionCountry(exhibitionCountry);
            }
            if (null != exhibitionCity) {
                mExhibition.setExhibitionCity(exhibitionCity);
            }
            if (null != exhibitionLogo) {
                mExhibition.setExhibitionLogo(exhibitionLogo);
            }
            if (null != exhibitionBegintime) {
                mExhibition.setExhibitionBegintime(exhibitionBegintime);
            }
            if (null != exhibitionEndtime) {
                mExhibition.setExhibitionEndtime(exhibitionEndtime);
            }
            if (null != exhibitionInurl) {
                mExhibition.setExhibitionInurl(exhibitionInurl);
            }
            if (null != exhibitionUrl) {
                mExhibition.setExhibitionUrl(exhibitionUrl);
            }
        }
        return mExhibition;
    }

    @Override
    public String toString() {
        // Appends the non-null fields in declaration order with no separators or labels, so id "7"
        // and name "Expo" with all else null give "7Expo"; the result is not meant to be parsed
        // back.
        StringBuffer mStringBuffer = new StringBuffer();
        String exhibitionId = getExhibitionId();
        String exhibitionName = getExhibitionName();
        String exhibitionBooth = getExhibitionBooth();
        String exhibitionCountry = getExhibitionCountry();
        String exhibitionCity = getExhibitionCity();
        String exhibitionLogo = getExhibitionLogo();
        String exhibitionBegintime = getExhibitionBegintime();
        String exhibitionEndtime = getExhibitionEndtime();
        String exhibitionInurl = getExhibitionInurl();
        String exhibitionUrl = getExhibitionUrl();
        if (null != exhibitionId) {
            mStringBuffer.append(exhibitionId);
        }
        if (null != exhibitionName) {
            mStringBuffer.append(exhibitionName);
        }
        if (null != exhibitionBooth) {
            mStringBuffer.append(exhibitionBooth);
        }
        if (null != exhibitionCountry) {
            mStringBuffer.append(exhibitionCountry);
        }
        if (null != exhibitionCity) {
            mStringBuffer.append(exhibitionCity);
        }
        if (null != exhibitionLogo) {
            mStringBuffer.append(exhibitionLogo);
        }
        if (null != exhibitionBegintime) {
            mStringBuffer.append(exhibitionBegintime);
        }
        if (null != exhibitionEndtime) {
            mStringBuffer.append(exhibitionEndtime);
        }
        if (null != exhibitionInurl) {
            mStringBuffer.append(exhibitionInurl);
        }
        if (null != exhibitionUrl) {
            mStringBuffer.append(exhibitionUrl);
        }
        return mStringBuffer.toString();
    }

}
