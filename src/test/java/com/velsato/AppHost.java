package com.velsato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/**
 * Not an assertion test: starts the app the way a phone does. The replacement server starts on
 * loopback and the app's base-URL setting points at it; Application.onCreate runs, then the
 * manifest's LAUNCHER activity; the main looper runs (the app's clock five times faster than real
 * time, so the splash's 6 s pass quickly) and every activity the app starts is started in turn.
 * At the end it prints the activity showing with its view tree and writes a screenshot.
 * Start: mvn -q test-compile exec:exec@app. Properties: app.seconds (default 8), app.screenshot
 * (default target/app.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        StubServer server = AppDriver.startServer();
        System.out.println("[app] replacement server at " + server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[app] application=" + context.getClass().getName() + " launching " + cls.getName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        long end = System.nanoTime() + Duration.ofSeconds(Long.getLong("app.seconds", 8)).toNanos();
        while (System.nanoTime() < end) {
            AppDriver.advance(Duration.ofMillis(100));
            Thread.sleep(20);
            Activity next = AppDriver.next(activity);
            if (next != null) {
                System.out.println("[app] started " + next.getClass().getName());
                activity = next;
            }
        }
        System.out.println("[app] showing " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("app.screenshot", "target/app.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[app] screenshot " + out.getAbsolutePath());
        server.stop();
    }

    private static void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        System.out.println("[app] " + indent + v.getClass().getSimpleName() + id
                + " " + v.getWidth() + "x" + v.getHeight() + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
