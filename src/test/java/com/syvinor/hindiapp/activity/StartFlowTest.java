package com.syvinor.hindiapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.model.AppDataManager;
import com.syvinor.hindiapp.utility.PreferenceData;

import java.nio.file.Paths;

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
        assertNull(AppDataManager.getInstance().getVideoPropertyList(SERVER_ONLY_VIDEO));
    }

    @Test
    public void newerCatalogueFromServerReplacesTheBundledOne() throws Exception {
        ApiStubServer server = ApiStubServer.start(Integer.getInteger("http.proxyPort"),
                Paths.get("stubs/server"), Paths.get("target/stub-server"));
        try {
            Activity top = new AppHost().launch();

            assertTrue(top instanceof YTHomeActivity);
            assertNotNull(AppDataManager.getInstance().getVideoPropertyList(SERVER_ONLY_VIDEO));
            assertEquals(2.0f, PreferenceData.getInstance().getVersionData("version_new"), 0f);
        } finally {
            server.stop();
        }
    }
}
