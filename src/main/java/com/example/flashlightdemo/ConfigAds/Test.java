/*
 * Mutable holder for two banner id strings, one per ad network, with plain getters and setters.
 */
package com.example.flashlightdemo.ConfigAds;

public class Test {
    String bannerAdmodMain;
    String bannerFbMain;

    /**
     * Stores both values as given, with no checks, so a null passes straight through to the
     * getters.
     */
    public Test(String bannerAdmodMain, String bannerFbMain) {
        this.bannerAdmodMain = bannerAdmodMain;
        this.bannerFbMain = bannerFbMain;
    }

    public String getBannerAdmodMain() {
        return bannerAdmodMain;
    }

    public void setBannerAdmodMain(String bannerAdmodMain) {
        this.bannerAdmodMain = bannerAdmodMain;
    }

    public String getBannerFbMain() {
        return bannerFbMain;
    }

    public void setBannerFbMain(String bannerFbMain) {
        this.bannerFbMain = bannerFbMain;
    }
}
