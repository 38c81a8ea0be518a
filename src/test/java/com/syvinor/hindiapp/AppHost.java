package com.syvinor.hindiapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Android does and Robolectric leaves to the caller: each activity the app
 * starts is created and driven through its lifecycle on one task stack, results go back to the
 * caller, started services are created, and the main looper (with simulated time) and the app's
 * threads (in real time) run until the screen settles. An H.264 decoder is registered with
 * Robolectric's MediaCodec shadow so that ExoPlayer can play the app's clips, and MediaPlayer's
 * shadow takes every sound as a long clip.
 */
public final class AppHost {

    /** One activity on the stack and the request it was started for. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final int requestCode;
        final Intent intent;
        /** Where it stands in its lifecycle, so each callback comes once and in Android's order. */
        boolean resumed = true;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Running services by class: a second start reaches the same instance, as on Android. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Intents no activity of the app answers (browser, store, mail, share...): what Android would hand to other apps. */
    public final List<Intent> externalIntents = new ArrayList<>();
    private int startId;
    private long lastChange;
    private long now;

    public AppHost() {
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("host.avc.decoder")
                .setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        ShadowMediaCodec.addDecoder("host.avc.decoder",
                new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in)));
        // Sounds are 10-minute clips: the shadow doubles a looping player's pending events at each loop.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Frames (vsync) come as the host's clock moves on; by default Robolectric moves the clock
        // on at each frame asked for, so an endless animation (the update screen's particles) would
        // run the clock away within one step.
        ShadowChoreographer.setPaused(true);
        // every device has an ANDROID_ID; Robolectric's settings hold none
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /** Starts the launcher activity as the home screen's icon does, then runs until it settles. */
    public Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launch);
    }

    public Activity start(Intent intent) {
        open(intent, null, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The Home key: the app goes to the background, its top activity is paused and stopped. */
    public void pressHome() {
        stop(stack.get(stack.size() - 1));
    }

    /** Back to the app from the launcher or recent apps: its top activity restarts and resumes. */
    public void returnToApp() {
        resume(stack.get(stack.size() - 1));
    }

    private static void pause(Entry e) {
        if (e.resumed) {
            e.controller.pause();
            e.resumed = false;
        }
    }

    private static void stop(Entry e) {
        pause(e);
        if (!e.stopped) {
            e.controller.stop();
            e.stopped = true;
        }
    }

    private static void resume(Entry e) {
        if (e.stopped) {
            e.controller.restart();
            e.stopped = false;
        }
        if (!e.resumed) {
            e.controller.resume();
            e.resumed = true;
        }
    }

    /** The request code this activity on the stack was started for (-1: a plain start); null when not on the stack. */
    public Integer requestCode(Activity activity) {
        for (Entry e : stack) {
            if (e.controller.get() == activity) {
                return e.requestCode;
            }
        }
        return null;
    }

    /** Runs until nothing changes on the stack for 5 s of simulated time (at most 3 simulated minutes). */
    public void settle() {
        runUntil(() -> now - lastChange >= 5000, 180_000);
    }

    /** Runs the looper, the activity stack and the services until done is true; false on time-out. */
    public boolean runUntil(BooleanSupplier done, long maxSimulatedMs) {
        long end = now + maxSimulatedMs;
        while (now < end) {
            step();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs for the given simulated time. */
    public void run(long simulatedMs) {
        long end = now + simulatedMs;
        runUntil(() -> now >= end, simulatedMs + 10);
    }

    /** The top activity's window and the windows above it (its dialogs and pop-ups), bottom first. */
    public static List<View> windows(Activity top) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        return new ArrayList<>(roots.subList(Math.max(0, roots.indexOf(top.getWindow().getDecorView())), roots.size()));
    }

    /** The texts a user sees on the top activity's windows. */
    public static List<String> visibleTexts(Activity top) {
        List<String> texts = new ArrayList<>();
        for (View root : windows(top)) {
            collectTexts(root, texts);
        }
        return texts;
    }

    private static void collectTexts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** The shown view with this id on the top activity's windows, topmost window first; null if none. */
    public static View find(Activity top, int id) {
        List<View> roots = windows(top);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** The shown text view that reads exactly text on the top activity's windows, topmost window first; null if none. */
    public static TextView findText(Activity top, String text) {
        List<View> roots = windows(top);
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = findText(roots.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap in the middle of the view (down, then up 50 ms later), for views that listen to touches. */
    public static void tap(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        now += 10;
        try {
            Thread.sleep(3); // the app's own threads (player loader, network, tasks) run in real time
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        startServices();
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            handleStart(started.intent, started.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).controller.get().isFinishing()) {
                close(stack.get(i));
            }
        }
    }

    private void handleStart(Intent intent, int requestCode) {
        ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            externalIntents.add(intent);
            return;
        }
        Entry caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).controller.get();
                if (a.getClass().getName().equals(component.getClassName())) {
                    while (stack.size() - 1 > i) {
                        stack.get(stack.size() - 1).controller.get().finish();
                        close(stack.get(stack.size() - 1));
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        stack.get(i).controller.newIntent(intent);
                        lastChange = now;
                        return;
                    }
                    a.finish();
                    close(stack.get(i));
                    break;
                }
            }
        }
        if (caller != null && stack.contains(caller)) {
            pause(caller);
        }
        open(intent.setComponent(component), caller, requestCode);
        if (caller != null && stack.contains(caller)) {
            stop(caller);
        }
    }

    private void open(Intent intent, Entry caller, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(new Entry(controller, caller, requestCode, intent));
            controller.setup();
            lastChange = now;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finishing activity leaves the stack; its result goes to its caller, which comes back to the front. */
    private void close(Entry entry) {
        boolean wasTop = stack.get(stack.size() - 1) == entry;
        Activity activity = entry.controller.get();
        stack.remove(entry);
        lastChange = now;
        pause(entry);
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (entry.caller != null && entry.requestCode >= 0 && stack.contains(entry.caller)) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(entry.caller.controller.get()).callOnActivityResult(entry.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (wasTop && below != null && !below.controller.get().isFinishing()) {
            resume(below);
        }
        stop(entry);
        if (!activity.isDestroyed()) {
            entry.controller.destroy();
        }
    }

    private void startServices() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> stopped = service.getComponent() == null ? null
                    : services.remove(service.getComponent().getClassName());
            if (stopped != null) {
                stopped.destroy();
            }
        }
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ComponentName component = service.getComponent();
            if (component == null) {
                continue;
            }
            ServiceController<? extends Service> running = services.get(component.getClassName());
            if (running == null) {
                try {
                    Class<? extends Service> cls = Class.forName(component.getClassName()).asSubclass(Service.class);
                    running = Robolectric.buildService(cls, service).create();
                    services.put(component.getClassName(), running);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                running.withIntent(service);
            }
            running.startCommand(0, ++startId);
        }
    }
}
