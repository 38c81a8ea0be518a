/*
 * Plays the bundled intro video full screen in landscape. When playback ends, it releases the
 * player and sets result code 20182 through ActivityNavigator. onPause records whether the screen
 * was still interactive, treating an off screen as a power-button press and an on screen as a home
 * press. onResume reads those flags to either set the video source again or move straight on. The
 * player is created in playVideo and released in navigateNextScreen or onDestroy; the field is set
 * to null afterwards, so later checks skip it.
 */
package com.syvinor.hindiapp.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.manager.ActivityNavigator;
import com.syvinor.hindiapp.player.PlayerController;
import com.syvinor.hindiapp.player.PlayerManager;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.google.android.exoplayer2.ui.PlayerView;
import app.display.Logger;
import app.constants.AppConstants;
import app.util.LayoutParamsHelper;

public class SplashVideoActivity extends AppBaseActivity implements PlayerManager.PlayerStateListener {
    private static final String LOG = SplashVideoActivity.class.getSimpleName();
    private PlayerController player = null;
    private PowerManager pm = null;
    /**
     * Set in onPause when the screen is still on at pause time. onResume then sets the video
     * source again.
     */
    private boolean IsHomeButtonPressed;
    /**
     * Set in onPause when the screen is off at pause time. onResume then skips the video and moves
     * on.
     */
    private boolean IsPowerButtonPressed;
    /**
     * Last screen state read in onPause or onResume. navigateNextScreen sets the result only while
     * this is true.
     */
    private boolean IsScreenON = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unregisterInternetEvents();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_splash_video);
        AppController.getInstance().getDeviceMetrics();

        // The DataFetched key is removed each time this activity is created.
        PreferenceData.getInstance().removeKey("DataFetched");

        playVideo();
    }


    private void playVideo() {

        try {
            int width = ScreenMetrics.Width;
            int height = ScreenMetrics.Height;

            Logger.log(LOG, "playVideo " + width + ", " + height);

            FrameLayout mSurfaceContainer = findViewById(R.id.videoSurfaceContainer);
            // The video container is sized to the full ScreenMetrics width and height.
            LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mSurfaceContainer, width, height);
            PlayerView playerView = findViewById(R.id.player_view);
            player = new PlayerController(this, playerView);

            String path = "asset:///introvideo.mp4";

            Logger.log(LOG, "playVideo path " + "playVideo " + path);
            player.setCallBackListener(this);
            // The callback listener is set before the source, so PlayerStateListener events reach
            // this activity.
            player.setVideoSourcePath(this, path, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onDestroy() {

        if (player != null) {
            player.releasePlayer();
            player = null;
        }

        pm = null;

        Logger.log(LOG, "onDestroy");
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Cleared here and set again in onResume. SplashActivity reads this flag when it reports a
        // notification launch.
        AppConstants.IsAppInForeground = false;

        if (player != null) {
            player.getExoPlayer().setPlayWhenReady(false);
        }

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        if (pm != null) {
            // isInteractive needs API 20 (KITKAT_WATCH). Older releases use isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                IsScreenON = pm.isInteractive();
            } else {
                IsScreenON = pm.isScreenOn();
            }
        }

        if (!IsScreenON) {
            IsPowerButtonPressed = true;
            IsHomeButtonPressed = false;
            Logger.log(LOG, "onPause IsScreenOff");
        } else {
            IsPowerButtonPressed = false;
            IsHomeButtonPressed = true;
            Logger.log(LOG, "onPause IsScreenOn");
        }

        Logger.log(LOG, "onPause " + IsScreenON + ", " + IsPowerButtonPressed + ", " + IsHomeButtonPressed);

    }

    @Override
    protected void onResume() {
        AppConstants.IsStartBgMusic = false;
        super.onResume();

        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Logger.log(LOG, "onResume " + ScreenMetrics.Width + ", " + ScreenMetrics.Height);

            AppConstants.IsAppInForeground = true;

            pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                IsScreenON = pm.isInteractive();
            } else {
                IsScreenON = pm.isScreenOn();
            }

            Logger.log(LOG, "onResume " + IsScreenON + ", " + IsPowerButtonPressed + ", " + IsHomeButtonPressed);

            // On the first resume both flags are false, so neither branch runs and the playback
            // started in onCreate continues.
            if (!IsPowerButtonPressed && IsHomeButtonPressed) {

                if (player != null) {
                    String path = "asset:///introvideo.mp4";

                    Logger.log(LOG, "playVideo path " + "onResume " + path);
                    player.setCallBackListener(this);
                    player.setVideoSourcePath(this, path, false);
                }

            } else if (IsPowerButtonPressed) {
                navigateNextScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateNextScreen() {
        if (player != null) {
            player.releasePlayer();
            player = null;
        }

        // The result is set only if the last screen reading was on. When reached from onResume,
        // that is the value just read there.
        if (IsScreenON)
            ActivityNavigator.getInstance().setActivityResult(this, 20182, null);

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is requested again after every configuration change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void OnPlayerStateReady() {

    }

    @Override
    public void OnPlayerStateIdle() {

    }

    @Override
    public void OnPlayerStateBuffering() {

    }

    @Override
    public void OnPlayerStateEnd() {
        // The end of playback is the normal way off this screen.
        navigateNextScreen();
    }
}
