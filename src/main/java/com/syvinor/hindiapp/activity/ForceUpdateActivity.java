/*
 * Shows a full-screen update prompt over an animated background and lets the user either close it
 * or open the store page. initialize() sizes the logo, background, message box, title and buttons
 * from ScreenMetrics and from the scaled background size kept in bgWidth/bgHeight. Because of
 * that, setForceUpdateBackground must run before the setters that read those two fields. Two
 * self-rescheduling loops on one shared handler spawn one-shot particle bursts: soft dots around
 * the screen edges every 500 ms, and stars along the logo every 100 ms. The handler is cleared in
 * onPause and onDestroy, and onResume restarts both loops.
 */
package com.syvinor.hindiapp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.customview.CustomButtonView;
import com.syvinor.hindiapp.customview.CustomTextView;
import com.syvinor.hindiapp.manager.LocaleContextWrapper;
import com.syvinor.hindiapp.model.LanguageConfig;
import com.syvinor.hindiapp.partical.ParticleEmitter;
import com.syvinor.hindiapp.utility.SoundPlayer;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import app.util.AppNavigator;
import app.util.LayoutParamsHelper;
import app.constants.AppConstants;
import listener.ButtonClickListener;
import modifier.ScaleModifier;
import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * The activity passes itself as the listener to both CustomButtonViews through setAttributes, so
 * taps on either button arrive in onButtonClick keyed by view id.
 */
public class ForceUpdateActivity extends AppBaseActivity implements ButtonClickListener {


    /**
     * Logo image. Star bursts are placed along its horizontal span, so its bounds are read after
     * layout.
     */
    private ImageView mTopText;
    private Random rand = new Random();
    /**
     * A no-arg Handler binds to the looper of the constructing thread, which is the main thread
     * for an activity, so the posted particle work runs on the UI thread.
     */
    private Handler handler;
    /**
     * Decoded once in initialize and reused by every dot burst. It is recycled in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Star bitmap decoded once in initialize and reused by every star burst. It is recycled in
     * onDestroy.
     */
    private Bitmap bitmapStar;
    /**
     * Scaled background width, written by setForceUpdateBackground and read by setButtonParams and
     * setVersionText.
     */
    private int bgWidth;
    /**
     * Scaled background height, written by setForceUpdateBackground and read by setButtonParams,
     * setVersionText and setTitleText.
     */
    private int bgHeight;

    private CustomButtonView mLite;
    private CustomButtonView mPremium;

    public ForceUpdateActivity() {
        handler = new Handler();
    }

    /**
     * Runs randomCreation and then schedules itself again after 500 ms, forming an endless chain.
     * It stops only when handler.removeCallbacksAndMessages(null) drops the pending post.
     */
    private void EmitPArticles() {


        int newDuration = 500;
        handler.postDelayed(() -> {

            randomCreation();
            EmitPArticles();

        }, newDuration);

    }

    /**
     * Same self-rescheduling chain as EmitPArticles, but every 100 ms and with randomStarCreation,
     * so stars appear five times as often as the edge dots.
     */
    private void EmitStarPArticles() {

        int newDuration = 100;
        handler.postDelayed(() -> {
            randomStarCreation();
            EmitStarPArticles();

        }, newDuration);

    }


