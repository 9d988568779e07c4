// Stand-in for the TapTap SDK's error type (kit.internal.exception.TapTapException).
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
}
