/*
 * Models one product parsed from a JSON object, including a list of feature strings and a list of
 * ProductInfoPicture objects built by that class's own factory. getProductInfo reads the scalar
 * keys through Bean_Base, then walks the feature array and the productInfoPicture array. toString
 * renders whatever ended up non-null. ProductInfoList calls the factory once per array element, so
 * the exceptions thrown here decide what that list keeps. The parameter-group list has accessors,
 * but the factory does not fill it, so it stays null unless a caller sets it.
 */
package com.evdenor.main.bean;

import com.evdenor.utils.Tool;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String productinfoId = null;
    private String productinfoName = null;
    private String picture = null;
    private String createTime = null;
    private String introduce = null;
    /**
     * Null when the JSON has no feature key or none of its entries carries featuresValue; the
     * factory never stores an empty list here.
     */
    private ArrayList<String> feature = null;
    /**
     * Follows the same rule as feature: the factory sets it only when at least one picture parsed,
     * and otherwise leaves it null.
     */
    private ArrayList<ProductInfoPicture> mProductInfoPictures = null;
    
    private ArrayList<ParameterGroup> mParameterGroups = null;

    
    
    public ArrayList<ParameterGroup> getmParameterGroups() {
        return mParameterGroups;
    }

    public void setmParameterGroups(ArrayList<ParameterGroup> mParameterGroups) {
        this.mParameterGroups = mParameterGroups;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public ArrayList<String> getFeature() {
        return feature;
    }

    public void setFeature(ArrayList<String> feature) {
        this.feature = feature;
    }

    public ArrayList<ProductInfoPicture> getmProductInfoPictures() {
        return mProductInfoPictures;
    }

    public void setmProductInfoPictures(
            ArrayList<ProductInfoPicture> mProductInfoPictures) {
        this.mProductInfoPictures = mProductInfoPictures;
    }
    
    

    /**
     * Returns null for a null argument. JSON errors in the feature section propagate out as
     * JSONException, while errors in the picture section are caught and printed, so the product is
     * still returned.
     */
    public static ProductInfo getProductInfo(JSONObject jsonObject_product_outer) throws JSONException {
        if(jsonObject_product_outer!=null) {
            ProductInfo mProductInfo = new ProductInfo();
            String productinfoId = Bean_Base.getStringData(jsonObject_product_outer, "productinfoId");
            String productinfoName = Bean_Base.getStringData(jsonObject_product_outer, "productinfoName");
            String picture = Bean_Base.getStringData(jsonObject_product_outer, "picture");
            String createTime = Bean_Base.getStringData(jsonObject_product_outer, "createTime");
            String introduce = Bean_Base.getStringData(jsonObject_product_outer, "introduce");
            
            // Each feature element must be an object, and its featuresValue string is collected.
            // For [{"featuresValue":"Quiet"},{}] the list becomes [Quiet], because the second
            // element lacks the key. A non-object element makes getJSONObject throw, and that
            // aborts the whole parse because this block is outside any try.
            if(jsonObject_product_outer.has("feature")){
                ArrayList<String> feature = new ArrayList<String>();
                JSONArray mJsonArray_feature = jsonObject_product_outer.getJSONArray("feature");
                for(int i = 0;i<mJsonArray_feature.length();i++){
                    JSONObject jsonObject_featuresValue = mJsonArray_feature.getJSONObject(i);
                    if(jsonObject_featuresValue.has("featuresValue")){
                        String feature_item_name = jsonObject_featuresValue.getString("featuresValue");
                        if(feature_item_name!=null){
                            feature.add(feature_item_name);
                        }
                    }
                }
                if(feature!=null&&!feature.isEmpty()){
                    mProductInfo.setFeature(feature);
                }
            }

            
            if(productinfoId!=null) {
                mProductInfo.setProductinfoId(productinfoId);
            }
            if(productinfoName!=null) {
                mProductInfo.setProductinfoName(productinfoName);
            }
            if(picture!=null) {
                mProductInfo.setPicture(picture);
            }
            
            if(createTime!=null) {
                mProductInfo.setCreateTime(createTime);
            }
            if(introduce!=null) {
                mProductInfo.setIntroduce(introduce);
            }
            
            // Pictures are parsed inside a try, so a malformed array costs only the picture list.
            // If an exception hits mid-loop, setmProductInfoPictures is never reached, and
            // pictures already parsed are dropped while the scalar fields and features set above
            // are kept.
            if(jsonObject_product_outer.has("productInfoPicture")) {
                Tool.Log_i("getProductInfo .. has  productInfoPicture");
                ArrayList<ProductInfoPicture> mProductInfoPictures = new ArrayList<ProductInfoPicture>();
                try {
                    JSONArray mJsonArray_ProductInfoPicture = jsonObject_product_outer.getJSONArray("productInfoPicture");
                    if(mJsonArray_ProductInfoPicture!=null) {
                        for(int i = 0 ;i< mJsonArray_ProductInfoPicture.length() ;i++) {
                            // Null results are skipped; the picture factory returns null only for
                            // a null element.
                            ProductInfoPicture mProductInfoPicture = ProductInfoPicture.getProductInfoPicture(mJsonArray_ProductInfoPicture.getJSONObject(i));
                            if(mProductInfoPicture!=null) {
                                mProductInfoPictures.add(mProductInfoPicture);
                            }
                        }
                        if(!mProductInfoPictures.isEmpty()) {
                            mProductInfo.setmProductInfoPictures(mProductInfoPictures);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return mProductInfo;
        }
        return null;
    }
    
    /**
     * Fields print back to back without separators. feature uses ArrayList's own [a, b] form, and
     * each picture appends its own toString. Parameter groups are not printed.
     */
    public String toString(){
        StringBuffer mStringBuffer = new StringBuffer();
        String productinfoId = getProductinfoId();
        String productinfoName = getProductinfoName();
        String picture = getPicture();
        String createTime = getCreateTime();
        String introduce = getIntroduce();
        ArrayList<ProductInfoPicture> mProductInfoPictures = getmProductInfoPictures();
        if(productinfoId!=null) {
            mStringBuffer.append("productinfoId == "+productinfoId);
        }
        if(productinfoName!=null) {
            mStringBuffer.append("productinfoName == "+productinfoName);
        }
        if(picture!=null) {
            mStringBuffer.append("picture == "+picture);
        }
        if(createTime!=null) {
            mStringBuffer.append("createTime == "+createTime);
        }
        if(introduce!=null) {
            mStringBuffer.append("introduce == "+introduce);
        }
        if(feature!=null){
            mStringBuffer.append("feature == "+feature);
        }
        if(mProductInfoPictures!=null && ! mProductInfoPictures.isEmpty()) {
            for (ProductInfoPicture productInfoPicture :mProductInfoPictures) {
                mStringBuffer.append("productInfoPicture == "+productInfoPicture.toString());
            }
        }
        return mStringBuffer.toString();
    }
    
    
    
    
    
}
