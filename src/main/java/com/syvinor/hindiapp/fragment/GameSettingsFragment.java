/*
 * Shows a settings panel with sound and music switches and a close button, all sized at runtime
 * from the screen metrics and the panel drawable. onCreate loads the two saved flags and the panel
 * drawable. onViewCreated then looks up the views, paints each switch from its flag, and lays out
 * the panel, title, switch rows and close button in that order, because each later step reads the
 * panel size and margins computed first. Clicks toggle the saved preference, swap the switch image
 * and start or stop sound and music, while the close button pops the back stack.
 */
package com.syvinor.hindiapp.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.customview.CustomTextView;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.BackgroundMusicPlayer;
import com.syvinor.hindiapp.utility.CommonUtils;
import com.syvinor.hindiapp.utility.SoundPlayer;
import com.syvinor.hindiapp.utility.ScreenMetrics;
import app.util.LayoutParamsHelper;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class GameSettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Panel artwork loaded in onCreate; its intrinsic size drives every panel dimension.
     */
    private Drawable mGameSettingsDrawable;
    /**
     * Set by setGameSettingsParams before the other layout methods run; leftMargin and
     * mTopRemainingHeight are the space left on each side once the panel is centred on the screen.
     */
    private int mSettingsPanelHeight, mSettingsPanelWidth, leftMargin, mTopRemainingHeight;
    private ImageView mGameSettingsPanelBgImg, mSoundSwitchBtn, mMusicSwitchBtn;
    private LinearLayout mMusicLayout, mSoundLayout, mSoundMusicLayout;

    private void Initialize() {
        // The flags are cached here so that setSoundMusicSwitchButton can paint the switches once
        // the views exist.
        isSoundFlag = PreferenceData.getInstance().getBooleanData("Game_sound_key");
        isMusicFlag = PreferenceData.getInstance().getBooleanData("Game_music_key");

        mGameSettingsDrawable = ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_game_settings_panel, null);
    }

    /**
     * Places the box holding both rows a third of the panel height below the panel top, then sizes
     * each row to about half the panel width while keeping the row artwork's aspect ratio.
     * Example: a panel width of 750 gives a row width of 357; with 300x100 artwork the height is
     * 357/300*100 = 119 and the label text 0.37*119 ≈ 44 px.
     */
    private void mSoundMusicLayout() {
        int mSoundMusicLayoutWidth = (int) ((float) mSettingsPanelWidth / 1.36f);
        int mSoundMusicLayoutHeight = (int) ((float) mSettingsPanelHeight / 1.94f);
        int marginTop = (int) ((float) mSettingsPanelHeight / 3.02f);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams((mSoundMusicLayout), mSoundMusicLayoutWidth, mSoundMusicLayoutHeight, 0, mTopRemainingHeight + marginTop);


        int sound_bg_width = (int) ((float) mSettingsPanelWidth / 2.1f);
        Drawable soundBgDrawable = ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_music_sound_bg, null);
        int sound_bg_height = (int) (((float) sound_bg_width / (soundBgDrawable != null ? soundBgDrawable.getIntrinsicWidth() : 0)) * (soundBgDrawable != null ? soundBgDrawable.getIntrinsicHeight() : 0));

        LayoutParamsHelper.INSTANCE.setLinearLayoutParams((mSoundLayout), sound_bg_width, sound_bg_height);

        // Assumes the label is the first child of the row, and the music row below makes the same
        // assumption.
        CustomTextView mSoundTxtView = (CustomTextView) mSoundLayout.getChildAt(0);
        float sound_textSize = 0.37f * sound_bg_height;
        mSoundTxtView.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, sound_textSize);

        // Only the music row gets a top margin, which puts a gap of one twenty-fifth of the panel
        // height between the two rows.
        int musicMarginTop = (int) ((float) mSettingsPanelHeight / 25.0f);

        LayoutParamsHelper.INSTANCE.setLinearLayoutParams((mMusicLayout), sound_bg_width, sound_bg_height, 0, musicMarginTop);

        CustomTextView mMusicTxtView = (CustomTextView) mMusicLayout.getChildAt(0);
        mMusicTxtView.setAutoTextSize(TypedValue.COMPLEX_UNIT_PX, sound_textSize);
    }

    private View mGameSelectionView;
    /**
     * These mirror the saved preferences, but onClick re-reads the store before toggling instead
     * of trusting them.
     */
    private boolean isSoundFlag, isMusicFlag;

    private void setCloseButtonParams() {
        Drawable closeBtnDrawable = ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.selector_clear_btn, null);
        // The icon height is a tenth of the screen height, or 7% when DeviceRatio is below 1.5; a
        // height of 1080 gives 108 or 75 px. The width scales the CommonUtils width value by
        // iconSize over the height value, keeping the drawable's proportions.
        int iconSize = (int) (ScreenMetrics.Height * 0.1f);
        if (ScreenMetrics.DeviceRatio < 1.5f)
            iconSize = (int) (ScreenMetrics.Height * 0.07f);
        int mCloseBtnWidth = (int) ((float) iconSize / CommonUtils.setDrawableHeight(closeBtnDrawable) * CommonUtils.setDrawableWidth(closeBtnDrawable));

        ImageButton mCloseButton = mGameSelectionView.findViewById(R.id.id_close_btn);
        mCloseButton.setOnClickListener(this);

        // The left margin is negative: half the button width plus the panel width divided by 7.46.
        // The top margin sits about a sixth of the panel height below the panel top, raised by
        // iconSize/2.5.
        int marginLeft = -(int) (mCloseBtnWidth / 2.0f + ((float) mSettingsPanelWidth / 7.46f));
        int marginTop = (int) (mTopRemainingHeight + ((float) mSettingsPanelHeight / 6.69f) - (iconSize / 2.5f));
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams((mCloseButton), mCloseBtnWidth, iconSize, marginLeft, marginTop);
    }

    private void setGameSettingsParams() {
        // The panel keeps its artwork size when that fits within the screen height; otherwise its
        // height becomes the screen height divided by 1.08 and its width follows in proportion.
        // Example: a 1920x1080 screen and 900x1200 artwork give height 1000, width 1000/1200*900 =
        // 750, leftMargin (1920-750)/2 = 585 and top space (1080-1000)/2 = 40.
        if (ScreenMetrics.Height > mGameSettingsDrawable.getIntrinsicHeight()) {
            mSettingsPanelHeight = mGameSettingsDrawable.getIntrinsicHeight();
            mSettingsPanelWidth = mGameSettingsDrawable.getIntrinsicWidth();
        } else {
            mSettingsPanelHeight = (int) (ScreenMetrics.Height / 1.08f);
            float originalHeight = mGameSettingsDrawable.getIntrinsicHeight();
            mSettingsPanelWidth = (int) ((mSettingsPanelHeight / originalHeight) * mGameSettingsDrawable.getIntrinsicWidth());
        }
        leftMargin = (int) ((ScreenMetrics.Width - mSettingsPanelWidth) / 2.0f);
        mTopRemainingHeight = (int) ((ScreenMetrics.Height - mSettingsPanelHeight) / 2.0f);
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams((mGameSettingsPanelBgImg), mSettingsPanelWidth, mSettingsPanelHeight, leftMargin);

        // These three calls read the sizes and margins set just above, so they must stay after
        // them.
        setSelectYourProfileTxtImgParams();
        mSoundMusicLayout();
        setCloseButtonParams();
    }

    private void setSelectYourProfileTxtImgParams() {
        RelativeLayout mTitleImgLayout = mGameSelectionView.findViewById(R.id.id_settings_title_lyt);

        int selectYourProfileTxtImgWidth = (int) ((float) mSettingsPanelWidth / 1.36f);
        int selectYourProfileTxtImgHeight = (int) ((float) mSettingsPanelHeight / 5.39f);
        // The title is offset from leftMargin, so it starts at the panel's left edge plus the
        // panel width divided by 7.4.
        int marginLeft = (int) (leftMargin + (mSettingsPanelWidth / 7.4));
        int marginTop = (int) ((float) mTopRemainingHeight + ((float) mSettingsPanelHeight / 6.89f));
        LayoutParamsHelper.INSTANCE.setRelativeLayoutParams((mTitleImgLayout), selectYourProfileTxtImgWidth, selectYourProfileTxtImgHeight, marginLeft, marginTop);

        CustomTextView mTitleStrTxt = (CustomTextView) mGameSelectionView.findViewById(R.id.id_id_settings_title_txt);
        // Upper-cases whatever text the layout supplies, using the default locale.
        String mUpperCaseSettingsTitle = mTitleStrTxt.getText().toString();
        mTitleStrTxt.setText(mUpperCaseSettingsTitle.toUpperCase());
    }

    private void setSoundMusicSwitchButton() {
        if (isSoundFlag) {
            mSoundSwitchBtn.setBackground(ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_switch_on, null));
        } else {
            mSoundSwitchBtn.setBackground(ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_switch_off, null));
        }
        if (isMusicFlag) {
            mMusicSwitchBtn.setBackground(ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.ic_switch_on, null));
        } else {
            mMusicSwitchBtn.setBackground(ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.ic_switch_off, null));
        }
    }

    /**
     * Must run before setSoundMusicSwitchButton and setGameSettingsParams, which use the fields
     * filled in here; both switches report to this fragment's onClick.
     */
    public void initializeSettingsViews() {
        mGameSettingsPanelBgImg = mGameSelectionView.findViewById(R.id.id_game_settings_panel_img);

        mSoundSwitchBtn = mGameSelectionView.findViewById(R.id.id_switch_sound_img);
        mMusicSwitchBtn = mGameSelectionView.findViewById(R.id.id_switch_music_img);

        mGameSelectionView.findViewById(R.id.id_switch_music_img).setOnClickListener(this);
        mGameSelectionView.findViewById(R.id.id_switch_sound_img).setOnClickListener(this);

        mSoundMusicLayout = mGameSelectionView.findViewById(R.id.id_sound_music_layout);
        mSoundLayout = mGameSelectionView.findViewById(R.id.id_sound_layout);
        mMusicLayout = mGameSelectionView.findViewById(R.id.id_music_layout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.id_close_btn:
                SoundPlayer.playSound(R.raw.gamebuttonclicked);
                // Closing relies on the activity's fragment back stack through popBackStack.
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
                break;

            case R.id.id_switch_sound_img:
                // Reads the stored value fresh, writes its inverse, then re-reads it into the
                // field so that the field matches the store.
                isSoundFlag = PreferenceData.getInstance().getBooleanData("Game_sound_key");
                if (isSoundFlag) {
                    mSoundSwitchBtn.setBackground(ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_switch_off, null));
                    PreferenceData.getInstance().setBooleanData("Game_sound_key", false);
                    isSoundFlag = PreferenceData.getInstance().getBooleanData("Game_sound_key");
                } else {
                    mSoundSwitchBtn.setBackground(ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_switch_on, null));
                    PreferenceData.getInstance().setBooleanData("Game_sound_key", true);
                    isSoundFlag = PreferenceData.getInstance().getBooleanData("Game_sound_key");
                    // The click sound plays only when sound is being turned on, never when it is
                    // turned off.
                    SoundPlayer.playSound(R.raw.gamebuttonclicked);
                }
                break;
            case R.id.id_switch_music_img:
                // Unlike the sound switch, the music switch plays its click before toggling,
                // whatever the new state will be.
                SoundPlayer.playSound(R.raw.gamebuttonclicked);
                isMusicFlag = PreferenceData.getInstance().getBooleanData("Game_music_key");
                if (isMusicFlag) {
                    PreferenceData.getInstance().setBooleanData("Game_music_key", false);
                    mMusicSwitchBtn.setBackground(ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_switch_off, null));
                    isMusicFlag = PreferenceData.getInstance().getBooleanData("Game_music_key");
                    // Playback follows the switch: turning it off stops the background music, and
                    // turning it on resumes it with the activity.
                    BackgroundMusicPlayer.getInstance().stopMusic();

                } else {
                    PreferenceData.getInstance().setBooleanData("Game_music_key", true);
                    mMusicSwitchBtn.setBackground(ResourcesCompat.getDrawable(Objects.requireNonNull(getActivity()).getResources(), R.drawable.ic_switch_on, null));
                    isMusicFlag = PreferenceData.getInstance().getBooleanData("Game_music_key");
                    BackgroundMusicPlayer.getInstance().resumeMusic(getActivity());

                }

                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the flags and the panel drawable before any view exists; setGameSettingsParams
        // later depends on that drawable.
        Initialize();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mGameSelectionView = inflater.inflate(R.layout.games_settings_lyt, container,

                false);
        // A click listener on the root makes it clickable, so taps on empty space are consumed
        // here and match no case in onClick.
        mGameSelectionView.setOnClickListener(this);

        return mGameSelectionView;
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: the views are looked up first, the switches are painted from the cached
        // flags next, and all sizes are laid out last.
        initializeSettingsViews();
        setSoundMusicSwitchButton();
        setGameSettingsParams();
    }

}
