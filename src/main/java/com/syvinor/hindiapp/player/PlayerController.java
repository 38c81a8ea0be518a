package com.syvinor.hindiapp.player;

import android.app.Activity;
import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import app.display.Logger;

/**
 * Plays one bundled clip (the loading, intro and times-up videos) in the given PlayerView, without
 * playback controls. The ExoPlayer is built in the constructor and kept until releasePlayer; a
 * later setVideoSourcePath builds a new one.
 */
public class PlayerController extends PlayerManager {

    private static final String LOG = "PlayerController";
    private final PlayerView mPlayerView;
    private ExoPlayer mExoPlayer;

    public PlayerController(Activity activity, PlayerView playerView) {
        mPlayerView = playerView;
        initPlayer(activity);
    }

    private void initPlayer(Context context) {
        mExoPlayer = new ExoPlayer.Builder(context).build();
        mExoPlayer.addListener(this);
        mPlayerView.setUseController(false);
        mPlayerView.setPlayer(mExoPlayer);
    }

    /**
     * Loads the clip from its start and plays it once it is ready. path is an asset uri such as
     * "asset:///introvideo.mp4". A looped clip starts over at its end, so it never reports the end
     * state; otherwise the end reaches OnPlayerStateEnd.
     */
    public void setVideoSourcePath(Context context, String path, boolean isLoop) {
        Logger.log(LOG, "setVideoSourcePath " + path + ", " + isLoop);
        if (mExoPlayer == null) {
            initPlayer(context);
        }
        mExoPlayer.setRepeatMode(isLoop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        mExoPlayer.setMediaItem(MediaItem.fromUri(path));
        mExoPlayer.prepare();
        mExoPlayer.setPlayWhenReady(true);
    }

    /**
     * Null after releasePlayer until the next setVideoSourcePath.
     */
    public ExoPlayer getExoPlayer() {
        return mExoPlayer;
    }

    /**
     * Detaches the player from the view and frees its decoders. Safe to call more than once.
     */
    public void releasePlayer() {
        if (mExoPlayer != null) {
            mPlayerView.setPlayer(null);
            mExoPlayer.removeListener(this);
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }
}
