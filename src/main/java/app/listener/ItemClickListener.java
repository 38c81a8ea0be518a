package app.listener;

/**
 * Receives a tapped list item with its id and position (MoreAppsAdapter).
 */
public interface ItemClickListener<T> {

    void onItemClick(int id, int position, T item);
}
