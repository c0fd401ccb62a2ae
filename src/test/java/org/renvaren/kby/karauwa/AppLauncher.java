/*
 * Runs from reading system properties, through building and driving the activity, to dumping its
 * final state. All reporting goes to standard output, apart from the PNG file.
 */
package org.renvaren.kby.karauwa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as Android would: the application from the manifest, then the
 * activity named by -Dactivity (default AppMainActivity) with its intent (-Dextra.KEY=VALUE adds
 * extras), letting the main looper and WorkManager run. Prints the screen, the activities it
 * started and the log, and saves a screenshot under target/. Not part of the test run:
 * mvn -q test -Dtest=AppLauncher [-Dactivity=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // The name is resolved in this class's package, so -Dactivity takes a simple class name,
        // and asSubclass throws at once if that class is not an Activity.
        String name = System.getProperty("activity", "AppMainActivity");
        Class<? extends Activity> activityClass =
                Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                // substring(6) drops the six-character "extra." prefix, so -Dextra.mode=x becomes
                // the extra mode with the String value x; every extra is a String.
                intent.putExtra(key.substring(6), System.getProperty(key));
            }
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // setup takes the activity through create, start and resume until it is visible, so its
        // window views exist before the looper loop.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();

        // Background work (WorkManager's threads, HTTP) posts back to the main looper.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        // Idles the main looper every 100 ms for five seconds, so callbacks that other threads
        // post late still run; a single idle would drain only what is queued now.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        System.out.println("Activity: " + activity.getClass().getName() + " title=\"" + activity.getTitle()
                + "\"" + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        printViews(root, "  ");
        Intent started;
        // getNextStartedActivity removes each intent it returns, so the loop drains the started
        // activities in order.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("Started: " + started);
        }

        // The path is relative to the working directory, with one PNG per activity name,
        // overwritten on each run.
        File screenshot = new File("target", "screenshot-" + name + ".png");
        // A view that has not been laid out has width or height 0, which createBitmap rejects, so
        // each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screenshot.getAbsolutePath());

        System.out.println("Log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("  " + item.tag + ": " + item.msg);
        }
    }

    /**
     * Prints only visible views, skipping a hidden view's whole subtree. WebViews show their last
     * loaded URL, non-empty TextViews their text, other leaves their class name, and a ViewGroup
     * nothing of its own.
     */
    private static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println(indent + "WebView: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the parent's indent, so the output is a flat list rather than an
                // indented tree.
                printViews(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
