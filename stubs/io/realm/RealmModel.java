/*
 * Stand-in for Realm's io.realm.RealmModel, part of the in-memory Realm stand-in: the marker of
 * every class that can be stored.
 */
package io.realm;

/** Marker interface of storable classes. */
public interface RealmModel {
}
