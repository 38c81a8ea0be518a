package com.syvinor.hindiapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.customview.HelpOverlayView;
import com.syvinor.hindiapp.model.ConfigurationData;
import com.syvinor.hindiapp.utility.BackgroundMusicPlayer;
import com.syvinor.hindiapp.utility.PreferenceData;

import app.ui.ids.ViewIds;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** Job 7 (with 6): the home screen's parental gate, then the Settings screen and its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class SettingsActivityTest {

    /** An app of another package whose activity answers the filter. */
    static void installApp(String pkg, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** An installed app with a launcher icon (a share target, another app of the maker). */
    public static void installLauncherApp(String pkg) {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        installApp(pkg, launcher);
    }

    /** A mail client, package org.example.mail. */
    public static void installMailApp() {
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        installApp("org.example.mail", mail);
    }

    /** The answer to the gate's question, a sum or a product. */
    static int answer(Activity home) {
        String question = ((TextView) AppHost.find(home, R.id.id_parental_question_txt)).getText().toString();
        String[] n = question.replaceAll("[^0-9]+", " ").trim().split(" ");
        int a = Integer.parseInt(n[0]);
        int b = Integer.parseInt(n[1]);
        return question.contains("+") ? a + b : a * b;
    }

    static Button option(Activity home, boolean right) {
        int answer = answer(home);
        for (int id : new int[]{R.id.id_parental_option1, R.id.id_parental_option2, R.id.id_parental_option3}) {
            Button b = (Button) AppHost.find(home, id);
            if ((Integer.parseInt(b.getText().toString()) == answer) == right) {
                return b;
            }
        }
        throw new AssertionError("no such option");
    }

    /** From the home screen: the parent button and the right answer; returns the Settings screen. */
    public static Activity openSettings(AppHost host) {
        AppHost.find(host.top(), ViewIds.id_parent_layout).performClick();
        host.run(500);
        option(host.top(), true).performClick();
        host.settle();
        assertTrue(host.top() instanceof SettingsActivity);
        return host.top();
    }

    /** Taps the Settings (or share panel) button with this label. */
    public static void press(AppHost host, String label) {
        AppHost.tap((View) AppHost.findText(host.top(), label).getParent());
        host.run(1000);
    }

    public static Intent lastExternal(AppHost host) {
        return host.externalIntents.get(host.externalIntents.size() - 1);
    }

    static boolean musicPlaying() throws Exception {
        Field f = BackgroundMusicPlayer.class.getDeclaredField("mAppBackgroundMediaPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(BackgroundMusicPlayer.getInstance());
        return player != null && player.isPlaying();
    }

    /** The support mail as MailUtil hands it to the mail app chooser. */
    static void assertSupportMail(Intent chooser) {
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("org.example.mail", mail.getPackage());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("App support: Android - V"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("Brand & Model : "));
    }

    @Test
    public void parentGateOpensSettingsWhoseButtonsDoTheirJobs() throws Exception {
        installMailApp();
        AppHost host = new AppHost();
        Activity home = host.launch();

        // The gate: a wrong answer shows the error and moves the right answer off that button
        AppHost.find(home, ViewIds.id_parent_layout).performClick();
        host.run(500);
        Button wrong = option(home, false);
        wrong.performClick();
        assertNotNull(AppHost.find(home, R.id.id_parental_error_txt));
        host.run(500);
        assertSame(home, host.top());
        assertNotEquals(String.valueOf(answer(home)), wrong.getText().toString());
        option(home, true).performClick();
        host.settle();
        Activity settings = host.top();
        assertTrue(settings instanceof SettingsActivity);
        // First visit: the help overlay was put up and has marked itself seen
        ViewGroup root = settings.findViewById(R.id.id_rootView);
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof HelpOverlayView);
        assertFalse(PreferenceData.getInstance().getBooleanData("SettingsFirstTime"));

        // Sound: the switches are stored, and the music stops and starts at once
        press(host, "SOUND");
        assertTrue(musicPlaying());
        AppHost.find(settings, R.id.id_switch_music_img).performClick();
        assertFalse(PreferenceData.getInstance().getBooleanData("Game_music_key"));
        assertFalse(musicPlaying());
        AppHost.find(settings, R.id.id_switch_music_img).performClick();
        host.run(100);
        assertTrue(PreferenceData.getInstance().getBooleanData("Game_music_key"));
        assertTrue(musicPlaying());
        AppHost.find(settings, R.id.id_switch_sound_img).performClick();
        assertFalse(PreferenceData.getInstance().getBooleanData("Game_sound_key"));
        AppHost.find(settings, R.id.id_close_btn).performClick();
        host.run(1000);

        press(host, "PRIVACY");
        assertEquals(Uri.parse(ConfigurationData.getInstance().getPrivacyUrl()), lastExternal(host).getData());

        press(host, "RATE US");
        assertTrue(AppHost.visibleTexts(settings).contains("Do you enjoy the app? Please rate us."));
        ((View) AppHost.findText(settings, "Rate now").getParent()).performClick();
        host.run(1000);
        assertEquals("market://details?id=com.syvinor.hindiapp", lastExternal(host).getDataString());

        press(host, "SUPPORT");
        assertSupportMail(lastExternal(host));

        // About: the bundled page, whose mail link sends the support mail
        press(host, "ABOUT");
        WebView page = (WebView) AppHost.find(settings, R.id.webView);
        assertEquals("file:///android_asset/about.htm", shadowOf(page).getLastLoadedUrl());
        host.externalIntents.clear();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("mailto:support@helpdesk.example"));
        host.run(100);
        assertSupportMail(lastExternal(host));

        // Back leaves About, then Settings: home again, with Settings' result
        settings.onBackPressed();
        host.run(1000);
        settings.onBackPressed();
        host.settle();
        assertSame(home, host.top());
        assertEquals(203, shadowOf(settings).getResultCode());
    }

    /** A tap on a link of a page, as the WebView reports it. */
    static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
