/*
 * Stand-in for Realm's io.realm.internal.OsSchemaInfo, part of the in-memory Realm stand-in.
 */
package io.realm.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** The schemas of the stored classes, by class name. */
public class OsSchemaInfo {
    private final Map<String, OsObjectSchemaInfo> objectSchemas = new HashMap<>();

    public OsSchemaInfo(Collection<OsObjectSchemaInfo> objectSchemaInfos) {
        for (OsObjectSchemaInfo info : objectSchemaInfos) {
            objectSchemas.put(info.getClassName(), info);
        }
    }

    public OsObjectSchemaInfo b(String className) {
        return objectSchemas.get(className);
    }
}
