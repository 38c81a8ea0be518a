package appstate;

/**
 * Where the last timestamp came from (NetworkTimestampManager).
 */
public final class TimestampState {

    private TimestampState() {
    }

    /** True when the server timestamp was used, false when it fell back to the device clock. */
    public static boolean isNetworkTimeStamp = false;
}
