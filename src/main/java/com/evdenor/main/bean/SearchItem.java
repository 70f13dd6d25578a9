/*
 * Turns a search response into a mixed list of results. getSearchItemList walks the allList array
 * and passes each element to getSearchItem, which reads datatype first. For accessories it builds
 * a SearchAcc instead of a plain SearchItem and maps productId and productName onto id and title,
 * so callers can read both kinds through SearchItem's getters. Callers compare getDatatype with
 * the type constants to tell the kinds apart, then downcast to reach the extra accessory fields.
 */
package com.evdenor.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id = null;
    private String title = null;
    /**
     * Defaults to 0; the factory stores the raw value read from JSON without checking it against
     * the constants.
     */
    private int datatype = 0;
    private String createTime = null;

    
    /**
     * Only type_accessories changes how an entry is parsed; news, product and any other value all
     * take the plain branch.
     */
    public static final int type_news = 1;
    public static final int type_product = 2;
    public static final int type_accessories = 3;
    

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null only for a null object, which the list loop then skips.
     */
    private static SearchItem getSearchItem(JSONObject jsonObject){
        if(jsonObject==null){
            return null;
        }
        
        int datatype = Bean_Base.getIntData(jsonObject, "datatype");
        
        // Any datatype other than 3, including 0 or an unknown value, yields a plain SearchItem
        // filled with id, title and createTime.
        if(SearchItem.type_accessories != datatype){
            SearchItem mSearchItem = new SearchItem();
            String id = Bean_Base.getStringData(jsonObject, "id");
            String title = Bean_Base.getStringData(jsonObject, "title");
            if(id!=null) {
                mSearchItem.setId(id);
            }
            if(title!=null) {
                mSearchItem.setTitle(title);
            }
            
            String createTime = Bean_Base.getStringData(jsonObject, "createTime");
            if(createTime!=null) {
                mSearchItem.setCreateTime(createTime);
            }
            mSearchItem.setDatatype(datatype);
            return mSearchItem;
        } else {
            // SearchAcc is returned where SearchItem is declared, so it is a subtype. id and title
            // are copied from productId and productName so that code reading only SearchItem
            // fields still gets an identifier and a label.
            SearchAcc mSearchAcc = new SearchAcc();
            String productId = Bean_Base.getStringData(jsonObject, "productId");
            String modelId = Bean_Base.getStringData(jsonObject, "modelId");
            String productName = Bean_Base.getStringData(jsonObject, "productName");
            String itemCode = Bean_Base.getStringData(jsonObject, "itemCode");
            if(productId!=null) {
                mSearchAcc.setProductId(productId);
                mSearchAcc.setId(productId);
            }
            if(modelId!=null) {
                mSearchAcc.setModelId(modelId);
            }
            if(productName!=null) {
                mSearchAcc.setProductName(productName);
                mSearchAcc.setTitle(productName);
            }
            
            if(itemCode!=null) {
                mSearchAcc.setItemCode(itemCode);
            }
            
            String createTime = Bean_Base.getStringData(jsonObject, "createTime");
            if(createTime!=null) {
                mSearchAcc.setCreateTime(createTime);
            }
            mSearchAcc.setDatatype(datatype);
            return mSearchAcc;
        }
    }
    
    /**
     * Returns null when the input is null, has no allList key, yields no items or raises a
     * JSONException, and a non-empty list otherwise. A single non-object element in allList
     * therefore makes the whole result null.
     */
    public static ArrayList<SearchItem> getSearchItemList(JSONObject jsonObject){
        if(jsonObject!=null && jsonObject.has("allList")) {
            try {
                JSONArray jsonArray_allList = jsonObject.getJSONArray("allList");
                ArrayList<SearchItem> mSearchItems = new ArrayList<SearchItem>();
                JSONObject jsonObject_item = null;
                
                if(jsonArray_allList!=null) {
                    for(int i =0;i<jsonArray_allList.length();i++){
                        jsonObject_item = jsonArray_allList.getJSONObject(i);
                        SearchItem mSearchItem = getSearchItem(jsonObject_item);
                        if(mSearchItem!=null){
                            mSearchItems.add(mSearchItem);
                        }
                    }
                    if(mSearchItems!=null && !mSearchItems.isEmpty()){
                        return mSearchItems;
                    }
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    
}
