/*
 * Keeps the single process-wide InitState; tests reset its initialized flag between runs.
 */
package com.tapsdk.tapad.internal;

public final class InitStateHolder {
    public static final InitState state = new InitState();
}
