/*
 * Base activity that gives every subclass shared behaviour. It keeps a date/time receiver
 * registered from onCreate to onDestroy and a connectivity receiver from onResume to onPause. It
 * sets the app locale when the base context is attached, and pauses or resumes background music as
 * the activity leaves or enters the foreground. Connectivity is tracked both in the static
 * appLastInternetState, shared by all activities, and in a per-instance copy; the receiver
 * compares the two to choose between starting an InternetCheckTask, reporting through
 * OnNetworkChanged, or doing nothing. Snack bars are popup windows closed automatically by a
 * runnable posted on the activity's handler.
 */
package com.syvinor.hindiapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.syvinor.hindiapp.AsyncTask.InternetCheckTask;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.manager.LocaleContextWrapper;
import com.syvinor.hindiapp.model.ConfigurationData;
import com.syvinor.hindiapp.model.LanguageConfig;
import com.syvinor.hindiapp.model.LanguageData;
import com.syvinor.hindiapp.utility.BackgroundMusicPlayer;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.SnackBarHelper;
import com.syvinor.hindiapp.utility.UiThreadUtils;
import com.syvinor.hindiapp.volley.VolleyRequestManager;

import app.constants.AppConstants;
import app.locale.LocaleSettings;
import app.display.Logger;
import app.resources.ResourceHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class AppBaseActivity extends BaseLocaleActivity implements InternetCheckTask.InternetCheckListener {
  private static final String TAG = "AppBaseActivity";
  public static final  int SNACK_BAR_DURATION = 3000;
  public static final  int INTERNET_STATE_UNKNOWN = -1;
  public static final  int INTERNET_STATE_INACTIVE = 0;
  public static final  int INTERNET_STATE_ACTIVE = 1;
  /**
   * Static, so one value is shared by every activity instance; the connectivity receiver sets it
   * to INACTIVE, and the receiver compares it with each activity's own copy.
   */
  public static  int appLastInternetState = INTERNET_STATE_UNKNOWN;
  /**
   * Starts as a snapshot of the shared state at construction and is resynced in OnNetworkChanged.
   * An activity created while the shared state was INACTIVE still gets OnNetworkChanged(true) once
   * the shared state reads ACTIVE.
   */
  private  int activityLastInternetState;
  private  boolean canRegisterInternetEvents;
  private  boolean canRegisterDateTimeEvents;
  private  InternetCheckTask activeInternetTask;
  private  boolean isMobile;
  private  boolean overrideOnInternetCallback;
  /**
   * Set to null in onDestroy; showSnackBar and dismissSnackBar read it into a local and skip
   * handler work when it is null.
   */
  private  Handler mHandler;
  private  PopupWindow mSnackBarWindow;
  private  Runnable dismissSnackBarRunnable;
  private final  BroadcastReceiver mDateTimeReceiver;
  private  BroadcastReceiver mInternetReceiver;
   public AppBaseActivity() {
      this.activityLastInternetState = appLastInternetState;
      this.canRegisterInternetEvents = true;
      this.canRegisterDateTimeEvents = true;
      this.overrideOnInternetCallback = false;
      this.mHandler = new Handler();
      this.mSnackBarWindow = null;
      this.mDateTimeReceiver = new BroadcastReceiver() {
         public void onReceive(@Nullable Context context, @Nullable Intent intent) {
            if (intent != null && intent.getAction() != null) {
               String action = intent.getAction();
               if (action != null) {
                  // Only these two actions reach OnDateTimeChanged; they are also the only actions
                  // in the filter built by registerDateTimeReceiver.
                  if (action.equals("android.intent.action.TIME_SET")
                          || action.equals("android.intent.action.DATE_CHANGED")) {
                     AppBaseActivity.this.OnDateTimeChanged();
                  }
               }

            }
         }
      };
      this.mInternetReceiver = new BroadcastReceiver() {

         public void onReceive(Context context, @Nullable Intent intent) {
            Logger.logDebug("AppBaseActivity", "onReceive()");
            if (intent != null && intent.getAction() != null) {
               Logger.logDebug("AppBaseActivity", "onReceive() 12345");
               if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                  ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                  NetworkInfo activeNetwork;
                  if (cm != null) {
                     activeNetwork = cm.getActiveNetworkInfo();
                  } else {
                     activeNetwork = null;
                  }

                  // No connectivity service, no active network, or a network that is neither
                  // connected nor connecting all count as offline. The shared state is marked
                  // INACTIVE and subclasses are told at once, without any background check;
                  // isMobile is left unchanged.
                  if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                     Logger.logInfo("AppBaseActivity", "Internet:: not Connected -> OnNetworkChanged(false)");
                     AppBaseActivity.appLastInternetState = INTERNET_STATE_INACTIVE;
                     AppBaseActivity.this.OnNetworkChanged(false);
                     return;
                  }

                  Logger.logInfo("AppBaseActivity", "Internet:: isConnectedOrConnecting");
                  // Any active network type other than TYPE_MOBILE, for example Wi-Fi, counts as
                  // non-mobile.
                  boolean isMobileNetwork = true;
                  if (activeNetwork.getType() != ConnectivityManager.TYPE_MOBILE) {
                     isMobileNetwork = false;
                  }

                  AppBaseActivity.this.isMobile = isMobileNetwork;
                  // Example: the shared state is UNKNOWN or INACTIVE, so a background
                  // InternetCheckTask is started with this activity as its listener. If the shared
                  // state is ACTIVE but this activity still holds INACTIVE, OnNetworkChanged(true)
                  // is sent directly. That call resyncs the activity's copy, so the next broadcast
                  // reaches the do-nothing branch.
                  if (AppBaseActivity.appLastInternetState != INTERNET_STATE_ACTIVE) {
                     Logger.logInfo("AppBaseActivity", "Internet:: isConnectedOrConnecting -> checking network");
                     AppBaseActivity.this.startBgInternetTask();
                  } else if (AppBaseActivity.appLastInternetState != AppBaseActivity.this.activityLastInternetState) {
                     Logger.logInfo("AppBaseActivity", "Internet:: Connected -> send OnNetworkChanged(true)");
                     AppBaseActivity.this.OnNetworkChanged(true);
                  } else {
                     Logger.logInfo("AppBaseActivity", "Internet:: Connected -> do nothing");
                  }
               }
            }

         }
      };
      this.dismissSnackBarRunnable = new Runnable() {
         public final void run() {
            // Skips the dismiss if the delayed runnable fires after the activity has started
            // finishing or has been destroyed.
            if (!AppBaseActivity.this.isFinishing() && !AppBaseActivity.this.isDestroyed()) {
               AppBaseActivity.this.dismissSnackBar();
            }
         }
      };
   }

   public boolean isMobile() {
      return this.isMobile;
   }

   private final void initGlobalData() {
      // A primary colour of 0 is taken to mean the language theme has not been set up yet.
      if (LanguageConfig.getInstance().mLangPrimaryColor == 0) {
         LanguageConfig.getInstance().initTheme(this, LocaleSettings.getLanguage());
      }

      // Computed once per process, because the value lives in a static field. Example: with a
      // Height of 2000 the header is 240; on a device whose DeviceRatio is below 1.5 it becomes
      // 190.
      if (AppConstants.mMenuHeaderHeight <= 0) {
         AppConstants.mMenuHeaderHeight = (int)(ScreenMetrics.Height * 0.12F);
         if (ScreenMetrics.DeviceRatio < 1.5D) {
            AppConstants.mMenuHeaderHeight = (int)(ScreenMetrics.Height * 0.095F);
         }
      }

   }

   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Paired with unregisterDateTimeReceiver in onDestroy. Both read canRegisterDateTimeEvents,
      // so the flag should keep the same value between the two calls.
      this.registerDateTimeReceiver();
      this.initGlobalData();
   }

   protected void onStop() {
      super.onStop();
      this.dismissSnackBar();
   }

   protected void onDestroy() {
      super.onDestroy();
      // From here on, showSnackBar posts no auto-dismiss and dismissSnackBar removes no callbacks.
      this.mHandler = (Handler)null;
      this.unregisterDateTimeReceiver();
      // A check that is still pending is cancelled with interruption, so it does not report back
      // to a destroyed activity.
      AsyncTask task = (AsyncTask)this.activeInternetTask;
      if (task != null && !task.isCancelled()) {
         this.activeInternetTask.cancel(true);
      }

   }

   /**
    * Synchronized with the showSnackBar overloads. It removes any pending auto-dismiss first, so a
    * stale runnable cannot close a later snack bar. The window reference is cleared only when the
    * window was still showing.
    */
   public synchronized void dismissSnackBar() {
      Handler handler = this.mHandler;
      if (handler != null) {
         handler.removeCallbacks(this.dismissSnackBarRunnable);
      }

      PopupWindow snackBarWindow = this.mSnackBarWindow;
      if (snackBarWindow != null && snackBarWindow.isShowing()) {
         this.mSnackBarWindow.dismiss();
         this.mSnackBarWindow = (PopupWindow)null;
      }
   }

   private final void registerDateTimeReceiver() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.TIME_SET");
      filter.addAction("android.intent.action.DATE_CHANGED");
      if (this.canRegisterDateTimeEvents) {
         this.registerReceiver(this.mDateTimeReceiver, filter);
      }

   }

   private final  void registerInternetReceiver() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      if (this.canRegisterInternetEvents) {
         this.registerReceiver(this.mInternetReceiver, filter);
      }

   }

   private final  void unregisterDateTimeReceiver() {
      if (this.canRegisterDateTimeEvents) {
         this.unregisterReceiver(this.mDateTimeReceiver);
      }

   }

   /**
    * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, for
    * example if the flag changed after onResume; that exception is caught and logged here.
    */
   private final  void unregisterIntentReceiver() {
      if (this.canRegisterInternetEvents) {
         try {
            this.unregisterReceiver(this.mInternetReceiver);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         }
      }

   }


   protected void onPause() {
      super.onPause();
      Logger.logDebug("AppBaseActivity", "onPause");
      AppConstants.IsAppInForeground = false;
      AppConstants.IsHomeButtonPressed = true;
      // The check runs after 100 ms, so switching to another activity whose onResume sets
      // IsAppInForeground back to true keeps the music playing. Music is paused only when the app
      // has really left the foreground or background music is turned off.
      UiThreadUtils.invokeOnUiThread(new Runnable() {
         public final void run() {
            if (!AppConstants.IsAppInForeground || !AppConstants.IsStartBgMusic) {
               BackgroundMusicPlayer.getInstance().pauseMusic();
            }

         }
      }, 100L);
      this.unregisterIntentReceiver();
   }

   protected void onResume() {
      super.onResume();
      Logger.logDebug("AppBaseActivity", "onResume");
      // Calling this on resume re-applies the hidden system UI, even if no focus event arrives.
      this.onWindowFocusChanged(true);
      AppConstants.IsAppInForeground = true;
      AppConstants.IsHomeButtonPressed = false;
      // Records this activity as the current one, so AppController refers to the activity on
      // screen.
      AppController.getInstance().setCurrentActivity(this);

      if (AppConstants.IsStartBgMusic) {
         BackgroundMusicPlayer.getInstance().resumeMusic((Context)this);
      }

      // Registered on resume and removed in onPause, so only the visible activity reacts to
      // connectivity changes.
      this.registerInternetReceiver();
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      if (!hasFocus) {
         return;
      }

      View decorView;
      if (this.getWindow() == null || (decorView = this.getWindow().getDecorView()) == null) {
         return;
      }
      AppController.getInstance().hideSystemUI(decorView);

   }

   protected void attachBaseContext(Context base) {
      // Runs only until a localization language has been stored. A single-language build uses the
      // fixed LANGUAGE_APP_INDEX code. A multi-language build uses the device language if it is
      // among the loaded codes, for example "hi", and otherwise the first code.
      if (!PreferenceData.getInstance().IsKeyContains("com.syvinor.hindiapp.app_localization_lang")) {
         List<String> localsList = Arrays.asList(LanguageConfig.getInstance().LoadedLocalizationCode);
         String deviceLanguage = Locale.getDefault().getLanguage();

         if (!LocaleSettings.IS_MULTIPLE_LANGUAGE) {
            LocaleSettings.setLocaleLanguage(LanguageConfig.getInstance().LocalizationCode[LocaleSettings.LANGUAGE_APP_INDEX]);
         } else if (localsList.contains(deviceLanguage)) {
            LocaleSettings.setLocaleLanguage(deviceLanguage);
         } else {
            LocaleSettings.setLocaleLanguage(LanguageConfig.getInstance().LocalizationCode[0]);
         }

         Logger.logInfo("AppBaseActivity","Internet:: not Connected -> getLocaleLanguage(false)" + LocaleSettings.getLocaleLanguage());
         // The content language is derived from the chosen locale only when none is stored yet.
         if (!PreferenceData.getInstance().IsKeyContains(LocaleSettings.LANGUAGE_kEY)) {
            LocaleSettings.setLanguage(LanguageData.getInstance().getLanguageIFromLocalizationCode(LocaleSettings.getLocaleLanguage()));
         }
         // The chosen locale code has to appear in LocalizationCode; its position picks the
         // matching entry in languageIdsList for the analytics event.
         int index = Arrays.asList(LanguageConfig.getInstance().LocalizationCode).indexOf(LocaleSettings.getLocaleLanguage());
         String languageName = LanguageConfig.getInstance().languageIdsList[index];
         AppController.getInstance().trackFbEvent("AppLanguage", languageName, languageName, "App Launch", true);
         AppController.getInstance().trackFbEvent("VideoLanguage", LocaleSettings.getLanguage(), LocaleSettings.getLanguage(), "App Launch", true);
      }

      // Applied on every attach, not only on first launch, so each activity's resources use the
      // current locale language.
      base = LocaleContextWrapper.refreshLocale(base, LocaleSettings.getLocaleLanguage(), 1);
      super.attachBaseContext(base);
   }

   /**
    * Only sets the flag; no other method here reads overrideOnInternetCallback.
    */
   public void overrideInternetCallback() {
      this.overrideOnInternetCallback = true;
   }

   /**
    * These flags are read when the receivers are registered and unregistered. To take effect they
    * must be set before onCreate (date/time) or onResume (internet).
    */
   public void registerDateTimeEvents() {
      this.canRegisterDateTimeEvents = true;
   }

   public void registerInternetEvents() {
      this.canRegisterInternetEvents = true;
   }

   public void unregisterDateTimeEvents() {
      this.canRegisterDateTimeEvents = false;
   }

   public void unregisterInternetEvents() {
      this.canRegisterInternetEvents = false;
   }

   /**
    * Hook for subclasses; the base version only logs.
    */
   public void OnDateTimeChanged() {
      Logger.logDebug("AppBaseActivity", "onDateTimeChanged base:: ");
   }

   @Override
   public void OnNetworkChanged(boolean isConnected) {
      Logger.logDebug("AppBaseActivity", "onNetworkChanged base:: " + isConnected);
      this.updateWatchCountWhileCameOnline(isConnected);
      this.activityLastInternetState = appLastInternetState;
   }

   private final void updateWatchCountWhileCameOnline(boolean isConnected) {
      // Acts only when this activity was not already ACTIVE and the new state is connected.
      if (this.activityLastInternetState != INTERNET_STATE_ACTIVE && isConnected) {
         // In session mode the count is sent at most once per process, guarded by the static flag,
         // and only if LocalStockUpload has been stored.
         if (ConfigurationData.getInstance().isVideoAnanlyticsBySession()) {
            if (!AppConstants.mEverySessionWatchCountUpdated && PreferenceData.getInstance().IsKeyContains("LocalStockUpload")) {
               AppConstants.mEverySessionWatchCountUpdated = true;
               VolleyRequestManager.getInstance().sendWatchCountToServer();
            }
         } else {
            PreferenceData preferenceData = PreferenceData.getInstance();

            // Integer division by 86400000 ms (one day): 90,000,000 ms elapsed gives 1, so the
            // count is sent; 80,000,000 ms gives 0, so it is not. A missing timestamp key also
            // means nothing is sent.
            boolean shouldSend;
            // at least one full day since the stored timestamp
            if (preferenceData.IsKeyContains("***viewedcounttimestamkey*&&&*") && (System.currentTimeMillis() - PreferenceData.getInstance().getTimeStamp("***viewedcounttimestamkey*&&&*")) / 86400000L > 0L) {
               shouldSend = true;
            } else {
               shouldSend = false;
            }

            if (shouldSend) {
               VolleyRequestManager.getInstance().sendWatchCountToServer();
            }
         }

      }
   }

   /**
    * The reference is kept so onDestroy can cancel the task; this activity is passed in as the
    * task's listener.
    */
   public  void startBgInternetTask() {
      this.activeInternetTask = new InternetCheckTask(this);
      this.activeInternetTask.execute(new Void[0]);
   }

   /**
    * Uses the language's gradient colour and the default duration of 3000 ms.
    */
   public synchronized void showSnackBar(@Nullable String message) {
      int color = ResourceHelper.Companion.getColor(this, Integer.valueOf(LanguageConfig.getInstance().mLangGradientColor));
      this.showSnackBar(message, color, SNACK_BAR_DURATION);
   }

   public synchronized void showSnackBar(@Nullable String message, @ColorInt  int colorValue) {
      this.showSnackBar(message, colorValue, SNACK_BAR_DURATION);
   }

   /**
    * Any current snack bar and its pending dismiss are cleared first, so at most one window and
    * one timer are active. The timer is skipped if the handler has already been released in
    * onDestroy.
    */
   public synchronized void showSnackBar(@Nullable String message, @ColorInt  int colorValue, int durationMillis) {
      this.dismissSnackBar();
      this.mSnackBarWindow = SnackBarHelper.Companion.createAndShowSnackBar(this, message, colorValue);
      Handler handler = this.mHandler;
      if (handler != null) {
         handler.postDelayed(this.dismissSnackBarRunnable, (long)durationMillis);
      }

   }

   /**
    * True only while a window is held and still on screen.
    */
   public synchronized  boolean isSnackBarShowing() {
      return this.mSnackBarWindow != null && this.mSnackBarWindow.isShowing();
   }
}
