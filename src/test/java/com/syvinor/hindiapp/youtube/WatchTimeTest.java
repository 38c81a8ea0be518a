/*
 * Checks watch-time bookkeeping through PlayerScreen and a stub server. The first test plays a
 * video, ends it, waits for the LocalStockUpload preference key, reads the Room database with raw
 * SQLite, then goes back home and waits for the key to disappear while the stub writes the request
 * body to uploads.jsonl. The second builds a catalogue where every video is 10 s long and reads
 * the JSON snapshot stored under BG_FROM_VP_AND_CLR_THE_APP after the app is sent to the
 * background.
 */
package com.syvinor.hindiapp.youtube;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.activity.ForceUpdateActivityTest;
import com.syvinor.hindiapp.utility.PreferenceData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;

/** Job 11: the seconds played are counted per video into Room, uploaded to the server and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class WatchTimeTest {

    @Test
    public void playedSecondsAreRecordedUploadedAndCleared() throws Exception {
        Path uploads = Paths.get("target/stub-server/uploads.jsonl");
        // Deleted first so the file holds only this run's uploads; otherwise a line from an
        // earlier run could satisfy the contains check.
        Files.deleteIfExists(uploads);
        ApiStubServer server = ApiStubServer.start(Integer.getInteger("http.proxyPort"),
                Paths.get("stubs/server"), Paths.get("target/stub-server"));
        try {
            AppHost host = new AppHost();
            PlayerScreen player = PlayerScreen.openFromGrid(host, 0);
            String video = player.grid.get(0);
            // Current times 0 to 7 in 0.5 s steps for a 20 s video, which is expected to store one
            // view and 7 watched seconds.
            player.play(20, 0, 7);
            player.state("ENDED");
            // The key appears once the counts are stored locally; runUntil allows up to 5000 ms.
            assertTrue(host.runUntil(() -> PreferenceData.getInstance().IsKeyContains("LocalStockUpload"), 5000));
            String db = RuntimeEnvironment.getApplication().getDatabasePath("local_watchcount_db").getPath();
            // The database is opened read-only, and try-with-resources closes both the cursor and
            // the database even when an assertion fails.
            try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(db, null, SQLiteDatabase.OPEN_READONLY);
                 Cursor row = sql.rawQuery("SELECT viewCount, songWatchedDuration FROM WatchCountObject WHERE videoId = ?", new String[]{video})) {
                assertTrue(row.moveToFirst());
                assertArrayEquals(new long[]{1, 7}, new long[]{row.getLong(0), row.getLong(1)});
            }

            // back on the home screen the counts go to the server, and are dropped on its 200
            player.activity.onBackPressed();
            // The key's removal after the server's 200 marks the upload as done; up to 10000 ms is
            // allowed.
            assertTrue(host.runUntil(() -> !PreferenceData.getInstance().IsKeyContains("LocalStockUpload"), 10000));
            String upload = Files.readString(uploads);
            // The file's contents are the assertion message, so a failure shows what was actually
            // uploaded.
            assertTrue(upload, upload.contains("\"reqId\":\"12\"")
                    && upload.contains("{\"videoId\":\"" + video + "\",\"videoWatchCount\":1,\"OptimizedVideoWatchCount\":1,\"videoWatchedDuration\":7}"));
        } finally {
            server.stop();
        }
    }

    /** Sent to the background mid-video: the kept snapshot counts the session in progress, not the one closed before. */
    @Test
    public void backgroundSnapshotCountsTheSessionInProgress() throws Exception {
        ApiStubServer server = ForceUpdateActivityTest.serverWith(ForceUpdateActivityTest.catalogue(c -> {
            for (Map.Entry<String, JsonElement> video : c.getAsJsonObject("VideoProperties").entrySet()) {
                // Every video in the catalogue gets a Length of 10, so played seconds can be
                // compared with a known length.
                video.getValue().getAsJsonObject().addProperty("Length", "10");
            }
        }));
        try {
            AppHost host = ForceUpdateActivityTest.host();
            PlayerScreen player = PlayerScreen.openFromGrid(host, 0);
            // 25 s played of a 10 s video in the first session, which then ends.
            player.play(30, 0, 25); // two and a half times a 10 s video
            player.state("ENDED"); // the next video starts
            player.play(30, 0, 5);
            host.pressHome();

            JsonObject snapshot = JsonParser.parseString(PreferenceData.getInstance().getStringData("BG_FROM_VP_AND_CLR_THE_APP")).getAsJsonObject();
            // A value of 1 matches the 5 s session under way, not the 25 s one that ended before
            // it.
            assertEquals(1, snapshot.get("optimizedVideoWatchCount").getAsInt());
        } finally {
            server.stop();
        }
    }
}
