/*
 * An empty options type passed to a feed ad's render call.
 */
package com.tapsdk.tapad.feed;

public class FeedOption {
}
