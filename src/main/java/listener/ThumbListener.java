package listener;

/**
 * Receives the taps on the player's thumbnail strip (ThumbAdapter): an open video, or a locked one.
 */
public interface ThumbListener {

    void OnThumbItemClickListener(int position);

    void OnUnlockThumbItemClickListener(int position);
}
