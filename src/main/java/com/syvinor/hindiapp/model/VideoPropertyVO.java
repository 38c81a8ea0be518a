package com.syvinor.hindiapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model Class to hold Video Item Details.
 */
public class VideoPropertyVO implements Parcelable {

    /**
     * id of the Video Item
     */
    private String mVideoId = null;

    /**
     * Display name of the Video Object
     */
    private String mDisplayName = null;

    /**
     * Name of the Video Category
     */
    private String mVideoCategoryName = null;

    /**
     * Name of the Thumbnail Image of Video Object
     */
    private String mThumbnailName = null;

    /**
     * Not written to the parcel, so it is always null after the object crosses an Intent or
     * Bundle.
     */
    private String mCompilationYoutubeId = null;

    private String mVideoSizes = null;

    private String mVideoLength = null;

    private String mSearchTag = null;

    /**
     * Tag for Debugging purpose
     */
    private static final String LOG = "CategoryPropertyVO";

    /**
     * Video Property VO Constructor
     *
     * @param id
     * @param displayName
     * @param categoryName
     * @param videoThumbnailName
     * @param search
     * @param videosSize
     * @param length
     */
    public VideoPropertyVO(String id, String displayName,
                           String categoryName, String videoThumbnailName, String search,
                           String videosSize, String length) {
        mVideoId = id;
        mDisplayName = displayName;
        mVideoCategoryName = categoryName;
        mThumbnailName = videoThumbnailName;
        mCompilationYoutubeId = null;
        mVideoSizes = videosSize;
        mVideoLength = length;
        mSearchTag = search;

    }

    /**
     * Used by CREATOR, which fills the fields straight from the parcel.
     */
    public VideoPropertyVO() {
    }

    /**
     * To get the String VideoId value.
     *
     * @return - Video ID
     */
    public String getmVideoId() {
        return mVideoId;
    }

    /**
     * To set the Video Id value
     *
     * @param mVideoId to set the video id
     */
    public void setmVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    /**
     * To get the String DisplayName value.
     *
     * @return - Video Display Name.
     */
    public String getmDisplayName() {
        return mDisplayName;
    }

    /**
     * To set the Video Display value
     *
     * @param displayName to set the video Display name
     */
    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    /**
     * To get the String VideoCategoryName value.
     *
     * @return - Video Category Name.
     */
    public String getVideoCategoryName() {
        return mVideoCategoryName;
    }

    /**
     * To set the Video Category Name value
     *
     * @param videoCategoryName to set the video Category Name
     */
    public void setmVideoCategoryName(String videoCategoryName) {
        this.mVideoCategoryName = videoCategoryName;
    }

    /**
     * To get the String mThumbnailName value.
     *
     * @return - Video Thumbnail Name.
     */
    public String getmThumbnailName() {
        return mThumbnailName;
    }

    /**
     * To set the Video Thumbnail Name value
     *
     * @param mThumbnailName to set the video Thumbnail Name
     */
    public void setmThumbnailName(String mThumbnailName) {
        this.mThumbnailName = mThumbnailName;
    }

    public String getmCompilationYoutubeId() {
        return mCompilationYoutubeId;
    }

    public void setmCompilationYoutubeId(String mCompilationYoutubeId) {
        this.mCompilationYoutubeId = mCompilationYoutubeId;
    }

    /**
     * To get the video file name
     *
     * @return video id with the ".mp4" extension
     */
    public String getmVideoUrl() {
        // Plain concatenation: id "abc" gives "abc.mp4", and a null id gives "null.mp4".
        return mVideoId + ".mp4";
    }

    public String getSearchTag() {
        return this.mSearchTag;
    }

    public String getmVideoLength() {
        return mVideoLength;
    }

    public void setmVideoLength(String videoLength) {
        this.mVideoLength = videoLength;
    }

    public String getVideoSizes() {
        return mVideoSizes;
    }

    public void setVideoSizes(String videoSizes) {
        this.mVideoSizes = videoSizes;
    }

    public void setSearchTag(String search) {
        this.mSearchTag = search;
    }

    @Override
    public int describeContents() {
        return 0;

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(mVideoId);
        out.writeString(mDisplayName);
        out.writeString(mVideoCategoryName);
        out.writeString(mThumbnailName);
        out.writeString(mVideoSizes);
        out.writeString(mVideoLength);
        out.writeString(mSearchTag);
    }

    public static final Creator<VideoPropertyVO> CREATOR
            = new Creator<VideoPropertyVO>() {

        @Override
        public VideoPropertyVO createFromParcel(Parcel in) {
            // Reads in the same sequence as writeToParcel. The compilation id is not read and
            // stays null.
            VideoPropertyVO videoPropertyVO = new VideoPropertyVO();
            videoPropertyVO.mVideoId = in.readString();
            videoPropertyVO.mDisplayName = in.readString();
            videoPropertyVO.mVideoCategoryName = in.readString();
            videoPropertyVO.mThumbnailName = in.readString();
            videoPropertyVO.mVideoSizes = in.readString();
            videoPropertyVO.mVideoLength = in.readString();
            videoPropertyVO.mSearchTag = in.readString();
            return videoPropertyVO;
        }

        @Override
        public VideoPropertyVO[] newArray(int size) {
            return new VideoPropertyVO[size];
        }

    };


}
