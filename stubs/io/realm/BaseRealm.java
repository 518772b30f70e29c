/*
 * Stand-in for Realm's io.realm.BaseRealm, part of the in-memory Realm stand-in: one open handle on
 * the tables stored under a configuration name, and the copying of classes stored without a proxy.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** An open Realm. */
public abstract class BaseRealm {
    /** The realm, row and column keys a proxy being constructed on this thread takes. */
    static final ThreadLocal<RealmObjectContext> d = ThreadLocal.withInitial(RealmObjectContext::new);
    private static final Map<String, OsSharedRealm> SHARED_REALMS = new HashMap<>();
    private static final RealmSchema SCHEMA = new RealmSchema();

    final a0 configuration;
    /** The id of the thread that opened this Realm. */
    final long f;
    /** The tables shared by every Realm with the same configuration name. */
    final OsSharedRealm i;
    boolean closed;

    BaseRealm(a0 configuration) {
        this.configuration = configuration;
        this.f = Thread.currentThread().getId();
        synchronized (SHARED_REALMS) {
            this.i = SHARED_REALMS.computeIfAbsent(configuration.path, name -> new OsSharedRealm());
        }
    }

    /** Fails when this Realm is closed. */
    public void d() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** The path of the Realm. */
    public String B() {
        return configuration.path;
    }

    /** Whether the Realm is frozen. */
    public boolean L() {
        return false;
    }

    public RealmSchema F() {
        return SCHEMA;
    }

    /** The object stored under a row key: a proxy when its class has one, else a copy. */
    public <E extends RealmModel> E o(Class<E> clazz, long rowKey, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = table(clazz);
        Class<?> proxyClass = RealmSchema.proxyClass(clazz);
        E object;
        if (proxyClass == null) {
            object = newInstance(clazz);
        } else {
            RealmObjectContext context = d.get();
            context.g(this, table.s(rowKey), F().b(clazz), acceptDefaultValue, excludeFields);
            try {
                object = clazz.cast(newInstance(proxyClass));
            } finally {
                context.a();
            }
        }
        if (RealmSchema.objectSchema(clazz) == null) {
            copyFields(table.get(rowKey, 0), object, new IdentityHashMap<>());
        }
        return object;
    }

    /** A detached copy of the object stored whole under a row key. */
    <E extends RealmModel> E readCopy(Class<E> clazz, long rowKey) {
        E object = newInstance(clazz);
        copyFields(table(clazz).get(rowKey, 0), object, new IdentityHashMap<>());
        return object;
    }

    Table table(Class<?> clazz) {
        return i.table(clazz.getSimpleName(), RealmSchema.objectSchema(clazz));
    }

    /**
     * Stores a copy of an object of a class kept whole: in its own row when it is managed here,
     * else in place of the one with the same id, else in a new row. Returns the stored object.
     */
    <E extends RealmModel> E storePlain(E object) {
        Class<E> clazz = modelClass(object);
        Table table = table(clazz);
        E copy = plainCopy(object);
        Field id = field(clazz, "id");
        synchronized (i) {
            long key = -1;
            Row row = object instanceof RealmObjectProxy ? ((RealmObjectProxy) object).b().g() : null;
            if (row != null && row.e() == table && row.d()) {
                key = row.I();
            } else if (id != null) {
                for (long rowKey : table.keys()) {
                    if (Objects.equals(get(id, table.get(rowKey, 0)), get(id, copy))) {
                        key = rowKey;
                        break;
                    }
                }
            }
            if (key == -1) {
                key = table.create(Collections.<Long, Object>singletonMap(0L, copy));
            } else {
                table.set(key, 0, copy);
            }
            return o(clazz, key, false, Collections.<String>emptyList());
        }
    }

    /** A detached copy of an object, its links and lists copied too. */
    static <E extends RealmModel> E plainCopy(E object) {
        E copy = newInstance(modelClass(object));
        copyFields(object, copy, new IdentityHashMap<>());
        return copy;
    }

    /** A detached copy of a value: proxies through their generated createDetachedCopy. */
    @SuppressWarnings("unchecked")
    static Object detach(Object value, Map<Object, Object> seen) {
        if (value instanceof List) {
            List<Object> copy = value instanceof RealmList ? new RealmList<>() : new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(detach(item, seen));
            }
            return copy;
        }
        if (!(value instanceof RealmModel)) {
            return value;
        }
        Object copy = seen.get(value);
        if (copy == null) {
            if (value instanceof RealmObjectProxy) {
                copy = invoke(method(value.getClass(), "createDetachedCopy"), value, 0, Integer.MAX_VALUE,
                        new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>());
            } else {
                copy = newInstance(value.getClass());
                seen.put(value, copy);
                copyFields(value, copy, seen);
            }
            seen.put(value, copy);
        }
        return copy;
    }

    private static void copyFields(Object source, Object target, Map<Object, Object> seen) {
        for (Class<?> c = modelClass(source); c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        field.set(target, detach(field.get(source), seen));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** The model class of an object, a proxy's superclass. */
    @SuppressWarnings("unchecked")
    static <E> Class<E> modelClass(E object) {
        Class<?> c = object.getClass();
        return (Class<E>) (object instanceof RealmObjectProxy ? c.getSuperclass() : c);
    }

    /** A field of a class or its superclasses, or null. */
    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The static method of that name declared by a generated proxy. */
    static Method method(Class<?> clazz, String name) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                return method;
            }
        }
        throw new IllegalStateException(clazz.getName() + " has no method " + name);
    }

    static Object invoke(Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RuntimeException unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }

    /** What the next proxy constructed on a thread is bound to. */
    static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void g(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public void a() {
            realm = null;
            row = null;
            columnInfo = null;
            acceptDefaultValue = false;
            excludeFields = null;
        }

        public BaseRealm e() {
            return realm;
        }

        public Row f() {
            return row;
        }

        public ColumnInfo c() {
            return columnInfo;
        }

        public boolean b() {
            return acceptDefaultValue;
        }

        public List<String> d() {
            return excludeFields;
        }
    }
}
