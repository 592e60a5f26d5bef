/*
 * Splash screen that waits two seconds, then opens MainActivity directly when ConfigAds.isShowAds
 * is false. When it is true, showAds fills a progress bar with a Timer until a random target is
 * reached. It then tries the FbAdsUtils interstitial and, when that reports false, the AdMob
 * interstitial. Each branch of that callback ends by starting MainActivity and finishing this
 * activity, so the splash leaves the back stack.
 */
package com.example.flashlightdemo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.example.flashlightdemo.ConfigAds.ConfigAds;
import com.example.flashlightdemo.listenner.AdsCallBackLisstenner;
import com.example.flashlightdemo.utils.AdmodAdsUtils;
import com.example.flashlightdemo.utils.FbAdsUtils;
import com.google.android.gms.ads.AdListener;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainBegain extends AppCompatActivity {

    Timer timer;
    ProgressBar progresThoiGian;
    int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_begain);
        timer = new Timer();
        progresThoiGian = findViewById(R.id.progresThoiGian);
        // The no-argument Handler uses the current thread's looper, so this block runs on the main
        // thread 2000 ms after onCreate.
        new Handler().postDelayed(() -> {
            if (ConfigAds.isShowAds) {
                showAds();

            } else {
                startActivity(new Intent(MainBegain.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    void showAds() {
        Random random = new Random();
        // Target is 40 to 79. With steps of 2 every 100 ms starting at once, 40 is reached on the
        // 20th tick (about 2 s), and 79 needs progress 80 on the 40th tick (about 3.9 s).
        int nextInt = random.nextInt(40) + 40;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                progress = progress + 2;
                if (progress >= nextInt) {
                    // Cancelling from inside the task stops later ticks, so the ad step is posted
                    // only once. The current run still completes and sets the final progress
                    // below.
                    timer.cancel();
                    runOnUiThread(() -> {
                        FbAdsUtils.showFBInter(MainBegain.this, 100, new AdsCallBackLisstenner() {
                            @Override
                            public void onFinish(Object o) {
                                boolean fbInterClosed = (boolean) o;
                                // false falls back to the AdMob interstitial, which opens
                                // MainActivity when it is closed, or at once when it has not
                                // loaded. true opens MainActivity at once.
                                if (!fbInterClosed) {
                                    if (AdmodAdsUtils.getInterSetting().isLoaded()) {
                                        AdmodAdsUtils.getInterSetting().show();
                                        AdmodAdsUtils.getInterSetting().setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                                Log.e("tzcheckapp", "onAdClosed: on Ad close()" );
                                                startActivity(new Intent(MainBegain.this, MainActivity.class));
                                                finish();
                                            }
                                        });
                                    } else {
                                        startActivity(new Intent(MainBegain.this, MainActivity.class));
                                        finish();
                                    }
                                } else {
                                    startActivity(new Intent(MainBegain.this, MainActivity.class));
                                    finish();
                                }
                            }
                        });
                    });
                }
                progresThoiGian.setProgress(progress);
                Log.i("tag", "A Kiss every 5 seconds");
            }
        }, 0, 100);
    }

}
