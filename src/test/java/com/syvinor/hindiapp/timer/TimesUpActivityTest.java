/*
 * Exercises the times-up screen and the four-digit lock opened from it. timesUp asks
 * ActivityNavigator to bring the times-up screen over a given activity, lock presses its lock
 * button, code turns the lock's spelled-out words back into digits by their index in the app's
 * zero-to-nine word array, type presses keypad buttons found by digit tag, and boxes joins the
 * four entry boxes. The tests follow that order: open times-up, open the lock, read its code, then
 * type.
 */
package com.syvinor.hindiapp.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.manager.ActivityNavigator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;

/** Job 13: the times-up screen and its 4-digit lock (ParentalControlActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class TimesUpActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    private Activity timesUp(Activity current) {
        ActivityNavigator.getInstance().setTimeUpActivity(current);
        host.run(200);
        assertTrue(host.top() instanceof TimesUpActivity);
        return host.top();
    }

    private Activity lock(Activity timesUp) {
        timesUp.findViewById(R.id.id_times_up_lock_btn).performClick();
        host.run(500);
        assertTrue(host.top() instanceof ParentalControlActivity);
        return host.top();
    }

    /** The code the lock spells out ("Seven, Two, Three, Two"), in digits. */
    private static String code(Activity lock) {
        // indexOf gives each word's digit; a word missing from the array would append -1, making
        // the code longer than four characters so the length check fails.
        List<String> words = Arrays.asList(lock.getResources().getStringArray(R.array.zero_to_nine_num_text));
        StringBuilder digits = new StringBuilder();
        // Words must be separated by exactly a comma and a space for the split to yield them.
        for (String word : ((TextView) lock.findViewById(R.id.id_numbers_txt)).getText().toString().split(", ")) {
            digits.append(words.indexOf(word));
        }
        return digits.toString();
    }

    private void type(Activity lock, String digits) {
        for (char d : digits.toCharArray()) {
            // Each key is looked up inside the keypad layout by a tag equal to its digit
            // character.
            lock.findViewById(R.id.id_total_digits_inner_llyt).findViewWithTag(String.valueOf(d)).performClick();
        }
    }

    private static String boxes(Activity lock) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.id_edit_txt_one, R.id.id_edit_txt_two, R.id.id_edit_txt_three, R.id.id_edit_txt_four}) {
            s.append(((TextView) lock.findViewById(id)).getText());
        }
        return s.toString();
    }

    @Test
    public void lockStaysUntilTheCodeShownInWordsIsTyped() {
        Activity home = host.launch();
        Activity timesUp = timesUp(home);
        Player clip = ((PlayerView) timesUp.findViewById(R.id.player_view)).getPlayer();
        // runUntil waits up to 3000 ms of host time for the clip to start.
        assertTrue(host.runUntil(clip::isPlaying, 3000));
        assertEquals(Uri.parse("asset:///timesup.mp4"), clip.getCurrentMediaItem().localConfiguration.uri);
        // Back on the times-up screen must do nothing: the same activity stays on top.
        timesUp.onBackPressed();
        host.run(500);
        assertSame(timesUp, host.top());

        Activity lock = lock(timesUp);
        String code = code(lock);
        assertEquals(4, code.length());
        // Two digits typed and one deleted must leave only the first digit, showing that delete
        // clears the last filled box.
        type(lock, code.substring(0, 2));
        assertEquals(code.substring(0, 2), boxes(lock));
        lock.findViewById(R.id.id_delete_digits_img_btn).performClick();
        assertEquals(code.substring(0, 1), boxes(lock));
        // a wrong code: the boxes shake and empty, the lock stays
        StringBuilder wrong = new StringBuilder();
        for (char d : code.substring(1).toCharArray()) {
            // Each remaining digit is raised by one, wrapping 9 to 0, so the entry differs at
            // every typed position: for code 7232 the kept 7 is followed by 343, giving 7343.
            wrong.append((d - '0' + 1) % 10);
        }
        type(lock, wrong.toString());
        // The shake is checked at once, before host.run, while the animation is still attached.
        assertNotNull(lock.findViewById(R.id.id_enter_txt_inner_lyt).getAnimation());
        host.run(200);
        // Within 200 ms of host time the boxes are emptied.
        assertEquals("", boxes(lock));
        assertSame(lock, host.top());
        // back leaves the lock for the times-up screen, which stays
        lock.onBackPressed();
        host.run(500);
        assertSame(timesUp, host.top());

        lock = lock(timesUp);
        type(lock, code(lock));
        host.settle();
        // The right code ends the lock with RESULT_OK and also finishes the times-up screen, so
        // home is on top again.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(timesUp.isFinishing());
        assertSame(home, host.top());
    }

    @Test
    public void timesUpAgainOverTheLockClearsItAndTheNextLockRenewsItsCodeOnEachReturn() {
        Activity timesUp = timesUp(host.launch());
        Activity lock = lock(timesUp);
        // the task's top activity, as ActivityManager reports it to the app
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.topActivity = lock.getComponentName();
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setAppTasks(Collections.singletonList(task));

        // Asking for times-up again over the lock must return the same times-up activity, not a
        // new one, and finish the lock.
        assertSame(timesUp, timesUp(lock));
        assertTrue(lock.isFinishing());
        lock = lock(timesUp);
        type(lock, "12");
        // Leaving the app and returning must empty the two typed digits; the code is then read
        // afresh because the lock may show a new one.
        host.pressHome();
        host.returnToApp();
        host.run(200);
        assertEquals("", boxes(lock));
        type(lock, code(lock));
        host.settle();
        assertTrue(timesUp.isFinishing());
        // After a successful unlock the shared isTimesUpScreenCalled flag is back to false.
        assertFalse(AppConstants.isTimesUpScreenCalled);
    }
}
