/*
 * Provides a final TapAdCustomController subclass that declares no members of its own.
 */
package com.tapsdk.tapad;

public final class DefaultTapAdCustomController extends TapAdCustomController {
}
