/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.tapsdk.tapad;

public abstract class AdSdkBase {
}
