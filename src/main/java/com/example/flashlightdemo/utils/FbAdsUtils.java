/*
 * Wraps the Facebook ads SDK banner and interstitial calls in the same way as AdmodAdsUtils,
 * reporting each outcome as true or false through AdsCallBackLisstenner. showBanner adds an AdView
 * to the caller's group and loads it. showFBInter rolls a chance, shows a progress dialog, loads
 * an interstitial and shows it once it loads. initInterSetting and getInterstitialAdSetting keep a
 * preloaded interstitial in a static field.
 */
package com.example.flashlightdemo.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.example.flashlightdemo.BuildConfig;
import com.example.flashlightdemo.ConfigAds.ConfigAds;
import com.example.flashlightdemo.ConfigAds.ConfigAdsSize;
import com.example.flashlightdemo.MyApp;
import com.example.flashlightdemo.listenner.AdsCallBackLisstenner;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Random;

public class FbAdsUtils {
    private static String TAG = "tzcheckapp";


    /**
     * Here BANNER maps to the 50 dp strip and any other key, MEDIUM_RECTANGLE included, to the 250
     * dp rectangle; unlike the Admob helper, the id is used as given in every build and the
     * group's visibility is left alone.
     */
    public static void showBanner(ViewGroup group,String id,String sizeBanner, AdsCallBackLisstenner lisstenner){
        AdView adView = new AdView(group.getContext(), id, sizeBanner.equals(ConfigAdsSize.BANNER)? AdSize.BANNER_HEIGHT_50 : AdSize.RECTANGLE_HEIGHT_250);
        // The view is attached before loading, so it stays in the group even if the load fails.
        group.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: load banner fb: "+ adError.getErrorMessage() );
                lisstenner.onFinish(false);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                lisstenner.onFinish(true);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The listener is attached through the load config; only onError and onAdLoaded reach the
        // caller.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

    }



    /**
     * Preloaded interstitial shared across calls; it is null until initInterSetting runs, and each
     * call replaces it with a new ad built on the application context.
     */
    static InterstitialAd interstitialAdSetting;
    public static void initInterSetting(String placementIdInter) {

        if(BuildConfig.DEBUG){
            interstitialAdSetting = new InterstitialAd(MyApp.getContext(), placementIdInter);
        }else {
            interstitialAdSetting = new InterstitialAd(MyApp.getContext(), placementIdInter );
        }
        interstitialAdSetting.loadAd();
    }
    public static InterstitialAd getInterstitialAdSetting() {
        return interstitialAdSetting;
    }

    /**
     * Same odds as AdmodAdsUtils.showInter: nextInt(100) is 0–99, so xacSuat=30 passes 31 times in
     * 100. Below, the ad uses the application context while the dialog uses the given context.
     */
    public static void showFBInter(Context context,int xacSuat,AdsCallBackLisstenner lisstenner){
        Random rd = new Random();
        if (rd.nextInt(100) <= xacSuat) {
            // The non-cancelable dialog covers the wait and is dismissed on dismissal or on a load
            // error.
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Loadding...");
            dialog.setCancelable(false);
            dialog.show();

            InterstitialAd interstitialAd ;

            // DEBUG is this app's build flag. Release builds use ConfigAds.interFb.
            if(BuildConfig.DEBUG){
                interstitialAd = new InterstitialAd(MyApp.getContext(), "YOUR_PLACEMENT_ID");
            }else {
                interstitialAd = new InterstitialAd(MyApp.getContext(), ConfigAds.interFb );
            }

            // onAdLoaded shows the ad at once; after that a click or the dismissal reports true,
            // and a load error reports false.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                // A click and the later dismissal both end the ad step; the caller hears it once.
                boolean finished;

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (!finished) {
                        finished = true;
                        lisstenner.onFinish(true);
                    }
                    dialog.dismiss();
                    Log.e(TAG, "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    // A load error reports false and closes the dialog.
                    lisstenner.onFinish(false);
                    dialog.dismiss();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // A click reports true while the ad may still be on screen, so the caller can
                    // move on before the dismissal.
                    if (!finished) {
                        finished = true;
                        lisstenner.onFinish(true);
                    }
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            // A failed roll reports false at once and shows no dialog.
            lisstenner.onFinish(false);
        }
    }




 }
