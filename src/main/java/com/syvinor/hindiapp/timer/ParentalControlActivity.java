/*
 * Shows a grown-ups gate: a random four-digit code is spelled out as words, and the activity
 * closes with RESULT_OK only when the user taps those digits in order on a keypad built in code.
 * onCreate sets this up in a fixed order: it loads the digit-word array, measures the background
 * drawable against ScreenMetrics, finds the views, sizes every panel from the measured background
 * and then creates the code. onClick sends digit taps to assignValue, which fills the four boxes
 * and checks the full entry. The delete and close buttons are also handled in onClick. onResume
 * makes a new code whenever AppConstants.isTimesUpScreenCalled is set.
 */
package com.syvinor.hindiapp.timer;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.activity.AppBaseActivity;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.customview.CustomTextView;
import com.syvinor.hindiapp.manager.ActivityNavigator;
import com.syvinor.hindiapp.manager.AppManager;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.SoundPlayer;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.CommonUtils;

import app.display.Logger;
import app.util.LayoutParamsHelper;
import app.constants.AppConstants;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import androidx.core.content.ContextCompat;

public class ParentalControlActivity extends AppBaseActivity implements View.OnClickListener {


    /**
     * Characters that generatePassword picks code digits from, chosen by a random index.
     */
    private static final String NUM = "0123456789";
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity; clearText posts its delayed reset through it.
     */
    private Handler mHandler;
    private final String log = "ParentalControlActivity";
    private RelativeLayout mBgViewsLyt;
    private LinearLayout mGrownUpsLayout;
    private ImageView mBgViewsImg;
    private RelativeLayout mTotalLockerLayout;
    private ArrayList<String> mDigitsList;
    private LinearLayout mTotalDigitsInnerLayout;
    private LinearLayout mAccessInfoTxtLayout;
    private TextView mEditTxtOne, mEditTxtTwo, mEditTxtThree, mEditTxtFour;
    private CustomTextView mHintTxt;
    private RelativeLayout mEnterTxtLayout, mEnterTxtInnerLyt;
    private LinearLayout mTotalDigitsLayout;
    /**
     * The expected code, set by createFourDigit and compared against the four boxes in
     * assignValue; it is null until onCreate has run createFourDigit.
     */
    private String mFourDigit = null;
    private Drawable mFullBgDrawable, mDeleteDigitsDrawable;
    /**
     * Background size computed by InitializeDrawable, which almost every layout method below
     * scales from; mRemainHeight is the screen height left over below it, never negative.
     */
    private int mViewsBgWidth, mViewsBgHeight, mRemainHeight;
    /**
     * Strings from the zero_to_nine_num_text array, indexed by digit value, used to spell the
     * code; loaded in onCreate before createFourDigit reads it.
     */
    private String[] NUMBER;

    public ParentalControlActivity() {
        mHandler = new Handler();
    }

