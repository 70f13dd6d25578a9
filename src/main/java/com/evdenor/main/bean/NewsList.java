/*
 * Wraps a page of news: a total row count plus the NewsInfo objects parsed from the "newsList"
 * array. getNewsList returns a result only when that array is present and readable, and null
 * otherwise, so null here means "no list key or a parse failure" rather than "no news".
 */
package com.evdenor.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：新闻列表的bean类
 */
public class NewsList implements Serializable {
	
    private static final long serialVersionUID = 1L;

    /**
     * 新闻的总行数
     */
    private int totalRows = 0;

    /**
     * 新闻的list
     */
    private ArrayList<NewsInfo> newsList = null;

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public ArrayList<NewsInfo> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<NewsInfo> newsList) {
        this.newsList = newsList;
    }

    /**
     * 只有在包含 newsList 数组时返回结果，否则返回 null
     */
    public static NewsList getNewsList(JSONObject json) {
        // json is dereferenced directly by json.has below, so it must be non-null.
        NewsList mNewsList = new NewsList();
        int totalRows = Bean_Base.getIntData(json, "totalRows");
        mNewsList.setTotalRows(totalRows);
        ArrayList<NewsInfo> mNewsInfos = new ArrayList<NewsInfo>();
        try {
            // Without the "newsList" key the method falls through to return null, even though
            // totalRows was already read.
            if (json.has("newsList")) {
                JSONArray newsListArray = json.getJSONArray("newsList");
                if (newsListArray != null) {
                    for (int i = 0; i < newsListArray.length(); i++) {
                        JSONObject newsInfoObject = newsListArray.getJSONObject(i);
                        NewsInfo mNewsInfo = NewsInfo.getNewsInfo(newsInfoObject);
                        if (mNewsInfo != null) {
                            mNewsInfos.add(mNewsInfo);
                        }
                    }
                    // An empty array still returns a NewsList, but with newsList left null and
                    // only totalRows set, e.g. {"totalRows":0,"newsList":[]} gives totalRows 0 and
                    // a null list.
                    if (mNewsInfos != null && !mNewsInfos.isEmpty()) {
                        mNewsList.setNewsList(mNewsInfos);
                    }
                    return mNewsList;
                }
            }
        } catch (JSONException e) {
            // A JSONException from a non-array "newsList" or a non-object element is logged, and
            // the method then returns null.
            e.printStackTrace();
        }

        return null;
    }
}
