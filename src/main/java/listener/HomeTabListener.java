package listener;

import android.view.View;

/**
 * Receives the taps on the home header: a header tab, or a language of the language dropdown.
 */
public interface HomeTabListener {

    void onHeaderTabClick(View v);

    void onLanguageClick(int pos);
}
