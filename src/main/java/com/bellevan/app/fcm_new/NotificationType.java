package com.bellevan.app.fcm_new;

/**
 * The kinds of push message the server sends, by the value of their "type".
 */
public enum NotificationType {
    CHAT("chat_driver"),
    DISPATCH("dispatch"),
    MORDERS("multi_orders"),
    MESSAGE("customer"),
    ASSETS("assets"),
    LOADOUT("approved_loadout");

    private final String value;

    NotificationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
