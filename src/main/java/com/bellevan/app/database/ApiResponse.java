package com.bellevan.app.database;

/**
 * The server's answer to a call: a success flag, its message and the data asked for.
 */
public class ApiResponse<T> {
    private boolean status;
    private String message;
    private T data;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
