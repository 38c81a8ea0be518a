/*
 * Holds app-wide settings in one lazily created instance: video, thumbnail, stream, game, zip and
 * callback URLs, version strings, two integer codes, a raw data string and two string lists.
 * Callers fill it through the setters and read it back through the getters. The class does no
 * parsing or checking of its own, so every value is whatever was last set, or null or 0 until
 * then. The two lists start empty and are handed out as the live objects, so every caller shares
 * and can change the same contents.
 */
package com.syvinor.hindiapp.volley;

import java.util.ArrayList;

public class AppConfig {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AppConfig mInstance;
	private String version;
	private String thumbnail;
	private String video_preview;
    private String video_low_quality;
    private String video_edge_quality;
    private String video_phone;
    private String video_tab;
    private String video_tab_pro;
	private String hls_url;
	private String yt_thumb_url;
	private String game_url;
	private String zip_info;
    private String activity_cb_url;
	private String notification_version;
	private int status_code;
	private int flag;
	private String data;
	/**
	 * Kept free of duplicates by the single-id add, but not by the list add, which copies its
	 * input as given.
	 */
	private ArrayList<String> latest_video = new ArrayList<String>();
	private ArrayList<String> mMostSearchList = new ArrayList<String>();

	/**
	 * Every call after the first returns the same object, so the values set in one place can be
	 * read anywhere else.
	 */
	public static AppConfig getInstance() {
		if (mInstance == null) {
			mInstance = new AppConfig();
		}
		return mInstance;
	}

	/**
	 * Replaces the contents instead of appending: for example, current [a, b] and input [c, c]
	 * leave [c, c], since duplicates in the input are kept.
	 */
	public void addLatest_Video(ArrayList<String> latest_video) {
		if (this.latest_video.size() > 0){
			this.latest_video.clear();
		}
		this.latest_video.addAll(latest_video);
	}

	/**
	 * Appends only ids not already present: adding "a" to [a, b] leaves [a, b], while adding "c"
	 * gives [a, b, c].
	 */
	public void addLatest_Video(String videoid) {
		if (!this.latest_video.contains(videoid)) {
			this.latest_video.add(videoid);
		}
	}

	/**
	 * Returns the shared list itself, so changes made by the caller show up for every other
	 * reader.
	 */
	public ArrayList<String> getLatest_Video() {
		return latest_video;
	}

	public void getLatest_VideoClear() {
		if (latest_video.size() > 0){
			latest_video.clear();
		}
	}

	/**
	 * Appends without a duplicate check: adding the same search twice stores it twice.
	 */
	public void setMostSearchList(String search){
		mMostSearchList.add(search);
	}
	
	public ArrayList<String> getMostSearchList(){
		return mMostSearchList;
	}
	
	public void getMostSearchListClear() {
		if (mMostSearchList.size() > 0){
			mMostSearchList.clear();
		}
	}

	public int getStatus_code() {
		return status_code;
	}

	public void setStatus_code(int status_code) {
		this.status_code = status_code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getVideo_preview() {
		return video_preview;
	}

	public void setVideo_preview(String video_preview) {
		this.video_preview = video_preview;
	}

    public String getVideo_low_quality() {
        return video_low_quality;
    }

    public void setVideo_low_quality(String video_low_quality) {
        this.video_low_quality = video_low_quality;
    }

    public String getVideo_edge_quality() {
        return video_edge_quality;
    }

    public void setVideo_edge_quality(String video_edge_quality) {
        this.video_edge_quality = video_edge_quality;
    }

    public String getVideo_phone() {
        return video_phone;
    }

    public void setVideo_phone(String video_phone) {
        this.video_phone = video_phone;
    }

    public String getVideo_tab() {
        return video_tab;
    }

    public void setVideo_tab(String video_tab) {
        this.video_tab = video_tab;
    }

    public String getVideo_tab_pro() {
        return video_tab_pro;
    }

    public void setVideo_tab_pro(String video_tab_pro) {
        this.video_tab_pro = video_tab_pro;
    }

    public String getHls_url() {
		return hls_url;
	}

	public void setHls_url(String hls_url) {
		this.hls_url = hls_url;
	}

	public String getYt_thumb_url() {
		return yt_thumb_url;
	}

	public void setYt_thumb_url(String yt_thumb_url) {
		this.yt_thumb_url = yt_thumb_url;
	}

	public String getGame_url() {
		return game_url;
	}

	public void setGame_url(String game_url) {
		this.game_url = game_url;
	}

	public String getZipInfo() {
		return zip_info;
	}

	public void setZipInfo(String zip_info) {
		this.zip_info = zip_info;
	}

    public String getActivityCBUrl() {
        return activity_cb_url;
    }

    public void setActivityCBUrl(String activity_cb_url) {
        this.activity_cb_url = activity_cb_url;
    }

	public String getNotification_version() {
		return notification_version;
	}

	public void setNotification_version(String notification_version) {
		this.notification_version = notification_version;
	}
	

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	
}
