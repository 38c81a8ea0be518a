/*
 * Shows a share panel whose size and position, and those of its title, close button and buttons,
 * are worked out from screen metrics and drawable aspect ratios. onCreate computes every pixel
 * size once in initSizes, and onViewCreated then looks up the views and applies those sizes
 * through LayoutParamsHelper. It also adds one CustomButtonView2 per name in a string array. A
 * tapped share button reports its tag to onButtonClick, which logs an event and then either sends
 * the Play Store link to one app through ACTION_SEND or hands it to MailUtil. The close button
 * reports code 1000 through the SettingsCallbackListener that the host supplies.
 */
package com.syvinor.hindiapp.dialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.customview.CustomButtonView2;
import com.syvinor.hindiapp.manager.AppManager;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.MailUtil;
import com.syvinor.hindiapp.utility.NetworkChecker;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.SoundPlayer;

import app.util.LayoutParamsHelper;

import listener.ButtonClickListener;
import listeners.SettingsCallbackListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Handles two kinds of click: plain view clicks (close button, panel) arrive in onClick by view
 * id, and share-button clicks arrive in onButtonClick by the integer tag each button was given.
 */
public class ShareDialogFragment extends Fragment implements View.OnClickListener, ButtonClickListener {

    /**
     * Supplied through setCloseButtonClickedListener; onClick calls it with no null check, so the
     * host must set it before the close button can be tapped.
     */
    private SettingsCallbackListener mSettingsCallbackListener;
    private RelativeLayout mShareLyt, mBtnViewLyt;
    /**
     * Pixel sizes filled in by initSizes; any value not reached before an exception there stays 0,
     * and every layout method reads these fields.
     */
    private int mSharePanelWidth, mSharePanelHeight, mSharePanelMargin, mSharePanelTMargin, mPanelLeftMrg, mPanelTopMrg, mShareBtnWidth, mShareBtnHeight;

    /**
     * Tags handed to each CustomButtonView2 and returned to onButtonClick; they are also the first
     * column of btnInfoArray.
     */
    private final int FACEBOOK = 1101,
            TWITTER = 1102,
            WHATSAPP = 1103,
            MAIL = 1104;

    public static ShareDialogFragment newInstance() {
        return new ShareDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, because every layout method reads the sizes computed
        // here.
        initSizes();
    }

