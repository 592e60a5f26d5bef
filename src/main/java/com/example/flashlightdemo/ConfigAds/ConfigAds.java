/*
 * Holds the app's ad unit ids and a show flag as public mutable statics; callers read them
 * directly, as FbAdsUtils.showFBInter reads interFb in release builds.
 */
package com.example.flashlightdemo.ConfigAds;

public class ConfigAds {
    public static String bannerMainAdmod = "";
    public static String interMainAdmod = "";
    public static String bannerSettingAdmod = "";
    public static String interSettingAdmod = "";
    public static String fluryId ="";

    public static String bannerFb = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String interFb = "hehehe";
    public static String bannerFbSetting = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String interFbSetting = "YOUR_PLACEMENT_ID";

    public static boolean isShowAds = false;
}
