/*
 * Opens Settings from home, picks Español in the language dialog, and checks the stored locale,
 * the redrawn Settings texts, the result handed back to home and home's Spanish texts. The same
 * home instance stays on top, redrawn rather than replaced.
 */
package com.syvinor.hindiapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.activity.SettingsActivityTest;

import app.locale.LocaleSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings' Language button: the chosen app language is stored and the screens redraw in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class LanguagePreferenceDialogTest {

    @Test
    public void chosenLanguageIsStoredAndTheScreensRedrawInIt() {
        AppHost host = new AppHost();
        Activity home = host.launch();
        Activity settings = SettingsActivityTest.openSettings(host);
        SettingsActivityTest.press(host, "LANGUAGE");

        AppHost.findText(settings, "Español").performClick();
        host.run(500);
        assertEquals("es", LocaleSettings.getLocaleLanguage());
        // Settings redraws in Spanish while it is still open, before the dialog closes.
        assertTrue(AppHost.visibleTexts(settings).containsAll(List.of("AJUSTES", "SONIDO", "MÁS APPS", "ELIGE IDIOMA")));

        AppHost.find(settings, R.id.id_close_btn).performClick();
        host.run(500);
        settings.onBackPressed();
        host.settle();
        assertSame(home, host.top());
        // Settings returns IsLanguageChanged set to true in its result intent.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("IsLanguageChanged", false));
        // Home's header texts are checked after Settings closes, in the same home instance.
        assertTrue(AppHost.visibleTexts(home).containsAll(List.of("Buscar", "Padres")));
    }
}
