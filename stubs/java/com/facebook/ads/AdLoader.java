// Stand-in for the Audience Network ads SDK, which no registry here serves: called members only.
// Loads an ad the way the stand-ins do: a non-empty placement id loads, an empty one reports an
// error, on the main looper after the call returns, as the SDK does.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoader {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void load(Ad ad, String placementId, AdListener listener, Runnable onLoaded) {
        MAIN.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                if (listener != null) {
                    listener.onError(ad, new AdError("No placement id"));
                }
                return;
            }
            onLoaded.run();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
