/*
 * Reports an operation's outcome, either success or an AdException.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.exceptions.AdException;

public interface Callback
{

    void onSuccess();

    void onError(AdException e);
}
