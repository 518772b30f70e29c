/*
 * Names the modules that the sync log records.
 */
package com.bellevan.app.models.enums;

/**
 * The modules whose syncing is logged.
 */
public enum SyncModuleType {

    Customer, LoadOut, DayEnd, WorkFlow, Company, Orders, Locations;

    /**
     * Matches name exactly and case-sensitively against each constant's name. It returns null when
     * nothing matches or name is null.
     */
    public static SyncModuleType find(String name, SyncModuleType[] types) {
        for (SyncModuleType type : types) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
