/*
 * Stand-in for Realm's io.realm.RealmSchema, part of the in-memory Realm stand-in: finds the
 * generated proxy of a model class, its schema and its column keys.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The schema of the stored classes. */
public class RealmSchema {
    private static final Map<Class<?>, Class<?>> PROXIES = new HashMap<>();
    private static final Map<Class<?>, OsObjectSchemaInfo> SCHEMAS = new HashMap<>();
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

    /** The column keys of a class that has a generated proxy. */
    public synchronized ColumnInfo b(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            OsObjectSchemaInfo schema = objectSchema(clazz);
            OsSchemaInfo schemaInfo = new OsSchemaInfo(schema == null
                    ? Collections.<OsObjectSchemaInfo>emptyList() : Collections.singletonList(schema));
            for (Class<?> nested : proxyClass(clazz).getDeclaredClasses()) {
                if (ColumnInfo.class.isAssignableFrom(nested)) {
                    try {
                        Constructor<?> constructor = nested.getDeclaredConstructor(OsSchemaInfo.class);
                        constructor.setAccessible(true);
                        columnInfo = (ColumnInfo) constructor.newInstance(schemaInfo);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }

    /** The generated proxy class of a model class, or null when it has none. */
    static synchronized Class<?> proxyClass(Class<?> modelClass) {
        if (!PROXIES.containsKey(modelClass)) {
            Class<?> proxy = null;
            try {
                proxy = Class.forName("io.realm." + modelClass.getName().replace('.', '_') + "RealmProxy",
                        false, modelClass.getClassLoader());
            } catch (ClassNotFoundException e) {
                // stored without a proxy
            }
            PROXIES.put(modelClass, proxy);
        }
        return PROXIES.get(modelClass);
    }

    /** The schema a proxy declares for its class, or null when the class is stored whole. */
    static synchronized OsObjectSchemaInfo objectSchema(Class<?> modelClass) {
        if (!SCHEMAS.containsKey(modelClass)) {
            OsObjectSchemaInfo schema = null;
            Class<?> proxy = proxyClass(modelClass);
            if (proxy != null) {
                for (Method method : proxy.getDeclaredMethods()) {
                    if (Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers())
                            && method.getParameterCount() == 0
                            && method.getReturnType() == OsObjectSchemaInfo.class) {
                        schema = (OsObjectSchemaInfo) BaseRealm.invoke(method);
                    }
                }
            }
            SCHEMAS.put(modelClass, schema);
        }
        return SCHEMAS.get(modelClass);
    }
}
