// Stand-in for the Audience Network ads SDK, which no registry here serves: called members only.
// DEBUG is false, as in a release build of the SDK.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
