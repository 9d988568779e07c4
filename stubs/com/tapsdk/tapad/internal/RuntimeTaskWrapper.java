// Stand-in for the ad network runtime's task wrapper: runs the task it wraps.
package com.tapsdk.tapad.internal;

public final class RuntimeTaskWrapper implements Runnable {
    private final Runnable task;

    public RuntimeTaskWrapper(Runnable task) {
        this.task = task;
    }

    public void run() {
        task.run();
    }
}
