/*
 * Holds a process-wide log level, which is INFO until setLevel changes it.
 */
package com.tapsdk.tapad.log;

public final class TapADLogger {
    public enum Level { DEBUG, INFO }

    private static volatile Level level = Level.INFO;

    public static void setLevel(Level newLevel) {
        level = newLevel;
    }
}
