/*
 * Describes a product entry that also carries exhibition data, filled from a JSON object by
 * getProductInfoexhibition. The factory reads seven string keys through Bean_Base.getStringData
 * and sets only the non-null ones, so any getter may return null. toString covers the five product
 * fields but not the exhibition image or title. The creation-time key read here is createtime in
 * lower case, while ProductInfo reads createTime, so the same JSON object does not fill both
 * classes' time fields.
 */
package com.evdenor.main.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ProductInfoexhibition implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productinfoId = null;
    private String productinfoName = null;
    private String pcategoryId = null;
    private String picture = null;
    private String createtime = null;
    
    
    /**
     * These two fields are parsed like the others but left out of toString, so log output does not
     * show them.
     */
    private String exhibitionImg = null;
    private String exhibitionTitle = null;
    
    
    public String getExhibitionTitle() {
        return exhibitionTitle;
    }

    public void setExhibitionTitle(String exhibitionTitle) {
        this.exhibitionTitle = exhibitionTitle;
    }

    public String getExhibitionImg() {
        return exhibitionImg;
    }

    public void setExhibitionImg(String exhibitionImg) {
        this.exhibitionImg = exhibitionImg;
    }

    public String getProductinfoId() {
        return productinfoId;
    }

    public void setProductinfoId(String productinfoId) {
        this.productinfoId = productinfoId;
    }

    public String getProductinfoName() {
        return productinfoName;
    }

    public void setProductinfoName(String productinfoName) {
        this.productinfoName = productinfoName;
    }

    public String getPcategoryId() {
        return pcategoryId;
    }

    public void setPcategoryId(String pcategoryId) {
        this.pcategoryId = pcategoryId;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns null only for a null argument. Every key is optional, and a key that yields null
     * leaves its field null.
     */
    public static ProductInfoexhibition getProductInfoexhibition(
            JSONObject jsonObject_productinfoexhibition) {
        if(jsonObject_productinfoexhibition!=null) {
            ProductInfoexhibition mProductInfoexhibition = new ProductInfoexhibition();
            String productinfoId = Bean_Base.getStringData(jsonObject_productinfoexhibition, "productinfoId");
            String productinfoName = Bean_Base.getStringData(jsonObject_productinfoexhibition, "productinfoName");
            String pcategoryId = Bean_Base.getStringData(jsonObject_productinfoexhibition, "pcategoryId");
            String picture = Bean_Base.getStringData(jsonObject_productinfoexhibition, "picture");
            String createtime = Bean_Base.getStringData(jsonObject_productinfoexhibition, "createtime");
            String exhibitionImg = Bean_Base.getStringData(jsonObject_productinfoexhibition, "exhibitionImg");
            String exhibitionTitle = Bean_Base.getStringData(jsonObject_productinfoexhibition, "exhibitionTitle");
            
            // The order of these setters has no effect: each field is independent, and none is
            // derived from another.
            if(productinfoId!=null) {
                mProductInfoexhibition.setProductinfoId(productinfoId);
            }
            if(exhibitionTitle!=null) {
                mProductInfoexhibition.setExhibitionTitle(exhibitionTitle);
            }
            if(exhibitionImg!=null) {
                mProductInfoexhibition.setExhibitionImg(exhibitionImg);
            }
            if(productinfoName!=null) {
                mProductInfoexhibition.setProductinfoName(productinfoName);
            }
            if(pcategoryId!=null) {
                mProductInfoexhibition.setPcategoryId(pcategoryId);
            }
            if(picture!=null) {
                mProductInfoexhibition.setPicture(picture);
            }
            if(createtime!=null) {
                mProductInfoexhibition.setCreatetime(createtime);
            }
            return mProductInfoexhibition;
        }
        return null;
    }
    
    /**
     * Every entry after the first is prefixed with a comma, so when productinfoId is null the text
     * starts with one, e.g. ,productinfoName == Sofa,picture == p.jpg.
     */
    public String toString(){
        StringBuffer mStringBuffer = new StringBuffer();
        String productinfoId = getProductinfoId();
        String productinfoName = getProductinfoName();
        String pcategoryId = getPcategoryId();
        String picture = getPicture();
        String createtime = getCreatetime();
        if(productinfoId!=null) {
            mStringBuffer.append("productinfoId == "+productinfoId);
        }
        if(productinfoName!=null) {
            mStringBuffer.append(",productinfoName == "+productinfoName);
        }
        if(pcategoryId!=null) {
            mStringBuffer.append(",pcategoryId == "+pcategoryId);
        }
        if(picture!=null) {
            mStringBuffer.append(",picture == "+picture);
        }
        if(createtime!=null) {
            mStringBuffer.append(",createtime == "+createtime);
        }
        return mStringBuffer.toString();
    }

}
