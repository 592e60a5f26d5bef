/*
 * Settings screen whose switches and buttons share one click-sound MediaPlayer. The sound switch
 * sets MainActivity.CheckMucsic and the static Checked flag, and the auto switch sets the static
 * CheckedAuto flag. Each value is also saved as JSON through SharedPrefsUtils. With ads on, a
 * switch change takes effect only after the ad callbacks finish, and the banner area tries a
 * Facebook ad before an AdMob one.
 */
package com.example.flashlightdemo;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.example.flashlightdemo.ConfigAds.ConfigAds;
import com.example.flashlightdemo.ConfigAds.ConfigAdsSize;
import com.example.flashlightdemo.listenner.AdsCallBackLisstenner;
import com.example.flashlightdemo.utils.AdmodAdsUtils;
import com.example.flashlightdemo.utils.FbAdsUtils;

public class MainSetting extends AppCompatActivity {

    ImageView iv_backst;
    LinearLayout ll_rate, ll_share;
    Switch sw_sound, sw_ON;
    /**
     * Static and assigned only by swOn_fun and swSound_fun in this class. The values are saved
     * under CHECKEDAUTO and CHECKED.
     */
    public static boolean CheckedAuto = false;
    public static boolean Checked = false;
    private MediaPlayer mySong;

    private RelativeLayout rlAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_setting);
        anhXa();
        suKien();
        // Created after suKien, which is fine because the handlers read mySong only when clicked,
        // after onCreate has finished.
        mySong = MediaPlayer.create(this, R.raw.on);

        rlAds = findViewById(R.id.rlAdsMainSetting);

        if (ConfigAds.isShowAds) {
            // The Facebook request uses a medium rectangle, and the AdMob banner used on a false
            // result has BANNER size and the main-screen unit id.
            FbAdsUtils.showBanner(rlAds, ConfigAds.bannerFb, ConfigAdsSize.MEDIUM_RECTANGLE, new AdsCallBackLisstenner() {
                @Override
                public void onFinish(Object object) {
                    if (!(Boolean) object) {
                        AdmodAdsUtils.showBanner(ConfigAds.bannerMainAdmod, MainSetting.this, rlAds, ConfigAdsSize.BANNER, new AdsCallBackLisstenner() {
                            @Override
                            public void onFinish(Object object) {
                                Log.e("tzcheckapp", "onFinish: load admod banner mainac" + object);
                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mySong.release();
    }

    private void anhXa() {
        iv_backst = findViewById(R.id.iv_backst);
        sw_sound = findViewById(R.id.sw_sound);
        sw_ON = findViewById(R.id.sw_ON);
        ll_rate = findViewById(R.id.ll_rate);
        ll_share = findViewById(R.id.ll_share);
    }

    private void suKien() {

        iv_backst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.CheckMucsic) {
                    mySong.start();
                } else {
                    if (mySong.isPlaying()) {
                        mySong.pause();
                        mySong.seekTo(0);
                    }
                }
                IntentUtils.goBack(MainSetting.this);
            }
        });

        // Set before the listener is attached, so this initial state skips the ad and save path.
        sw_sound.setChecked(MainActivity.CheckMucsic);
        sw_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                // isChecked is final so the ad callbacks can still read it. With ads on, the
                // setting is applied only inside those callbacks.
                if (ConfigAds.isShowAds) {
                    FbAdsUtils.showFBInter(MainSetting.this, 30, object -> {
                        if (!(Boolean) object) {
                            AdmodAdsUtils.showInter(ConfigAds.interMainAdmod, MainSetting.this, 30, new AdsCallBackLisstenner() {
                                @Override
                                public void onFinish(Object object) {
                                    swSound_fun(isChecked);
                                }
                            });
                        } else {
                            swSound_fun(isChecked);
                        }
                    });
                } else {
                    swSound_fun(isChecked);
                }
            }
        });

        // Starts from MainActivity.CheckAutoOn, but changes go to CheckedAuto through swOn_fun.
        sw_ON.setChecked(MainActivity.CheckAutoOn);
        sw_ON.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                if (ConfigAds.isShowAds) {
                    FbAdsUtils.showFBInter(MainSetting.this, 30, object -> {
                        if (!(Boolean) object) {
                            AdmodAdsUtils.showInter(ConfigAds.interMainAdmod, MainSetting.this, 30, new AdsCallBackLisstenner() {
                                @Override
                                public void onFinish(Object object) {
                                    swOn_fun(isChecked);
                                }
                            });
                        } else {
                            swOn_fun(isChecked);
                        }
                    });
                } else {
                    swOn_fun(isChecked);
                }
            }
        });

        // Rate and share only play or stop the click sound.
        ll_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.CheckMucsic) {
                    mySong.start();
                } else {
                    if (mySong.isPlaying()) {
                        mySong.pause();
                        mySong.seekTo(0);
                    }

                }
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.CheckMucsic) {
                    mySong.start();
                } else {
                    if (mySong.isPlaying()) {
                        mySong.pause();
                        mySong.seekTo(0);
                    }
                }
            }
        });
    }

    /**
     * Stores the new value before the sound check, so switching on plays the click at once.
     * Example: false sets both flags false, pauses and rewinds, then saves the JSON form of false
     * under CHECKED.
     */
    void swSound_fun(boolean isChecked) {
        Checked = isChecked;
        MainActivity.CheckMucsic = isChecked;

        if (MainActivity.CheckMucsic) {
            mySong.start();
        } else {
            if (mySong.isPlaying()) {
                mySong.pause();
                mySong.seekTo(0);
            }

        }

        Log.e("alo", "biến Checked " + Checked);

        SharedPrefsUtils.getInstance(this).putString("CHECKED", JsonUtils.toJson(Checked));
    }


    /**
     * Unlike swSound_fun, the sound follows the current CheckMucsic value. Then CheckedAuto is set
     * and saved under CHECKEDAUTO.
     */
    final void swOn_fun(boolean isChecked) {
        if (MainActivity.CheckMucsic) {
            mySong.start();
        } else {
            if (mySong.isPlaying()) {
                mySong.pause();
                mySong.seekTo(0);
            }

        }
        CheckedAuto = isChecked;
        Log.e("alo", "biến CheckedAuto " + CheckedAuto);

        SharedPrefsUtils.getInstance(this).putString("CHECKEDAUTO", JsonUtils.toJson(CheckedAuto));
    }











}
