/*
 * Holds the brief fields of a news item (time, id, title image and title) and builds them from a
 * JSON object. getNewsexhibition copies each key that yields a non-null string and leaves the rest
 * null.
 */
package com.evdenor.main.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Newsexhibition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 创建时间
     */
    private String createTime = null;

    /**
     * 新闻的id
     */
    private String newsId = null;

    /**
     * 新闻的标题图
     */
    private String titleImg = null;

    /**
     * 新闻的标题
     */
    private String newsTitle = null;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    /**
     * Returns null only for null json; there is no try block, so any exception thrown while
     * reading values propagates to the caller.
     */
    public static Newsexhibition getNewsexhibition(JSONObject json) {
        Newsexhibition mNewsexhibition = null;
        if (json != null) {
            mNewsexhibition = new Newsexhibition();
            String createTime = Bean_Base.getStringData(json, "createTime");
            String newsId = Bean_Base.getStringData(json, "newsId");
            String titleImg = Bean_Base.getStringData(json, "titleImg");
            String newsTitle = Bean_Base.getStringData(json, "newsTitle");
            // Values are only set when non-null, so absent keys keep the field default of null.
            if (createTime != null) {
                mNewsexhibition.setCreateTime(createTime);
            }
            if (newsId != null) {
                mNewsexhibition.setNewsId(newsId);
            }
            if (titleImg != null) {
                mNewsexhibition.setTitleImg(titleImg);
            }
            if (newsTitle != null) {
                mNewsexhibition.setNewsTitle(newsTitle);
            }
        }
        return mNewsexhibition;
    }
}
