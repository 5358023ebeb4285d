// Stand-in for the crash-report service (Bugly): a Robolectric shadow of CrashReport, so that a run under the host
// reports crashes nowhere and makes no connection to the service's servers.
package com.velravik.host.platform;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
