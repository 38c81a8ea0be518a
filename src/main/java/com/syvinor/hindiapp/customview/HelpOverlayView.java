/*
 * Puts a full-screen overlay over the screen and walks the user through a list of target views,
 * pairing each one with a help string by index. The constructor copies both lists, builds a
 * snapshot image, an arrow and a vertical panel holding the text and a "got it" button, and then
 * calls placeCurrentTarget. That method waits for the current target's layout and records its
 * window position and size in x, y, viewWidth and viewHeight; setPanel then reads them to place
 * the arrow and panel above or below the target and to draw a snapshot of it. A tap on the panel
 * or the button calls showNextStep, which moves mCount on or, after the last target, runs
 * mFinishHelpScreen.
 */
package com.syvinor.hindiapp.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.application.AppController;
import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import com.syvinor.hindiapp.utility.SoundPlayer;

import app.display.Logger;
import app.util.LayoutParamsHelper;

import java.util.ArrayList;

import listener.ButtonClickListener;
import listener.HelpScreenListener;

import androidx.core.content.ContextCompat;

@SuppressLint("ViewConstructor")
public class HelpOverlayView extends RelativeLayout implements View.OnClickListener , ButtonClickListener {

    private final Context mContext;
    private final HelpScreenListener mListener;
    private final ArrayList<View> mViewList = new ArrayList<>();
    private final ArrayList<String> mHelpContentList = new ArrayList<>();
    /**
     * The index of the current step into both mViewList and mHelpContentList.
     */
    private int mCount = 0;
    /**
     * The current target's position from getLocationInWindow, reset to 0 and refilled at each step
     * by the layout callback.
     */
    private int x;
    private int y;
    private CustomTextView mContentTextView;
    private LinearLayout mParent;
    private int mArrowWidth;
    private int mArrowHeight;
    private RelativeLayout.LayoutParams mArrowParams;
    private int mBtnHeight;
    /**
     * 70% of the screen width (756 px on a 1080 px screen), the widest the text can make the
     * panel.
     */
    private final int mMaxBgWidth;
    private int mBtnWidth;
    private ImageView mArrowImage;
    private ImageView mSnapshotView;
    /**
     * The current target's measured size, used for the panel position, the snapshot view's size
     * and the bitmap size.
     */
    private int viewHeight;
    private int viewWidth;

    public HelpOverlayView(Context context, ArrayList<View> mViewList, HelpScreenListener mListener, ArrayList<String> mHelpContentList) {
        super(context);
        this.mViewList.addAll(mViewList);
        this.mHelpContentList.addAll(mHelpContentList);
        this.mListener = mListener;
        this.mContext=context;
        mMaxBgWidth = (int)((float) ScreenMetrics.Width * 0.7F);
        mCreateHelpPanel();
    }

    /**
     * It is registered on the overlay itself, so taps on the dimmed background are consumed by
     * this empty handler and do not reach the views beneath.
     */
    @Override
    public void onClick(View v) {

    }


    private void DisableView() {
        setVisibility(GONE);
    }

    private void showNextStep() {
        SoundPlayer.playSound(R.raw.gamebuttonclicked);
        // The last index is size - 1, so with 3 targets a tap on step 2 ends the help instead of
        // advancing.
        if (mCount >= mViewList.size() - 1) {
            mFinishHelpScreen();
        } else {
            mCount++;
            // Clears the previous target's snapshot so it does not show while the next target is
            // being measured.
            mSnapshotView.setBackground(null);
            placeCurrentTarget();
        }
    }

