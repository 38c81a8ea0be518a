/*
 * Holds one video category: its id, display name, thumbnail name, text colour and a list of video
 * entries stored as LinkedHashMap rows. The constructor sets every field except textColor, which
 * stays 0 until setTextColor is called. The list is stored by reference in both the constructor
 * and setVideoList. Later changes to the caller's list therefore show through getVideoList.
 */
package com.syvinor.hindiapp.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CategoryVO {
    private String mCategoryId;
    private String mCategoryThumbNailName;
    private String mCategoryDisplayName;
    private int textColor;

    public ArrayList<LinkedHashMap> getVideoList() {
        return mVideoList;
    }

    public void setVideoList(ArrayList<LinkedHashMap> mVideoList) {
        this.mVideoList = mVideoList;
    }

    private ArrayList<LinkedHashMap> mVideoList;

    public CategoryVO(String categoryId, String categoryDisplayName, String categoryThumbNailName,ArrayList<LinkedHashMap> videoList) {
        this.mCategoryId = categoryId;
        this.mCategoryDisplayName = categoryDisplayName;
        this.mCategoryThumbNailName = categoryThumbNailName;
        this.mVideoList=videoList;
    }
    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    public String getmCategoryThumbNailName() {
        return mCategoryThumbNailName;
    }

    public void setCategoryThumbNailName(String mCategoryThumbNailName) {
        this.mCategoryThumbNailName = mCategoryThumbNailName;
    }

    public String getCategoryDisplayName() {
        return mCategoryDisplayName;
    }

    public void setCategoryDisplayName(String categoryDisplayName) {
        this.mCategoryDisplayName = categoryDisplayName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
