package com.bellevan.app.models.enums;

/**
 * The modules whose syncing is logged.
 */
public enum SyncModuleType {

    Customer, LoadOut, DayEnd, WorkFlow;

    public static SyncModuleType find(String name, SyncModuleType[] types) {
        for (SyncModuleType type : types) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
