/*
 * Stand-in for Realm's io.realm.ImportFlag, part of the in-memory Realm stand-in.
 */
package io.realm;

/** Options of a copy into the Realm (none is used). */
public enum ImportFlag {
}
