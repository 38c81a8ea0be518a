package com.syvinor.hindiapp.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.display.Logger;

/**
 * The search field. After init it forwards its text changes, focus changes and touches to one
 * TextListener, and reports the soft keyboard opening and closing, which it reads from the
 * activity's visible window frame on every global layout.
 */
public class CustomEditText extends AppCompatEditText implements View.OnFocusChangeListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "CustomEditText";

    /**
     * The keyboard counts as shown once it covers more than this share of the window height.
     * Smaller gaps are system bars.
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    private TextListener mTextListener;
    private View mRootView;
    private boolean mIsKeyboardShown = false;
    private int mVisibleTop = 0;

    /**
     * A separate watcher, because TextView has its own onTextChanged hook of the same shape, and a
     * view that were its own watcher would report every change twice.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mTextListener != null) {
                mTextListener.onBeforeTextChanged(CustomEditText.this, s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mTextListener != null) {
                mTextListener.onTextChanged(CustomEditText.this, s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mTextListener != null) {
                mTextListener.onAfterTextChanged(CustomEditText.this, editable);
            }
        }
    };

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The host's callbacks. All of them run on the UI thread.
     */
    public interface TextListener {
        void onBeforeTextChanged(View view, CharSequence s, int start, int count, int after);

        void onTextChanged(View view, CharSequence s, int start, int before, int count);

        void onAfterTextChanged(View view, Editable editable);

        void onFocusChange(View view, boolean hasFocus);

        void onEditTouched(View view);

        void onKeyboardShow(int keyboardSize, int visibleTop);

        void onKeyboardHide(int keyboardSize, int visibleTop);
    }

    /**
     * Wires the field to listener and starts watching the activity's layout for the keyboard.
     * Calling it again replaces the listener without adding the watchers twice.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init(Activity activity, TextListener listener) {
        mTextListener = listener;

        removeTextChangedListener(mTextWatcher);
        addTextChangedListener(mTextWatcher);
        setOnFocusChangeListener(this);
        setOnTouchListener(this);

        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        mRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public void SetShowKeyboard() {
        requestFocus();
        setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the soft keyboard and hides the cursor. keyboardSize is the keyboard height when
     * known, or -1. With notify true, onKeyboardHide is reported at once; callers pass false and
     * leave the report to the layout watcher, which sees the keyboard go.
     */
    public void hideKeyboardLogic(int keyboardSize, boolean notify) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        setCursorVisible(false);

        if (notify && mIsKeyboardShown) {
            mIsKeyboardShown = false;
            if (mTextListener != null) {
                mTextListener.onKeyboardHide(keyboardSize, mVisibleTop);
            }
        }
    }

    /**
     * The keyboard height is the part of the window below the visible frame. For a 1080 px window
     * whose visible frame ends at 620, it is 460.
     */
    @Override
    public void onGlobalLayout() {
        if (mRootView == null) {
            return;
        }
        Rect visibleFrame = new Rect();
        mRootView.getWindowVisibleDisplayFrame(visibleFrame);
        int windowHeight = mRootView.getRootView().getHeight();
        int keyboardSize = windowHeight - visibleFrame.bottom;
        mVisibleTop = visibleFrame.top;

        if (keyboardSize > windowHeight * KEYBOARD_MIN_RATIO) {
            if (!mIsKeyboardShown) {
                mIsKeyboardShown = true;
                Logger.log(TAG, "onKeyboardShow " + keyboardSize + ", " + mVisibleTop);
                if (mTextListener != null) {
                    mTextListener.onKeyboardShow(keyboardSize, mVisibleTop);
                }
            }
        } else if (mIsKeyboardShown) {
            Logger.log(TAG, "onKeyboardHide " + keyboardSize + ", " + mVisibleTop);
            hideKeyboardLogic(keyboardSize, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mRootView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (mTextListener != null) {
            mTextListener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * A touch shows the cursor again and is reported, but is not consumed, so the field still
     * places the cursor and opens the keyboard itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setCursorVisible(true);
            if (mTextListener != null) {
                mTextListener.onEditTouched(view);
            }
        }
        return false;
    }
}
