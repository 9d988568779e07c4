package com.tapsdk.tapad.internal.utils;

public final class AsyncExecutor {
    /**
     * Runs the task on the calling thread; false if it throws.
     */
    public static boolean executeSafely(Runnable task) {
        try {
            task.run();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
