/*
 * Holds one picture attached to a news item, with its path, priority and some news fields repeated
 * alongside it. getNewsPicture copies each JSON value that is present and returns null if anything
 * throws while parsing. NewsInfo calls it for each entry of its "newsPicture" array and drops the
 * nulls.
 */
package com.evdenor.main.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 描述：新闻图片的bean类
 */
public class NewsPicture implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 新闻的id
     */
    private String newsId = null;

    /**
     * 新闻图片的优先级
     */
    private int priority = 0;

    /**
     * 新闻图片的地址
     */
    private String imgPath = null;

    /**
     * 新闻的标题图
     */
    private String titleImg = null;
    /**
     * These three fields follow the same pattern as the ones above: read from same-named JSON keys
     * and left null when absent.
     */
    private String createTime = null;
    private String newsTitle = null;
    private String exhibitionImg = null;

    public String getExhibitionImg() {
        return exhibitionImg;
    }

    public void setExhibitionImg(String exhibitionImg) {
        this.exhibitionImg = exhibitionImg;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * Returns null both for null json and when any exception occurs, which lets NewsInfo skip the
     * entry.
     */
    public static NewsPicture getNewsPicture(JSONObject json) {
        NewsPicture mNewsPicture = null;
        if (json != null) {
            try {
                // All values are read before any setter runs, so an exception from a getter leaves
                // no half-built object escaping; the catch returns null instead.
                mNewsPicture = new NewsPicture();
                String newsTitle = Bean_Base.getStringData(json, "newsTitle");
                String createTime = Bean_Base.getStringData(json, "createTime");
                String titleImg = Bean_Base.getStringData(json, "titleImg");
                String newsId = Bean_Base.getStringData(json, "newsId");
                int priority = Bean_Base.getIntData(json, "priority");
                String imgPath = Bean_Base.getStringData(json, "imgPath");
                String exhibitionImg = Bean_Base.getStringData(json, "exhibitionImg");
                if (newsTitle != null) {
                    mNewsPicture.setNewsTitle(newsTitle);
                }
                if (createTime != null) {
                    mNewsPicture.setCreateTime(createTime);
                }
                if (exhibitionImg != null) {
                    mNewsPicture.setExhibitionImg(exhibitionImg);
                }
                if (titleImg != null) {
                    mNewsPicture.setTitleImg(titleImg);
                }
                if (newsId != null) {
                    mNewsPicture.setNewsId(newsId);
                }
                // priority is set without a null check, because getIntData returns a primitive
                // int.
                mNewsPicture.setPriority(priority);
                if (imgPath != null) {
                    mNewsPicture.setImgPath(imgPath);
                }
            } catch (Exception e) {
                // Catching Exception rather than only JSONException turns any failure during
                // parsing, including runtime exceptions, into a null result.
                e.printStackTrace();
                return null;
            }
        }
        return mNewsPicture;

    }

    @Override
    public String toString() {
        // Labels are comma-led after the first, so a null newsId makes the text start with
        // ",priority == 0"; exhibitionImg is not part of the output.
        StringBuffer mStringBuffer = new StringBuffer();
        String newsId = getNewsId();
        if (newsId != null) {
            mStringBuffer.append("newsId == " + newsId);
        }

        int priority = getPriority();
        mStringBuffer.append(",priority == " + priority);

        String imgPath = getImgPath();
        if (imgPath != null) {
            mStringBuffer.append(",imgPath == " + imgPath);
        }
        String titleImg = getTitleImg();
        String createTime = getCreateTime();
        String newsTitle = getNewsTitle();

        if (titleImg != null) {
            mStringBuffer.append(",titleImg == " + titleImg);
        }
        if (createTime != null) {
            mStringBuffer.append(",createTime == " + createTime);
        }
        if (newsTitle != null) {
            mStringBuffer.append(",newsTitle == " + newsTitle);
        }
        return mStringBuffer.toString();
    }
}
