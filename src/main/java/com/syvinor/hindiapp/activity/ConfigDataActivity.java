/*
 * Runs the splash screen: while a bundled loading video plays, it loads the video catalogue plist
 * and then hands control on through ActivityNavigator. With a network, getServerUrl sends the
 * stored catalogue versions, and ConfigAPIJSON stores the reply and either downloads a newer plist
 * (request code 2) or calls AccessDataFromSource, which reads the cached plist file or the bundled
 * raw resource. The load paths end in ParsePlistData, whose last step, setSpotifyData, calls
 * CallNavigationToActivity. That method and onResume navigate at most once per launch, guarded by
 * the dataFetched preference that Initialize resets to 0. Base thumbnail URLs must be decrypted
 * into AppDataManager before parsing, because setCustomAdData prefixes ad image names with them.
 */
package com.syvinor.hindiapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.manager.ActivityNavigator;
import com.syvinor.hindiapp.manager.FileManager;
import com.syvinor.hindiapp.model.AdConfig;
import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.model.ConfigurationData;
import com.syvinor.hindiapp.model.LanguageConfig;
import com.syvinor.hindiapp.model.LanguageData;
import com.syvinor.hindiapp.player.PlayerController;
import com.syvinor.hindiapp.player.PlayerManager;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.CustomAd;
import com.syvinor.hindiapp.utility.CustomAdHolder;
import com.syvinor.hindiapp.utility.JsonListConverter;
import com.syvinor.hindiapp.utility.NetworkChecker;
import com.syvinor.hindiapp.utility.NewVideoDetailsTask;
import com.syvinor.hindiapp.utility.PlistParser;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.SpotifyDataHolder;
import com.syvinor.hindiapp.utility.SpotifyMusicInfo;
import com.syvinor.hindiapp.utility.StrictModeHelper;
import com.syvinor.hindiapp.utility.UiThreadUtils;
import com.syvinor.hindiapp.volley.AppConfig;
import com.syvinor.hindiapp.volley.VolleyRequestManager;
import com.google.android.exoplayer2.ui.PlayerView;

