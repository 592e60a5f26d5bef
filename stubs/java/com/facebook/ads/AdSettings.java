// Stand-in for the Audience Network ads SDK, which no registry here serves: called members only.
// Test mode and the SDK debugger have nothing to change in the stand-in.
package com.facebook.ads;

import android.content.Context;

public class AdSettings {
    public static void turnOnSDKDebugger(Context context) {
    }

    public static void setTestMode(boolean testMode) {
    }
}
