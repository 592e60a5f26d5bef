/*
 * Callbacks for completion, a time value, and initialization.
 */
package com.example.flashlightdemo;

public interface CallBack {
    void callBackDone();
    void callBackTime(int time);
    void init();
}
