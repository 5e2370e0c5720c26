package com.velsato;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** Plain main(): hosts the app in Robolectric by running AppHost through JUnitCore (no assertions). */
public final class AppMain {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(AppHost.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
