package com.bellevan.app.helpers;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.bellevan.app.activities.MainActivity;
import com.bellevan.app.fcm_new.NotificationAction;
import com.bellevan.app.fcm_new.NotificationType;
import com.milenow.app.R;

import java.util.List;

/**
 * Posts the app's notifications. enabled is true while the journey plan listens for pushed orders
 * itself.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "101";
    public static boolean enabled;
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a notification that opens intent when tapped. A push shown in the app (the broadcast
     * pushNotification, with the push's type and id) opens MainActivity on the push's screen
     * instead, as the system notification's button does. imgUrl is not shown.
     */
    public void show(String title, String description, String imgUrl, Intent intent) {
        if ("pushNotification".equals(intent.getAction())) {
            intent = screenOf(intent);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_logo_1)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    /** MainActivity on the screen of the push's type, with its id where that screen takes one. */
    private Intent screenOf(Intent push) {
        String type = push.getStringExtra("type");
        String id = push.getStringExtra("id");
        Intent screen = new Intent(context, MainActivity.class).setFlags(push.getFlags()).putExtra("type", type);
        if (NotificationType.DISPATCH.getValue().equalsIgnoreCase(type)) {
            return screen.putExtra("action", NotificationAction.JOURNEY_PLAN.getValue()).putExtra("order_id", id);
        }
        if (NotificationType.MORDERS.getValue().equalsIgnoreCase(type)) {
            return screen.putExtra("action", NotificationAction.MULTI_PICKUP.getValue()).putExtra("order_id", id);
        }
        if (NotificationType.MESSAGE.getValue().equalsIgnoreCase(type)) {
            return screen.putExtra("action", NotificationAction.CUSTOMER.getValue()).putExtra("customer_id", id);
        }
        // assets and approved_loadout name their screen by the type itself
        return screen.putExtra("action", type).putExtra("order_id", id);
    }
}
