/*
 * Tests the main screen: the torch switch (steady or blinking at the slider's speed), the slider's
 * speeds, labels and saved position, SOS, the compass, auto-on at start and the click sound. The
 * torch is AppTest's camera, seen through CameraManager, so the blink tests count torch-on
 * callbacks while the blink timer runs in real time and then stop it with TimerUtils.doneTime.
 * AppTest's newProcess starts each test at slider position 4 with the statics reset.
 */
package com.example.flashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTest {
    ImageView torchSwitch() {
        return main.findViewById(R.id.btnFlashLightToggle);
    }

    SeekBar slider() {
        return main.findViewById(R.id.range_seekbar);
    }

    /** Drags the slider to a position as a finger would: touch, move, release. */
    void drag(int position) {
        // Code that reacts only to a finger's release, such as saving the position, runs only
        // through these listener calls; setProgress on its own just fires the progress change.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider()).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(slider());
        slider().setProgress(position);
        listener.onStopTrackingTouch(slider());
    }

    /**
     * Lets a blink started by {@code action} run for about 700 ms of real time and checks that the
     * torch flashed once a tick, at {@code period} ms.
     */
    void assertBlinksEvery(int period, Runnable action) throws InterruptedException {
        // An array so that the callback can change the count.
        int[] flashes = {0};
        // Counts only turns to on, so a single blink adds one, however long the light stays on.
        app.getSystemService(CameraManager.class).registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                if (enabled) {
                    flashes[0]++;
                }
            }
        }, new Handler(Looper.getMainLooper()));
        // A tick that the slider's timer was already running when the tap cancelled it lands now.
        Thread.sleep(300);
        idle(0);
        // Counting starts from zero only after the late tick has landed, so it cannot inflate the
        // result.
        flashes[0] = 0;
        long started = System.currentTimeMillis();
        action.run();
        // The blink timer ticks in real time, so the test sleeps instead of only advancing the
        // looper.
        Thread.sleep(700);
        long elapsed = System.currentTimeMillis() - started;
        // Stops the timer; the two idles then run whatever it posted, so the torch ends up off
        // before the asserts.
        TimerUtils.doneTime();
        idle(0);
        idle(0);
        // At least 2 flashes, and no more than one per period plus one. For period 300 and 700 ms
        // elapsed, that is 700 / 300 + 1 = 3.
        assertTrue("flashes: " + flashes[0], flashes[0] >= 2 && flashes[0] <= elapsed / period + 1);
        assertFalse(torchOn());
    }

    /**
     * At position 4, the default after newProcess, the switch gives a steady light, and the next
     * tap turns it off.
     */
    @Test
    public void torchSwitchLightsSteadilyAtFourAndTurnsOffOnTheNextTap() {
        startMain();
        torchSwitch().performClick();
        assertTrue(torchOn());
        assertEquals(R.drawable.switch_on, imageOf(torchSwitch()));

        torchSwitch().performClick();
        assertFalse(torchOn());
        assertEquals(R.drawable.switch_off, imageOf(torchSwitch()));
    }

    @Test
    public void torchSwitchBlinksAtTheSliderSpeedAwayFromFour() throws InterruptedException {
        startMain();
        // Dragging to 7 already sets the switch to a 300 ms blink, so the first tap switches it
        // off and the tap inside assertBlinksEvery switches it back on.
        drag(7);
        torchSwitch().performClick();
        assertEquals(R.drawable.switch_off, imageOf(torchSwitch()));

        assertBlinksEvery(300, () -> torchSwitch().performClick());
        assertEquals(R.drawable.switch_on, imageOf(torchSwitch()));
    }

    /**
     * Without a flash feature the switch shows a toast and stays off. A CAMERA denial, passed
     * under request code 123, disables the switch.
     */
    @Test
    public void torchSwitchRefusesWithoutAFlashOrTheCameraPermission() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        startMain();
        torchSwitch().performClick();
        assertEquals("No flash available on your device", ShadowToast.getTextOfLatestToast());
        assertFalse(torchOn());
        assertEquals(R.drawable.switch_off, imageOf(torchSwitch()));

        main.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(torchSwitch().isEnabled());
        assertEquals("Permission Denied for the Camera", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sliderSetsSpeedAndLabelPerPositionAndSavesItOnRelease() {
        // Starts at 0 so that position 4 comes first, before a blink timer's thread can post a tick.
        MainActivity.progressCapNhat = 0;
        startMain();
        // Indexed by position. -1 at position 4 means blinkDelay is left alone there, since the
        // loop sets it to -1 before each move.
        int[] speeds = {150, 100, 50, 700, -1, 500, 400, 300, 200};
        // The label lit at each position: tv_1 turns green at 4, position 3 lights none, and the
        // others turn red.
        int[] labels = {R.id.tv_6, R.id.tv_7, R.id.tv_8, 0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};
        int[] all = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8};
        // Position 4 comes first, as the comment above explains. Position 3 then gives 700 ms with
        // every label black.
        for (int position : new int[]{4, 3, 0, 1, 2, 5, 6, 7, 8}) {
            MainActivity.blinkDelay = -1;
            slider().setProgress(position);
            assertEquals("speed at " + position, speeds[position], MainActivity.blinkDelay);
            for (int label : all) {
                int expected = label != labels[position] ? R.color.colorbBlack
                        : position == 4 ? R.color.green : R.color.colorRED;
                assertEquals("label at " + position, main.getColor(expected),
                        ((TextView) main.findViewById(label)).getCurrentTextColor());
            }
            // Every move leaves the switch icon on, whether the light is steady or blinking.
            assertEquals(R.drawable.switch_on, imageOf(torchSwitch()));
            if (position == 4) {
                idle(300);
                assertTrue("steady light 300 ms after position 4", torchOn());
            }
            // Only position 0 also turns the SOS text red.
            if (position == 0) {
                assertEquals(main.getColor(R.color.colorRED),
                        main.<TextView>findViewById(R.id.tv_SosView).getCurrentTextColor());
            }
        }

        // Only a drag saves the position, both in the static field and as the string "6" in the
        // preferences.
        drag(6);
        assertEquals(6, MainActivity.progressCapNhat);
        assertEquals("6", SharedPrefsUtils.getInstance(app).getString("PROGRESSCAPNHAT"));
    }

    /**
     * The torch switch is turned off after dragging to 8. SOS must then blink every 200 ms, the
     * speed of position 8.
     */
    @Test
    public void sosBlinksAtTheLastChosenSpeed() throws InterruptedException {
        startMain();
        drag(8);
        torchSwitch().performClick();

        assertBlinksEvery(200, () -> main.findViewById(R.id.tv_SOS).performClick());
    }

    @Test
    public void compassShowsTheHeadingAndTurnsTheDialAgainstIt() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The sensor is added before the screen starts, so the screen can find it and listen to
        // it.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        startMain();
        TextView heading = main.findViewById(R.id.tvHeading);
        ImageView dial = main.findViewById(R.id.imageViewCompass);

        // The heading is the rounded reading, shown with one decimal: 359.7 becomes "N 360.0º".
        // Between 157 and 158 the label changes from SE to S.
        float[] degrees = {45f, 157f, 158f, 359.7f, 300f};
        String[] texts = {"NE 45.0º", "SE 157.0º", "S 158.0º", "N 360.0º", "NW 300.0º"};
        for (int i = 0; i < degrees.length; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{degrees[i], 0, 0}).build());
            assertEquals(texts[i], heading.getText().toString());
            RotateAnimation turn = (RotateAnimation) dial.getAnimation();
            // The dial's animation ends at minus the rounded reading, for example −45 for 45. The
            // field is read by reflection.
            assertEquals(-Math.round(degrees[i]), (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0f);
        }
    }

    @Test
    public void autoOnLightsTheTorchAtStart() {
        // Saving "true" under CHECKEDAUTO before the start makes the screen light the torch as
        // soon as it opens.
        SharedPrefsUtils.getInstance(app).putString("CHECKEDAUTO", "true");
        startMain();
        assertTrue(torchOn());
        assertEquals(R.drawable.switch_on, imageOf(torchSwitch()));

        torchSwitch().performClick();
        assertFalse(torchOn());
    }

    @Test
    public void clickSoundPlaysWhenOnAndIsRewoundWhenOff() {
        // Saving "true" under CHECKED before the start turns the click sound on.
        SharedPrefsUtils.getInstance(app).putString("CHECKED", "true");
        startMain();
        MediaPlayer sound = ReflectionHelpers.getField(main, "mySong");
        int[] controls = {R.id.btnFlashLightToggle, R.id.tv_SOS, R.id.ll_setting, R.id.iv_MainBackground, R.id.ll_camera, R.id.range_seekbar};
        for (int control : controls) {
            // Pausing first means isPlaying can only be true if the tap started the sound again.
            sound.pause();
            tap(control);
            assertTrue("sound after " + main.getResources().getResourceEntryName(control), sound.isPlaying());
        }

        // Setting the static directly turns the sound off without restarting the screen.
        MainActivity.CheckMucsic = false;
        for (int control : controls) {
            sound.start();
            // Playing from 50 ms means the check for position 0 proves that the tap rewound the
            // sound.
            sound.seekTo(50);
            tap(control);
            assertFalse(sound.isPlaying());
            assertEquals(0, sound.getCurrentPosition());
        }
    }

    /**
     * The slider has no click, so tapping it moves it one step instead, wrapping from 8 back to 0
     * through % 9.
     */
    void tap(int control) {
        View view = main.findViewById(control);
        if (view == slider()) {
            slider().setProgress((slider().getProgress() + 1) % 9);
        } else {
            view.performClick();
        }
    }
}
