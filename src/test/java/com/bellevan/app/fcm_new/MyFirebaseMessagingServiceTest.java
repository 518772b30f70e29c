/*
 * Robolectric tests that call the app's Firebase messaging service directly, as Firebase would,
 * and check what follows: posted notifications, activities started from them, local broadcasts and
 * preference flags. Most tests first set whether the app counts as in front with foreground, then
 * call push, which builds a data message whose type and JSON custom_data the service reads.
 * Notifications are read back from the shadow NotificationManager by posted. Clicks on their
 * expanded layouts or content intents are seen through the shadow application's started-activity
 * queue. A list from received must be created before the push so that the push's local broadcast
 * is caught.
 */
package com.bellevan.app.fcm_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevan.app.AppRunner;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.activities.SplashScreenActivity;
import com.bellevan.app.base.helpers.NotificationState;
import com.bellevan.app.delivery.JourneyPlanFragment;
import com.bellevan.app.fragments.ChatFragment2;
import com.bellevan.app.fragments.LoadoutFragment;
import com.bellevan.app.fragments.PickupOrdersFragment;
import com.bellevan.app.fragments.WorkFlowFragment;
import com.bellevan.app.helpers.NotificationHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.milenow.app.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.SignIn;

/** Pushes as Firebase hands them to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * One application instance shared by the helpers; the system services and preferences the
     * tests read all come from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        // the device can play the app's notification sound
        Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.notification_sound);
        // Gives the shadow media player a known 500 ms clip with no preparation delay for the
        // notification sound's URI, so playing that sound during a push has media info to work
        // with.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        // create() runs the service's onCreate, so each test starts with a freshly created
        // service.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Replaces the shadow ActivityManager's process list with one process named after this
     * package, so code that checks running processes sees the app as foreground or cached.
     */
    private void foreground(boolean inForeground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = inForeground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * The JSON is built by joining strings, so ids and descriptions must hold no quotes;
     * push("dispatch", "102", "First") sends {"title":"dispatch
     * title","description":"First","notification_id":"102"}.
     */
    private void push(String type, String id, String description) {
        service.onMessageReceived(new RemoteMessage.Builder("server@fcm.googleapis.com").addData("type", type)
                .addData("custom_data", "{\"title\":\"" + type + " title\",\"description\":\"" + description
                        + "\",\"notification_id\":\"" + id + "\"}").build());
    }

    /** The notification the last push posted. */
    private Notification posted() {
        // Looks up by the id held in the static NotificationState.notificationId, so the result is
        // the latest post only while the service keeps that field set to the id it posts with.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(NotificationState.notificationId);
    }

    /**
     * The receiver is never unregistered; the returned list grows as broadcasts are delivered on
     * the main looper, which is why tests idle before reading it.
     */
    private List<Intent> received(String action) {
        List<Intent> intents = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intents.add(intent);
            }
        }, new IntentFilter(action));
        return intents;
    }

    @Test
    public void newTokenReachesTheServerAtTheNextSync() throws Exception {
        // A new token only raises NEED_TO_UPDATE_FCM_TOKEN; the sync run by AppRunner.start clears
        // it, and the token then shows up in the user_pref that sign-in stores.
        service.onNewToken("token-1");
        assertTrue(PreferencesManager.getBoolean("NEED_TO_UPDATE_FCM_TOKEN"));
        AppRunner.start();
        assertFalse(PreferencesManager.getBoolean("NEED_TO_UPDATE_FCM_TOKEN"));
        assertTrue(SignIn.signIn(app, "driver", "van123"));
        assertTrue(PreferencesManager.getString("user_pref").contains("\"fcm_token\":\"token-1\""));
    }

    @Test
    public void anEarlierNotificationStillOpensItsOwnOrder() throws Exception {
        foreground(false);
        push("dispatch", "102", "First");
        Notification first = posted();
        // The second push comes one second later on the shadow clock, and clicking the first
        // notification's button must still carry order 102, so the later push must not take over
        // the earlier pending intent.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        push("dispatch", "105", "Second");
        // Inflates the expanded RemoteViews into a throwaway parent and clicks the button; its
        // pending intent starts an activity that the shadow application records.
        first.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.action_btn).performClick();
        assertEquals("102", shadowOf(app).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void eachPushIsANotificationWhoseButtonOpensItsScreen() throws Exception {
        foreground(false);
        // type, id sent, activity the button opens, its action, the id extra and its value, the screen shown
        Object[][] pushes = {
                {"dispatch", "102", MainActivity.class, "journey_plan", "order_id", "102", JourneyPlanFragment.class},
                {"multi_orders", "103", MainActivity.class, "multi_pickup", "order_id", "103", PickupOrdersFragment.class},
                {"customer", "7", SplashScreenActivity.class, "customer", "customer_id", "7", null},
                {"assets", "", MainActivity.class, "assets", "order_id", "0000", WorkFlowFragment.class},
                {"approved_loadout", "", SplashScreenActivity.class, "approved_loadout", "customer_id", "0001", LoadoutFragment.class},
                {"chat_driver", "0", MainActivity.class, "chat", "type", "chat_driver", ChatFragment2.class},
                {"dispatch", "105", MainActivity.class, "journey_plan", "order_id", "105", null}};
        // Filled in table order, so opened.get(i) belongs to pushes[i] when the screens are
        // checked after the loop.
        List<Intent> opened = new ArrayList<>();
        for (Object[] push : pushes) {
            push((String) push[0], (String) push[1], "Please open " + push[0]);
            // Each push is read back right after it is sent, because posted() follows the id of
            // the latest post.
            View expanded = posted().bigContentView.apply(app, new FrameLayout(app));
            assertEquals(push[0] + " title", ((TextView) expanded.findViewById(R.id.alert_title)).getText().toString());
            assertEquals("Please open " + push[0], ((TextView) expanded.findViewById(R.id.alert_message)).getText().toString());
            expanded.findViewById(R.id.action_btn).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) push[2]).getName(), intent.getComponent().getClassName());
            assertEquals(push[3], intent.getStringExtra("action"));
            assertEquals(push[5], intent.getStringExtra((String) push[4]));
            opened.add(intent);
        }
        // None of these background pushes raise notification_update, whereas the foreground
        // customer push in the next test does.
        assertFalse(PreferencesManager.getBoolean("notification_update"));
        for (int i = 0; i < pushes.length; i++) {
            // Rows whose last column is null are checked only up to the intent; no activity is
            // started for them.
            if (pushes[i][6] != null) {
                MainActivity main = AppRunner.start(opened.get(i));
                assertEquals(pushes[i][6], AppRunner.screen(main).getClass());
            }
        }
    }

    @Test
    public void customerPushMarksTheCustomersForUpdate() {
        foreground(true);
        List<Intent> home = received("pushHomeNotification");
        push("customer", "7", "Customer Ali was removed from your route");
        // Runs queued main-looper work so the broadcast and preference writes the push caused are
        // done before the asserts.
        AppRunner.idle();
        assertTrue(PreferencesManager.getBoolean("notification_update"));
        // The description says "removed", and the stored action is "Remove"; the second push says
        // "added" and stores "Add".
        assertEquals("Remove", PreferencesManager.getString("notification_action"));
        assertEquals("7", PreferencesManager.getString("notification_customer_id"));
        // The background push at the end adds no second home broadcast, so the size stays 1.
        assertEquals(1, home.size());

        foreground(false);
        push("customer", "8", "Customer Omar was added to your route");
        AppRunner.idle();
        assertEquals("Add", PreferencesManager.getString("notification_action"));
        assertEquals(1, home.size());
    }

    @Test
    public void journeyPlanShowsAPushedOrderInTheApp() throws Exception {
        MainActivity main = AppRunner.start();
        assertTrue(NotificationHelper.enabled);
        foreground(true);
        // Registered before the push so the dispatch banner broadcast, with its "id" extra, is
        // caught.
        List<Intent> banners = received("pushNotification");
        push("dispatch", "102", "A new order for you");
        AppRunner.idle();
        assertEquals("102", banners.get(0).getStringExtra("id"));
        // The toast's own text is the failure message, so a wrong toast shows what was shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("102"));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("dispatch title", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertTrue(AppRunner.screen(main) instanceof JourneyPlanFragment);
        // the plan fetches the orders again; its answer is taken in before the test ends
        AppRunner.settle();

        // Sending the content intent, the tap on the notification itself, opens the same target as
        // the expanded layout's button: MainActivity with journey_plan and the order id.
        shown.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("journey_plan", opened.getStringExtra("action"));
        assertEquals("102", opened.getStringExtra("order_id"));
    }
}
