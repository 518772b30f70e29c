/*
 * Stand-in for Realm's invalid row (obfuscated name f_2), part of the in-memory Realm stand-in: the
 * row of an object that is no longer stored.
 */
package io.realm.internal;

import java.lang.reflect.Proxy;

/** Holds the one invalid row. */
public final class f_2 {

    /** Not valid and not loaded; everything else throws. */
    public static final Row INSTANCE = (Row) Proxy.newProxyInstance(Row.class.getClassLoader(),
            new Class<?>[] {Row.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "d":
                    case "i":
                        return false;
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return 0;
                    case "toString":
                        return "InvalidRow";
                    default:
                        throw new IllegalStateException("Object is no longer managed by Realm. Has it been deleted?");
                }
            });

    private f_2() {
    }
}
