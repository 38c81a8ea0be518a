package com.syvinor.hindiapp.model;

import android.view.View;

import com.syvinor.hindiapp.manager.FileManager;
import com.syvinor.hindiapp.utility.PreferenceData;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.display.Logger;

/**
 * The loaded video catalogue ("plist": JSON text, parsed by PlistParser into LinkedHashMaps and
 * ArrayLists) and the indexes built from it. ConfigDataActivity clears it before each load and
 * sets it from the server download, the cached gifnoc.txt or the bundled raw/data_hindi; a null
 * plist means nothing is loaded (screens then go back to the splash).
 * <p>
 * Catalogue keys read here (the other sections are read by ConfigDataActivity, AdConfig,
 * LanguageData and YTHomeActivity):
 * <pre>
 * "VideoProperties": { "&lt;YoutubeId&gt;": { "DisplayName": "..", "Category": "&lt;CategoriesId&gt;",
 *                      "Thumbnail": "mqdefault.jpg" (file under the YouTube thumbnail URL, or a full URL),
 *                      "SearchTag": "words ..", "Length": "&lt;seconds&gt;", "Sizes": "..",
 *                      "CompilationYoutubeId": ".." }, ... }
 * "FreeVideos":       [ "&lt;YoutubeId&gt;", ... ]   free-to-watch videos (FREE badge)
 * "LockedVideos":     [ "&lt;YoutubeId&gt;", ... ]   videos kept out of every list
 * "CommonSearchTags": { "All": "words ..", "&lt;CategoriesId&gt;": "words ..", ... }
 * </pre>
 * The config response's search_key_words (stored in pref "search_key_words", same shape as
 * CommonSearchTags) adds to and overrides CommonSearchTags.
 */
public class AppDataManager {
    private static final String TAG = "AppDataManager";
    private static final String DEFAULT_YT_THUMB_NAME = "mqdefault.jpg";

    public static final String KEY_VIDEO_PROPERTIES = "VideoProperties";
    public static final String KEY_FREE_VIDEOS = "FreeVideos";
    public static final String KEY_LOCKED_VIDEOS = "LockedVideos";
    public static final String KEY_COMMON_SEARCH_TAGS = "CommonSearchTags";

    private static AppDataManager mInstance;

    private LinkedHashMap<String, Object> mPlistData = null;
    private String mBaseThumbnailUrl = null;
    private String mBaseYT_thumb_url = null;

    private final LinkedHashMap<String, VideoPropertyVO> mVideoPropertyMap = new LinkedHashMap<>();
    private final ArrayList<String> mTotalFreeVideoList = new ArrayList<>();
    private final ArrayList<String> mLockedIDList = new ArrayList<>();
    private final LinkedHashMap<String, String> mCommonSearchTags = new LinkedHashMap<>();
    private ArrayList<String> mDownloadedVideoList = null;

    /** Views the help overlay of the current screen points at. */
    private final ArrayList<View> mHelpView = new ArrayList<>();

