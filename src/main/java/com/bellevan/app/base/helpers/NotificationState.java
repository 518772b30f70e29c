package com.bellevan.app.base.helpers;

/**
 * The state of the push notifications: the unread count, the last notification's id and the
 * customer it names.
 */
public class NotificationState {
    public static int count;
    public static int notificationId;
    public static int customerId;
}
