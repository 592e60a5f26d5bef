package com.example.flashlightdemo;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen for a result, so the caller's onActivityResult runs when it closes.
 */
public class IntentUtils {
    public static final int REQUEST_CODE = 1;

    public static void startActivityForResult(Activity activity, Class<? extends Activity> screen) {
        activity.startActivityForResult(new Intent(activity, screen), REQUEST_CODE);
    }

    public static void goBack(Activity activity) {
        activity.finish();
    }
}
