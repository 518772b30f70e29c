package com.bellevan.app.base.callbacks;

/**
 * Receives the result of a server call: the data, whether it succeeded, and the server's message.
 */
public interface ResponseCallback<T> {
    void onResponse(T data, boolean success, String message);
}
