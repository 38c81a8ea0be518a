package listener;

/**
 * Called by HelpOverlayView when the help screen is closed.
 */
public interface HelpScreenListener {

    void mDoAfterHelpScreen();
}
