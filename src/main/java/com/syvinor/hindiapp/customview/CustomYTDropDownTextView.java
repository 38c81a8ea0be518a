/*
 * Implements a header view that shows one chosen string entry and opens a list of all entries in a
 * PopupWindow anchored below it. setDDList stores the entries twice: a full copy (tempDDList) and
 * a shown copy (ddItems) that may drop the current entry. It also sets the header text and
 * rebuilds the popup after the next layout pass through initDD. Tapping the header toggles the
 * popup; showDD and dismissDD rotate the indicator and report the open state to an
 * OnDropDownListener, and picking a different row updates the header and reports the choice.
 * Colours left at Integer.MIN_VALUE count as unset and fall back to fixed defaults when rows are
 * bound.
 */
package com.syvinor.hindiapp.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.model.LanguageConfig;
import com.syvinor.hindiapp.utility.DrawableFactory;
import com.syvinor.hindiapp.utility.SoundPlayer;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.LanguageVideoCatalog;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.util.LayoutParamsHelper;
import app.locale.LocaleSettings;
import app.display.Logger;
import app.resources.ResourceHelper;
import app.ui.ids.StyleableIds;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import androidx.core.content.ContextCompat;

/**
 * Acts as its own click listener, as the popup's dismiss listener and as the popup's touch
 * interceptor, so header taps, popup closing and outside touches all come back to this object.
 */
public class CustomYTDropDownTextView extends RelativeLayout implements View.OnClickListener, PopupWindow.OnDismissListener, View.OnTouchListener {

    private final String TAG = "CustomYTDropDownTextView";
    private RecyclerView mPopupRecyclerView;
    private OnDropDownListener callback;
    private PopupWindow mPopupWindow;
    private ImageView mDDIndicator;
    /**
     * Public flag set from outside; while it is true, onClick ignores taps entirely, including the
     * onTapped callback.
     */
    public boolean isRViewScrollStateChanged = false;
    /**
     * Vertical offset in pixels passed to showAsDropDown, so the popup can start below or overlap
     * the header by this amount.
     */
    int mYOffset = 0;
    private DropDownAdapter mAdapter;
    /**
     * Integer.MIN_VALUE means unset; the tick background then falls back to mItemBgColor when rows
     * are bound.
     */
    private int mTickBgColor = Integer.MIN_VALUE;

    @ColorInt
    private int mIndicatorColor = Integer.MIN_VALUE,
            mTxtColor = Integer.MIN_VALUE,
            mBgColor = Integer.MIN_VALUE;
    private int mStrokeSize = 0;
    @ColorInt
    private int mStrokeColor = Integer.MIN_VALUE;
    private int mCornerRadius = 0;
    private Drawable mIndicator;
    private boolean mDDShowByDefault = false, mShowDDLeftDrawable;
    private CustomTextView mDDTxt;
    /**
     * ddItems is what the adapter shows and tempDDList is the full list from setDDList; refresh
     * rebuilds the first from the second each time, so an entry hidden earlier comes back.
     */
    private ArrayList<String> ddItems = new ArrayList<>(), tempDDList = new ArrayList<>();
    /**
     * A value of -1 means no cap on visible rows, which later makes the popup height come from its
     * width and item count instead.
     */
    private int mMaxItemsToShow = -1, mItemHeight = 0;
    @ColorInt
    private int mItemBgColor = Integer.MIN_VALUE, mItemBgSelColor = Integer.MIN_VALUE, mItemHighlightColor = Integer.MIN_VALUE, mItemTextColor = Integer.MIN_VALUE, mItemTextSelColor = Integer.MIN_VALUE, mItemTextHighlightColor = Integer.MIN_VALUE, mDividerColor = Integer.MIN_VALUE;
    private int mDividerHeight = 0, mItemTextSize = -1, mItemPadding = 0, viewId = -1;
    /**
     * Starts as the index of the current language id in LanguageConfig's list, which is -1 when
     * that id is absent; setTextAtPos only replaces it with positions in range.
     */
    private int mItemActivePos = 0;
    private boolean mCanShowDDOnTapped = true, mDDWrapAnimate = false, mIsLangPopup = false, mShowSelectedItem = true;
    /**
     * Screen bounds of this view, filled once by initViewRect after the first layout, and used by
     * onTouch to recognise outside touches on the header.
     */
    private RectF mViewRect;
    private boolean isDDTxtWithAll;
    /**
     * Zero until the first initDD run, which copies the measured width; later rebuilds keep that
     * first value.
     */
    private int mPopUpWidth = 0;
    private int popupHeight = 0;
    /**
     * Lower bound on the row count used for sizing, so lists shorter than four still get a
     * four-row popup and four-row row heights.
     */
    private int minPopupCount = 4;


