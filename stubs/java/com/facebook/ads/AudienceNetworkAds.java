// Stand-in for the Audience Network ads SDK, which no registry here serves: called members only.
// Initialisation completes on the main looper after the call returns, as the SDK's does.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        buildInitSettings(context).initialize();
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
    }

    public static class InitSettingsBuilder {
        private InitListener initListener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public void initialize() {
            AdLoader.MAIN.post(() -> {
                initialized = true;
                if (initListener != null) {
                    initListener.onInitialized(new InitResult());
                }
            });
        }
    }
}
