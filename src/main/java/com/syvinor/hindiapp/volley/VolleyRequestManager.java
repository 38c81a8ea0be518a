/*
 * Sends the app's HTTP calls through Volley and reports each outcome to a VolleyCallback together
 * with the caller's api number. Config, search and watch-count requests go out as form-encoded
 * POSTs whose body is built in getParams. That body carries a bare reqId and, unless the app is in
 * multi-language mode, the app language. The watch-count path reads pending counts from
 * preferences, posts them, and clears the stored key once the server answers 200. The fetch path
 * stores the ranking response in a file and a timestamp. A separate AsyncTask downloads a zip,
 * writes it to disk and extracts it, then reports exactly one result on completion.
 */
package com.syvinor.hindiapp.volley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syvinor.hindiapp.RoomDb.WatchCountDb.WatchCountObject;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.manager.FileManager;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.ZipExtractor;
import com.syvinor.hindiapp.utility.LocalStockData;
import com.syvinor.hindiapp.utility.NetworkChecker;

import app.display.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.constants.AppConstants;
import app.locale.LocaleSettings;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequestManager extends VolleyError {
    /**
     * These three constants are ready-made query fragments in name=value form, unlike the bare
     * reqId values below, which are put into POST bodies.
     */
    public static final String LOCAL_NOTIFY_API_REQ_ID = "reqId=5";
    public static final String YOUTUBE_API_REQ_ID = "reqId=6";
    public static final String YOUTUBE_TRENDING_REQ_ID = "reqId=7";
    private static final String log_tag = "StringRequestWithAuth";
    private static VolleyRequestManager mInstance = null;
    private final String CONFIG_API_REQ_ID = "1";
    private final String SEARCH_API_REQ_ID = "2";
    private final String WATCH_COUNT_SEND_API_REQ_ID = "12";
    private final String WATCH_COUNT_GET_API_REQ_ID = "11";
    private final String DOWNLOAD_LIST_DEVICE_GET_API_REQ_ID = "8";
    private final String DOWNLOAD_LIST_DEVICE_POST_API_REQ_ID = "9";
    private VolleyCallback mVolleyCallback;

    public VolleyRequestManager() {
    }

    /**
     * Lazily created single instance shared by all callers.
     */
    public static VolleyRequestManager getInstance() {
        if (mInstance == null) {
            mInstance = new VolleyRequestManager();
        }
        return mInstance;
    }

    /**
     * True when the response was a status 200 with the watch details, now stored.
     */
    private boolean saveViewCountResponse(String response) {
        try {
            if (!CommonUtils.isNullOrEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                int statusCode = jsonObject.getInt("status_code");
                if (statusCode == 200 && jsonObject.length() > 0) {
                    if (!CommonUtils.isNullOrEmpty(jsonObject.optJSONObject("videoWatchDetails").toString()))
                    {
                        long statusTime = System.currentTimeMillis();
                        PreferenceData.getInstance().setTimeStamp(
                                "***popularapitimestamkey*&&&*", statusTime);

                        FileManager.getInstance().writePlistFile(
                                AppController.getInstance().getApplicationContext(), response,
                                FileManager.getInstance().mGlobalRankList);
                        return true;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts the download off the main thread; the result arrives later through the callback with
     * the same api number.
     */
    public void PlistZibRequest(final String Url, final VolleyCallback mVolleyCallback, final int api) {
        try {
            Logger.log(log_tag, "PlistZibRequest url " + Url);
            // Target directory is the app root joined with the plist folder; the zip is written
            // and extracted there.
            String mDirPath = FileManager.getInstance().getAppRootPath() + File.separator
                    + FileManager.getInstance().mPlistFileDir;
            new ZipDownloadTask(Url, mDirPath, mVolleyCallback, api).execute();
        } catch (Exception e) {
            e.printStackTrace();
            mVolleyCallback.OnErrorResponse(api);
        }
    }

    /**
     * POST that fetches watch counts. The stored response alone decides success: a 200 answer that
     * cannot be saved still reaches the callback as an error. On success the callback gets an
     * empty string, because the data now lives in the ranking file rather than being passed along.
     */
    public void StringMostWatchedGetRequest(final String Url, final VolleyCallback mVolleyCallback, final int api) {
        try {
            Logger.log(log_tag, "StringMostWatchedGetRequest Url " + Url);
            // Read once, when the request is built, and captured by getParams below; the lookup
            // may throw, and the outer catch then logs it without notifying the callback.
            String InstalledAppCurVersionName = AppController.getInstance().getPackageManager()
                    .getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
            StringRequest mStringRequest = new StringRequest(
                    Request.Method.POST, Url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    boolean saved = saveViewCountResponse(response);
                    if (mVolleyCallback != null) {
                        if (saved) {
                            mVolleyCallback.OnSuccessResponse("", api);
                        } else {
                            mVolleyCallback.OnErrorResponse(api);
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mVolleyCallback != null) {
                        mVolleyCallback.OnErrorResponse(api);
                    }
                    error.printStackTrace();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Volley calls getParams when it encodes the POST body, so these values are
                    // read at send time, not when the request is built.
                    params.put("reqId", WATCH_COUNT_GET_API_REQ_ID);
                    params.put("appversion", "" + InstalledAppCurVersionName);

                    // Single-language builds pin results to the current language; in
                    // multi-language mode the field is left out entirely.
                    if (!LocaleSettings.IS_MULTIPLE_LANGUAGE) {
                        params.put("appLanguage", LocaleSettings.getLanguage());
                    }
                    Logger.log(log_tag, "params " + params.toString());
                    return params;
                }

            };
            // One retry with a backoff multiplier of 1.0: Volley adds timeout × multiplier after a
            // failure, so the first try waits 3000 ms and the retry 6000 ms.
            mStringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(mStringRequest);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Uploads the pending watch counts and has no callback. The only effect of success is the
     * preference reset below, so failures simply leave the data in place to be sent on a later
     * call.
     */
    public void StringMostWatchedPostRequest(final String Url, final JSONArray jsonArray) {
        try {
            Logger.log(log_tag, "StringMostWatchedPostRequest Url " + Url + ", jsonArray "
                    + jsonArray.toString());
            String InstalledAppCurVersionName = AppController.getInstance().getPackageManager()
                    .getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
            StringRequest mStringRequest = new StringRequest(
                    Request.Method.POST, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Logger.log(log_tag,
                            "sendDataToMostViewedCountServer LocalStockUpload removed "
                                    + response);
                    if (CommonUtils.isNullOrEmpty(response)) {
                        return;
                    }
                    try {
                        // A non-JSON body is ignored, and so is a missing status_code, which
                        // optInt reads as 0; both leave the pending data stored.
                        if (CommonUtils.isJSONValid(response)) {
                            JSONObject jsonObject = new JSONObject(response);
                            int statusCodeServer = jsonObject.optInt("status_code");

                            if (statusCodeServer == 200) {
                                // The reset value depends on whether a player ran this session.
                                // With no player yet, the count becomes 1, and getParams later
                                // sends 1 − 1 = 0 when it subtracts one.
                                if (!AppConstants.mCurrentSessionPlayerCalled) {
                                    PreferenceData.getInstance()
                                            .setData("app_session_count", 1);
                                } else {
                                    PreferenceData.getInstance()
                                            .setData("app_session_count", 0);
                                }
                                PreferenceData.getInstance()
                                        .setData("video_session_count", 0);
                                // Removing the key is what marks the counts as delivered;
                                // sendWatchCountToServer sends nothing while the key is absent.
                                if (PreferenceData.getInstance().IsKeyContains(
                                        "LocalStockUpload")) {
                                    PreferenceData.getInstance().removeKey(
                                            "LocalStockUpload");
                                }
                            }

                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }



                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("reqId", WATCH_COUNT_SEND_API_REQ_ID);
                    params.put("appversion", "" + InstalledAppCurVersionName);
                    params.put("videoWatchDetail", jsonArray.toString());
                    params.put("type", "2");
                    params.put("deviceId", PreferenceData.getInstance().getStringData(
                            "androidId"));
                    // Both counts come from preferences at send time, so they reflect every
                    // session counted since the last successful upload.
                    int lVideo_session_count = PreferenceData.getInstance().getData(
                            "video_session_count");
                    int lApp_session_count = PreferenceData.getInstance().getData(
                            "app_session_count");
                    // Example: a stored app count of 4 with no player call this session is sent as
                    // 3; once a player has been called, 4 is sent unchanged.
                    if (!AppConstants.mCurrentSessionPlayerCalled) {
                        lApp_session_count = lApp_session_count - 1;
                    }
                    params.put("appSessionCountForAnalytics", "" + lApp_session_count);
                    params.put("videoSessionCountForAnalytics", "" + lVideo_session_count);
                    if (!LocaleSettings.IS_MULTIPLE_LANGUAGE) {
                        params.put("appLanguage", LocaleSettings.getLanguage());
                    }
                    Logger.log(log_tag, "params " + params.toString());
                    return params;
                }

            };
            mStringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(mStringRequest);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Config POST. The raw body goes to the callback untouched, so any parsing happens in the
     * caller. An exception thrown by the callback is caught and only logged; it never turns into
     * an error result.
     */
    public void StringRequest(final String Url, final String version, final String mVideo_Version,
                              final VolleyCallback mVolleyCallback, final int api) {
        try {
            Logger.log(log_tag, version + ", mVideo_Version " + mVideo_Version + ", " + Url);

            String InstalledAppCurVersionName = AppController.getInstance().getPackageManager()
                    .getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
            StringRequest mStringRequest = new StringRequest(
                    Request.Method.POST, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (mVolleyCallback != null) {
                            mVolleyCallback.OnSuccessResponse(response, api);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Logger.log(log_tag, "Url mStringRequest onErrorResponse "
                            + error.toString());

                    error.printStackTrace();
                    if (mVolleyCallback != null) {
                        mVolleyCallback.OnErrorResponse(api);
                    }
                }
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();

                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // Bare value "1", unlike the query-fragment constants at the top, which
                    // already include the reqId= part.
                    params.put("reqId", CONFIG_API_REQ_ID);
                    params.put("type", "2");
                    params.put("version", version);
                    params.put("newvideoversion", mVideo_Version);
                    params.put("appversion", InstalledAppCurVersionName);
                    if (!LocaleSettings.IS_MULTIPLE_LANGUAGE) {
                        params.put("appLanguage", LocaleSettings.getLanguage());
                    }
                    Logger.log(log_tag, "params " + params.toString());
                    return params;
                }

            };
            mStringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(mStringRequest);
        } catch (Exception e) {
            e.printStackTrace();
            mVolleyCallback.OnErrorResponse(api);

        }

    }

    /**
     * Sends the search terms as one JSON array string in searchString. A success response is
     * passed on as is.
     */
    public void StringSearchRequest(final String Url, final JSONArray jsonArray,
                                    final VolleyCallback mVolleyCallback, final int api) {
        try {
            Logger.log(log_tag, "StringSearchRequest Url " + Url);
            StringRequest mStringRequest = new StringRequest(
                    Request.Method.POST, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Called without a null check, unlike the error listener below; a null
                        // callback throws here, and the exception is caught and logged.
                        mVolleyCallback.OnSuccessResponse(response, api);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (mVolleyCallback != null) {
                        mVolleyCallback.OnErrorResponse(api);
                    }

                }
            }) {

                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("reqId", SEARCH_API_REQ_ID);
                    params.put("type", "2");
                    params.put("searchString", jsonArray.toString());
                    if (!LocaleSettings.IS_MULTIPLE_LANGUAGE) {
                        params.put("appLanguage", LocaleSettings.getLanguage());
                    }
                    Logger.log(log_tag, "params " + params);
                    return params;
                }

            };
            // Shorter budget than the other calls: 1000 ms for the first try, then 2000 ms for the
            // single retry.
            mStringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(mStringRequest);
        } catch (Exception e) {
            e.printStackTrace();
            mVolleyCallback.OnErrorResponse(api);

        }

    }

    /**
     * Plain GET with the caller's full URL. No getParams override is needed, since Volley sends no
     * body for GET requests.
     */
    public void VolleyGetMethod(final String Url, final VolleyCallback mVolleyCallback, final int api) {
        try {
            Logger.log(log_tag, "VolleyGetMethod Url " + Url);
            StringRequest mStringRequest = new StringRequest(
                    Request.Method.GET, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        mVolleyCallback.OnSuccessResponse(response, api);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (mVolleyCallback != null) {
                        mVolleyCallback.OnErrorResponse(api);
                    }
                }
            });
            mStringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(mStringRequest);
        } catch (Exception e) {
            e.printStackTrace();
            mVolleyCallback.OnErrorResponse(api);

        }

    }

    /**
     * The URL must already contain a query string, since the language is appended with &. Example:
     * a URL ending in ?reqId=6 in multi-language mode becomes ?reqId=6&appLanguage=all.
     */
    public void YoutubeStringRequest(final String Url, final VolleyCallback mVolleyCallback, final int api) {
        try {

            String mUrl = "";
            if (!LocaleSettings.IS_MULTIPLE_LANGUAGE) {
                mUrl = Url + "&appLanguage=" + LocaleSettings.getLanguage();
            } else {
                mUrl = Url + "&appLanguage=all";
            }

            // Only api 7 gets the extra limit. For example, a single-language request becomes
            // ...&appLanguage=<lang>&limits=25.
            if (api == 7) {
                mUrl += "&limits=25";

            }

            Logger.log(log_tag, "YoutubeStringRequest Url " + mUrl + ", api = " + api);

            StringRequest mStringRequest = new StringRequest(
                    Request.Method.GET, mUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        mVolleyCallback.OnSuccessResponse(response, api);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (mVolleyCallback != null) {
                        mVolleyCallback.OnErrorResponse(api);
                    }
                }
            });
            // First try waits 2500 ms, the single retry 5000 ms.
            mStringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1.0f));
            AppController.getInstance().addToRequestQueue(mStringRequest);
        } catch (Exception e) {
            e.printStackTrace();
            mVolleyCallback.OnErrorResponse(api);

        }

    }

    /**
     * PUT authorized by a bearer token. The api slot of the callback carries other meanings here:
     * 0 on success, and the HTTP status code on failure. This method has no try/catch, so an
     * exception while building the request reaches the caller.
     */
    public void followSpotify(final VolleyCallback mVolleyCallback, final String accessToken,
                              String url) {

        StringRequest mStringRequest = new StringRequest(
                Request.Method.PUT, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mVolleyCallback.OnSuccessResponse(response, 0);
                Logger.log(log_tag, "Url mStringRequest response " + response);
            }
        }, error -> {
            // Without a response (time-out, no connection) there is no status code: 0.
            mVolleyCallback.OnErrorResponse(error.networkResponse != null ? error.networkResponse.statusCode : 0);
            Logger.log(log_tag, "Url mStringRequest onErrorResponse "
                    + error.toString());
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token is used as given; an empty or expired token is left for the server to
                // reject, which arrives as an error status.
                headers.put("Authorization", "Bearer " + accessToken);

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                // An empty map makes Volley send the PUT with no body.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        mStringRequest
                .setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(mStringRequest);

    }

    /**
     * Batches the stored watch counts into one upload. It runs only when online and when the
     * LocalStockUpload key exists. Any parse or JSON error is caught and logged, and the stored
     * data stays for the next call.
     */
    public void sendWatchCountToServer() {
        try {
            final Context context = AppController.getInstance();
            boolean bStatus = NetworkChecker.getInstance().checkInternetConnection(context);
            if (!bStatus) {
                return;
            }
            boolean bDataPresent = PreferenceData.getInstance().IsKeyContains(
                    "LocalStockUpload");
            if (bDataPresent) {

                String mLocalPreference = PreferenceData.getInstance().getStringData(
                        "LocalStockUpload");
                // The preference holds the Gson form of LocalStockData; its dataObjects map, keyed
                // by string, supplies one entry per video.
                LocalStockData mLocalStockData = new Gson().fromJson(mLocalPreference,
                        LocalStockData.class);
                JSONArray jsonArray = new JSONArray();
                Set<String> mAllKeys = mLocalStockData.dataObjects.keySet();
                for (String key : mAllKeys) {

                    WatchCountObject mWatchCountObject = mLocalStockData.dataObjects.get(key);
                    if (mWatchCountObject != null) {
                        // Entries with no watched duration are skipped. For example, an entry with
                        // duration 0 and view count 2 is not sent.
                        if (mWatchCountObject.getSongWatchedDuration() > 0) {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("videoId", mWatchCountObject.getVideoId());
                            jsonObj.put("videoWatchCount", mWatchCountObject.getViewCount());
                            jsonObj.put("OptimizedVideoWatchCount", mWatchCountObject.getOptimizedVideoWatchCount());
                            jsonObj.put("videoWatchedDuration", mWatchCountObject.getSongWatchedDuration());
                            jsonArray.put(jsonObj);
                        }
                    }

                }

                // When every entry was skipped, no request goes out and the stored key stays in
                // place.
                if (jsonArray.length() > 0) {

                    StringMostWatchedPostRequest(
                            "http://api.example/kidsong/languageytapirequest.php?",
                            jsonArray);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setClearInstance() {
        if (mVolleyCallback != null) {
            mVolleyCallback = null;
        }

    }

    /**
     * Callers get the api number they passed in, so one implementation can tell several requests
     * apart. None of the methods here calls OnTimeOutResponse.
     */
    public interface VolleyCallback {
        void OnSuccessResponse(String result, int api);

        void OnErrorResponse(int api);

        int OnTimeOutResponse();
    }

    @SuppressLint("StaticFieldLeak")
    private class ZipDownloadTask extends AsyncTask<Void, Void, Void> {
        private String Url;
        private String mDirPath;
        private VolleyCallback mVolleyCallback;
        private int api;
        /**
         * Written on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground has finished.
         */
        private boolean mFailed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private ZipDownloadTask(String Url, String mDirPath, VolleyCallback mVolleyCallback,
                                int api) {
            this.Url = Url;
            this.mDirPath = mDirPath;
            this.mVolleyCallback = mVolleyCallback;
            this.api = api;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
            try {

                // Only spaces are encoded; other characters that are unsafe in a URL are left as
                // given.
                URL url = new URL(Url.replace(" ", "%20"));
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("HEAD");

                c.setRequestMethod("GET");
                c.connect();
                // Written under a fixed name in the target directory, and later read from the same
                // path by the extractor.
                File file = new File(mDirPath + File.separator + "jsonInfo.zip");
                // A new file each time: the download replaces any zip left by an earlier one.
                try (FileOutputStream f = new FileOutputStream(file);
                     InputStream in = c.getInputStream()) {

                    // Copies in 26 KB chunks until read returns -1 at end of stream; each write
                    // uses the count actually read, so a short final chunk is not padded.
                    byte[] buffer = new byte[26 * 1024];
                    long len1;

                    while ((len1 = in.read(buffer)) >= 0) {
                        f.write(buffer, 0, (int) len1);
                    }
                } finally {
                    // Runs after try-with-resources has already closed the file and the input
                    // stream.
                    c.disconnect();
                }


                // Runs only if the download completed without an exception; any failure skips the
                // extraction.
                ZipExtractor unZipObj = new ZipExtractor(mDirPath + File.separator + "jsonInfo.zip");
                unZipObj.setFileDir(mDirPath + File.separator);
                unZipObj.unzipAndEncrypt();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, whether in the connection, the write or the extraction, ends up
                // here as a single flag, so the callback cannot tell these cases apart.
                mFailed = true;
            }

            return null;
        }

        /**
         * Exactly one result, on the main thread: the error when the download or the extraction
         * failed, success otherwise.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (mFailed) {
                mVolleyCallback.OnErrorResponse(api);
            } else {
                mVolleyCallback.OnSuccessResponse("", api);
            }
        }
    }
}
