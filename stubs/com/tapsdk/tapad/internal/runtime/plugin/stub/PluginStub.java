// Stand-in for the ad network runtime's ad plugin: holds only its paused state.
package com.tapsdk.tapad.internal.runtime.plugin.stub;

public final class PluginStub {
    public volatile boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
