/*
 * Records every MediaPlayer the app creates through Robolectric's ShadowMediaPlayer create
 * listener and checks the state of the newest one per raw resource. Tests store the music and
 * sound switches in PreferenceData before launch so the first screen starts with them set, then
 * move through home, background, search and the video player, letting host.run advance the main
 * looper before each check.
 */
package com.syvinor.hindiapp.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.activity.YTSearchActivity;
import com.syvinor.hindiapp.service.SoundService;
import com.syvinor.hindiapp.youtube.YTPlayerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.ids.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** Job 10: the background music on the screens that ask for it, and the click sounds, with their switches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class BackgroundMusicPlayerTest {

    /** Every MediaPlayer the app makes (music and click sounds), in order. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final AppHost host = new AppHost();

    @Before
    public void watchPlayers() {
        // Registered before each test so players made during launch are recorded as well; click
        // sounds reach the same list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The state of the latest player of this sound; null if none was made. */
    private State latest(int rawId) {
        // Every player is visited and the last match kept, so a newer player of a sound overrides
        // an older one; null means no player ever used that resource.
        State state = null;
        for (ShadowMediaPlayer p : players) {
            if (p.getSourceResId() == rawId) {
                state = p.getState();
            }
        }
        return state;
    }

    private static void tapFirstVideo(Activity home) {
        RecyclerView grid = home.findViewById(ViewIds.my_recycler_view);
        // findViewHolderForAdapterPosition gives null for a position not laid out, so the grid
        // must already show its first video.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void musicPausesInTheBackgroundAndStopsForThePlayer() {
        PreferenceData.getInstance().setBooleanData("Game_music_key", true);
        PreferenceData.getInstance().setBooleanData("Game_sound_key", true);
        Activity home = host.launch();
        assertEquals(State.STARTED, latest(R.raw.app_bg_music));

        host.pressHome();
        host.run(500);
        // In the background the newest music player is PAUSED rather than released, and back in
        // the app it is STARTED again.
        assertEquals(State.PAUSED, latest(R.raw.app_bg_music));
        host.returnToApp();
        host.run(500);
        assertEquals(State.STARTED, latest(R.raw.app_bg_music));
        // the search screen asks for the music too: it plays on
        home.findViewById(R.id.id_search_layout).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof YTSearchActivity);
        assertEquals(State.STARTED, latest(R.raw.app_bg_music));
        host.top().findViewById(R.id.search_back).performClick();
        host.run(500);

        // a video: its tap clicks, and the music is released while the player shows
        tapFirstVideo(home);
        host.run(1000);
        assertTrue(host.top() instanceof YTPlayerActivity);
        // END is the shadow's state after release, so opening the player releases the music, while
        // the tap's click sound player is STARTED.
        assertEquals(State.END, latest(R.raw.app_bg_music));
        assertEquals(State.STARTED, latest(R.raw.game_click_memory));

        host.top().onBackPressed();
        host.run(1000);
        assertEquals(home, host.top());
        // Back on home the newest music player is STARTED, whether it is a new one or the earlier
        // one restarted.
        assertEquals(State.STARTED, latest(R.raw.app_bg_music));
    }

    @Test
    public void switchesStoredOffKeepMusicAndClicksSilent() {
        PreferenceData.getInstance().setBooleanData("Game_music_key", false);
        PreferenceData.getInstance().setBooleanData("Game_sound_key", false);
        Activity home = host.launch();
        host.pressHome();
        host.run(500);
        host.returnToApp();
        tapFirstVideo(home);
        host.run(1000);
        assertTrue(host.top() instanceof YTPlayerActivity);
        // With both switches off no MediaPlayer is created at all, not even one left paused.
        assertTrue(players.isEmpty());
    }

    /** A sound file that cannot be read plays nothing, and the next click still sounds. */
    @Test
    public void unreadableSoundFileIsSkipped() {
        PreferenceData.getInstance().setBooleanData("Game_sound_key", true);
        host.launch();
        String missing = RuntimeEnvironment.getApplication().getFilesDir() + "/missing.wav";
        // addException makes setting this data source throw IOException inside the shadow.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("no such file"));

        // The path form of playSound fails on the missing file; the resource-id form that follows
        // must still create and start its own player.
        SoundService.Companion.playSound(RuntimeEnvironment.getApplication(), missing);
        host.run(100);
        SoundService.Companion.playSound(RuntimeEnvironment.getApplication(), R.raw.gamebuttonclicked);
        host.run(100);
        assertEquals(State.STARTED, latest(R.raw.gamebuttonclicked));
    }
}
