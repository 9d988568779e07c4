// Stand-in for the ad network runtime's plugin slot: the id of the plugin that renders an ad.
package com.tapsdk.tapad.internal;

public final class PluginSlot {
    public final int pluginId;

    public PluginSlot(int pluginId) {
        this.pluginId = pluginId;
    }
}
