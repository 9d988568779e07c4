/*
 * Read-only set of nullable compliance details: ad logo icon URL, app name, version, developer
 * name, and permission, function-description and privacy URLs.
 */
package com.tapsdk.tapad;

import androidx.annotation.Nullable;

public interface ComplianceInfo
{
    @Nullable
    String getAdLogIconUrl();

    @Nullable
    String getAppName();

    @Nullable
    String getAppVersion();

    @Nullable
    String getDeveloperName();

    @Nullable
    String getPermissionUrl();

    @Nullable
    String getFunctionDescUrl();

    @Nullable
    String getPrivacyUrl();
}
