/*
 * Checks category browsing on the home screen against a stub HTTP server started on the port in
 * the http.proxyPort system property and serving files under stubs/server. State is read through
 * the private helpers: dropDownText reads the selected label, gridTitles collects the grid's
 * laid-out titles, find walks view trees depth-first for a text, and itemOf climbs to the list row
 * so a click reaches the row. The server is stopped in finally so a failed assertion does not
 * leave it running.
 */
package com.syvinor.hindiapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.activity.YTHomeActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;

/** Job 2: browsing the catalogue's categories on the home screen by the drop-down and the icon strip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class BrowseTest {

    @Test
    public void choosingACategoryShowsItsVideosWithThumbnails() throws Exception {
        ApiStubServer server = ApiStubServer.start(Integer.getInteger("http.proxyPort"),
                Paths.get("stubs/server"), Paths.get("target/stub-server"));
        try {
            AppHost host = new AppHost();
            Activity home = host.launch();
            assertTrue(home instanceof YTHomeActivity);

            // The drop-down starts on the first category of the icon strip, and the grid shows that one.
            assertEquals("Rhymes", dropDownText(home));
            // subList(0, 3) checks only the first three rows, since the first category's grid may
            // lay out more than three.
            assertEquals(Arrays.asList("Five Little Ducks", "Twinkle Twinkle Little Star", "Johny Johny Yes Papa"),
                    gridTitles(home).subList(0, 3));

            home.findViewById(R.id.id_lang_drop_down_txt).performClick();
            // host.run gives the pop-up time to show; its rows live in another window, which is
            // why the lookups go through AppHost.windows instead of the activity's own view tree.
            host.run(1000);
            // the rows read white on the list's colour while not pressed
            assertEquals(Color.WHITE, ((TextView) find(AppHost.windows(home), "Stories")).getCurrentTextColor());
            // The row, not the text view inside it, is clicked, because itemOf climbs to the child
            // of the RecyclerView that holds the text.
            itemOf(find(AppHost.windows(home), "Stories")).performClick();
            host.run(3000);
            assertEquals("Stories", dropDownText(home));
            // Comparing the whole list means exactly these three rows must be laid out for this
            // category.
            assertEquals(Arrays.asList("The Thirsty Crow", "The Lion and the Mouse", "The Hare and the Tortoise"), gridTitles(home));
            RecyclerView grid = home.findViewById(R.id.my_recycler_view);
            // Each laid-out card must have a thumbnail drawable set, not only a title.
            for (int i = 0; i < grid.getChildCount(); i++) {
                assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.video_thumb_img)).getDrawable());
            }

            RecyclerView icons = home.findViewById(R.id.recycler);
            assertEquals(3, icons.getChildCount()); // Rhymes, Stories, Learning: no Popular or Recent
            icons.getChildAt(2).findViewById(R.id.iconImg).performClick();
            host.run(1000);
            assertEquals("Learning", dropDownText(home));
            assertEquals(Arrays.asList("ABC Phonics Song", "Numbers 1 to 10", "Colours Song"), gridTitles(home));

            // the screen's view made again (as on a return from the back stack): the same icons
            FragmentManager fm = ((FragmentActivity) home).getSupportFragmentManager();
            Fragment browse = fm.findFragmentById(R.id.yt_home_root);
            // Detaching and then reattaching destroys and recreates the fragment's view while
            // keeping the fragment; commitNow runs each step at once so the attach starts from a
            // finished detach.
            fm.beginTransaction().detach(browse).commitNow();
            fm.beginTransaction().attach(browse).commitNow();
            host.run(1000);
            // The adapter count, not the child count, is checked because the recreated list may
            // not be laid out yet.
            assertEquals(3, ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    private static String dropDownText(Activity home) {
        // The label is the selectedTxt view inside the drop-down button, not the button itself.
        return ((TextView) home.findViewById(R.id.id_lang_drop_down_txt).findViewById(R.id.selectedTxt)).getText().toString();
    }

    private static List<String> gridTitles(Activity home) {
        RecyclerView grid = home.findViewById(R.id.my_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only children attached to the RecyclerView are read, so rows scrolled out of view
            // are absent from the returned list.
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.video_tittle_txt)).getText().toString());
        }
        return titles;
    }

    /**
     * Depth-first search over several roots: a TextView is checked before its subtree is entered,
     * the first exact match wins, and null means no view in any root has that text; contentEquals
     * lets styled text match too.
     */
    private static View find(List<View> roots, String text) {
        for (View v : roots) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    children.add(((ViewGroup) v).getChildAt(i));
                }
                View found = find(children, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that holds the view. */
    private static View itemOf(View v) {
        // The view must sit inside a RecyclerView: otherwise the loop climbs past the root, whose
        // parent is not a View, and the cast fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
