/*
 * Receives Firebase Cloud Messaging pushes and turns each one into either an in-app notice or a
 * system notification with custom layouts. onMessageReceived reads the data payload's type and the
 * JSON in custom_data. It stores the type, id and customer add/remove action in
 * PreferencesManager, then hands title, body, id and type to dispatchNotification. That method
 * picks one of three paths: a chat notification, an order notification with a type-specific
 * button, or, when the app is in the foreground and NotificationHelper.enabled is set, a local
 * broadcast plus an in-app banner and sound. The chat and order paths record the new notification
 * id in NotificationState's static fields, and onNewToken keeps the refreshed token in
 * preferences.
 */
package com.bellevan.app.fcm_new;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.milenow.app.R;
import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.activities.SplashScreenActivity;
import com.bellevan.app.base.helpers.NotificationState;
import com.bellevan.app.helpers.NotificationHelper;
import com.bellevan.app.models.fcm.DispatchOrder;
import com.shawnlin.preferencesmanager.PreferencesManager;

/**
 * Android creates this service and calls its callbacks for token refreshes and incoming messages.
 * Apart from the notificationHelper field, all state lives in preferences or in static helper
 * fields.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Replaced with a new NotificationHelper on each in-app notice in showInAppNotification;
     * nothing else in this class reads it.
     */
    private NotificationHelper notificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Stores the new token and sets NEED_TO_UPDATE_FCM_TOKEN to true. The next sync sends the
        // token to the server and clears the flag.
        PreferencesManager.putString("fcm_token", token);
        PreferencesManager.putBoolean("NEED_TO_UPDATE_FCM_TOKEN", true);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Any exception from parsing, preferences or the dispatch methods ends up in the outer
        // catch, which only prints the stack trace, so a malformed payload posts no notification.
        try {
            Log.i("onMessageReceived", "Data : " + remoteMessage.getData().toString());
            Log.i("onMessageReceived", "remoteMessage : " + remoteMessage.toString());
            // getNotification() returns null for data-only pushes; this inner try keeps the
            // resulting exception from skipping the data handling below.
            try {
                Log.i("onMessageReceived", "Notification : " + remoteMessage.getNotification().getTitle());
                Log.i("onMessageReceived", "Notification : " + remoteMessage.getNotification().getBody());
            } catch (Exception e) {
                Log.i("onMessageReceived", "Notification e : " + e.toString());
            }
            if (remoteMessage.getData() != null) {
                String type = remoteMessage.getData().get("type");
                Log.i("onMessageReceived", "remoteMessage type: " + type);
                // custom_data holds a JSON object that Gson maps onto DispatchOrder, so the title,
                // body and id that are shown come from it rather than from the notification
                // payload.
                String custom_data = remoteMessage.getData().get("custom_data");
                Gson gson = new Gson();
                DispatchOrder dispatchOrder = gson.fromJson(custom_data, DispatchOrder.class);
                String title = dispatchOrder.getTitle();
                String body = dispatchOrder.getDescription();
                String notification_id = dispatchOrder.getNotification_id();

                Log.i("onMessageReceived", "remoteMessage body: " + body);
                Log.i("onMessageReceived", "remoteMessage id : " + notification_id);
                // An empty id gets a fixed placeholder for the assets and approved_loadout types,
                // because showOrderNotification later parses the id as an integer; e.g. an assets
                // push with notification_id "" is stored and dispatched as "0000", which parses to
                // 0.
                if (notification_id.isEmpty() && type.equalsIgnoreCase("assets")) {
                    notification_id = "0000";
                } else if (notification_id.isEmpty() && type.equalsIgnoreCase("approved_loadout")) {
                    notification_id = "0001";
                }

                // These keys are overwritten on every push that gets this far, so readers
                // elsewhere only ever see the most recent type and id.
                PreferencesManager.putString("notification_type", type);
                PreferencesManager.putString("notification_customer_id", notification_id);
                if (type.equalsIgnoreCase("customer")) {
                    PreferencesManager.putBoolean("notification_update", true);
                    // The check is case-sensitive: a body such as "Customer removed from route"
                    // stores Remove, and any body without the lowercase word removed stores Add.
                    if (body.contains("removed")) {
                        PreferencesManager.putString("notification_action", "Remove");
                    } else {
                        PreferencesManager.putString("notification_action", "Add");
                    }

                    // The home broadcast is sent while the app is in the foreground.
                    if (NotificationHelper.isAppInForeground(getApplicationContext())) {
                        Intent homeintent = new Intent("pushHomeNotification");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(homeintent);
                    }
                } else {
                    // Non-customer pushes reset notification_update, so a flag left by an earlier
                    // customer push does not carry over.
                    PreferencesManager.putBoolean("notification_update", false);
                }
                // Called for every type, customer included, only after the preferences above are
                // written, so screens reacting to the broadcast or the notification can already
                // read them.
                dispatchNotification(title, body, notification_id, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The branch depends on two things: NotificationHelper.enabled and the message type, compared
     * case-insensitively. "chat_driver" always goes to showChatNotification, whether or not
     * notifications are enabled. Every other type gets a system notification unless notifications
     * are enabled and the app is in the foreground. In that case it gets a local broadcast, an
     * in-app notification and the sound instead.
     */
    private void dispatchNotification(String title, String description, String id, String type) {
        Log.d("onMessageReceived", "-------------------: " + NotificationHelper.enabled);
        if (NotificationHelper.enabled && !type.equalsIgnoreCase("chat_driver")) {
            if (NotificationHelper.isAppInForeground(getApplicationContext())) {
                // The pushNotification broadcast carries the four values as extras for receivers
                // in the running app; the same Intent object is then reused as the banner's tap
                // target in showInAppNotification.
                Intent intent = new Intent("pushNotification");
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                showInAppNotification(getApplicationContext(), title, description, "", intent);
                // Raw resource id of the notification sound
                Uri alarmSound = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131820566");
                // On this path no system notification is posted, so the sound is played directly
                // through a Ringtone.
                Ringtone r = RingtoneManager.getRingtone(this, alarmSound);
                r.play();
            } else {
                showOrderNotification(title, description, id, type);
            }
        } else {
            // Reached when notifications are disabled or the type is chat_driver; either way a
            // system notification is posted, even while the app is in the foreground.
            if (type.equalsIgnoreCase("chat_driver")) {
                showChatNotification(title, description);
            } else {
                showOrderNotification(title, description, id, type);
            }
        }
    }

    private void showChatNotification(String notifiTitle, String notifiDescription) {
        NotificationManager notificationManager;
        Intent mIntent;
        PendingIntent resultPendingIntent;
        NotificationCompat.Builder builder;
        RemoteViews expandedView, smallView;
        Uri alarmSound = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131820566");
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // The current time in milliseconds, cast to int, serves as both the notification id and
        // the notification_id extra, so each chat push posts a separate notification instead of
        // replacing the previous one.
        int requestID = (int) System.currentTimeMillis();

        // From Android O on, a notification needs a channel; creating channel 101 again on every
        // push keeps the importance an existing channel already has.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel("101", name, NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            notificationManager.createNotificationChannel(mChannel);
        }

        // NotificationState.notificationId is shared static state, and each newly posted chat or
        // order notification overwrites it.
        NotificationState.notificationId = requestID;
        // A tap opens MainActivity in a fresh task that replaces any existing activities, with
        // extras marking the launch as coming from a notification.
        mIntent = new Intent(this, MainActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.putExtra("type", NotificationType.CHAT.getValue());
        mIntent.putExtra("notification_id", requestID);
        mIntent.putExtra("notification_side", "true");
        mIntent.putExtra("action", NotificationAction.CHAT.getValue());
        // A PendingIntent is matched without its extras: each button has its own request code, and
        // FLAG_UPDATE_CURRENT gives it this push's extras.
        resultPendingIntent = PendingIntent.getActivity(this, 5, mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Before O the builder takes no channel id; from O on it is tied to channel 101, created
        // above.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this);
        } else {
            builder = new NotificationCompat.Builder(this, "101");
        }

        // Both layouts get the title and message, but only the collapsed one gets the icon and
        // button label; the buttons in both views fire the same PendingIntent.
        expandedView = new RemoteViews(getPackageName(), R.layout.alert_chat_notification);
        expandedView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent);
        expandedView.setTextViewText(R.id.alert_title, notifiTitle);
        expandedView.setTextViewText(R.id.alert_message, notifiDescription);
        smallView = new RemoteViews(getPackageName(), R.layout.alert_small_chat_notification);
        smallView.setTextViewText(R.id.alert_title, notifiTitle);
        smallView.setTextViewText(R.id.alert_message, notifiDescription);

        Log.i("onMessageReceived", "Type: small Enter 2");

        smallView.setImageViewBitmap(R.id.img_icon, BitmapFactory.decodeResource(getResources(), R.drawable.chat_icon));
        smallView.setTextViewText(R.id.action_btn, "Chat");
        smallView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent);

        builder.setSmallIcon(R.mipmap.app_logo_1).setCustomContentView(smallView).setCustomBigContentView(expandedView).setAutoCancel(true);

        Ringtone r = RingtoneManager.getRingtone(this, alarmSound);
        r.play();
        // Posted under requestID, the same value the tap intent carries as notification_id, so the
        // opened screen receives the id of this notification.
        notificationManager.notify(requestID, builder.build());
    }

    private void showOrderNotification(String notifiTitle, String notifiDescription, String id, String type) {
        NotificationManager notificationManager;
        Intent mIntent, mIntent1, mIntent2, mIntent3, mIntent5;
        PendingIntent resultPendingIntent, resultPendingIntent2, resultPendingIntent3, resultPendingIntent4,
                resultPendingIntent5;
        NotificationCompat.Builder builder;
        RemoteViews expandedView, smallView;
        Uri alarmSound = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131820566");
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Truncated millisecond time, as in the chat path: it is the notification id, the
        // notification_id extra on every button intent, and the base of the five request codes.
        int original = (int) System.currentTimeMillis();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel("101", name, NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            notificationManager.createNotificationChannel(mChannel);
        }
        Log.i("onMessageReceived", "Customer id: " + id);
        // The id must parse as an int. "0000" stores 0 in NotificationState.customerId, while a
        // non-numeric id throws NumberFormatException before anything is posted, and
        // onMessageReceived catches it.
        NotificationState.customerId = Integer.parseInt(id);
        NotificationState.notificationId = original;
        // All five tap targets are built on every call, whatever the type. Customer and loadout
        // open SplashScreenActivity with customer_id; dispatch, multi pickup and assets open
        // MainActivity with order_id.
        mIntent = new Intent(this, SplashScreenActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.putExtra("type", NotificationType.MESSAGE.getValue());
        mIntent.putExtra("notification_id", original);
        mIntent.putExtra("notification_side", "true");
        mIntent.putExtra("customer_id", id);
        mIntent.putExtra("action", NotificationAction.CUSTOMER.getValue());
        // The request codes here are original times 5 plus 0 to 4, one per button per notification,
        // so no button reuses another's extras.
        resultPendingIntent = PendingIntent.getActivity(this, original * 5, mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // E.g. original = 1000 gives request codes 5000 for customer, 5001 for journey plan, 5002
        // for loadout, 5003 for multi pickup and 5004 for assets.
        mIntent1 = new Intent(this, SplashScreenActivity.class);
        mIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent1.putExtra("type", "approved_loadout");
        mIntent1.putExtra("notification_id", original);
        mIntent1.putExtra("notification_side", "true");
        mIntent1.putExtra("customer_id", id);
        mIntent1.putExtra("action", "approved_loadout");
        resultPendingIntent4 = PendingIntent.getActivity(this, original * 5 + 2, mIntent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mIntent2 = new Intent(this, MainActivity.class);
        mIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent2.putExtra("type", NotificationType.DISPATCH.getValue());
        mIntent2.putExtra("notification_id", original);
        mIntent2.putExtra("notification_side", "true");
        mIntent2.putExtra("order_id", id);
        mIntent2.putExtra("action", NotificationAction.JOURNEY_PLAN.getValue());
        resultPendingIntent2 = PendingIntent.getActivity(this, original * 5 + 1, mIntent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mIntent3 = new Intent(this, MainActivity.class);
        mIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent3.putExtra("type", NotificationType.MORDERS.getValue());
        mIntent3.putExtra("notification_id", original);
        mIntent3.putExtra("notification_side", "true");
        mIntent3.putExtra("order_id", id);
        mIntent3.putExtra("action", NotificationAction.MULTI_PICKUP.getValue());
        resultPendingIntent3 = PendingIntent.getActivity(this, original * 5 + 3, mIntent3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mIntent5 = new Intent(this, MainActivity.class);
        mIntent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent5.putExtra("type", "assets");
        mIntent5.putExtra("notification_id", original);
        mIntent5.putExtra("notification_side", "true");
        mIntent5.putExtra("order_id", id);
        mIntent5.putExtra("action", "assets");
        resultPendingIntent5 = PendingIntent.getActivity(this, original * 5 + 4, mIntent5, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this);
        } else {
            builder = new NotificationCompat.Builder(this, "101");
        }

        // The expanded view's layout and button target come from the type checks below, each
        // compared case-insensitively against a NotificationType value.
        expandedView = null;
        Log.i("onMessageReceived", "Type: " + type);
        if (type.equalsIgnoreCase(NotificationType.DISPATCH.getValue())) {
            expandedView = new RemoteViews(getPackageName(), R.layout.alert_noti_plan);
            expandedView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent2);
        }

        if (type.equalsIgnoreCase(NotificationType.MORDERS.getValue())) {
            expandedView = new RemoteViews(getPackageName(), R.layout.alert_noti_muti_pickup);
            expandedView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent3);
        }

        if (type.equalsIgnoreCase(NotificationType.MESSAGE.getValue())) {
            expandedView = new RemoteViews(getPackageName(), R.layout.alert_notif_customer);
            expandedView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent);
        }

        if (type.equalsIgnoreCase(NotificationType.ASSETS.getValue())) {
            expandedView = new RemoteViews(getPackageName(), R.layout.alert_notif_workflow);
            expandedView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent5);
        }

        if (type.equalsIgnoreCase(NotificationType.LOADOUT.getValue())) {
            expandedView = new RemoteViews(getPackageName(), R.layout.alert_notif_loadout);
            expandedView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent4);
        }

        expandedView.setTextViewText(R.id.alert_title, notifiTitle);
        expandedView.setTextViewText(R.id.alert_message, notifiDescription);
        // The collapsed view always uses one shared layout; the type checks below only set its
        // icon, button label and button target, each matching the expanded view's target for the
        // same type.
        smallView = new RemoteViews(getPackageName(), R.layout.alert_small_notification_layout);
        smallView.setTextViewText(R.id.alert_title, notifiTitle);
        smallView.setTextViewText(R.id.alert_message, notifiDescription);
        if (type.equalsIgnoreCase(NotificationType.DISPATCH.getValue())) {
            Log.i("onMessageReceived", "Type: small Enter 1");
            smallView.setImageViewBitmap(R.id.img_icon, BitmapFactory.decodeResource(getResources(), R.drawable.not_journey_plan));
            smallView.setTextViewText(R.id.action_btn, "Journey Plan");
            smallView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent2);
        }

        if (type.equalsIgnoreCase(NotificationType.MORDERS.getValue())) {
            Log.i("onMessageReceived", "Type: small Enter 2");
            smallView.setImageViewBitmap(R.id.img_icon, BitmapFactory.decodeResource(getResources(), R.drawable.not_order_box));
            smallView.setTextViewText(R.id.action_btn, "Multi PickUp");
            smallView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent3);
        }

        if (type.equalsIgnoreCase(NotificationType.MESSAGE.getValue())) {
            Log.i("onMessageReceived", "Type: small Enter 3");
            smallView.setImageViewBitmap(R.id.img_icon, BitmapFactory.decodeResource(getResources(), R.drawable.not_customer));
            smallView.setTextViewText(R.id.action_btn, "Customer");
            smallView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent);
        }

        if (type.equalsIgnoreCase(NotificationType.ASSETS.getValue())) {
            Log.i("onMessageReceived", "Type: small Enter 3");
            smallView.setImageViewBitmap(R.id.img_icon, BitmapFactory.decodeResource(getResources(), 2131231296));
            smallView.setTextViewText(R.id.action_btn, "WorkFlow");
            smallView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent5);
        }

        if (type.equalsIgnoreCase(NotificationType.LOADOUT.getValue())) {
            Log.i("onMessageReceived", "Type: small Enter 4");
            smallView.setImageViewBitmap(R.id.img_icon, BitmapFactory.decodeResource(getResources(), 2131231291));
            smallView.setTextViewText(R.id.action_btn, "Loadout");
            smallView.setOnClickPendingIntent(R.id.action_btn, resultPendingIntent4);
        }

        // Posted under original, so a later push never replaces it; the ringtone plays on every
        // order push, including those shown while the app is in the background.
        builder.setSmallIcon(R.mipmap.app_logo_1).setCustomContentView(smallView).setCustomBigContentView(expandedView).setAutoCancel(true);
        Ringtone r = RingtoneManager.getRingtone(this, alarmSound);
        r.play();
        notificationManager.notify(original, builder.build());
    }

    /**
     * Builds a fresh NotificationHelper each time and sets new-task and clear-task flags on the
     * broadcast Intent before the helper shows the banner; dispatchNotification always passes an
     * empty imgUrl.
     */
    private void showInAppNotification(Context applicationContext, String title, String description, String imgUrl, Intent intent) {
        notificationHelper = new NotificationHelper(applicationContext);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.show(title, description, imgUrl, intent);
    }

}
