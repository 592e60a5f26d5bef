/*
 * Counts ticks on a java.util.Timer thread and hands them to a CallBack on the main looper;
 * timeInterver cancels any running timer, calls init, resets the static counter and ticks every
 * time milliseconds from zero delay.
 */
package com.example.flashlightdemo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtils {
    static Timer myTimer;
    static TimerTask doThis;
    static int i;

    public static void doneTime(){
        if (myTimer != null) myTimer.cancel();
    }
    static Handler handler = new Handler(Looper.getMainLooper());
    public static void timeInterver(final int max,int time, CallBack callBack){
        doneTime();
        callBack.init();
        i =0;
        myTimer = new Timer();
        doThis = new TimerTask() {
            @Override
            public void run() {
                i++;
                final int tick = i;
                Log.e("TIME", i +"");

                // With max=3, tick 3 cancels the timer and posts callBackDone ahead of
                // callBackTime(3).
                if(i >=max){
                    doneTime();
                    handler.post(() -> {
                        callBack.callBackDone();
                    });
                }
                handler.post(() -> {
                    callBack.callBackTime(tick);
                });

            }
        };
        myTimer.scheduleAtFixedRate(doThis,0,time);

    }
}
