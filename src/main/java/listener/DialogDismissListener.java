package listener;

/**
 * Receives the two buttons of an info dialog (ActiveInternetDialog). The code tells which dialog
 * the button belongs to.
 */
public interface DialogDismissListener {

    /** The dialog's main (first) button. */
    void OnDialogDownloadBtnClickListener(int code);

    /** The dialog's cancel (second) button. */
    void OnCancelBtnClickListener(int code);
}
