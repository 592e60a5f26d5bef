/*
 * Tests the camera screen, reached from the main screen's camera link: the permission paths (both
 * granted, one missing and then denied, an explanation first and then a grant), the preview on the
 * legacy Camera API, switching its torch mode, saving photos to external storage, and the result
 * sent back to the main screen. ShadowPreviewSurface gives the preview's holder a real Surface,
 * and surfaceReady replays the layout callbacks that a phone would send. The screen's private
 * camera field is read by reflection; it stays null until the camera is opened.
 */
package com.example.flashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The shadow replaces SurfaceView's getHolder for every test in this class.
 */
@Config(shadows = FlashCamTest.ShadowPreviewSurface.class)
public class FlashCamTest extends AppTest {
    /**
     * AppTest already grants CAMERA, so a test that adds no grant leaves only the storage
     * permission missing. AdsAndRatingTest reuses this array.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set by open(); surfaceReady, camera() and the asserts all read it.
     */
    MainFlashCam screen;

    /** The phone's preview surface: Robolectric's holder with a surface to draw on. */
    @Implements(SurfaceView.class)
    public static class ShadowPreviewSurface extends ShadowSurfaceView {
        /**
         * One holder per view, so every getHolder call returns the same object, and the callbacks
         * the screen registers are the ones surfaceReady later walks.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** Opens the camera screen from the main screen's link, as a user would. */
    MainFlashCam open() {
        startMain();
        // AppTest's open records the intent in request, which back() needs later to hand the
        // result to the main screen.
        screen = open(R.id.ll_camera, MainFlashCam.class);
        return screen;
    }

    /** The phone lays the preview surface out. */
    void surfaceReady() {
        SurfaceView preview = screen.findViewById(R.id.surfaceView);
        SurfaceHolder surface = preview.getHolder();
        // Each registered callback gets created and then changed with a 1080×1920 size, the order
        // a phone lays a surface out in.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) surface).getCallbacks()) {
            callback.surfaceCreated(surface);
            callback.surfaceChanged(surface, 0, 1080, 1920);
        }
    }

    Camera camera() {
        return ReflectionHelpers.getField(screen, "camera");
    }

    void assertPreviewIsSetUp() {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.surfaceView).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.startBtn).getVisibility());
        assertNotNull(camera());
    }

    @Test
    public void previewTorchToggleAndPhotoWithBothPermissions() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        open();
        assertPreviewIsSetUp();
        Camera opened = camera();
        surfaceReady();
        // The surface callbacks must reuse the camera that was opened when the screen started, not
        // open a second one.
        assertSame("the camera is opened once", opened, camera());
        assertTrue(shadowOf(camera()).isPreviewing());
        assertEquals(90, shadowOf(camera()).getDisplayOrientation());

        ImageView toggle = screen.findViewById(R.id.iv_OnOffFlash);
        // Runs 500 ms of posted main-looper work before the flash mode is checked.
        idle(500);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        assertEquals(R.drawable.ic_on, imageOf(toggle));

        // Each click alternates the mode and its icon: torch → off → torch.
        toggle.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
        assertEquals(R.drawable.ic_off, imageOf(toggle));
        toggle.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
        assertEquals(R.drawable.ic_on, imageOf(toggle));

        long before = System.currentTimeMillis();
        screen.findViewById(R.id.startBtn).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // The saved name is Picture_ followed by digits. Stripping every non-digit,
        // Picture_123.jpg gives 123, which must lie between the times taken before and after the
        // click.
        assertTrue(toast, toast.matches("Picture Saved: Picture_\\d+\\.jpg"));
        String name = toast.substring("Picture Saved: ".length());
        long millis = Long.parseLong(name.replaceAll("\\D", ""));
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
        assertTrue(new File(Environment.getExternalStorageDirectory(), name).isFile());
        // Taking the picture must leave the preview running again afterwards.
        assertTrue("preview restarted", shadowOf(camera()).isPreviewing());

        // Points external storage at a folder that was never created, so the next save fails.
        ShadowEnvironment.setExternalStorageDirectory(new File(app.getCacheDir(), "missing").toPath());
        screen.findViewById(R.id.startBtn).performClick();
        assertEquals("Picture not saved", ShadowToast.getTextOfLatestToast());

        // A third click turns the torch off; after back, MainActivity.FlashCamera must be false.
        toggle.performClick();
        back(screen, R.id.iv_back);
        assertFalse(MainActivity.FlashCamera);
    }

    /**
     * Without the storage permission, opening the screen asks for only the one missing permission
     * (2 − 1 = 1) under MainFlashCam.REQUEST_CODE. A denial shows a warning and a message, hides
     * the shutter and opens no camera.
     */
    @Test
    public void missingPermissionIsAskedForAndADenialOpensNoCamera() {
        open();
        assertEquals(MainFlashCam.REQUEST_CODE, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(PERMISSIONS.length - 1, shadowOf(screen).getLastRequestedPermission().requestedPermissions.length);
        assertNull(camera());

        screen.onRequestPermissionsResult(MainFlashCam.REQUEST_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(R.string.permission_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.showPermissionMsg).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.startBtn).getVisibility());
        assertNull(camera());
    }

    /**
     * When Android says to explain the storage permission first, the screen shows a dialog and
     * asks for nothing until its positive button is pressed; a grant then sets the preview up.
     */
    @Test
    public void explanationComesFirstWhenDueAndAGrantSetsThePreviewUp() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        open();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.permission_required), shadowOf(explanation).getTitle().toString());
        assertEquals(screen.getString(R.string.permission_message), shadowOf(explanation).getMessage().toString());
        assertNull(shadowOf(screen).getLastRequestedPermission());

        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is sent only once the click's posted work has run.
        idle(0);
        assertEquals(MainFlashCam.REQUEST_CODE, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(MainFlashCam.REQUEST_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertPreviewIsSetUp();
    }
}
