/*
 * Runs the settings screen: it builds a centred grid of eight buttons under a header, with sizes
 * taken from the screen metrics and the header height. Each button reports its request code to
 * onButtonClick, which opens a fragment in the settings container on the back stack, shows a
 * dialog, or opens the browser or a support mail. Back presses pop that fragment stack and restore
 * the button panel and header title, or return a result once the stack is empty. While the screen
 * is resumed, a local broadcast receiver turns download notices into a snackbar. On creation it
 * can also show a first-visit help overlay and start an in-app review once enough sessions have
 * been counted.
 */
package com.syvinor.hindiapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.constant.ConstantKey;
import com.syvinor.hindiapp.customview.CircledBgLayout;
import com.syvinor.hindiapp.customview.CustomButtonView2;
import com.syvinor.hindiapp.customview.CustomDropDownTextView;
import com.syvinor.hindiapp.customview.CustomHomeTabHeader;
import com.syvinor.hindiapp.customview.CustomTextDesign;
import com.syvinor.hindiapp.customview.HelpOverlayView;
import com.syvinor.hindiapp.dialog.LanguagePreferenceDialog;
import com.syvinor.hindiapp.dialog.ParentalControlDialog;
import com.syvinor.hindiapp.dialog.ShareDialogFragment;
import com.syvinor.hindiapp.fragment.AboutFragment;
import com.syvinor.hindiapp.fragment.GameSettingsFragment;
import com.syvinor.hindiapp.fragment.moreapps.MoreAppsFragment;
import com.syvinor.hindiapp.manager.ActivityNavigator;
import com.syvinor.hindiapp.manager.AppManager;
import com.syvinor.hindiapp.manager.LocaleContextWrapper;
import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.model.ConfigurationData;
import com.syvinor.hindiapp.model.LanguageConfig;
import com.syvinor.hindiapp.utility.MailUtil;
import com.syvinor.hindiapp.utility.NetworkChecker;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.SoundPlayer;
import com.syvinor.hindiapp.utility.UiThreadUtils;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.display.Logger;
import app.constants.AppConstants;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.AppNavigator;
import app.util.LayoutParamsHelper;
import listener.ButtonClickListener;
import listener.DialogDismissListener;
import listener.HelpScreenListener;
import listeners.SettingsCallbackListener;
import com.google.android.play.core.review.ReviewManager;
import n2.RequestReceiver;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import app.locale.LocaleSettings;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * Implements these listener interfaces so the buttons, dialogs, help overlay and broadcast
 * receiver created here can all call back into this one activity.
 */
