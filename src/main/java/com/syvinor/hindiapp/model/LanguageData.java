package com.syvinor.hindiapp.model;

import android.content.Context;

import com.syvinor.hindiapp.utility.LanguageVideoCatalog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.display.Logger;
import app.locale.LocaleSettings;

/**
 * Builds the per-language category lists (LanguageVideoCatalog.languagePlistData) from the
 * catalogue's "CategoriesVideos" and maps locale codes and video ids to video language ids.
 * <p>
 * Catalogue shape read here:
 * <pre>
 * "CategoriesVideos": [
 *   { "CategoriesId": "Rhymes",                     category id; drawables ic_rhymes_normal/_active
 *     "CategoryName-&lt;languageId&gt;": "Rhymes",        shown name per video language (default: the id)
 *     "CategoryThumb": "ic_rhymes",                  optional, default "ic_" + lowercased id
 *     "VideoListing-&lt;languageId&gt;": [ { "YoutubeId": "&lt;11-char id&gt;" }, ... ] },
 *   ... ]
 * </pre>
 * languageId is one of LanguageConfig.languageIdsList ("english", "hindi", "tamil", "spanish").
 * A category without a listing for a language is not part of that language; listing entries
 * whose id has no "VideoProperties" entry (AppDataManager) are left out.
 */
public class LanguageData {
    private static final String TAG = "LanguageData";
    public static final String KEY_CATEGORIES = "CategoriesVideos";
    public static final String KEY_CATEGORY_ID = "CategoriesId";
    public static final String KEY_CATEGORY_NAME_PREFIX = "CategoryName-";
    public static final String KEY_CATEGORY_THUMB = "CategoryThumb";
    public static final String KEY_LISTING_PREFIX = "VideoListing-";
    public static final String KEY_YOUTUBE_ID = "YoutubeId";

    private static LanguageData mInstance;

    public static synchronized LanguageData getInstance() {
        if (mInstance == null) {
            mInstance = new LanguageData();
        }
        return mInstance;
    }

    /**
     * "hi" gives "hindi": the language id at the locale code's position. An unknown code gives
     * the first language id.
     */
    public String getLanguageIFromLocalizationCode(String localizationCode) {
        LanguageConfig config = LanguageConfig.getInstance();
        int index = Arrays.asList(config.LocalizationCode).indexOf(localizationCode);
        return config.languageIdsList[index >= 0 ? index : 0];
    }

    /**
     * Rebuilds languagePlistData (language id -> category id -> CategoryVO) for every language
     * the loaded catalogue lists, and drops the catalogue's cached lookups. Runs right after
     * AppDataManager.setPlistData.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void ResetCategories(String languageId, Context context) {
        LanguageVideoCatalog catalog = LanguageVideoCatalog.INSTANCE;
        catalog.clearValues();
        catalog.getMSelectedLanguageVideoId().clear();
        catalog.getMSelectedLanguageNameList().clear();
        catalog.getMSelectedLanguageDisplyNameList().clear();
        catalog.getMLanguageWithCategoryList().clear();
        catalog.getMLanguageWithYoutubeValues().clear();
        catalog.getMLanguageWithFreeVideos().clear();

        LinkedHashMap<String, Object> plistData = AppDataManager.getInstance().getPlistData();
        Object categories = plistData != null ? plistData.get(KEY_CATEGORIES) : null;
        if (!(categories instanceof List)) {
            Logger.error(TAG, "ResetCategories: no " + KEY_CATEGORIES);
            return;
        }

        for (Object item : (List<?>) categories) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<?, ?> category = (Map<?, ?>) item;
            Object categoryId = category.get(KEY_CATEGORY_ID);
            if (categoryId == null) {
                continue;
            }
            String id = categoryId.toString();
            Object thumb = category.get(KEY_CATEGORY_THUMB);
            String thumbName = thumb != null ? thumb.toString() : "ic_" + id.toLowerCase(java.util.Locale.ENGLISH);

            for (Map.Entry<?, ?> entry : category.entrySet()) {
                String key = String.valueOf(entry.getKey());
                if (!key.startsWith(KEY_LISTING_PREFIX) || !(entry.getValue() instanceof List)) {
                    continue;
                }
                String language = key.substring(KEY_LISTING_PREFIX.length());
                ArrayList<LinkedHashMap> videoList = new ArrayList<>();
                for (Object video : (List<?>) entry.getValue()) {
                    if (video instanceof LinkedHashMap) {
                        Object youtubeId = ((LinkedHashMap) video).get(KEY_YOUTUBE_ID);
                        if (youtubeId != null && AppDataManager.getInstance().getVideoPropertyKeyValid(youtubeId.toString())) {
                            videoList.add((LinkedHashMap) video);
                        }
                    }
                }
                Object name = category.get(KEY_CATEGORY_NAME_PREFIX + language);
                String displayName = name != null ? name.toString() : id;

                LinkedHashMap<String, CategoryVO> languageMap = catalog.getLanguagePlistData().get(language);
                if (languageMap == null) {
                    languageMap = new LinkedHashMap<>();
                    catalog.getLanguagePlistData().put(language, languageMap);
                }
                languageMap.put(id, new CategoryVO(id, displayName, thumbName, videoList));
            }
        }

        LinkedHashMap<String, CategoryVO> current = catalog.getLanguagePlistData().get(languageId);
        Logger.log(TAG, "ResetCategories languages " + catalog.getLanguagePlistData().keySet() + ", "
                + languageId + ": " + (current != null ? current.keySet() : "no categories"));
    }

    /**
     * The video language whose catalogue lists the video (for links that carry only an id); the
     * current video language when none does.
     */
    public String getLanguageFromVideoId(String videoId) {
        for (String language : LanguageVideoCatalog.INSTANCE.getLanguagePlistData().keySet()) {
            ArrayList<String> ids = LanguageVideoCatalog.INSTANCE.getVideosId(language);
            if (ids != null && ids.contains(videoId)) {
                return language;
            }
        }
        return LocaleSettings.getLanguage();
    }
}