    /**
     * Emits one dot from just outside each of the four screen edges. A single random value shared
     * by all four sets the scale target, so the four dots in one tick are the same size.
     */
    private void randomCreation() {

        /****************** Right Particle Emitter *******************/


        int w = rand.nextInt((int) (ScreenMetrics.Width / 19.2f) + ScreenMetrics.Width - ScreenMetrics.Width) + ScreenMetrics.Width;
        // The right-edge x is nextInt(W/19.2) + W, which places it in [W, W + W/19.2). For
        // example, W = 1920 gives 1920..2019, just past the right edge.
        int h_leftRight = rand.nextInt(ScreenMetrics.Height);

        int particleValue = 1;

        // Scale target is 0.1 + 0.9 * value, which ranges from 0.1 up to just under 1.0.
        float value = rand.nextFloat();

        new ParticleEmitter(this, particleValue, bitmap, 5000, R.id.background_hook, 1).setSpeedByComponentsRange(-0.1f, 0.02f, -0.1f, 0.02f)
                .setAcceleration(0.000001f, 10).setInitialRotationRange(0, 360)
                .setRotationSpeed(120).setFadeOut(3000).addModifier(new ScaleModifier(0.1f + 0.9f * value, 0.1f + 0.9f * value, 0, 1500)).oneShot(w, h_leftRight, particleValue);

        /****************** End ********************/



        /****************** Left Particle Emitter *******************/

        h_leftRight = rand.nextInt(ScreenMetrics.Height);
        // The left-edge x is fixed at -(W/19.2), for example -100 when W = 1920. Only the y
        // position is random.
        new ParticleEmitter(this, particleValue, bitmap, 5000, R.id.background_hook, 1).setSpeedByComponentsRange(-0.1f, 0.06f, -0.1f, 0.03f)
                .setAcceleration(0.000001f, 30).setInitialRotationRange(0, 360)
                .setRotationSpeed(120).setFadeOut(3000).addModifier(new ScaleModifier(0.1f + 0.9f * value, 0.1f + 0.9f * value, 0, 1500)).oneShot(-(int) (ScreenMetrics.Width / 19.2f), h_leftRight, particleValue);

        /****************** End ********************/



        /****************** top Particle Emitter *******************/

        int w_topTop = rand.nextInt(ScreenMetrics.Width);
        // The top-edge y is fixed at -(H/10.8), for example -100 when H = 1080. The x position is
        // random across the screen width.
        new ParticleEmitter(this, particleValue, bitmap, 5000, R.id.background_hook, 1).setSpeedByComponentsRange(-0.1f, 0.02f, 0.02f, 0.06f)
                .setAcceleration(0.000001f, 30).setInitialRotationRange(0, 360)
                .setRotationSpeed(120).setFadeOut(3000).addModifier(new ScaleModifier(0.1f + 0.9f * value, 0.1f + 0.9f * value, 0, 1500)).oneShot(w_topTop, -(int) (ScreenMetrics.Height / 10.8f), particleValue);

        /****************** End ********************/


        /****************** bottom Particle Emitter *******************/

        int w_bottomTop = rand.nextInt(ScreenMetrics.Width);
        // The bottom-edge y is nextInt(H/10.8) + H. For H = 1080 that gives 1080..1179, just below
        // the screen.
        int h_bottom = rand.nextInt((int) (ScreenMetrics.Height / 10.8f) + ScreenMetrics.Height - ScreenMetrics.Height) + ScreenMetrics.Height;
        new ParticleEmitter(this, particleValue, bitmap, 5000, R.id.background_hook, 1).setSpeedByComponentsRange(-0.1f, 0.02f, -0.1f, 0.02f)
                .setAcceleration(0.000001f, 30).setInitialRotationRange(0, 360)
                .setRotationSpeed(120).setFadeOut(3000).addModifier(new ScaleModifier(0.1f + 0.9f * value, 0.1f + 0.9f * value, 0, 1500)).oneShot(w_bottomTop, h_bottom, particleValue);

        /****************** End ********************/

    }

