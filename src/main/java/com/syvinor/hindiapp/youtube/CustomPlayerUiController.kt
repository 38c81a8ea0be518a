/*
 * Runs a custom control overlay for an embedded YouTube player. It looks up the overlay's views
 * and sizes them from screen metrics, then reacts to player callbacks and to clicks. Player events
 * (duration, current second, loaded fraction, state) update the seek bar, the time labels, the
 * loading wheel and the watch-time listener. Seek-bar drags and button taps go back to the player.
 * The seek bar uses a 0–1000 scale, so positions map correctly only after onVideoDuration has set
 * totDuration. A dragging flag keeps playback updates off the bar during a drag, and a fullscreen
 * flag switches the view between fullscreen and a centred windowed layout.
 */
package com.syvinor.hindiapp.youtube

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.syvinor.hindiapp.R
import com.syvinor.hindiapp.customview.ProgressWheel
import com.syvinor.hindiapp.utility.ScreenMetrics
import com.syvinor.hindiapp.utility.ViewVisibilityUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import androidx.core.content.ContextCompat
import app.ui.ids.ViewIds
import app.util.LayoutParamsHelper
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import app.display.Logger
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import app.resources.ResourceHelper
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker as PlayerTracker
import java.util.Formatter
import java.util.Locale

/**
 * Serves as the player event listener and as the click handler for the play/pause button and the
 * panel; init adds only playerTracker to youTubePlayer, not this object.
 */
