package listeners;

/**
 * Receives the taps on a video list (CatVideoListAdapter). onAnimationEnd is optional: only the
 * home fragment listens for it.
 */
public interface YtListListener {

    void onListItemClicked(int position);

    default void onAnimationEnd() {
    }
}
