/*
 * Groups static hooks whose bodies are all empty, so calling sync or reset has no effect.
 */
package com.eldedor.util;

/**
 * 空的hook
 */
public final class EmptyHooks {

    static private final boolean debugEnabled = false;

    public static void sync() {
    }

    public static void reset() {
    }

    private static void clearState() {
    }

    private static void releaseState() {
    }
}