    /**
     * Fits the container drawable to the screen while keeping its aspect ratio.
     */
    private void InitializeDrawable() {
        mFullBgDrawable = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_parental_bg,null);
        Drawable mContainerDrawable = ContextCompat.getDrawable(ParentalControlActivity.this,
                R.drawable.ic_parental_views_bg);
        mDeleteDigitsDrawable = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_delete_active,null);

        // When DeviceRatio is above mDefaultRatio the height is matched and the width is scaled;
        // for example, a 1000x600 drawable on a 720-pixel-high screen gives a scale of 1.2 and a
        // width of 1200.
        if (ScreenMetrics.mDefaultRatio < ScreenMetrics.DeviceRatio) {
            mViewsBgHeight = ScreenMetrics.Height;
            float remaining = (float) ScreenMetrics.Height /
                    (mContainerDrawable != null ? mContainerDrawable.getIntrinsicHeight() : 0);
            mViewsBgWidth = (int) (remaining * mContainerDrawable.getIntrinsicWidth());
        } else {
            mViewsBgWidth = ScreenMetrics.Width;
            float remaining = (float) ScreenMetrics.Width /
                    (mContainerDrawable != null ? mContainerDrawable.getIntrinsicWidth() : 0);
            mViewsBgHeight = (int) (remaining * mContainerDrawable.getIntrinsicHeight());
        }
        // Clamped to zero so that half of it can be used later as a top margin in
        // setGrownupsLayoutParam without going negative.
        mRemainHeight = ScreenMetrics.Height - mViewsBgHeight;
        if (mRemainHeight < 0) {
            mRemainHeight = 0;
        }
    }

    private void SetUpView() {
        mTotalDigitsLayout = (LinearLayout) findViewById(R.id.id_total_digits_llyt);
        mTotalLockerLayout = (RelativeLayout) findViewById(R.id.id_total_locker_text_rlyt);
        mEnterTxtLayout = (RelativeLayout) findViewById(R.id.id_enter_txt__rlyt);

        findViewById(R.id.id_delete_digits_img_btn).setOnClickListener(this);
        findViewById(R.id.id_parental_close_btn).setOnClickListener(this);

        findViewById(R.id.id_parental_full_bg_rlyt).setBackground(mFullBgDrawable);
        mBgViewsLyt = (RelativeLayout) findViewById(R.id.id_parental_views_bg_lyt);
        mBgViewsImg = (ImageView) findViewById(R.id.id_parental_views_bg_img);
        mBgViewsImg.setBackground(ResourcesCompat.getDrawable(
                getResources(),R.drawable.ic_parental_views_bg,null));
        mBgViewsLyt.setBackground(ResourcesCompat.getDrawable(
                getResources(),R.drawable.ic_parental_views_bg,null));
        mGrownUpsLayout = (LinearLayout) findViewById(R.id.id_growns_ups_rlyt);
        mAccessInfoTxtLayout = (LinearLayout) findViewById(R.id.id_access_txt_rlyt);
        mEditTxtOne = (TextView) findViewById(R.id.id_edit_txt_one);
        mEditTxtTwo = (TextView) findViewById(R.id.id_edit_txt_two);
        mEditTxtThree = (TextView) findViewById(R.id.id_edit_txt_three);
        mEditTxtFour = (TextView) findViewById(R.id.id_edit_txt_four);
        mHintTxt = (CustomTextView) findViewById(R.id.id_numbers_txt);
        mEnterTxtInnerLyt = (RelativeLayout) findViewById(R.id.id_enter_txt_inner_lyt);
        mTotalDigitsInnerLayout = (LinearLayout) findViewById(R.id.id_total_digits_inner_llyt);

        // Ten entries in keypad order, 1 through 9 and then 0; setNumberButtonsParam builds one
        // button per entry, in this order.
        if (mDigitsList == null)
            mDigitsList = new ArrayList<>();
        mDigitsList.add("1");
        mDigitsList.add("2");
        mDigitsList.add("3");
        mDigitsList.add("4");
        mDigitsList.add("5");
        mDigitsList.add("6");
        mDigitsList.add("7");
        mDigitsList.add("8");
        mDigitsList.add("9");
        mDigitsList.add("0");
    }

    private void clearReferences() {
    }

    private void clearText() {
        // Delayed by 100 ms so a wrong fourth digit stays visible briefly while the shake
        // animation starts; taps in that window do nothing, because all four boxes are still full.
        mHandler.postDelayed(() -> {
            mEditTxtOne.setText("");
            mEditTxtTwo.setText("");
            mEditTxtThree.setText("");
            mEditTxtFour.setText("");
        }, 100);
    }

    /**
     * Builds a new code and shows it as words, e.g. code "3071" shows NUMBER[3], NUMBER[0],
     * NUMBER[7], NUMBER[1] joined by ", ".
     */
    private void createFourDigit() {
        char[] pass = generatePassword();
        mFourDigit = new String(pass);
        String hint = null;
        for (int i = 0; i < pass.length; i++) {
            // Each char is one decimal digit from NUM, so parsing it gives a valid index from 0 to
            // 9 into NUMBER.
            int j = Integer.parseInt("" + pass[i]);
            if (i == 0) {
                hint = NUMBER[j];
            } else {
                hint = hint + ", " + NUMBER[j];
            }
        }
        mHintTxt.setText(hint);

        Logger.log(log, "Len = " + pass.length + ", " + new String(pass) + ", " + hint);
    }

    /**
     * Fills a char array in random slot order, with each digit drawn from NUM; digits can repeat,
     * e.g. "5505".
     */
    public static char[] generatePassword() {
        Random random = new Random();
        // nextInt(1) always returns 0, so len is 4, which matches the four loop passes below; each
        // pass fills a different slot.
        int len = random.nextInt(1) + 4;
        char[] pass = new char[len];
        for (int i = 0; i < 4; i++) {
            int j = getNextIndex(random, len, pass);
            pass[j] = NUM.charAt(random.nextInt(NUM.length()));
        }
        return pass;
    }

    /**
     * Loops until it hits a slot that is still the zero char, the array's default, so each call
     * returns an unfilled index; it never ends if no slot is free.
     */
    private static int getNextIndex(Random random, int len, char[] pass) {
        while (true) {
            int index = random.nextInt(len);
            if (pass[index] == 0)
                return index;
        }
    }

    /**
     * Copies every entry of AppConstants.mVideoDownloadProgressMap into PreferenceData under the
     * same key; onPause calls it.
     */
    private void saveConstantData2Preference() {

        for (Map.Entry<String, Integer> entry : AppConstants.mVideoDownloadProgressMap.entrySet()) {
            PreferenceData.getInstance().setData(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sizes the info box to about half the background width and a third of its height, then sizes
     * the info and hint text to match.
     */
    private void setAccessInfoLayoutParam() {
        LayoutParamsHelper.INSTANCE.setRelativeParams(mAccessInfoTxtLayout,
                (int)(mViewsBgWidth/2.05f), (int)(mViewsBgHeight/3f));
        CustomTextView infoTxt = (CustomTextView) findViewById(R.id.id_info_access_txt);

        // info TextView size
        if (ScreenMetrics.DeviceRatio < 1.5) {
            infoTxt.setPadding(0,0,0,0);
            infoTxt.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mViewsBgHeight / 4f * .2f));
            mHintTxt.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mViewsBgHeight / 4f * .2f));
        } else {
            infoTxt.setPadding((int) (mViewsBgWidth * 0.01), 0, (int) (mViewsBgWidth * 0.01), 0);
            infoTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mViewsBgHeight / 3f * .12f));
            mHintTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mViewsBgHeight / 3f * .16f));
        }
        LayoutParamsHelper.INSTANCE.initParams(infoTxt, 0, 0, 0, (int) (mViewsBgHeight / 3f / 20f));
        LayoutParamsHelper.INSTANCE.initParams(mHintTxt, 0, 0, 0, (int) (mViewsBgHeight / 3f / 20f));
        mHintTxt.setPadding((int) (mViewsBgWidth * 0.02), 0, (int) (mViewsBgWidth * 0.02), 0);
    }

    /**
     * Close button height is 8.5% of the screen height, or 12% when DeviceRatio exceeds 2; the
     * width keeps the selector drawable's aspect.
     */
    private void setCloseButtonLayoutParam() {
        Drawable drawable = ResourcesCompat.getDrawable(
                AppController.getInstance().getResources(),
                R.drawable.selector_clear_btn, null);
        ImageButton close = (ImageButton) findViewById(R.id.id_parental_close_btn);
        int close_height = (int) (ScreenMetrics.Height * .085f);
        if(ScreenMetrics.DeviceRatio > 2.00f) {
            close_height = (int) (ScreenMetrics.Height * .12f);
        }
        // E.g. a 1080-pixel screen gives a height of 91, and a 100x80 drawable then gives a width
        // of 113.
        int close_width = (int) ((float) close_height / (drawable.getIntrinsicHeight()) * drawable.getIntrinsicWidth());
        LayoutParamsHelper.INSTANCE.setRelativeParams(close, close_width, close_height, 0,
                (int) (AppConstants.mLogoHeight * .15f), (int) (AppConstants.mLogoHeight * .15f), 0);
    }

    /**
     * Places the four digit boxes and the delete button inside the entry panel; all sizes are
     * fractions of the panel.
     */
    private void setEnterTextLayoutParam() {
        int EnterTxtW = (int)(mViewsBgWidth / 2.05f);
        int EnterTxtH = (int)(mViewsBgHeight / 3.21f);

        LayoutParamsHelper.INSTANCE.setRelativeParams(mEnterTxtLayout,EnterTxtW,EnterTxtH);

        int InnerEnterW = (int)(EnterTxtW/2.19f);
        int InnerEnterH = (int)(EnterTxtH/3.19f);
        int innerLeftMargin = (int)(EnterTxtW/4.52f);
        int innerTopMargin = (int)((EnterTxtH-InnerEnterH)/2.1f);

        LayoutParamsHelper.INSTANCE.setRelativeParams(mEnterTxtInnerLyt,
                InnerEnterW,InnerEnterH,  innerLeftMargin, innerTopMargin);

        // Each child is one seventh of the inner width and is shifted by i times width/3.47; an
        // inner width of 267 gives offsets 0, 76, 153 and 230.
        for (int i = 0; i < mEnterTxtInnerLyt.getChildCount(); i++) {

            LayoutParamsHelper.INSTANCE.setRelativeParams(mEnterTxtInnerLyt.getChildAt(i),
                    (int)(InnerEnterW / 7f), InnerEnterH, (int) (i * (InnerEnterW / 3.47f)), 0);
        }

        // The delete button keeps its drawable's aspect ratio; it is taken as child index 1 of
        // mEnterTxtLayout, so the layout's child order must keep it there.
        int deleteW = (int)(EnterTxtW/8.81f);
        int deleteH = (int) ( deleteW / (float) mDeleteDigitsDrawable.getIntrinsicWidth()
                * mDeleteDigitsDrawable.getIntrinsicHeight() );
        int deleteMarginLeft = (int)(EnterTxtW/1.48f) + (int)(deleteW/2.4f);
        int deleteMarginTop = (int)((EnterTxtH-deleteH)/2.25f);

        LayoutParamsHelper.INSTANCE.setRelativeParams(mEnterTxtLayout.getChildAt(1),deleteW,
                deleteH, deleteMarginLeft, deleteMarginTop);
    }

    /**
     * Finishes 20 ms later on a fresh Handler, so the click's sound and event tracking run before
     * the activity closes.
     */
    private void setFinishScreen() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Logger.log(log, "test parental control Activity test id_parental_close_btn ");
            }
        }, 20);
    }

    private void setGrownupsLayoutParam() {
        // The grown-ups banner is pushed down by half the leftover screen height, which centres
        // the background block vertically.
        int grownUpLytH = (int) (mViewsBgHeight / 4.37f);

        LayoutParamsHelper.INSTANCE.setRelativeParams(mGrownUpsLayout,
                (int) (mViewsBgWidth * 0.8f), grownUpLytH, 0, (int) (mRemainHeight/2f));

        // limit and grownups txtViews
        CustomTextView limitTxt = (CustomTextView) findViewById(R.id.id_limit_txt);
        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(limitTxt,
                (int) (mViewsBgWidth * 0.8f), (int) (grownUpLytH / 2.5f));
        limitTxt.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (grownUpLytH * .35f));

        CustomTextView parentalTxt = (CustomTextView) findViewById(R.id.id_grownups_txt);
        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(limitTxt,
                (int) (mViewsBgWidth * 0.8f), (int) (grownUpLytH / 2.5f));
        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(parentalTxt, 0,
                (int) (grownUpLytH / 2.5f));
        parentalTxt.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (grownUpLytH * 0.3f));
    }

    /**
     * Every step depends on fields filled by InitializeDrawable and SetUpView, so this must run
     * after both; setNumberButtonsParam adds views, so calling it twice would duplicate the
     * keypad.
     */
    private void setLayoutParams() {

        setGrownupsLayoutParam();
        setParentalControlBgParam();
        setNumberButtonsParam();
        setTotalLockerLayoutParam();
        setAccessInfoLayoutParam();
        setEnterTextLayoutParam();
        setCloseButtonLayoutParam();
    }

    /**
     * Builds the keypad in code: a new horizontal row starts at indexes 0, 3, 6 and 9, giving
     * three rows of three and a last row holding only "0".
     */
    private void setNumberButtonsParam() {
        // E.g. a 1200-pixel background gives 1200/4.54/3, which is 88 per cell; each button is
        // then 70 pixels wide with 7-pixel margins on every side.
        int mNumBtnWidth = (int) (mViewsBgWidth / 4.54f / 3f);
        LinearLayout mNumBtnILyt = null;
        for (int value = 0; value < mDigitsList.size(); value++) {
            if (value % 3 == 0) {
                mNumBtnILyt = new LinearLayout(this);
                mNumBtnILyt.setOrientation(LinearLayout.HORIZONTAL);
                mNumBtnILyt.setGravity(Gravity.CENTER);
                mTotalDigitsInnerLayout.addView(mNumBtnILyt);
                LayoutParamsHelper.INSTANCE.initParams(mNumBtnILyt, mNumBtnWidth * 3, mNumBtnWidth);
            }

            RelativeLayout mNumBtnRLyt = new RelativeLayout(this);
            mNumBtnRLyt.setBackground(ResourcesCompat.getDrawable(
                    AppController.getInstance().getResources(),R.drawable.selector_parental_digits_bg,null));
            if (mNumBtnILyt != null) {
                mNumBtnILyt.addView(mNumBtnRLyt);
                LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mNumBtnRLyt,
                        (int) (mNumBtnWidth * .8f), (int) (mNumBtnWidth * .8f),
                        (int) (mNumBtnWidth * .09f), (int) (mNumBtnWidth * .09f),
                        (int) (mNumBtnWidth * .09f), (int) (mNumBtnWidth * .09f));
            }
            mNumBtnRLyt.setOnClickListener(this);
            // The tag carries the digit string that onClick passes to assignValue; these generated
            // buttons have no id, so they match no case in onClick's switch.
            mNumBtnRLyt.setTag(mDigitsList.get(value));

            CustomTextView textView = new CustomTextView(this);
            textView.setText(mDigitsList.get(value));
            textView.setTextColor(-1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mNumBtnWidth * 0.4f));
            mNumBtnRLyt.addView(textView);
            LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(textView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0, RelativeLayout.CENTER_IN_PARENT);
        }
    }

    /**
     * Sizes the background block to the computed fit, then the keypad panel and its inner grid as
     * fixed fractions of it.
     */
    private void setParentalControlBgParam() {
        LayoutParamsHelper.INSTANCE.setRelativeParams(mBgViewsLyt,mViewsBgWidth,mViewsBgHeight);

        LayoutParamsHelper.INSTANCE.setRelativeParams(mTotalDigitsLayout,
                (int)(mViewsBgWidth/3.69f), (int)(mViewsBgHeight/1.74f),
                (int)(mViewsBgWidth/1.64f), (int)(mViewsBgHeight/3.76f));

        LayoutParamsHelper.INSTANCE.initParams(mTotalDigitsInnerLayout,
                (int)(mViewsBgWidth/4.54f), (int)(mViewsBgHeight/1.91f),
                (int)(mViewsBgWidth/3.69f/13.19f), (int) (mViewsBgHeight / 1.74f / 21.37f));
    }

    private void setTotalLockerLayoutParam() {

        LayoutParamsHelper.INSTANCE.setRelativeParams(mTotalLockerLayout,
                (int)(mViewsBgWidth/2.04f), (int)(mViewsBgHeight/1.55f),
                (int)(mViewsBgWidth/8.24f), (int)(mViewsBgHeight/4.35f));
    }

    /**
     * Puts the digit into the first empty box; empty text is ignored, and the tap is dropped while
     * all four boxes are full.
     */
    public void assignValue(String text) {
        if (!text.isEmpty()) {
            if (mEditTxtOne.length() == 0) {
                mEditTxtOne.setText(text);
            } else if (mEditTxtTwo.length() == 0) {
                mEditTxtTwo.setText(text);
            } else if (mEditTxtThree.length() == 0) {
                mEditTxtThree.setText(text);
            } else if (mEditTxtFour.length() == 0) {
                mEditTxtFour.setText(text);
                // The entry is checked only when the fourth box is filled, by joining the four
                // boxes in order and comparing the result to mFourDigit.
                String pass = mEditTxtOne.getText().toString().trim() +
                        mEditTxtTwo.getText().toString().trim() +
                        mEditTxtThree.getText().toString().trim() +
                        mEditTxtFour.getText().toString().trim();

                if (mFourDigit.equals(pass)) {
                    AppController.getInstance().trackFbEvent("UI_Action",
                            "Timer Parental Lock Success", "Timer Parental Lock Success",
                            "VideoPlayer", true);
                    // RESULT_OK tells the caller the code matched; the activity then closes after
                    // the short delay in setFinishScreen.
                    setResult(RESULT_OK);
                    setFinishScreen();
                } else {
                    // On a mismatch the boxes are emptied and the code stays the same, so the user
                    // can retry against the same hint.
                    clearText();
                    mEnterTxtInnerLyt.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake));
                }
            }
        }
    }

    /*
     * Clear text on delete button click
     */
    public void clearTextsOnClickDelete() {
        // Empties the last filled box, working back from the fourth box, so each press removes one
        // digit; it does nothing when all boxes are empty.
        if (mEditTxtFour.length() > 0) {
            mEditTxtFour.setText("");
        } else if (mEditTxtThree.length() > 0) {
            mEditTxtThree.setText("");
        } else if (mEditTxtTwo.length() > 0) {
            mEditTxtTwo.setText("");
        } else if (mEditTxtOne.length() > 0) {
            mEditTxtOne.setText("");
        }

    }

    @Override
    public void finish() {
        Logger.log(log, "Finish");
        super.finish();
        // The navigator is told about the close after super.finish, on every exit path, including
        // both close-button branches.
        ActivityNavigator.getInstance().setCloseActivity(ParentalControlActivity.this);
    }

    @Override
    public void onBackPressed() {
        // When checkActiveInternetViewShown returns true, the back press is consumed here and the
        // activity stays open.
        if (AppManager.getInstance().getSubscriptionValidation().checkActiveInternetViewShown(ParentalControlActivity.this))
            return;

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The click sound plays for every clickable view here, including digits, delete and close.
        SoundPlayer.playSound(R.raw.gamebuttonclicked);

        // Only views that carry a tag are treated as digit input; the switch below still runs for
        // them but matches nothing.
        if (view.getTag() != null) {
            assignValue(view.getTag().toString());
        }

        /*
         * To clear value on delete button click
         */
        switch (view.getId()) {
            case R.id.id_delete_digits_img_btn:
                clearTextsOnClickDelete();
                break;
            case R.id.id_parental_close_btn:

                AppController.getInstance().trackFbEvent("UI_Action",
                        "Timer Parental Lock Close", "Timer Parental Lock Close",
                        "VideoPlayer", true);

                Logger.log("Navigation manager", "ConstantData.isTimesUpScreenCalled Parent " + AppConstants.isTimesUpScreenCalled);
                // After a times-up screen, the navigator takes over and the activity finishes at
                // once with no result set; otherwise it returns RESULT_CANCELED after the usual
                // delay.
                if (AppConstants.isTimesUpScreenCalled) {
                    ActivityNavigator.getInstance().setTimeUpActivity(ParentalControlActivity.this);
                    finish();
                } else {
                    setResult(RESULT_CANCELED);
                    setFinishScreen();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parental_control_lyt);

        // Runs before InitializeDrawable, which reads ScreenMetrics to size everything.
        AppController.getInstance().getDeviceMetrics();
        // Must be loaded before createFourDigit, which indexes NUMBER by digit.
        NUMBER = getResources().getStringArray(R.array.zero_to_nine_num_text);
        InitializeDrawable();
        SetUpView();
        setLayoutParams();
        createFourDigit();
    }

    @Override
    protected void onDestroy() {
        Logger.log(log, "onDestroy");
        clearReferences();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(log, "onPause");
        // Progress values are saved each time the screen leaves the foreground, and
        // IsAppInForeground is cleared to match.
        saveConstantData2Preference();
        AppConstants.IsAppInForeground = false;
        clearReferences();
    }

    @Override
    protected void onResume() {
        AppConstants.IsStartBgMusic = false;
        super.onResume();
        Logger.log(log, "onResume");
        // Landscape is requested again on every resume, following the sensor between the two
        // landscape sides.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        AppController.getInstance().setCurrentActivity(this);
        AppConstants.IsAppInForeground = true;


        // When returning from the times-up flow, the old entry is wiped and a new code and hint
        // replace the ones made in onCreate.
        if (AppConstants.isTimesUpScreenCalled) {
            clearText();
            createFourDigit();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any pending LocalNotificationVideoId is dropped while this screen is showing.
                if (!CommonUtils.isNullOrEmpty(AppConstants.LocalNotificationVideoId)) {
                    AppConstants.LocalNotificationVideoId = null;
                }
            }
        });

        TimesUpPendingUtil.PendingTrigger(ParentalControlActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(log, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(log, "onStop");
    }
}
