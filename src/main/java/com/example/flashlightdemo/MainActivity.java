/*
 * Runs the app's main flashlight screen: a switch lights the camera torch steadily or blinking, a
 * slider picks the blink interval, a compass dial follows the orientation sensor, and three
 * buttons open other screens behind interstitial ads. Mode state sits in public static fields
 * (Flash, progressCapNhat, blinkDelay, CheckMucsic) shared by the click, slider and timer
 * callbacks. Other screens publish their choices through their own static fields, and
 * onActivityResult copies those values back when they return. Each user action either starts or
 * rewinds a short click sound, depending on the saved sound setting.
 */
package com.example.flashlightdemo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.example.flashlightdemo.ConfigAds.ConfigAds;
import com.example.flashlightdemo.ConfigAds.ConfigAdsSize;
import com.example.flashlightdemo.ConfigAds.Test;
import com.example.flashlightdemo.listenner.AdsCallBackLisstenner;
import com.example.flashlightdemo.utils.AdmodAdsUtils;
import com.example.flashlightdemo.utils.FbAdsUtils;
import com.example.flashlightdemo.utils.ShowRateAppUtils;
import com.google.gson.reflect.TypeToken;
import com.mohammedalaa.seekbar.OnRangeSeekBarChangeListener;
import com.mohammedalaa.seekbar.RangeSeekBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SensorEventListener itself so onResume can register the activity directly and
 * onSensorChanged can drive the compass; most mode state is static, so it outlives a single
 * instance and other screens can read it.
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Taken from PackageManager's camera-flash feature in onCreate and again after the camera
     * permission is granted; while it is false, btnFlashLightFun shows a toast instead of
     * toggling.
     */
    public static boolean hasCameraFlash;
    ImageView image, btnFlashLight;

    LinearLayout ll_camera, ll_setting;
    LinearLayout ll_main;
    TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_SOS, tv_SosView;
    /**
     * Request code passed to requestPermissions in onCreate and matched in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 123;
    /**
     * Overwritten from MainFlashCam.flashOn each time a launched screen returns.
     */
    public static boolean FlashCamera = true;
    /**
     * Inverted torch flag: false means the torch is lit or blinking and the switch shows its on
     * image, true means off. btnFlashLightFun decides on this value, and every path that lights
     * the torch or starts blinking sets it to false.
     */
    public static boolean Flash = true;
    /**
     * Click-sound setting, read from preferences in onCreate and refreshed from
     * MainSetting.Checked on return; every handler that plays mySong checks it first.
     */
    public static boolean CheckMucsic;
    private MediaPlayer mySong;
    /**
     * Auto-on setting; when true at startup the torch is lit before any touch.
     */
    public static boolean CheckAutoOn;
    TextView tvHeading;
    ImageView iv_MainBackground;
    /**
     * Container the banner is loaded into, either by FbAdsUtils or by the AdmodAdsUtils fallback.
     */
    private RelativeLayout rlAds;

    //xu ly ranger
    public static int progress = 4;
    /**
     * Slider position that picks the mode: 4 means steady light, any other value means blinking.
     * It is written only when a drag ends, so the default of 4 starts the app in steady mode.
     */
    public static int progressCapNhat = 4;
    /**
     * Blink interval in milliseconds handed to TimerUtils.timeInterver. Only onProgressChanged
     * assigns it, so SOS uses the default 1000 until the slider has moved.
     */
    public static int blinkDelay = 1000;// thay the ham delay
    private SensorManager mSensorManager;
    /**
     * Angle the compass image was left at by the previous animation. It is stored negated so that
     * the next animation starts where the last one ended.
     */
    private float currentDegree = 0f;
    RangeSeekBarView rangeSeekBar;

    //xu ly nhay
    private boolean SOS = true;

    /**
     * Order matters here: anhXa binds the views before the saved settings touch the slider and
     * switch, and suKien attaches the listeners last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rlAds = findViewById(R.id.rlMainAds);
        // Paired with unregister in onDestroy. EventBus rejects a class that has no @Subscribe
        // method, which is why onMessageEvent exists.
        EventBus.getDefault().register(this);
        Log.e("tzcheckapp", "onCreate: " + ConfigAds.isShowAds);
        // Banner fallback: FbAdsUtils reports success as a Boolean in onFinish, and only on
        // failure is an AdmodAdsUtils banner loaded into the same container.
        if (ConfigAds.isShowAds) {
            FbAdsUtils.showBanner(rlAds, ConfigAds.bannerFb, ConfigAdsSize.BANNER, new AdsCallBackLisstenner() {
                @Override
                public void onFinish(Object o) {
                    boolean isLoadSuccess = (boolean) o;
                    if (!isLoadSuccess) {
                        AdmodAdsUtils.showBanner(ConfigAds.bannerMainAdmod, MainActivity.this, rlAds, ConfigAdsSize.BANNER, new AdsCallBackLisstenner() {
                            @Override
                            public void onFinish(Object o) {
                                Log.e("tzcheckapp", "onFinish: load admod banner mainac" + o);
                            }
                        });
                    }

                }
            });
        }

        anhXa();
        // Boolean.parseBoolean returns true only for "true", ignoring case, so a missing
        // preference reads as false. Both flags are then mirrored into MainSetting so that screen
        // opens with the saved values.
        CheckMucsic = Boolean.parseBoolean(SharedPrefsUtils.getInstance(MainActivity.this).getString("CHECKED"));
        //Boolean.parseBoolean lấy ra kiểu boolean
        Log.e("alo", "biến check lấy từ lưu CheckMucsic " + CheckMucsic);
        CheckAutoOn = Boolean.parseBoolean(SharedPrefsUtils.getInstance(MainActivity.this).getString("CHECKEDAUTO"));
        Log.e("alo", "biến check lấy từ lưu CheckAutoOn " + CheckAutoOn);
        MainSetting.Checked = CheckMucsic;
        MainSetting.CheckedAuto = CheckAutoOn;
        // The slider is positioned before suKien attaches its listener, so this call cannot set
        // off the blink or steady logic.
        rangeSeekBar.setCurrentValue(progressCapNhat); // lưu để khi vào lại điểm bắt đầu vẫn giữ vẫn trí
        Log.e("alo", "biến check lấy từ lưu progressCapNhat " + progressCapNhat);
        // Auto-on lights the torch steadily whatever the slider position is, and it clears Flash
        // so the next press of the switch turns the torch off.
        if (CheckAutoOn == true) {
            flashLightOn();
            Flash = false;
            btnFlashLight.setImageResource(R.drawable.switch_on);
        }
        // Only the manager is fetched here; the listener is registered in onResume and removed in
        // onPause.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Sound played by the switch, slider, SOS and navigation handlers; it is released in
        // onDestroy.
        mySong = MediaPlayer.create(this, R.raw.on);
        // The answer arrives later in onRequestPermissionsResult. The check that follows reports
        // only whether the hardware has a flash, not whether permission was granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        hasCameraFlash = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
        ArrayList<BackGround> dataSharePreferencess = new ArrayList<>();
        // The stored value is a JSON array of BackGround, and the first entry with check set
        // supplies MainChooseBackgruond.anh. With no stored data, or with no checked entry, the
        // static keeps the value it already had.
        String data = SharedPrefsUtils.getInstance(MainActivity.this).getString(Constance.ANHNEN);

        if (data == null || data.equals("")) {

        } else {

            dataSharePreferencess = (ArrayList<BackGround>) JsonUtils.fromJson(data, new TypeToken<List<BackGround>>() {
            }.getType());
            for (BackGround backGround : dataSharePreferencess) {
                if (backGround.check == true) {
                    MainChooseBackgruond.anh = backGround.anhNen;
                    break;
                }
            }
        }
        ll_main = findViewById(R.id.ll_main);
        // The drawable id comes from a static field, so onActivityResult can repaint the
        // background from the same value after the chooser screen returns.
        ll_main.setBackgroundResource(MainChooseBackgruond.anh);//lưu nền là MainChooseBackgruond.anh là 1 biến toàn cục
        suKien();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mySong must not be started or paused after this call.
        mySong.release();
    }

    /**
     * Binds every view field; it must run before any code that calls methods on them.
     */
    private void anhXa() {

        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);
        tv_7 = findViewById(R.id.tv_7);
        tv_8 = findViewById(R.id.tv_8);
        tv_SosView = findViewById(R.id.tv_SosView);
        tv_SOS = findViewById(R.id.tv_SOS);
        btnFlashLight = findViewById(R.id.btnFlashLightToggle);
        iv_MainBackground = findViewById(R.id.iv_MainBackground);
        tvHeading = findViewById(R.id.tvHeading);
        ll_camera = findViewById(R.id.ll_camera);
        ll_setting = findViewById(R.id.ll_setting);
        image = findViewById(R.id.imageViewCompass);
        rangeSeekBar = findViewById(R.id.range_seekbar);

    }


    /**
     * Attaches every click and slider listener; it runs at the end of onCreate, after the views
     * are bound and the settings are loaded.
     */
    private void suKien() {

        // The switch and all three navigation handlers share one pattern. With ads enabled, try a
        // FbAdsUtils interstitial; if it reports failure, try an AdmodAdsUtils interstitial and
        // run the action from its onFinish, otherwise run the action directly. With ads disabled,
        // the action runs at once.
        btnFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConfigAds.isShowAds) {
                    FbAdsUtils.showFBInter(MainActivity.this, 30, o -> {
                        boolean isLoadSuccess = (boolean) o;
                        if (!isLoadSuccess) {
                            AdmodAdsUtils.showInter(ConfigAds.interMainAdmod, MainActivity.this, 30, new AdsCallBackLisstenner() {
                                @Override
                                public void onFinish(Object o) {
                                    btnFlashLightFun();
                                }
                            });
                        } else {
                            btnFlashLightFun();
                        }
                    });
                } else {
                    btnFlashLightFun();
                }

            }
        });

        //xử lý rangek
        Log.e("aaaa", "giá trị" + progress);
        rangeSeekBar.setOnRangeSeekBarViewChangeListener(new OnRangeSeekBarChangeListener() {


            // The progressCapNhat parameter shadows the static field; the static changes only in
            // onStopTrackingTouch. Each change plays or stops the sound, shows the switch as on
            // and clears Flash, then picks an interval and colours the labels.
            @Override
            public void onProgressChanged(RangeSeekBarView seekBar, int progressCapNhat, boolean fromUser) {

                if (CheckMucsic) {
                    mySong.start();

                } else {
                    if (mySong.isPlaying()) {
                        mySong.pause();
                        mySong.seekTo(0);
                    }
                }
                btnFlashLight.setImageResource(R.drawable.switch_on);

                Flash = false;
                Log.e("all", "click proget" + Flash);
                // Slider position to blink interval in ms: 0→150, 1→100, 2→50, 3→700, 5→500,
                // 6→400, 7→300, 8→200. The matching label turns red. Position 3 leaves every label
                // black, and only 0 also colours tv_SosView red.
                tv_SosView.setTextColor(getColor(R.color.colorbBlack));
                if (progressCapNhat == 0) {
                    blinkDelay = 150;
                    tv_1.setTextColor(getColor(R.color.colorbBlack));
                    tv_2.setTextColor(getColor(R.color.colorbBlack));
                    tv_3.setTextColor(getColor(R.color.colorbBlack));
                    tv_4.setTextColor(getColor(R.color.colorbBlack));
                    tv_5.setTextColor(getColor(R.color.colorbBlack));
                    tv_6.setTextColor(getColor(R.color.colorRED));
                    tv_7.setTextColor(getColor(R.color.colorbBlack));
                    tv_8.setTextColor(getColor(R.color.colorbBlack));
                    tv_SosView.setTextColor(getColor(R.color.colorRED));

                }
                if (progressCapNhat == 1) {
                    blinkDelay = 100;
                    tv_1.setTextColor(getColor(R.color.colorbBlack));
                    tv_2.setTextColor(getColor(R.color.colorbBlack));
                    tv_3.setTextColor(getColor(R.color.colorbBlack));
                    tv_4.setTextColor(getColor(R.color.colorbBlack));
                    tv_5.setTextColor(getColor(R.color.colorbBlack));
                    tv_6.setTextColor(getColor(R.color.colorbBlack));
                    tv_7.setTextColor(getColor(R.color.colorRED));
                    tv_8.setTextColor(getColor(R.color.colorbBlack));

                }
                if (progressCapNhat == 2) {
                    blinkDelay = 50;
                    tv_1.setTextColor(getColor(R.color.colorbBlack));
                    tv_2.setTextColor(getColor(R.color.colorbBlack));
                    tv_3.setTextColor(getColor(R.color.colorbBlack));
                    tv_4.setTextColor(getColor(R.color.colorbBlack));
                    tv_5.setTextColor(getColor(R.color.colorbBlack));
                    tv_6.setTextColor(getColor(R.color.colorbBlack));
                    tv_7.setTextColor(getColor(R.color.colorbBlack));
                    tv_8.setTextColor(getColor(R.color.colorRED));

                }
                if (progressCapNhat == 3) {
                    blinkDelay = 700;
                    tv_1.setTextColor(getColor(R.color.colorbBlack));
                    tv_2.setTextColor(getColor(R.color.colorbBlack));
                    tv_3.setTextColor(getColor(R.color.colorbBlack));
                    tv_4.setTextColor(getColor(R.color.colorbBlack));
                    tv_5.setTextColor(getColor(R.color.colorbBlack));
                    tv_6.setTextColor(getColor(R.color.colorbBlack));
                    tv_7.setTextColor(getColor(R.color.colorbBlack));
                    tv_8.setTextColor(getColor(R.color.colorbBlack));
                }
                if (progressCapNhat == 5) {
                    blinkDelay = 500;
                    tv_1.setTextColor(getColor(R.color.colorbBlack));
                    tv_2.setTextColor(getColor(R.color.colorRED));
                    tv_3.setTextColor(getColor(R.color.colorbBlack));
                    tv_4.setTextColor(getColor(R.color.colorbBlack));
                    tv_5.setTextColor(getColor(R.color.colorbBlack));
                    tv_6.setTextColor(getColor(R.color.colorbBlack));
                    tv_7.setTextColor(getColor(R.color.colorbBlack));
                    tv_8.setTextColor(getColor(R.color.colorbBlack));

                }
                if (progressCapNhat == 6) {
                    blinkDelay = 400;
                    tv_1.setTextColor(getColor(R.color.colorbBlack));
                    tv_2.setTextColor(getColor(R.color.colorbBlack));
                    tv_3.setTextColor(getColor(R.color.colorRED));
                    tv_4.setTextColor(getColor(R.color.colorbBlack));
                    tv_5.setTextColor(getColor(R.color.colorbBlack));
                    tv_6.setTextColor(getColor(R.color.colorbBlack));
                    tv_7.setTextColor(getColor(R.color.colorbBlack));
                    tv_8.setTextColor(getColor(R.color.colorbBlack));
                }
                if (progressCapNhat == 7) {
                    blinkDelay = 300;
                    tv_1.setTextColor(getColor(R.color.colorbBlack));
                    tv_2.setTextColor(getColor(R.color.colorbBlack));
                    tv_3.setTextColor(getColor(R.color.colorbBlack));
                    tv_4.setTextColor(getColor(R.color.colorRED));
                    tv_5.setTextColor(getColor(R.color.colorbBlack));
                    tv_6.setTextColor(getColor(R.color.colorbBlack));
                    tv_7.setTextColor(getColor(R.color.colorbBlack));
                    tv_8.setTextColor(getColor(R.color.colorbBlack));
                }
                if (progressCapNhat == 8) {
                    blinkDelay = 200;
                    tv_1.setTextColor(getColor(R.color.colorbBlack));
                    tv_2.setTextColor(getColor(R.color.colorbBlack));
                    tv_3.setTextColor(getColor(R.color.colorbBlack));
                    tv_4.setTextColor(getColor(R.color.colorbBlack));
                    tv_5.setTextColor(getColor(R.color.colorRED));
                    tv_6.setTextColor(getColor(R.color.colorbBlack));
                    tv_7.setTextColor(getColor(R.color.colorbBlack));
                    tv_8.setTextColor(getColor(R.color.colorbBlack));
                }

                // Position 4 is steady mode: 300 ms later the torch is turned off,
                // TimerUtils.doneTime is called, the torch is turned back on and Flash is cleared,
                // while tv_1 turns green at once. Every other position takes the else branch.
                if (progressCapNhat == 4) {
                    // Handler() binds to the Looper of the thread that creates it, here the main
                    // thread, so the Runnable runs on the UI thread.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flashLightOff();
                            Log.e("tag", "This'll run 300 milliseconds later");
                            TimerUtils.doneTime();
                            flashLightOn();
                            Flash = false;
                        }
                    }, 300);

                    btnFlashLight.setImageResource(R.drawable.switch_on);
                    tv_1.setTextColor(getColor(R.color.green));
                    tv_2.setTextColor(getColor(R.color.colorbBlack));
                    tv_3.setTextColor(getColor(R.color.colorbBlack));
                    tv_4.setTextColor(getColor(R.color.colorbBlack));
                    tv_5.setTextColor(getColor(R.color.colorbBlack));
                    tv_6.setTextColor(getColor(R.color.colorbBlack));
                    tv_7.setTextColor(getColor(R.color.colorbBlack));
                    tv_8.setTextColor(getColor(R.color.colorbBlack));
                } else {

                    TimerUtils.doneTime();

                    btnFlashLight.setImageResource(R.drawable.switch_on);
                    // Example: position 5 sets blinkDelay to 500, so timeInterver receives 10000
                    // and 500, and each callBackTime turns the torch on and then off. doneTime is
                    // called just before on every such change.
                    TimerUtils.timeInterver(10000, blinkDelay, new CallBack() {
                        @Override
                        public void init() {

                        }

                        @Override
                        public void callBackTime(int current) {
                            if (SOS = true) {
                                flashLightOn();
                                Log.e("aaa", "bật");
                                flashLightOff();
                                Log.e("aaa", "tắt");
                            }
                            Log.e("aaa", "trong");
                        }

                        @Override
                        public void callBackDone() {

                            Log.e("aaa", "ngoai");
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBarView seekBar, int progress) {

            }

            // When a drag ends, the final position becomes the static mode value that
            // btnFlashLightFun reads. It is also saved as JSON under "PROGRESSCAPNHAT".
            @Override
            public void onStopTrackingTouch(RangeSeekBarView seekBar, int getprogressCapNhat) {
                progressCapNhat = getprogressCapNhat;
                Log.e("xxxx", "biến progressCapNhat sau khi click" + progressCapNhat);
                SharedPrefsUtils.getInstance(MainActivity.this).putString("PROGRESSCAPNHAT", JsonUtils.toJson(progressCapNhat));

            }
        });
        // SOS starts blinking at whatever blinkDelay the slider last set (1000 if it never moved)
        // and changes neither the slider nor the labels.
        tv_SOS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //sang SOS
                Flash = false;
                Log.e("all", "click SOS BIẾN Flash" + Flash);
                if (CheckMucsic == true) {
                    mySong.start();

                } else {
                    if (mySong.isPlaying()) {
                        mySong.pause();
                        mySong.seekTo(0);
                    }
                }
                btnFlashLight.setImageResource(R.drawable.switch_on);
                // Same timer call as the slider's blink branch: 10000 and the current blinkDelay.
                TimerUtils.timeInterver(10000, blinkDelay, new CallBack() {
                    @Override
                    public void init() {

                    }

                    @Override
                    public void callBackTime(int current) {
                        if (SOS = true) {
                            flashLightOn();
                            flashLightOff();
                        } else {
                            flashLightOff();
                        }
                        Log.e("aaa", "trong");
                    }

                    @Override
                    public void callBackDone() {

                        Log.e("aaa", "ngoai");
                    }
                });
            }
        });
        // Opens MainFlashCam after the shared ad pattern.
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigAds.isShowAds) {
                    FbAdsUtils.showFBInter(MainActivity.this, 30, o -> {
                        boolean isLoadSuccess = (boolean) o;
                        if (!isLoadSuccess) {
                            AdmodAdsUtils.showInter(ConfigAds.interMainAdmod, MainActivity.this, 30, new AdsCallBackLisstenner() {
                                @Override
                                public void onFinish(Object o) {
                                    ll_cameraFun();
                                }
                            });
                        } else {
                            ll_cameraFun();
                        }
                    });
                } else {
                    ll_cameraFun();
                }
            }
        });
        // Opens MainSetting after the shared ad pattern.
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConfigAds.isShowAds) {
                    FbAdsUtils.showFBInter(MainActivity.this, 30, o -> {
                        boolean isLoadSuccess = (boolean) o;
                        if (!isLoadSuccess) {
                            AdmodAdsUtils.showInter(ConfigAds.interMainAdmod, MainActivity.this, 30, new AdsCallBackLisstenner() {
                                @Override
                                public void onFinish(Object o) {
                                    llSetingFun();
                                }
                            });
                        } else {
                            llSetingFun();
                        }
                    });
                } else {
                    llSetingFun();
                }
            }
        });

        // Opens the background chooser after the shared ad pattern.
        iv_MainBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigAds.isShowAds) {
                    FbAdsUtils.showFBInter(MainActivity.this, 30, o -> {
                        boolean isLoadSuccess = (boolean) o;
                        if (!isLoadSuccess) {
                            AdmodAdsUtils.showInter(ConfigAds.interMainAdmod, MainActivity.this, 30, new AdsCallBackLisstenner() {
                                @Override
                                public void onFinish(Object o) {
                                    iv_MainBackground();
                                }
                            });
                        } else {
                            iv_MainBackground();
                        }
                    });
                } else {
                    iv_MainBackground();
                }

            }
        });
    }

    //xử lý la bàn
    @Override
    protected void onResume() {
        super.onResume();
        // TYPE_ORIENTATION reports azimuth in values[0], and SENSOR_DELAY_GAME asks for frequent
        // updates. Registering here and unregistering in onPause limits updates to the time the
        // screen is in the foreground.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // to stop the listener and save battery
        mSensorManager.unregisterListener(this);
    }

    /**
     * Accuracy changes are ignored; only the heading is used.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Rounded to whole degrees but kept as a float, so the label shows one decimal, for
        // example "E 90.0º".
        float degree = Math.round(sensorEvent.values[0]);
        // rounding can yield 360, which still points north
        if (337.5 <= degree && degree <= 360 || 0 <= degree && degree < 22.5) {

            tvHeading.setText("N " + degree + "º");

        }

        // Eight 45° sectors centred on the compass points, each boundary belonging to the sector
        // above it. Example: 100 falls in 67.5 ≤ d < 112.5 and shows "E 100.0º"; because degree is
        // a whole number it never lands on a .5 boundary.
        if (22.5 <= degree && degree < 67.5) {
            tvHeading.setText("NE " + degree + "º");
        }
        if (67.5 <= degree && degree < 112.5) {
            tvHeading.setText("E " + degree + "º");
        }
        if (112.5 <= degree && degree < 157.5) {
            tvHeading.setText("SE " + degree + "º");
        }
        if (157.5 <= degree && degree < 202.5) {
            tvHeading.setText("S " + degree + "º");
        }
        if (202.5 <= degree && degree < 247.5) {
            tvHeading.setText("SW " + degree + "º");
        }
        if (247.5 <= degree && degree < 292.5) {
            tvHeading.setText("W " + degree + "º");
        }
        if (292.5 <= degree && degree < 337.5) {
            tvHeading.setText("NW " + degree + "º");
        }
        // Rotates the dial about its centre from the previous angle to -degree, so it turns
        // against the heading; for a heading of 90 the image ends at -90.
        RotateAnimation ra = new RotateAnimation(currentDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        ra.setDuration(210L);

        // Keeps the final rotation after the animation ends; without it the dial would jump back
        // to 0 between sensor updates.
        ra.setFillAfter(true);

        image.startAnimation(ra);
        // Saved so the next update animates from this angle rather than from 0.
        currentDegree = -degree;

    }


    /**
     * Lights the torch of the first id returned by getCameraIdList. setTorchMode needs API 23, so
     * on older versions nothing happens, and a CameraAccessException leaves the torch unchanged.
     */
    public void flashLightOn() {
        CameraManager mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            String mCameraId = mCameraManager.getCameraIdList()[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mCameraManager.setTorchMode(mCameraId, true);
            }
        } catch (CameraAccessException e) {
            // TODO handle the exception !
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty grantResults, as when the request is cancelled, counts as a denial: the switch
        // is disabled and a toast is shown.
        switch (requestCode) {
            case CAMERA_REQUEST:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    hasCameraFlash = getPackageManager().hasSystemFeature(
                            PackageManager.FEATURE_CAMERA_FLASH);

                } else {
                    btnFlashLight.setEnabled(false);
                    Toast.makeText(MainActivity.this, "Permission Denied for the Camera",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Re-reads the state other screens publish through static fields: the background id, the sound
     * and auto-on flags, and MainFlashCam.flashOn. Request and result codes are not inspected.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("xxx", "dữ liệu khi quay về từ màn hình khác");
        ll_main.setBackgroundResource(MainChooseBackgruond.anh);//khi quay về phải lấy cập nhật lại hình nền
        //lưu nhạc
        CheckMucsic = MainSetting.Checked; //lấy biến check từ màn hình Setting
        CheckAutoOn = MainSetting.CheckedAuto;
        Log.e("alo", "biến check trả về" + CheckMucsic);
        // Stops and rewinds any sound still playing, so the next start begins from the beginning.
        if (mySong.isPlaying()) {
            mySong.pause();
            mySong.seekTo(0);
        }
        //Flashoff
        FlashCamera = MainFlashCam.flashOn;
        Log.e("asas", "giá trị Flash nhận về" + FlashCamera);
    }

    /**
     * Switch action. It first stops any timer and turns the torch off, then turns it off for good
     * or relights it according to Flash and the slider mode, and finally plays or stops the click
     * sound.
     */
    void btnFlashLightFun() {


        Log.e("all", "click on Flash " + Flash);

        // SOS is cleared and then tested, so the doneTime and torch-off step runs on every press,
        // before the on/off decision.
        SOS = false;
        Log.e("all", "click on SOS  " + SOS);
        if (SOS != true) {
            TimerUtils.doneTime();
            flashLightOff();

        }

        if (hasCameraFlash) {// biến dùng kiểm tra trong thể và phần mềm có dung đèn hay không

            // Flash false means the torch is lit, so this press turns it off and shows the off
            // image; otherwise it lights the torch according to the mode.
            if (Flash == false) {
                flashLightOff();
                btnFlashLight.setImageResource(R.drawable.switch_off);
                Flash = true;

            }
            //xử lý bật
            else {
                // Blinking mode: here timeInterver receives 1000 rather than the 10000 used by the
                // slider and SOS, together with the current blinkDelay.
                if (progressCapNhat != 4) {
                    btnFlashLight.setImageResource(R.drawable.switch_on);
                    Flash = false;
                    TimerUtils.timeInterver(1000, blinkDelay, new CallBack()

                    {
                        @Override
                        public void init() {

                        }

                        @Override
                        public void callBackTime(int current) {
                            if (SOS = true) {
                                flashLightOn();
                                flashLightOff();
                            } else {
                                flashLightOff();
                            }
                            Log.e("aaa", "trong");
                        }

                        @Override
                        public void callBackDone() {

                            Log.e("aaa", "ngoai");
                        }
                    });
                }
                else if (progressCapNhat == 4) {

                    // Steady mode: doneTime is called first, then the torch is lit and Flash is
                    // cleared so the next press turns it off.
                    TimerUtils.doneTime();
                    Log.e("xxxx", "progress = " + progress);
                    flashLightOn();
                    Flash = false;

                    btnFlashLight.setImageResource(R.drawable.switch_on);
                }


            }
        } else {
            // Reached when the device reports no camera flash; Flash and the switch image stay as
            // they were.
            Toast.makeText(MainActivity.this, "No flash available on your device",

                    Toast.LENGTH_SHORT).show();
        }
        // The sound is handled after the torch change, whichever branch ran.
        if (CheckMucsic == true) {
            mySong.start();
        } else {
            if (mySong.isPlaying()) {
                mySong.pause();
                mySong.seekTo(0);
            }
        }

    }

    /**
     * Counterpart of flashLightOn, using the same first camera id; a CameraAccessException leaves
     * the torch as it was.
     */
    private void flashLightOff() {
        CameraManager mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            String mCameraId = mCameraManager.getCameraIdList()[0];
            mCameraManager.setTorchMode(mCameraId, false);
        } catch (CameraAccessException e) {
            // TODO handle the exception !
        }
    }

    /**
     * Plays or stops the sound, then opens MainFlashCam; flashOn is read back in onActivityResult.
     */
    final void ll_cameraFun() {
        if (CheckMucsic == true) {
            mySong.start();
        } else {
            if (mySong.isPlaying()) {
                mySong.pause();
                mySong.seekTo(0);
            }
        }
        IntentUtils.startActivityForResult(this, MainFlashCam.class);
    }


    /**
     * Plays or stops the sound, then opens the background chooser; on return, onActivityResult
     * repaints ll_main from MainChooseBackgruond.anh.
     */
    final void iv_MainBackground() {
        if (CheckMucsic == true) {
            mySong.start();
        } else {
            if (mySong.isPlaying()) {
                mySong.pause();
                mySong.seekTo(0);
            }
        }
        IntentUtils.startActivityForResult(this, MainChooseBackgruond.class);
    }

    /**
     * Plays or stops the sound, then opens MainSetting; on return, its Checked and CheckedAuto
     * values are copied into this screen's flags.
     */
    final void llSetingFun() {
        if (CheckMucsic == true) {
            mySong.start();
        } else {
            if (mySong.isPlaying()) {
                mySong.pause();
                mySong.seekTo(0);
            }
        }
        IntentUtils.startActivityForResult(this, MainSetting.class);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when the rating callback reports true; any other result
        // keeps the screen open. The cast expects a Boolean.
        ShowRateAppUtils.showRate(this, new ShowRateAppUtils.RatingCallback() {
            @Override
            public void onResult(Object o) {
                if ((boolean) o) {
                    MainActivity.super.onBackPressed();
                }
            }
        });
    }

    /**
     * Empty handler whose presence lets EventBus.register in onCreate succeed; Test events are
     * delivered on the main thread and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Test test) {

    }
}
