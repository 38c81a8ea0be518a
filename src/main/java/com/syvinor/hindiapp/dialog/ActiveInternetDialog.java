/*
 * Shows a full-screen, frameless dialog with a message panel: a title, an optional heading, body
 * text, one or two buttons, an optional "don't show" checkbox row and, for some screens, a close
 * button. Every size and margin is derived from ScreenMetrics and the panel drawable's aspect
 * ratio. The panel width and height are set first and then read by every later layout step. The
 * text comes from the static ActiveInternetText fields. The caller sets the screen code and
 * listener before the view is created. Each button click is routed by that screen code to the
 * listener's download or cancel callback.
 */
package com.syvinor.hindiapp.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.customview.CustomTextView;
import com.syvinor.hindiapp.manager.ActivityNavigator;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.SoundPlayer;

import app.display.Logger;
import app.util.LayoutParamsHelper;
import listener.DialogDismissListener;
import androidx.core.content.ContextCompat;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@SuppressLint("ValidFragment")
public class ActiveInternetDialog extends BaseDialogFragment {

    public static final String mDialogTag = "Dialog";
    public static final String mInternetDialogTag = "InternetDialog";
    /**
     * Inflated once and reused by onCreateView, so a recreated view goes through the layout code
     * again on the same view tree.
     */
    private View rootView;
    /**
     * Panel size in pixels, written by SetActiveInternetBgLayout and read by the title, content,
     * button and close-button layout.
     */
    private int mActiveInternetPanelWidth;
    private int mActiveInternetPanelHeight;
    private ImageButton chkBoxImg;

    /**
     * Set through setScreenCode; it picks the checkbox and close-button visibility and the
     * callback each button fires.
     */
    private int ScreenResultCode;
    private DialogDismissListener infoDialogListener;


    /**
     * The background step must run first because it fills mActiveInternetPanelWidth and
     * mActiveInternetPanelHeight; the steps after it would otherwise size everything from zero.
     */
    private void InitializeLayoutView() {
        SetActiveInternetBgLayout();
        SetActiveInternetTittleLayout();
        SetActiveInternetContentLayout();
        SetActiveInternetConnectNowButtonLayout();
        setCloseBtnParams();
    }

