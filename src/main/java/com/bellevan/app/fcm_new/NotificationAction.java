package com.bellevan.app.fcm_new;

/**
 * The screen a notification opens, handed to MainActivity as the extra "action".
 */
public enum NotificationAction {
    CHAT("chat"),
    CUSTOMER("customer"),
    JOURNEY_PLAN("journey_plan"),
    MULTI_PICKUP("multi_pickup");

    private final String value;

    NotificationAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
