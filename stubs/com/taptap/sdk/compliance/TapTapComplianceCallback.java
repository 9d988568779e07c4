// Stand-in for the TapTap compliance result callback (compliance.TapTapComplianceCallback).
package com.taptap.sdk.compliance;

import java.util.Map;

public interface TapTapComplianceCallback {

    void onComplianceResult(int code, Map<String, ?> data);
}
