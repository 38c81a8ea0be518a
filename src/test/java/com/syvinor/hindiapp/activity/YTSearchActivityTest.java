/*
 * Drives the search screen through AppHost, with a fresh ApiStubServer answering each test, and
 * checks typed results, the no-results label, clearing, voice partial and final results, the
 * permission and connection checks, and the recognizer's teardown. openSearch registers a
 * recognition service with the shadow package manager, launches home and taps the header's search
 * layout. Tests run in name order, so the typing test comes before the voice tests, as the class
 * comment requires. The helpers read the search field and the grid's visible cells, and type waits
 * out the filter's pause both in real time and on the looper.
 */
package com.syvinor.hindiapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.utility.LanguageVideoCatalog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import apistub.ApiStubServer;

/**
 * Job 5: search from the home screen's header, by typing and by voice, over the video language's
 * videos ("english" here; the words below match the same videos in the bundled catalogue and in the
 * stand-in server's newer one, which the start syncs). Typing runs first: only the first start in a
 * JVM gets the thumbnail URLs from the server (a second start in the same process does not).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class YTSearchActivityTest {

    private ApiStubServer server;

    /** The stand-in server on the port the app's requests go to, so no other server answers them. */
    @Before
    public void startServer() throws Exception {
        // The files under stubs/server are what the start's catalogue sync and thumbnail requests
        // receive.
        server = ApiStubServer.start(Integer.getInteger("http.proxyPort"), Paths.get("stubs/server"), Paths.get("target/stub-server"));
    }

    @After
    public void stopServer() throws Exception {
        // Freeing the server here lets the next test's @Before start a new one on the same port.
        server.stop();
    }

    @Test
    public void typingShowsTheMatchingVideosOrTheLabel() throws Exception {
        AppHost host = new AppHost();
        Activity search = openSearch(host);
        // The screen shows the no-results string with "!" appended, and the visible-text checks
        // compare against exactly that text.
        String label = search.getString(R.string.search_no_results_msg) + "!";

        type(host, search, "and");
        host.run(2000);
        // "and" matches two titles in the english catalogue, listed in this order in the grid's
        // visible cells.
        assertEquals(Arrays.asList("The Hare and the Tortoise", "The Lion and the Mouse"), gridTitles(search));
        for (int i = 0; i < grid(search).getChildCount(); i++) {
            // Every visible cell must have loaded a thumbnail, which relies on this being the
            // JVM's first start, when the thumbnail URLs come from the server.
            assertNotNull(((ImageView) grid(search).getChildAt(i).findViewById(R.id.video_thumb_img)).getDrawable());
        }
        assertFalse(AppHost.visibleTexts(search).contains(label));

        type(host, search, "zebra");
        // "zebra" matches nothing: the adapter is empty and the no-results label is visible.
        assertEquals(0, grid(search).getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(search).contains(label));

        search.findViewById(R.id.id_yt_search_clear_img_btn).performClick();
        // Clearing the field also goes through the 600 ms pause before the filter runs, so it is
        // waited in real time and then on the looper.
        Thread.sleep(600);
        host.run(1000);
        assertEquals("", field(search).getText().toString());
        // Empty text brings back the full list: one item for each id the catalogue holds for
        // "english".
        assertEquals(LanguageVideoCatalog.INSTANCE.getVideosId("english").size(), grid(search).getAdapter().getItemCount());

        search.findViewById(R.id.search_back).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof YTHomeActivity);
    }

    @Test
    public void voiceSearchShowsPartialTextAndSearchesTheFixedWords() throws Exception {
        AppHost host = new AppHost();
        // Granted before the screen opens, so the mic tap starts listening instead of asking for
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity search = openSearch(host);

        search.findViewById(R.id.id_yt_mic_img_btn).performClick();
        host.run(500);
        assertTrue(search.findViewById(R.id.id_speakView).isShown());
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The recognizer is asked for a language starting with "en", matching the "english" video
        // language.
        assertTrue(String.valueOf(recognizer.getLastRecognizerIntent().getExtras().get(RecognizerIntent.EXTRA_LANGUAGE)).startsWith("en"));

        recognizer.triggerOnPartialResults(words("Johnny"));
        // A partial result is written into the field as it arrives, lowercased and spelled as the
        // catalogue spells it ("Johnny" becomes "johny").
        assertEquals("johny", field(search).getText().toString());
        recognizer.triggerOnResults(words("Johnny Johnny"));
        // The final result runs the search through the same 600 ms pause as typing.
        Thread.sleep(600);
        host.run(1500);
        assertEquals("johny johny", field(search).getText().toString());
        assertTrue(grid(search).isShown());
        assertEquals(Arrays.asList("Johny Johny Yes Papa"), gridTitles(search));
    }

    @Test
    public void voiceNeedsTheMicrophoneThenAConnection() throws Exception {
        AppHost host = new AppHost();
        Activity search = openSearch(host);

        // The mic button is shown even before the permission is granted.
        assertTrue(search.findViewById(R.id.id_yt_mic_img_btn).isShown());
        search.findViewById(R.id.id_yt_mic_img_btn).performClick();
        host.run(500);
        // The first tap without the permission requests RECORD_AUDIO with request code 900 and
        // does not start listening.
        assertEquals(900, shadowOf(search).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(search).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission now granted and no active network, the second tap shows the internet
        // message and the speaking view stays hidden, so the permission is checked first and the
        // connection second.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search.findViewById(R.id.id_yt_mic_img_btn).performClick();
        host.run(1000);
        assertTrue(AppHost.visibleTexts(search).contains(search.getString(R.string.al_internet_req_msg)));
        assertFalse(search.findViewById(R.id.id_speakView).isShown());
    }

    /** After a recognition error the user leaves: the recognizer ends with the screen. */
    @Test
    public void voiceRecognizerEndsWithTheScreenAfterAnError() throws Exception {
        AppHost host = new AppHost();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity search = openSearch(host);
        search.findViewById(R.id.id_yt_mic_img_btn).performClick();
        host.run(500);
        // The recognizer the mic tap created; its shadow is used to fake the error and later to
        // check it was destroyed.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();

        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        host.run(500);
        search.findViewById(R.id.search_back).performClick();
        host.run(1000);
        assertTrue(host.top() instanceof YTHomeActivity);
        // The error ended the recognition, yet the recognizer itself must still be destroyed when
        // the screen closes.
        assertTrue(shadowOf(recognizer).isDestroyed());
    }

    /** The device's speech service (the host's part), then home and the header's search button. */
    private static Activity openSearch(AppHost host) throws Exception {
        // Registering a service with the RecognitionService interface filter makes the package
        // manager report a recognition service on the device, which voice search looks for.
        ComponentName service = new ComponentName("com.google.android.tts", "com.google.android.tts.Recognizer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        Activity home = host.launch();
        home.findViewById(R.id.id_search_layout).performClick();
        // One second of looper time lets the search activity start and come to the top.
        host.run(1000);
        assertTrue(host.top() instanceof YTSearchActivity);
        return host.top();
    }

    /**
     * The text as a keyboard enters it, then the user's pause: the app filters 600 ms after the
     * last edit and checks that pause on the wall clock, so it is waited in real time as well.
     */
    private static void type(AppHost host, Activity search, String text) throws InterruptedException {
        // setText fires the field's text listeners as keyboard input would.
        field(search).setText(text);
        Thread.sleep(600);
        host.run(1000);
    }

    private static Bundle words(String text) {
        Bundle b = new Bundle();
        // The recognizer's listener reads its words from the RESULTS_RECOGNITION list; one entry
        // holds the whole phrase.
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return b;
    }

    private static TextView field(Activity search) {
        return search.findViewById(R.id.id_yt_search_edit);
    }

    private static RecyclerView grid(Activity search) {
        return search.findViewById(R.id.my_recycler_view);
    }

    private static List<String> gridTitles(Activity search) {
        List<String> titles = new ArrayList<>();
        // Only the laid-out child views are read, so the titles are the visible cells in display
        // order.
        for (int i = 0; i < grid(search).getChildCount(); i++) {
            titles.add(((TextView) grid(search).getChildAt(i).findViewById(R.id.video_tittle_txt)).getText().toString());
        }
        return titles;
    }
}
