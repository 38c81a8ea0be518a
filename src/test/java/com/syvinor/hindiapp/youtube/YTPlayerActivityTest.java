/*
 * Tests the YouTube player screen through PlayerScreen, which opens it from the home grid and
 * plays the iframe's part by calling the JavaScript bridge, while the app's commands are read back
 * as the WebView's last javascript: URL. Each check compares that URL with PlayerScreen.load for
 * an id from the grid list copied before the tap, so the expected video follows the grid's order
 * at that moment.
 */
package com.syvinor.hindiapp.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 3 and 4: the YouTube player opened from the home grid, its controls and the child lock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class YTPlayerActivityTest {

    private final AppHost host = new AppHost();

    @Test
    public void gridTapPlaysThatVideoAndItsEndStartsTheNext() {
        PlayerScreen player = PlayerScreen.openFromGrid(host, 1);
        // Tapping position 1 must load the grid's id at 1 first.
        assertEquals(PlayerScreen.load(player.grid.get(1)), player.lastCall());

        player.play(30, 0, 3);
        player.state("ENDED");
        // the tapped video was moved to the front of the category's list: the grid's first is next
        assertEquals(PlayerScreen.load(player.grid.get(0)), player.lastCall());
    }

    @Test
    public void lockKeepsFullScreenUntilALongPress() {
        PlayerScreen player = PlayerScreen.openFromGrid(host, 0);
        YouTubePlayerView video = player.activity.findViewById(R.id.youtube_player_view);
        View unlock = player.activity.findViewById(R.id.lock_btn_long_press);
        // The panel click first brings up the controls so the lock button can be pressed.
        player.click(R.id.panel);
        player.click(R.id.lock_btn);
        assertTrue(video.isFullScreen());
        assertTrue(unlock.isShown());
        // performClick returns false when no click listener is set, so while locked the panel
        // takes no taps.
        assertFalse(player.activity.findViewById(R.id.panel).performClick());
        // Back is ignored while locked: the view stays full screen and the activity does not
        // finish.
        player.activity.onBackPressed();
        assertTrue(video.isFullScreen());
        assertFalse(player.activity.isFinishing());
        // A short click on the unlock button only shows the hint; the long press below is what
        // unlocks.
        unlock.performClick();
        assertTrue(AppHost.visibleTexts(player.activity).contains(player.activity.getString(R.string.vp_hint_unlock)));

        unlock.performLongClick();
        host.run(100);
        assertFalse(video.isFullScreen());
        assertTrue(player.activity.findViewById(R.id.lock_btn).isShown());
    }

    /**
     * Offline a tap shows the internet dialog. In full screen the home and lock buttons (whose
     * listeners are set on leaving full screen) are hidden; play/pause, the seek bar with its
     * times and buffered part; outside full screen next, prev and a thumbnail change the video.
     */
    @Test
    public void controlsSeekAndChangeTheVideo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline attempt.
        NetworkInfo network = cm.getActiveNetworkInfo();
        host.launch();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the tap opens no player, so tapGrid returns null and the internet
        // dialog shows on the screen still on top.
        assertNull(PlayerScreen.tapGrid(host, 0));
        assertTrue(AppHost.visibleTexts(host.top()).contains(host.top().getString(R.string.al_act_internet_req_title)));

        shadowOf(cm).setActiveNetworkInfo(network);
        PlayerScreen player = PlayerScreen.tapGrid(host, 0);
        assertFalse(player.activity.findViewById(R.id.home_btn).isShown());
        assertFalse(player.activity.findViewById(R.id.lock_btn).isShown());
        player.play(30, 0, 12);
        player.iframe.sendVideoLoadedFraction("0.5");
        host.run(100);
        SeekBar bar = player.activity.findViewById(R.id.progressbar);
        // The expected values fit a 1000-step bar: 12 s of 30 s gives 12 / 30 × 1000 = 400, and
        // the loaded fraction 0.5 gives 500.
        assertEquals(400, bar.getProgress());
        assertEquals(500, bar.getSecondaryProgress());
        assertEquals("00:12", ((TextView) player.activity.findViewById(R.id.video_current_time)).getText().toString());
        assertEquals("00:30", ((TextView) player.activity.findViewById(R.id.video_duration)).getText().toString());
        player.click(R.id.play_pause_button);
        assertEquals("javascript:pauseVideo()", player.lastCall());
        bar.setProgress(500);
        // setProgress alone sends no seek; the stop-tracking callback does, and 500 of 1000 on a
        // 30 s video is the 15.0 s seek expected.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        host.run(100);
        assertEquals("javascript:seekTo(15.0)", player.lastCall());

        player.click(R.id.panel);
        // After the panel click the home button shows, so the controls used below are visible.
        assertTrue(player.activity.findViewById(R.id.home_btn).isShown());
        player.click(R.id.next_button);
        assertEquals(PlayerScreen.load(player.grid.get(1)), player.lastCall());
        player.click(R.id.prev_button);
        assertEquals(PlayerScreen.load(player.grid.get(0)), player.lastCall());
        RecyclerView thumbs = player.activity.findViewById(R.id.thumb_recyclerview);
        // The click goes to the inner id_parentview of the thumbnail at position 2, and the load
        // that follows names the grid's id at 2.
        thumbs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.id_parentview).performClick();
        host.run(100);
        assertEquals(PlayerScreen.load(player.grid.get(2)), player.lastCall());
    }
}
