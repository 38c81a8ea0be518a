package com.syvinor.hindiapp.youtube;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.activity.YTHomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.ids.ViewIds;

import org.robolectric.RuntimeEnvironment;

/**
 * The player as a user reaches it (launcher, home grid, tap), and the YouTube iframe's part that
 * Robolectric's WebView cannot play: the calls its JavaScript makes on the library's bridge.
 * What the app asks of the player shows as the WebView's last "javascript:" URL.
 */
final class PlayerScreen {
    final AppHost host;
    /** The tapped category's video ids, in grid order. */
    final List<String> grid;
    final YTPlayerActivity activity;
    final WebView web;
    final YouTubePlayerBridge iframe;

    private PlayerScreen(AppHost host, List<String> grid, YTPlayerActivity activity) {
        this.host = host;
        this.grid = grid;
        this.activity = activity;
        // Android hands a newly registered receiver the last connectivity broadcast (sticky)
        // after its registration: the player view starts its WebView on it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(100);
        web = webView(activity.getWindow().getDecorView());
        iframe = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        iframe.sendYouTubeIFrameAPIReady();
        iframe.sendReady();
        host.run(100);
    }

    /** From the launcher to the home grid, then a tap on the grid's video at position. */
    static PlayerScreen openFromGrid(AppHost host, int position) {
        host.launch();
        return tapGrid(host, position);
    }

    /** A tap on the home grid's video at position; null if no player opened. */
    static PlayerScreen tapGrid(AppHost host, int position) {
        YTHomeActivity home = (YTHomeActivity) host.top();
        List<String> grid = new ArrayList<>(home.getMYTHomeFragment().getCatVideoList());
        RecyclerView list = home.findViewById(ViewIds.my_recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.run(500);
        return host.top() instanceof YTPlayerActivity ? new PlayerScreen(host, grid, (YTPlayerActivity) host.top()) : null;
    }

    /** The iframe starts the loaded video, reports its duration and plays from..to seconds in 0.5 s ticks. */
    void play(int duration, float from, float to) {
        iframe.sendStateChange("UNSTARTED");
        iframe.sendStateChange("PLAYING");
        iframe.sendVideoDuration(String.valueOf(duration));
        for (float t = from; t <= to; t += 0.5f) {
            iframe.sendVideoCurrentTime(String.valueOf(t));
        }
        host.run(100);
    }

    void state(String state) {
        iframe.sendStateChange(state);
        host.run(100);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        host.run(100);
    }

    String lastCall() {
        return shadowOf(web).getLastLoadedUrl();
    }

    static String load(String videoId) {
        return "javascript:loadVideo('" + videoId + "', 0.0)";
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
