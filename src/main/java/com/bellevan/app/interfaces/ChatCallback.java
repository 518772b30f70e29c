package com.bellevan.app.interfaces;

/**
 * Told that the chat was closed.
 */
public interface ChatCallback {
    void onChatClosed();
}
