/*
 * Launch screen that counts app sessions, copies any local-notification video request from its
 * intent into AppConstants statics, and then registers itself with ActivityNavigator as the
 * home-screen activity. onCreate updates both session counters, then SetNavigation reads the
 * notification extras and calls initMetrics. initMetrics makes sure device_width/device_height are
 * stored before that navigation step, measuring them on the first layout pass when neither is
 * saved. handleIntent takes a video id directly, looks up its language, and ends in the same
 * initMetrics step.
 */
package com.syvinor.hindiapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.manager.AnalyticsManager;
import com.syvinor.hindiapp.manager.ActivityNavigator;
import com.syvinor.hindiapp.model.LanguageData;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.CommonUtils;
import app.display.Logger;
import app.constants.AppConstants;

public class SplashActivity extends AppBaseActivity {

    private static final String LOG = SplashActivity.class.getSimpleName();

    private void SetNavigation() {

        String mLocalNotifyVideoId = null;
        String mLocalNotifyVideoType = null;
        String mLocalNotifyVideoLang = null;
        boolean bLoadFromLocalNotification = false;

        // Each extra is removed after it is read, so later reads of this intent no longer find the
        // notification data.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().containsKey("local_notify_video_id")) {
                mLocalNotifyVideoId = getIntent().getExtras().getString("local_notify_video_id");
                getIntent().removeExtra("local_notify_video_id");
            }

            if (getIntent().getExtras().containsKey("local_notify_video_type")) {
                mLocalNotifyVideoType = getIntent().getExtras().getString("local_notify_video_type");
                getIntent().removeExtra("local_notify_video_type");
            }

            if (getIntent().getExtras().containsKey("Local_notify_lang_key")) {
                mLocalNotifyVideoLang = getIntent().getExtras().getString("Local_notify_lang_key");
                getIntent().removeExtra("Local_notify_lang_key");
            }

            if (getIntent().getExtras().containsKey("notify_from_local")) {
                bLoadFromLocalNotification = getIntent().getExtras().getBoolean("notify_from_local");
                getIntent().removeExtra("notify_from_local");
            }

        }

        Logger.log(LOG, "mLocalNotifyVideoId " + mLocalNotifyVideoId);

        // The video request is stored only when an id is present. Type and language are copied
        // as-is and may be null.
        if (!CommonUtils.isNullOrEmpty(mLocalNotifyVideoId)) {
            AppConstants.LocalNotificationVideoId = mLocalNotifyVideoId;
            AppConstants.LocalNotificationVideoType = mLocalNotifyVideoType;
            AppConstants.LocalNotificationVideoLanguage = mLocalNotifyVideoLang;

            Logger.log(LOG, "isNotificationFromLocal " + bLoadFromLocalNotification);

            // The app state reported with the event depends on the session and foreground flags. A
            // started session gives Active in the foreground and Background otherwise; a session
            // that has not started gives Inactive.
            if (bLoadFromLocalNotification) {
                String AppState = "";
                if (ConfigDataActivity.isSessionStarted) {
                    if (AppConstants.IsAppInForeground) {
                        AppState = "ApplicationStateActive";
                    } else {
                        AppState = "ApplicationStateBackground";
                    }
                } else {
                    AppState = "ApplicationStateInactive";
                }

                AppController.getInstance().trackFbEvent("LocalNotification"
                        , "LaunchVideoPlayer"
                        , "LaunchVideoPlayer"
                        , AppState, true);
            }
        }


        // initMetrics is called whether or not a notification was found.
        initMetrics();
    }


    /**
     * The video type is fixed to "1" and the language is looked up from the video id. With no id,
     * a Home variant event is tracked instead and no video request is stored.
     */
    private void handleIntent(String videoId) {

        String mLocalNotifyVideoId = videoId;

        Logger.log(LOG, "videoId " + mLocalNotifyVideoId);

        if (!CommonUtils.isNullOrEmpty(mLocalNotifyVideoId)) {

            String lang = LanguageData.getInstance().getLanguageFromVideoId(mLocalNotifyVideoId);

            AppConstants.LocalNotificationVideoId = mLocalNotifyVideoId;
            AppConstants.LocalNotificationVideoType = "1";
            AppConstants.LocalNotificationVideoLanguage = lang;

            AppController.getInstance().trackFbEvent("DynamicLinks"
                    , videoId
                    , videoId
                    , "VideoPlayer"
                    , true);
        } else {

            AnalyticsManager
                    .Companion
                    .getInstance()
                    .setEventName("DynamicLinks")
                    .setVariant("Home")
                    .startTracking();

        }

        initMetrics();
    }

    /**
     * Measurement happens only when both stored values are 0. If either one is set, navigation
     * proceeds at once with the saved values.
     */
    private void initMetrics() {
        int width = PreferenceData.getInstance().getData("device_width", 0);
        int height = PreferenceData.getInstance().getData("device_height", 0);

        if (((width == 0 && height == 0))) {
            final View rootView = findViewById(android.R.id.content);
            Logger.info("getDeviceMetrics", "initMetrics");
            // The content view has no size until its first layout, so the size is read in the
            // global layout callback.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // If the activity is finishing, the callback skips its work and the listener
                    // stays registered.
                    if (!isDestroyed() && !isFinishing()) {
                        int width = rootView.getWidth();
                        int height = rootView.getHeight();
                        Logger.info("getDeviceMetrics", "initMetrics width:: " + width);
                        Logger.info("getDeviceMetrics", "initMetrics height:: " + height);

                        // Storing the larger side as width and the smaller as height keeps the
                        // values landscape whatever the current orientation. For example, a
                        // 1080x2340 measure stores width 2340 and height 1080.
                        PreferenceData.getInstance().setData("device_width", Math.max(width, height));
                        PreferenceData.getInstance().setData("device_height", Math.min(width, height));

                        ActivityNavigator.getInstance().setHomeScreenActivity(SplashActivity.this);

                        // Removing the listener after the first successful run means the values
                        // are saved and navigation happens only once.
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                }
            });
        } else {
            ActivityNavigator.getInstance().setHomeScreenActivity(SplashActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int count;
        // Both counters start at 1 when their key is missing and otherwise go up by one on each
        // creation of this activity.
        if (PreferenceData.getInstance().IsKeyContains("app_session_count")) {
            count = PreferenceData.getInstance().getData("app_session_count") + 1;

        } else {
            count = 1;
        }

        PreferenceData.getInstance().setData("app_session_count", count);
        Logger.log(LOG, "getDynamicLink:countcount " + count);
        if (PreferenceData.getInstance().IsKeyContains("rate_us_app_session_count")) {
            count = PreferenceData.getInstance().getData("rate_us_app_session_count") + 1;
        } else {
            count = 1;
        }

        PreferenceData.getInstance().setData("rate_us_app_session_count", count);

        unregisterInternetEvents();
        SetNavigation();
    }


    @Override
    protected void onResume() {
        // This flag is cleared before the base onResume runs.
        AppConstants.IsStartBgMusic = false;
        super.onResume();
    }
}
