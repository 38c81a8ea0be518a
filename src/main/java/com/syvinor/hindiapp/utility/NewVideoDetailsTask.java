/*
 * doInBackground runs on a worker thread: it picks the catalogue text, parses it, folds each new
 * video in through mergeVideo, and writes the whole result back under the cached file name.
 * onPostExecute then runs on the main thread and calls the listener, whatever the boolean result.
 * The result is true only when at least one entry had all three placement keys. An empty or
 * missing array returns before any file is read or written.
 */
package com.syvinor.hindiapp.utility;

import android.content.Context;
import android.os.AsyncTask;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.manager.FileManager;
import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.model.LanguageData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Iterator;

import app.display.Logger;

/**
 * Merges the config response's information.newvideodetails into the cached catalogue
 * (gifnoc.txt), off the main thread, then tells the listener on the main thread. Each entry is
 * <pre>
 * { "YoutubeId": "..", "CategoriesId": "Rhymes", "Language": "hindi",
 *   "DisplayName": "..", "Thumbnail": "..", "SearchTag": "..", "Length": "..", "Sizes": ".." }
 * </pre>
 * Its properties go to "VideoProperties" and its id to the end of that category's
 * "VideoListing-&lt;Language&gt;" (created when missing); ids already listed are only updated.
 * The listener is called on failure too, so the start flow goes on with what is stored.
 */
public class NewVideoDetailsTask extends AsyncTask<JSONObject, Void, Boolean> {
    private static final String TAG = "NewVideoDetailsTask";

    public interface NewVideoDetailsListener {
        void VideosUpdatedToPlistFile();
    }

    /** true: merge into the bundled catalogue instead of the cached one. */
    private final boolean mFromRawFolder;
    /**
     * Held weakly, so a listener that has been collected while the task ran is simply not called.
     */
    private final WeakReference<NewVideoDetailsListener> mListener;

    public NewVideoDetailsTask(boolean fromRawFolder, NewVideoDetailsListener listener) {
        this.mFromRawFolder = fromRawFolder;
        this.mListener = new WeakReference<>(listener);
    }

    @Override
    protected Boolean doInBackground(JSONObject... infos) {
        try {
            // Only the first argument is read; any further ones are ignored.
            JSONObject info = infos != null && infos.length > 0 ? infos[0] : null;
            JSONArray newVideos = info != null ? info.optJSONArray("newvideodetails") : null;
            if (newVideos == null || newVideos.length() == 0) {
                // Returning here skips both reading and writing the catalogue; onPostExecute still
                // calls the listener.
                return false;
            }
            Context context = AppController.getInstance();
            FileManager fileManager = FileManager.getInstance();
            String plistText = null;
            // Without a cached catalogue the bundled one is the base.
            if (!mFromRawFolder && fileManager.checkPlistIsAvailable(context)) {
                plistText = fileManager.readPlistDataFromFile(context, fileManager.mPlistFileName);
            }
            // The bundled text is also used when readPlistDataFromFile gives null for the cached
            // file.
            if (plistText == null) {
                plistText = readRawCatalogue(context);
            }
            // Malformed catalogue text throws here and ends in the catch below, so the file is
            // left unwritten.
            JSONObject plist = new JSONObject(plistText);
            int merged = 0;
            for (int i = 0; i < newVideos.length(); i++) {
                JSONObject video = newVideos.optJSONObject(i);
                if (video != null && mergeVideo(plist, video)) {
                    merged++;
                }
            }
            // Written even when merged is 0, as long as the array had entries; with mFromRawFolder
            // the bundled catalogue plus the merge replaces the cached file.
            fileManager.writePlistFile(context, plist.toString(), fileManager.mPlistFileName);
            Logger.log(TAG, "merged " + merged + " of " + newVideos.length() + " new videos");
            return merged > 0;
        } catch (Throwable e) {
            Logger.error(TAG, "merge failed: " + e);
            return false;
        }
    }

