/*
 * Shows a landscape-locked screen that plays the bundled asset "timesup.mp4" over the full screen
 * and offers a single unlock button. The button opens the parental flow through ActivityNavigator.
 * When that flow returns PARENTAL_RESULT with RESULT_OK, the activity sets the time-up flags in
 * AppConstants and finishes. The PlayerController in player is built in onCreate, paused in
 * onPause, reloaded or rebuilt in onResume and released in onDestroy. onPause also writes the
 * in-memory download progress map to preferences.
 */
package com.syvinor.hindiapp.timer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.activity.AppBaseActivity;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.manager.ActivityNavigator;
import com.syvinor.hindiapp.manager.AppManager;
import com.syvinor.hindiapp.player.PlayerController;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.SoundPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import app.constants.AppConstants;
import app.display.Logger;
import app.util.LayoutParamsHelper;

import java.util.Map;

import androidx.core.content.ContextCompat;

public class TimesUpActivity extends AppBaseActivity {

    private static final String log_tag = "TimesUpActivity";
    /**
     * Assigned only by playVideo, so it stays null if the PlayerController constructor throws;
     * onPause, onResume and onDestroy all test it for null before use.
     */
    private PlayerController player;
    /**
     * Always this once onCreate has run; the unlock listener reads it only when clicked, which is
     * after the assignment.
     */
    private Activity mContext;

    /**
     * Sizes the video container to ScreenMetrics width and height, then binds a new
     * PlayerController to player_view and loads the asset. Any exception is printed and swallowed,
     * so the screen can still appear without video.
     */
    private void playVideo() {
        try {

            FrameLayout fps_btn_props_layout = findViewById(R.id.videoSurfaceContainer);
            int width = ScreenMetrics.Width;
            int height = ScreenMetrics.Height;
            Logger.log(log_tag, "playVideo "+width+", "+height);
            LayoutParamsHelper.INSTANCE.setRelativeParams(fps_btn_props_layout, width, height);

            PlayerView playerView = findViewById(R.id.player_view);
            player = new PlayerController(this, playerView);
            Logger.log(log_tag, "playVideo path " + "asset:///timesup.mp4");

            player.setVideoSourcePath(this, "asset:///timesup.mp4", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each entry of mVideoDownloadProgressMap into SharedPreferences as an int under the
     * same key, with one apply per entry; an empty map writes nothing.
     */
    private void saveConstantData2Preference() {
        for (Map.Entry<String, Integer> value : AppConstants.mVideoDownloadProgressMap.entrySet())
            PreferenceData.getInstance().setData(value.getKey(), value.getValue());
    }

    private void setTimeLockParams() {

        Drawable image = ContextCompat.getDrawable(this, R.drawable.selector_vp_fullscreen_unlock_btn);

        // The button is 8.5% of screen height, or 12% on screens with DeviceRatio above 2; for a
        // height of 1080 that gives (int) 91.8 = 91, or (int) 129.6 = 129. The width then follows
        // the drawable's aspect ratio: at height 91, a 200x100 drawable gives 182.
        int height = (int) (ScreenMetrics.Height * 0.085f);
        if (ScreenMetrics.DeviceRatio > 2) {
            height = (int) (ScreenMetrics.Height * 0.12f);
        }

        // width that keeps the drawable's aspect ratio at this height
        float margin = (float) height / image.getIntrinsicHeight() * image.getIntrinsicWidth();

        ImageButton timeLockButton = findViewById(R.id.id_times_up_lock_btn);
        // The trailing arguments are 0, 15% of mLogoHeight twice, and 0.
        LayoutParamsHelper.INSTANCE.setRelativeParams(timeLockButton, (int) margin, height, 0, (int) (AppConstants.mLogoHeight * 0.15f), (int) (AppConstants.mLogoHeight * 0.15f), 0);

    }

    /**
     * Network changes are ignored on this screen.
     */
    @Override
    public void OnNetworkChanged(boolean isConnected) {
        
    }

    @Override
    public void OnDateTimeChanged() {
    }

    /**
     * The empty override skips the default finish, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-requests sensor landscape after every configuration change, as onCreate and onResume
        // also do.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        setContentView(R.layout.time_up_bg_lyt);
        // Called before setTimeLockParams and playVideo, which both read ScreenMetrics.
        AppController.getInstance().getDeviceMetrics();
        setTimeLockParams();

        playVideo();

        mContext = this;

        findViewById(R.id.id_times_up_lock_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.playSound(R.raw.gamebuttonclicked);
                // Starts the parental flow whose result arrives in onActivityResult.
                ActivityNavigator.getInstance().setParentalActivity(mContext,false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        Logger.log(log_tag, "onDestroy");
        // Releases the player before notifying the navigator and calling super.
        if (null != player) {
            player.releasePlayer();
        }
        ActivityNavigator.getInstance().setCloseActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConstants.IsAppInForeground = false;
        // Only pauses playback; the player is kept so onResume can reuse it.
        if (null != player) {
            player.getExoPlayer().setPlayWhenReady(false);
        }
        saveConstantData2Preference();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so the flag already reads false while the base class resumes.
        AppConstants.IsStartBgMusic = false;
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppConstants.IsAppInForeground = true;
        AppController.getInstance().setCurrentActivity(this);

        Logger.log(log_tag, "onResume ");

        try {
            // The else path runs when player is null, and also when checkActiveInternetViewShown
            // returns true. In the second case the old player is released before playVideo
            // assigns a new PlayerController to player.
            if (null != player && !AppManager.getInstance().getSubscriptionValidation().checkActiveInternetViewShown(this)) {
                PlayerView playerView = findViewById(R.id.player_view);
                playerView.setVisibility(View.VISIBLE);
                player.setVideoSourcePath(this, "asset:///timesup.mp4", false);
                Logger.log(log_tag, "onResume player is not null");

            } else {
                Logger.log(log_tag, "onResume player is null");
                if (null != player) {
                    player.releasePlayer();
                }
                playVideo();
            }

            // onResume runs on the UI thread, so Activity.runOnUiThread runs this at once rather
            // than posting it; any pending notification video id is cleared.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!CommonUtils.isNullOrEmpty(AppConstants.LocalNotificationVideoId)) {
                        AppConstants.LocalNotificationVideoId = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result leaves the screen open.
        if (requestCode == AppConstants.PARENTAL_RESULT && resultCode == RESULT_OK) {
            Logger.log(log_tag,"onActivityResult releasePlayer");
            AppConstants.Times_up = true;
            AppConstants.isTimesUpScreenCalled = false;
            // finish leads to onDestroy, which releases the player.
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lifecycle logging only; onStart and onStop do no other work.
        Logger.log(log_tag, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(log_tag, "onStop");
    }


}
