/*
 * Drives the app's start through AppHost and checks where it lands and which catalogue
 * AppDataManager holds afterwards. With no server the bundled catalogue is loaded; with
 * ApiStubServer serving stubs/server, a video found only in the server's catalogue becomes known
 * and version_new moves to 2.0. Other tests place a leftover zip first, serve a catalogue cut in
 * half through ForceUpdateActivityTest's helpers, or call VolleyRequestManager directly to see how
 * a failed download is reported. Each test that starts a server stops it in a finally block.
 */
package com.syvinor.hindiapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.manager.FileManager;
import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.volley.VolleyRequestManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;

/** Job 1: the start flow from the launcher to the home screen, offline and synced with the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class StartFlowTest {

    /** A video only the stand-in server's newer catalogue holds (stubs/server/data). */
    private static final String SERVER_ONLY_VIDEO = "Fv5DuCkS0ng";

    @Test
    public void withoutServerTheBundledCatalogueReachesHome() {
        Activity top = new AppHost().launch();

        assertTrue(top instanceof YTHomeActivity);
        assertTrue(AppHost.visibleTexts(top).contains("Twinkle Twinkle Little Star"));
        // Null here shows the bundled catalogue was loaded, because this video id exists only in
        // the server's catalogue.
        assertNull(AppDataManager.getInstance().getVideoPropertyList(SERVER_ONLY_VIDEO));
    }

    @Test
    public void newerCatalogueFromServerReplacesTheBundledOne() throws Exception {
        // Started before the launch so that the start's catalogue request is answered by this
        // server.
        ApiStubServer server = ApiStubServer.start(Integer.getInteger("http.proxyPort"),
                Paths.get("stubs/server"), Paths.get("target/stub-server"));
        try {
            Activity top = new AppHost().launch();

            assertTrue(top instanceof YTHomeActivity);
            assertNotNull(AppDataManager.getInstance().getVideoPropertyList(SERVER_ONLY_VIDEO));
            // The stored version follows the newer catalogue; the broken-catalogue test below
            // expects 1.0 when the download is not taken up.
            assertEquals(2.0f, PreferenceData.getInstance().getVersionData("version_new"), 0f);
        } finally {
            server.stop();
        }
    }

    /** A zip left by an interrupted earlier download is replaced, not added to. */
    @Test
    public void zipLeftByAnEarlierDownloadIsReplaced() throws Exception {
        // The folder is built from FileManager's root path plus mPlistFileDir and created if
        // missing, so the leftover file sits where a download writes its zip.
        Path dir = Files.createDirectories(Paths.get(FileManager.getInstance().getAppRootPath() + FileManager.getInstance().mPlistFileDir));
        // Only six bytes, far short of a full archive; if the app appended to this file instead of
        // replacing it, the catalogue would not unpack and the server-only video would stay
        // unknown.
        Files.write(dir.resolve("jsonInfo.zip"), new byte[]{'P', 'K', 3, 4, 20, 0});
        ApiStubServer server = ApiStubServer.start(Integer.getInteger("http.proxyPort"),
                Paths.get("stubs/server"), Paths.get("target/stub-server"));
        try {
            // Launching is enough: the start itself downloads and unpacks the catalogue over the
            // leftover file.
            ForceUpdateActivityTest.host().launch();

            assertNotNull(AppDataManager.getInstance().getVideoPropertyList(SERVER_ONLY_VIDEO));
        } finally {
            server.stop();
        }
    }

    /**
     * A newer catalogue that arrives cut short: the start goes on with the bundled one, and the
     * version held stays, so the next start asks for the newer catalogue again.
     */
    @Test
    public void brokenNewerCatalogueFallsBackToTheBundledOneAndIsAskedForAgain() throws Exception {
        // A no-op edit gives the catalogue text as it is; only its first half is served (for 1000
        // characters, the first 500), so the body arrives cut short.
        String catalogue = ForceUpdateActivityTest.catalogue(c -> { });
        ApiStubServer server = ForceUpdateActivityTest.serverWith(catalogue.substring(0, catalogue.length() / 2));
        try {
            Activity top = ForceUpdateActivityTest.host().launch();

            assertTrue(top instanceof YTHomeActivity);
            assertTrue(AppHost.visibleTexts(top).contains("Twinkle Twinkle Little Star"));
            // 1.0 is the version held before the start; because it is kept, the next start asks
            // for the newer catalogue again.
            assertEquals(1.0f, PreferenceData.getInstance().getVersionData("version_new"), 0f);
        } finally {
            server.stop();
        }
    }

    /** A catalogue download that fails (nothing answers) is reported once, as an error on the main thread. */
    @Test
    public void failedDownloadIsReportedOnlyAsAnError() {
        AppHost host = new AppHost();
        List<String> results = new ArrayList<>();
        // The zip request is called directly, against a URL nothing answers, with api code 2,
        // which the callback must hand back.
        VolleyRequestManager.getInstance().PlistZibRequest("http://api.example/kidsong/catalogue.zip", new VolleyRequestManager.VolleyCallback() {
            @Override
            public void OnSuccessResponse(String result, int api) {
                results.add("success " + api);
            }

            @Override
            public void OnErrorResponse(int api) {
                // The thread is recorded with the code, so the assertion requires delivery on the
                // main looper.
                results.add("error " + api + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main"));
            }

            @Override
            public int OnTimeOutResponse() {
                return 0;
            }
        }, 2);

        // runUntil waits up to 10 000 ms for the first callback; the extra 500 ms then lets any
        // second callback arrive, so a duplicate report or a later success would leave more than
        // one entry.
        assertTrue(host.runUntil(() -> !results.isEmpty(), 10_000));
        host.run(500);
        assertEquals(Arrays.asList("error 2 on main"), results);
    }
}
