package com.bellevan.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.activities.SplashScreenActivity;
import com.bellevan.app.services.SyncDataService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import standin.Server;
import standin.SignIn;

/**
 * Starts the app as a user does for the screen tests: the server stand-in, the driver signed in,
 * the launcher, then MainActivity; and helpers to wait for the main thread and read the screen.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /**
     * Signs the driver in against the server stand-in, runs the sync that loads what the screens
     * read locally, and starts the app from its launcher.
     */
    public static MainActivity start(Intent extras) throws Exception {
        Server.start();
        assertTrue(SignIn.signIn(RuntimeEnvironment.getApplication(), "driver", "van123"));
        final boolean[] synced = new boolean[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        synced[0] = true;
                    }
                }, new IntentFilter(SyncDataService.SYNC_FINISHED));
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        waitFor(() -> synced[0]);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, extras).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    public static MainActivity start() throws Exception {
        return start(new Intent());
    }

    /** Runs what is waiting on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until none of the app's network calls is under way (OkHttp names its thread after the
     * call while it runs) and runs what their answers left on the main thread, so that no answer
     * lands on a screen after its test has ended.
     */
    public static void settle() throws InterruptedException {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        idle();
    }

    /** Runs the main thread until the condition holds (a network answer), at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens a navigation entry as the driver does, from the toolbar's menu button. */
    public static void open(MainActivity main, int itemId) {
        Toolbar toolbar = main.findViewById(com.milenow.app.R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The screen shown in MainActivity's container. */
    public static Fragment screen(MainActivity main) {
        idle();
        return main.getFragmentManager().findFragmentById(com.milenow.app.R.id.container);
    }

    /** Every text shown on the screen, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
