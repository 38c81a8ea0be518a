package com.syvinor.hindiapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.dialog.ParentalControlDialog;
import com.syvinor.hindiapp.utility.PreferenceData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The rules under the Settings screen: the gate's one report per answer, when the in-app review
 * is asked for, and support mail offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class SettingsRulesTest {

    /** Requests of the review library (com.google.android.play:review) for this app, as it logs them. */
    private static long reviewRequests() {
        return ShadowLog.getLogsForTag("PlayCore").stream()
                .filter(log -> log.msg.contains("requestInAppReview (com.syvinor.hindiapp)")).count();
    }

    @Test
    public void reviewIsAskedAtTheFifthSessionThenWaitsForTheTenth() {
        PreferenceData.getInstance().setData("rate_us_app_session_count", 4); // four earlier sessions
        AppHost host = new AppHost();
        host.launch();

        Activity settings = SettingsActivityTest.openSettings(host);
        assertEquals(1, reviewRequests());
        assertTrue(PreferenceData.getInstance().getBooleanData("rate_us_called_fifth_session"));
        settings.onBackPressed();
        host.settle();
        SettingsActivityTest.openSettings(host);
        assertEquals(1, reviewRequests());

        // Support mail needs a connection: without one, the notice and no mail
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingsActivityTest.press(host, "SUPPORT");
        assertTrue(AppHost.visibleTexts(host.top()).contains("Please connect to the internet and try again."));
        assertTrue(host.externalIntents.isEmpty());
    }

    /** Opens the gate by the Parents button; it reports to reports from then on. */
    private static void openGate(AppHost host, List<Integer> reports) {
        AppHost.find(host.top(), ViewIds.id_parent_layout).performClick();
        host.run(500);
        ((ParentalControlDialog) ((YTHomeActivity) host.top()).getMYTHomeFragment()
                .getChildFragmentManager().findFragmentByTag("ParentalControlFragment")).setDialogListener(reports::add, 101);
    }

    @Test
    public void gateReportsTheRightAnswerOrTheCloseOnce() {
        AppHost host = new AppHost();
        Activity home = host.launch();
        List<Integer> reports = new ArrayList<>();

        openGate(host, reports);
        SettingsActivityTest.option(home, true).performClick();
        host.run(500);
        assertEquals(Arrays.asList(101), reports);

        reports.clear();
        openGate(host, reports);
        AppHost.find(home, R.id.id_close_btn).performClick();
        host.run(500);
        assertEquals(Arrays.asList(0), reports);
    }
}
