// Stand-in for the ad network's user action upload: nothing is sent; an empty upload fails.
package com.tapsdk.tapad.internal;

import com.tapsdk.tapad.Callback;
import com.tapsdk.tapad.UserAction;
import com.tapsdk.tapad.exceptions.AdException;

public final class UserActionUploader {
    public static void upload(UserAction[] actions, Callback callback) {
        if (actions == null || actions.length == 0) {
            callback.onError(new AdException("no user actions"));
        } else {
            callback.onSuccess();
        }
    }
}