    public CustomYTDropDownTextView(Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);
        Logger.log("CustomYTDropDownTextView","CustomYTDropDownTextView::");
        // Attributes are read before the layout is inflated because initView reads mTxtColor when
        // it styles the header text.
        initAttrs(attrs);
        initView();
        // The bounds are taken in a posted task because location and size are only valid after
        // layout.
        initViewRect();
    }

    private void animateDDIndicator(boolean popupClosing) {
        if (mDDIndicator != null) {
            // Cancelling first makes a quick reopen or reclose start from the arrow's current
            // angle instead of queueing behind the running animation.
            mDDIndicator.animate().cancel();
            mDDIndicator.animate()
                    .rotation(!popupClosing ? 180 : 360)
                    .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (popupClosing) mDDIndicator.setRotation(0.0F);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // With wrap animation on, the header text alignment changes as the
                            // arrow starts to move, so the layout transition runs alongside the
                            // rotation.
                            if (mDDWrapAnimate) {
                                wrapAnimate(popupClosing);
                            }
                        }
                    });
        }
    }

    private void drawDDBackground() {
        if (mPopupRecyclerView != null) {

            // Padding is 2.5 percent of the popup width above and below the list; for a width of
            // 400 that is 10 pixels each side.
            int verticalPadding = (int) (mPopUpWidth * 0.025f);
            LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mPopupRecyclerView, mPopUpWidth, popupHeight);
            mPopupRecyclerView.setPadding(0, verticalPadding, 0, verticalPadding);
            // Shifting the list up by the stroke width lets it cover the header's bottom border
            // line.
            mPopupRecyclerView.setTranslationY(-mStrokeSize);
        }
    }

    private void drawViewBackground(boolean popupOpening) {
        drawDDBackground();
    }

    private void initAttrs(AttributeSet attrs) {

        // Each attribute is read by its index in the styleable array, and each call passes the
        // field's current value as the default, so an attribute missing from XML keeps the field's
        // initial value or sentinel.
        TypedArray t = getContext().obtainStyledAttributes(
                attrs,
                StyleableIds.CustomDropDownTextView,
                0, 0
        );

        if (t != null) {

            mIndicator = t.getDrawable(8);
            mIndicatorColor = t.getColor(7, mIndicatorColor);
            mTxtColor = t.getColor(24, mTxtColor);
            mBgColor = t.getColor(0, mBgColor);
            mStrokeSize = t.getDimensionPixelSize(23, mStrokeSize);
            mStrokeColor = t.getColor(22, mStrokeColor);
            mCornerRadius = t.getDimensionPixelSize(1, mCornerRadius);
            mMaxItemsToShow = t.getInteger(18, mMaxItemsToShow);
            mDDShowByDefault = t.getBoolean(19, mDDShowByDefault);
            mDDWrapAnimate = t.getBoolean(21, mDDWrapAnimate);
            mItemHeight = t.getDimensionPixelSize(11, mItemHeight);
            mItemBgColor = t.getColor(9, mItemBgColor);
            mItemBgSelColor = t.getColor(10, mItemBgSelColor);
            mItemHighlightColor = t.getColor(12, mItemHighlightColor);
            mItemTextColor = t.getColor(14, mItemTextColor);
            mItemTextSelColor = t.getColor(16, mItemTextSelColor);
            mItemTextHighlightColor = t.getColor(15, mItemTextHighlightColor);
            mDividerColor = t.getColor(2, mDividerColor);
            mDividerHeight = t.getDimensionPixelSize(3, mDividerHeight);
            mItemTextSize = t.getDimensionPixelSize(17, mItemTextSize);
            mItemPadding = t.getDimensionPixelSize(13, mItemPadding);
            mIsLangPopup = t.getBoolean(6, mIsLangPopup);
            mShowSelectedItem = t.getBoolean(20, mShowSelectedItem);
            // Unlike the other reads, these two fall back to literals: left drawables on by
            // default and the flag read at index 27 off.
            mShowDDLeftDrawable = t.getBoolean(26, true);
            isDDTxtWithAll = t.getBoolean(27, false);

            // The TypedArray must be recycled once all values are copied out; reading from it
            // afterwards is not allowed.
            t.recycle();
        }
    }

    private void initDD() {

        // A popup still on screen is closed before the view lets go of it.
        if (isDDVisible()) dismissDD();
        // Dropping both references means that until the posted task below runs, showDD does
        // nothing, because it requires a non-null window.
        if (mPopupWindow != null) mPopupWindow = null;
        if (mPopupRecyclerView != null) mPopupRecyclerView = null;

        // Posted so that getWidth returns the measured width; the adapter, list and window are all
        // created in this later task.
        post(() -> {
            mAdapter = new DropDownAdapter();
            // With a cap, the height is the visible rows plus the stroke plus half the corner
            // radius; for a cap of 5, 8 items, 100-pixel rows, a 2-pixel stroke and a radius of 20
            // that is 5*100+2+10 = 512.
            if (mMaxItemsToShow == -1) {
                popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (ddItems.size() > mMaxItemsToShow) {
                popupHeight = (mMaxItemsToShow * mItemHeight) + (mStrokeSize) + (mCornerRadius / 2);
            } else {
                popupHeight = (ddItems.size() * mItemHeight) + (mStrokeSize) + (mCornerRadius / 2);
            }
            mPopupRecyclerView = new RecyclerView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupRecyclerView.setLayoutParams(layoutParams);
            mPopupRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            Logger.log("CustomYTDropDownTextView","width"+"\t"+getWidth());
            if (mPopUpWidth == 0){
                mPopUpWidth = getWidth();
            }
            // No fixed height yet: derive it from the popup width and item count
            if (popupHeight < 0){
                if (tempDDList.size() < minPopupCount){
                    popupHeight = (int) (mPopUpWidth * 0.24f * minPopupCount);
                }else{
                    popupHeight = (int) (mPopUpWidth * 0.24f * tempDDList.size());
                }
            }
            layoutParams.width = (int) (mPopUpWidth * 1.0f);
            layoutParams.height = (int) (popupHeight * 1.0f);
            mPopupRecyclerView.setLayoutParams(layoutParams);

            Logger.log("CustomYTDropDownTextView","popupHeight"+"\t"+popupHeight+", mPopUpWidth:: "+mPopUpWidth);
            // The window takes the view's current width, while the list takes mPopUpWidth, which
            // matches it when that width was captured on this same run.
            mPopupWindow = new PopupWindow(mPopupRecyclerView, getWidth(), popupHeight);
            mPopupWindow.setBackgroundDrawable(ResourceHelper.Companion.getDrawable(getContext(), R.drawable.dd_bg_panel));
            mPopupWindow.setOutsideTouchable(true);
            // Setting this view as interceptor routes outside touches to onTouch before the window
            // handles them itself.
            mPopupWindow.setTouchInterceptor(this);
            mPopupWindow.setOnDismissListener(this);
            drawDDBackground();
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(RecyclerView.VERTICAL);
            mPopupRecyclerView.setLayoutManager(llm);

            // A divider is added only when both a colour and a non-zero height were set;
            // setDividerColor later relies on it being decoration 0.
            if (mDividerColor != Integer.MIN_VALUE && mDividerHeight != 0) {
                DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
                final Drawable drawable = DrawableFactory.draw(mDividerHeight, mDividerColor);
                itemDecoration.setDrawable(drawable);
                mPopupRecyclerView.addItemDecoration(itemDecoration);
            }

            mPopupRecyclerView.setAdapter(mAdapter);

            // A default-open popup is shown once and the flag cleared, so later rebuilds from
            // setDDList do not reopen it.
            if (mDDShowByDefault) {

                showDD();

                mDDShowByDefault = false;

                if (mDDWrapAnimate) {
                    wrapAnimate(true);
                }
            }else if (mDDWrapAnimate) {
                wrapAnimate(true);
            }
        });
    }

    private void initView() {

        View view = inflate(getContext(), R.layout.view_dropdown, this);

        mDDTxt = view.findViewById(R.id.selectedTxt);
        mDDIndicator = view.findViewById(R.id.indicator);
        // indexOf returns -1 when the current language id is not in the list, which leaves no item
        // marked as active.
        mItemActivePos = Arrays.asList(LanguageConfig.getInstance().languageIdsList).indexOf(LocaleSettings.getLanguage());
        if (mDDTxt != null) {
            mDDTxt.setMaxLines(1);
            mDDTxt.setEllipsize(TextUtils.TruncateAt.END);
            // An unset text colour falls back to white.
            mDDTxt.setTextColor(mTxtColor == Integer.MIN_VALUE ? ContextCompat.getColor(getContext(),android.R.color.white)
                    : mTxtColor);
        }

        setOnClickListener(this);
        setGravity(Gravity.CENTER_VERTICAL);
        // The id is cached here and passed to every callback; an id assigned after construction is
        // not picked up.
        viewId = getId();
        refreshIndicator();
        drawViewBackground(mDDShowByDefault);
        // The LayoutTransition animates the text moving when wrapAnimate adds or removes its
        // alignment rule.
        setLayoutTransition(new LayoutTransition());
    }

    private void initViewRect() {
        post(() -> {
            int[] loc = new int[2];
            getLocationOnScreen(loc);
            mViewRect = new RectF(loc[0], loc[1], loc[0] + getWidth(), loc[1] + getHeight());
        });
    }

    private void toggleDD() {

        // Without entries there is nothing to list, so taps neither open nor close the popup.
        if (ddItems == null || ddItems.isEmpty()) {
            return;
        }
        if (isDDVisible()) {
            dismissDD();
        } else {
            showDD();
        }
    }

    private void wrapAnimate(boolean wrapContent) {
        if (mDDTxt == null)
            return;

        RelativeLayout.LayoutParams txtLP = (RelativeLayout.LayoutParams) mDDTxt.getLayoutParams();

        // In a language popup, or when wrapping, the text loses its left-parent alignment;
        // otherwise the rule is added back.
        if (mIsLangPopup || wrapContent) {
            txtLP.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            txtLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.indicator);
        }

        // Setting the params again is what makes the layout apply the changed rules.
        mDDTxt.setLayoutParams(txtLP);
    }

    public boolean canShowDDOnTapped() {
        return mCanShowDDOnTapped;
    }

    public void dismissDD() {
        // The arrow animates even when the popup is already gone, which is the case when this is
        // reached from onDismiss.
        animateDDIndicator(true);
        // When the window closes, onDismiss calls this method again; by then isDDVisible is false,
        // so the second pass only animates and notifies.
        if (isDDVisible())
            mPopupWindow.dismiss();
        drawViewBackground(false);
        // Listeners may therefore get more than one closed-state report for a single close.
        if (callback != null) {
            callback.onStateChange(viewId, false);
        }
    }

    public int getDDPosition() {
        return mItemActivePos;
    }

    public String getDDTxt() {
        // Returns the shown header text, which is the display name for the entry and not the raw
        // entry string.
        return mDDTxt.getText().toString();
    }

    public View getRecycler() {
        return mPopupRecyclerView;
    }

    public boolean isDDVisible() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public boolean isDDWrap() {
        return mDDWrapAnimate;
    }

    @Override
    public void onClick(View view) {
        if (isRViewScrollStateChanged) {
            return;
        }
        if (callback != null) {
            // onTapped fires for every tap that is not suppressed by the scroll flag, even when
            // the popup will not toggle.
            callback.onTapped(viewId);
        }
        // Toggling needs showing on tap enabled and more than one entry in the full list, matching
        // the rule in setDDList that hides the indicator for a single entry.
        if (mCanShowDDOnTapped && tempDDList != null && tempDDList.size() > 1) {
            toggleDD();
        }
    }

    @Override
    public void onDismiss() {
        dismissDD();
    }

    // Outside touches that land inside this view's screen bounds are consumed
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        boolean returnValue = false;
        // Only touches outside the popup window are checked; returning true for one that lands on
        // the header keeps the window from handling it, so the header's own click can toggle the
        // popup without it closing and reopening.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // Raw coordinates are screen coordinates, so they compare directly with the bounds
            // captured by getLocationOnScreen.
            if (mViewRect.left <= x && mViewRect.right >= x && mViewRect.top <= y && mViewRect.bottom >= y)
                returnValue = true;
        }
        return returnValue;
    }

    public void refresh() {

        if (ddItems != null && tempDDList != null) {
            // Rebuilding from the full list restores any entry that an earlier refresh removed.
            ddItems.clear();
            ddItems.addAll(tempDDList);

            // Drops the first entry whose display name is the shown text.
            if (!mShowSelectedItem){
                // Comparison uses the display name for the current language, because the header
                // shows display names and not raw entries.
                for (String item : ddItems) {
                    if (LanguageVideoCatalog.INSTANCE.getCategoryDisplayName(LocaleSettings.getLanguage(), item)
                            .equals(mDDTxt.getText().toString())) {
                        // Breaking right after the removal ends the loop before the iterator sees
                        // the changed list.
                        ddItems.remove(item);
                        break;
                    }
                }

            }
        }
        if (mAdapter != null){
            // The adapter is null until the posted initDD task runs, so a refresh before then only
            // updates the list.
            mAdapter.notifyDataSetChanged();
        }
    }

    public CustomYTDropDownTextView refreshBg() {

        // While the popup is open only the first four of the eight radius values are set, so the
        // header meets the list along a square edge; when closed one radius applies to the whole
        // shape.
        if (isDDVisible()) {
            setBackground(DrawableFactory.draw(mBgColor, mStrokeSize, mStrokeColor,
                    new float[]{mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius,
                            0, 0, 0, 0}));
        } else {
            setBackground(DrawableFactory.draw(mBgColor, mStrokeSize, mStrokeColor, mCornerRadius));
        }

        drawDDBackground();
        return this;
    }

    public CustomYTDropDownTextView refreshIndicator() {

        if (mDDIndicator == null)
            return this;

        if (mIndicatorColor != Integer.MIN_VALUE)
            mDDIndicator.setColorFilter(mIndicatorColor, PorterDuff.Mode.SRC_IN);

        if (mIndicator != null)
            mDDIndicator.setImageDrawable(mIndicator);

        return this;
    }

    public CustomYTDropDownTextView resizeIndicator(int newSize) {
        // Makes the indicator square with the given side length.
        LayoutParamsHelper.INSTANCE.initParams(mDDIndicator, newSize, newSize);
        return this;
    }

    public CustomYTDropDownTextView setBgColor(@ColorInt int bgColor) {
        // Like most style setters here, this only stores the value; it shows up when refreshBg,
        // initDD or a row bind next reads it.
        mBgColor = bgColor;
        return this;
    }

    public CustomYTDropDownTextView setCallback(OnDropDownListener callback) {
        this.callback = callback;
        return this;
    }

    public CustomYTDropDownTextView setCornerRadius(int radius) {
        mCornerRadius = radius;
        return this;
    }

    public CustomYTDropDownTextView setDDList(ArrayList<String> list, int selectedItemPosition) {

        // A null list leaves the current entries and popup unchanged.
        if (list == null)
            return this;

        if (ddItems == null)
            ddItems = new ArrayList<>();

        // Both copies get the same entries; ddItems may shrink in refresh, while tempDDList stays
        // complete for sizing, icons and the single-entry checks.
        ddItems.clear();
        ddItems.addAll(list);
        tempDDList.clear();
        tempDDList.addAll(list);
        // The popup is rebuilt in a posted task, so the refresh below can only notify an adapter
        // from an earlier build, or none.
        initDD();
        if (mDDIndicator != null) mDDIndicator.setVisibility(tempDDList.size() > 1 ? VISIBLE : INVISIBLE);
        // A single entry is centred with no arrow; several entries start-align next to the arrow.
        mDDTxt.setGravity(tempDDList.size() > 1 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        // The text must be set before refresh, because refresh drops the entry whose display name
        // matches the header text.
        setTextAtPos(selectedItemPosition).refresh();
        return this;
    }
    public CustomYTDropDownTextView setDDList(ArrayList<String> list) {
        // Reuses the active position, so a list reload keeps the same index selected when it is in
        // range.
        setDDList(list, mItemActivePos);
        return this;
    }


    public CustomYTDropDownTextView setDDWrap(boolean wrapContent) {
        mDDWrapAnimate = wrapContent;
        // Applies the alignment at once as well as storing the flag for later indicator
        // animations.
        wrapAnimate(mDDWrapAnimate);
        return this;
    }

    public CustomYTDropDownTextView setDividerColor(@ColorInt int dividerColor) {
        mDividerColor = dividerColor;
        // A popup built without a divider has none to recolour.
        if (mPopupRecyclerView != null && mPopupRecyclerView.getItemDecorationCount() > 0) {
            // The divider is the only decoration initDD adds, so index 0 is assumed to be it.
            DividerItemDecoration itemDecoration = (DividerItemDecoration) mPopupRecyclerView.getItemDecorationAt(0);
            if (itemDecoration != null) {
                // The new drawable keeps the current divider height with the new colour.
                itemDecoration.setDrawable(DrawableFactory.draw(mDividerHeight, dividerColor));
            }
        }
        return this;
    }

    public CustomYTDropDownTextView setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
        return this;
    }

    public CustomYTDropDownTextView setDrawableLeft(int drawableId, int maxWidth, int maxHeight, int drawablePadding) {

        if (mDDTxt != null) {

            mDDTxt.setCompoundDrawablePadding(drawablePadding);
            // The drawable is fitted to the given maximum width and height before being placed to
            // the left of the header text.
            Drawable drawable = ResourceHelper.Companion.getBoundedDrawable(
                    getContext(),
                    drawableId,
                    maxWidth,
                    maxHeight
            );
            ResourceHelper.Companion.setCompoundDrawables(mDDTxt, drawable, null, null, null);
        }

        return this;
    }

    public CustomYTDropDownTextView setDrawableLeft(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(),drawableId);
        if (mDDTxt != null && drawable != null) {
            // The icon height is 65 percent of the item height and the width keeps the drawable's
            // proportions; for 100-pixel items and a 40x60 drawable that is 65 high and 97 wide.
            int iconHeight = (int) (mItemHeight * 0.65f);
            int iconWidth = (int) (((float) iconHeight / drawable.getIntrinsicHeight()) * drawable.getIntrinsicWidth());
            Drawable drawableLeft = ResourceHelper.Companion.getBoundedDrawable(
                    getContext(),
                    drawableId,
                    iconWidth,
                    iconHeight
            );
            ResourceHelper.Companion.setCompoundDrawables(mDDTxt, drawableLeft, null, null, null);
        }

        return this;
    }

    public CustomYTDropDownTextView setIndicator(Drawable indicatorDrawable) {
        mIndicator = indicatorDrawable;
        return this;
    }

    public CustomYTDropDownTextView setIndicatorColor(@ColorInt int color) {
        mIndicatorColor = color;
        return this;
    }

    public CustomYTDropDownTextView setItemBgColor(@ColorInt int color) {
        mItemBgColor = color;
        return this;
    }

    public CustomYTDropDownTextView setItemBgSelColor(@ColorInt int color) {
        mItemBgSelColor = color;
        return this;
    }

    public CustomYTDropDownTextView setItemHeight(int itemHeight) {
        // The height is read when rows and the popup are built, so a change shows after the next
        // setDDList.
        mItemHeight = itemHeight;
        return this;
    }

    public CustomYTDropDownTextView setItemHighlightColor(@ColorInt int color) {
        mItemHighlightColor = color;
        return this;
    }

    public CustomYTDropDownTextView setItemPadding(int padding) {
        mItemPadding = padding;
        return this;
    }

    public CustomYTDropDownTextView setItemTextColor(@ColorInt int color) {
        mItemTextColor = color;
        return this;
    }

    public CustomYTDropDownTextView setItemTextSelColor(@ColorInt int color) {
        mItemTextSelColor = color;
        return this;
    }

    public CustomYTDropDownTextView setItemTextSize(int textSize) {
        mItemTextSize = textSize;
        return this;
    }

    public CustomYTDropDownTextView setShowDDOnTapped(boolean showOnTapped) {
        mCanShowDDOnTapped = showOnTapped;
        return this;
    }

    public CustomYTDropDownTextView setStrokeColor(@ColorInt int strokeColor) {
        mStrokeColor = strokeColor;
        return this;
    }

    public CustomYTDropDownTextView setStrokeWidth(int strokeSize) {
        mStrokeSize = strokeSize;
        return this;
    }

    public CustomYTDropDownTextView setTextAtPos(int position) {

        // The position must lie between 0 and the last index of the shown list; anything else,
        // including -1, leaves both the text and the active position unchanged.
        if (ddItems != null && ddItems.size() - 1 >= position && position >= 0) {
            this.mItemActivePos = position;
            // A language popup shows no header text; otherwise the entry is shown as its display
            // name in the current language.
            mDDTxt.setText(mIsLangPopup ? ""
                    : LanguageVideoCatalog.INSTANCE.getCategoryDisplayName(LocaleSettings.getLanguage(),
                    ddItems.get(mItemActivePos)));
        }

        return this;
    }

    public CustomYTDropDownTextView setTextColor(@ColorInt int textColor) {
        mTxtColor = textColor;
        if (mDDTxt != null) {
            mDDTxt.setTextColor(textColor);
        }
        return this;
    }

    public CustomYTDropDownTextView setTickBgColor(int color) {
        mTickBgColor = color;
        return this;
    }


    public CustomYTDropDownTextView setViewPadding() {
        if (mDDTxt != null) {
            // The text gets half the item padding on each side, while the container gets half on
            // the left and the full value on the right.
            mDDTxt.setPadding(mItemPadding / 2, 0, mItemPadding / 2, 0);
        }
        super.setPadding(mItemPadding / 2, 0, mItemPadding, 0);
        return this;
    }

    public CustomYTDropDownTextView setViewTextSize(int unit, float size) {
        // The unit is one of the TypedValue COMPLEX_UNIT constants, passed straight to
        // setTextSize.
        mDDTxt.setTextSize(unit, size);
        return this;
    }

    public void setYOffSet(int yOffSet) {
        mYOffset = yOffSet;
    }

    public void showDD() {

        animateDDIndicator(false);
        // The window is shown only if it has been built and is not already open, but the arrow,
        // background and callback run either way.
        if (mPopupWindow != null && !isDDVisible())
            mPopupWindow.showAsDropDown(this, 0, mYOffset);
        drawViewBackground(true);
        if (callback != null) {
            callback.onStateChange(viewId, true);
        }
    }

    /**
     * onItemChanged fires only when a row other than the shown one is picked, onStateChange comes
     * from showDD and dismissDD, and onTapped comes from onClick.
     */
    public interface OnDropDownListener {

        void onItemChanged(int viewId, int selectedPosition, String selectedItem);

        void onStateChange(int viewId, boolean isShowing);

        void onTapped(int viewId);
    }


    /**
     * Binds each entry of ddItems to a row whose size is derived from mPopUpWidth and popupHeight,
     * so it depends on initDD having set both first.
     */
    private class DropDownAdapter extends RecyclerView.Adapter<DropDownAdapter.DropDownItemHolder> {

        @NonNull
        @Override
        public DropDownItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // The inflated layout's params are replaced so each row fills the list width and wraps
            // its height.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_custom_dd_item, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new DropDownItemHolder(view);
        }

        /**
         * States are added pressed, then selected, then wildcard, and a StateListDrawable uses the
         * first match, so a pressed row shows the pressed drawable even when selected; null
         * drawables are skipped.
         */
        private StateListDrawable draw(Drawable normalState, Drawable pressedState, Drawable selectedState) {

            StateListDrawable drawable = new StateListDrawable();

            if (pressedState != null) drawable.addState(new int[]{
                    android.R.attr.state_pressed,
            }, pressedState);

            if (selectedState != null) drawable.addState(new int[]{
                    android.R.attr.state_selected
            }, selectedState);

            if (normalState != null) drawable.addState(StateSet.WILD_CARD, normalState);

            return drawable;
        }

        @Override
        public int getItemCount() {
            return ddItems != null ? ddItems.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NotNull DropDownItemHolder holder, @SuppressLint("RecyclerView") final int position) {

            final String title =  LanguageVideoCatalog.INSTANCE.getCategoryDisplayName(LocaleSettings.getLanguage(),ddItems.get(position));
            holder.mTxt.setText(title);
            // A negative item text size, the default -1, means rows copy the header's current text
            // size in pixels.
            holder.mTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mItemTextSize < 0) ? mDDTxt.getTextSize() : mItemTextSize);
            holder.mTxt.setTextColor(DrawableFactory.color(
                    (mItemTextColor != Integer.MIN_VALUE) ? mItemTextColor : ContextCompat.getColor(getContext(), R.color.clr_dd_item_sel_bg),
                    (mItemTextHighlightColor != Integer.MIN_VALUE) ? mItemTextHighlightColor : Color.WHITE,
                    (mItemTextSelColor != Integer.MIN_VALUE) ? mItemTextSelColor : Color.WHITE));

            // Language popups and views without left drawables get a styled inner layout, a tick
            // on the active row and an icon per entry; other views style the whole row and mark it
            // by matching its title.
            if (mIsLangPopup || !mShowDDLeftDrawable) {

                holder.mParentDDLyt.setBackground(
                        draw(
                                DrawableFactory.draw((mItemBgColor != Integer.MIN_VALUE) ? mItemBgColor : ContextCompat.getColor( getContext(),R.color.clr_transparent), 0.0f),
                                DrawableFactory.draw((mItemHighlightColor != Integer.MIN_VALUE) ? mItemHighlightColor : Color.WHITE,
                                        (mCornerRadius * 0.5f)),
                                DrawableFactory.draw((mItemBgSelColor != Integer.MIN_VALUE) ? mItemBgSelColor : Color.WHITE, (mCornerRadius * 0.5f))
                        )
                );
                Logger.log("CustomYTDropDownTextView","mCornerRadius:: "+mCornerRadius+", tempDDList.get(position):: "+tempDDList.get(position));
                // Selection here follows the active position, not the header text.
                holder.mParentDDLyt.setSelected(mItemActivePos == position);
                holder.mTickImg.setVisibility(mItemActivePos == position ? View.VISIBLE : View.GONE);
                String img = tempDDList.get(position);
                int resId;
                // The entry string is used as the drawable resource name, except that Learning
                // maps to the lowercase name.
                if (tempDDList.get(position).equals("Learning")) {
                    resId = ResourceHelper.Companion.getDrawableId(holder.mParentDDLyt.getContext(), "learning");
                } else {
                    resId = ResourceHelper.Companion.getDrawableId(holder.mParentDDLyt.getContext(), img);
                }
                // The tick's background colour falls back to the item background when no tick
                // colour was set, with a corner size of 60 percent of the item height.
                holder.mTickImg.setBackground(DrawableFactory.cornered(
                        mTickBgColor == Integer.MIN_VALUE ? mItemBgColor : mTickBgColor,
                        (int) (mItemHeight * 0.6f)));

                Logger.log("CustomYTDropDownTextView","mCornerRadius:: resId:: "+resId);

                Drawable drawable = ContextCompat.getDrawable(AppController.getInstance().getApplicationContext(),resId);
                // The icon is 55 percent of the item height, with a width of 1.25 times that
                // unless the drawable is found and its proportions can be used; for 100-pixel
                // items and a 40x60 drawable that gives 55 by 82.
                int iconHeight = (int) (mItemHeight * 0.55f);
                int iconWidth = (int) (iconHeight * 1.25f);
                if(drawable != null ) {
                    iconWidth = (int) (((float) iconHeight / drawable.getIntrinsicHeight()) * drawable.getIntrinsicWidth());
                }
                Drawable drawableLeft = ResourceHelper.Companion.getBoundedDrawable(
                        getContext(),
                        resId,
                        iconWidth,
                        iconHeight
                );
                ResourceHelper.Companion.setCompoundDrawables(holder.mTxt, drawableLeft, null, null, null);
                // The gap between icon and text is 55 percent of the icon width.
                holder.mTxt.setCompoundDrawablePadding((int) (iconWidth * 0.55f));

            } else {

                holder.itemView.setBackground(
                        DrawableFactory.draw((mItemBgColor != Integer.MIN_VALUE) ? mItemBgColor : ContextCompat.getColor(getContext(),R.color.clr_yt_cat_dd_bg),
                                (mItemHighlightColor != Integer.MIN_VALUE) ? mItemHighlightColor : Color.WHITE,
                                (mItemBgSelColor != Integer.MIN_VALUE) ? mItemBgSelColor : Color.WHITE

                        )
                );

                // In this branch a row counts as selected when its title equals the header text.
                holder.itemView.setSelected(mDDTxt.getText().equals(title));
            }

            // Every row after the first shows a divider above it; the first row never does.
            if (tempDDList.size() > 0 && position > 0) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            // The listener captures the bind-time position, which is why the RecyclerView lint
            // check on the parameter is suppressed.
            holder.itemView.setOnClickListener(view -> {
                // Picking the row already shown only plays a sound and closes the popup; no
                // callback fires.
                if (!mDDTxt.getText().equals(title)) {
                    mItemActivePos = position;
                    setTextAtPos(position).refresh();
                    if (callback != null) {
                        String category = title;
                        // The reported name replaces New with Recent, or failing that Stories &
                        // Shows with Cartoon Shows, and at most one of the two rewrites applies.
                        if (category.contains("New")) {
                            category = category.replace("New", "Recent");
                        } else if (category.contains("Stories & Shows")) {
                            category = category.replace("Stories & Shows", "Cartoon Shows");
                        }
                        callback.onItemChanged(viewId, getDDPosition(), category);
                    }
                } else {
                    SoundPlayer.playSound( R.raw.gamebuttonclicked);
                }
                // Every row click closes the popup, whether or not the selection changed.
                dismissDD();
            });
        }

        class DropDownItemHolder extends RecyclerView.ViewHolder {

            private CustomTextView mTxt;
            private ImageView mTickIndicator, mTickImg,divider;

            private RelativeLayout root,mParentDDLyt;

            private DropDownItemHolder(@NonNull View itemView) {
                super(itemView);

                mTxt = itemView.findViewById(R.id.txt);
                mTickImg = itemView.findViewById(R.id.tick);
                mParentDDLyt = itemView.findViewById(R.id.id_parent_dd_lyt);
                root = itemView.findViewById(R.id.player_parent);
                divider = itemView.findViewById(R.id.divider);
                mTxt.setMaxLines(1);
                // The text height is 80 percent of the item height, fixed when the holder is
                // created.
                mTxt.setHeight((int) (mItemHeight * 0.8f));
                mTxt.setGravity(Gravity.CENTER_VERTICAL);

                int txtPadding = (int) (mItemPadding / 3f);
                // Rows are 94 percent of the popup width and centred with equal side margins; for
                // a 500-pixel popup that is 470 wide with 15 on each side.
                int rootViewWidth = (int) (mPopUpWidth * 0.94f);
                // Row height spreads 97.5 percent of the popup height over at least four rows; for
                // a 480-pixel popup and 3 entries that is 480*0.975/4 = 117.
                int rootViewHeight = (int) ((popupHeight * 0.975f)/ (tempDDList.size() < minPopupCount ? minPopupCount : tempDDList.size()));
                LayoutParamsHelper.INSTANCE.initParams(mTxt, 0, 0,  txtPadding);
                LayoutParamsHelper.INSTANCE.initParams(divider, rootViewWidth, 0, txtPadding, 0, txtPadding);
                LayoutParamsHelper.INSTANCE.initParams(root, rootViewWidth, rootViewHeight,
                        (mPopUpWidth - rootViewWidth)/2, 0 , (mPopUpWidth - rootViewWidth)/2);
                // The inner layout is 98 percent of the row width and 84 percent of its height.
                LayoutParamsHelper.INSTANCE.initParams(mParentDDLyt, (int) (rootViewWidth * 0.98f), (int) (rootViewHeight  * 0.84f));
                setTickParams();
                if (!mIsLangPopup && mShowDDLeftDrawable) {
                    itemView.setPadding(mItemPadding, 0, mItemPadding, 0);
                } else {
                    mTxt.setPadding(0, 0, mItemPadding / 3, 0);
                }
            }

           private void setTickParams() {
                int imgHeight = (int) (ScreenMetrics.DeviceScreenSize.equals("large") ? mItemHeight * 0.53f : mItemHeight * 0.58f);
                // The cast needs the tick's parent in the item layout to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTickImg.getLayoutParams();
                // The tick is 53 percent of the item height on large screens and 58 percent
                // otherwise, 1.2 times as wide as it is tall, with 20 percent of its height as
                // padding on each side.
                layoutParams.height = imgHeight;
                layoutParams.width = (int) (1.2f * imgHeight);
                layoutParams.rightMargin = mItemPadding /3;
                mTickImg.setImageResource(R.drawable.ic_tick);
                mTickImg.setPadding((int) (imgHeight * 0.2f), 0, (int) (imgHeight * 0.2f), 0);

            }
        }
    }
}
