package com.syvinor.hindiapp.constant;

/**
 * Keys shared between the app's screens.
 */
public class ConstantKey {
    /**
     * LocalBroadcastManager action of the "video downloaded" message (extras downloaded_video_name
     * and local_broad_msg), sent by ActivityNavigator.setBroadcastDialog and received by
     * SettingsActivity's RequestReceiver.
     */
    public static final String BROAD_CAST_RECEIVER_ACTION_CODE = "com.syvinor.hindiapp.BROAD_CAST_RECEIVER_ACTION";
}
