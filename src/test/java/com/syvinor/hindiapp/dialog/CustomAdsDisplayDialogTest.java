/*
 * Launches home against the ApiStubServer catalogue at chosen session counts and checks when the
 * promotion popup shows, how it is drawn and what tapping or closing it does. launchAtSession
 * marks the user as returning and seeds session_count before the start, and popup finds the dialog
 * by the home activity's tag. A start at count 3 shows the popup and resets the count to 1; a
 * start at count 2 shows none and leaves 3, so the next start shows it. A tap on the ad passes the
 * parental question, which the test solves, and must open the ad's store link.
 */
package com.syvinor.hindiapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.activity.ForceUpdateActivityTest;
import com.syvinor.hindiapp.activity.YTHomeActivity;
import com.syvinor.hindiapp.utility.CustomAdHolder;
import com.syvinor.hindiapp.utility.PreferenceData;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;

/**
 * Job 9: the cross-promotion popup on the home screen, with the stand-in server's catalogue
 * (CustomAdDisplay-Android YES, BannerAdCountCheck 3, one ad for com.syvinor.hindiapp.pro).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class CustomAdsDisplayDialogTest {

    /**
     * Compared with the data string of the last external intent after the tap passes the gate.
     */
    private static final String AD_LINK = "https://play.google.com/store/apps/details?id=com.syvinor.hindiapp.pro";

    /** A returning user (not the first launch) at this session count; then the app starts. */
    private static Activity launchAtSession(AppHost host, int sessionCount) {
        PreferenceData.getInstance().setBooleanData("app_launch_first_time", true);
        // The count before this start; the tests use 3, where the popup shows, and 2, where it
        // does not.
        PreferenceData.getInstance().setData("session_count", sessionCount);
        return host.launch();
    }

    private static CustomAdsDisplayDialog popup(Activity home) {
        // Null from this lookup means the popup was not shown.
        return (CustomAdsDisplayDialog) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(YTHomeActivity.Companion.getTAG());
    }

    private static ApiStubServer server() throws Exception {
        return ApiStubServer.start(Integer.getInteger("http.proxyPort"), Paths.get("stubs/server"), Paths.get("target/stub-server"));
    }

    @Test
    public void dueSessionShowsTheAdAndATapThroughTheGateOpensItsLink() throws Exception {
        ApiStubServer server = server();
        try {
            AppHost host = ForceUpdateActivityTest.host();
            Activity home = launchAtSession(host, 3);

            assertTrue(home instanceof YTHomeActivity);
            // The ad's image address comes from the server's catalogue, loaded into CustomAdHolder
            // during the start.
            assertEquals("http://api.example/kidsong/img/custom_ad_hindiapp_pro.png", CustomAdHolder.INSTANCE.getCustomadDetails().getImageName());
            assertNotNull(popup(home));
            ImageView ad = (ImageView) AppHost.find(home, R.id.frame);
            assertNotNull(ad.getDrawable());
            // the download button keeps its picture's 3:1 shape
            ViewGroup.LayoutParams button = popup(home).requireView().findViewById(R.id.id_download_app).getLayoutParams();
            // Width over height must be within 0.05 of 3: 300 by 100 passes, 300 by 110 (about
            // 2.73) fails.
            assertEquals(3f, (float) button.width / button.height, 0.05f);
            // Showing the ad resets the count to 1.
            assertEquals(1, PreferenceData.getInstance().getData("session_count")); // counting starts over

            ad.performClick();
            host.run(500);
            String question = ((TextView) AppHost.find(home, R.id.id_parental_question_txt)).getText().toString();
            // Non-digits become spaces, so a question like "What is 4 + 7 ?" gives "4" and "7";
            // the answer is their sum when the text has "+", otherwise their product, here 11.
            String[] n = question.replaceAll("[^0-9]+", " ").trim().split(" ");
            int answer = question.contains("+") ? Integer.parseInt(n[0]) + Integer.parseInt(n[1]) : Integer.parseInt(n[0]) * Integer.parseInt(n[1]);
            AppHost.findText(home, String.valueOf(answer)).performClick();
            host.run(1000);

            assertEquals(AD_LINK, host.externalIntents.get(host.externalIntents.size() - 1).getDataString());
            // The frame is gone, so the popup closed once its link was opened.
            assertNull(AppHost.find(home, R.id.frame));
        } finally {
            server.stop();
        }
    }

    @Test
    public void sessionThatDoesNotFitShowsNoAdAndTheNextOneDoesUntilClosed() throws Exception {
        ApiStubServer server = server();
        try {
            AppHost host = ForceUpdateActivityTest.host();
            Activity home = launchAtSession(host, 2);
            assertTrue(home instanceof YTHomeActivity);
            assertNull(popup(home));
            // A start without the popup raises the count by one, from 2 to 3.
            assertEquals(3, PreferenceData.getInstance().getData("session_count"));

            // Leaving and settling ends the session, so the next launch is a new start at count 3.
            home.onBackPressed(); // leaves the app; the next start is the next session
            host.settle();
            home = host.launch();
            assertNotNull(popup(home));
            AppHost.find(home, R.id.id_close_btn).performClick();
            host.run(1000);
            assertNull(AppHost.find(home, R.id.frame));
            // Closing the popup opens no link.
            assertTrue(host.externalIntents.isEmpty());
        } finally {
            server.stop();
        }
    }
}
