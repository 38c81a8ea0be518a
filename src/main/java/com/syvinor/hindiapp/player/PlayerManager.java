package com.syvinor.hindiapp.player;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import app.display.Logger;

/**
 * Base of PlayerController. It listens to the ExoPlayer and turns its playback states (1 idle,
 * 2 buffering, 3 ready, 4 ended) into PlayerStateListener calls. Nothing is reported while no
 * listener is set.
 */
public abstract class PlayerManager implements Player.Listener {

    private static final String LOG = "PlayerManager";

    private PlayerStateListener mStateListener;

    public interface PlayerStateListener {
        void OnPlayerStateIdle();

        void OnPlayerStateReady();

        void OnPlayerStateBuffering();

        void OnPlayerStateEnd();
    }

    /**
     * The listener is kept until it is replaced, so a clip loaded again reports to it too.
     */
    public void setCallBackListener(PlayerStateListener listener) {
        mStateListener = listener;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Logger.log(LOG, "onPlaybackStateChanged " + playbackState);
        if (mStateListener == null) {
            return;
        }
        switch (playbackState) {
            case Player.STATE_IDLE:
                mStateListener.OnPlayerStateIdle();
                break;
            case Player.STATE_BUFFERING:
                mStateListener.OnPlayerStateBuffering();
                break;
            case Player.STATE_READY:
                mStateListener.OnPlayerStateReady();
                break;
            // A looping clip starts over instead, so it never reaches this state.
            case Player.STATE_ENDED:
                mStateListener.OnPlayerStateEnd();
                break;
        }
    }

    /**
     * A clip that cannot be played counts as ended, so a screen that waits for the end of its
     * video moves on instead of staying on a blank player.
     */
    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        Logger.log(LOG, "onPlayerError " + error.getMessage());
        if (mStateListener != null) {
            mStateListener.OnPlayerStateEnd();
        }
    }
}
