package com.bellevan.app.core.loader;

/**
 * A load that is started once with execute.
 */
public interface DataLoader {
    void execute();
}
