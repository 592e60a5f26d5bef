/*
 * Tests the app with ads switched on: which banner each screen ends up showing, that taps on the
 * main, settings, background and camera screens still take effect after passing through the ad
 * code, that the splash screen always moves on to the main screen, and how the rating dialog
 * behaves on back. The ad tests set ConfigAds.isShowAds themselves, because AppTest's newProcess
 * puts it back to false before every test. Work posted to the main looper runs only when a test
 * calls idle, and where the app waits on other threads the test also polls real time.
 */
package com.example.flashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.example.flashlightdemo.ConfigAds.ConfigAds;
import com.example.flashlightdemo.utils.AdmodAdsUtils;

import es.dmoral.prefs.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/** With ConfigAds.isShowAds on, through the ad stand-ins in stubs/. */
public class AdsAndRatingTest extends AppTest {
    /** Enough taps that each way of the interstitial's odds comes up. */
    static final int TAPS = 30;

    /**
     * Each of the four screens is opened twice: once with a Facebook banner id, and once with an
     * empty one, where the AdMob banner is expected in its place.
     */
    @Test
    public void everyScreenShowsTheFacebookBannerOrAdMobWhenItFails() {
        ConfigAds.isShowAds = true;
        Object[][] screens = {{MainActivity.class, R.id.rlMainAds}, {MainSetting.class, R.id.rlAdsMainSetting},
                {MainChooseBackgruond.class, R.id.rlAdsChoseBg}, {MainFlashCam.class, R.id.rlAdsMainFlashCam}};
        for (String facebookBanner : new String[]{"fb-banner", ""}) {
            ConfigAds.bannerFb = facebookBanner;
            ConfigAds.bannerMainAdmod = "admob-banner";
            for (Object[] screen : screens) {
                // Each row holds the screen's class and the id of its ad container, so both
                // entries need a cast.
                @SuppressWarnings("unchecked")
                Activity activity = start((Class<Activity>) screen[0]);
                ViewGroup container = activity.findViewById((int) screen[1]);
                // Runs the posted work that adds the ad view to the container.
                idle(0);
                // The banner is the container's last child: either the Facebook AdView itself, or
                // a wrapper whose first child is the AdMob view.
                View last = container.getChildAt(container.getChildCount() - 1);
                View banner = last instanceof com.facebook.ads.AdView ? last : ((ViewGroup) last).getChildAt(0);
                assertEquals(screen[0] + " with \"" + facebookBanner + "\"", facebookBanner.isEmpty()
                        ? com.google.android.gms.ads.AdView.class : com.facebook.ads.AdView.class, banner.getClass());
                // isShown also fails when any parent of the banner is hidden.
                assertTrue(banner.isShown());
            }
        }
    }

    /**
     * Every tap on the main and other screens must do its usual job, whichever way the ad step
     * goes. TAPS passes make each branch of the ad step likely to come up.
     */
    @Test
    public void everyActionStillHappensAfterTheAdStep() {
        ConfigAds.isShowAds = true;
        MainActivity main = start(MainActivity.class);
        for (int tap = 0; tap < TAPS; tap++) {
            main.findViewById(R.id.btnFlashLightToggle).performClick();
            idle(0);
            // The torch flips on each tap, so taps 0, 2, 4… turn it on and taps 1, 3, 5… turn it
            // off.
            assertEquals("tap " + tap, tap % 2 == 0, torchOn());
            for (int link : new int[]{R.id.ll_camera, R.id.ll_setting, R.id.iv_MainBackground}) {
                // Clears the started intents so that the peek below only sees what this click
                // started.
                shadowOf(app).clearNextStartedActivities();
                main.findViewById(link).performClick();
                idle(0);
                assertTrue(shadowOf(main).peekNextStartedActivity() != null);
            }
        }

        MainSetting settings = start(MainSetting.class);
        MainChooseBackgruond picker = start(MainChooseBackgruond.class);
        RecyclerView grid = picker.findViewById(R.id.rcView);
        // Granting both permissions before the camera screen starts lets it open the camera
        // without asking.
        shadowOf(app).grantPermissions(FlashCamTest.PERMISSIONS);
        MainFlashCam camera = start(MainFlashCam.class);
        ((ShadowSurfaceView.FakeSurfaceHolder) camera.<SurfaceView>findViewById(R.id.surfaceView).getHolder())
                .emitSurfaceChanged(0, 1080, 1920);
        // Gives the camera screen half a second of main-looper time to finish setting up after the
        // surface change.
        idle(500);
        for (int tap = 0; tap < TAPS; tap++) {
            boolean on = tap % 2 == 0;
            settings.<Switch>findViewById(R.id.sw_sound).setChecked(on);
            settings.<Switch>findViewById(R.id.sw_ON).setChecked(on);
            // Positions 0 to 3 of the background grid are picked in turn; the view holder exists
            // only for items that are laid out.
            grid.findViewHolderForAdapterPosition(tap % 4).itemView.performClick();
            camera.findViewById(R.id.iv_OnOffFlash).performClick();
            idle(0);
            assertEquals(String.valueOf(on), SharedPrefsUtils.getInstance(app).getString("CHECKED"));
            assertEquals(String.valueOf(on), SharedPrefsUtils.getInstance(app).getString("CHECKEDAUTO"));
            assertTrue(MainChooseBackgruond.arrayListBackGround.get(tap % 4).check);
            // flashOn starts true after newProcess, so the first toggle at tap 0 makes it false,
            // which matches !on with on = true.
            assertEquals(!on, MainFlashCam.flashOn);
        }
    }

