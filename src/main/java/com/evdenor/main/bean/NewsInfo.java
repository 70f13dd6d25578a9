/*
 * Models one news item: text fields, two integer fields and an optional list of NewsPicture
 * objects. getNewsInfo fills the fields from a JSON object in a fixed order, delegating each
 * "newsPicture" array entry to NewsPicture.getNewsPicture. A JSON failure stops parsing partway
 * but still returns the object, so fields after the failure point keep their defaults. NewsList
 * uses this parser for each entry of its array.
 */
package com.evdenor.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：新闻信息的bean类
 */
public class NewsInfo implements Serializable {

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
     * 新闻的视频的地址
     */
    private String mediaPath = null;

    /**
     * 新闻内容
     */
    private String newsContent = null;

    /**
     * 新闻的图片
     */
    private ArrayList<NewsPicture> newsPictures = null;

    /**
     * 是否要推荐
     */
    private int isRecommend = 0;

    /**
     * 新闻的标题
     */
    private String newsTitle = null;

    /**
     * 新闻标题的图片
     */
    private String titleImg = null;

    /**
     * 新闻的阅读数
     */
    private int newsReadnum = 0;

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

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

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public ArrayList<NewsPicture> getNewsPictures() {
        return newsPictures;
    }

    public void setNewsPictures(ArrayList<NewsPicture> newsPicture) {
        this.newsPictures = newsPicture;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getNewsReadnum() {
        return newsReadnum;
    }

    public void setNewsReadnum(int newsReadnum) {
        this.newsReadnum = newsReadnum;
    }

    /**
     * Returns null only for null json; any other input yields a NewsInfo, possibly only partly
     * filled.
     */
    public static NewsInfo getNewsInfo(JSONObject json) {
        NewsInfo mNewsInfo = null;
        if (json != null) {
            mNewsInfo = new NewsInfo();
            // The order of steps matters: createTime, newsId, titleImg and mediaPath are set
            // before the picture array is read, so they survive an exception there, while
            // newsContent, isRecommend, newsTitle and newsReadnum do not.
            try {
                String createTime = Bean_Base.getStringData(json, "createTime");
                if (createTime != null) {
                    mNewsInfo.setCreateTime(createTime);
                }
                String newsId = Bean_Base.getStringData(json, "newsId");
                if (newsId != null) {
                    mNewsInfo.setNewsId(newsId);
                }
                String titleImg = Bean_Base.getStringData(json, "titleImg");
                if (titleImg != null) {
                    mNewsInfo.setTitleImg(titleImg);
                }
                String mediaPath = Bean_Base.getStringData(json, "mediaPath");
                if (mediaPath != null) {
                    mNewsInfo.setMediaPath(mediaPath);
                }
                if (json.has("newsPicture")) {
                    // getJSONArray throws JSONException if "newsPicture" is present but not an
                    // array, which jumps to the catch below.
                    JSONArray newsPicture = json.getJSONArray("newsPicture");
                    ArrayList<NewsPicture> mNewsPictures = new ArrayList<NewsPicture>();
                    for (int i = 0; i < newsPicture.length(); i++) {
                        JSONObject newsPictureItem = newsPicture.getJSONObject(i);
                        NewsPicture mNewsPicture = NewsPicture.getNewsPicture(newsPictureItem);
                        // NewsPicture.getNewsPicture returns null when parsing an entry fails, so
                        // a bad picture is skipped rather than ending the loop.
                        if (mNewsPicture != null) {
                            mNewsPictures.add(mNewsPicture);
                        }
                    }
                    // An array that produces no pictures leaves newsPictures null, not empty, so
                    // readers must null-check it.
                    if (mNewsPictures != null && !mNewsPictures.isEmpty()) {
                        mNewsInfo.setNewsPictures(mNewsPictures);
                    }
                }
                String newsContent = Bean_Base.getStringData(json, "newsContent");
                if (newsContent != null) {
                    mNewsInfo.setNewsContent(newsContent);
                }
                // The int fields are set unconditionally with whatever getIntData returns, unlike
                // the string fields, which are guarded by null checks.
                int isRecommend = Bean_Base.getIntData(json, "isRecommend");
                mNewsInfo.setIsRecommend(isRecommend);
                String newsTitle = Bean_Base.getStringData(json, "newsTitle");
                if (newsTitle != null) {
                    mNewsInfo.setNewsTitle(newsTitle);
                }
                int newsReadnum = Bean_Base.getIntData(json, "newsReadnum");
                mNewsInfo.setNewsReadnum(newsReadnum);

            } catch (JSONException e) {
                // The exception is only logged; the partly filled object is still returned below,
                // so callers cannot tell a complete parse from an interrupted one.
                e.printStackTrace();
            }
        }
        return mNewsInfo;
    }

    @Override
    public String toString() {
        // Builds labelled "name == value" chunks joined without separators, skipping null strings
        // and null pictures; isRecommend and newsReadnum are always included, even when 0.
        StringBuffer mStringBuffer = new StringBuffer();
        String createTime = getCreateTime();
        if (createTime != null) {
            mStringBuffer.append("createTime == " + createTime);
        }
        String newsId = getNewsId();
        if (newsId != null) {
            mStringBuffer.append("newsId == " + newsId);
        }
        String mediaPath = getMediaPath();
        if (mediaPath != null) {
            mStringBuffer.append("mediaPath == " + mediaPath);
        }
        String newsContent = getNewsContent();
        if (newsContent != null) {
            mStringBuffer.append("newsContent == " + newsContent);
        }
        ArrayList<NewsPicture> newsPictures = getNewsPictures();
        if (newsPictures != null && !newsPictures.isEmpty()) {
            for (NewsPicture newsPicture : newsPictures) {
                if (newsPicture != null) {
                    mStringBuffer.append("newsPicture == " + newsPicture);
                }
            }
        }
        int isRecommend = getIsRecommend();
        mStringBuffer.append("isRecommend == " + isRecommend);
        String newsTitle = getNewsTitle();
        if (newsTitle != null) {
            mStringBuffer.append("newsTitle == " + newsTitle);
        }
        int newsReadnum = getNewsReadnum();
        mStringBuffer.append("newsReadnum == " + newsReadnum);
        return mStringBuffer.toString();
    }
}
