/*
 * Routes navigation between the app's screens through one lazily created shared instance. Each
 * method builds an explicit or action Intent, attaches extras, and starts it, some with request
 * codes for onActivityResult; most then call overridePendingTransition(0, 0) to suppress the
 * transition. Shared state lives in static AppConstants flags and preference data.
 * setTimeUpActivity sets isTimesUpScreenCalled when ParentalControlActivity is on top, and
 * setParentalActivity reads that flag to pick its intent flags. Every method except settingsIntent
 * is synchronized.
 */
package com.syvinor.hindiapp.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvinor.hindiapp.activity.ConfigDataActivity;
import com.syvinor.hindiapp.activity.ForceUpdateActivity;
import com.syvinor.hindiapp.activity.HomeActivity;
import com.syvinor.hindiapp.activity.SettingsActivity;
import com.syvinor.hindiapp.activity.SplashActivity;
import com.syvinor.hindiapp.activity.SplashVideoActivity;
import com.syvinor.hindiapp.activity.YTHomeActivity;
import com.syvinor.hindiapp.activity.YTSearchActivity;
import com.syvinor.hindiapp.constant.ConstantKey;
import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.timer.ParentalControlActivity;
import com.syvinor.hindiapp.timer.TimesUpActivity;
import com.syvinor.hindiapp.utility.BackgroundMusicPlayer;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.youtube.YTPlayerActivity;

import app.constants.AppConstants;

public class ActivityNavigator {
    /**
     * Instance of ActivityNavigator object
     */
    private static ActivityNavigator mInstance = null;

    /**
     * To get the ActivityNavigator instance
     *
     * @return ActivityNavigator
     */
    public synchronized static ActivityNavigator getInstance() {
        // Creation happens inside the synchronized static method, so concurrent first calls cannot
        // build two instances.
        if (mInstance == null) {
            mInstance = new ActivityNavigator();
        }
        return mInstance;
    }


    /**
     * Acts only when AppDataManager holds no plist data; otherwise nothing happens. A null intent
     * defaults to SplashActivity, while a caller-supplied intent keeps its own target and extras.
     */
    public synchronized void reDirectSplashActivity(Activity mCurrentActivity, Intent intent) {
        if (intent == null)
            intent = new Intent(mCurrentActivity, SplashActivity.class);
        if (AppDataManager.getInstance().getPlistData() == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // setFlags replaces every flag set so far, so REORDER_TO_FRONT is dropped. Only
            // CLEAR_TOP, SINGLE_TOP and the NO_ANIMATION added next remain on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mCurrentActivity.startActivity(intent);
            // finish runs after startActivity, so the current screen leaves the back stack once
            // the splash launch is queued.
            mCurrentActivity.finish();
        }
    }

    public synchronized void setActivityResult(Activity mCurrentActivity, int RESULT_CODE,
                                               Intent intent) {

        // setResult must precede finish for the code and data to reach the caller's
        // onActivityResult.
        mCurrentActivity.setResult(RESULT_CODE, intent);
        mCurrentActivity.overridePendingTransition(0, 0);
        mCurrentActivity.finish();
    }

    public synchronized void setBroadcastDialog( Activity  mCurrentActivity,String downloadedVideo) {
        // Only receivers in this process that are registered with LocalBroadcastManager for this
        // action get the video name. The second extra carries its own key as its value.
        Intent messageIntent = new Intent(ConstantKey.BROAD_CAST_RECEIVER_ACTION_CODE);
        messageIntent.putExtra("downloaded_video_name", downloadedVideo);
        messageIntent.putExtra("local_broad_msg", "local_broad_msg");
        // Use LocalBroadcastManager if the message is only for your own app
        LocalBroadcastManager.getInstance(mCurrentActivity).sendBroadcast(messageIntent);
    }
    public synchronized void setCategoryActivity(Activity mCurrentActivity, int selectedCategoryPosition,
                                                 boolean isFromFTime) {
        // Sets the same static flag that setSettingsActivity sets before leaving the screen.
        AppConstants.mAppBgUnPause = true;
        Intent intent = new Intent(mCurrentActivity, YTHomeActivity.class);
        intent.putExtra("SelectedCatPos", selectedCategoryPosition);
        intent.putExtra("cat_lang_drop_down_key", isFromFTime);
        mCurrentActivity.startActivity(intent);
        mCurrentActivity.overridePendingTransition(0, 0);
    }

    public synchronized void setCloseActivity(Activity mCurrentActivity) {
        // Only suppresses the transition animation; it does not finish the activity.
        mCurrentActivity.overridePendingTransition(0, 0);
    }


    public synchronized void setForceUpdateActivity(Activity mCurrentActivity, int UpdateCode,
                                                    String mCurrentAppVersionName, String CurrentAppUpdateMessage, String CurrentAppUpdateTitle) {
        Intent intent = new Intent(mCurrentActivity, ForceUpdateActivity.class);
        intent.putExtra("UpdateCode", UpdateCode);
        intent.putExtra("VersionName", mCurrentAppVersionName);
        intent.putExtra("CurrentAppUpdateMessage", CurrentAppUpdateMessage);
        intent.putExtra("CurrentAppUpdateTitle", CurrentAppUpdateTitle);
        // Request code 20191 tags the result from ForceUpdateActivity. The other codes here are
        // 203 for settings, 20181 for config data, 20182 for the splash video and 20193 for the
        // player.
        mCurrentActivity.startActivityForResult(intent, 20191);
        mCurrentActivity.overridePendingTransition(0, 0);
    }