public class SettingsActivity extends AppBaseActivity implements SettingsCallbackListener,
        DialogDismissListener, RequestReceiver.ReceiverListener, View.OnClickListener, HelpScreenListener,
        ParentalControlDialog.SubmitListener,ButtonClickListener {

    private static final String log = "SettingsActivity";

    /**
     * The request codes below become the ids of the buttons in setButtonsLayoutParam and are
     * matched in onButtonClick; only the eight listed in that method's table are laid out as
     * buttons.
     */
    private final int MANAGE_VIDEOS = 1001;

    private final int REMOVE_ADS = 1014;

    private final int PREFERENCE = 1002;

    private final int SOUND = 1003;

    private final int SUPPORT = 1004;

    private final int ABOUT = 1005;

    private final int HELP = 1006;

    private final int SHARE = 1007;

    private final int PRIVACY = 1008;

    private final int RATE_US = 1010;

    private final int LANGUAGE = 1012;

    private final int MOREAPPS = 1013;

    /**
     * Matched in onButtonClicked, where it pops the top settings fragment off the back stack.
     */
    public static final int CLOSE = 1000;

    /**
     * Static flag; it is set to false when PRIVACY_HOME arrives in onButtonClicked.
     */
    public static boolean IsShownDialog;

    public static final int PRIVACY_HOME = 1009;

    /**
     * Replaced in onCreate by the "refercode" extra, which defaults to 0. The value 20190 makes
     * onBackPress finish the screen even while fragments are stacked.
     */
    private int ReferCode = -1;
    /**
     * Set through setLanguageChanged and sent back as the "IsLanguageChanged" extra in
     * finishScreen.
     */
    private boolean IsLanguageChanged;

    /**
     * Sent back as the "ManageReferCode" extra in finishScreen.
     */
    public boolean isModified = false;

    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so notices
     * arrive only while the screen is resumed.
     */
    private RequestReceiver mRequestReceiver = new RequestReceiver();

    /**
     * Filled by setButtonParentParams and then read by setButtonsLayoutParam, so that method must
     * run first.
     */
    private int mSettingsWidth, mSettingsHeight, mSettingsBtnWidth, mSettingsBtnHeight;

    private ImageButton mSettingsHomeImgBtn;

    private CustomTextDesign mSettingsTextImg;

    /**
     * The fragment most recently placed in the settings container; onBackPress checks whether it
     * is an AboutFragment.
     */
    private Fragment currentCatFragment;

    /**
     * Shared by onClick and onButtonClick, so an accepted click on either path blocks both paths
     * for the next 600 ms.
     */
    private long mLastClickTime = 0;

    @Override
    public void OnDialogDownloadBtnClickListener(int reqCode) {
        // 211 is the request code that showRateThisDialog passes, so this routes that dialog's
        // callback to AppNavigator's rating intent.
        if (reqCode == 211){
            AppNavigator app = AppNavigator.INSTANCE;
            app.rateIntentForUrl(SettingsActivity.this,false);
        }
    }

    /**
     * Read and reset by the delayed task in onResume, which then closes the internet-required
     * view.
     */
    private boolean isNetworkDialogNeedToClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Without the shared plist data the screen asks to close itself.
        if (AppDataManager.getInstance().getPlistData() == null) {
            finish();
        }
        AppController.getInstance().getDeviceMetrics();
        // Clears the shared help-view list before the buttons are built, so that the overlay only
        // sees views registered by this screen.
        AppDataManager.getInstance().getmHelpView().clear();
        // The key is created as true only on the first visit; showHelpScreen reads it, and
        // mDoAfterHelpScreen later clears it.
        if(!PreferenceData.getInstance().IsKeyContains("SettingsFirstTime")){
            PreferenceData.getInstance().setBooleanData("SettingsFirstTime",true);
        }
        disableHeaderMenus();
        setHeaderParams();
        // setButtonParentParams builds the buttons, which may register help views, so it must run
        // before showHelpScreen creates the overlay from that list.
        setButtonParentParams();
        showHelpScreen();
        ReferCode = getIntent().getIntExtra("refercode", 0);

        // The review threshold is 5 sessions until the fifth-session flag is set, and 10 after
        // that. Example: a count of 5 with the flag unset sets the flag and starts the review;
        // after that, the count must reach 10 again once the flow has reset it to 0.
        int session_count = PreferenceData.getInstance().getData("rate_us_app_session_count");
        int app_session = PreferenceData.getInstance().getBooleanData("rate_us_called_fifth_session") ? 10 : 5;
        if (session_count >= app_session) {
            if (app_session == 5){
                PreferenceData.getInstance().setBooleanData("rate_us_called_fifth_session", true);
            }
            onReviewTask();
        }
    }

    private void onReviewTask(){
            // Requests review info first and launches the review flow only when that request
            // succeeds; the session counter is reset when the launched flow completes, whether or
            // not it succeeded.
            ReviewManager reviewManager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> managerInfoTask = reviewManager.requestReviewFlow();
            managerInfoTask.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Logger.debug(log, "ReviewManager " + task.isSuccessful());
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flowTask = reviewManager.launchReviewFlow(this, reviewInfo);
                    flowTask
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task2) {
                                    PreferenceData.getInstance().setData("rate_us_app_session_count", 0);
                                    Logger.debug(log, "ReviewManager describeContents:: " + reviewInfo.describeContents());
                                    if (task2.isSuccessful()) {
                                        reviewManager.requestReviewFlow();
                                    }
                                }
                            });
                } else {
                    Logger.debug(log, "ReviewManager False");
                }
            });
    }
    private ArrayList<String> getHelpContent() {
        // Chooses the help text array by whether several languages are enabled; the overlay pairs
        // these strings with the registered help views.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(
                LocaleSettings.IS_MULTIPLE_LANGUAGE ?  R.array.settings_help_content :
                        R.array.settings_help_content_single)));
    }

    @Override
    public void mDoAfterHelpScreen() {
        PreferenceData.getInstance().setBooleanData("SettingsFirstTime",false);
    }

    private void showHelpScreen() {
        // The overlay is added on top of the root layout only while the first-visit flag is true.
        if(PreferenceData.getInstance().getBooleanData("SettingsFirstTime")) {
            RelativeLayout helpLayout = findViewById(R.id.id_rootView);
            HelpOverlayView mHelpOverlay = new HelpOverlayView(SettingsActivity.this, AppDataManager.getInstance().getmHelpView(),
                    SettingsActivity.this, getHelpContent());
            helpLayout.addView(mHelpOverlay);
        }
    }
    /**
     * Copies every entry of the in-memory download-progress map into preferences under the same
     * key; onPause calls it so progress outlives the screen.
     */
    private void saveConstantData2Preference() {
        Map<String, Integer> hashMap = AppConstants.mVideoDownloadProgressMap;
        for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
            PreferenceData.getInstance().setData(entry.getKey(), entry.getValue().intValue());
        }
    }

    private void setHeaderParams() {
        CustomHomeTabHeader headerLay = findViewById(R.id.headerLyt);
        headerLay.setMenuHeadParams();
        headerLay.setTabChuChuLogoParams();
        headerLay.refreshLogo(0);
        // The logo is taken from languageIdsList at index 0 when several languages are enabled,
        // and at index 2 otherwise.
        Drawable drawable = ContextCompat.getDrawable(SettingsActivity.this ,
                LanguageConfig.getInstance().getChuChuLogo(
                        this,LanguageConfig.getInstance().languageIdsList[LocaleSettings.IS_MULTIPLE_LANGUAGE ? 0 : 2]));
        // The logo height is 90% of the header height, or 75% on devices whose ratio is below 1.5.
        // The width keeps the drawable's aspect: with a header of 100 px and a 200×100 drawable,
        // the height is 90 and the width is 90/100×200 = 180.
        int height = (int) (AppConstants.mMenuHeaderHeight * 0.90f);
        if(ScreenMetrics.DeviceRatio < 1.5){
           height = (int) (AppConstants.mMenuHeaderHeight * 0.75f);
        }
        float logoWidth = (float) height / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();

        Drawable homeBtnDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_clear_btn);
        // The home button is 80% of the header height, with its width scaled by the same aspect
        // rule, and it gets a margin of 18% of its own height.
        int homeBtnHeight = (int) (AppConstants.mMenuHeaderHeight * 0.80f);
        float homeBtnWidth = (float) homeBtnHeight / homeBtnDrawable.getIntrinsicHeight() * homeBtnDrawable.getIntrinsicWidth();

        mSettingsHomeImgBtn = findViewById(R.id.id_home_img_btn);
        mSettingsHomeImgBtn.setVisibility(View.VISIBLE);
        mSettingsHomeImgBtn.setOnClickListener(this);
        LayoutParamsHelper.INSTANCE.setRelativeParams(mSettingsHomeImgBtn,
                (int) homeBtnWidth, homeBtnHeight, 0,0, (int)(homeBtnHeight * 0.18f),0);

        // The title text size is 45% of the header height; logoWidth goes into the title's layout
        // params next to the logo.
        int textSize = (int) ((double) AppConstants.mMenuHeaderHeight * 0.45);
        mSettingsTextImg = findViewById(R.id.id_settings_text_img);
        mSettingsTextImg.setVisibility(View.VISIBLE);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mSettingsTextImg, 0,AppConstants.mMenuHeaderHeight, (int)logoWidth);
        mSettingsTextImg.SetAttributes(getApplicationContext(), textSize
                , getString(R.string.al_settings_btn).toUpperCase(),
                Color.parseColor("#ac0d80"));
        mSettingsTextImg.setTextAttributes(mSettingsTextImg,getString(R.string.al_settings_btn).toUpperCase());
    }

    private void finishScreen() {
        // Sets the background-unpause flag, then returns the language and modified flags through
        // ActivityNavigator with code 203.
        Logger.debug(log, "finishScreen IsLanguageChanged " + IsLanguageChanged + " isModified " + isModified);
        AppConstants.mAppBgUnPause = true;
        Intent data = new Intent();
        data.putExtra("IsLanguageChanged", IsLanguageChanged);
        data.putExtra("ManageReferCode", isModified);
        ActivityNavigator.getInstance().setActivityResult(this,203,data);
    }

    private boolean checkInternet() {
        // When there is no connection, shows the internet-required view with request code 1029 and
        // returns false, so callers skip the action.
        NetworkChecker networkChecker = NetworkChecker.getInstance();
        boolean connected = networkChecker.checkInternetConnection(SettingsActivity.this);
        if (!connected) {
            AppManager.getInstance().getSubscriptionValidation().setActiveInternetView(SettingsActivity.this, getString(R.string.al_act_internet_req_title)
                    , "", getString(R.string.al_internet_req_try_again_msg)
                    , getString(R.string.al_ok_btn), "", null, 1029);
            return false;
        }
        return true;
    }

    @Override
    public void OnCancelBtnClickListener(int reqCode) {

    }

    @Override
    public void onBackPressed() {
        // System back goes through the same path as the header's home button.
        onBackPress();
    }

    @Override
    protected void onResume() {
        // The music flag is set before super.onResume runs.
        AppConstants.IsStartBgMusic = true;
        super.onResume();
        Logger.debug(log, "onResume ");
        if (AppDataManager.getInstance().getPlistData() == null) {
            finish();
        }
        AppConstants.IsAppInForeground = true;
        AppController.getInstance().setCurrentActivity(SettingsActivity.this);
        // Locks the screen to sensor landscape on every resume; onConfigurationChanged requests
        // this again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mRequestReceiver.SetReceiverListener(SettingsActivity.this);
        LocalBroadcastManager.getInstance(SettingsActivity.this)
                .registerReceiver(mRequestReceiver, new IntentFilter(ConstantKey.BROAD_CAST_RECEIVER_ACTION_CODE));
        // After one second, if a download is still running, the download dialog is shown on
        // whichever activity is current at that moment.
        UiThreadUtils.invokeOnUiThread(() -> {
            if (AppConstants.IsDownloading) {
               ActivityNavigator.getInstance().setBroadcastDialog(
                           AppController.getInstance().getCurrentActivity(), AppConstants.DownloadedVideoName);
            }
        },1000L);
        // The network-view close task is scheduled only after the first-visit help has been
        // completed.
        if(!PreferenceData.getInstance().getBooleanData("SettingsFirstTime")) {
            UiThreadUtils.invokeOnUiThread(() -> {
                if(isNetworkDialogNeedToClose){
                    isNetworkDialogNeedToClose = false;
                    AppManager.getInstance().getSubscriptionValidation().closeActiveInternetView(SettingsActivity.this);
                }
            }, 1000L);
        }
    }

    private void onBackPress() {
        // With fragments on the stack, and unless the refer code is 20190, back pops one fragment
        // and shows the button panel again; otherwise the screen returns its result.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 && ReferCode != 20190) {
            if(currentCatFragment != null && currentCatFragment instanceof AboutFragment){
                String currentAppLang = LocaleSettings.getLocaleLanguage();
                // When leaving About, the locale is refreshed if the lang_ref string resource no
                // longer matches the stored locale language.
                if(!getString(R.string.lang_ref).equals(currentAppLang)){
                    LocaleContextWrapper.refreshLocale(this ,currentAppLang, 8);
                }
            }
            // Restores the home button background and the plain settings title that ABOUT and
            // MOREAPPS replace.
            mSettingsHomeImgBtn.setBackgroundResource(R.drawable.selector_clear_btn);
            mSettingsTextImg.setTextAttributes(mSettingsTextImg, getString(R.string.al_settings_btn).toUpperCase());
            getSupportFragmentManager().popBackStack();
            // The button panel fades back in over 50 ms.
            Transition fadeTransition = new Fade();
            fadeTransition.setDuration(50);
            fadeTransition.addTarget(R.id.id_settings_btn_panel);
            TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.id_settings_btn_panel), fadeTransition);
            findViewById(R.id.id_settings_btn_panel).setVisibility(View.VISIBLE);
        } else {
            finishScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(log, "onPause ");
        // Saves download progress before the screen leaves the foreground, then clears the
        // foreground flag used by OnRequestReceiver.
        saveConstantData2Preference();
        AppConstants.IsAppInForeground = false;
        AppConstants.IsHomeButtonPressed = true;
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(SettingsActivity.this).unregisterReceiver(mRequestReceiver);
    }

    @Override
    protected void onDestroy() {
        Logger.debug(log, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug(log, "onConfigurationChanged orientation : " + ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Asks for sensor landscape again after each configuration change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void OnSubmitBtnClickListener(int reqCode) {

    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come within 600 ms of the last accepted one. Example: clicks at 1000
        // ms and 1400 ms give a gap of 400, so the second is ignored; a click at 1700 ms (gap 700)
        // is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        onButtonClicked((int) v.getId());
    }

    @Override
    public void onButtonClicked(int viewId) {
        // The sound plays for every call; this path has no debounce of its own beyond onClick's.
        SoundPlayer.playSound(R.raw.gamebuttonclicked);
        Logger.debug(" childGroup", " viewId=" + viewId);
        if (viewId == CLOSE) {
            getSupportFragmentManager().popBackStack();
        } else if (viewId == PRIVACY_HOME) {
            IsShownDialog = false;
        } else if (viewId == R.id.id_home_img_btn) {
            onBackPress();
        }
    }

    @Override
    public void onButtonClick(int reqCode) {
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 600) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        SoundPlayer.playSound(R.raw.gamebuttonclicked);
        switch (reqCode) {
            case SUPPORT:
                AppController.getInstance().trackFbEvent("UI_Action", "Settings Support", "Settings Support", "Settings", true);
                // The support mail opens only when checkInternet succeeds; otherwise the
                // internet-required view is shown instead.
                if (checkInternet())
                    MailUtil.Companion.sendSupportMail(this);
                break;
            case SHARE:
                AppController.getInstance().trackFbEvent("UI_Action", "Settings Share", "Settings Share", "Settings", true);
                // Share replaces the container's content on the back stack and gets this activity
                // as its close listener, so back and CLOSE can pop it.
                ShareDialogFragment shareFrag = ShareDialogFragment.newInstance();
                shareFrag.setCloseButtonClickedListener(SettingsActivity.this);
                FragmentTransaction share_transaction = getSupportFragmentManager().beginTransaction();
                share_transaction.addToBackStack(null);
                share_transaction.replace(R.id.idSettingsViewContainer, shareFrag);
                share_transaction.commit();
                currentCatFragment = shareFrag;
                break;
            case PRIVACY:
                // A missing browser throws ActivityNotFoundException, which is caught here so the
                // screen stays open.
                try {
                    AppController.getInstance().trackFbEvent("UI_Action", "Settings Privacy", "Settings Privacy", "Settings", true);
                    AppNavigator.INSTANCE.openBrowser(this, ConfigurationData.getInstance().getPrivacyUrl());
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                break;
            case RATE_US:
                AppController.getInstance().trackFbEvent("UI_Action", "Settings Rate Us", "Settings Rate Us", "Settings", true);
                 // Shows the rating prompt whose callback arrives in
                 // OnDialogDownloadBtnClickListener with code 211.
                 showRateThisDialog();
                break;
            case ABOUT:
                AppController.getInstance().trackFbEvent("UI_Action", "Settings About", "Settings About", "Settings", true);
                // ABOUT and MOREAPPS swap the header title to their own name, and onBackPress
                // restores the settings title.
                mSettingsHomeImgBtn.setBackgroundResource(R.drawable.selector_clear_btn);
                mSettingsTextImg.setTextAttributes(mSettingsTextImg,getString(R.string.settings_about).toUpperCase());
                AboutFragment mabout = AboutFragment.Companion.newInstance();
                FragmentTransaction about_transaction = getSupportFragmentManager().beginTransaction();
                about_transaction.addToBackStack(null);
                about_transaction.replace(R.id.idSettingsViewContainer, mabout);
                about_transaction.commit();
                currentCatFragment = mabout;
                break;
            case SOUND:
                AppController.getInstance().trackFbEvent("UI_Action", "Settings Sound", "Settings Sound", "Settings", true);
                FragmentTransaction sound_transaction = getSupportFragmentManager().beginTransaction();
                GameSettingsFragment mSound = new GameSettingsFragment();
                sound_transaction.addToBackStack(null);
                sound_transaction.replace(R.id.idSettingsViewContainer, mSound);
                sound_transaction.commit();
                currentCatFragment =  mSound;
                break;
            case LANGUAGE:
                AppController.getInstance().trackFbEvent("UI_Action", "Settings Language", "Settings Language", "Settings", true);
                LanguagePreferenceDialog dialog = new LanguagePreferenceDialog();
                // The language dialog is shown as a DialogFragment and is not added to the
                // settings back stack.
                dialog.show(getSupportFragmentManager(),"LanguagePreferenceDialog");
                break;
            case MOREAPPS:
                AppController.getInstance().trackFbEvent("UI_Action", "Settings More Apps", "Settings More Apps", "Settings", true);
                mSettingsHomeImgBtn.setBackgroundResource(R.drawable.selector_clear_btn);
                mSettingsTextImg.setTextAttributes(mSettingsTextImg,getString(R.string.settings_moreapps).toUpperCase());
                MoreAppsFragment mMoreAppsFrag = new MoreAppsFragment();
                FragmentTransaction more_transaction = getSupportFragmentManager().beginTransaction();
                more_transaction.addToBackStack(null);
                more_transaction.replace(R.id.idSettingsViewContainer, mMoreAppsFrag);
                more_transaction.commit();
                currentCatFragment = mMoreAppsFrag;
                break;

            default:
                break;
        }
    }

    @Override
    public void OnRequestReceiver(String processName) {
        // Download notices are handled only while the app is in the foreground: the download flags
        // are reset and the process name is shown in a snackbar in the language's gradient colour.
        if (AppConstants.IsAppInForeground) {
            AppConstants.IsDownloading = false;
            AppConstants.mDownloadedVideoCount = 0;
            showSnackBar(processName, ContextCompat.getColor(this,
                    LanguageConfig.getInstance().mLangGradientColor));
        }
    }

    /*
     * Sizes the button panel below the header
     * and computes the size of the settings buttons
     */
    private void setButtonParentParams() {
        // The panel takes the full width and the height left below the header, and it is offset
        // down by the header height.
        mSettingsWidth = ScreenMetrics.Width;
        mSettingsHeight = ScreenMetrics.Height - AppConstants.mMenuHeaderHeight;
        RelativeLayout settingsBtnPanel = findViewById(R.id.id_settings_btn_panel);
        LayoutParamsHelper.INSTANCE.setRelativeParams(settingsBtnPanel, mSettingsWidth, mSettingsHeight, 0, AppConstants.mMenuHeaderHeight);
        Drawable drawable = ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_settings_btn_blue);

        // Button height is the panel height divided by 7.5 on large screens, or by 5.8 otherwise,
        // then reduced by 10%. Example: a 700 px panel on a normal screen gives 700/5.8 = 120,
        // then 108.
        if(ScreenMetrics.DeviceScreenSize.equals("large")) {
            mSettingsBtnHeight = (int) (mSettingsHeight / 7.5f);
        } else {
            mSettingsBtnHeight = (int) (mSettingsHeight / 5.8f);
        }
        mSettingsBtnHeight = (int) (((float) mSettingsBtnHeight) *0.90f);
        // The width keeps the blue button drawable's aspect: a height of 108 with a 300×150
        // drawable gives 108/150×300 = 216.
        mSettingsBtnWidth = (int) ((float) mSettingsBtnHeight
                / (drawable != null ? drawable.getIntrinsicHeight() : 0) * drawable.getIntrinsicWidth());

        setButtonsLayoutParam();
    }

    /**
     * get the settings button names from resources
     */

    private ArrayList<String> getButtonNames() {
            // Labels are read by position (btnNumber − 1), so this array's order must match the
            // rows of the button table.
            return new ArrayList<>(
                    Arrays.asList(getResources().getStringArray(R.array.settings_button_names)));
    }

    private void disableHeaderMenus() {
        // Hides the header's menu text and language drop-down, which are not used on this screen.
        LinearLayout menuLyt = findViewById(R.id.menuTxtHead);
        menuLyt.setVisibility(View.GONE);
        CustomDropDownTextView langDropDown = findViewById(R.id.id_lang_drop_down_txt);
        langDropDown.setVisibility(View.GONE);
    }

    /*
     * Lays out the eight settings buttons in horizontal rows of three,
     * centered in the button panel.
     * Button resources and labels are fetched from the arrays below.
     */
    public void setButtonsLayoutParam() {
        RelativeLayout btnsPanel = findViewById(R.id.id_settings_btn_panel);
        // Removes earlier children so that calling this again rebuilds the grid instead of
        // stacking a second copy.
        if (btnsPanel.getChildCount() > 0) {
            btnsPanel.removeAllViews();
        }
        // Each row holds the request code, the icon resource, and a help flag; a flag of 1
        // registers that button with the help overlay's view list.
        int[][] button = {
                {SOUND, R.drawable.ic_settings_audio, 0},
                {SHARE, R.drawable.ic_settings_share, 0},
                {SUPPORT, R.drawable.ic_settings_support, 0},
                {PRIVACY, R.drawable.ic_settings_privacy, 0},
                {ABOUT, R.drawable.ic_about_icon, 0},
                {RATE_US, R.drawable.ic_setting_rate_us, 0},
                {LANGUAGE, R.drawable.ic_setting_language, 0},
                {MOREAPPS, R.drawable.ic_setting_moreapps, 0},
        };
        ArrayList<String> buttonnames = getButtonNames();
        LinearLayout main_parent = new LinearLayout(SettingsActivity.this);
        main_parent.setOrientation(LinearLayout.VERTICAL);
        main_parent.setGravity(Gravity.CENTER);
        btnsPanel.addView(main_parent);
        LayoutParamsHelper.INSTANCE.addRule(main_parent, RelativeLayout.CENTER_IN_PARENT, -1);

        //When you are dealing with integer numbers you might need to divide two integer number maybe with result of a floating point number
        double dval1 = 8./3.;
        // ceil(8/3) = 3 rows of three slots gives nine slots, and the btnNumber < 9 check leaves
        // the ninth empty, so the last row holds two buttons.
        int mSettingsChildCount = (int) Math.ceil(dval1);
        for (int row = 0, btnNumber = 0; row < mSettingsChildCount; row++) {
            LinearLayout ll_row = new LinearLayout(SettingsActivity.this);
            main_parent.addView(ll_row);
            ll_row.setOrientation(LinearLayout.HORIZONTAL);
            ll_row.setGravity(Gravity.CENTER_HORIZONTAL);
            LayoutParamsHelper mParamsHelper = LayoutParamsHelper.INSTANCE;
            mParamsHelper.initParams(ll_row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows after the first get a margin of the panel height divided by 25.5; for example,
            // 700/25.5 gives 27 px.
            mParamsHelper.initParams(ll_row, 0, 0, 0, row > 0 ? (int) (mSettingsHeight / 25.5f) : 0);
            for (int col = 0; col < 3; col++) {
                btnNumber++;
                if(btnNumber < 9) {
                    CustomButtonView2 settingsbtn = new CustomButtonView2(SettingsActivity.this);
                    ll_row.addView(settingsbtn);
                    if(button[btnNumber - 1][2] == 1){
                        AppDataManager.getInstance().addHelpView(settingsbtn);
                    }
                    // Columns after the first get a margin of the panel width divided by 32.52;
                    // for example, a width of 1920 gives 59 px.
                    int margin = col > 0 ? (int)(mSettingsWidth / 32.52f) : 0;
                    settingsbtn.setAttributes(SettingsActivity.this, mSettingsBtnWidth, mSettingsBtnHeight,
                            SettingsActivity.this, button[btnNumber - 1][1], button[btnNumber - 1][0],
                            buttonnames.get(btnNumber - 1).toUpperCase(), R.array.settings_blue_drawable,
                            margin,0,0,0);
                }
            }
        }
    }

    public void setLanguageChanged(boolean languageChanged) {
        // The stored value is reported to the caller through finishScreen's result.
        this.IsLanguageChanged = languageChanged;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The circled background is built in onPostCreate, after setContentView has created the
        // root layout.
        initBackground();
    }

    private void initBackground() {
        // The background is a gradient from white to the language's primary colour at alpha 10 of
        // 255. Each of the nine circles takes three fractions and either white or the primary
        // colour at alpha 15.
        int langPrimaryColor = LanguageConfig.getInstance().mLangPrimaryColor;
        int colorPrimary = ContextCompat.getColor(this, langPrimaryColor);
        int colorPrimary10 = ColorUtils.setAlphaComponent(colorPrimary, 10);
        int colorPrimary15 = ColorUtils.setAlphaComponent(colorPrimary, 15);
        CircledBgLayout backgroundLayout = findViewById(R.id.id_rootView);
        List<CircledBgLayout.CircleObj> circleObjs = new ArrayList<>();
        circleObjs.add(new CircledBgLayout.CircleObj(0.282f, 0.880f, 0.24f, Color.WHITE));
        circleObjs.add(new CircledBgLayout.CircleObj(0.000f, 0.129f, 0.129f, Color.WHITE));
        circleObjs.add(new CircledBgLayout.CircleObj(0.900f, 0.350f, 0.175f, colorPrimary15));
        circleObjs.add(new CircledBgLayout.CircleObj(0.940f, 0.975f, 0.135f, Color.WHITE));
        circleObjs.add(new CircledBgLayout.CircleObj(0.595f, 0.700f, 0.067f, colorPrimary15));
        circleObjs.add(new CircledBgLayout.CircleObj(0.000f, 0.000f, 0.124f, colorPrimary15));
        circleObjs.add(new CircledBgLayout.CircleObj(0.978f, 0.350f, 0.067f, colorPrimary15));
        circleObjs.add(new CircledBgLayout.CircleObj(0.660f, 0.143f, 0.191f, colorPrimary15));
        circleObjs.add(new CircledBgLayout.CircleObj(0.225f, 0.463f, 0.180f, colorPrimary15));
        backgroundLayout.setBgColors(new int[]{Color.WHITE, colorPrimary10}).setCircleObjs(circleObjs).refresh();
    }

    private void showRateThisDialog(){
        // Reuses the internet-view helper as a two-button prompt with request code 211 and this
        // activity as listener, which is how OnDialogDownloadBtnClickListener receives the rating
        // choice.
        AppController.getInstance().trackFbEvent("App_Rating_Notification", "Impression",
                "Impression");
        AppManager.getInstance().getSubscriptionValidation().setActiveInternetView(SettingsActivity.this, getString(R.string.settings_rate_us).toUpperCase()
                , "", getString(R.string.al_rate_us_msg)
                , getString(R.string.al_rate_us_remind_later), getString(R.string.al_rate_us_rate_now), SettingsActivity.this, 211);
    }

}