import app.display.Logger;
import app.resources.ResourceHelper;
import app.util.LayoutParamsHelper;
import com.facebook.network.connectionclass.ConnectionQuality;
import app.constants.AppConstants;
import crypto.EncryptDecrypt;
import app.locale.LocaleSettings;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigDataActivity extends AppBaseActivity implements VolleyRequestManager.VolleyCallback, PlayerManager.PlayerStateListener, NewVideoDetailsTask.NewVideoDetailsListener {
    /**
     * Request code for the config API call; getServerUrl passes the literal 1, which equals this,
     * so the reply is routed to ConfigAPIJSON.
     */
    private final int CHECK_PLIST_UPDATED = 1;
    /**
     * Request code for the plist download started in ConfigAPIJSON; both response callbacks switch
     * on it.
     */
    private final int CHECK_PLIST_DOWNLOADED = 2;
    private final int RequestTimeOutInMS = 1000;
    /**
     * Log tag used by every Logger call in this class.
     */
    private static final String LOG = "SplashScreenActivity";
    private PlayerController player;
    /**
     * Key names looked up in the config response; ConfigAPIJSON and ReadPlistApiFromFileFolder
     * read status_code, data, information, BaseUrl, YTThumbUrl, version, new_video_version, list,
     * flag, zip_info and the more-apps pair through these fields.
     */
    private final String mFlag = "flag";
    private final String mInfo = "info";
    private final String mJSONInfo = "json_info";
    private final String mZIPInfo = "zip_info";
    private final String mList = "list";
    private final String mSecretData = "data";
    /**
     * Holds the JSON key "version"; getServerUrl declares a local float of the same name, which
     * shadows this field inside that method only.
     */
    private final String mVersion = "version";
    private final String mVideo_Version = "new_video_version";
    private final String mStatusCode = "status_code";
    private final String mThumbnail = "BaseUrl";
    private final String mPreviewVideo = "video_preview";
    private final String mVideoQualityEdge = "144p_url";
    private final String mVideoQualityLow = "270p_url";
    private final String mMobileVideo = "414p_url";
    private final String mTabVideo = "576p_url";
    private final String mVideoQualityPro = "720p_url";
    private final String mGameUrl = "game_url";
    private final String mActivityCBUrl = "activities_cb_url";
    private final String mYT_thumb_url = "YTThumbUrl";
    private final String mHls_url = "hls_url";
    private final String mNotification_version = "notification_version";
    private final String mInformation = "information";
    /**
     * Preference flag holding 0 or 1: Initialize sets it to 0 each launch, and whichever of
     * onResume or the delayed runnable in CallNavigationToActivity first sees 0 sets it to 1 and
     * navigates, so navigation happens only once.
     */
    private final String PLIST_DATA_FETCHED_KEY = "dataFetched";
    private final String mMoreAppsFlag = "more_apps_flag";
    private final String mMoreApps = "more_apps";
    private EncryptDecrypt mEncryptDecrypt = null;
    private static String uniqueID = null;
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * Set to true by CallNavigationToActivity once the plist has been handled; onResume uses it to
     * know that loading finished while the activity was paused.
     */
    private boolean isCompletion;
    /**
     * True after Initialize, false after onPause, and true again in CallNavigationToActivity only
     * when the app is in the foreground; the delayed navigation runs only while it is true.
     */
    private boolean isScreenON;
    /**
     * Static flag set to true in every onCreate, visible to other classes.
     */
    public static boolean isSessionStarted = false;
    private PlayerView simpleExoPlayerView;
    private int mTries = 0;
    /** The catalogue versions getServerUrl sent, stored again when the newer catalogue does not arrive. */
    private float mSentVersion, mSentVideoVersion;

    private ConnectionQuality mConnectionClass = ConnectionQuality.UNKNOWN;


    /**
     * Left empty so the back key does nothing while the splash loads.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the screen in sensor landscape after any configuration change, the same
        // orientation onResume requests.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unregisterInternetEvents();

        // The device ANDROID_ID is stored only on the first launch; later launches keep the stored
        // value.
        if (!PreferenceData.getInstance().IsKeyContains("androidId")) {
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            PreferenceData.getInstance().setStringData("androidId", androidId);


            Logger.log(LOG, "androidId " + androidId);
        }

        StrictModeHelper.setStrictModeThreadPolicy();
        setContentView(R.layout.activity_splash_screen);

        // The steps below run in order: Initialize resets the launch flags and creates
        // mEncryptDecrypt, then the player view starts the loading video before any loading
        // starts.
        isSessionStarted = true;

        AppController.getInstance().getDeviceMetrics();

        Initialize();

        initExoPlayerView();

        if (AppConstants.PinPointBgRefresh) {
            AppConstants.PinPointBgRefresh = false;
        }

        // On the first onCreate of the process FIRST_TIME_CALL is false, so the else branch sets
        // it and loads. After that, a launcher MAIN intent navigates at once without loading,
        // while any other intent loads the plist again.
        if (AppConstants.FIRST_TIME_CALL) {
            Intent launchIntent = getIntent();
            String action = launchIntent.getAction();
            if (launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                // The player is released and pending requests cleared before handing off, as
                // CallNavigationToActivity does.
                releasePlayer();
                VolleyRequestManager.getInstance().setClearInstance();
                ActivityNavigator.getInstance().setActivityResult(ConfigDataActivity.this, 20181, null);
            } else {
                onPermissionsGranted();
            }
        } else {
            AppConstants.FIRST_TIME_CALL = true;
            onPermissionsGranted();
        }

    }

    /**
     * Resets the per-launch state read by the navigation logic and records first-launch
     * preferences; it must run before onPermissionsGranted, which reads app_launch_first_time.
     */
    private void Initialize() {
        isScreenON = true;
        isCompletion = false;
        PreferenceData.getInstance().setData("partical", 0);
        // Resetting the flag to 0 lets this launch navigate once, even if an earlier launch left
        // it at 1.
        PreferenceData.getInstance().setData(PLIST_DATA_FETCHED_KEY, 0);
        if (!PreferenceData.getInstance().IsKeyContains("InstallationDate"))
            PreferenceData.getInstance().setTimeStamp("InstallationDate", System.currentTimeMillis());

        // parental_control is forced to 1 on every launch.
        PreferenceData.getInstance().setData("parental_control", 1);

        PreferenceData.getInstance().IsKeyContains("com.syvinor.hindiapp.app_localization_lang");

        LanguageConfig.getInstance().initTheme(this, LocaleSettings.getLanguage());

        PreferenceData.getInstance().setBooleanData("choose_video_lag_home", true);
        // app_launch_first_time is created here on the first launch only, together with the
        // new-user markers and a session count of 1.
        if (!PreferenceData.getInstance().IsKeyContains("app_launch_first_time")) {
            PreferenceData.getInstance().setBooleanData("app_launch_first_time", true);
            PreferenceData.getInstance().setBooleanData("WhatsNew_lang_manage_list", false);
            PreferenceData.getInstance().setBooleanData("WhatsNewVideoShown", false);
            PreferenceData.getInstance().setBooleanData("new_user_app", true);
            PreferenceData.getInstance().setData("session_count", 1);
        } else {
            // new_user_app is true only during the first launch; the next launch clears it.
            if (PreferenceData.getInstance().getBooleanData("new_user_app")) {
                PreferenceData.getInstance().setBooleanData("new_user_app", false);
            }
        }


        // Created here because SetEncryptedURL, SetEncryptedUrlFromJsonResponse and ConfigAPIJSON
        // all set a key on this one instance before decrypting.
        mEncryptDecrypt = new EncryptDecrypt();

    }


    /**
     * Runs a one-time migration, then clears the in-memory catalogue and starts loading.
     */
    public void onPermissionsGranted() {

        // The key built is "APP_VERSION_8". Because Initialize has already created
        // app_launch_first_time when onCreate calls this, the block runs on the first launch
        // lacking that key, fresh installs included, and never again once the key is stored.
        String appVersion = "APP_VERSION_" + 8;
        if (PreferenceData.getInstance().IsKeyContains("app_launch_first_time") && PreferenceData.getInstance().IsKeyContains(appVersion) == false) {

            // Deleting the cached plist and resetting both versions to 1.0 makes the next request
            // ask for the full catalogue again.
            FileManager.getInstance().deletePlistFile(ConfigDataActivity.this);

            PreferenceData.getInstance().setBooleanData(appVersion, true);
            PreferenceData.getInstance().setVersionData("version_new", 1.0f);
            PreferenceData.getInstance().setVersionData("new_video_version", 1.0f);
            if (PreferenceData.getInstance().IsKeyContains("saved_local_video_notify_version"))
                PreferenceData.getInstance().removeKey("saved_local_video_notify_version");


            if (PreferenceData.getInstance().IsKeyContains("local_notify_video_updated_time"))
                PreferenceData.getInstance().removeKey("local_notify_video_updated_time");


            // A stored language of "english" is replaced by the first configured language id, and
            // an empty locale by the first localization code.
            if (LocaleSettings.getLanguage().equalsIgnoreCase("english")) {
                LocaleSettings.setLanguage(LanguageConfig.getInstance().languageIdsList[0]);
            }

            if (LocaleSettings.getLocaleLanguage().equalsIgnoreCase("")) {
                LocaleSettings.setLocaleLanguage(LanguageConfig.getInstance().LocalizationCode[0]);
            }

            Logger.logInfo(LOG, "attachBaseContext:: " + LocaleSettings.getLanguage() + ", " + LocaleSettings.getLocaleLanguage());


        }
        // The catalogue singleton is emptied so ParsePlistData fills it from scratch.
        AppDataManager.getInstance().clearInstance();
        configPlistAPI();

    }

    private void configPlistAPI() {
        try {
            // With a network the config request is posted to the UI thread (delay argument 1);
            // without one the cached or bundled plist is used directly.
            if (checkNetworkAvailable()) {
                Logger.log(LOG, "configPlistAPI net on " + isScreenON + ", " + isCompletion);
                UiThreadUtils.invokeOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getServerUrl("https://api.example/kidsong/languageytapirequest.php?");
                    }
                }, 1);
            } else {
                AccessDataFromSource();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkNetworkAvailable() {
        return NetworkChecker.getInstance().checkInternetConnection(ConfigDataActivity.this);
    }

    /**
     * Sends the stored catalogue versions to the server and records them so restoreSentVersions
     * can put them back if the update fails.
     */
    private void getServerUrl(String ConfigAPIUrl) {

        try {
            Logger.log(LOG, "getServerUrl Case III");
            float mVersion = PreferenceData.getInstance().getVersionData("version_new");

            // A stored value of 0 or less is sent as 1.0, for example 0 becomes 1.0 while 2.5
            // stays 2.5; the video version gets the same treatment below.
            mVersion = mVersion <= 0 ? 1.0f : mVersion;

            float mVideo_Version = PreferenceData.getInstance().getVersionData("new_video_version");

            mVideo_Version = mVideo_Version <= 0 ? 1.0f : mVideo_Version;
            mSentVersion = mVersion;
            mSentVideoVersion = mVideo_Version;

            Logger.log(LOG, "mVersion " + mVersion);

            // Both versions go as strings such as "1.0" and "2.5"; this activity is the callback,
            // and request code 1 routes the reply to ConfigAPIJSON.
            VolleyRequestManager.getInstance().StringRequest(ConfigAPIUrl, String.valueOf(mVersion), String.valueOf(mVideo_Version), this, 1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume so background music is not started on the splash screen.
        AppConstants.IsStartBgMusic = false;
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppController.getInstance().setCurrentActivity(this);
        Logger.log(LOG, "onResume " + isScreenON + ", " + isCompletion);
        AppConstants.IsAppInForeground = true;
        // Handles loading that finished while paused: onPause left isScreenON false, so the
        // delayed runnable in CallNavigationToActivity skipped navigation, and this branch
        // completes it once the user returns.
        if (!isScreenON && isCompletion) {
            if (PreferenceData.getInstance().getData(PLIST_DATA_FETCHED_KEY) == 0) {
                PreferenceData.getInstance().setData(PLIST_DATA_FETCHED_KEY, 1);
                releasePlayer();
                VolleyRequestManager.getInstance().setClearInstance();
                ActivityNavigator.getInstance().setActivityResult(ConfigDataActivity.this, 20181, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConstants.IsAppInForeground = false;
        // From here until CallNavigationToActivity runs again, the delayed navigation will not
        // fire; onResume takes over.
        isScreenON = false;
    }


    @Override
    public void OnPlayerStateIdle() {
    }

    @Override
    public void OnPlayerStateReady() {
    }

    @Override
    public void OnPlayerStateBuffering() {
    }

    @Override
    public void OnPlayerStateEnd() {
    }

    /**
     * Sizes the video container to the screen width at 16:9 and starts the bundled loading video;
     * any failure is logged and loading goes on without the video.
     */
    private void initExoPlayerView() {
        try {
            int width = AppController.getInstance().getResources().getDisplayMetrics().widthPixels;
            // For example a width of 1920 gives a height of 1080, and 1280 gives 720.
            int height = (int) (((float) width / 16.0f) * 9.0f);
            Logger.log(LOG, "playVideo " + width + ", " + height);

            FrameLayout relativeLayout = (FrameLayout) findViewById(R.id.videoSurfaceContainer);
            LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(relativeLayout, width, height);

            simpleExoPlayerView = (PlayerView) findViewById(R.id.player_view);

            player = new PlayerController(this, simpleExoPlayerView);
            String path = "asset:///loadingvideo.mp4";
            Logger.log(LOG, "playVideo path " + path);
            // The listener is set before the source so the state callbacks, all empty here, reach
            // this activity.
            player.setCallBackListener(this);

            player.setVideoSourcePath(this, path, true);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnSuccessResponse(String result, int mRequest) {
        try {

            Logger.log(LOG, "OnSuccessResponse " + mRequest + " ," + result);
            switch (mRequest) {
                case CHECK_PLIST_UPDATED:
                    ConfigAPIJSON(result);
                    break;
                case 9:
                    Logger.log(LOG, "response 9 success" + result);
                    break;
                case CHECK_PLIST_DOWNLOADED:
                    // The download reply itself is not parsed; the plist is read from the file
                    // named mPlistFileName.
                    String PlistData = FileManager.getInstance().readPlistDataFromFile(this, FileManager.getInstance().mPlistFileName);
                    // The thumbnail URLs are decrypted before parsing so setCustomAdData can
                    // prefix ad image names with them.
                    SetEncryptedUrlFromJsonResponse();
                    ParsePlistData(PlistData);
                    break;
            }
        } catch (Exception e) {
            // Any failure while handling a response falls back to the cached or bundled plist, so
            // the splash still moves on. The versions sent are kept, so the next request asks for
            // the newer catalogue again.
            e.printStackTrace();
            restoreSentVersions();
            AccessDataFromSource();
        }
    }

    /**
     * Stores the config reply and decides how the plist is loaded; any exception thrown here
     * reaches OnSuccessResponse, which restores the sent versions and uses the cached or bundled
     * plist.
     */
    private void ConfigAPIJSON(String response) throws IOException, JSONException {

        Logger.log(LOG, "mConfigJsonObject response " + response);
        JSONObject mConfigJsonObject = new JSONObject(response);
        Logger.log(LOG, "mConfigJsonObject " + mConfigJsonObject.toString());
        // WRITE PLIST API TO FILE
        FileManager.getInstance().writePlistFile(ConfigDataActivity.this, response, FileManager.getInstance().mPlistAPIFileName);



        // A missing status_code reads as 0, so anything but 200 falls straight to
        // AccessDataFromSource.
        int status_code = mConfigJsonObject.optInt(mStatusCode);

        if (status_code == 200) {
            // The data value is kept because it forms the first part of the decryption key for
            // zip_info and the thumbnail URLs.
            AppConfig.getInstance().setData(mConfigJsonObject.optString(mSecretData));
            JSONObject mInfoJsonObj = mConfigJsonObject.optJSONObject(mInformation);

            Logger.log(LOG, "mConfigJsonObject mInfoJsonObj 000");

            // If information is absent, mInfoJsonObj is null and this call throws, which leads to
            // the fallback in OnSuccessResponse.
            AppConfig.getInstance().setThumbnail(mInfoJsonObj.optString(mThumbnail));
            AppConfig.getInstance().setYt_thumb_url(mInfoJsonObj.optString(mYT_thumb_url));
            Logger.log(LOG, "mConfigJsonObject " + AppConfig.getInstance().getThumbnail() + ", " + AppConfig.getInstance().getYt_thumb_url());

            // The error flag removes a stale stored list when the reply has no non-empty
            // latest_video_id array; search_key_words below follows the same pattern with an
            // object.
            boolean error = true;
            if (mConfigJsonObject.has("latest_video_id")) {
                JSONArray jsonArray = mConfigJsonObject.optJSONArray("latest_video_id");
                if (jsonArray != null && jsonArray.length() > 0) {
                    PreferenceData.getInstance().setStringData("latest_video_id", "" + jsonArray.toString());
                    error = false;
                }
            }

            if (error && PreferenceData.getInstance().IsKeyContains("latest_video_id")) {
                PreferenceData.getInstance().removeKey("latest_video_id");
            }

            error = true;
            if (mConfigJsonObject.has("search_key_words")) {
                JSONObject jsonObject = mConfigJsonObject.optJSONObject("search_key_words");
                if (jsonObject != null) {
                    PreferenceData.getInstance().setStringData("search_key_words", "" + jsonObject.toString());
                    error = false;
                }
            }

            if (error && PreferenceData.getInstance().IsKeyContains("search_key_words")) {
                PreferenceData.getInstance().removeKey("search_key_words");
            }

            Logger.log(LOG, "mConfigJsonObject mInfoJsonObj 111");

            // The server versions are stored here, before any new plist is downloaded; a value
            // such as "2.5" is stored as 2.5f, and a non-numeric value throws and triggers the
            // fallback.
            if (mInfoJsonObj.has(mVersion) && !CommonUtils.isNullOrEmpty(mInfoJsonObj.optString(mVersion))) {
                PreferenceData.getInstance().setVersionData("version_new", Float.parseFloat(mInfoJsonObj.optString(mVersion)));
            }

            Logger.log(LOG, "mConfigJsonObject mInfoJsonObj 222");

            if (mInfoJsonObj.has(mVideo_Version) && !CommonUtils.isNullOrEmpty(mInfoJsonObj.optString(mVideo_Version))) {
                PreferenceData.getInstance().setVersionData("new_video_version", Float.parseFloat(mInfoJsonObj.optString(mVideo_Version)));
            }

            Logger.log(LOG, "mConfigJsonObject mInfoJsonObj 3333");

            JSONObject mListJsonObj = mInfoJsonObj.optJSONObject(mList);
            AppConfig.getInstance().setFlag(mListJsonObj.optInt(mFlag));
            AppConfig.getInstance().setZipInfo(mListJsonObj.optString(mZIPInfo));

            Logger.log(LOG, "mConfigJsonObject mInfoJsonObj 4444");


            // The more-apps list is saved to its own file only when its flag is 1 and the array
            // has entries; if the flag is 1 but the array is missing, the call on null throws and
            // OnSuccessResponse falls back.
            if (mListJsonObj.optInt(mMoreAppsFlag) == 1 && mListJsonObj.optJSONArray(mMoreApps).length() > 0) {
                FileManager.getInstance().writePlistFile(ConfigDataActivity.this, mListJsonObj.optString(mMoreApps), FileManager.getInstance().mMoreAppsFileName);
            }

            // A flag other than 1 means no new plist is downloaded; the cached or bundled plist is
            // used, after an optional update of new video details.
            if (AppConfig.getInstance().getFlag() != 1) {
                Logger.log(LOG, "ParsePlistData ConfigAPIJSON 200 flag not 1");

                if (mInfoJsonObj.has("newvideodetails")) {
                    JSONArray newVideoArray = mInfoJsonObj.optJSONArray("newvideodetails");
                    if (newVideoArray.length() > 0) {

                        // The task updates the plist and then calls VideosUpdatedToPlistFile; the
                        // return stops AccessDataFromSource from also running now, so the plist is
                        // loaded once.
                        new NewVideoDetailsTask(false, this).execute(mInfoJsonObj);
                        return;
                    }
                }
                AccessDataFromSource();

            } else {
                // The key is the server data value plus a constant suffix, the same key
                // SetEncryptedUrlFromJsonResponse builds; zip_info decrypts to the download URL of
                // the new plist.
                mEncryptDecrypt.SetSecretKey(AppConfig.getInstance().getData() + "YOUR_SECRET_KEY_SUFFIX");
                String mZipInfoUrl = new String(mEncryptDecrypt.decrypt(AppConfig.getInstance().getZipInfo()));
                Logger.log(LOG, "ParsePlistData ConfigAPIJSON mZipInfoUrl " + mZipInfoUrl);

                // The reply comes back with request code 2, handled in OnSuccessResponse or
                // OnErrorResponse.
                VolleyRequestManager.getInstance().PlistZibRequest(mZipInfoUrl, this, CHECK_PLIST_DOWNLOADED);

            }

        } else {
            Logger.log(LOG, "ParsePlistData ConfigAPIJSON not 200");
            AccessDataFromSource();
        }

    }


    @Override
    public void VideosUpdatedToPlistFile() {
        AccessDataFromSource();
    }

    @Override
    public void OnErrorResponse(int mRequest) {
        try {
            Logger.log(LOG, "OnErrorResponse " + mRequest);
            switch (mRequest) {
                case CHECK_PLIST_UPDATED:
                case CHECK_PLIST_DOWNLOADED:
                    restoreSentVersions();
                    AccessDataFromSource();
                    break;

                case 9:
                    Logger.log(LOG, "response 9 error " + mRequest);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int OnTimeOutResponse() {
        // Returns a fixed 5000 to the request manager whenever it asks.
        return 5000;
    }

    /**
     * ConfigAPIJSON stores the server's versions before the newer plist is downloaded; when that
     * download or its parsing fails, the versions sent are stored again.
     */
    private void restoreSentVersions() {
        PreferenceData.getInstance().setVersionData("version_new", mSentVersion);
        PreferenceData.getInstance().setVersionData("new_video_version", mSentVideoVersion);
    }

    /**
     * Reports a connection only when an active network exists and is connected; a null active
     * network gives false.
     */
    public Boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    private void AccessDataFromSource() {
        // Prefers the cached plist file and uses the bundled resource only when no cached file is
        // reported.
        if (FileManager.getInstance().checkPlistIsAvailable(ConfigDataActivity.this)) {
            //Read the Plist data from the file folder (Case II)
            Logger.log(LOG, "AccessDataFromSource configPlistAPI from file " + isScreenON + ", " + isCompletion);
            ReadPlistFromFileFolder(); // Case II
        } else {
            //Read the Plist data from the raw folder folder (Case I)
            Logger.log(LOG, "AccessDataFromSource configPlistAPI from raw folder " + isScreenON + ", " + isCompletion);
            ReadPlistFromRawFolder();
        }
    }

    /**
     * Loads the cached plist; if the read returns null nothing further happens here, so navigation
     * is not scheduled from this path.
     */
    private void ReadPlistFromFileFolder() {
        try {
            Logger.log(LOG, "ReadPlistFromFileFolder Case II");
            String PlistData = FileManager.getInstance().readPlistDataFromFile(ConfigDataActivity.this, FileManager.getInstance().mPlistFileName);

            if (PlistData != null) {
                // Runs before parsing so the base thumbnail URLs are set for setCustomAdData.
                ReadPlistApiFromFileFolder();

                ParsePlistData(PlistData);
            }
        } catch (Exception e) {
            // An unreadable or malformed cached plist is replaced by the bundled one.
            e.printStackTrace();
            // ParsePlistData rethrows parse failures as IllegalStateException, which lands here
            // and switches to the bundled plist.
            ReadPlistFromRawFolder();
        }
    }

    /**
     * Restores the thumbnail URLs from the saved config reply, decrypting them with the server key
     * when that reply had status 200 and using the bundled constants otherwise.
     */
    private void ReadPlistApiFromFileFolder() {
        try {
            String PlistAPIData = FileManager.getInstance().readPlistDataFromFile(ConfigDataActivity.this, FileManager.getInstance().mPlistAPIFileName);

            if (PlistAPIData != null) {
                // This is the full reply written by ConfigAPIJSON, so it has the same status_code,
                // data and information keys.
                JSONObject mInfoJsonObj = new JSONObject(PlistAPIData);
                Logger.log(LOG, "ReadPlistApiFromFileFolderInfoJsonObj " + mInfoJsonObj.toString());
                int status_code = mInfoJsonObj.optInt(mStatusCode);
                if (status_code == 200) {
                    AppConfig.getInstance().setData(mInfoJsonObj.optString(mSecretData));

                    JSONObject mInfoObj = mInfoJsonObj.optJSONObject(mInformation);
                    Logger.log(LOG, "mInfoJsonObj thumb urls " + mInfoObj.toString());
                    AppConfig.getInstance().setThumbnail(mInfoObj.optString(mThumbnail));
                    AppConfig.getInstance().setYt_thumb_url(mInfoObj.optString(mYT_thumb_url));

                    // decrypt urls and set
                    SetEncryptedUrlFromJsonResponse();

                } else {
                    // A non-200 reply, a missing file or any exception leaves the URLs to the
                    // constants in SetEncryptedURL.
                    SetEncryptedURL();
                }
            } else {
                SetEncryptedURL();
            }

        } catch (Exception e) {
            e.printStackTrace();
            SetEncryptedURL();
        }
    }

    private void ReadPlistFromRawFolder() {
        try {
            Logger.log(LOG, "ReadPlistFromRawFolder Case I");
            // The buffer is sized by available() and filled with one read call, and the bytes
            // become a String in the default charset.
            InputStream inputStream = getResources().openRawResource(R.raw.data_hindi);
            int size = 0;
            byte[] buffer = null;
            size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            String plistData = new String(buffer);
            //Write the Original Data to the Path of the file
            FileManager.getInstance().writePlistFile(ConfigDataActivity.this, plistData, FileManager.getInstance().mPlistFileName);
            // The bundled plist has just been copied to the cache file, so later calls of
            // AccessDataFromSource find it there.
            inputStream.close();

            // URLs are set before parsing for the same reason as on the other load paths.
            SetEncryptedURL();

            ParsePlistData(plistData);
            // The version is set to 1.0 only if it has never been stored, so a stored server
            // version is kept.
            if (!PreferenceData.getInstance().IsKeyContains("version_new")) {
                PreferenceData.getInstance().setVersionData("version_new", 1.0f);
            }

        } catch (Exception e) {
            // Failures here are only logged; if ParsePlistData throws, no navigation is scheduled.
            e.printStackTrace();
        }
    }

    /**
     * Sets the base thumbnail URLs from constants built into the app, for use when no usable
     * server reply is stored.
     */
    private void SetEncryptedURL() {

        try {

            Logger.log(LOG, "SetEncryptedURL ");
            // The key is built from two constant parts, unlike SetEncryptedUrlFromJsonResponse,
            // whose first part comes from the server.
            mEncryptDecrypt.SetSecretKey("YOUR_SECRET_KEY_PREFIX" + "YOUR_SECRET_KEY_SUFFIX");

            // Each constant ciphertext is decrypted with that key and turned into a String; the
            // results go into AppDataManager.
            String mThumbnailUrl = new String(mEncryptDecrypt.decrypt("19f8370b47935199b64b538d98343c9b01eddbc050ab669a687ce922b742f59d2588777cb278573ce0d50977785f912f89fee22a1ab24924e412d7eb9dd69165"));

            String mYT_thumb_url = new String(mEncryptDecrypt.decrypt("620d90c1a8a4792c4441ad495f7249dbf776064651a18d40e8723940e9b732bb90d4aba7a77d7591b8353f7cc95cefc2"));

            Logger.log(LOG, "Remote thumb urls " + mYT_thumb_url + ", " + mThumbnailUrl);
            AppDataManager.getInstance().setmBaseThumbnailUrl(mThumbnailUrl);
            AppDataManager.getInstance().setmBaseYT_thumb_url(mYT_thumb_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrypts the thumbnail URLs held in AppConfig with the server key; it needs AppConfig data
     * and both URL values set first, by ConfigAPIJSON or ReadPlistApiFromFileFolder.
     */
    private void SetEncryptedUrlFromJsonResponse() {
        try {
            mEncryptDecrypt.SetSecretKey(AppConfig.getInstance().getData() + "YOUR_SECRET_KEY_SUFFIX");

            String ThumbUrl = new String(mEncryptDecrypt.decrypt(AppConfig.getInstance().getThumbnail()));
            String mYT_thumb_url = new String(mEncryptDecrypt.decrypt(AppConfig.getInstance().getYt_thumb_url()));
            Logger.log(LOG, "Local thumb urls mYT_thumb_url " + mYT_thumb_url + ", " + ThumbUrl);

            AppDataManager.getInstance().setmBaseThumbnailUrl(ThumbUrl);
            AppDataManager.getInstance().setmBaseYT_thumb_url(mYT_thumb_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. Plist data and categories are set before the configuration, ad and
     * Spotify data. setSpotifyData ends by scheduling navigation. A plist that cannot be parsed
     * throws IllegalStateException.
     */
    private void ParsePlistData(String PlistData) {
        // A null plist restarts loading through configPlistAPI, which requests the server again or
        // reads the cached or bundled plist.
        if (PlistData != null) {
            try {
                PlistParser mPlistParser = new PlistParser();
                LinkedHashMap<String, Object> mAllVideosList = mPlistParser.getData(PlistData);

                // The parsed map becomes the app-wide catalogue before categories are reset for
                // the current language.
                AppDataManager.getInstance().setPlistData(mAllVideosList);

                LanguageData.getInstance().ResetCategories(LocaleSettings.getLanguage(), ConfigDataActivity.this);
                setConfigurationData(mAllVideosList);
                setCustomAdData(PlistData);
                setSpotifyData(PlistData);
            } catch (Exception e) {
                e.printStackTrace();
                // Rethrown so callers can react: ReadPlistFromFileFolder switches to the bundled
                // plist and OnSuccessResponse restores versions and falls back.
                throw new IllegalStateException("plist not parsed", e);
            }
        } else {
            configPlistAPI();
        }
    }

    private void setSubscriptionData(String PlistData) {
        // Ignores its argument and only schedules navigation.
        CallNavigationToActivity();
    }

    /**
     * Picks at most one custom popup ad from the plist and stores it in CustomAdHolder; any
     * failure, such as a missing ads array, is logged and no ad is picked.
     */
    private void setCustomAdData(String PlistData) {
        try {
            // Stops early when the plist text is not valid JSON or custom ads are switched off.
            if (!CommonUtils.isJSONValid(PlistData) || !AdConfig.INSTANCE.isCustomAdShown())
                return;

            JSONObject jsonObject = new JSONObject(PlistData);

            JSONArray customadArray = jsonObject.optJSONArray("CustomAdsPopup-Android");
            Logger.log(LOG, "customadArrayafr " + customadArray.length());
            // Entries with AdPriority "0" are removed, and the index steps back after each removal
            // so the next entry is not skipped; for priorities [0, 0, 1] both zeros go and [1]
            // remains.
            for (int i = 0; i < customadArray.length(); i++) {
                if (customadArray.optJSONObject(i).optString("AdPriority").equalsIgnoreCase("0")) {
                    customadArray.remove(i);
                    i--;
                }
            }

            String type = null;

            boolean isNewUser = false;
            boolean isSpotifyFollow = false;

            int countCurrentSession = PreferenceData.getInstance().getData("session_count_key");

            // session_count_key is 0 only on the first call, which marks a new user and sets it to
            // 1, so later launches are treated as returning users.
            if (countCurrentSession == 0) {
                isNewUser = true;
                PreferenceData.getInstance().setData("session_count_key", 1);
            }
            Logger.log(LOG, "customadArrayafr2:: type " + type);
            if (!isNewUser) {
                // Check spotify Account is Connected
                isSpotifyFollow = PreferenceData.getInstance().getBooleanData("IsUserFollowSpotify");


                // Users who follow on Spotify no longer get ads for Spotify artists; len and k
                // step back after each removal so every entry is checked.
                if (isSpotifyFollow) {
                    int len = customadArray.length();
                    if (len > 0) {
                        for (int k = 0; k < len; k++) {
                            JSONObject infoObject = customadArray.optJSONObject(k);

                            if ((infoObject.optString("SchemaName").equalsIgnoreCase("com.spotify.music"))) {
                                if ((infoObject.optString("Type").equalsIgnoreCase("artist"))) {
                                    customadArray.remove(k);
                                    len--;
                                    k--;
                                }
                            }
                        }

                    }
                }

            }

            Logger.log(LOG, "customadArrayafr2:: " + customadArray.length());

            String followedIds = PreferenceData.getInstance().getStringData("spotify_follow_playlist_key");
            Logger.logInfo(LOG, "customadArrayafr::followedIds " + followedIds);

            // Playlist ads whose DeepLink is already in the followed playlist list are dropped,
            // for returning users only.
            if (!CommonUtils.isNullOrEmpty(followedIds) && followedIds.length() > 0) {

                ArrayList<String> followingList = JsonListConverter.getInstance().JSONArray2List(followedIds);
                Logger.logInfo(LOG, "customadArrayafr::followedIds2 " + followingList);
                if (!isNewUser && followingList.size() > 0) {
                    int len = customadArray.length();
                    if (len > 0) {
                        for (int k = 0; k < len; k++) {
                            JSONObject infoObject = customadArray.optJSONObject(k);

                            if ((infoObject.optString("Type").equalsIgnoreCase("playlist"))) {
                                if (followingList.contains(infoObject.optString("DeepLink"))) {
                                    customadArray.remove(k);
                                    len--;
                                    k--;
                                }
                            }

                        }

                    }
                }
            }

            Logger.log(LOG, "customadArrayafr3:: " + customadArray.length());

            // Nothing is stored when every entry was filtered out.
            if (customadArray.length() <= 0)
                return;


            CustomAd customAd = null;
            // A new user gets the first remaining ad with AdPriority "1"; if none has it, customAd
            // stays null and no ad is stored.
            if (isNewUser) {
                for (int j = 0; j < customadArray.length(); j++) {
                    if (customadArray.optJSONObject(j).optString("AdPriority").equalsIgnoreCase("1")) {
                        Gson converter = new Gson();
                        customAd = converter.fromJson(customadArray.get(j).toString(), CustomAd.class);
                        break;
                    }
                }

            } else {
                // Returning users get a uniformly random remaining ad: with 3 entries nextInt
                // gives 0, 1 or 2.
                int pos = new Random().nextInt((customadArray.length()));
                Logger.log(LOG, "customadArrayafr randomnumber:: " + pos);
                Gson converter = new Gson();
                customAd = converter.fromJson(customadArray.get(pos).toString(), CustomAd.class);
            }

            // The ad is stored only with an image name, image link and priority present.
            if (customAd != null && customAd.getImageName() != null && customAd.getImageLink() != null && customAd.getAdPriority() != null) {
                // The image name is relative to the base thumbnail URL, which is why every load
                // path sets that URL before parsing.
                customAd.setImageName(AppDataManager.getInstance().getmBaseThumbnailUrl() + customAd.getImageName());
                CustomAdHolder.INSTANCE.setCustomadDetails(customAd);
                Logger.log(LOG, "customadArrayafr " + customAd.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the saved refresh token, stores the first SpotifyMusic-Android entry in
     * SpotifyDataHolder, then schedules navigation.
     */
    private void setSpotifyData(String PlistData) {

        try {


            // The token key comes from a string resource, with "REFRESH_TOKEN_KEY" as the default.
            PreferenceData.getInstance().removeKey(ResourceHelper.Companion.getString(this, R.string.saved_refresh_token_key, "REFRESH_TOKEN_KEY"));

            JSONObject jsonObject = new JSONObject(PlistData);

            JSONArray contentArray = jsonObject.optJSONArray("SpotifyMusic-Android");

            Gson converter = new Gson();
            // Only element 0 is used; a missing array or entry throws, which is logged, and the
            // holder keeps its previous value.
            SpotifyMusicInfo info = converter.fromJson(contentArray.get(0).toString(), SpotifyMusicInfo.class);
            SpotifyDataHolder.INSTANCE.setSpotifyData(info);


            Logger.log(LOG, "SpotifyDataObj " + info.toString());

        } catch (Exception e) {
            Logger.log("saveViewCountResponse", "Exception>> " + e.getLocalizedMessage());

            e.printStackTrace();

        }


        // Outside the try, so navigation is scheduled even when the Spotify data cannot be read.
        CallNavigationToActivity();


    }

    /**
     * Copies the Configuration section into ConfigurationData; any exception stops the remaining
     * settings and is logged.
     */
    private void setConfigurationData(LinkedHashMap<String, Object> mAllVideosList) {

        try {
            if (mAllVideosList.containsKey("Configuration")) {

                ConfigurationData.getInstance().setIsConfigurationEnable(true);

                LinkedHashMap<String, Object> configurationMap = (LinkedHashMap<String, Object>) mAllVideosList.get("Configuration");

                // The limit comes from MaxDeviceDownloadLimit when present and non-empty, for
                // example "40" gives 40, and is 25 otherwise; a non-numeric value throws and skips
                // the rest of this section.
                if (configurationMap.containsKey("MaxDeviceDownloadLimit") && !CommonUtils.isNullOrEmpty(configurationMap.get("MaxDeviceDownloadLimit").toString())) {
                    ConfigurationData.getInstance().setFreeRegDownloadLimit(Integer.parseInt(configurationMap.get("MaxDeviceDownloadLimit").toString()));
                } else {
                    ConfigurationData.getInstance().setFreeRegDownloadLimit(25);
                }

                ConfigurationData.getInstance().setVideoAnanlyticsBySession(false);
                // Analytics by session is reset to false and turned on only for the exact value
                // "YES".
                if (configurationMap.containsKey("VideoAnanlyticsBySession")) {
                    String isVideoAnanlyticsBySession = configurationMap.get("VideoAnanlyticsBySession").toString();
                    if (!CommonUtils.isNullOrEmpty(isVideoAnanlyticsBySession) && isVideoAnanlyticsBySession.equals("YES"))
                        ConfigurationData.getInstance().setVideoAnanlyticsBySession(true);
                }
                // PrivacyUrl must be present; without it the call on null throws and the expiry
                // warning below is not set.
                ConfigurationData.getInstance().setPrivacyUrl(configurationMap.get("PrivacyUrl").toString());

                if (configurationMap.containsKey("DaysForSubscriptionExpiryDateWarning") && !CommonUtils.isNullOrEmpty(configurationMap.get("DaysForSubscriptionExpiryDateWarning").toString())) {
                    ConfigurationData.getInstance().setDaysForSubscriptionExpiryDateWarning(Integer.parseInt(configurationMap.get("DaysForSubscriptionExpiryDateWarning").toString()));
                }

            } else {
                // A plist without a Configuration section gets a limit of 30, not the 25 used when
                // only the limit key is missing.
                ConfigurationData.getInstance().setFreeRegDownloadLimit(30);
                ConfigurationData.getInstance().setIsConfigurationEnable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts a JSONObject into nested LinkedHashMaps and Lists; JSONObject.NULL yields an empty
     * map.
     */
    private LinkedHashMap<String, Object> jsonToMap(JSONObject json) throws JSONException {
        LinkedHashMap<String, Object> retMap = new LinkedHashMap<String, Object>();

        if (json != JSONObject.NULL) {
            retMap = toMap(json);
        }
        return retMap;
    }

    /**
     * Walks the keys in the object's iteration order, converting nested arrays to lists and
     * objects to maps recursively; for example {"a":[1,{"b":2}]} becomes {a=[1, {b=2}]}.
     */
    private LinkedHashMap<String, Object> toMap(JSONObject object) throws JSONException {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

        Iterator keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Converts each element in index order, recursing into nested arrays and objects the same way
     * toMap does.
     */
    private List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }


    /**
     * Marks loading done and navigates 1500 ms later if the activity is still showing; if it was
     * paused by then, onResume does the navigation.
     */
    private void CallNavigationToActivity() {

        // Pending requests are cleared because no further replies are needed once the plist is
        // handled.
        VolleyRequestManager.getInstance().setClearInstance();
        isCompletion = true;
        // isScreenON is only ever set back to true here, and only while the app is in the
        // foreground.
        if (AppConstants.IsAppInForeground) {
            isScreenON = true;
        }

        Logger.log(LOG, "NavigationManager called while no internet connections1 isScreenON " + this.isScreenON);
        Logger.log(LOG, "NavigationManager called while no internet connections1 PLIST_DATA_FETCHED_KEY " + PreferenceData.getInstance().getData(PLIST_DATA_FETCHED_KEY));

        UiThreadUtils.invokeOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Both flags are read when the runnable runs, not when it is posted, so a pause
                // during the 1500 ms stops it.
                if (isScreenON) {
                    // Checking and setting the preference flag keeps this and onResume from both
                    // navigating.
                    if (PreferenceData.getInstance().getData(PLIST_DATA_FETCHED_KEY) == 0) {
                        PreferenceData.getInstance().setData(PLIST_DATA_FETCHED_KEY, 1);
                        Logger.log(LOG, "NavigationManager called while no internet connections ");
                        releasePlayer();
                        ActivityNavigator.getInstance().setActivityResult(ConfigDataActivity.this, 20181, null);
                    }
                }

            }
        }, 1500);
    }

    /**
     * Safe to call more than once from the navigation paths and onDestroy, since it checks only
     * that player was created.
     */
    private void releasePlayer() {
        if (player != null)
            player.releasePlayer();
    }

    @Override
    protected void onStart() {
        Logger.log(LOG, "onStart ");
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        // The player is released and the view emptied before super.onDestroy so the video surface
        // does not outlive the activity.
        Logger.log(LOG, "onDestroy NavigationManager");
        releasePlayer();
        mEncryptDecrypt = null;
        mConnectionClass = null;

        if (simpleExoPlayerView != null)
            simpleExoPlayerView.removeAllViews();

        simpleExoPlayerView = null;


        super.onDestroy();
        Logger.log(LOG, "onDestroy");
    }

}