class CustomPlayerUiController(
    private val context: Context,
    private val playerUi: View,
    private val youTubePlayer: YouTubePlayer,
    private val youTubePlayerView: YouTubePlayerView,
    private val watchTimeListener: WatchTimeListener
) : AbstractYouTubePlayerListener(), YouTubePlayerListener, YouTubePlayerFullScreenListener, View.OnClickListener {

    private var mProgressWheel: ProgressWheel? = null
    private var progressbar: SeekBar? = null
    private var videoCurrentTimeTextView: TextView? = null
    private var videoDurationTextView: TextView? = null
    private var panel: View? = null
    /**
     * Holds the player's latest state; onClick and onYouTubePlayerEnterFullScreen read it to
     * choose between play and pause.
     */
    private val playerTracker: PlayerTracker = PlayerTracker()
    /**
     * True while the user holds the seek thumb; onCurrentSecond skips its updates then, so the bar
     * does not jump back under the finger.
     */
    private var mDragging = false
    /**
     * Video length in whole seconds, 0 until onVideoDuration runs; it is the divisor in
     * onCurrentSecond and the multiplier in onStopTrackingTouch.
     */
    private var totDuration = 0
    /**
     * Starts true, so the first panel click calls exitFullScreen; only panel clicks flip it, not
     * the enter/exit fullscreen callbacks.
     */
    private var fullscreen: Boolean = true
    /**
     * Buffer behind mFormatter; stringForTime clears it before each format so results don't pile
     * up.
     */
    private var mFormatBuilder: StringBuilder
    private var mFormatter: Formatter

    private val mSeekListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(bar: SeekBar) {
            mDragging = true
        }

        override fun onProgressChanged(bar: SeekBar, progress: Int, fromuser: Boolean) {

        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            // The seek bar runs from 0 to 1000; map it back to seconds.
            val final_pos = totDuration * bar.progress / 1000.0f
            videoCurrentTimeTextView?.text = stringForTime(final_pos.toInt())
            // Clearing the flag lets the next onCurrentSecond move the bar again from the new
            // position.
            mDragging = false
            youTubePlayer.seekTo(final_pos)
        }
    }

    init {
        mFormatBuilder = StringBuilder()
        mFormatter = Formatter(mFormatBuilder, Locale.getDefault())
        // The tracker must be attached before any play/pause tap, because onClick decides from its
        // state.
        youTubePlayer.addListener(playerTracker)
        initViews(playerUi)

    }

    private fun initControllerView(mRoot: View?) {
        mRoot ?: return
        // Button height starts from 15% of the screen height, e.g. 1080 gives 162.
        val baseSize: Float = ScreenMetrics.Height * 0.15f
        val drawable: Drawable? = ResourcesCompat.getDrawable(
            context.getResources(),
            R.drawable.ic_video_quality_icon_normal,
            null
        )
        // With 162 as the base, a ratio above 2.0 gives 153, otherwise 129.
        val buttonHeight = if (ScreenMetrics.DeviceRatio > 2.0) (baseSize * 0.95f).toInt() else (baseSize * 0.8f).toInt()
        // Keep the drawable's aspect ratio for the button width.
        val buttonWidth = if (drawable != null) ((buttonHeight.toFloat() / drawable.intrinsicHeight * drawable.intrinsicWidth).toInt()) else 0
        LayoutParamsHelper.initParams(
            playerUi.findViewById<ImageButton>(ViewIds.play_pause_button),
            buttonWidth,
            buttonHeight
        )
        val durationParams = this.videoDurationTextView?.getLayoutParams()
        val durationView = this.videoDurationTextView
        if (durationView != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the text is 35% of the button width in
            // pixels: a 100 px button gives 35 px text and a 115 px label; a missing drawable
            // makes both 0.
            durationView.setTextSize(0, (buttonWidth.toDouble() * 0.35).toFloat())
        }
        val durationWidth = (buttonWidth * 1.15f).toInt()
        durationParams?.width = durationWidth
        val currentTimeParams: ViewGroup.LayoutParams? = this.videoCurrentTimeTextView?.getLayoutParams()
        val currentTimeView = this.videoCurrentTimeTextView
        if (currentTimeView != null) {
            currentTimeView.setTextSize(0, (buttonWidth.toDouble() * 0.35).toFloat())
        }
        val currentTimeWidth = (buttonWidth.toDouble() * 1.15).toInt()
        currentTimeParams?.width = currentTimeWidth
    }

    private fun initViews(playerUi: View) {
        this.panel = playerUi.findViewById(R.id.panel)
        val seekBar = playerUi.findViewById<SeekBar>(R.id.progressbar)
        this.progressbar = seekBar
        // Max 1000 matches the scale used by onCurrentSecond, onStopTrackingTouch and
        // onVideoLoadedFraction.
        seekBar?.setOnSeekBarChangeListener(mSeekListener)
        progressbar?.max = 1000
        videoCurrentTimeTextView = playerUi.findViewById(R.id.video_current_time)
        videoDurationTextView = playerUi.findViewById(R.id.video_duration)
        mProgressWheel = playerUi.findViewById(R.id.id_animated_indicator)
        mProgressWheel?.setProgressColor(Color.WHITE)
        playerUi.findViewById<ImageButton>(ViewIds.play_pause_button)
            .setOnClickListener(this)
        panel?.setOnClickListener(this)
        // The player is sized first; initControllerView then needs the text views found above,
        // since it reads their layout params.
        setPlayerLayoutParam()
        initControllerView(playerUi)
        ViewVisibilityUtils.showHideView(playerUi.findViewById<ImageButton>(ViewIds.play_pause_button), true)
    }

    /**
     * Example: 3725 gives "1:02:05" and 125 gives "02:05"; 86400 seconds or more pass the hour
     * check and show as "00:00".
     */
    private fun stringForTime(totalSeconds: Int): String {
        var seconds: Int = totalSeconds % 60;
        var minutes: Int = totalSeconds / 60 % 60;
        var hours: Int = totalSeconds / 3600;
        if (hours > 23 || hours < 0) {
            minutes = 0
            seconds = 0
            hours = 0
        }

        // The shared builder is cleared, so the Formatter output holds only this call's text.
        mFormatBuilder.setLength(0);
        return if (hours > 0) {
            mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    fun getPlayerTracker(): PlayerTracker {
        return playerTracker
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.play_pause_button -> {
                // Any state other than PLAYING (paused, buffering, ended) leads to play.
                if (playerTracker.state === PlayerState.PLAYING) {
                    youTubePlayer.pause()
                    // The background shows the action the next tap will do: the play icon after
                    // pausing, the pause icon after playing.
                    playerUi.findViewById<ImageButton>(ViewIds.play_pause_button)
                        .setBackground(ResourceHelper.getDrawable(v!!.context, R.drawable.ic_vp_play_normal))
                } else {
                    youTubePlayer.play()
                    playerUi.findViewById<ImageButton>(ViewIds.play_pause_button)
                        .setBackground(ResourceHelper.getDrawable(v!!.context, R.drawable.ic_vp_pause_normal))
                }
            }
            R.id.panel -> {
                if (fullscreen) {
                    youTubePlayerView.exitFullScreen()
                } else {
                    youTubePlayerView.enterFullScreen()
                }
                // The flag flips after each panel tap, whichever call was made.
                fullscreen = !fullscreen
            }

        }
    }




    @SuppressLint("SetTextI18n")
    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        if (!mDragging) {
            // Example: second 30 and totDuration 120 give 250. Before onVideoDuration, totDuration
            // is 0 and the float division gives Infinity (NaN at second 0), which toInt turns into
            // Int.MAX_VALUE (or 0).
            progressbar?.progress = ((1000f * second) / totDuration).toInt()
            videoCurrentTimeTextView?.text = stringForTime(second.toInt())
            // The listener gets only seconds reported while no drag is in progress.
            watchTimeListener.updateWatchDuration(second)
        }
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Hides the loading wheel once the player is ready.
        mProgressWheel?.visibility = View.GONE
        Logger.log(TAG, "onReadyssss::")
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
        // The wheel is hidden for playing, paused and cued, and shown only for buffering; other
        // states leave it as it is. Both branches make the panel transparent.
        if (state === PlayerState.PLAYING || state === PlayerState.PAUSED || state === PlayerState.VIDEO_CUED) {
            mProgressWheel?.visibility = View.GONE
            panel?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
        } else if (state === PlayerState.BUFFERING) {

            // Below API 21 the wheel is not shown while buffering.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgressWheel?.visibility = View.VISIBLE
            }

            panel?.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        // Fractional seconds are cut off, e.g. 125.7 becomes 125.
        totDuration = duration.toInt()
        videoDurationTextView?.text = stringForTime(totDuration)
    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {
        super.onVideoLoadedFraction(youTubePlayer, loadedFraction)
        Logger.log(TAG, "onVideoLoadedFraction:: $loadedFraction")
        // The loaded fraction 0..1 maps to 0..1000 secondary progress, e.g. 0.42 gives 420.
        progressbar?.secondaryProgress = (loadedFraction * 1000).toInt()
    }

    override fun onYouTubePlayerEnterFullScreen() {
        // Entering fullscreen resumes a paused video and switches the icon to pause.
        if (playerTracker.state === PlayerState.PAUSED) {
            youTubePlayer.play()
            playerUi.findViewById<ImageButton>(ViewIds.play_pause_button)
                .setBackground(ResourceHelper.getDrawable(context, R.drawable.ic_vp_pause_normal))
        }
        // The controller row is hidden in fullscreen, then the player is resized to the fullscreen
        // 16:9 box.
        ViewVisibilityUtils.showHideView(playerUi.findViewById<LinearLayout>(ViewIds.id_controller_parent), false)
        setPlayerLayoutParam()
    }

    override fun onYouTubePlayerExitFullScreen() {
        val screenWidth: Int = ScreenMetrics.Width
        // Example: screen width 1920 gives a 1200 × 675 player with a 360 px left margin.
        val playerWidth = (screenWidth / 1.6f).toInt()
        LayoutParamsHelper.addRule(playerUi, RelativeLayout.CENTER_HORIZONTAL)

        LayoutParamsHelper.initParams(
            playerUi,
            playerWidth,
            (playerWidth / 16.0f * 9.0f).toInt(),
            ((screenWidth - playerWidth) / 2.0f).toInt(),
            0
        )
        // The controller row gets the player's width and is shown again.
        LayoutParamsHelper.initParams(
            playerUi.findViewById<LinearLayout>(ViewIds.id_controller_parent),
            playerWidth
        )
        ViewVisibilityUtils.showHideView(
            playerUi.findViewById<LinearLayout>(
                ViewIds.id_controller_parent
            ), true
        )
    }

    /**
     * False removes the panel's click listener, so panel taps stop toggling fullscreen; true
     * restores it.
     */
    fun panelClickEnable(clickEnable : Boolean) {
        if(clickEnable){
            panel?.setOnClickListener(this)
        }else{
            panel?.setOnClickListener(null)
        }
    }


    /**
     * Zeroes the bar and sets both labels to "00:00"; secondary progress and totDuration are left
     * unchanged.
     */
    fun resetProgress() {
        progressbar?.progress = 0
        videoCurrentTimeTextView?.text = stringForTime(0)
        videoDurationTextView?.text = stringForTime(0)
    }

    fun setPlayerLayoutParam() {
        var screenWidth = 0
        var screenHeight = 0
        // Fits a 16:9 box: a ratio below mDefaultRatio fills the width (1920 wide gives 1080
        // high), otherwise it fills the height (1080 high gives 1920 wide).
        if (ScreenMetrics.DeviceRatio < ScreenMetrics.mDefaultRatio) {
            screenWidth = ScreenMetrics.Width
            screenHeight = (screenWidth / 16.0f * 9.0f).toInt()
        } else {
            screenHeight = ScreenMetrics.Height
            screenWidth = (screenHeight / 9.0f * 16.0f).toInt()
        }
        // Centres the box, e.g. a 2400 px screen with a 1920 px box gives a 240 px margin.
        val leftMargin = ((ScreenMetrics.Width - screenWidth) / 2.0f).toInt()
        LayoutParamsHelper.addRule(playerUi, RelativeLayout.CENTER_IN_PARENT)
        LayoutParamsHelper.initParams(
            playerUi,
            screenWidth,
            screenHeight,
            leftMargin,
            0
        )
    }

    companion object {

         /**
          * Tag passed to Logger for this class's messages.
          */
         val TAG: String = "CustomPlayerUiController"

    }

}