    private String readRawCatalogue(Context context) throws java.io.IOException {
        // try-with-resources closes the raw stream; the bytes are decoded as UTF-8 only after all
        // are read, so a character split across two buffer reads stays whole.
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.data_hindi)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toString("UTF-8");
        }
    }

    /**
     * Returns false only when a placement key is missing or empty; a new id and an already listed
     * one both return true.
     */
    private boolean mergeVideo(JSONObject plist, JSONObject video) throws org.json.JSONException {
        String videoId = video.optString(LanguageData.KEY_YOUTUBE_ID, "");
        String categoryId = video.optString(LanguageData.KEY_CATEGORY_ID, "");
        String language = video.optString("Language", "");
        if (videoId.isEmpty() || categoryId.isEmpty() || language.isEmpty()) {
            return false;
        }

        // Properties: every field except the placement keys.
        JSONObject properties = plist.optJSONObject(AppDataManager.KEY_VIDEO_PROPERTIES);
        if (properties == null) {
            properties = new JSONObject();
            plist.put(AppDataManager.KEY_VIDEO_PROPERTIES, properties);
        }
        JSONObject property = new JSONObject();
        Iterator<String> keys = video.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!key.equals(LanguageData.KEY_YOUTUBE_ID) && !key.equals(LanguageData.KEY_CATEGORY_ID) && !key.equals("Language")) {
                // For
                // {"YoutubeId":"abc","CategoriesId":"Rhymes","Language":"hindi","DisplayName":"X"}
                // the property becomes {"DisplayName":"X"}, then gains "Category":"Rhymes" below.
                property.put(key, video.get(key));
            }
        }
        // The category id is added only when the entry does not already carry its own "Category"
        // field.
        if (!property.has("Category")) {
            property.put("Category", categoryId);
        }
        // put replaces any earlier properties of this id entirely, so fields missing from the new
        // entry are dropped.
        properties.put(videoId, property);

        // Listing: the category's list for that language.
        JSONArray categories = plist.optJSONArray(LanguageData.KEY_CATEGORIES);
        if (categories == null) {
            categories = new JSONArray();
            plist.put(LanguageData.KEY_CATEGORIES, categories);
        }
        JSONObject category = null;
        // The first category whose id matches is used; later duplicates are never touched.
        for (int i = 0; i < categories.length(); i++) {
            JSONObject item = categories.optJSONObject(i);
            if (item != null && categoryId.equals(item.optString(LanguageData.KEY_CATEGORY_ID))) {
                category = item;
                break;
            }
        }
        if (category == null) {
            category = new JSONObject();
            category.put(LanguageData.KEY_CATEGORY_ID, categoryId);
            categories.put(category);
        }
        // The language text is used as given, so "hindi" and "Hindi" produce two separate
        // listings.
        String listingKey = LanguageData.KEY_LISTING_PREFIX + language;
        JSONArray listing = category.optJSONArray(listingKey);
        if (listing == null) {
            listing = new JSONArray();
            category.put(listingKey, listing);
        }
        // An id already in the listing keeps its place; only its properties were refreshed above.
        for (int i = 0; i < listing.length(); i++) {
            JSONObject entry = listing.optJSONObject(i);
            if (entry != null && videoId.equals(entry.optString(LanguageData.KEY_YOUTUBE_ID))) {
                return true;
            }
        }
        // New ids are appended, so they appear last in that category's listing.
        listing.put(new JSONObject().put(LanguageData.KEY_YOUTUBE_ID, videoId));
        return true;
    }

    @Override
    protected void onPostExecute(Boolean updated) {
        super.onPostExecute(updated);
        // The listener is called whether or not anything was merged, since updated is not checked.
        NewVideoDetailsListener listener = mListener.get();
        if (listener != null) {
            listener.VideosUpdatedToPlistFile();
        }
    }
}
