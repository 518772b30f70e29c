/*
 * Stand-in for Realm's io.realm.RealmList, part of the in-memory Realm stand-in: unmanaged, a plain
 * list; managed, the row keys in a list column.
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.RealmObjectProxy;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list of stored objects. */
public class RealmList<E> extends AbstractList<E> {
    private final List<E> unmanaged;
    private final Class<E> clazz;
    private final OsList osList;
    private final BaseRealm realm;

    public RealmList() {
        unmanaged = new ArrayList<>();
        clazz = null;
        osList = null;
        realm = null;
    }

    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        this.unmanaged = null;
        this.clazz = clazz;
        this.osList = osList;
        this.realm = realm;
    }

    /** Whether the list is stored in a Realm. */
    public boolean s() {
        return realm != null;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public E get(int index) {
        if (realm == null) {
            return unmanaged.get(index);
        }
        realm.d();
        return (E) realm.o((Class) clazz, osList.get(index), false, Collections.<String>emptyList());
    }

    @Override
    public int size() {
        return realm == null ? unmanaged.size() : (int) osList.P();
    }

    @Override
    public E set(int index, E element) {
        if (realm == null) {
            return unmanaged.set(index, element);
        }
        E old = get(index);
        osList.N(index, key(element));
        return old;
    }

    @Override
    public void add(int index, E element) {
        if (realm == null) {
            unmanaged.add(index, element);
        } else {
            osList.insert(index, key(element));
        }
    }

    @Override
    public E remove(int index) {
        if (realm == null) {
            return unmanaged.remove(index);
        }
        E old = get(index);
        osList.remove(index);
        return old;
    }

    @Override
    public void clear() {
        if (realm == null) {
            unmanaged.clear();
        } else {
            osList.D();
        }
    }

    /** The row key of an element, copying it into the Realm first when it is unmanaged. */
    private long key(E element) {
        RealmModel object = (RealmModel) element;
        if (!RealmObject.isManaged(object)) {
            object = ((Realm) realm).f0(object);
        }
        return ((RealmObjectProxy) object).b().g().I();
    }
}
