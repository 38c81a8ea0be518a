package callbacks;

/**
 * Told by CatVideoListAdapter whether its list is empty, so the screen can show its "no result"
 * label.
 */
public interface ShowEmptyLabel {

    void showNoResultFound(boolean isEmpty);
}
