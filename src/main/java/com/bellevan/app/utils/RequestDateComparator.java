/*
 * Sorts submitted requests by comparing the date objects held in each request's creation value,
 * using that date's own compareTo.
 */
package com.bellevan.app.utils;

import com.bellevan.app.models.SubmitRequest;

import java.util.Comparator;

/**
 * Requests by creation date, oldest first.
 */
public class RequestDateComparator implements Comparator<SubmitRequest> {

    @Override
    public int compare(SubmitRequest a, SubmitRequest b) {
        return a.getCreatedOn().getDate().compareTo(b.getCreatedOn().getDate());
    }
}
