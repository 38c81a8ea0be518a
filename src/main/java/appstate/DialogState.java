package appstate;

/**
 * Whether the "internet required" dialog is up (SubscriptionDialogHelper).
 */
public final class DialogState {

    private DialogState() {
    }

    /** True while the dialog is open; a second open request is ignored. */
    public static boolean isNetworkDialogOpened = false;

    /** True once the dialog has been shown, until it is closed. */
    public static boolean mInternetDialogIsShown = false;
}
