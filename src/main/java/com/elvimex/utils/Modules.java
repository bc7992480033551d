package com.elvimex.utils;

import com.elvimex.ui.utils.MacawApplication;

/**
 * The modules the application's object graph is built from.
 */
public final class Modules {
    /**
     * Builds a new array and a new module on every call.
     */
    public static Object[] list(MacawApplication app) {
        return new Object[] { new MainModule(app) };
    }
}
