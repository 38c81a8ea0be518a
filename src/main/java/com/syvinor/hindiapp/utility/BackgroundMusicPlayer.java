/*
 * Keeps one lazily created, looping MediaPlayer for background music behind a singleton.
 * pauseMusic stores the playback position in length, resumeMusic creates the player if needed and
 * seeks to that position, and stopMusic releases the player and sets it to null. Resuming only
 * plays when the boolean preference "Game_music_key" is true; it defaults to false.
 */
package com.syvinor.hindiapp.utility;

import android.content.Context;
import android.media.MediaPlayer;

import app.display.Logger;

import com.syvinor.hindiapp.R;

import app.constants.AppConstants;

public class BackgroundMusicPlayer implements MediaPlayer.OnCompletionListener {
    public static BackgroundMusicPlayer mInstance;
    private MediaPlayer mAppBackgroundMediaPlayer;
    /**
     * Last paused position in milliseconds. It is static and stopMusic does not reset it, so a
     * player created after a stop still starts at the old position.
     */
    private static int length = 0;

    /**
     * Not synchronized; it creates the instance on first call.
     */
    public static BackgroundMusicPlayer getInstance() {
        if (mInstance == null)
            mInstance = new BackgroundMusicPlayer();
        return mInstance;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            mp.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseMusic() {
        Logger.log("resumeMusic ", ">> pauseMusic " + length);
        try {
            if (mAppBackgroundMediaPlayer != null && mAppBackgroundMediaPlayer.isPlaying()) {
                mAppBackgroundMediaPlayer.pause();
                // Read after pause so the stored position is where playback actually stopped.
                length = mAppBackgroundMediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeMusic(Context context) {
        Logger.log("resumeMusic ", ">> " + length);
        // The preference check runs inside the lambda, so it uses the value at the time the lambda
        // runs rather than at call time.
        UiThreadUtils.invokeOnUiThread(()-> {
            if (PreferenceData.getInstance().getBooleanData("Game_music_key")) {
                try {

                    if (mAppBackgroundMediaPlayer == null) {
                        // MediaPlayer.create returns null when creation fails, hence the null
                        // check that follows.
                        mAppBackgroundMediaPlayer = MediaPlayer.create(context, R.raw.app_bg_music);
                        mAppBackgroundMediaPlayer.setLooping(true);
                    }
                    // A player that is already playing only logs, so repeated resumes do not
                    // restart or seek the music.
                    if (mAppBackgroundMediaPlayer != null && !mAppBackgroundMediaPlayer.isPlaying()) {
                        mAppBackgroundMediaPlayer.seekTo(length);
                        mAppBackgroundMediaPlayer.start();
                        Logger.log("resumeMusic ", ">> if ");
                    } else {
                        Logger.log("resumeMusic ", ">> else");
                    }

                } catch (Exception e) {
                    Logger.log("resumeMusic ", ">> " + e.getLocalizedMessage());
                    e.printStackTrace();
                }

            }
        }, 10);

    }

    public void stopMusic() {
        Logger.log("resumeMusic ", ">> stopMusic " + length);
        try {
            // Cleared even when there is no player to stop.
            AppConstants.mAppBgUnPause = false;
            if (mAppBackgroundMediaPlayer != null) {
                mAppBackgroundMediaPlayer.stop();
                mAppBackgroundMediaPlayer.release();
                mAppBackgroundMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
