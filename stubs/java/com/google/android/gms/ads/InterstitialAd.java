// Stand-in for AdMob (Google Mobile Ads), which no registry here serves: called members only.
// A non-empty unit id loads, an empty one fails; show() closes the ad at once. Listeners are
// called on the main looper after the call returns, as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        mainHandler.post(() -> {
            loaded = !adUnitId.isEmpty();
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
    }
}
