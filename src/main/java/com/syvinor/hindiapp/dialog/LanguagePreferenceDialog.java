/*
 * Full-screen, frameless dialog that lists the app's languages in a RecyclerView and applies the
 * language the user taps. onViewCreated sizes the views in a fixed order: setParentBg fits the
 * background drawable to the screen, and every later size comes from that background. The header
 * height then sets the title height, and the title height sets the list area. mSelectedItemPos is
 * shared: the adapter sets it from the saved language and changes it on a tap, and saveLanguage
 * reads it to store the locale, refresh resources and update the title and a SettingsActivity
 * host.
 */
package com.syvinor.hindiapp.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.resources.ResourceHelper;
import app.util.LayoutParamsHelper;
import listener.ButtonClickListener;
import listener.DialogDismissListener;
import app.locale.LocaleSettings;
import androidx.core.content.ContextCompat;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.activity.SettingsActivity;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.customview.CustomTextDesign;
import com.syvinor.hindiapp.customview.CustomTextView;
import com.syvinor.hindiapp.manager.LocaleContextWrapper;
import com.syvinor.hindiapp.model.LanguageConfig;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.DrawableFactory;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.SoundPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class LanguagePreferenceDialog extends BaseDialogFragment implements ButtonClickListener, DialogDismissListener,
        RecyclerView.OnItemTouchListener {
    public static final String TAG = "LanguagePreferenceDialog";
    private View rootView;
    /**
     * Background size in pixels, set by setParentBg; most other sizes are fractions of these two
     * values.
     */
    private int mViewsBgWidth;
    private int mViewsBgHeight;
    private CustomTextView mLangTittleTxtView;
    /**
     * Half the background width and 1/6.5 of its height; they set the list width, the row height
     * and the row text size.
     */
    private int mIconWidth;
    private int mIconHeight;
    /**
     * Index into the LanguageConfig arrays; the adapter constructor replaces it with the saved
     * language's index, or -1 if that code is not in the list.
     */
    private int mSelectedItemPos = 0;
    /**
     * Stays 0 until setCommonHeader runs, and the title height is derived from it.
     */
    private int mCommonHeaderHeight = 0;
    private int mTextLytHeight;
    /**
     * Row text size in pixels; setTitleTextParams replaces the default 30 before the adapter
     * creates any rows.
     */
    private int mItemTextSize = 30;


    /**
     * Text area is the background width / 1.8 and height / 7; with a 1266x950 background that
     * gives 703x135. mTextLytHeight must be set before setTitleTextParams, which uses it for the
     * title's text size.
     */
    private void InitializeViews() {
        RelativeLayout langLytTxtLyt = rootView.findViewById(R.id.id_language_pref_Whats_new_text_lyt);
        int langLytTxtLytWidth = (int) (mViewsBgWidth / 1.8);
        mTextLytHeight = mViewsBgHeight / 7;
        LayoutParamsHelper.INSTANCE.setRelativeParams(langLytTxtLyt, langLytTxtLytWidth, mTextLytHeight);

    }


    private void setParentBg() {
        RelativeLayout vMainLyt = rootView.findViewById(R.id.id_language_pref_bg);
        Drawable langPrefBGDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.common_whats_new_bg);
        // A device ratio above the default means height is the limit, so the height is 88% of the
        // screen and the width follows the drawable's proportions. Example: screen height 1080 and
        // an 800x600 drawable give 950 high, a scale of 1.583, and 1266 wide. The else branch fits
        // 89% of the screen width instead.
        if (ScreenMetrics.mDefaultRatio < ScreenMetrics.DeviceRatio) {//based on Heights ratio need to Adjust the Sizes

            mViewsBgHeight = (int) (ScreenMetrics.Height * 0.88);
            float bgScale = (float) mViewsBgHeight / (langPrefBGDrawable != null ? langPrefBGDrawable.getIntrinsicHeight() : 0);
            mViewsBgWidth = (int) (bgScale * langPrefBGDrawable.getIntrinsicWidth());
        } else {//based on Widths ratio need to Adjust the Sizes
            mViewsBgWidth = (int) (ScreenMetrics.Width * 0.89);
            float bgScale = (float) mViewsBgWidth / (langPrefBGDrawable != null ? langPrefBGDrawable.getIntrinsicWidth() : 0);
            mViewsBgHeight = (int) (bgScale * langPrefBGDrawable.getIntrinsicHeight());
        }
        // Devices with a ratio under 1.5 replace either result above with 70% of the screen
        // height, scaled the same way.
        if (ScreenMetrics.DeviceRatio < 1.5) {
            mViewsBgHeight = (int) (ScreenMetrics.Height * 0.70);
            float bgScale = (float) mViewsBgHeight / langPrefBGDrawable.getIntrinsicHeight();
            mViewsBgWidth = (int) (bgScale * langPrefBGDrawable.getIntrinsicWidth());
        }
        Log.d(" Size", " dh=" + ScreenMetrics.Height + " vh=" + mViewsBgHeight);
        vMainLyt.setBackground(langPrefBGDrawable);
        // Centers the background horizontally; for example, a screen 1920 wide and a background
        // 1266 wide leave 327 on each side.
        int mLeftOffset = (ScreenMetrics.Width - mViewsBgWidth) / 2;
        LayoutParamsHelper.INSTANCE.setRelativeParams(vMainLyt, mViewsBgWidth, mViewsBgHeight, mLeftOffset, 0);
    }

    private void setCommonHeader() {
        ImageView vCommonHeader = rootView.findViewById(R.id.id_language_pref_header);
        Drawable commonHeaderDrawable = ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.common_whats_new_header);
        // Header is 74% of the background width, its height keeps the drawable's proportions, and
        // its top margin is 1.5% of the background height.
        int commonHeaderWidth = (int) (mViewsBgWidth * 0.74);
        mCommonHeaderHeight = (int) (((float) commonHeaderWidth / commonHeaderDrawable.getIntrinsicWidth()) * commonHeaderDrawable.getIntrinsicHeight());
        vCommonHeader.setBackground(commonHeaderDrawable);
        LayoutParamsHelper.INSTANCE.
                setRelativeLayoutParams(vCommonHeader, commonHeaderWidth, mCommonHeaderHeight, 0,
                        (int) (mViewsBgHeight * 0.015));
    }

    private void setTitleTextParams() {
        this.mLangTittleTxtView = rootView.findViewById(R.id.id_language_pref_Whats_new_Text);
        // With a background 950 high, mIconHeight is 146 and mItemTextSize is 42 (29% of it). The
        // title is 80% of the header height, and its text is 40% of mTextLytHeight.
        mIconWidth = (int) (mViewsBgWidth / 2f);
        mIconHeight = (int) (mViewsBgHeight / 6.5f);
        LayoutParamsHelper.INSTANCE.setRelativeParams(mLangTittleTxtView,
                mIconWidth, (int) (0.8f * mCommonHeaderHeight));
        mItemTextSize = (int) (mIconHeight * 0.29f);
        mLangTittleTxtView.setText(getString(R.string.settings_choose_language).toUpperCase());
        mLangTittleTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextLytHeight * 0.4f);
        mLangTittleTxtView.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.jukebox_text_color));
    }

    private void setCloseBtnParams() {
        Resources resources = Objects.requireNonNull(getActivity()).getResources();

        Drawable closeBtnDrawable = ResourcesCompat
                .getDrawable(resources, R.drawable.selector_clear_btn, null);
        // Close icon height is 10% of the screen height, or 7% when the ratio is under 1.5; its
        // width is scaled from the values CommonUtils returns for the drawable.
        int closeIconHeight = (int) (ScreenMetrics.Height * 0.10f);
        if (ScreenMetrics.DeviceRatio < 1.5f) {
            closeIconHeight = (int) (ScreenMetrics.Height * 0.07f);
        }
        int closeIconWidth = (int) ((float) closeIconHeight / CommonUtils.setDrawableHeight(closeBtnDrawable) * CommonUtils.setDrawableWidth(closeBtnDrawable));

        ImageButton closeBtn = rootView.findViewById(R.id.id_close_btn);
        closeBtn.setBackground(closeBtnDrawable);

        closeBtn.setOnClickListener(v -> {
            SoundPlayer.playSound(R.raw.gamebuttonclicked);
            dismiss();
        });

        int mLeftOffset = mViewsBgWidth / 64;
        // Gap above the background, assuming it is centered vertically. The button sits half its
        // height above that gap and is shifted left by half its width plus 1/64 of the background
        // width. Example: screen 1080, background 950 and icon 108 give a top margin of 65 - 54 =
        // 11.
        int mTopOffset = (int) ((ScreenMetrics.Height - mViewsBgHeight) / 2f);

        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(closeBtn,
                closeIconWidth,
                closeIconHeight,
                -(mLeftOffset + closeIconWidth / 2),
                (int) (mTopOffset - (closeIconHeight * 0.5f)));
    }

    private void setRecyclerParams() {
        // 2 * mIconWidth is about the background width, so the list takes 80% of it. Its height is
        // 80.6% of what the background height leaves after the title.
        int mLanguageRecyclerWidth = (int) (mIconWidth * 2 * 0.80f);
        RelativeLayout RecyclerContainer = rootView.findViewById(R.id.id_lang_content_area);

        // The title's height as setTitleTextParams set it; it is not laid out yet.
        int cHeight = (int) (0.806f * (mViewsBgHeight - mLangTittleTxtView.getLayoutParams().height));

        LayoutParamsHelper.INSTANCE.setRelativeParams(RecyclerContainer, mLanguageRecyclerWidth, cHeight);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.addOnItemTouchListener(this);
        int dividerColor = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.white_alpha_30);
        recyclerView.addItemDecoration(new LineDividerDecoration(getActivity(), dividerColor, 1f));
        // Turning off change animations lets notifyItemChanged rebind a row in place, with no
        // cross-fade. The cast expects the RecyclerView's default animator.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) Objects.requireNonNull(itemAnimator)).setSupportsChangeAnimations(false);
        // In multi-language mode the list is a two-column grid at full width; otherwise it is one
        // column at half that width.
        if (LocaleSettings.IS_MULTIPLE_LANGUAGE) {
            LayoutParamsHelper.INSTANCE.setRelativeParams(recyclerView, mLanguageRecyclerWidth, 0, 0, 0);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            LayoutParamsHelper.INSTANCE.setRelativeParams(recyclerView, (int) (mLanguageRecyclerWidth * 0.5), 0, 0, 0);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        recyclerView.setAdapter(new LanguageAdapter());
    }

    /**
     * Reads mSelectedItemPos, so the caller must store the new position first. The locale is saved
     * before refreshLocale, and the title string is fetched again after the refresh; "ta" and "hi"
     * get a bold title.
     */
    private void saveLanguage() {
        SoundPlayer.playSound(R.raw.gamebuttonclicked);

        String idString = LanguageConfig.getInstance().languageIdsList[mSelectedItemPos];
        AppController.getInstance().trackFbEvent("AppLanguage", idString, idString, "Settings", true);

        LocaleSettings.setLocaleLanguage(LanguageConfig.getInstance().LocalizationCode[mSelectedItemPos]);
        LocaleContextWrapper.refreshLocale(Objects.requireNonNull(getActivity()), LocaleSettings.getLocaleLanguage(), 7);
        mLangTittleTxtView.setText(getString(R.string.settings_choose_language).toUpperCase());
        mLangTittleTxtView.setTypeface(ResourcesCompat.
                getFont(getActivity(), R.font.vagroundedblackssibold),
                (LanguageConfig.getInstance().LocalizationCode[mSelectedItemPos].equals("ta") ||
                        LanguageConfig.getInstance().LocalizationCode[mSelectedItemPos].equals("hi")) ? Typeface.BOLD : Typeface.NORMAL);

        // The instanceof test also rules out a null activity.
        if (getActivity() != null && getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).setButtonsLayoutParam();
            ((SettingsActivity) getActivity()).setLanguageChanged(true);
            CustomTextDesign settings_text = getActivity().findViewById(R.id.id_settings_text_img);
            settings_text.setTextAttributes(settings_text, getString(R.string.al_settings_btn).toUpperCase());
        }
    }

    /**
     * The download and cancel callbacks do nothing here; onButtonClick only plays the click sound.
     */
    @Override
    public void OnDialogDownloadBtnClickListener(int type) {

    }

    @Override
    public void onButtonClick(int id) {
        SoundPlayer.playSound(R.raw.gamebuttonclicked);
    }

    @Override
    public void OnCancelBtnClickListener(int type) {
    }

    /**
     * Defers to BaseDialogFragment, so its locale check still runs each time the dialog resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before DialogFragment builds the dialog, to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MY_DIALOG);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.languagepreference, container, false);
        return rootView;
    }

    /**
     * Order matters: each setter reads sizes stored by the ones before it, starting with the
     * background size from setParentBg.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setParentBg();
        setCommonHeader();
        InitializeViews();
        setTitleTextParams();
        setCloseBtnParams();
        setRecyclerParams();
    }

    @Override
    public void onStart() {
        // Window animations are turned off before super.onStart shows the dialog. After that the
        // window gets a transparent background and full-screen size, and back or outside taps no
        // longer cancel it. Any exception, such as a missing dialog or window, is printed and the
        // remaining steps are skipped.
        try {
            getDialog().getWindow().setWindowAnimations(0);
            super.onStart();
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().setCancelable(false);
            if (getDialog() != null) {
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false lets touches reach the rows, so their click listeners still fire.
     */
    @Override
    public boolean onInterceptTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Draws a thin line under each row and reserves space for it. The stroke is given in dp and
     * converted to pixels; for example, 1dp at density 3 is 3px, which gives a 24px right offset
     * and a 3px bottom offset.
     */
    public class LineDividerDecoration extends RecyclerView.ItemDecoration {
        private final Paint mPaint;

        public LineDividerDecoration(@NonNull Context context, @ColorInt int color,
                                     @FloatRange(from = 0, fromInclusive = false) float stroke) {
            mPaint = new Paint();
            mPaint.setColor(color);
            mPaint.setStrokeWidth(TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, stroke,
                            context.getResources().getDisplayMetrics()));
        }

        @Override
        public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
                                   @NotNull RecyclerView parent,
                                   @NotNull RecyclerView.State state) {
            int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getAbsoluteAdapterPosition();
            if (pos < state.getItemCount()) {
                // The (int) cast applies to the stroke width before the multiplication, so a
                // 2.625px stroke gives 2 * 8 = 16px on the right and 2px below.
                outRect.set(0, 0, (int) mPaint.getStrokeWidth() * 8, (int) mPaint.getStrokeWidth());
            } else {
                outRect.setEmpty();
            }
        }

        @Override
        public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent,
                           @NotNull RecyclerView.State state) {
            // The line is drawn half a stroke below the row's bottom, so it lies inside the bottom
            // offset reserved above.
            int offset = (int) (mPaint.getStrokeWidth() / 2);
            for (int i = 0; i < parent.getChildCount(); ++i) {
                View view = parent.getChildAt(i);
                int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getAbsoluteAdapterPosition();
                if (pos < state.getItemCount()) {
                    c.drawLine(view.getLeft(), view.getBottom() + offset, view.getRight(),
                            view.getBottom() + offset, mPaint);
                }
            }
        }
    }

    /**
     * Row positions index languageNames, LanguageConfig.languageIdsList and LocalizationCode
     * together, so these arrays must be in the same order and length. If the saved code is not
     * found, mSelectedItemPos becomes -1 and no row starts selected.
     */
    private class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

        List<String> languageNames = new ArrayList<>();

        /**
         * StateListDrawable uses the first state that matches, so the wildcard entry must come
         * last; if it came first it would hide the pressed and selected drawables.
         */
        private StateListDrawable draw(Drawable display, Drawable pressed, Drawable selected) {
            StateListDrawable shape = new StateListDrawable();
            if (pressed != null) {
                shape.addState(new int[]{android.R.attr.state_pressed}, pressed);
            }
            if (selected != null) {
                shape.addState(new int[]{android.R.attr.state_selected}, selected);
            }
            if (display != null) {
                shape.addState(StateSet.WILD_CARD, display);
            }
            return shape;
        }

        private LanguageAdapter() {
            mSelectedItemPos = Arrays.asList(LanguageConfig.getInstance().LocalizationCode)
                    .indexOf(LocaleSettings.getLocaleLanguage()); // Select The language Saved in the Preferences

            Collections.addAll(languageNames, LanguageConfig.languageSettingNames);
        }

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CustomTextView txt = new CustomTextView(getActivity());
            txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            return new LanguageViewHolder(txt);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {

            // In single-language mode only position 0 and LANGUAGE_APP_INDEX are shown; every
            // other row is hidden and given 0x0 layout params. Holders are recycled, so the rows
            // that are shown reset their visibility and layout params further down.
            if (!LocaleSettings.IS_MULTIPLE_LANGUAGE && !(position == 0 || position == LocaleSettings.LANGUAGE_APP_INDEX)) {
                holder.mTxt.setVisibility(View.GONE);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(0, 0);
                holder.itemView.setLayoutParams(layoutParams);
                return;
            }

            boolean isSelected = false;
            if (mSelectedItemPos == position)
                isSelected = true;
            String itemTxt = languageNames.get(position);

            holder.mTxt.setText(itemTxt);
            if (!LocaleSettings.IS_MULTIPLE_LANGUAGE) {
                Log.d("Language ", "itemTxt => " + itemTxt);
                // In single-language mode the "(World)" suffix is removed from the label, and the
                // row is 80% of mIconWidth wide.
                holder.mTxt.setText(itemTxt.replace("(World)", ""));
                holder.mTxt.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) (mIconWidth * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(layoutParams);
            }

            // Only the last row in the list is bold.
            boolean isLastRow = (position == (languageNames.size() - 1));
            holder.mTxt.setTypeface(ResourcesCompat.
                            getFont(Objects.requireNonNull(getActivity()), R.font.vagroundedblackssibold)
                    , isLastRow ? Typeface.BOLD : Typeface.NORMAL);
            holder.mTxt.setSelected(isSelected);

            // The flag and the selection marker are sized from the row's text size; at 42px the
            // flag is 105x73 and the marker 94x73.
            int defaultTextSize = (int) holder.mTxt.getTextSize();
            int flagId = LanguageConfig.getInstance().getLangFlag(getActivity(), LanguageConfig.getInstance().languageIdsList[position], "oval");
            Drawable selected = null;
            if (isSelected) {// marker drawable for the selected language
                selected = ResourceHelper.Companion.getBoundedDrawable(getActivity(), R.drawable.language_selected_oval, (int) (defaultTextSize * 2.25), (int) (defaultTextSize * 1.75));
            }
            Drawable flagDrawable = ResourceHelper.Companion.getBoundedDrawable(getActivity(), flagId, (int) (defaultTextSize * 2.5), (int) (defaultTextSize * 1.75));
            ResourceHelper.Companion.setCompoundDrawables(holder.mTxt, flagDrawable, null, selected, null);
            // Falls back to the row's own text size if mItemTextSize is negative.
            holder.mTxt.setCompoundDrawablePadding(mItemTextSize < 0 ? (int) holder.mTxt.getTextSize() : mItemTextSize);

            // Corner radius for the pressed and selected background is 7% of the dialog's height.
            int bgRadius = (int) (mViewsBgHeight * 0.07f);
            holder.mTxt.setTextColor(DrawableFactory.color(-1, -1, ContextCompat.getColor(getActivity(), R.color.clr_app_language_sel_txt)));
            // The selection state is captured at bind time, so taps on the selected row are
            // ignored. A tap on another row stores its position before saveLanguage, which reads
            // it, then rebinds both rows so the marker moves. The old row is skipped when it was
            // -1.
            boolean selectedAtBind = isSelected;
            holder.mTxt.setOnClickListener(view -> {
                if (selectedAtBind)
                    return;
                boolean isTransitionChanged = mSelectedItemPos != position;
                Log.d("mSelectedItemPos ", "mSelectedItemPos = " + mSelectedItemPos + ", position = " + position);
                if (isTransitionChanged) {
                    int previousPos = mSelectedItemPos;
                    mSelectedItemPos = position;
                    saveLanguage();
                    notifyItemChanged(mSelectedItemPos); // new selected on click
                    if (previousPos != -1) {
                        notifyItemChanged(previousPos); // the previous selection changed
                    }
                }
            });
            // Pressed and selected share the same rounded fill in clr_app_language_bg_sel; every
            // other state gets DrawableFactory.draw(0, 0).
            holder.mTxt.setBackground(draw(DrawableFactory.draw(0, 0)
                    , DrawableFactory.draw(getActivity(), ContextCompat.getColor(getActivity(), R.color.clr_app_language_bg_sel),
                            new float[]{bgRadius, bgRadius, bgRadius, bgRadius, bgRadius, bgRadius, bgRadius, bgRadius})
                    , DrawableFactory.draw(LanguagePreferenceDialog.this.getActivity(), ContextCompat.getColor(getActivity(), R.color.clr_app_language_bg_sel),
                            new float[]{bgRadius, bgRadius, bgRadius, bgRadius, bgRadius, bgRadius, bgRadius, bgRadius})));
        }

        @Override
        public int getItemCount() {
            // languageNames is set when the field is declared, so the count is the number of
            // configured language names.
            return languageNames != null ? languageNames.size() : 0;
        }

        /**
         * Each row is a single line at mItemTextSize, 81% of mIconHeight tall (118px when
         * mIconHeight is 146), with 10px of padding on each side.
         */
        class LanguageViewHolder extends RecyclerView.ViewHolder {
            private CustomTextView mTxt;
            private int mItemPadding = 10;

            private LanguageViewHolder(View itemview) {
                super(itemview);
                mTxt = (CustomTextView) itemview;
                mTxt.setMaxLines(1);
                mTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItemTextSize);
                mTxt.setHeight((int) (mIconHeight * 0.81f));
                mTxt.setGravity(Gravity.CENTER_VERTICAL);
                itemview.setPadding(mItemPadding, 0, mItemPadding, 0);
            }
        }
    }
}
