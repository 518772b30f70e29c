/*
 * Stand-in for Realm's io.realm.exceptions.RealmException, part of the in-memory Realm stand-in.
 */
package io.realm.exceptions;

/** A failed Realm operation. */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
