// Stand-in for the ad network's loss notice: kept in a list instead of being sent.
package com.tapsdk.tapad.internal.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LossNotifier {
    public static final List<Object[]> sent = Collections.synchronizedList(new ArrayList<>());

    public static void send(String bidId, Map metadata) {
        sent.add(new Object[]{bidId, metadata});
    }
}
