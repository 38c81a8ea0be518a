package download;

/**
 * Listener of a dialog's download button. ParentalControlDialog only holds and clears it; it
 * declares nothing yet.
 */
public interface DownloadListener {
}
