package listener;

/**
 * Receives the id of a tapped custom button (CustomButtonView2, the help overlay, dialogs).
 */
public interface ButtonClickListener {

    void onButtonClick(int id);
}
