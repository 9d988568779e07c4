// Stand-in for the ad network runtime's plugin registry: live plugins by positive id.
package com.tapsdk.tapad.internal.runtime.plugin.stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PluginStubRegistry {
    private static final Map<Integer, PluginStub> stubs = new ConcurrentHashMap<>();
    private static final AtomicInteger lastId = new AtomicInteger();

    public static int register(PluginStub stub) {
        int id = lastId.incrementAndGet();
        stubs.put(id, stub);
        return id;
    }

    public static PluginStub get(int id) {
        return stubs.get(id);
    }

    public static void remove(int id) {
        stubs.remove(id);
    }
}
