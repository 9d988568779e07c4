// Stand-in for the ad network runtime's express feed loader: a loaded ad gets one plugin slot.
package com.tapsdk.tapad.internal;

import android.content.Context;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.internal.runtime.plugin.stub.PluginStub;
import com.tapsdk.tapad.internal.runtime.plugin.stub.PluginStubRegistry;

import java.util.HashMap;
import java.util.Map;

public final class ExpressFeedAdLoader extends FeedAdLoader {
    public final Map<Integer, PluginSlot> pluginSlots = new HashMap<>();

    public ExpressFeedAdLoader(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    void attach() {
        int pluginId = PluginStubRegistry.register(new PluginStub());
        pluginSlots.put(pluginId, new PluginSlot(pluginId));
    }

    void detach() {
        for (PluginSlot slot : pluginSlots.values()) {
            PluginStubRegistry.remove(slot.pluginId);
        }
        pluginSlots.clear();
    }
}
