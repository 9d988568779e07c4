/*
 * Holds fixed client credentials, version values and an inspect flag as compile-time constants.
 */
package com.telrodor.bathhouse;

final class TapConfig {
  static final String CLIENT_ID = "YOUR_TAP_CLIENT_ID";
  static final String CLIENT_TOKEN = "YOUR_TAP_CLIENT_TOKEN";
  static final int VERSION_CODE = 26110202;
  static final String VERSION_NAME = "1.0";
  static final boolean INSPECT = false;
}
