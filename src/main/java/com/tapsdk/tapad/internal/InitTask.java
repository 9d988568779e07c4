package com.tapsdk.tapad.internal;

/**
 * One initialization run; answers whether it succeeded.
 */
public interface InitTask {
    boolean run();
}
