/*
 * Holds one product category read from a JSON object. The static factory copies four string keys
 * into a new instance through its setters, and toString joins the non-null ones for logging. Each
 * key is read through Bean_Base.getStringData. A null from that call leaves the field at its null
 * default, so callers must null-check every getter. The class is Serializable, so instances can go
 * through Java serialization as a whole.
 */
package com.evdenor.main.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Pcategory_info implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All four fields start as null and stay null when the matching JSON key yields null, so a
     * partly filled object is a normal result.
     */
    private String pcategoryId = null;
    private String pcategoryName = null;
    private String orders = null;
    private String pcategoryImg = null;

    public String getPcategoryId() {
        return pcategoryId;
    }

    public void setPcategoryId(String pcategoryId) {
        this.pcategoryId = pcategoryId;
    }

    public String getPcategoryName() {
        return pcategoryName;
    }

    public void setPcategoryName(String pcategoryName) {
        this.pcategoryName = pcategoryName;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getPcategoryImg() {
        return pcategoryImg;
    }

    public void setPcategoryImg(String pcategoryImg) {
        this.pcategoryImg = pcategoryImg;
    }
    
    /**
     * Returns null only for a null argument; any non-null object, even an empty one, produces an
     * instance.
     */
    public static Pcategory_info getPcategory_info(JSONObject jsonObject) {
        if(jsonObject!=null) {
            Pcategory_info mPcategory_info = new Pcategory_info();
            String pcategoryId = Bean_Base.getStringData(jsonObject, "pcategoryId");
            String pcategoryName = Bean_Base.getStringData(jsonObject, "pcategoryName");
            String orders = Bean_Base.getStringData(jsonObject, "orders");
            String pcategoryImg = Bean_Base.getStringData(jsonObject, "pcategoryImg");
            if(pcategoryId!=null) {
                mPcategory_info.setPcategoryId(pcategoryId);
            }
            if(pcategoryName!=null) {
                mPcategory_info.setPcategoryName(pcategoryName);
            }
            if(orders!=null) {
                mPcategory_info.setOrders(orders);
            }
            if(pcategoryImg!=null) {
                mPcategory_info.setPcategoryImg(pcategoryImg);
            }
            return mPcategory_info;
        }
        return null;
    }
    
    /**
     * Entries are appended with no separator, so id 7 and name Sofa print as pcategoryId ==
     * 7pcategoryName == Sofa; fields that are null are skipped.
     */
    public String toString(){
        StringBuffer mStringBuffer = new StringBuffer();
        String pcategoryId = getPcategoryId();
        String pcategoryName = getPcategoryName();
        String orders = getOrders();
        String pcategoryImg = getPcategoryImg();
        if(pcategoryId!=null) {
            mStringBuffer.append("pcategoryId == "+pcategoryId);
        }
        if(pcategoryName!=null) {
            mStringBuffer.append("pcategoryName == "+pcategoryName);
        }
        if(orders!=null) {
            mStringBuffer.append("orders == "+orders);
        }
        if(pcategoryImg!=null) {
            mStringBuffer.append("pcategoryImg == "+pcategoryImg);
        }
        return mStringBuffer.toString();
    }

}
