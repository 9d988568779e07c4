/*
 * A checked exception that carries only a message, with no error code.
 */
package com.tapsdk.tapad.exceptions;

public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
