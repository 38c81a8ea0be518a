package com.syvinor.hindiapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.utility.PreferenceData;
import com.syvinor.hindiapp.utility.WatchCountRecorder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import app.ui.ids.ViewIds;
import apistub.ApiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 14: the connection state the screens are told of (AppBaseActivity, InternetCheckTask) and the "internet required" dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class AppBaseActivityTest {

    /** The network as Android reports it: the active network and its sticky CONNECTIVITY_ACTION broadcast. */
    static void connection(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how offline is reported; when on, a connected Wi-Fi NetworkInfo
        // is installed instead.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Changing the active network notifies nobody by itself; the broadcast does, and being
        // sticky it also reaches receivers registered after it was sent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void returningInternetSendsThePendingCountsAndALostOneIsAskedForOnAVideoTap() throws Exception {
        Path uploads = Paths.get("target/stub-server/uploads.jsonl");
        // Deleting the log first means the later contains check can only match a line uploaded
        // during this run.
        Files.deleteIfExists(uploads);
        // 7 s of a video watched in an earlier session, not sent yet (the recorder runs off the main thread)
        Thread recorder = new Thread(() -> WatchCountRecorder.insertData("earlierVid1", 7, 1));
        // Joining before launch ensures the record is stored before the app starts and looks for
        // pending counts.
        recorder.start();
        recorder.join();
        connection(false);
        AppHost host = new AppHost();
        Activity home = host.launch();

        // a network without internet behind it (nothing answers the probe): still offline, nothing sent
        connection(true);
        // Three seconds gives the connection check time to run and fail, since no server is
        // listening yet.
        host.run(3000);
        assertEquals(AppBaseActivity.INTERNET_STATE_INACTIVE, AppBaseActivity.appLastInternetState);

        // Unlike the launcher, there is no fallback port: the http.proxyPort system property must
        // be set.
        ApiStubServer server = ApiStubServer.start(Integer.getInteger("http.proxyPort"),
                Paths.get("stubs/server"), Paths.get("target/stub-server"));
        try {
            // The repeated broadcast, now with the server up, is what lets the app retry the
            // pending upload.
            connection(true);
            // The key's removal marks the upload as done; the test fails if it has not gone within
            // 10000 ms.
            assertTrue(host.runUntil(() -> !PreferenceData.getInstance().IsKeyContains("LocalStockUpload"), 10000));
            assertTrue(Files.readString(uploads).contains(
                    "{\"videoId\":\"earlierVid1\",\"videoWatchCount\":1,\"OptimizedVideoWatchCount\":1,\"videoWatchedDuration\":7}"));
        } finally {
            server.stop();
        }

        // Offline again before the tap, so the video cannot be opened.
        connection(false);
        RecyclerView grid = home.findViewById(ViewIds.my_recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(1000);
        // Home staying on top shows the tap opened no player screen.
        assertSame(home, host.top());
        assertTrue(AppHost.visibleTexts(home).containsAll(Arrays.asList("Internet required", "Please connect to the internet and try again.")));
        ((View) AppHost.findText(home, "OK").getParent()).performClick();
        host.run(500);
        assertFalse(AppHost.visibleTexts(home).contains("Internet required"));
    }
}
