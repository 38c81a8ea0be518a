package com.syvinor.hindiapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import apistub.ApiStubServer;

/**
 * Starts the stand-in server, then the app as the launcher does, and lets the host run it
 * (AppHost) until the screen settles; then prints the top activity, the visible texts of its windows and writes a PNG of
 * them. Not a *Test class, so surefire skips it; StartApp runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ApiStubServer server = ApiStubServer.start(Integer.getInteger("http.proxyPort", 8089),
                Paths.get("stubs/server"), Paths.get("target/stub-server"));
        AppHost host = new AppHost();
        Activity top;
        try {
            top = host.launch();
        } finally {
            server.stop();
        }
        System.out.println("Top activity: " + top.getClass().getName());
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : AppHost.windows(top)) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        for (String text : AppHost.visibleTexts(top)) {
            System.out.println("  text: " + text);
        }
        for (android.content.Intent intent : host.externalIntents) {
            System.out.println("  sent to another app: " + intent);
        }
        File png = new File(System.getProperty("app.screenshot", "target/app-start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
