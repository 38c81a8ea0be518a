package com.syvinor.hindiapp.fragment.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.activity.SettingsActivityTest;

import app.ui.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings' More apps: the carousel of the more-apps data, and opening or installing the shown app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class MoreAppsFragmentTest {

    private AppHost host;
    private Activity settings;

    private void shows(String title, String action) {
        assertTrue(AppHost.visibleTexts(settings).contains(title));
        assertEquals(action, ((TextView) AppHost.find(settings, ViewIds.action_btn)).getText().toString());
    }

    /** A finger's fling across the carousel, dx pixels sideways. */
    private void swipe(float dx) {
        View v = AppHost.find(settings, ViewIds.root);
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
        host.run(500);
    }

    private void click(int id) {
        AppHost.find(settings, id).performClick();
        host.run(500);
    }

    @Test
    public void carouselMovesAndOpensOrInstallsTheShownApp() {
        SettingsActivityTest.installLauncherApp("com.syvinor.kidsabc");
        host = new AppHost();
        host.launch();
        settings = SettingsActivityTest.openSettings(host);
        SettingsActivityTest.press(host, "MORE APPS");

        // This app itself is left out of its list; nothing comes before the first
        shows("HINDI RHYMES PRO", "Install");
        assertNull(AppHost.find(settings, ViewIds.prev));
        click(ViewIds.next);
        shows("KIDS ABC", "Open");
        click(ViewIds.action_btn);
        assertEquals(new ComponentName("com.syvinor.kidsabc", "com.syvinor.kidsabc.Main"),
                SettingsActivityTest.lastExternal(host).getComponent());
        swipe(-200);
        shows("KIDS STORIES", "Install");
        click(ViewIds.action_btn);
        assertEquals("market://details?id=com.syvinor.kidsstories", SettingsActivityTest.lastExternal(host).getDataString());
        swipe(200);
        shows("KIDS ABC", "Open");
        click(ViewIds.prev);
        shows("HINDI RHYMES PRO", "Install");
        // Next wraps from the last back to the first
        for (int i = 0; i < 3; i++) {
            click(ViewIds.next);
        }
        shows("HINDI RHYMES PRO", "Install");
    }

    /** Leaving More apps before its list has loaded: the list, loaded later, is not put on the gone screen. */
    @Test
    public void leavingWhileTheListLoadsIsQuiet() throws Exception {
        host = new AppHost();
        host.launch();
        settings = SettingsActivityTest.openSettings(host);
        FragmentManager fm = ((FragmentActivity) settings).getSupportFragmentManager();

        AppHost.tap((View) AppHost.findText(settings, "MORE APPS").getParent());
        fm.executePendingTransactions(); // the screen is up, its list loading
        settings.onBackPressed();
        fm.executePendingTransactions();
        Thread.sleep(500); // the loading ends and hands its list to the main thread
        host.run(1000);

        assertSame(settings, host.top());
        assertNull(AppHost.findText(settings, "HINDI RHYMES PRO"));
    }
}
