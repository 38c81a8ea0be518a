/*
 * Plays short sound effects from a started Service. Callers use the companion helpers, which put
 * an action and either a raw resource id or a file path into an Intent, and onStartCommand routes
 * that request to the matching private playSound overload or updates the enabled flag. Each sound
 * gets its own MediaPlayer, held in mTempMediaPlayers until its completion or error listener
 * releases it. onDestroy releases any player still held.
 */
package com.syvinor.hindiapp.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import androidx.annotation.RawRes
import app.display.Logger
import com.syvinor.hindiapp.utility.PreferenceData

class SoundService : Service() {
    /**
     * Holds the players still sounding so that onDestroy can release them; each listener removes
     * its own player.
     */
    private val mTempMediaPlayers = HashSet<MediaPlayer>()
    /**
     * Read from the saved preference in onCreate and changed by toggleEffects; both playSound
     * overloads return early while it is false.
     */
    private var mSoundEffectEnabled = false

    companion object {
        private const val TAG = "SoundService"

        private const val PARAM_RES_ID = "raw_res_id"
        private const val PARAM_SOUND_ENABLED = "sound_enabled"
        private const val PARAM_SOUND_PATH = "raw_sound_path"

        private const val ACTION_PLAY_SOUND = "action_sound"
        private const val ACTION_TOGGLE_EFFECT = "action_update_effect"

        /**
         * Only queues a request: the service, started if needed, plays the sound later in
         * onStartCommand on the main thread.
         */
        fun playSound(context: Context?, @RawRes resId: Int){
            context?:return
            val soundIntent = Intent(context, SoundService::class.java)
            soundIntent.action = ACTION_PLAY_SOUND
            soundIntent.putExtra(PARAM_RES_ID, resId)
            context.startService(soundIntent)
        }

        fun stop(context: Context?){
            context?: return
            // Ends the service, whose onDestroy then releases every player still playing.
            context.stopService(Intent(context, SoundService::class.java))
        }

        fun toggleEffects(context: Context?, enabled: Boolean){
            context?: return
            val soundIntent = Intent(context, SoundService::class.java)
            soundIntent.action = ACTION_TOGGLE_EFFECT
            soundIntent.putExtra(PARAM_SOUND_ENABLED, enabled)
            context.startService(soundIntent)
        }

        fun playSound(context: Context?, path: String?){
            context?:return
            path?:return
            val soundIntent = Intent(context, SoundService::class.java)
            soundIntent.action = ACTION_PLAY_SOUND
            soundIntent.putExtra(PARAM_SOUND_PATH, path)
            context.startService(soundIntent)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
        mSoundEffectEnabled = PreferenceData.getInstance().getBooleanData("Game_sound_key")
    }

    override fun onDestroy() {
        super.onDestroy()
        for(mp in mTempMediaPlayers){
            mp.release()
        }
        mTempMediaPlayers.clear()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when(intent?.action){
            ACTION_PLAY_SOUND -> {
                when{
                    // If an Intent carries both extras, the resource id wins because it is checked
                    // first.
                    intent!!.extras!!.containsKey(PARAM_RES_ID) ->
                        playSound(intent.getIntExtra(PARAM_RES_ID, 0))

                    intent!!.extras!!.containsKey(PARAM_SOUND_PATH) ->
                        playSound(intent.getStringExtra(PARAM_SOUND_PATH))
                }
            }

            ACTION_TOGGLE_EFFECT -> {
                // If the extra is missing, the current setting stays as it is.
                mSoundEffectEnabled = intent!!.getBooleanExtra(PARAM_SOUND_ENABLED, mSoundEffectEnabled)
            }
        }
        // After the process is killed, the system does not restart the service to redeliver a
        // sound request.
        return START_NOT_STICKY
    }

    private fun playSound(path:String?){
        Logger.log(TAG, "playSound:: $mSoundEffectEnabled")
        if(path == null || !mSoundEffectEnabled) return

        val mediaPlayer = MediaPlayer();
        try {
            mediaPlayer.setDataSource(path)

            mediaPlayer.setOnCompletionListener { mp ->
                mp.release()
                mTempMediaPlayers.remove(mediaPlayer)
            }
            mediaPlayer.setOnErrorListener { mp, _, _ ->
                mp.release()
                mTempMediaPlayers.remove(mp)
                false
            }
            mTempMediaPlayers.add(mediaPlayer)
            // prepare() blocks until the file is ready, so start below only runs on a prepared
            // player.
            mediaPlayer.prepare()
        } catch (e: Exception) {
            // A missing or unreadable file plays nothing.
            Logger.log(TAG, "playSound:: $path $e")
            mediaPlayer.release()
            mTempMediaPlayers.remove(mediaPlayer)
            return
        }
        mediaPlayer.start()
    }

    private fun playSound(@RawRes resId: Int){
        Logger.log(TAG, "playSound:: ${mSoundEffectEnabled}")
        // Zero means no resource, matching the default that onStartCommand passes to getIntExtra.
        if(resId == 0 || !mSoundEffectEnabled) return
        // create() returns a player that is already prepared, so start can follow with no prepare
        // call.
        val mediaPlayer = MediaPlayer.create(this, resId)

        mediaPlayer.setOnCompletionListener { mp ->
            mp.release()
            mTempMediaPlayers.remove(mediaPlayer)
        }
        mediaPlayer.setOnErrorListener { mp, _, _ ->
            mp.release()
            mTempMediaPlayers.remove(mp)
            false
        }
        mTempMediaPlayers.add(mediaPlayer)
        mediaPlayer.start()
    }
}
