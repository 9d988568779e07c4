// Stand-in for the TapTap compliance module's init options (compliance.option.TapTapComplianceOptions);
// the two flags are kept but change nothing here.
package com.taptap.sdk.compliance.option;

public final class TapTapComplianceOptions {

    final boolean first, second;

    public TapTapComplianceOptions(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
