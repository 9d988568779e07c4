// Stand-in for the ad network runtime (Dirichlet): runs tasks on the calling thread and keeps the
// events it is sent in a list instead of handing them to the network.
package com.tapsdk.tapad.internal.runtime;

import com.tapsdk.tapad.MediaPreConversionHook;
import com.tapsdk.tapad.internal.RuntimeTaskWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DirichletRuntime {
    private static final DirichletRuntime INSTANCE = new DirichletRuntime();
    public volatile MediaPreConversionHook preConversionHook;
    /**
     * Each event as {type, data, message}.
     */
    public final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());

    public static DirichletRuntime getInstance() {
        return INSTANCE;
    }

    public void execute(RuntimeTaskWrapper task) {
        task.run();
    }

    public void postEvent(int type, int[] data, String message) {
        events.add(new Object[]{type, data, message});
    }
}