    private void randomStarCreation() {

        int id = R.id.background_hook;
        // Before layout getWidth() is 0, and nextInt needs a positive bound, so the width falls
        // back to 1. That pins x to the logo's left edge until the view is measured.
        int width = (mTopText.getWidth()) > 0 ? (mTopText.getWidth()) : 1;
        int x = rand.nextInt(width) + mTopText.getLeft();
        // The y position is the logo's vertical center, so stars spread along a horizontal line
        // through the middle of the image.
        int y = (mTopText.getHeight() / 2) + mTopText.getTop();

        // Two stars per burst, shrinking from scale 0.8 to 0.1 over 1000 ms.
        new ParticleEmitter(this, 2, bitmapStar, 1000, id, 1).setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.1f).setAcceleration(0.000001f, 90).setInitialRotationRange(0, 360)
                .setRotationSpeed(120).setFadeOut(2000).addModifier(new ScaleModifier(0.8f, 0.1f, 0, 1000)).oneShot(x, y, 2);

    }

    /**
     * The view lookups and bitmaps must be ready before the particle loops start.
     * setForceUpdateBackground must also precede the version, title and button setters, which all
     * read bgWidth/bgHeight.
     */
    private void initialize() {
        mTopText = findViewById(R.id.id_top_welcome_txt);
        mLite = findViewById(R.id.id_lite_button);
        mPremium = findViewById(R.id.id_premium_button);

        // UpdateCode 2 hides the later button, leaving the update button as the only choice. Back
        // presses are also ignored.
        if (getIntent().getIntExtra("UpdateCode", 0) == 2) {
            mLite.setVisibility(View.GONE);
        }

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.round_50percent);
        bitmapStar = BitmapFactory.decodeResource(getResources(), R.drawable.rstar);

        setTopTextParams();

        setForceUpdateBackground();
        setVersionText();
        setTitleText();
        setButtonParams();
        EmitPArticles();
        EmitStarPArticles();
    }

    /**
     * The layout is set before initialize because every setter looks up its views with
     * findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        LocaleContextWrapper.refreshLocale(this, LanguageConfig.getInstance().LocalizationCode[0], 5);
        unregisterInternetEvents();
        AppController.getInstance().getDeviceMetrics();

        initialize();

        AppController.getInstance().trackFbEvent("App_Update_Notification ", "Impression", "Impression");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Both bitmaps were decoded in initialize and are released here when the activity ends.
        bitmap.recycle();
        bitmapStar.recycle();

        if (handler != null) handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onButtonClick(int id) {
        // Both buttons play the same click sound. Only the update button records the store event.
        switch (id) {
            case R.id.id_lite_button:
                SoundPlayer.playSound(R.raw.gamebuttonclicked);
                // The later button just closes this screen.
                finish();
                break;

            case R.id.id_premium_button:
                SoundPlayer.playSound(R.raw.gamebuttonclicked);
                AppController.getInstance().trackFbEvent("App_Update_Notification ", "Open Play Store", "Open Play Store");
                // Opens the store page through AppNavigator and stays on this screen.
                AppNavigator.INSTANCE.rateIntentForUrl(this, false);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Drops all pending particle posts, which stops both chains while the screen is not
        // visible.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        // This flag is set before the base onResume runs.
        AppConstants.IsStartBgMusic = true;
        super.onResume();
        // Restarts both particle chains after onPause cleared them.
        EmitPArticles();
        EmitStarPArticles();
    }

    /**
     * Left empty, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
    }


    private void setForceUpdateBackground() {

        Drawable sb = ResourcesCompat.getDrawable(getResources(),
                R.drawable.bg_force_update, null);

        // Devices wider than the default ratio fit the background to the screen height; others fit
        // it to the width. Either way the drawable's aspect ratio is kept. For example, a
        // 1920x1080 drawable on a 1200-px-tall screen gives bgHeight 1200 and bgWidth
        // 1200/1080*1920 = 2133.
        if (ScreenMetrics.DeviceRatio > ScreenMetrics.mDefaultRatio) {
            bgHeight = ScreenMetrics.Height;
            bgWidth = (int) (((float) bgHeight / (sb != null ? sb.getIntrinsicHeight() : 0)) * (sb != null ? sb.getIntrinsicWidth() : 0));
        } else {
            bgWidth = ScreenMetrics.Width;
            bgHeight = (int) (((float) bgWidth / (sb != null ? sb.getIntrinsicWidth() : 0)) * (sb != null ? sb.getIntrinsicHeight() : 0));
        }

        ImageView bgImage = findViewById(R.id.id_welcome_bg);
        LayoutParamsHelper.INSTANCE.setRelativeParams(bgImage, bgWidth, bgHeight);

    }

    private void setTopTextParams() {
        Drawable sb = ResourcesCompat.getDrawable(getResources(),
                R.drawable.img_force_chuchu_logo, null);

        // The logo width is screen width / 3.34, for example 574 px at W = 1920. Its height keeps
        // the drawable's aspect ratio.
        int top_txt_width = (int) (ScreenMetrics.Width / 3.34f);
        int top_txt_height = (int) (((float) top_txt_width / (sb != null ? sb.getIntrinsicWidth() : 0)) * (sb != null ? sb.getIntrinsicHeight() : 0));

        LayoutParamsHelper.INSTANCE.setRelativeParams(mTopText, top_txt_width, top_txt_height);

    }

    private void setButtonParams() {

        Drawable sb = ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_pink_normal, null);

        LinearLayout mButtons = findViewById(R.id.id_button_parent);


        // The button row is bgWidth/2.21 wide and as tall as one button sized to bgWidth/4.5.
        int width = (int) (bgWidth / 2.21f);
        int height = (int) (((float) bgWidth / 4.5f / (sb != null ? sb.getIntrinsicWidth() : 0)) * (sb != null ? sb.getIntrinsicHeight() : 0));

        // The row top is bgHeight/1.48 plus half of the screen's extra height (an int division).
        // For example, bgHeight 1080 and H 1200 give 729 + 60 = 789.
        int top = (int) (bgHeight / 1.48f + (ScreenMetrics.Height - bgHeight) / 2);

        LayoutParamsHelper.INSTANCE.setRelativeParams(mButtons, width, height, 0, top);

        // Each button is bgWidth/4.5 wide with the pink drawable's aspect ratio. Its text size is
        // 9% of the button width.
        width = (int) (bgWidth / 4.5f);
        height = (int) (((float) width / (sb != null ? sb.getIntrinsicWidth() : 0)) * (sb != null ? sb.getIntrinsicHeight() : 0));

        mLite.setAttributes(this, width, height, this, getString(R.string.app_update_later_btn), R.array.purple_drawable, width * 0.09f);
        mPremium.setAttributes(this, width, height, this, getString(R.string.app_update_now_btn), R.array.pink_drawable, width * 0.09f);
    }

    private void setVersionText() {
        RelativeLayout versionParent = findViewById(R.id.id_version_text_parent);

        // The message box is bgWidth/2.12 by bgHeight/5.4. It uses the same centering offset as
        // the buttons, with the top at bgHeight/2.16.
        int width = (int) (bgWidth / 2.12f);
        int height = (int) (bgHeight / 5.4f);
        int top = (int) (bgHeight / 2.16f + (ScreenMetrics.Height - bgHeight) / 2);

        LayoutParamsHelper.INSTANCE.setRelativeParams(versionParent, width, height, 0, top);

        String versionCode = getIntent().getStringExtra("VersionName");

        String src = getString(R.string.app_update_msg1);

        // A CurrentAppUpdateMessage extra replaces the default message text.
        if (getIntent().getExtras().containsKey("CurrentAppUpdateMessage")) {
            src = getIntent().getStringExtra("CurrentAppUpdateMessage");
        }

        final CustomTextView version_text = findViewById(R.id.id_version_text);
        // Text size is a quarter of the box height, in pixels.
        version_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (height * 0.25f));

        // The version label is appended after the message in its own color. The span covers only
        // this appended part.
        String txtsrc = " version " + versionCode;
        SpannableString beforePartSpan = new SpannableString(txtsrc);
        beforePartSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.clr_force_update_version)), 0, txtsrc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        version_text.setText(TextUtils.concat(src, beforePartSpan), TextView.BufferType.SPANNABLE);

    }

    private void setTitleText() {

        // Same top value as the message box. The title's top margin is two-thirds of it, so the
        // title sits above the message.
        int top = (int) (bgHeight / 2.16f + (ScreenMetrics.Height - bgHeight) / 2);

        final CustomTextView title_text = findViewById(R.id.force_update_title);

        ViewGroup.MarginLayoutParams txtviewParam = LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(title_text);
        txtviewParam.setMargins(0, (int) (top / 1.5), 0, 0);
        // Title text size is 7% of the background height.
        title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (bgHeight * 0.07));

        final String tempS = getIntent().getExtras().getString("CurrentAppUpdateTitle", "");
        String default_text = null;

        // The extra is used only when it has at least two space-separated words, so index 1 in the
        // split below exists.
        if (tempS != null && tempS.split(" ").length >= 2) {
            default_text = tempS;
        } else {
            default_text = getString(R.string.app_update_title);
        }

        // The second word of the title is highlighted
        final String colorChangePart = default_text.split(" ")[1];
        final SpannableString ss = new SpannableString(default_text);
        final ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.pinkone));
        // The span runs from the first indexOf match of the second word. For example, "New Update
        // Available" gives the range 4..10.
        ss.setSpan(fcs, default_text.indexOf(colorChangePart), default_text.indexOf(colorChangePart) + colorChangePart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        title_text.setText(ss);

    }


}
