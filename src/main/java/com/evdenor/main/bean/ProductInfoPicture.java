/*
 * Holds one product image entry parsed from JSON: the owning product id, an image path and an
 * integer priority. getProductInfoPicture is called from ProductInfo's picture loop. It returns
 * null only for a null object, so every element that is an object yields an entry.
 */
package com.evdenor.main.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ProductInfoPicture implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productinfoId = null;
    private String imgPath = null;
    /**
     * The -1 survives only on instances built directly; the factory always overwrites it with the
     * getIntData result, whether or not the key is present.
     */
    private int priority = -1;

    public String getProductinfoId() {
        return productinfoId;
    }

    public void setProductinfoId(String productinfoId) {
        this.productinfoId = productinfoId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public static ProductInfoPicture getProductInfoPicture(
            JSONObject jsonObject_productinfopicture) {
        if(jsonObject_productinfopicture!=null) {
            ProductInfoPicture mProductInfoPicture = new ProductInfoPicture();
            String productinfoId = Bean_Base.getStringData(jsonObject_productinfopicture, "productinfoId");
            String imgPath = Bean_Base.getStringData(jsonObject_productinfopicture, "imgPath");
            int priority = Bean_Base.getIntData(jsonObject_productinfopicture, "priority");
            if(productinfoId!=null) {
                mProductInfoPicture.setProductinfoId(productinfoId);
            }
            if(imgPath!=null) {
                mProductInfoPicture.setImgPath(imgPath);
            }
            mProductInfoPicture.setPriority(priority);
            return mProductInfoPicture;
        }
        return null;
    }
    
    /**
     * Priority is always printed, unlike the null-checked strings, because an int cannot be null.
     * With only a path set, the text is imgPath == a.jpgpriority == 2.
     */
    public String toString(){
        StringBuffer mStringBuffer = new StringBuffer();
        String productinfoId = getProductinfoId();
        String imgPath = getImgPath();
        int priority = getPriority();
        if(productinfoId!=null) {
            mStringBuffer.append("productinfoId == "+productinfoId);
        }
        if(imgPath!=null) {
            mStringBuffer.append("imgPath == "+imgPath);
        }
        mStringBuffer.append("priority == "+priority);
        return mStringBuffer.toString();
    }
}