    public static synchronized AppDataManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppDataManager();
        }
        return mInstance;
    }

    /**
     * Forgets the loaded catalogue and everything built from it, before a reload.
     */
    public synchronized void clearInstance() {
        mPlistData = null;
        mBaseThumbnailUrl = null;
        mBaseYT_thumb_url = null;
        mVideoPropertyMap.clear();
        mTotalFreeVideoList.clear();
        mLockedIDList.clear();
        mCommonSearchTags.clear();
        mDownloadedVideoList = null;
        mHelpView.clear();
    }

    public LinkedHashMap<String, Object> getPlistData() {
        return mPlistData;
    }

    /**
     * Stores the parsed catalogue and builds the video property, free, locked and search-tag
     * indexes from it.
     */
    public synchronized void setPlistData(LinkedHashMap<String, Object> plistData) {
        mPlistData = plistData;
        mVideoPropertyMap.clear();
        mTotalFreeVideoList.clear();
        mLockedIDList.clear();
        mCommonSearchTags.clear();
        if (plistData == null) {
            return;
        }

        Object properties = plistData.get(KEY_VIDEO_PROPERTIES);
        if (properties instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) properties).entrySet()) {
                if (entry.getKey() != null && entry.getValue() instanceof Map) {
                    String id = entry.getKey().toString();
                    mVideoPropertyMap.put(id, toVideoProperty(id, (Map<?, ?>) entry.getValue()));
                }
            }
        }

        addIds(mTotalFreeVideoList, plistData.get(KEY_FREE_VIDEOS));
        addIds(mLockedIDList, plistData.get(KEY_LOCKED_VIDEOS));

        Object tags = plistData.get(KEY_COMMON_SEARCH_TAGS);
        if (tags instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) tags).entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    mCommonSearchTags.put(entry.getKey().toString(), entry.getValue().toString().toLowerCase(Locale.getDefault()));
                }
            }
        }
        addServerSearchKeyWords();

        Logger.log(TAG, "setPlistData videos " + mVideoPropertyMap.size() + ", free " + mTotalFreeVideoList.size()
                + ", locked " + mLockedIDList.size() + ", search tags " + mCommonSearchTags.keySet());
    }

    private static VideoPropertyVO toVideoProperty(String id, Map<?, ?> map) {
        VideoPropertyVO property = new VideoPropertyVO(id,
                getString(map, "DisplayName", id),
                getString(map, "Category", ""),
                getString(map, "Thumbnail", ""),
                getString(map, "SearchTag", ""),
                getString(map, "Sizes", ""),
                getString(map, "Length", "0"));
        String compilationId = getString(map, "CompilationYoutubeId", "");
        if (!compilationId.isEmpty()) {
            property.setmCompilationYoutubeId(compilationId);
        }
        return property;
    }

    private static String getString(Map<?, ?> map, String key, String defaultValue) {
        Object value = map.get(key);
        return value != null ? value.toString() : defaultValue;
    }

    private static void addIds(ArrayList<String> target, Object list) {
        if (list instanceof List) {
            for (Object id : (List<?>) list) {
                if (id != null && !target.contains(id.toString())) {
                    target.add(id.toString());
                }
            }
        }
    }

    /**
     * The server's search_key_words object {category: "words"}; a broken value is ignored.
     */
    private void addServerSearchKeyWords() {
        try {
            if (!PreferenceData.getInstance().IsKeyContains("search_key_words")) {
                return;
            }
            JSONObject keyWords = new JSONObject(PreferenceData.getInstance().getStringData("search_key_words"));
            Iterator<String> keys = keyWords.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = keyWords.optString(key, "");
                if (!value.isEmpty()) {
                    mCommonSearchTags.put(key, value.toLowerCase(Locale.getDefault()));
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, "search_key_words ignored: " + e.getLocalizedMessage());
        }
    }

    /**
     * Base URL of the server's images; the custom-ad image name is appended to it.
     */
    public String getmBaseThumbnailUrl() {
        return mBaseThumbnailUrl;
    }

    public void setmBaseThumbnailUrl(String baseThumbnailUrl) {
        this.mBaseThumbnailUrl = baseThumbnailUrl;
    }

    /**
     * Base URL of the video thumbnails (decrypted from the config's YTThumbUrl).
     */
    public void setmBaseYT_thumb_url(String baseYTThumbUrl) {
        this.mBaseYT_thumb_url = baseYTThumbUrl;
    }

    public ArrayList<View> getmHelpView() {
        return mHelpView;
    }

    public void addHelpView(View view) {
        if (view != null && !mHelpView.contains(view)) {
            mHelpView.add(view);
        }
    }

    /**
     * True when the catalogue has properties for the video.
     */
    public boolean getVideoPropertyKeyValid(String videoId) {
        return videoId != null && mVideoPropertyMap.containsKey(videoId);
    }

    /**
     * The video's properties, or null for an id the catalogue does not describe.
     */
    public VideoPropertyVO getVideoPropertyList(String videoId) {
        return videoId != null ? mVideoPropertyMap.get(videoId) : null;
    }

    /**
     * The thumbnail URL of a video: its Thumbnail when that is a full URL, otherwise
     * base thumbnail URL + id + "/" + Thumbnail (default "mqdefault.jpg"); null while no base URL
     * is known.
     */
    public String getVideoThumbUrl(String videoId) {
        VideoPropertyVO property = getVideoPropertyList(videoId);
        String thumbName = property != null ? property.getmThumbnailName() : null;
        if (thumbName != null && (thumbName.startsWith("http://") || thumbName.startsWith("https://"))) {
            return thumbName;
        }
        if (thumbName == null || thumbName.isEmpty()) {
            thumbName = DEFAULT_YT_THUMB_NAME;
        }
        if (mBaseYT_thumb_url == null || mBaseYT_thumb_url.trim().isEmpty()) {
            return null;
        }
        String base = mBaseYT_thumb_url.trim();
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        return base + videoId + "/" + thumbName;
    }

    /**
     * Videos marked free (FREE badge on the thumbnail).
     */
    public ArrayList<String> getmOnlyForFreeUserVideoList() {
        return mTotalFreeVideoList;
    }

    /**
     * All free videos of the catalogue, in catalogue order.
     */
    public ArrayList<String> getTotalFreeVideoList() {
        return mTotalFreeVideoList;
    }

    /**
     * Ids in FileManager's downloaded-video list file; read once per catalogue load, empty when
     * nothing was downloaded.
     */
    public synchronized ArrayList<String> getDownloadedVideoList() {
        if (mDownloadedVideoList == null) {
            mDownloadedVideoList = new ArrayList<>();
            try {
                ArrayList<String> stored = FileManager.getInstance().readVideoIdArrayFile(FileManager.getInstance().mDownloadVideoIdList);
                if (stored != null) {
                    for (String id : stored) {
                        if (id != null && !id.isEmpty()) {
                            mDownloadedVideoList.add(id);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.log(TAG, "no downloaded video list: " + e.getLocalizedMessage());
            }
        }
        return mDownloadedVideoList;
    }

    /**
     * Search words per category id and for "All", lowercased.
     */
    public Map<String, String> getCommonSearchTags() {
        return mCommonSearchTags;
    }

    /**
     * Videos that must not be listed or played.
     */
    public List<String> getmLockedIDList() {
        return mLockedIDList;
    }
}
