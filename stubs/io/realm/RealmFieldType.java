/*
 * Stand-in for Realm's io.realm.RealmFieldType, part of the in-memory Realm stand-in.
 */
package io.realm;

/** The type of a stored property. */
public enum RealmFieldType {
    INTEGER, STRING, DOUBLE, OBJECT, LIST
}