    private void SetActiveInternetBgLayout() {
        RelativeLayout mLayout;
        Drawable mDrawable = ContextCompat.getDrawable(rootView.getContext(), R.drawable.ic_active_internet_panel);

        // On wider screens the panel is fitted to the height, otherwise to the width, and the
        // other side keeps the drawable's aspect ratio. Example: Height 1080 gives 1080/1.3 = 830;
        // with a 1000x800 drawable the width is 830/800*1000 = 1037.
        if (ScreenMetrics.DeviceRatio > ScreenMetrics.mDefaultRatio) {
            mActiveInternetPanelHeight = (int) (ScreenMetrics.Height / 1.3f);
            mActiveInternetPanelWidth = (int) ((((float) mActiveInternetPanelHeight / CommonUtils.setDrawableHeight(mDrawable)) * CommonUtils.setDrawableWidth(mDrawable)));
        } else {
            mActiveInternetPanelWidth = (int) (ScreenMetrics.Width / 1.2f);
            mActiveInternetPanelHeight = (int) ((((float) mActiveInternetPanelWidth / CommonUtils.setDrawableWidth(mDrawable)) * CommonUtils.setDrawableHeight(mDrawable)));
        }
        // Equal margins center the panel, e.g. (1920-1037)/2 = 441 left and (1080-830)/2 = 125
        // top.
        int lMargin = (int) (((float) (ScreenMetrics.Width - mActiveInternetPanelWidth) / 2));
        int tMargin = (int) (((float) (ScreenMetrics.Height - mActiveInternetPanelHeight) / 2));

        mLayout = (RelativeLayout) rootView.findViewById(R.id.id_active_internet_full_lyt);
        mLayout.setBackground(mDrawable);

        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mLayout, mActiveInternetPanelWidth, mActiveInternetPanelHeight, lMargin, tMargin);
    }

    private void SetActiveInternetTittleLayout() {
        RelativeLayout mRootLayout = (RelativeLayout) rootView.findViewById(R.id.id_active_internet_lyt);
        // Title box is 1/1.6 of panel width and 1/5.55 of its height. Its left margin divides the
        // spare width by 1.3 instead of 2, so with width 1000 it starts at 375/1.3 = 288 rather
        // than 187, right of center.
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mRootLayout, (int) (mActiveInternetPanelWidth / 1.6f), (int) (mActiveInternetPanelHeight / 5.55f), (int) ((mActiveInternetPanelWidth - (mActiveInternetPanelWidth / 1.6f)) / 1.3f), (int) (mActiveInternetPanelHeight / 11.39f));

        CustomTextView mTittle = (CustomTextView) rootView.findViewById(R.id.id_active_internet_tittle_txt);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mTittle, (int) (mActiveInternetPanelWidth / 1.6f), (int) (mActiveInternetPanelHeight / 5.55f));
        // Font size is 43% of the title row height, in pixels.
        mTittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mActiveInternetPanelHeight / 5.55f * 0.43f));
        mTittle.setText(ActiveInternetText.mActiveInternetTittle);
    }

    private void SetActiveInternetContentLayout() {
        LinearLayout lLayout = (LinearLayout) rootView.findViewById(R.id.id_active_internet_inner_lyt);
        int mHeight = (int) (mActiveInternetPanelHeight / 1.9f);
        int mWidth = (int) (mActiveInternetPanelWidth / 1.89f);
        // Content block is W/1.89 by H/1.9, placed at (W - W/1.89)/1.4 from the left and H/3.64
        // from the top of the panel.
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(lLayout, mWidth, mHeight, (int) ((mActiveInternetPanelWidth - (mActiveInternetPanelWidth / 1.89f)) / 1.4f), (int) (mActiveInternetPanelHeight / 3.64f));

        CustomTextView mTittle = (CustomTextView) rootView.findViewById(R.id.id_active_internet_inner_tittle_txt);
        CustomTextView mContent = (CustomTextView) rootView.findViewById(R.id.id_active_internet_inner_content_txt);

        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mTittle, mWidth, (int) (mHeight * 0.35f));
        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mContent, mWidth, (int) (mHeight * 0.65f));
        mContent.setText(ActiveInternetText.mActiveInternetPlanContent);
        mContent.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight * 0.125f);

        // With no plan heading, the heading view is removed and the body text is centered. The
        // block and text are resized to about 65% of the block height, and the text color changes
        // from white to the bullet color.
        if (CommonUtils.isNullOrEmpty(ActiveInternetText.mActiveInternetPlan)) {
            mTittle.setVisibility(View.GONE);
            mContent.setGravity(Gravity.CENTER);
            LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(lLayout, 0, (int) (mHeight * 0.65f));
            LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mContent, 0, (int) (mHeight * 0.63f));
            mContent.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.clr_app_features_dlg_bullet));
        } else {
            mTittle.setVisibility(View.VISIBLE);
            mContent.setGravity(Gravity.CENTER_HORIZONTAL);
            mTittle.setText(ActiveInternetText.mActiveInternetPlan);
            mTittle.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight * 0.13f);
            mContent.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), android.R.color.white));
        }
    }

    private void SetActiveInternetConnectNowButtonLayout() {
        try {
            int mWidth;
            int mHeight;
            Drawable mButtonDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.white_plain_button_normal);
            // Button height is 85% of H/5.4, e.g. 830/5.4 = 153, then 130. The width keeps the
            // button drawable's intrinsic aspect ratio, and the gap between buttons is 10% of that
            // width.
            mHeight = (int) (mActiveInternetPanelHeight / 5.4f);
            mHeight = (int) (mHeight * 0.85f);
            mWidth = (int) (((float) mHeight / mButtonDrawable.getIntrinsicHeight()) * mButtonDrawable.getIntrinsicWidth());
            int mMargin = (int) (mWidth * 0.1f);

            LinearLayout mButtonLyt = (LinearLayout) rootView.findViewById(R.id.id_active_internet_connect_lyt);
            // The row is sized for two buttons plus the gap even when one is hidden. It is placed
            // at spare width divided by 1.41 and half a button height from the top.
            LayoutParamsHelper.INSTANCE.initParams(mButtonLyt, (mWidth * 2) + (mMargin), mHeight, (int) ((mActiveInternetPanelWidth - ((mWidth * 2) + (mMargin))) / 1.41f), (int) (0.5f * mHeight));

            LinearLayout chkboxlyt = (LinearLayout) rootView.findViewById(R.id.id_prefs_check_box_txt_lyt);
            // Checkbox row matches the content block's width and left offset and is half a button
            // slot high. Its top is H minus the slot height/1.8, e.g. 830 - 153/1.8 = 745, which
            // puts it near the panel's bottom edge.
            LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(
                    chkboxlyt,
                    (int)((float)(mActiveInternetPanelWidth) / 1.89f),
                    (int) (mActiveInternetPanelHeight / 5.4f/2),
                    (int)((mActiveInternetPanelWidth - (mActiveInternetPanelWidth / 1.89f)) / 1.4f),
                    (int) (mActiveInternetPanelHeight - (((int) (mActiveInternetPanelHeight / 5.4f))/1.8f)));

            chkboxlyt.setOnClickListener(chkBoxListener);

            // Only screen code 22052017 makes the checkbox row visible here; for other codes its
            // visibility stays as the layout file sets it.
            if(22052017 == getScreenResultCode()){
                chkboxlyt.setVisibility(View.VISIBLE);
            }

            int labelTop = (int) (mHeight / 23.6f);
            int labelHeight = (int) (mHeight / 1.3f);
            int labelWidth = (int) (mWidth / 1.24f);
            // An empty second label means one-button mode. The first child is sized alone, its
            // label auto-sized at 42% of label height, and the second child is hidden. Otherwise
            // both children get the same size, and only the second gets the left gap.
            if (CommonUtils.isNullOrEmpty(ActiveInternetText.mActiveInternetConnectBtn2Txt)) {
                // Only one button: the second one is hidden
                RelativeLayout mLayout = (RelativeLayout) mButtonLyt.getChildAt(0);
                LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mLayout, mWidth, mHeight);

                // MULTIPLY tints the shared button background with the dialog button color while
                // keeping the drawable's shading.
                mLayout.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.clr_alert_dialog_button), PorterDuff.Mode.MULTIPLY);

                CustomTextView mTittle = (CustomTextView) mLayout.getChildAt(0);

                LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mTittle, labelWidth, labelHeight, 0, labelTop);
                mTittle.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, labelHeight * 0.42f);
                mTittle.setText(ActiveInternetText.mActiveInternetConnectBtn1Txt);
                mButtonLyt.getChildAt(1).setVisibility(View.GONE);
            } else {
                for (int i = 0; i < mButtonLyt.getChildCount(); i++) {
                    RelativeLayout mLayout = (RelativeLayout) mButtonLyt.getChildAt(i);
                    int mMar = 0;
                    if (i > 0)
                        mMar = mMargin;
                    LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mLayout, mWidth, mHeight, mMar);
                    mLayout.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.clr_alert_dialog_button), PorterDuff.Mode.MULTIPLY);
                    CustomTextView mTittle = (CustomTextView) mLayout.getChildAt(0);
                    LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mTittle, labelWidth, labelHeight, 0, labelTop);
                    mTittle.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelHeight * 0.38f);
                    if (i == 0)
                        mTittle.setText(ActiveInternetText.mActiveInternetConnectBtn1Txt);
                    else
                        mTittle.setText(ActiveInternetText.mActiveInternetConnectBtn2Txt);
                }
            }
            // Both click listeners are attached even in one-button mode; the second button is just
            // hidden.
            rootView.findViewById(R.id.id_active_internet_connect_btn1).setOnClickListener(button1ClickListener);
            rootView.findViewById(R.id.id_active_internet_connect_btn2).setOnClickListener(button2ClickListener);
            chkBoxImg = (ImageButton)rootView.findViewById(R.id.id_preference_check_box_img_btn);

            // The checkbox icon is a square whose side is the button slot height divided by 2.4.
            LayoutParamsHelper.INSTANCE.setLinearLayoutParams(chkBoxImg, (int)(((int) (mActiveInternetPanelHeight / 5.4f))/2.4f), (int)(((int) (mActiveInternetPanelHeight / 5.4f))/2.4f),0,0,((int) (mActiveInternetPanelHeight / 5.4f))/10);

            chkBoxImg.setOnClickListener(chkBoxListener);

            CustomTextView infoTxt = (CustomTextView)rootView.findViewById(R.id.id_remember_my_prefs_txt);
            infoTxt.setText(getResources().getString(R.string.dont_show_subs_exp_notify_txt));
            infoTxt.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX,((int) (mActiveInternetPanelHeight / 5.4f))/3.5f);

        } catch (Exception ex) {
            // Any exception in this method is printed and the remaining steps are skipped. For
            // example, requireNonNull throws when the fragment has no activity, and later
            // listeners or sizes are then not applied.
            ex.printStackTrace();
        }
    }

    /**
     * Toggles the "DontShowSubsExpDialog" preference. When it was true it is set to false and the
     * active icon is shown; otherwise it is set to true and the normal icon is shown.
     */
    private View.OnClickListener chkBoxListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SoundPlayer.playSound(R.raw.gamebuttonclicked);
            if(PreferenceData.getInstance().getBooleanData("DontShowSubsExpDialog")){
                PreferenceData.getInstance().setBooleanData("DontShowSubsExpDialog", false);
                chkBoxImg.setBackground(ContextCompat.getDrawable(v.getContext(), R.drawable.ic_preference_check_box_active));
            }
            else{
                PreferenceData.getInstance().setBooleanData("DontShowSubsExpDialog", true);
                chkBoxImg.setBackground(ContextCompat.getDrawable(v.getContext(), R.drawable.ic_preference_check_box_normal));
            }
        }
    };

    /**
     * First button: it closes the dialog unless the code is 201827, which keeps the dialog open.
     * It then plays the click sound and forwards the code to the listener. Code 1027 opens Wi-Fi
     * settings instead, and codes with no case only close the dialog.
     */
    private View.OnClickListener button1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(201827 != ScreenResultCode)
                getDialog().dismiss();
            Logger.log("active_internet ", "ScreenResultCode 1 "+ScreenResultCode);
            SoundPlayer.playSound(R.raw.gamebuttonclicked);
            // For many codes the first button maps to cancel and the second to download (108,
            // 1030, 20202). For others the mapping is reversed (201, 8201, 201827, 22052017), so
            // both switches must be edited together.
            switch (ScreenResultCode){
                case 107:
                    infoDialogListener.OnDialogDownloadBtnClickListener(107);
                    break;
                case 108:
                    infoDialogListener.OnCancelBtnClickListener(108);
                    break;
                case 109:
                    infoDialogListener.OnDialogDownloadBtnClickListener(109);
                    break;
                case 110:
                    infoDialogListener.OnDialogDownloadBtnClickListener(110);
                    break;
                case 200:
                    infoDialogListener.OnDialogDownloadBtnClickListener(ScreenResultCode);
                    break;
                case 201:
                    infoDialogListener.OnDialogDownloadBtnClickListener(201);
                    break;
                case 211:
                    infoDialogListener.OnCancelBtnClickListener(211);
                    break;
                case 1026:
                    infoDialogListener.OnCancelBtnClickListener(ScreenResultCode);
                    break;
                case 1027:
                    ActivityNavigator.getInstance().setNavigation2wifiSettings(getActivity());
                    break;
                case 1030:
                    infoDialogListener.OnCancelBtnClickListener(1030);
                    break;
                case 1031:
                    infoDialogListener.OnCancelBtnClickListener(1031);
                    break;
                case 1032:
                    infoDialogListener.OnCancelBtnClickListener(1032);
                    break;
                case 1034:
                    infoDialogListener.OnCancelBtnClickListener(1034);
                    break;
                case 1035:
                    infoDialogListener.OnCancelBtnClickListener(1035);
                    break;
                case 1036:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1036);
                    break;
                case 1037:
                    infoDialogListener.OnCancelBtnClickListener(1037);
                    break;
                case 1039:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1039);
                    break;
                case 1045:
                    infoDialogListener.OnCancelBtnClickListener(1045);
                    break;
                case 4000:
                    infoDialogListener.OnCancelBtnClickListener(4000);
                    break;
                case 8201:
                    infoDialogListener.OnDialogDownloadBtnClickListener(8201);
                    break;
                case 8202:
                    infoDialogListener.OnDialogDownloadBtnClickListener(8202);
                    break;
                case 20202:
                    infoDialogListener.OnCancelBtnClickListener(20202);
                    break;
                case 20203:
                    infoDialogListener.OnCancelBtnClickListener(20203);
                    break;
                case 201810:
                    infoDialogListener.OnCancelBtnClickListener(201810);
                    break;
                case 201811:
                    infoDialogListener.OnCancelBtnClickListener(201811);
                    break;
                case 201815:
                    infoDialogListener.OnCancelBtnClickListener(201815);
                    break;
                case 201827:
                    infoDialogListener.OnDialogDownloadBtnClickListener(201827);
                    break;
                case 22052017:
                    infoDialogListener.OnDialogDownloadBtnClickListener(22052017);
                    break;
                case 29012018:
                    infoDialogListener.OnDialogDownloadBtnClickListener(29012018);
                    break;
            }
        }
    };

    /**
     * Second button: it closes the dialog unless the code is 1027, which opens account settings
     * and leaves the dialog up. Code 1028 also opens account settings but does close it.
     */
    private View.OnClickListener button2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(1027 != ScreenResultCode)
                getDialog().dismiss();
            SoundPlayer.playSound(R.raw.gamebuttonclicked);
            Logger.log("active_internet ", "ScreenResultCode 2 "+ScreenResultCode);
            switch (ScreenResultCode){
                case 108:
                    infoDialogListener.OnDialogDownloadBtnClickListener(108);
                    break;
                case 110:
                    infoDialogListener.OnCancelBtnClickListener(110);
                    break;
                case 201:
                    infoDialogListener.OnCancelBtnClickListener(201);
                    break;
                case 211:
                    infoDialogListener.OnDialogDownloadBtnClickListener(211);
                    break;
                case 900:
                    infoDialogListener.OnDialogDownloadBtnClickListener(900);
                    break;
                case 1026:
                    infoDialogListener.OnDialogDownloadBtnClickListener(ScreenResultCode);
                    break;
                case 1027:
                    ActivityNavigator.getInstance().setNavigation2AccountSettings(getActivity());
                    break;
                case 1028:
                    ActivityNavigator.getInstance().setNavigation2AccountSettings(getActivity());
                    break;
                case 1030:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1030);
                    break;
                case 1031:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1031);
                    break;
                case 1032:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1032);
                    break;
                case 1035:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1035);
                    break;
                case 1037:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1037);
                    break;
                case 1039:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1039);
                    break;
                case 1044:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1044);
                    break;
                case 1045:
                    infoDialogListener.OnDialogDownloadBtnClickListener(1045);
                    break;
                case 8201:
                    infoDialogListener.OnCancelBtnClickListener(8201);
                    break;
                case 8202:
                    infoDialogListener.OnCancelBtnClickListener(8202);
                    break;
                case 20202:
                    infoDialogListener.OnDialogDownloadBtnClickListener(20202);
                    break;
                case 20203:
                    infoDialogListener.OnDialogDownloadBtnClickListener(20203);
                    break;
                case 40003:
                    infoDialogListener.OnDialogDownloadBtnClickListener(40003);
                    break;
                case 201810:
                    infoDialogListener.OnDialogDownloadBtnClickListener(201810);
                    break;
                case 201811:
                    infoDialogListener.OnDialogDownloadBtnClickListener(201811);
                    break;
                case 201812:
                    infoDialogListener.OnDialogDownloadBtnClickListener(201812);
                    break;
                case 201813:
                    infoDialogListener.OnDialogDownloadBtnClickListener(201813);
                    break;
                case 201814:
                    infoDialogListener.OnDialogDownloadBtnClickListener(201814);
                    break;
                case 201815:
                    infoDialogListener.OnDialogDownloadBtnClickListener(201815);
                    break;
                case 201827:
                    infoDialogListener.OnCancelBtnClickListener(201827);
                    break;
                case 22052017:
                    infoDialogListener.OnCancelBtnClickListener(22052017);
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the app's dialog theme; the window itself is styled in onStart.
        setStyle(STYLE_NO_FRAME, R.style.MY_DIALOG);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing an existing rootView keeps the same views when onCreateView runs again for this
        // instance.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.dialog_active_internet, container, false);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // No window animation, transparent background, no dismissal by back or outside touch,
            // and a full-screen window. The full-screen window matters because the panel margins
            // are computed from the screen size, not the dialog size.
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().setWindowAnimations(0);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                getDialog().setCancelable(false);
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layout runs after inflation, so the screen code and ActiveInternetText must already be
        // set.
        InitializeLayoutView();
    }

    // Only some screens show a close button at the panel's top right corner
    private void setCloseBtnParams() {
        // Only these four codes get a close button.
        if (getScreenResultCode() == 29012018
                || getScreenResultCode() == 201811
                || getScreenResultCode() == 8202
                || getScreenResultCode() == 109) {
            Drawable drawable = ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(),R.drawable.selector_clear_btn);
            // Button height is 10% of the screen height, or 7% when DeviceRatio is under 1.5, e.g.
            // 108 or 75 px at 1080. Width follows the drawable's aspect ratio.
            int mHeight = (int) (ScreenMetrics.Height * 0.1f);
            if (ScreenMetrics.DeviceRatio < 1.5f) {
                mHeight = (int) (ScreenMetrics.Height * 0.07f);
            }
            int mWidth = (int) (((float) mHeight / CommonUtils.setDrawableHeight(drawable)) * CommonUtils.setDrawableWidth(drawable));
            // Left margin is the panel's left edge plus its width minus half the button width,
            // which centers the button on the panel's right edge. The top is the panel's top edge,
            // so the button straddles the top-right corner.
            int ml = (int) ((ScreenMetrics.Width - mActiveInternetPanelWidth) / 2.0f + mActiveInternetPanelWidth - mWidth / 2.0f);
            int mt = (int) (((ScreenMetrics.Height - mActiveInternetPanelHeight) / 2.0f));
            ImageButton mCloseButton = (ImageButton) rootView.findViewById(R.id.id_close_btn);
            LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mCloseButton, mWidth, mHeight, ml, mt);
            mCloseButton.setVisibility(View.VISIBLE);
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundPlayer.playSound(R.raw.gamebuttonclicked);
                    // It always dismisses, but only code 29012018 notifies the listener, and only
                    // when a listener is set.
                    dismiss();
                    if(null != infoDialogListener)
                    if(getScreenResultCode() == 29012018)
                        infoDialogListener.OnCancelBtnClickListener(29012018);
                }
            });
        }
    }

    /**
     * Must be set before a button is clicked; the button handlers call it without a null check.
     */
    public void setInfoDialogButtonClickListener(DialogDismissListener infoDialogListener) {
        this.infoDialogListener = infoDialogListener;
    }

    public int getScreenResultCode() {
        return ScreenResultCode;
    }

    /**
     * Must be called before the view is created, since the layout code reads the code to decide
     * what to show.
     */
    public void setScreenCode(int mScreenCode) {
        this.ScreenResultCode = mScreenCode;
    }

    /**
     * Clears the callback so the listener can be released while the dialog object lives on.
     */
    public void unregisterListener() {
        if (infoDialogListener != null)
            infoDialogListener = null;
    }

    /**
     * Static text shared by every instance and read during layout. A null or empty plan hides the
     * heading, and a null or empty second button label gives a single-button layout.
     */
    public static class ActiveInternetText {

        public static String mActiveInternetTittle;
        public static String mActiveInternetPlan;
        public static String mActiveInternetPlanContent;
        public static String mActiveInternetConnectBtn1Txt;
        public static String mActiveInternetConnectBtn2Txt;
    }

}
