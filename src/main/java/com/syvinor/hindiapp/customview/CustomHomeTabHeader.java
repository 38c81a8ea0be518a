/*
 * Builds and drives a home-screen header bar: a logo, a row of tab labels and a language
 * drop-down, all sized from the header height and the screen metrics. setMenuHeaders is the entry
 * point and must run first; it sizes the header and the logo, builds the drop-down, then fills the
 * tab row, because each step reads widths set by the step before it. Tab taps and drop-down events
 * are sent on to the HomeTabListener. A language change calls refreshLangDD, which recolours the
 * drop-down and fades the header background to the language's primary colour. onClick and
 * onItemChanged share one timestamp, so a tab click can suppress a language change that follows it
 * within 400 ms.
 */
package com.syvinor.hindiapp.customview;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.model.LanguageConfig;
import com.syvinor.hindiapp.utility.DrawableFactory;
import com.syvinor.hindiapp.utility.ScreenMetrics;

import app.display.Logger;
import app.resources.ResourceHelper;
import app.util.LayoutParamsHelper;

import app.constants.AppConstants;

import listener.HomeTabListener;

import app.locale.LocaleSettings;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomHomeTabHeader extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, CustomDropDownTextView.DropDownCallback {
    /**
     * First text view of the second tab, kept and registered with AppDataManager when the tabs are
     * built.
     */
    private View helpTextView;
    public ImageView mChuChuLogo;
    /**
     * Logo width scaled from its drawable's aspect ratio; used in the drop-down margin and the
     * width left for tabs.
     */
    private int mChuChuLogoWidth;
    public int mDdBgMargin;
    public int mDdBgWidth, mItemPadding;
    /**
     * Flag icon width plus spacing, set in setMenuHeaders before setDropdownMenu reads it.
     */
    private int mDropDownWidth;
    private RelativeLayout mDropDownLytBg;
    private CustomDropDownTextView mCustomDropDownTxt;
    /**
     * Shared by onClick (100 ms window) and onItemChanged (400 ms window), so both use one
     * debounce clock.
     */
    private long mLastClickTime = 0;
    private RelativeLayout mMenuNamesParams;
    private LinearLayout mMenuTextLayout;
    private ArrayList<String> mMenuNames = new ArrayList<>();
    private int mTabTxtSize;
    /**
     * Index of the highlighted tab; 0 until a tab is selected, and it must stay below the size of
     * the tab name list.
     */
    private int mSelectedTag;
    private HomeTabListener mHomeTabListener;

    public CustomHomeTabHeader(Context context) {
        super(context);
    }

    public CustomHomeTabHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes and styles the language drop-down and its background blocks. It needs mChuChuLogoWidth
     * and mDropDownWidth already set, and mMenuNamesParams found, because refreshLangDD at the end
     * uses it.
     */
    private void setDropdownMenu() {

        int width;
        int textSize;
        if (ScreenMetrics.DeviceScreenSize.equals("large")) {
            width = (int) (ScreenMetrics.Width * 0.27);
            textSize = (int) (AppConstants.mMenuHeaderHeight * 0.24);
        } else {
            width = (int) (ScreenMetrics.Width * 0.27);
            textSize = (int) (AppConstants.mMenuHeaderHeight * 0.24f);
            if (ScreenMetrics.DeviceInch < 4) {
                width = (int) (ScreenMetrics.Width * 0.27);
                textSize = (int) (AppConstants.mMenuHeaderHeight * 0.24);
            }
        }
        // Checked after the size branches, so a ratio below 1.5 overrides them; with a header
        // height of 100 the text size becomes 26 instead of 24.
        if (ScreenMetrics.DeviceRatio < 1.5) {
            width = (int) (ScreenMetrics.Width * 0.27);
            textSize = (int) (AppConstants.mMenuHeaderHeight * 0.26);
        }

        mItemPadding = (int) (width * 0.03f);

        mCustomDropDownTxt = (CustomDropDownTextView) findViewById(R.id.id_lang_drop_down_txt);

        mDropDownLytBg = (RelativeLayout) findViewById(R.id.id_cat_lang_drop_down_bg_lyt);

        final RelativeLayout mTempDropDownLytBg = (RelativeLayout) findViewById(R.id.id_temp_lang_drop_down_bg_lyt);

        // Becomes -1 if the current language is not in languageIdsList; setDDList then gets that
        // value.
        int selectedIndex = Arrays.asList(LanguageConfig.getInstance().languageIdsList).indexOf(LocaleSettings.getLanguage());

        // Shifts the drop-down so it sits beside the logo. Example: Width 1000 gives width 270;
        // with mDropDownWidth 115 and logo width 200, 200 - 155 = 45. That is 45 × 0.75 = 33 when
        // the ratio is above 1.78, otherwise 45 × 0.82 = 36.
        int margin = (int) ((ScreenMetrics.DeviceRatio > 1.78 ? (mChuChuLogoWidth - (width - mDropDownWidth)) * 0.75f : (mChuChuLogoWidth - (width - mDropDownWidth)) * 0.82f));
        // Background is the flag-and-arrow width plus three item paddings; with padding 8 (270 ×
        // 0.03) that gives 115 + 24 = 139, and mDdBgMargin becomes 270 - 139 + 33 = 164.
        mDdBgWidth = (int) (mDropDownWidth + (mItemPadding * 3));
        mDdBgMargin = (width - mDdBgWidth) + margin;

        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mCustomDropDownTxt, width, (int) (AppConstants.mMenuHeaderHeight * 0.7), margin);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mDropDownLytBg, mDdBgWidth, (int) (AppConstants.mMenuHeaderHeight * 0.7), mDdBgMargin);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mTempDropDownLytBg, mDdBgWidth, (int) (AppConstants.mMenuHeaderHeight * 0.7), mDdBgMargin);

        mCustomDropDownTxt.setTag(201826);
        mCustomDropDownTxt.setCallback(this)
                .setIndicator(ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.ic_show_dropdown_arrow, null)).setItemHeight((int) (AppConstants.mMenuHeaderHeight * 0.7f))
                .setIndicatorColor(Color.WHITE)
                .resizeIndicator((int) (AppConstants.mMenuHeaderHeight * 0.3f))
                .refreshIndicator()
                .setCornerRadius((int) (AppConstants.mMenuHeaderHeight * 0.3f))
                .setViewTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                .setItemPadding(mItemPadding)
                .setItemTextColor(Color.WHITE)
                .setItemHighlightColor(Color.WHITE)
                .setItemTextSelColor(Color.WHITE)
                .setViewPadding()
                .setDividerHeight(1)
                .setDDList(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.languageNames))), selectedIndex);

        refreshLangDD(ContextCompat.getColor(this.getContext(), LanguageConfig.getInstance().mLangPrimaryColor));

        // The temporary background block forwards taps so the whole area opens the drop-down.
        mTempDropDownLytBg.setOnClickListener(v -> mCustomDropDownTxt.callOnClick());
    }

    /**
     * Recolours two tab labels: tag turns white and the old mSelectedTag turns half-white, both
     * without shadow. Each tab is a RelativeLayout whose child 0 is the CustomTextDesign built in
     * setMenuHeaders. Nothing happens if tag is already selected.
     */
    public void SetSelectedHeader(Context pContext, int tag) {

        Logger.log("CustomHomeTabHeader ", "SetSelectedHeader tag = " + tag + ", mSelectedTag = " + mSelectedTag);
        if (mSelectedTag != tag) {
            CustomTextDesign customTextDesign = (CustomTextDesign) ((RelativeLayout) mMenuTextLayout.getChildAt(tag)).getChildAt(0);
            customTextDesign.SetSelectedColor(customTextDesign, mTabTxtSize, mMenuNames.get(tag).toUpperCase(), ContextCompat.getColor(pContext, android.R.color.white), false);

            customTextDesign = (CustomTextDesign) ((RelativeLayout) mMenuTextLayout.getChildAt(mSelectedTag)).getChildAt(0);
            customTextDesign.SetSelectedColor(customTextDesign, mTabTxtSize, mMenuNames.get(mSelectedTag).toUpperCase(), ContextCompat.getColor(pContext, R.color.white_alpha_50), false);
            mSelectedTag = tag;
        }

    }

    /**
     * Fades the view's background from color1 to color2 over 500 ms. Both paths interpolate per
     * ARGB channel, ofArgb on Lollipop and later, ArgbEvaluator before it, so the colours blend
     * instead of jumping.
     */
    public void colorChangeAnimation(final View view, int color1, int color2) {
        ValueAnimator anim;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            anim = ValueAnimator.ofArgb(color1, color2);
        else
            anim = ValueAnimator.ofObject(new ArgbEvaluator(), color1, color2);

        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    public View getHeadertHelpView() {
        return helpTextView;
    }

    @Override
    public void onClick(View v) {
        // Taps less than 100 ms after the last accepted click or language change are ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 100) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            // Tab containers take their list index as their view id, so only tabs 0 to 3 reach the
            // listener.
            case 0:
            case 1:
            case 2:
            case 3:
                mHomeTabListener.onHeaderTabClick(v);
                break;
        }
        Logger.log("CustomHomeTabHeader ", "onClick ");

    }

    @Override
    public void onItemChanged(int viewId, int selectedPosition, String selectedItem) {
        // Ignores selections within 400 ms of the last accepted click or change, so a tap on a tab
        // just before a selection drops it.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 400) {
            return;
        } else {
            // The tracked and requested language is the languageIdsList entry at selectedPosition.
            String mLang = LanguageConfig.getInstance().languageIdsList[selectedPosition];
            AppController.getInstance().trackFbEvent("Language_Menu", mLang, mLang, "Home", true);
            mLastClickTime = SystemClock.elapsedRealtime();
            // Guards only the listener call; the id lookup and tracking above already index the
            // array with selectedPosition.
            if (selectedPosition < LanguageConfig.getInstance().languageIdsList.length) {
                mHomeTabListener.onLanguageClick(selectedPosition);
            }
        }
    }

    @Override
    public void onStateChange(int viewId, boolean isShowing) {
        // The background block behind the drop-down is shown only while the list is open.
        if (isShowing) {
            AppController.getInstance().trackFbEvent("Language_Menu", "DropDown Open", "DropDown Open", "Home", true);
            mDropDownLytBg.setVisibility(View.VISIBLE);
        } else {
            AppController.getInstance().trackFbEvent("Language_Menu", "DropDown Close", "DropDown Close", "Home", true);
            mDropDownLytBg.setVisibility(View.GONE);
        }
        // Cleared on both open and close so the text view stays transparent over the background
        // block.
        mCustomDropDownTxt.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onTapped(int viewId) {
        if (mHomeTabListener != null) {
            mHomeTabListener.onHeaderTabClick(mCustomDropDownTxt);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Changing Language
     *
     * @param color Primary Color
     */
    public void refreshLangDD(int color) {
        int selectedIndex = Arrays.asList(LanguageConfig.getInstance().languageIdsList).indexOf(LocaleSettings.getLanguage());
        Logger.logInfo("refreshLangDD", "ActiveUserType.getLanguage() " + LocaleSettings.getLanguage());
        int ddBgColor = ContextCompat.getColor(getContext(), LanguageConfig.getInstance().mLangDDBgColor);
        mCustomDropDownTxt.setIndicatorColor(Color.WHITE).refreshIndicator()
                .setTextColor(color)
                .setDividerColor(ColorUtils.setAlphaComponent(ddBgColor, 30))
                .setItemBgColor(ddBgColor)
                .setItemBgSelColor(color)
                .setItemHighlightColor(color)
                .refreshIndicator()
                .setDrawableLeft(LanguageConfig.getInstance().getLangFlag(getContext(), LanguageConfig.getInstance().languageIdsList[selectedIndex], "oval"))
                .refreshBg()
                .refresh();
        refreshLogo(selectedIndex);

        // The list starts out closed, so its background block is hidden until onStateChange
        // reports it open.
        mDropDownLytBg.setVisibility(GONE);
        mCustomDropDownTxt.setBackgroundColor(Color.TRANSPARENT);

        // Top corners rounded, bottom corners square
        mDropDownLytBg.setBackground(DrawableFactory.draw(ddBgColor, 0, Color.WHITE, new float[]{AppConstants.mMenuHeaderHeight * 0.3f, AppConstants.mMenuHeaderHeight * 0.3f, AppConstants.mMenuHeaderHeight * 0.3f, AppConstants.mMenuHeaderHeight * 0.3f, 0, 0, 0, 0}));

        if (mMenuNamesParams.getBackground() != null) {
            colorChangeAnimation(mMenuNamesParams, ((ColorDrawable) mMenuNamesParams.getBackground()).getColor(), color);

        } else {
            mMenuNamesParams.setBackgroundColor(color);
        }
    }

    /**
     * Changing logo in Menu
     *
     * @param position Selected language index
     */
    public void refreshLogo(int position) {
        if (getContext() == null)
            return;
        Drawable drawable;
        // Chooses the drawable from the multiple-language flag alone, so position does not affect
        // it.
        if (LocaleSettings.IS_MULTIPLE_LANGUAGE)
            drawable = ResourceHelper.Companion.getDrawable(getContext(), R.drawable.ic_tab_syvinor_logo_english);
        else
            drawable = ResourceHelper.Companion.getDrawable(getContext(), R.drawable.ic_tab_syvinor_logo_spanish_es);
        mChuChuLogo.setImageDrawable(drawable);
    }

    /**
     * Changing Dropdown visibility in Menu
     *
     * @param visible Visible or not
     */
    public void setDropDownVisibility(boolean visible) {
        // Without multiple-language support the drop-down stays hidden whatever the caller passes.
        visible = LocaleSettings.IS_MULTIPLE_LANGUAGE && visible;
        if (findViewById(R.id.id_temp_lang_drop_down_bg_lyt) != null)
            findViewById(R.id.id_temp_lang_drop_down_bg_lyt).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (mCustomDropDownTxt != null)
            mCustomDropDownTxt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMenuHeadParams() {
        mMenuNamesParams = (RelativeLayout) findViewById(R.id.menuHead);
        ViewGroup.LayoutParams mMenuNames_lp = mMenuNamesParams.getLayoutParams();
        // Sets the height on the existing params object in place instead of assigning a new one.
        mMenuNames_lp.height = AppConstants.mMenuHeaderHeight;
    }

    /**
     * Order matters: header params, then the flag width, then the logo, then the drop-down, then
     * the tabs. Each step reads a width set by the step before it, and the drop-down step needs
     * mMenuNamesParams.
     */
    public void setMenuHeaders(Activity pActivity, HomeTabListener pHomeTabListener) {
        setOnClickListener(this);
        mHomeTabListener = pHomeTabListener;
        setMenuHeadParams();
        mMenuNames.clear();
        mMenuNames.addAll(Arrays.asList(getResources().getStringArray(R.array.video_header_menu_names)));

        Drawable d = ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(), R.drawable.ic_flag_all_oval);//flag
        // With a header height of 100: (int)66 × 0.87 = 57 as the target flag height. A flag of
        // 100 × 150 then scales to 57 / 100 × 150 = 85 wide.
        int mDropDownIcnSize = (int) ((int) (AppConstants.mMenuHeaderHeight * 0.66f) * 0.87f);
        // With no drawable this is 0, and 0 / 0-based maths gives NaN, which casts to a width of
        // 0.
        float flagHeight = (d != null ? d.getIntrinsicHeight() : 0);
        mDropDownIcnSize = (int) (((float) mDropDownIcnSize / flagHeight) * (d != null ? d.getIntrinsicWidth() : 0));

        int mDropDownSpace = (int) (AppConstants.mMenuHeaderHeight * 0.3f); // Spacing for Dropdown icon

        mDropDownWidth = mDropDownIcnSize + mDropDownSpace;

        setTabChuChuLogoParams();

        setDropdownMenu();

        mMenuTextLayout = (LinearLayout) findViewById(R.id.menuTxtHead);

        // Tabs get whatever width is left after the flag, the padding, the spacing and about 91%
        // of the logo width.
        int menuMaxWidth = (int) (ScreenMetrics.Width - (mDropDownIcnSize + mItemPadding + mDropDownSpace + (mChuChuLogoWidth / 1.1f)));
        LayoutParams mMenuTextHeadParams = (LayoutParams) mMenuTextLayout.getLayoutParams();
        mMenuTextHeadParams.width = menuMaxWidth;

        if (mMenuTextLayout.getChildCount() >= 0) {
            mMenuTextLayout.removeAllViews();
        }

        // With menuMaxWidth 1000 this gives padding 13 and size 29. The first two localization
        // codes give 25 and 33; ratios above 2 give 11 and 28, or 22 and 30 for those codes.
        int tabMenuPadding = (int) (menuMaxWidth * 0.013f);
        mTabTxtSize = (int) (menuMaxWidth * 0.0297f);

        if (LocaleSettings.getLocaleLanguage().equals(LanguageConfig.getInstance().LocalizationCode[0]) || LocaleSettings.getLocaleLanguage().equals(LanguageConfig.getInstance().LocalizationCode[1])) {
            tabMenuPadding = (int) (menuMaxWidth * 0.025f);
            mTabTxtSize = (int) (menuMaxWidth * 0.033f);
        }

        if (ScreenMetrics.DeviceRatio > 2.0) {
            tabMenuPadding = (int) (menuMaxWidth * 0.011f);
            mTabTxtSize = (int) (menuMaxWidth * 0.028f);
            if (LocaleSettings.getLocaleLanguage().equals(LanguageConfig.getInstance().LocalizationCode[0]) || LocaleSettings.getLocaleLanguage().equals(LanguageConfig.getInstance().LocalizationCode[1])) {
                tabMenuPadding = (int) (menuMaxWidth * 0.022f);
                mTabTxtSize = (int) (menuMaxWidth * 0.03f);
            }
        }

        for (int i = 0; i < mMenuNames.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(pActivity);
            relativeLayout.setTag(i);
            relativeLayout.setId(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the last tab gets a right margin, keeping it off the edge.
            if (mMenuNames.size() - 1 == i) {
                lp.rightMargin = tabMenuPadding;
            }
            relativeLayout.setLayoutParams(lp);
            relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
            mMenuTextLayout.addView(relativeLayout);
            relativeLayout.setOnClickListener(this);
            CustomTextDesign mTextDesign = new CustomTextDesign(pActivity);
            Logger.log("playlist name", mMenuNames.get(i));

            // Compares names, not indices: the tab named like the current mSelectedTag becomes the
            // selection. If names repeat, each match is drawn white and mSelectedTag ends on the
            // last one.
            if (mMenuNames.get(i).equals(mMenuNames.get(mSelectedTag))) {
                mSelectedTag = i;
                mTextDesign.SetAttributes(pActivity, mTabTxtSize, mMenuNames.get(i).toUpperCase(), ContextCompat.getColor(pActivity, android.R.color.white), false);
            } else {
                mTextDesign.SetAttributes(pActivity, mTabTxtSize, mMenuNames.get(i).toUpperCase(), ContextCompat.getColor(pActivity, R.color.white_alpha_50), false);
            }
            relativeLayout.addView(mTextDesign);
            mTextDesign.setGravity(Gravity.CENTER_VERTICAL);

            mTextDesign.setPadding(tabMenuPadding, 0, tabMenuPadding, 0);

            // Child 0 of the CustomTextDesign is its display text view.
            if (i == 1) {
                helpTextView = mTextDesign.getChildAt(0);
                AppDataManager.getInstance().addHelpView(helpTextView);
            }
        }

    }

    /**
     * Must run before setDropdownMenu, which reads mChuChuLogoWidth and later sets the logo image
     * through refreshLogo.
     */
    public void setTabChuChuLogoParams() {
        mChuChuLogo = (ImageView) findViewById(R.id.imgLogoHead);

        Drawable mDrawable = ContextCompat.getDrawable(this.getContext(), LocaleSettings.IS_MULTIPLE_LANGUAGE ? R.drawable.ic_tab_syvinor_logo_english : R.drawable.ic_tab_syvinor_logo_spanish_es);
        int mChuChuLogoHeight = (int) (AppConstants.mMenuHeaderHeight * 0.9f);
        if (ScreenMetrics.DeviceRatio < 1.5)
            mChuChuLogoHeight = (int) (AppConstants.mMenuHeaderHeight * 0.75f);
        // Keeps the drawable's aspect ratio. With a header of 100, height is 90; a 60 × 180
        // drawable gives 90 / 60 × 180 = 270 wide.
        mChuChuLogoWidth = (int) (((float) mChuChuLogoHeight / mDrawable.getIntrinsicHeight()) * mDrawable.getIntrinsicWidth());

        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mChuChuLogo, mChuChuLogoWidth, mChuChuLogoHeight);
        mChuChuLogo.setOnClickListener(null);
    }
}
