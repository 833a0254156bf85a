package com.galrifen.qp.quantamparking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import webservice.StandInWebService;

/**
 * Starts the app as its host would: the stand-in web service behind the JVM's proxy setting, then
 * the manifest's launcher activity, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInWebService web = new StandInWebService();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // web.start() returns the port it listens on; HttpURLConnection, as JsonFile uses it,
        // reads these properties when a connection opens.
        System.setProperty("http.proxyPort", String.valueOf(web.start()));
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // Advances the paused main looper's clock by 100 ms and runs whatever the activity posted
        // within that span, so the printed screen reflects those tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("Started " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + "):");
        print(screen.getWindow().getDecorView());
        web.stop();
    }

    /**
     * Skips a view that is not VISIBLE together with its whole subtree; Button and EditText print
     * as TextViews because they extend it.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + hint);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
