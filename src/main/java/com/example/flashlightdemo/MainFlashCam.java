/*
 * Runs a camera screen with a torch toggle and a capture button on the legacy
 * android.hardware.Camera API. onCreate checks camera and storage permissions. Once they are
 * granted, setupSurfaceHolder opens the camera, registers this activity as the surface callback
 * and switches the torch on half a second later. The camera and params fields are shared by the
 * surface callbacks, which start the preview and release the camera, and by the torch methods,
 * which do nothing while either field is null. The static flashOn flag records the torch state,
 * and every button first plays or stops the shared click sound according to
 * MainActivity.CheckMucsic.
 */
package com.example.flashlightdemo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.flashlightdemo.ConfigAds.ConfigAds;
import com.example.flashlightdemo.ConfigAds.ConfigAdsSize;
import com.example.flashlightdemo.listenner.AdsCallBackLisstenner;
import com.example.flashlightdemo.utils.AdmodAdsUtils;
import com.example.flashlightdemo.utils.FbAdsUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainFlashCam extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PictureCallback {
    ImageView iv_back, iv_OnOffFlash ;
    /**
     * Static, so the value is shared by every instance and outlives this one. It starts true, so
     * the first tap on the toggle takes the turn-off branch.
     */
    public static boolean flashOn =  true;
    private MediaPlayer mySong;
    private Camera camera;
    /**
     * Stays null until surfaceChanged fills it, and the torch methods treat null here as not ready
     * and return without touching the flash.
     */
    private Camera.Parameters params;

    private RelativeLayout rlAds;

    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Both must be granted before the preview is set up: camera for preview and torch, external
     * storage for the file written by saveImage.
     */
    private String[] neededPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Sent with every request made here, so onRequestPermissionsResult routes those results to its
     * first case.
     */
    public static final int REQUEST_CODE = 100;
    /**
     * Handled in onRequestPermissionsResult, where a grant refreshes MainActivity.hasCameraFlash.
     */
    private static final int CAMERA_REQUEST = 123;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_flash_cam);

        // One MediaPlayer is reused by every click handler and released in onDestroy, so it lives
        // exactly as long as the activity.
        mySong = MediaPlayer.create(this, R.raw.on);
        iv_back = findViewById(R.id.iv_back);
        iv_OnOffFlash = findViewById(R.id.iv_OnOffFlash);
        surfaceView = findViewById(R.id.surfaceView);
        rlAds = findViewById(R.id.rlAdsMainFlashCam);

        if (surfaceView != null) {
            // When something is missing, checkPermission starts a request and returns false, and
            // setup then happens in onRequestPermissionsResult instead.
            if (checkPermission()) {
                setupSurfaceHolder();
            }
        }

        suKien();

        // The Facebook banner is tried first, and an AdMob banner goes into the same container
        // only when that callback reports false.
        if (ConfigAds.isShowAds) {
            FbAdsUtils.showBanner(rlAds, ConfigAds.bannerFb, ConfigAdsSize.BANNER, new AdsCallBackLisstenner() {
                @Override
                public void onFinish(Object object) {
                    if (!(Boolean) object) {
                        AdmodAdsUtils.showBanner(ConfigAds.bannerMainAdmod, MainFlashCam.this, rlAds, ConfigAdsSize.BANNER, new AdsCallBackLisstenner() {
                            @Override
                            public void onFinish(Object object) {
                                Log.e("tzcheckapp","onFinish: load admod banner mainac" + object);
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



    /**
     * Called from onCreate after findViewById, so iv_back and iv_OnOffFlash are already set.
     */
    private void suKien() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With sound on, the click plays. With sound off, any playing sound is paused and
                // rewound so the next start begins at zero.
                if (MainActivity.CheckMucsic) {
                    mySong.start();
                } else {
                    if (mySong.isPlaying()) {
                        mySong.pause();
                        mySong.seekTo(0);
                    }
                }

                IntentUtils.goBack(MainFlashCam.this);

            }
        });

        iv_OnOffFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With ads on, the toggle runs only inside the ad callbacks: a true Facebook
                // result toggles at once, and a false one tries AdMob and toggles when that
                // finishes.
                if(ConfigAds.isShowAds){
                    FbAdsUtils.showFBInter(MainFlashCam.this, 30, object -> {
                        if (!(Boolean) object){
                            AdmodAdsUtils.showInter(ConfigAds.interMainAdmod, MainFlashCam.this, 30, new AdsCallBackLisstenner() {
                                @Override
                                public void onFinish(Object object) {
                                    iv_OnOffFlashFun();
                                }
                            });
                        }
                        else {
                            iv_OnOffFlashFun();
                        }
                    });
                }else {
                    iv_OnOffFlashFun();
                }

            }
        });


    }

    /**
     * Chooses the branch from flashOn, then assigns flashOn here whatever the helper did,
     * including when it returned early for a null camera or params.
     */
    final void iv_OnOffFlashFun(){

        if (MainActivity.CheckMucsic) {
            mySong.start();
        } else {
            if (mySong.isPlaying()) {
                mySong.pause();
                mySong.seekTo(0);
            }
        }

        // check if flashlight is on or off
        if (flashOn) {
            // turn off flash
            turnOffFlash();
            flashOn = false;
        } else {
            // turn on flash
            flashLightOn();
            flashOn = true;
        }
    }

    // Turning On flash
    private void flashLightOn() {

        // When MainActivity.hasCameraFlash is false, nothing changes, not even the icon.
        if (MainActivity.hasCameraFlash) {
            if (camera == null || params == null) {
                return;
            }

            // Parameters are read fresh from the camera, so the cached params serves only as the
            // readiness check above.
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
            // Set before trangThai, so the icon switches to ic_on.
            flashOn = true;

            // changing button/switch image
            trangThai();

        }

    }
    // Turning Off flash
    private void turnOffFlash() {

            // Mirrors flashLightOn with FLASH_MODE_OFF and the same guards, so without a flash or
            // an open camera the icon keeps its old state.
            if (MainActivity.hasCameraFlash) {
                if (camera == null || params == null) {
                    return;
                }

                params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
                flashOn = false;

                // changing button/switch image
                trangThai();
            }

    }


    private void trangThai() {
        if (flashOn) {
            iv_OnOffFlash.setImageResource(R.drawable.ic_on);
        } else {
            iv_OnOffFlash.setImageResource(R.drawable.ic_off);
        }
    }







    /**
     * Returns true below API 23 or when nothing is missing. Otherwise it starts a dialog or a
     * direct request and returns false, and the outcome arrives in onRequestPermissionsResult.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionsWeNeed = new ArrayList<>();
            for (String permission : neededPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsWeNeed.add(permission);
                }
            }
            if (permissionsWeNeed.size() > 0) {
                boolean shouldShowWarning = false;
                for (String permission : permissionsWeNeed) {
                    // Each pass overwrites the flag, so only the last missing permission decides.
                    // Example: camera with rationale true and storage with rationale false gives
                    // false, so a direct request is made.
                    shouldShowWarning = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                }
                if (shouldShowWarning) {
                    showPermissionAlert(permissionsWeNeed.toArray(new String[permissionsWeNeed.size()]));
                } else {
                    requestPermissions(permissionsWeNeed.toArray(new String[permissionsWeNeed.size()]));
                }
                return false;
            }
        }
        return true;
    }

    private void showPermissionAlert(final String[] permissions) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        // Dismissing the dialog sends no request, and since checkPermission runs only from
        // onCreate, the preview stays unset.
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle(R.string.permission_required);
        alertBuilder.setMessage(R.string.permission_message);
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(permissions);
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    private void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE: {
                // A single denial shows the toast and the message view and returns, which also
                // skips the super call. An empty grantResults array passes the loop and reaches
                // setupSurfaceHolder.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this, R.string.permission_warning, Toast.LENGTH_LONG).show();
                        setViewVisibility(R.id.showPermissionMsg, View.VISIBLE);
                        return;
                    }
                }
                setupSurfaceHolder();
                break;
            }

            case CAMERA_REQUEST:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MainActivity.hasCameraFlash =
                            getPackageManager().
                                    hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
                } else {
                    Toast.makeText(MainFlashCam.this, "Permission Denied for the Camera", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setViewVisibility(int viewId, int visibility) {
        View view = findViewById(viewId);

        // findViewById returns null when the layout lacks the id, and such ids are skipped.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void setupSurfaceHolder() {
        setViewVisibility(R.id.startBtn, View.VISIBLE);
        setViewVisibility(R.id.surfaceView, View.VISIBLE);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        // The camera is opened here before the surface exists, so surfaceCreated finds it non-null
        // and does not open it a second time.
        setBtnClick();
        startCamera();
        // turn the flash on shortly after the camera has started
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If surfaceChanged has not filled params within the 500 ms, this returns early
                // and the torch stays off.
                flashLightOn();
            }
        }, 500);

    }

    private void setBtnClick() {
        ImageView mButton = findViewById(R.id.startBtn);
        if (mButton != null) {
            mButton.setOnClickListener(new View.OnClickListener() {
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
                    captureImage();
                }
            });
        }

    }

    public void captureImage() {
        if (camera != null) {
            // The activity is passed as the jpeg callback, so the image bytes arrive later in
            // onPictureTaken.
            camera.takePicture(null, null, this);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // setupSurfaceHolder has opened the camera already; it is reopened after surfaceDestroyed.
        if (camera == null) {
            startCamera();
        }
    }

    private void startCamera() {
        // Opens the first back-facing camera. The 90 degree turn suits a portrait preview.
        camera = Camera.open();
        camera.setDisplayOrientation(90);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Restarts the preview on the new surface, then caches params with torch mode set. That
        // copy is not applied to the camera here, so the torch changes only through flashLightOn
        // or turnOffFlash.
        resetCamera();
        params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void resetCamera() {

        // Returns while the holder has no surface. A failed setPreviewDisplay is only logged, and
        // the preview is restarted anyway.
        if (surfaceHolder.getSurface() == null) {
            return;
        }

        if (camera != null) {
            camera.stopPreview();
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // surfaceCreated reopens the camera when the surface returns. params is kept, so it stays
        // non-null across the reopen.
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }



    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        saveImage(bytes);
        // The preview stops after takePicture, so it is restarted once the file has been written.
        resetCamera();
    }
    private void saveImage(byte[] bytes) {
        try {

            // Example: a capture at 1000 ms is named Picture_1000.jpg, so two captures in the same
            // millisecond share one name and the later write replaces the earlier file.
            String imageName = "Picture_" + System.currentTimeMillis() + ".jpg";

            File outputFile = new File(Environment.getExternalStorageDirectory(), imageName);

            // try-with-resources closes the stream even when write throws, and both catch paths
            // show the same failure toast.
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                outputStream.write(bytes);
            }

            Toast.makeText(this, "Picture Saved: " + imageName, Toast.LENGTH_LONG).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Picture not saved", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Picture not saved", Toast.LENGTH_LONG).show();
        }
    }
}
