/*
 * Works like TimerUtils but has its own static timer and counter and a fixed 80 ms period, so the
 * two run independently; each tick posts callBackTime to the main looper, and tick max first posts
 * callBackDone.
 */
package com.example.flashlightdemo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtilsBegin {
    static Timer myTimer;
    static TimerTask doThis;
    static int i;

    public static void doneTime(){
        if (myTimer != null) myTimer.cancel();
    }
    static Handler handler = new Handler(Looper.getMainLooper());
    public static void timeInterver(final int max, CallBack callBack){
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

                if(i >=max){
                    doneTime();
                    handler.post(() -> {
                        callBack.callBackDone();
                    });
                }
                // The posted task hands on the count of this tick, taken when it is posted.
                handler.post(() -> {
                    callBack.callBackTime(tick);
                });

            }
        };
        // With max=10, ticks fall at 0, 80, …, 720 ms, so the done callback is posted about 720 ms
        // after the call.
        myTimer.scheduleAtFixedRate(doThis,0,80);

    }
}
