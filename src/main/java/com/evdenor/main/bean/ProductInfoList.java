/*
 * Wraps a page of products from a JSON object: a totalRows count plus the products parsed from the
 * productInfoList array via ProductInfo.getProductInfo. totalRows is always set from
 * Bean_Base.getIntData and is not checked against how many products actually parse. toString
 * prints the count, then each product in turn.
 */
package com.evdenor.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoList implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**
     * Defaults to 0, but the factory always overwrites it with whatever getIntData returns.
     */
    private int totalRows = 0; 
    
    /**
     * Null when the array is missing, empty or fails to parse; the factory never stores an empty
     * list.
     */
    private ArrayList<ProductInfo> mProductInfos = null;
    

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public ArrayList<ProductInfo> getmProductInfos() {
        return mProductInfos;
    }

    public void setmProductInfos(ArrayList<ProductInfo> mProductInfos) {
        this.mProductInfos = mProductInfos;
    }
    
    public static ProductInfoList getProductInfoList(JSONObject jsonObject_data_outer) {
        if(jsonObject_data_outer!=null) {
            ProductInfoList mProductInfoList = new ProductInfoList();
            int totalRows = Bean_Base.getIntData(jsonObject_data_outer, "totalRows");
            mProductInfoList.setTotalRows(totalRows);
            
            if( jsonObject_data_outer.has("productInfoList") ) {
                JSONArray mJsonArray_Item = null;
                // Any JSONException, whether from the array lookup or from any single product,
                // lands in this catch and stops the loop. Products parsed before the failure are
                // then discarded and the list stays null, while totalRows is kept.
                try {
                    mJsonArray_Item = jsonObject_data_outer.getJSONArray("productInfoList");
                    if(mJsonArray_Item!=null) {
                        ArrayList<ProductInfo> mProductInfos = new ArrayList<ProductInfo>();
                        for(int i = 0; i<mJsonArray_Item.length() ; i++ ) {
                            ProductInfo mProductInfo = ProductInfo.getProductInfo(mJsonArray_Item.getJSONObject(i));
                            if(mProductInfo!=null) {
                                mProductInfos.add(mProductInfo);
                            }
                        }
                        if(!mProductInfos.isEmpty()) {
                            mProductInfoList.setmProductInfos(mProductInfos);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return mProductInfoList;
        }
        return null;
    }
    
    /**
     * Output looks like totalRows == 20,productInfo==... with one comma-prefixed entry per
     * product.
     */
    public String toString(){
        StringBuffer mStringBuffer = new StringBuffer();
        int totalRows = getTotalRows();
        mStringBuffer.append("totalRows == "+totalRows);
        ArrayList<ProductInfo> mProductInfos = getmProductInfos();
        if(mProductInfos!=null&&!mProductInfos.isEmpty()) {
            for (ProductInfo productInfo : mProductInfos) {
                mStringBuffer.append(",productInfo=="+productInfo.toString());   
            }
        }
        return mStringBuffer.toString();
    }
}