    public synchronized void setHomeScreenActivity(Activity mCurrentActivity) {
        Intent intent = new Intent(mCurrentActivity, HomeActivity.class);
        mCurrentActivity.startActivity(intent);
        mCurrentActivity.overridePendingTransition(0, 0);
        mCurrentActivity.finish();
    }

    //go to account  setting
    public synchronized void setNavigation2AccountSettings(Activity activity) {

        // Opens the system add-account screen in a new task. The account_types extra limits the
        // offered types to Google accounts.
        Intent intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_types", new String[]{"com.google"});
        activity.startActivity(intent);

    }

    //go to wifi activity
    public synchronized void setNavigation2wifiSettings(Activity activity) {
        activity.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
    }

    public synchronized void setParentalActivity(Activity mCurrentActivity, boolean isForFragment) {
        Intent intent = new Intent(mCurrentActivity, ParentalControlActivity.class);
        // When the times-up screen recorded that parental control was on top, CLEAR_TOP with
        // SINGLE_TOP reuses that existing instance. The following setFlags drops REORDER_TO_FRONT.
        // Otherwise a new instance is pushed.
        if (AppConstants.isTimesUpScreenCalled) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mCurrentActivity.startActivityForResult(intent, AppConstants.PARENTAL_RESULT);
        mCurrentActivity.overridePendingTransition(0, 0);
    }

    public synchronized void setSearchScreenActivity(Activity mCurrentActivity) {
        Intent intent = new Intent(mCurrentActivity, YTSearchActivity.class);
        mCurrentActivity.startActivity(intent);
        mCurrentActivity.overridePendingTransition(0, 0);
    }

    public synchronized void setSettingsActivity(Activity mCurrentActivity) {
        // Resets this preference to 0 before settings opens. The result comes back under request
        // code 203.
        PreferenceData.getInstance().setData("IsAppFromBackgroundSettings",0);
        AppConstants.mAppBgUnPause = true;
        Intent intent = new Intent(mCurrentActivity, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mCurrentActivity.startActivityForResult(intent, 203);
        mCurrentActivity.overridePendingTransition(0, 0);
    }

    public synchronized void setSplashScreenActivity(Activity mCurrentActivity) {
        Intent intent = new Intent(mCurrentActivity, ConfigDataActivity.class);
        mCurrentActivity.startActivityForResult(intent, 20181);
        mCurrentActivity.overridePendingTransition(0, 0);
    }

    public synchronized void setSplashVideoActivity(Activity mCurrentActivity) {
        Intent intent = new Intent(mCurrentActivity, SplashVideoActivity.class);
        mCurrentActivity.startActivityForResult(intent, 20182);
        mCurrentActivity.overridePendingTransition(0, 0);
    }

    public synchronized void setTimeUpActivity(Activity mCurrentActivity) {
        ComponentName cn = null;
        // Reads the class of the top activity in the app's first task. API 23 and above uses
        // getAppTasks; older versions use getRunningTasks(1). Any exception, such as an empty task
        // list, is printed and leaves cn null.
        try {
            ActivityManager am = (ActivityManager) mCurrentActivity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cn = am.getAppTasks().get(0).getTaskInfo().topActivity;
                } else {
                    cn = am.getRunningTasks(1).get(0).topActivity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Matches on a substring of the full class name, so a name ending in
        // timer.ParentalControlActivity sets the flag. The flag is not cleared anywhere in this
        // class.
        if (cn != null && !CommonUtils.isNullOrEmpty(cn.getClassName()) && cn.getClassName().contains("ParentalControlActivity")) {
            AppConstants.isTimesUpScreenCalled = true;
        }
        Intent intent = new Intent(mCurrentActivity, TimesUpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // As in setParentalActivity, setFlags discards REORDER_TO_FRONT. An existing
        // TimesUpActivity is then brought up through CLEAR_TOP and SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mCurrentActivity.startActivity(intent);
        mCurrentActivity.overridePendingTransition(0, 0);
    }

    public synchronized void setVideoPlayerActivity(Activity mCurrentActivity, Bundle player_property, Boolean isDialogShow) {
        // Background music is stopped before the player starts.
        BackgroundMusicPlayer.getInstance().stopMusic();
        Intent intent = new Intent(mCurrentActivity, YTPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // If a YTPlayerActivity already exists in the task, activities above it are cleared. The
        // player then receives the bundle under player_property.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("player_property", player_property);
        mCurrentActivity.startActivityForResult(intent, 20193);
        mCurrentActivity.overridePendingTransition(0, 0);
    }

    /**
     * Only builds the intent and does not start it. For a package named a.b, the data URI becomes
     * package:a.b, which the app-details settings action uses to show that app's page.
     */
    public Intent settingsIntent(Activity activity){
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        return intent;
    }

}