    /**
     * With the Facebook interstitial failing, the splash screen must still open MainActivity and
     * finish, both when the AdMob setting interstitial has loaded and when it never loads.
     */
    @Test
    public void splashRunsTheAdStepThenOpensTheMainScreen() throws InterruptedException {
        ConfigAds.isShowAds = true;
        ConfigAds.interFb = "";
        // The Facebook interstitial fails; the AdMob setting one is shown, or with no id never loads.
        for (String setting : new String[]{"inter-setting", ""}) {
            AdmodAdsUtils.initAdsSetting(setting);
            idle(0);
            // The setting interstitial counts as loaded only when it was given a non-empty id.
            assertEquals(!setting.isEmpty(), AdmodAdsUtils.getInterSetting().isLoaded());
            MainBegain splash = start(MainBegain.class);
            idle(2000);
            // The ad step can finish after the 2 s of looper time, so the test polls for up to 10
            // s of real time and runs posted work on each pass.
            long deadline = System.currentTimeMillis() + 10000;
            while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
                idle(0);
            }
            // getNextStartedActivity also removes the intent, so the next pass of the loop sees
            // only its own.
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals("setting \"" + setting + "\"", MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // After the splash screen, the setting interstitial must no longer report itself as
            // loaded.
            assertFalse(AdmodAdsUtils.getInterSetting().isLoaded());
        }
    }

    /**
     * Back on the main screen either shows the rating dialog or finishes the activity, never both.
     * The test tries up to 60 starts until it has seen each outcome at least once.
     */
    @Test
    public void backShowsTheRatingDialogOrLeaves() {
        boolean[] seen = new boolean[2];
        for (int tries = 0; tries < 60 && !(seen[0] && seen[1]); tries++) {
            MainActivity main = start(MainActivity.class);
            main.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean rated = dialog instanceof RatingDialog && dialog.isShowing();
            assertEquals(!rated, main.isFinishing());
            seen[rated ? 0 : 1] = true;
            if (rated) {
                // Dismissing the dialog and resetting the shadow keep a dialog from an earlier try
                // from being counted as latest on the next one.
                dialog.dismiss();
                ShadowDialog.reset();
            }
        }
        assertTrue("dialog seen", seen[0]);
        assertTrue("left without it", seen[1]);
    }

    /**
     * Once a rating dialog appears, a rating change raises the "count" preference from 0 to 1.
     * With the count set to 2, back always finishes the screen and no dialog is created.
     */
    @Test
    public void ratingChangesAreCountedAndFromTwoOnTheDialogNoLongerShows() {
        RatingDialog dialog;
        do {
            start(MainActivity.class).onBackPressed();
            dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        } while (dialog == null);
        dialog.getRatingBarView().setRating(2);
        // The count is read with a default of 0, so a value of 1 shows that exactly one change was
        // recorded.
        assertEquals(1, Prefs.with(app).readInt("count", 0));

        Prefs.with(app).writeInt("count", 2);
        // Resetting the dialog shadow first means the null check at the end covers only the 20
        // tries below.
        ShadowDialog.reset();
        for (int tries = 0; tries < 20; tries++) {
            MainActivity main = start(MainActivity.class);
            main.onBackPressed();
            assertTrue(main.isFinishing());
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
