package listeners;

/**
 * Receives a settings button by view id (SettingsActivity); the share dialog reports with it too.
 */
public interface SettingsCallbackListener {

    void onButtonClicked(int viewId);
}
