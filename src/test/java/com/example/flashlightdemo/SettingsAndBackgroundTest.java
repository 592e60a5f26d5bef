/*
 * Robolectric tests that drive the settings screen and the background picker from the main screen.
 * Each checks that a choice is stored through SharedPrefsUtils and applied again, both on going
 * back and after restartApp starts the app anew. MainActivity's static CheckMucsic and CheckAutoOn
 * flags show what the main screen took up.
 */
package com.example.flashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SettingsAndBackgroundTest extends AppTest {
    /** The app started again in a new process, with the torch off. */
    void restartApp() throws Exception {
        newProcess();
        // The torch is forced off between the new process and the start, so a later torchOn() can
        // only be true if the app switched it on itself; the auto-on checks rely on this.
        app.getSystemService(CameraManager.class).setTorchMode(CAMERA_ID, false);
        startMain();
    }

    int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void settingsSaveBothSwitchesAndTheMainScreenAppliesThem() throws Exception {
        startMain();
        MainSetting settings = open(R.id.ll_setting, MainSetting.class);
        Switch sound = settings.findViewById(R.id.sw_sound);
        Switch autoOn = settings.findViewById(R.id.sw_ON);
        assertFalse(sound.isChecked());
        assertFalse(autoOn.isChecked());

        sound.setChecked(true);
        // Toggling the switch sets the static flag and the preference at once, before any return
        // to the main screen; values are stored as the strings "true" and "false".
        assertTrue(MainActivity.CheckMucsic);
        assertEquals("true", SharedPrefsUtils.getInstance(app).getString("CHECKED"));
        autoOn.setChecked(true);
        assertEquals("true", SharedPrefsUtils.getInstance(app).getString("CHECKEDAUTO"));

        // mySong is read by reflection so the loop can pause the click sound and then see each row
        // click start it again.
        MediaPlayer click = ReflectionHelpers.getField(settings, "mySong");
        shadowOf(app).clearNextStartedActivities();
        // The rate and share rows must each play the click but start no activity.
        for (int row : new int[]{R.id.ll_rate, R.id.ll_share}) {
            click.pause();
            settings.findViewById(row).performClick();
            assertTrue(click.isPlaying());
            assertNull(shadowOf(settings).getNextStartedActivity());
        }

        back(settings, R.id.iv_backst);
        assertTrue(MainActivity.CheckMucsic);
        assertTrue(MainActivity.CheckAutoOn);

        // CHECKEDAUTO is "true" here, so the new start must turn the torch on; once it is stored
        // as "false", the next start must leave it off.
        restartApp();
        assertTrue("auto-on after a new start", torchOn());
        autoOn = open(R.id.ll_setting, MainSetting.class).findViewById(R.id.sw_ON);
        autoOn.setChecked(false);
        assertEquals("false", SharedPrefsUtils.getInstance(app).getString("CHECKEDAUTO"));
        restartApp();
        assertFalse(torchOn());
    }

    @Test
    public void savedSoundSettingSurvivesAReturnAfterANewStart() {
        // Only the stored preference is set before the start, so both the flag and the checked
        // switch must come from reading "true" back.
        SharedPrefsUtils.getInstance(app).putString("CHECKED", "true");
        startMain();
        MainChooseBackgruond picker = open(R.id.iv_MainBackground, MainChooseBackgruond.class);
        back(picker, R.id.iv_background);
        assertTrue(MainActivity.CheckMucsic);

        MainSetting settings = open(R.id.ll_setting, MainSetting.class);
        assertTrue(settings.<Switch>findViewById(R.id.sw_sound).isChecked());
    }

    @Test
    public void pickedBackgroundIsCheckedSavedAndShownOnReturnAndAtStart() throws Exception {
        startMain();
        assertEquals(R.drawable.bg_7, backgroundOf(main.findViewById(R.id.ll_main)));
        MainChooseBackgruond picker = open(R.id.iv_MainBackground, MainChooseBackgruond.class);
        RecyclerView grid = picker.findViewById(R.id.rcView);
        // findViewHolderForAdapterPosition gives null for items not laid out, so the grid is idled
        // first.
        idle(0);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertCheckedTile(grid, 3);

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertCheckedTile(grid, 1);
        // Only a substring of the stored JSON is matched, so other entries may vary, but the keys
        // must appear in the order anhNen, then check.
        assertTrue(SharedPrefsUtils.getInstance(app).getString(Constance.ANHNEN)
                .contains("{\"anhNen\":" + R.drawable.bg_8 + ",\"check\":true}"));

        back(picker, R.id.iv_background);
        assertEquals(R.drawable.bg_8, backgroundOf(main.findViewById(R.id.ll_main)));

        restartApp();
        assertEquals(R.drawable.bg_8, backgroundOf(main.findViewById(R.id.ll_main)));
        picker = open(R.id.iv_MainBackground, MainChooseBackgruond.class);
        idle(0);
        assertCheckedTile(picker.findViewById(R.id.rcView), 1);
    }

    /**
     * All six overlays must be VISIBLE on the checked position and INVISIBLE, not GONE, on the
     * other three; for checked 1, tile 1 expects VISIBLE and tiles 0, 2 and 3 INVISIBLE.
     */
    void assertCheckedTile(RecyclerView grid, int checked) {
        int[] overlays = {R.id.iv_check, R.id.btnFlashLightToggle, R.id.rt_bg_top, R.id.rt_laban, R.id.range_seekbar, R.id.ll_off};
        for (int position = 0; position < 4; position++) {
            View tile = grid.findViewHolderForAdapterPosition(position).itemView;
            for (int overlay : overlays) {
                assertEquals("tile " + position, position == checked ? View.VISIBLE : View.INVISIBLE,
                        tile.findViewById(overlay).getVisibility());
            }
        }
    }
}
