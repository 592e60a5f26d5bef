/*
 * Checks that the splash screen MainBegain starts MainActivity and finishes only after two seconds
 * of main-looper time.
 */
package com.example.flashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTest {
    @Test
    public void splashOpensTheMainScreenAfterTwoSeconds() {
        MainBegain splash = Robolectric.buildActivity(MainBegain.class).setup().get();

        // 1500 ms falls short of the delay, and peek leaves the queue untouched; the further 500
        // ms makes exactly 2000 ms, which must suffice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
