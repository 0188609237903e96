/*
 * Runs the app's start as a device would and records where it ends up. It starts StubServer, reads
 * the launcher activity from the manifest through the package manager, and sets that activity up.
 * It then waits for the launcher to start another screen, builds that screen and draws its window
 * into target/start.png. Each step is printed, so the output shows which application, launcher and
 * screen were used.
 */
package com.jalmetec.lionKingteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The start under Robolectric, the app's host here: the stand-in server, the Application (run by
 * Robolectric from the manifest), the launcher activity, its 3 s splash timer, then the screen it
 * opens. Prints that screen and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        System.out.println("stand-in server at " + server.baseUrl);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launcher (from the manifest): " + launch.getComponent().getClassName());
        // The activity class comes from the launch intent's class name rather than a fixed class,
        // so a different launcher in the manifest is followed here.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup();
        // TestSupport.waitFor idles the main looper between checks; peek leaves the intent queued
        // so the next line can take it.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("screen reached: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // Math.max(1, ...) keeps both sizes at least 1, because Bitmap.createBitmap throws on a
        // zero width or height, which a view with no layout would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
