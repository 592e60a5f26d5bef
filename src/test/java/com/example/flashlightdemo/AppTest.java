package com.example.flashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.ImageView;

import com.example.flashlightdemo.ConfigAds.ConfigAds;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Base of the app's tests. It plays the phone's part through Robolectric's shadows (a camera with a
 * flash, the click sound's media, the camera permission) and puts the app's static state back as a
 * new process has it, since Robolectric keeps the classes between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String CAMERA_ID = "0";
    Application app;
    MainActivity main;
    /** The intent of the last screen opened from the main screen. */
    Intent request;

    @Before
    public void startPhone() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app.getSystemService(CameraManager.class))
                .addCamera(CAMERA_ID, ShadowCameraCharacteristics.newCameraCharacteristics());
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.on),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        newProcess();
    }

    /** The app's static state as a new process has it. */
    void newProcess() {
        TimerUtils.doneTime();
        MainActivity.Flash = true;
        MainActivity.progressCapNhat = 4;
        MainActivity.blinkDelay = 1000;
        MainActivity.CheckMucsic = false;
        MainActivity.CheckAutoOn = false;
        MainActivity.FlashCamera = true;
        MainSetting.Checked = false;
        MainSetting.CheckedAuto = false;
        MainChooseBackgruond.anh = R.drawable.bg_7;
        MainFlashCam.flashOn = true;
        ConfigAds.bannerMainAdmod = "";
        ConfigAds.interMainAdmod = "";
        ConfigAds.bannerSettingAdmod = "";
        ConfigAds.interSettingAdmod = "";
        ConfigAds.fluryId = "";
        ConfigAds.bannerFb = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
        ConfigAds.interFb = "hehehe";
        ConfigAds.bannerFbSetting = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
        ConfigAds.interFbSetting = "YOUR_PLACEMENT_ID";
        ConfigAds.isShowAds = false;
    }

    @After
    public void stopBlinking() {
        TimerUtils.doneTime();
    }

    <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    MainActivity startMain() {
        main = start(MainActivity.class);
        return main;
    }

    /** Taps a link on the main screen and opens the screen that it starts. */
    <T extends Activity> T open(int link, Class<T> screen) {
        main.findViewById(link).performClick();
        request = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(screen, request).setup().get();
    }

    /** Taps the screen's back button and hands its result to the main screen. */
    void back(Activity screen, int backButton) {
        screen.findViewById(backButton).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
    }

    boolean torchOn() {
        return shadowOf(app.getSystemService(CameraManager.class)).getTorchMode(CAMERA_ID);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
