/*
 * Wraps the Google Mobile Ads banner and interstitial calls and reports each outcome as true or
 * false through AdsCallBackLisstenner. showBanner builds an AdView in a centered wrapper, adds it
 * to the caller's group and loads it. showInter rolls a chance, covers the screen with a progress
 * dialog, then loads a fresh interstitial and shows it once it loads. initAdsSetting and
 * getInterSetting keep a separate preloaded interstitial in a static field, and debug builds swap
 * every unit id for a fixed test id.
 */
package com.example.flashlightdemo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.flashlightdemo.BuildConfig;
import com.example.flashlightdemo.ConfigAds.ConfigAdsSize;
import com.example.flashlightdemo.MyApp;
import com.example.flashlightdemo.listenner.AdsCallBackLisstenner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdmodAdsUtils {
    static InterstitialAd interAdsSetting;
    public static String TAG = "tzcheckapp";
    /**
     * Replaces any earlier preloaded ad; getInterSetting returns null until this has run.
     */
    public static void initAdsSetting(String id){
        Log.e(TAG, "initSetting: admod");
        interAdsSetting =  new InterstitialAd(MyApp.getContext());
        interAdsSetting.setAdUnitId(BuildConfig.DEBUG ? "ca-app-pub-3940256099942544/1033173712" : id);
        interAdsSetting.loadAd(new AdRequest.Builder().build());
    }
    public static InterstitialAd getInterSetting(){
        return interAdsSetting;
    }




    public static void showBanner(String adId, Activity activity, ViewGroup group,String sizeBanner, AdsCallBackLisstenner lisstenner) {
        Log.e("", "showBanner: show banner" + adId);
        AdView mAdView = new AdView(activity);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout adContainer = new LinearLayout(activity);
        adContainer.setGravity(Gravity.CENTER);
        adContainer.addView(mAdView);
        // Only MEDIUM_RECTANGLE gets the fixed rectangle; any other key, BANNER included, gets an
        // adaptive banner as wide as the screen.
        mAdView.setAdSize( sizeBanner.equals(ConfigAdsSize.MEDIUM_RECTANGLE) ? AdSize.MEDIUM_RECTANGLE : getAdSize(activity));

        // DEBUG is this app's build flag. In that branch a fixed test unit id replaces adId.
        if(BuildConfig.DEBUG){
            mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }else {
            mAdView.setAdUnitId(adId);
        }

        // The wrapper fills the group's width and wraps its height, and the AdView sits centered
        // inside it.
        group.addView(adContainer, adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The caller learns the load outcome only through this listener; on success the group is
        // also made visible, so a caller can keep it hidden until a banner fills it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                lisstenner.onFinish(false);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                lisstenner.onFinish(true);
                group.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void showInter(String id, Context context,int xacSuat ,AdsCallBackLisstenner lisstenner){
        Random rd = new Random();
        // nextInt(100) yields 0–99, so xacSuat=0 still passes 1 time in 100, a value of 99 or more
        // always passes, and a negative value never does.
        if (rd.nextInt(100) <= xacSuat) {
            // The dialog cannot be cancelled and is dismissed only from onAdClosed or
            // onAdFailedToLoad.
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loadding...");
            dialog.setCancelable(false);
            dialog.show();
            // Each call builds a new interstitial; the static preloaded one is not used here.
            InterstitialAd iad = new InterstitialAd(context);
            if(BuildConfig.DEBUG){
                iad.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            }else {
                iad.setAdUnitId(id);
            }

            iad.loadAd(new AdRequest.Builder().build());
            iad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (iad.isLoaded()) {
                        iad.show();
                    }

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The caller is told before the dialog is dismissed, both on close and on
                    // failure.
                    lisstenner.onFinish(true);
                    dialog.dismiss();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    lisstenner.onFinish(false);
                    dialog.dismiss();

                }
            });
        } else {
            // A failed roll reports false at once, the same value as a load failure.
            lisstenner.onFinish(false);
        }
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive size: 1080 px at density 2.75
     * gives 392 dp.
     */
    private static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
