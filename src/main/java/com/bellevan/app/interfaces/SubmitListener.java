package com.bellevan.app.interfaces;

/**
 * Told that a request was submitted.
 */
public interface SubmitListener {
    void onSubmitRequest(long requestId);
}