    private void placeCurrentTarget() {

        x=0;
        y=0;

        // A null target, or a step without a matching help string, goes to the else branch, which
        // skips it or finishes.
        if (mViewList.size() >0 && mViewList.get(mCount)!=null && mCount < mHelpContentList.size() && mCount<mViewList.size()) {
            // Placement is deferred to the next global layout, so the location and size are read
            // after the target has been laid out.
            mViewList.get(mCount).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(mViewList.get(mCount).getVisibility()==VISIBLE) {
                        int[] location = new int[2];
                        mViewList.get(mCount).getLocationInWindow(location);
                        x=location[0];
                        y=location[1];
                        viewWidth=mViewList.get(mCount).getWidth();
                        viewHeight=mViewList.get(mCount).getHeight();
                        // A target with no size ends the whole help sequence rather than skipping
                        // just that step.
                        if(viewWidth<=0 || viewHeight<=0){
                            mViewList.get(mCount).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            mFinishHelpScreen();
                        }else {
                            setPanel();
                            // The listener is removed after its first run so each step is placed
                            // once.
                            mViewList.get(mCount).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }else {
                        // A hidden target is made visible and placement is retried; the new
                        // listener fires on the layout caused by that change of visibility.
                        mViewList.get(mCount).setVisibility(VISIBLE);
                        mViewList.get(mCount).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        placeCurrentTarget();
                    }
                }
            });
        } else {
            // Skips an invalid entry by moving to the next index, or finishes when it was the last
            // one.
            if(mCount >= mViewList.size() - 1) {
                mFinishHelpScreen();
            }else {
                mCount++;
                placeCurrentTarget();
            }
        }
    }

    private void initializeView() {

        RelativeLayout.LayoutParams lp;

        this.setOnClickListener(this);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        this.setLayoutParams(lp);

        this.setBackground(ResourcesCompat.getDrawable(AppController.getInstance().getResources(), R.drawable.bg_transparent, null));

        // The snapshot is added as the first child, so the panel and the arrow, added later, are
        // drawn on top of it.
        mSnapshotView= new ImageView(mContext);
        addView(mSnapshotView);

        mParent=new LinearLayout(mContext);
        addView(mParent);
        mParent.setGravity(Gravity.CENTER);
        mParent.setOrientation(LinearLayout.VERTICAL);


        mArrowImage=new ImageView(mContext);

        Drawable drawable = ResourcesCompat.getDrawable(AppController.getInstance().getResources(), R.drawable.triangle_top, null);
        mArrowWidth= (int)(ScreenMetrics.Width / 36.9F);
        // The arrow's height keeps the drawable's aspect ratio; on a 1080 px screen the width is
        // 29 px, and a 40 x 20 drawable gives 29 / 40 * 20 = 14 px. With no drawable the result is
        // 0 / 0 * 0, which is NaN and casts to 0.
        mArrowHeight= (int)(mArrowWidth/(float)(drawable != null ? drawable.getIntrinsicWidth() : 0)*(drawable != null ? drawable.getIntrinsicHeight() : 0));

        addView(mArrowImage);
        mArrowParams = new RelativeLayout.LayoutParams(mArrowWidth,mArrowHeight);
        mArrowImage.setLayoutParams(mArrowParams);

        // The panel and arrow stay hidden until setPanel places them for the first step.
        mParent.setVisibility(View.GONE);
        mArrowImage.setVisibility(View.GONE);


        mContentTextView = new CustomTextView(mContext);
        mParent.addView(mContentTextView);

        mParent.setOnClickListener(view -> showNextStep());

        mContentTextView.setTextColor(ContextCompat.getColor(mContext,R.color.id_help_screen_indicator));
        mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenMetrics.Width * 0.025F);

        CustomButtonView customButton = new CustomButtonView(mContext);

        mParent.addView(customButton);

        drawable = ResourcesCompat.getDrawable(AppController.getInstance().getResources(), R.drawable.btn_download_normal, null);
        mBtnWidth= (int)((float)ScreenMetrics.Width/9F);
        // The button is one ninth of the screen width (120 px on 1080 px), and its height follows
        // the drawable's aspect ratio.
        mBtnHeight= (int) ((float) mBtnWidth /(float)(drawable != null ? drawable.getIntrinsicWidth() : 0)*(drawable != null ? drawable.getIntrinsicHeight() : 0));


        customButton.setAttributes(mContext, mBtnWidth,mBtnHeight,this,mContext.getResources().getString(R.string.al_got_it_btn),
                R.array.drawable_small_pink,(int)(mBtnHeight*0.45F));

        // The button's label is read as its child at index 1 so the width of the text can be
        // measured.
        TextView buttonTextView = (TextView) customButton.getChildAt(1);

        int newBtnWidth=(int)CommonUtils.getWidthOfText(buttonTextView,this.mContext.getResources().getString(R.string.al_got_it_btn));
        // When the label text is wider than the button, the button grows to the text width, its
        // height is derived again from another drawable, and a text size is fitted to the new box.
        if(newBtnWidth > mBtnWidth){
            drawable = ResourcesCompat.getDrawable(AppController.getInstance().getResources(), R.drawable.ic_pink_normal, null);
            mBtnWidth=newBtnWidth;
            mBtnHeight= (int) ((float) mBtnWidth /(float)(drawable != null ? drawable.getIntrinsicWidth() : 0)*(drawable != null ? drawable.getIntrinsicHeight() : 0));
            int textSize=(int)CommonUtils.getFitTextSize(new TextPaint(Paint.ANTI_ALIAS_FLAG), mBtnWidth,this.mContext.getResources().getString(R.string.al_got_it_btn), (int)(mBtnHeight * 0.25f));
            customButton.setViewParams(mBtnWidth,mBtnHeight, R.array.pink_drawable,textSize);
        }


        // The button wraps its content, with top and bottom margins of mBtnHeight / 4.1 (11 px for
        // a height of 49).
        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(customButton,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT
                ,0,
                (int)(mBtnHeight/ 4.1F),0,
                (int)(mBtnHeight/(float)4.1F));




    }

    /**
     * The bitmap uses the size recorded by the layout callback; when that size is not positive it
     * is read again from the target and the help screen is finished.
     */
    private Bitmap loadBitmapFromView(View v) {

        if(viewWidth<=0 || viewHeight<=0){
            viewWidth=mViewList.get(mCount).getWidth();
            viewHeight=mViewList.get(mCount).getHeight();
            mFinishHelpScreen();
        }
        Bitmap returnedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        v.draw(canvas);
        return returnedBitmap;
    }

    private void mCreateHelpPanel() {
        // Brings the overlay to the front of its parent before its children are built, so it draws
        // above the screen it explains.
        bringToFront();
        initializeView();
        placeCurrentTarget();
    }


    private void mFinishHelpScreen() {
        mCount = 0;
        DisableView();
        // Also clears the help-view list held by AppDataManager before the listener is told the
        // help screen is over.
        AppDataManager.getInstance().getmHelpView().clear();
        mListener.mDoAfterHelpScreen();
    }

    /**
     * Sets the panel's width from the text and places the arrow and panel beside the target,
     * animating them from the previous spot after the first step.
     */
    private void setPanel() {

        Rect bounds = new Rect();

        int mBgWidth;
        int mXPosition;
        int mYPosition;
        int mParentX;
        int mParentY;
        int panelHeight;

        mContentTextView.setText(mHelpContentList.get(mCount));
        mContentTextView.setGravity(Gravity.CENTER);

        Paint textPaint = mContentTextView.getPaint();
        textPaint.getTextBounds(mContentTextView.getText().toString(), 0, mContentTextView.getText().length(), bounds);


        // The text width is clamped between the button width and mMaxBgWidth; with a max of 756, a
        // button of 120 and text of 300 the width is 300, tryWidth is 360, and the text view gets
        // 95% of that, 342 px.
        if (bounds.width() > mMaxBgWidth) {
            mBgWidth=mMaxBgWidth;
        }
        else {
            if(bounds.width()>=mBtnWidth){
                mBgWidth=bounds.width();
            }else {
                mBgWidth=mBtnWidth;
            }
        }

        int tryWidth = (int)((float)mBgWidth*1.2F);

        LayoutParamsHelper.INSTANCE.setLinearLayoutParams(mContentTextView,(int)(0.95 * tryWidth),LinearLayout.LayoutParams.WRAP_CONTENT,0,(int)(mBtnHeight/(float)4.1));

        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mParent,tryWidth,RelativeLayout.LayoutParams.WRAP_CONTENT);


        // Targets in the lower half get the arrow and panel above them, the others below them
        if (y > ScreenMetrics.Height / 2) {
            mArrowImage.setBackground(ResourcesCompat.getDrawable(AppController.getInstance().getResources(), R.drawable.triangle_bottom, null));


            mXPosition = (this.x +(viewWidth/2))-(mArrowWidth/2);

            mYPosition =y-mArrowHeight;

            // Before the panel's first layout its height reads 0, so an estimate is used: the
            // target's height plus 1.9 arrow heights.
            panelHeight=mParent.getHeight();

            if(panelHeight==0){
                panelHeight=(int) (viewHeight+(mArrowHeight*1.9F));
            }

            // The panel's bottom edge overlaps the arrow's tip by 10% of the arrow height, so the
            // two join without a gap.
            mParentY=(int)(mYPosition-panelHeight+(mArrowHeight*0.1F));

        } else {
            mArrowImage.setBackground(ResourcesCompat.getDrawable(AppController.getInstance().getResources(), R.drawable.triangle_top, null));

            mYPosition =y + viewHeight;
            mXPosition = (this.x +(viewWidth/2))-(mArrowWidth/2);

            mParentY=(int)(mYPosition+mArrowHeight-(mArrowHeight*0.1F));
        }

        // This is the arrow's left edge compared with the panel width on each side. If the panel
        // overflows both sides, it is centred on the arrow and clamped at 0; if it fits both
        // sides, it is centred. With a 1080 px screen, tryWidth 360 and arrow x 900, the right
        // edge overflows (1260), so the panel is right-aligned to the target.
        if (mXPosition - tryWidth < 0 && ((mXPosition + tryWidth) > ScreenMetrics.Width)) {
            mParentX=mXPosition+(mArrowWidth/2);
            mParentX=mParentX-(tryWidth/2);

            if(mParentX<0){
                mParentX=0;
            }

        } else if (mXPosition - tryWidth > 0 && ((mXPosition + tryWidth) < ScreenMetrics.Width)) {
            mParentX=mXPosition+(mArrowWidth/2);
            mParentX=mParentX-(tryWidth/2);
        }
        else if ((mXPosition + tryWidth) > ScreenMetrics.Width ) {

            mParentX=(int)((this.x + viewWidth) - tryWidth - (mBtnHeight*0.1F));

        }else {
            // Only the left side is short here: a target wider than the panel keeps it centred,
            // otherwise the panel aligns with the target's left edge.
            if(viewWidth > tryWidth){
                mParentX=mXPosition+(mArrowWidth/2);
                mParentX=mParentX-(tryWidth/2);
            }else {
                mParentX = (int)(this.x+(mBtnHeight*0.1F));
            }

        }

        // The first step places the arrow and panel directly; later steps animate them for 300 ms
        // with an overshoot from where they were.
        if(mCount==0)
        {


            // The margins fix the arrow's layout position once; the x()/y() animations of later
            // steps target absolute coordinates on top of that position.
            mArrowParams.leftMargin=mXPosition;
            mArrowParams.topMargin=mYPosition;

            mArrowImage.setLayoutParams(mArrowParams);


                mParent.setX(mParentX);
                mParent.setY(mParentY);
                mParent.setVisibility(View.VISIBLE);
                mArrowImage.setVisibility(View.VISIBLE);

        }else {

            mArrowImage.animate().x(mXPosition).y(mYPosition).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
            mParent.animate().x(mParentX).y(mParentY).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
        }

        mArrowImage.setVisibility(View.VISIBLE);

        Logger.debug("Help", "mArrowWidth Left " + mXPosition + ", " + mYPosition + ", " + mArrowWidth + ", " + mArrowHeight);
        // The snapshot view covers the target's box; an x of 0 is passed as 1.
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams(mSnapshotView,viewWidth,viewHeight,x!=0?x:1,y);

        // The snapshot is taken 50 ms later, on this thread, of the target placed now.
        final View target = mViewList.get(mCount);
        new Handler().postDelayed(() -> {


            BitmapDrawable background = new BitmapDrawable(mContext.getResources(), loadBitmapFromView(target));
            mSnapshotView.setBackground(background);
        },50);

        // The panel background is set at every step, after it has been placed.
        mParent.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.drawable_rounded_corner_help, null));
    }

    /**
     * The "got it" button and a tap on the panel both advance through showNextStep().
     */
    @Override
    public void onButtonClick(int id) {
        showNextStep();
    }
}
