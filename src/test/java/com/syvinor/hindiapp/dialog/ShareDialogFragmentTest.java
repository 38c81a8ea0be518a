/*
 * Drives the Settings Share panel end to end: a launcher app and a mail app are registered as
 * installed, the app is launched, Settings is opened and Share pressed, then each target is
 * pressed in turn. A target whose package is absent shows a notice and starts nothing. An
 * installed target and mail are checked through the last recorded external intent, whose wrapped
 * EXTRA_INTENT carries the send action, target package, subject and the store link as text.
 */
package com.syvinor.hindiapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.activity.SettingsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings' Share panel: the store link to an installed app, a notice for a missing one, and mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class ShareDialogFragmentTest {

    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.syvinor.hindiapp";

    @Test
    public void shareSendsTheStoreLinkToTheChosenApp() {
        SettingsActivityTest.installLauncherApp("com.whatsapp");
        SettingsActivityTest.installMailApp();
        AppHost host = new AppHost();
        host.launch();
        Activity settings = SettingsActivityTest.openSettings(host);
        SettingsActivityTest.press(host, "SHARE");

        // This target's package was not installed above, so its press must only show the notice
        // and leave externalIntents empty; any intent that lastExternal returns later therefore
        // comes from the presses below.
        SettingsActivityTest.press(host, "Facebook");
        assertTrue(AppHost.visibleTexts(settings).contains("Facebook is not installed on this device."));
        assertTrue(host.externalIntents.isEmpty());
        ((View) AppHost.findText(settings, "OK").getParent()).performClick();

        SettingsActivityTest.press(host, "WhatsApp");
        // The recorded external intent wraps the real send intent in EXTRA_INTENT, so the action,
        // package and text are read from the unwrapped intent.
        Intent send = SettingsActivityTest.lastExternal(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));

        SettingsActivityTest.press(host, "Mail");
        Intent mail = SettingsActivityTest.lastExternal(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.mail", mail.getPackage());
        assertEquals("App support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE_LINK, mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
