/*
 * Shows a modal arithmetic check with three numbered answer buttons and reports the outcome
 * through SubmitListener. onCreateView reads the "ParentalControlType" argument, then
 * onViewCreated calls initialize, which sizes every view from ScreenMetrics and calls
 * setButtonOption to build a question: a sum when that argument is empty, a product otherwise.
 * Each option click goes through Validate. The right answer clears the listener, dismisses and
 * reports the stored screen code, while any other answer flashes a fading error text and builds a
 * new question. The close button, and any dismissal that still finds a listener, report 0, and
 * isShown stops show from adding the dialog twice.
 */
package com.syvinor.hindiapp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.customview.CustomTextView;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.SoundPlayer;

import app.util.LayoutParamsHelper;
import download.DownloadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class ParentalControlDialog extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    public static final String mDialogTag = "ParentalControlFragment";
    /**
     * Set by show once super.show returns and reset in onDismiss; while true, further show calls
     * return without doing anything.
     */
    public boolean isShown = false;
    private View mRootView;
    /**
     * Height in pixels of the dialog background, computed in initialize; most sizes and the
     * question text size derive from it, so it must be set before setButtonOption runs.
     */
    private int mHeight;
    private TextView mErrorTxtView;
    private SubmitListener mDialogListener;
    private DownloadListener mDialogDownloadListener;
    private Button mOption1Button, mOption2Button, mOption3Button;
    /**
     * totValue holds the correct answer of the current question; mLastClickedButton holds the view
     * id of the last wrongly answered button (0 until one is recorded), and the next question
     * keeps the right answer off that button.
     */
    private int totValue, mLastClickedButton;
    /**
     * Empty means sum questions, any other value multiplication; replaced in onCreateView from the
     * arguments before initialize reads it.
     */
    private String mParentalType = "";
    private String mVideoTitle;
    /**
     * Reported to the listener only after a correct answer.
     */
    private int mScreenCode;

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog with the MY_DIALOG theme; setStyle takes effect only when called before
        // the dialog is created, hence onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MY_DIALOG);
    }


    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.parental_control_dialog, container, false);
        // Read here so the question type is known when onViewCreated builds the first question.
        if (getArguments() != null) {
            mParentalType = getArguments().getString("ParentalControlType");
        }

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are gone, so option listeners and references are dropped here.
        mOption1Button.setOnClickListener(null);
        mOption2Button.setOnClickListener(null);
        mOption3Button.setOnClickListener(null);
        // Cancelling the fade also stops its end action, which would otherwise touch mErrorTxtView
        // after it is nulled below.
        if (mErrorTxtView != null) {
            mErrorTxtView.animate().cancel();
            mErrorTxtView = null;
        }
        mOption1Button = null;
        mOption2Button = null;
        mOption3Button = null;
        mDialogDownloadListener = null;
        // With the listener cleared, an onDismiss that runs after this point reports nothing.
        clearListener();
    }

    private void initialize() {

        // These drawables are used only for their intrinsic sizes, to keep aspect ratios when
        // scaling.
        Drawable mBgDrawable = ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_close_app_pop_up_dialog, null);
        Drawable mOptionBgDrawable = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.ic_parental_control_option, null);

        int mBgWidth, mBgHeight;

        // Wider-than-default screens fit the background to the height, others to the width,
        // keeping the drawable's aspect ratio either way: a 1080 px tall screen gives mBgHeight =
        // 1080 / 1.3 = 830 after truncation, and a 1920 px wide screen in the other branch gives
        // mBgWidth = 1920 / 1.5 = 1280.
        if ((ScreenMetrics.DeviceRatio > ScreenMetrics.mDefaultRatio)) {
            mBgHeight = (int) ((ScreenMetrics.Height) / 1.3f);
            float ratio = ((float) mBgHeight / mBgDrawable.getIntrinsicHeight());
            mBgWidth = (int) (ratio * mBgDrawable.getIntrinsicWidth());
            mHeight = mBgHeight;
        } else {
            mBgWidth = (int) (ScreenMetrics.Width / 1.5f);
            float ratio = ((float) mBgWidth / mBgDrawable.getIntrinsicWidth());
            mBgHeight = (int) (ratio * mBgDrawable.getIntrinsicHeight());
            mHeight = mBgHeight;
        }
        // Called only here because it sizes the question text from mHeight, which is known from
        // this point.
        setButtonOption();

        int bgMargin = (int) (mBgWidth / 8.31f);
        int optionBtnInnerLytMargin = (int) (mHeight / 6.24f);
        // x and y centre the background on the screen; the option panel, title and close button
        // are placed from these offsets.
        int x = (int) ((ScreenMetrics.Width - mBgWidth) / 2f);
        int y = (int) ((ScreenMetrics.Height - mHeight) / 2f);

        int closeBtnWidth, closeBtnHeight;
        int closeBtnMarginLeft, closeBtnMarginTop;

        ImageView mBg = (ImageView) mRootView.findViewById(R.id.id_parental_control_dialog_bg);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mBg, mBgWidth, mHeight, x, y);

        RelativeLayout mOptionBg = (RelativeLayout) mRootView.findViewById(R.id.id_parental_bg_lyt);
        // The option panel is about 76% of the background width and half its height, e.g. 1280 /
        // 1.32 = 969 px wide for a 1280 px background.
        int bgWidth = (int) (mBgWidth / 1.32f);
        int bgHeight = (int) (mHeight / 2.06f);
        int left = x + bgMargin;
        int top = y + (int) (mHeight / 3.12f);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mOptionBg, bgWidth, bgHeight, left, top, bgMargin);

        mErrorTxtView = (TextView) mRootView.findViewById(R.id.id_parental_error_txt);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mErrorTxtView, (int) (mBgWidth / 1.43f));
        // Error text size is 4.2% of the dialog height.
        mErrorTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight * 0.042f);
        LayoutParamsHelper.INSTANCE.addRule(mErrorTxtView, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        Drawable mCrossBtnBg = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.selector_clear_btn, null);
        closeBtnHeight = (int) (mHeight * 0.14f);
        // The close button is 14% of the dialog height tall, with its width scaled by the selector
        // drawable's aspect ratio through the CommonUtils helpers.
        float ratio = (float) closeBtnHeight / CommonUtils.setDrawableHeight(mCrossBtnBg);
        closeBtnWidth = (int) (ratio * CommonUtils.setDrawableWidth(mCrossBtnBg));
        closeBtnMarginLeft = (int) -(bgMargin + (closeBtnWidth / 2f));
        closeBtnMarginTop = (int) ((mHeight / 6.15f) - (closeBtnHeight / 2.48f));

        ImageButton mCloseBtn = (ImageButton) mRootView.findViewById(R.id.id_close_btn);
        mCloseBtn.setOnClickListener(this);

        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mCloseBtn, closeBtnWidth, closeBtnHeight, closeBtnMarginLeft, closeBtnMarginTop + y);

        int optionBtnWidth, optionBtnHeight, btnMargin;
        LinearLayout mBtnInnerLyt = (LinearLayout) mRootView.findViewById(R.id.id_parental_btn_lyt);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mBtnInnerLyt, bgWidth, 0, 0, 0, 0, (int) (optionBtnInnerLytMargin / 2f));
        // Every child of the button row is cast to Button and sized bgWidth / 5.6 wide, height
        // from the option drawable's aspect ratio, text 45% of that height; a child of another
        // type would fail the cast.
        for (int i = 0; i < mBtnInnerLyt.getChildCount(); i++) {
            Button mOptionBtn = (Button) mBtnInnerLyt.getChildAt(i);
            optionBtnWidth = (int) (bgWidth / 5.6f);
            ratio = (float) optionBtnWidth / mOptionBgDrawable.getIntrinsicWidth();
            optionBtnHeight = (int) (ratio * mOptionBgDrawable.getIntrinsicHeight());
            LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mOptionBtn, optionBtnWidth, optionBtnHeight);
            mOptionBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionBtnHeight * 0.45f);
            TextViewCompat.setTextAppearance(mOptionBtn, R.style.CustomTextStyle);
        }

        mOption1Button = (Button) mRootView.findViewById(R.id.id_parental_option1);
        mOption2Button = (Button) mRootView.findViewById(R.id.id_parental_option2);
        // Only option2 and option3 get btnMargin, bgWidth / 12; option1 keeps just the sizing from
        // the loop above.
        btnMargin = bgWidth / 12;
        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mOption2Button, 0, 0, btnMargin);
        mOption3Button = (Button) mRootView.findViewById(R.id.id_parental_option3);
        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mOption3Button, 0, 0, btnMargin);

        LinearLayout mTxtLyt = (LinearLayout) mRootView.findViewById(R.id.id_parental_txt_lyt);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mTxtLyt, bgWidth, (int) (mHeight / 4.26f), 0, 2);
        CustomTextView mTitleTxt = (CustomTextView) mRootView.findViewById(R.id.id_parental_title_txt);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mTitleTxt, bgWidth, (int) (mHeight / 5.79f), left, (int) (mHeight / 5.83f) + y);
        // Title text size is 35% of the title's height.
        mTitleTxt.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, ((int) (mHeight / 5.79f)) * 0.35f);

        // Listeners are attached after sizing; onDestroyView removes them again.
        mOption1Button.setOnClickListener(this);
        mOption2Button.setOnClickListener(this);
        mOption3Button.setOnClickListener(this);
    }

    /**
     * Builds a fresh question and fills the three buttons; called from initialize and again after
     * each wrong or unreadable answer, overwriting totValue each time.
     */
    private void setButtonOption() {
        Random random = new Random();
        // Sum question by default, multiplication question when a parental type is set
        int min = (mParentalType.isEmpty()) ? 10 : 4;
        int max = (mParentalType.isEmpty()) ? 25 : 10;
        int totalSum = (mParentalType.isEmpty()) ? 50 : 99;
        // nextInt(max - min + 1) + min yields min..max inclusive: 10..25 for sums, 4..10 for
        // products. For sums 25 + 25 = 50 fits the limit, so the loop below never repeats; for
        // products only 10 × 10 = 100 exceeds 99, so n2 is redrawn until the pair is not 10 and
        // 10.
        int n1 = random.nextInt(max - min + 1) + min;
        int n2 = random.nextInt(max - min + 1) + min;
        while ((mParentalType.isEmpty()) ? !(n1 + n2 <= totalSum) : !(n1 * n2 <= totalSum)) {
            n2 = random.nextInt(max - min + 1) + min;
        }
        totValue = (mParentalType.isEmpty()) ? n1 + n2 : n1 * n2;

        // Two wrong answers, distinct from the right one and from each other
        int wrongAnswer1 = random.nextInt((totalSum - 10) + 1) + 10;
        // Wrong answers range from 10 up to totalSum, that is 10..50 for sums and 10..99 for
        // products; both are redrawn together until the rule below holds.
        int wrongAnswer2 = random.nextInt((totalSum - 10) + 1) + 10;
        while (wrongAnswer1 == totValue || wrongAnswer2 == totValue || wrongAnswer1 == wrongAnswer2) {
            wrongAnswer1 = random.nextInt((totalSum - 10) + 1) + 10;
            wrongAnswer2 = random.nextInt((totalSum - 10) + 1) + 10;
        }

        int[] optionIds = {R.id.id_parental_option1, R.id.id_parental_option2, R.id.id_parental_option3};
        List<Button> buttonList = new ArrayList<>();
        int optionCount = 3;
        List<Integer> shuffledIndexes = new ArrayList<>();
        // Rejection sampling yields a random ordering of 0, 1 and 2; element 0 picks the button
        // for the right answer, elements 1 and 2 the wrong ones.
        while (shuffledIndexes.size() < optionCount) {
            int index = random.nextInt(optionCount);
            if (!shuffledIndexes.contains(index))
                shuffledIndexes.add(index);
        }
        // buttonList stays in option1, option2, option3 order; only shuffledIndexes is random.
        for (int i = 0; i < shuffledIndexes.size(); i++) {
            int resId = optionIds[i];
            Button optionButton = (Button) mRootView.findViewById(resId);
            buttonList.add(optionButton);
        }
        CustomTextView mQuestionTxt = (CustomTextView) mRootView.findViewById(R.id.id_parental_question_txt);
        // The chosen string resource is formatted with n1 and n2 as its arguments, and the span
        // sets the whole text to normal style.
        String text = String.format(getString((mParentalType.isEmpty()) ? R.string.al_num_sum_of_msg : R.string.al_num_multiple_of_msg), n1, n2);
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(text);
        mSpannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mQuestionTxt.setText(mSpannableStringBuilder);
        // 35% of mHeight / 4.26, the same height initialize gives the text layout.
        mQuestionTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight / 4.26f * 0.35f);

        // Keep the right answer off the button that was last clicked wrongly
        while (buttonList.get(shuffledIndexes.get(0)).getId() == mLastClickedButton) {
            Collections.shuffle(shuffledIndexes);
        }
        // Numbers are formatted with Locale.ENGLISH so the button text does not depend on the
        // device locale.
        buttonList.get(shuffledIndexes.get(0)).setText(String.format(Locale.ENGLISH, "%d", totValue));
        buttonList.get(shuffledIndexes.get(1)).setText(String.format(Locale.ENGLISH, "%d", wrongAnswer1));
        buttonList.get(shuffledIndexes.get(2)).setText(String.format(Locale.ENGLISH, "%d", wrongAnswer2));
    }

    @Override
    public void onClick(View v) {
        // The click sound plays for every button, the close button included.
        SoundPlayer.playSound(R.raw.gamebuttonclicked);
        switch (v.getId()) {
            case R.id.id_close_btn:
                // Dismissing the dialog leads to onDismiss, which runs after clearListener below.
                if (getDialog() != null && getDialog().isShowing())
                    getDialog().dismiss();

                if (mDialogListener != null)
                    mDialogListener.OnSubmitBtnClickListener(0);
                // Reported once: the dismissal that follows reports nothing more.
                clearListener();
                break;

            case R.id.id_parental_option1:
                // Each option passes its current text and its own id; Validate compares the text
                // with totValue.
                Validate(mOption1Button.getText().toString(), R.id.id_parental_option1);
                break;

            case R.id.id_parental_option2:
                Validate(mOption2Button.getText().toString(), R.id.id_parental_option2);
                break;

            case R.id.id_parental_option3:
                Validate(mOption3Button.getText().toString(), R.id.id_parental_option3);
                break;
        }
    }

    /**
     * Empty text or any number other than totValue counts as wrong: the error text appears at full
     * opacity, fades out over 2000 ms, is then hidden, and a new question replaces the old one.
     */
    private void Validate(String option, int id) {
        try {
            if (option.length() > 0) {
                // Text that is not an integer throws NumberFormatException; the catch below shows
                // the error the same way but leaves mLastClickedButton unchanged.
                int val = Integer.parseInt(option);
                if (totValue == val) {
                    // Cleared first, so the dismissal does not also report 0.
                    SubmitListener listener = mDialogListener;
                    clearListener();
                    dismiss();
                    // The saved reference still reports after clearListener, so the caller
                    // receives the screen code exactly once.
                    if (listener != null)
                        listener.OnSubmitBtnClickListener(mScreenCode);
                } else {
                    // Stored before setButtonOption so the new question keeps the right answer off
                    // this button.
                    mLastClickedButton = id;
                    mErrorTxtView.setVisibility(View.VISIBLE);
                    mErrorTxtView.setAlpha(1.0f);
                    // withEndAction runs only if the fade ends normally, so a cancel in
                    // onDestroyView skips the hide.
                    mErrorTxtView.animate().alpha(0.0f).setDuration(2000).withLayer().withEndAction(() -> mErrorTxtView.setVisibility(View.GONE)).start();
                    setButtonOption();
                }
            } else {
                mLastClickedButton = id;
                mErrorTxtView.setVisibility(View.VISIBLE);
                mErrorTxtView.setAlpha(1.0f);
                mErrorTxtView.animate().alpha(0.0f).setDuration(2000).withLayer().withEndAction(() -> mErrorTxtView.setVisibility(View.GONE)).start();
                setButtonOption();
            }
        } catch (Exception e) {
            mErrorTxtView.setVisibility(View.VISIBLE);
            mErrorTxtView.setAlpha(1.0f);
            mErrorTxtView.animate().alpha(0.0f).setDuration(2000).withLayer().withEndAction(() -> mErrorTxtView.setVisibility(View.GONE)).start();
            setButtonOption();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false in every case, leaving editor actions to default handling.
        boolean handled = false;
        int keyCode = 0;
        if (event != null) {
            keyCode = event.getKeyCode();
        }
        return handled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change on a view using this listener hides the error text at once, ending its
        // fading display early.
        mErrorTxtView.setVisibility(View.GONE);

    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // If super.show throws, the exception is printed and isShown stays false, so a later
            // call can try again.
            if (isShown)
                return;
            super.show(manager, tag);
            isShown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resetting isShown lets the dialog be shown again. A listener that is still set gets 0 on
        // a dismissal; the right answer and the close button clear it, having reported already.
        super.onDismiss(dialog);
        isShown = false;
        if (mDialogListener != null)
            mDialogListener.OnSubmitBtnClickListener(0);
    }

    @Override
    public void onStart() {
        try {
            // Window animations set to 0 remove the enter and exit animation; this runs before
            // super.onStart, which shows the dialog.
            Objects.requireNonNull(getDialog().getWindow()).setWindowAnimations(0);
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so touches are not consumed and go on to other handlers.
        return false;
    }

    /**
     * Only nulls the listener; after this, neither onDismiss nor the close button report anything.
     */
    public void clearListener() {
        if (mDialogListener != null) {
            mDialogListener = null;
        }
    }

    /**
     * screen is reported back only after a correct answer; the close button and dismissal report
     * 0, each once: the answer and the close button clear the listener, so their dismissal adds
     * no second report.
     */
    public void setDialogListener(SubmitListener listener, int screen) {
        mDialogListener = listener;
        mScreenCode = screen;
        // Setting a submit listener also drops any download listener.
        mDialogDownloadListener = null;
    }

    /**
     * Receives the screen code after a correct answer, and 0 on close or any dismissal that finds
     * the listener still set.
     */
    public interface SubmitListener {
        void OnSubmitBtnClickListener(int screenCode);
    }
}
