/*
 * Callback through which the ad helpers report an outcome, passing a boxed boolean.
 */
package com.example.flashlightdemo.listenner;

public interface AdsCallBackLisstenner {
    public void onFinish(Object object);
}