    /**
     * Scales the panel from one screen dimension and keeps the background drawable's aspect ratio.
     * On screens wider than the default ratio, height = Height / 1.2 (1080 gives 900) and width
     * follows the drawable's proportions. Otherwise width = Width / 2.23 (1920 gives 860) and
     * height follows.
     */
    private void initSizes(){
        try{
            Drawable sharePanelDrawable = ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_settings_bg,null);
            if(ScreenMetrics.DeviceRatio > ScreenMetrics.mDefaultRatio){
                mSharePanelHeight = (int) ((float)ScreenMetrics.Height / (float)1.2);
                mSharePanelWidth = (int) (((float)mSharePanelHeight / CommonUtils.setDrawableHeight(sharePanelDrawable)) * (float)CommonUtils.setDrawableWidth(sharePanelDrawable));
            }else{
                mSharePanelWidth = (int) ((float)ScreenMetrics.Width / (float)2.23);
                mSharePanelHeight = (int) (((float)mSharePanelWidth / CommonUtils.setDrawableWidth(sharePanelDrawable)) * (float)CommonUtils.setDrawableHeight(sharePanelDrawable));
            }
            // Side inset is width / 21.9 (860 gives 39) and top inset height / 168; the panel is
            // centred by halving the leftover screen space on each axis.
            mSharePanelMargin = (int) ((float)mSharePanelWidth / (float)21.9);
            mSharePanelTMargin = (int) ((float)mSharePanelHeight / (float)168);
            mPanelLeftMrg = (ScreenMetrics.Width - mSharePanelWidth) / 2;
            mPanelTopMrg = (ScreenMetrics.Height - mSharePanelHeight) / 2;

            Drawable blueBtnDrawable = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.ic_settings_btn_blue,null);
            // Uses the same panel height / 1.27 as the button area in setBtnLayoutParam, splits it
            // into 4.5 rows and takes 85% of one row. For example, 900 gives 708.7, then 157, then
            // 133 px. Width then follows the blue button drawable's ratio.
            float shareBtnlytHeight = (float)mSharePanelHeight / (float) 1.27;
            int shareBtnHeight = (int)(shareBtnlytHeight / (float)4.5);
            mShareBtnHeight = (int) ((float)shareBtnHeight * (float)0.85);
            mShareBtnWidth = (int) (((float)mShareBtnHeight / CommonUtils.setDrawableHeight(blueBtnDrawable)) * (float)CommonUtils.setDrawableWidth(blueBtnDrawable));
        }catch (Exception e){
            // Any exception, including a null activity from requireNonNull, is only printed, so
            // layout carries on with whatever sizes were set.
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.share_dialog_fragment, container, false);
        // setOnClickListener marks the root clickable even with a null listener, so taps on it are
        // consumed and do not reach views behind the fragment.
        rootView.setOnClickListener(null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUpView has to come first, since the next two calls use mShareLyt and mBtnViewLyt,
        // which it assigns.
        setUpView(view);
        setPanelLytParams();
        setBtnLayoutParam();
        setCloseBtnLytParam(view);
        setShareButtonsLayoutParam(view);
        SetTittleTxtLayoutParam(view);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setCloseButtonClickedListener(SettingsCallbackListener settingsCallbackListener){
        this.mSettingsCallbackListener = settingsCallbackListener;
    }

    private void setUpView(View view){
        ImageButton closeButton = view.findViewById(R.id.id_close_btn);
        closeButton.setOnClickListener(this);
        mShareLyt = view.findViewById(R.id.id_share_full_lyt);
        mBtnViewLyt = view.findViewById(R.id.id_btn_view_lyt);
        // A tap on the panel itself goes to onClick, which only checks for an internet connection.
        mShareLyt.setOnClickListener(this);
    }

    private void setPanelLytParams(){
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mShareLyt
                ,mSharePanelWidth
                ,mSharePanelHeight
                ,mPanelLeftMrg
                ,mPanelTopMrg);
    }

    private void setBtnLayoutParam(){
        // Button area is panel width / 1.19 by panel height / 1.27, inset by mSharePanelMargin on
        // the left and panel height / 6.9 from the top (900 gives 130).
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mBtnViewLyt
                ,(int) ((float)mSharePanelWidth / (float) 1.19)
                ,(int) ((float)mSharePanelHeight / (float) 1.27)
                ,mSharePanelMargin
                ,(int) ((float)mSharePanelHeight / (float) 6.9)
                ,0,0,0,0,0,0);
    }

    private void setCloseBtnLytParam(View view){
        Drawable closeButtonDrawable = ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.selector_clear_btn,null);
        // Close button is 10% of screen height, or 7% when the device ratio is below 1.5; its
        // width keeps the selector drawable's ratio.
        int closeHeight = (int) (ScreenMetrics.Height * (float) 0.1);
        if(ScreenMetrics.DeviceRatio < 1.5f){
            closeHeight = (int) (ScreenMetrics.Height * (float) 0.07);
        }
        int closeWidth = (int) (((float)closeHeight / CommonUtils.setDrawableHeight(closeButtonDrawable)) * (float)CommonUtils.setDrawableWidth(closeButtonDrawable));
        // The negative left margin shifts the button left by panel width / 8.95 plus half its own
        // width. The top margin lifts it by closeHeight / 2.4 above the panel's top inset; for
        // example, a height of 108 raises it 45 px.
        int leftMargin = (int) - ((mSharePanelWidth / (float)8.95) + ((float)closeWidth/(float)2));
        int topMargin = (int) (mPanelTopMrg + mSharePanelTMargin - ((float)closeHeight / (float)2.4));
        ImageButton closeButton = view.findViewById(R.id.id_close_btn);
        // Sets the same listener that setUpView already attached.
        view.findViewById(R.id.id_close_btn).setOnClickListener(this);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(closeButton
                ,closeWidth
                ,closeHeight
                ,leftMargin,topMargin);
    }

    private void setShareButtonsLayoutParam(View view){
        RelativeLayout btnViewGroup = view.findViewById(R.id.id_btn_view_lyt);
        // Each row: button tag, background selector, icon
        int[][] btnInfoArray = new int[][]{
                new int[]{FACEBOOK, R.drawable.selector_settings_blue, R.drawable.ic_share_fb},
                new int[]{TWITTER, R.drawable.selector_settings_blue, R.drawable.ic_share_twitter},
                new int[]{WHATSAPP, R.drawable.selector_settings_blue, R.drawable.ic_share_whatsapp},
                new int[]{MAIL, R.drawable.selector_settings_blue, R.drawable.ic_share_mail}};
        // The button count comes from the string array while btnInfoArray has four rows, so the
        // array must hold at most four names to keep btnInfoArray[i] in range.
        ArrayList<String> btnStrArray = getButtonNames();
        int btnCount = btnStrArray.size();
        // A vertical, centred column added to the button area stacks the buttons in the order of
        // the names.
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        btnViewGroup.addView(linearLayout);
        for (int i = 0; i < btnCount; i++) {
            CustomButtonView2 btnObj = new CustomButtonView2(getActivity());
            btnObj.setOnClickListener(this);
            linearLayout.addView(btnObj);
            // Each button receives its icon, its tag and its label. A value of panel height /
            // 40.52 (900 gives 22) is passed only for buttons after the first; the first gets 0.
            btnObj.setAttributes(getActivity(),
                    mShareBtnWidth,
                    mShareBtnHeight,
                    this,
                    btnInfoArray[i][2],
                    btnInfoArray[i][0],
                    btnStrArray.get(i),
                    R.array.settings_blue_drawable,
                    0,
                    (i > 0) ? (int) ((float) mSharePanelHeight / (float) 40.52) : 0,
                    0
                    , 0);
        }
    }

    /**
     * Uppercases the title already set on the view, then sizes it to panel width / 1.19 by panel
     * height / 7.8, placed at the panel's top-left insets.
     */
    private void SetTittleTxtLayoutParam(View rootview){
        TextView tittleTxtView = rootview.findViewById(R.id.id_share_tittle_txt);
        String tittleTxt = tittleTxtView.getText().toString();
        tittleTxtView.setText(tittleTxt.toUpperCase());
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(tittleTxtView
                ,(int) ((float)mSharePanelWidth / (float) 1.19)
                ,(int) ((float) mSharePanelHeight / (float)7.8)
                ,mPanelLeftMrg + mSharePanelMargin
                ,mPanelTopMrg + mSharePanelTMargin
                ,0
                ,0
                ,0
                ,0
                ,0
                ,0);
        // The height is truncated to int before halving, so a 900 px panel gives 115 × 0.5 = 57.5
        // px text.
        float sharePanelTxtSize = (int) ((float) mSharePanelHeight / (float)7.8) * 0.5f;
        tittleTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sharePanelTxtSize);
    }

    private ArrayList<String> getButtonNames() {
        // The resource array's order fixes which label goes with which row of btnInfoArray.
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.settings_share_button_names)));
    }

    @Override
    public void onButtonClick(int tag) {
        // Tags other than the four constants fall through and do nothing.
        switch (tag) {
            case FACEBOOK:
                AppController.getInstance().trackFbEvent("UI_Action",
                        "Settings Share Facebook",
                        "Settings Share Facebook",
                        "Settings Share",
                        true);
                // The second argument picks the not-installed message in shareUrl; mail does not
                // use shareUrl, so it needs no number.
                shareUrl("com.facebook.katana", 1);
                break;
            case TWITTER:
                AppController.getInstance().trackFbEvent("UI_Action",
                        "Settings Share Twitter",
                        "Settings Share Twitter",
                        "Settings Share",
                        true);
                shareUrl("com.twitter.android", 2);
                break;
            case WHATSAPP:
                AppController.getInstance().trackFbEvent("UI_Action",
                        "Settings Share WhatsApp",
                        "Settings Share WhatsApp",
                        "Settings Share",
                        true);
                shareUrl("com.whatsapp", 3);
                break;
            case MAIL:
                AppController.getInstance().trackFbEvent("UI_Action",
                        "Settings Share Mail",
                        "Settings Share Mail",
                        "Settings Share",
                        true);
                shareWithMail();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from views with any other id are ignored.
        switch (view.getId()) {
            case R.id.id_close_btn:
                mSettingsCallbackListener.onButtonClicked(1000);
                break;
            case R.id.id_share_full_lyt:
                // When online, a panel tap does nothing; when offline, it shows the
                // internet-required alert.
                if (!NetworkChecker.getInstance().checkInternetConnection(getActivity())) {
                    AppManager.getInstance().getSubscriptionValidation().setActiveInternetView(getActivity(),
                            getString(R.string.al_act_internet_req_title),
                            "",
                            getString(R.string.al_internet_req_try_again_msg),
                            getString(R.string.al_ok_btn),
                            "",
                            null,
                            1029);
                    return;
                }
        }
    }

    private void shareUrl(String packageName, int typeOfShare) {
        SoundPlayer.playSound(R.raw.gamebuttonclicked);
        // The send intent is built only if the target app has a launchable activity; otherwise an
        // alert explains that it is missing.
        if (isAppInstalled(packageName)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String linkToShare = "https://play.google.com/store/apps/details?id=" + Objects.requireNonNull(getActivity()).getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, linkToShare);
            // Limiting the intent to one package means the chooser lists only that app's share
            // targets.
            share.setPackage(packageName);
            startActivity(Intent.createChooser(share, getString(R.string.txt_share_link)));
        } else {
            String titleStr = getString(R.string.al_configuration_title);
            String okBtnStr = getString(R.string.al_ok_btn);
            String messageStr = "";
            switch (typeOfShare) {
                case 1:
                    messageStr = getString(R.string.fb_not_installed_msg);
                    break;
                case 2:
                    messageStr = getString(R.string.twitter_not_installed_msg);
                    break;
                case 3:
                    messageStr = getString(R.string.whats_app_not_installed_msg);
                    break;
                // Only types 1 to 3 have a message; any other value returns without showing an
                // alert.
                default:
                    return;
            }
            AppManager.getInstance().getSubscriptionValidation().setActiveInternetView(
                    getActivity(),
                    titleStr,
                    "",
                    messageStr,
                    okBtnStr,
                    "",
                    null,
                    1029);
        }
    }

    private boolean isAppInstalled(String packageName) {
        // A null launch intent means no launchable activity was found for that package, which is
        // treated as not installed.
        return Objects.requireNonNull(getActivity()).getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    private void shareWithMail() {
        SoundPlayer.playSound(R.raw.gamebuttonclicked);
        String subject = getString(R.string.support_mail_subject);
        String body = "https://play.google.com/store/apps/details?id=" + Objects.requireNonNull(getActivity()).getPackageName();
        // Sends the same store link as shareUrl, here as the mail body with the support subject;
        // the last two arguments are passed as null.
        MailUtil.Companion.sendMail(getActivity(), subject, body, null, null);
    }
}
