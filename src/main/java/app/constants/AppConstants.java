package app.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide state shared by the screens: foreground and background-music flags, the times-up
 * and parental flow, the header size and the download-progress cache. The fields are plain
 * statics, read and assigned directly; nothing here is persisted.
 */
public final class AppConstants {

    private AppConstants() {
    }

    /** Request code of the parental gate started for a result (ActivityNavigator.setParentalActivity). */
    public static final int PARENTAL_RESULT = 20192;

    // Foreground and background music
    public static boolean IsAppInForeground = false;
    public static boolean IsStartBgMusic = false;
    public static boolean IsHomeButtonPressed = false;
    public static boolean mAppBgUnPause = false;

    // Header sizes in pixels, set once from the screen height by AppBaseActivity
    public static int mMenuHeaderHeight = 0;
    public static int mLogoHeight = 0;

    // Watch counts are uploaded once per session, after the player has been opened
    public static boolean mEverySessionWatchCountUpdated = false;
    public static boolean mCurrentSessionPlayerCalled = false;

    /** Download percentage per "id-%-original" key, read from PreferenceData. */
    public static Map<String, Integer> mVideoDownloadProgressMap = new HashMap<>();

    // Times-up lock and parental flow
    public static boolean isTimesUpScreenCalled = false;
    public static boolean Times_up = false;
    public static boolean WaitingForTimesUp = false;

    // Video opened from a local notification
    public static String LocalNotificationVideoId = null;
    public static String LocalNotificationVideoType = null;
    public static String LocalNotificationVideoLanguage = null;

    // Selected category and dropdown item on the home screens
    public static int catSelectPos = 0;
    public static int dropDownItemPos = 0;

    // Catalogue sync
    public static boolean FIRST_TIME_CALL = false;
    public static boolean PinPointBgRefresh = false;

    // Video downloads
    public static boolean IsDownloading = false;
    public static String DownloadedVideoName = "";
    public static int mDownloadedVideoCount = 0;
    public static boolean isDownloadVideoEncryption = false;
}
