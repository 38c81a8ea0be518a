package com.syvinor.hindiapp;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start: `mvn -q test-compile exec:exec` forks this on the test class path with the
 * proxy and trust-store settings that point the app's server host at the stand-in (pom.xml).
 * Runs AppLauncher (stand-in server and app) in a Robolectric sandbox.
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric's sandbox main thread is not a daemon and would keep the JVM alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
