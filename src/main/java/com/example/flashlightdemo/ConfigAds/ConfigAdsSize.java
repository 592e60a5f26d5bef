/*
 * Size keys that the ad helpers match by string equality.
 */
package com.example.flashlightdemo.ConfigAds;

public class ConfigAdsSize {
    public static String MEDIUM_RECTANGLE = "MEDIUM_RECTANGLE";
    public static String BANNER = "BANNER";
}
