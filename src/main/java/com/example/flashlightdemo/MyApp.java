/*
 * Application class that keeps a static Context and starts the ad, analytics and remote
 * configuration setup for the process. onCreate initialises the Audience Network SDK, then fetches
 * a JSON ad configuration asynchronously. A successful response fills the static ConfigAds fields,
 * may start Flurry, and posts a Test event on the default EventBus.
 */
package com.example.flashlightdemo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.flashlightdemo.ConfigAds.ConfigAds;
import com.example.flashlightdemo.ConfigAds.Test;
import com.example.flashlightdemo.utils.AdmodAdsUtils;
import com.example.flashlightdemo.utils.FbAdsUtils;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {
    /**
     * Holds the Application object, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        MyApp.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;

        AudienceNetworkAds.initialize(this);

        // Runs only while the first initialize call has not finished. Debug builds also turn on
        // SDK debugging and test mode.
        if (!AudienceNetworkAds.isInitialized(this)) {
            if (BuildConfig.DEBUG) {
                FacebookSdk.setIsDebugEnabled(true);
                AdSettings.turnOnSDKDebugger(this);

                // set testMode
                AdSettings.setTestMode(true);
            }

            AudienceNetworkAds
                    .buildInitSettings(MyApp.context)
                    .withInitListener(result -> {
                    })
                    .initialize();
        }

        AndroidNetworking.get("https://config.example/flash_app/main/flash_app_configads.json")

                .setPriority(Priority.LOW).build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing key throws JSONException, which keeps the fields assigned
                            // so far and leaves the rest, including isShowAds, unchanged.
                            JSONObject object = response.getJSONObject("ads");
                            ConfigAds.bannerSettingAdmod = object.getString("banner_setting");
                            ConfigAds.interSettingAdmod = object.getString("inter_setting");
                            ConfigAds.bannerMainAdmod = object.getString("banner_main");
                            ConfigAds.interMainAdmod = object.getString("inter_main");
                            ConfigAds.interFb = object.getString("fb_inter");
                            ConfigAds.bannerFb = object.getString("fb_banner");
                            ConfigAds.bannerFbSetting = object.getString("bannerFb_Setting");
                            ConfigAds.interFbSetting = object.getString("interFb_Setting");
                            ConfigAds.fluryId = object.getString("fluryId");
                            ConfigAds.isShowAds = object.getBoolean("isShowAds");
                            Log.e("tzcheckapp", "onResponse: ban event bus!");

                            if (!ConfigAds.fluryId.equals("")){
                                new FlurryAgent.Builder()
                                        .withLogEnabled(true)
                                        .build(MyApp.context, ConfigAds.fluryId);
                            }

                            // Posted last, so subscribers see every ConfigAds field already
                            // updated.
                            EventBus.getDefault().post(new Test(ConfigAds.bannerMainAdmod, ConfigAds.bannerFb));
                        } catch (JSONException e) {
                            Log.e("tzcheckapp", "onResponse: " + e.toString());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

        // Runs right after the request is queued, before its response, so it gets the ConfigAds
        // values from before this fetch.
        AdmodAdsUtils.initAdsSetting(ConfigAds.interSettingAdmod);
        FbAdsUtils.initInterSetting(ConfigAds.interFbSetting);


    }
}
