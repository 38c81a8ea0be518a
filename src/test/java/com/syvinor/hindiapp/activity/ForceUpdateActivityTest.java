package com.syvinor.hindiapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvinor.hindiapp.AppHost;
import com.syvinor.hindiapp.R;
import com.syvinor.hindiapp.manager.FileManager;
import com.syvinor.hindiapp.utility.PreferenceData;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistub.ApiStubServer;

/** Job 8: the force-update screen when the catalogue names an app version above the app's own (8). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class ForceUpdateActivityTest {

    /** The stand-in server's shipped catalogue (stubs/server/data) with edit applied. */
    public static String catalogue(Consumer<JsonObject> edit) throws Exception {
        // The whole file becomes a JsonObject; toString() writes it back compactly, so the shipped
        // file's layout is not kept.
        JsonObject catalogue = JsonParser.parseString(Files.readString(Paths.get("stubs/server/data/catalogue.json"))).getAsJsonObject();
        edit.accept(catalogue);
        return catalogue.toString();
    }

    /** The stand-in server serving that catalogue, from a data folder of its own (target/stub-data). */
    public static ApiStubServer serverWith(String catalogue) throws Exception {
        Path shipped = Paths.get("stubs/server");
        // Each call gets a new uniquely named folder, so servers of different tests never share a
        // catalogue; createDirectories makes the parent first and is a no-op when it already
        // exists.
        Path dir = Files.createTempDirectory(Files.createDirectories(Paths.get("target/stub-data")), "stub");
        Files.createDirectories(dir.resolve("tls"));
        // Files.copy fails on an existing target, which the brand-new folder rules out.
        Files.copy(shipped.resolve("tls/server.p12"), dir.resolve("tls/server.p12"));
        Files.createDirectories(dir.resolve("data"));
        for (String file : new String[]{"info.json", "more_apps.json"}) {
            Files.copy(shipped.resolve("data").resolve(file), dir.resolve("data").resolve(file));
        }
        Files.writeString(dir.resolve("data/catalogue.json"), catalogue);
        // Only the data folder is per test; the server's output still goes to the shared
        // target/stub-server.
        return ApiStubServer.start(Integer.getInteger("http.proxyPort"), dir, Paths.get("target/stub-server"));
    }

    /**
     * The host for a freshly installed app (PreferenceData would keep the preferences of an
     * earlier test of the class).
     */
    public static AppHost host() throws ReflectiveOperationException {
        // The field is static, which is why set() takes a null receiver.
        Field prefs = PreferenceData.class.getDeclaredField("mInstance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        return new AppHost();
    }

    private static JsonObject update(JsonObject catalogue) {
        return catalogue.getAsJsonObject("Update-Android");
    }

    @Test
    public void newerVersionFromTheServerOpensTheUpdateScreen() throws Exception {
        // The server starts before launch so the app's first catalogue request reaches this edited
        // copy.
        ApiStubServer server = serverWith(catalogue(c -> update(c).addProperty("CurrentAppVersion", "9")));
        try {
            AppHost host = host();
            Activity top = host.launch();

            assertTrue(top instanceof ForceUpdateActivity);
            assertEquals(Integer.valueOf(20191), host.requestCode(top));
            assertTrue(AppHost.visibleTexts(top).containsAll(java.util.Arrays.asList("New Update",
                    "A new version with more rhymes and stories is available. version 1.8", "Later", "Update now")));
            assertTrue(((ViewGroup) top.findViewById(R.id.background_hook)).getChildCount() > 0); // particles

            // "Update now" hands a store intent to another app; the host records it in
            // externalIntents, so this activity stays on top.
            AppHost.tap((View) AppHost.findText(top, "Update now").getParent());
            host.run(1000);
            assertEquals("market://details?id=com.syvinor.hindiapp", host.externalIntents.get(0).getDataString());
            assertSame(top, host.top());

            // "Later" leads on to home; settle() waits for the switch to finish.
            AppHost.tap((View) AppHost.findText(top, "Later").getParent());
            host.settle();
            assertTrue(host.top() instanceof YTHomeActivity);
        } finally {
            server.stop();
        }
    }

    /** A mandatory update from the cached catalogue (offline): no "Later", and back leaves it up. */
    @Test
    public void mandatoryUpdateHasNoLaterAndIgnoresBack() throws Exception {
        AppHost host = host();
        // Set after host(), since host() discards the preferences instance.
        PreferenceData.getInstance().setBooleanData("APP_VERSION_8", true); // an earlier session cached the catalogue
        FileManager.getInstance().writePlistFile(RuntimeEnvironment.getApplication(), catalogue(c -> {
            update(c).addProperty("CurrentAppVersion", "10");
            update(c).addProperty("CurrentAppForceUpdate", "yes");
        }), FileManager.getInstance().mPlistFileName);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network the app cannot fetch a catalogue and has only the cached one written
        // above.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity top = host.launch();

        assertTrue(top instanceof ForceUpdateActivity);
        assertNotNull(AppHost.findText(top, "Update now"));
        assertNull(AppHost.findText(top, "Later"));
        // onBackPressed is called directly; settle() lets any finish take effect before the top
        // activity is compared.
        top.onBackPressed();
        host.settle();
        assertSame(top, host.top());
    }

    /** An update entry without a whole version number is no newer version: home stays up. */
    @Test
    public void updateEntryWithoutAVersionNumberKeepsHome() throws Exception {
        AppHost host = host();
        PreferenceData.getInstance().setBooleanData("APP_VERSION_8", true); // an earlier session cached the catalogue
        FileManager.getInstance().writePlistFile(RuntimeEnvironment.getApplication(),
                catalogue(c -> update(c).remove("CurrentAppVersion")), FileManager.getInstance().mPlistFileName);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        assertTrue(host.launch() instanceof YTHomeActivity);
    }
}
