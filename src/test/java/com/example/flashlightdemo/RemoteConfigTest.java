/*
 * Checks that MyApp's start loads the ad configuration over HTTPS into the ConfigAds statics and
 * posts a Test event on EventBus. The server runs as a separate java process serving a folder, and
 * each test calls MyApp.onCreate again once the server is up or absent, then polls while running
 * main-looper work until a condition holds or time runs out. Three cases are covered: a complete
 * document, one with the fb_banner key removed, and no server at all.
 */
package com.example.flashlightdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.flashlightdemo.ConfigAds.ConfigAds;
import com.example.flashlightdemo.ConfigAds.Test;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * MyApp's start fetches the ad configuration from config.example, which surefire's argLine maps to
 * this machine; the configuration server's stand-in in stubs/ serves it.
 */
public class RemoteConfigTest extends AppTest {
    /**
     * Stays null when a test starts no server, which stopServer checks for.
     */
    Process server;
    final List<Test> events = new ArrayList<>();

    /**
     * Events are delivered on the main thread, so they arrive only while startAppUntil runs the
     * looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfig(Test event) {
        events.add(event);
    }

    void serve(Path folder) throws Exception {
        // Uses the java binary of the running JVM to start the server.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Passes the trust store path, its password and the folder to serve.
        server = new ProcessBuilder(java, "stubs/config-server/ConfigServer.java",
                System.getProperty("javax.net.ssl.trustStore"), "changeit", folder.toString())
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line, which must start with "serving". Errors
        // are merged into this stream, so a failed start shows its message in the assert.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue(String.valueOf(line), line != null && line.startsWith("serving"));
    }

    @After
    public void stopServer() throws InterruptedException {
        // Runs after every test, including the ones that expect no events.
        EventBus.getDefault().unregister(this);
        if (server != null) {
            // Waits for the process to end, so the next test starts without it.
            server.destroy();
            server.waitFor();
        }
    }

    /** Starts the app again, now that the server is up (or down), and waits for the condition. */
    boolean startAppUntil(BooleanSupplier done, long millis) throws InterruptedException {
        // Registers before onCreate, so an event posted during startup is not missed.
        EventBus.getDefault().register(this);
        ((MyApp) app).onCreate();
        long deadline = System.currentTimeMillis() + millis;
        // Polls every 20 ms of real time, running the looper each time so that posted results and
        // events can land.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle(0);
        }
        // Checks once more, so a condition met just at the deadline still counts.
        return done.getAsBoolean();
    }

    @org.junit.Test
    public void fetchedConfigurationReachesConfigAdsAndSubscribers() throws Exception {
        serve(Path.of("stubs/config-server/www"));
        assertTrue(startAppUntil(() -> !events.isEmpty(), 20000));

        assertEquals("banner-setting", ConfigAds.bannerSettingAdmod);
        assertEquals("inter-setting", ConfigAds.interSettingAdmod);
        assertEquals("banner-main", ConfigAds.bannerMainAdmod);
        assertEquals("inter-main", ConfigAds.interMainAdmod);
        assertEquals("fb-inter", ConfigAds.interFb);
        assertEquals("fb-banner", ConfigAds.bannerFb);
        assertEquals("fb-banner-setting", ConfigAds.bannerFbSetting);
        assertEquals("fb-inter-setting", ConfigAds.interFbSetting);
        assertEquals("flurry-id", ConfigAds.fluryId);
        assertTrue(ConfigAds.isShowAds);
        // The event carries the same values that were written into ConfigAds.
        assertEquals("banner-main", events.get(0).getBannerAdmodMain());
        assertEquals("fb-banner", events.get(0).getBannerFbMain());
    }

    @org.junit.Test
    public void aMissingKeyLeavesThatFieldAndTheLaterOnes() throws Exception {
        // Copies the served document into a temporary folder, with the fb_banner entry removed.
        Path folder = Files.createTempDirectory("config");
        Path document = folder.resolve("flash_app/main/flash_app_configads.json");
        Files.createDirectories(document.getParent());
        Files.writeString(document, Files.readString(Path.of("stubs/config-server/www/flash_app/main/flash_app_configads.json"))
                .replace("\"fb_banner\": \"fb-banner\",", ""));
        serve(folder);
        // interFb is still set, so the test waits for it. bannerFb, interFbSetting, fluryId and
        // isShowAds keep their newProcess defaults, and no event is posted.
        assertTrue(startAppUntil(() -> ConfigAds.interFb.equals("fb-inter"), 20000));
        // Runs any remaining posted work, so that an empty events list really means no event was
        // sent.
        idle(0);

        assertEquals("inter-main", ConfigAds.interMainAdmod);
        assertEquals("IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", ConfigAds.bannerFb);
        assertEquals("YOUR_PLACEMENT_ID", ConfigAds.interFbSetting);
        assertEquals("", ConfigAds.fluryId);
        assertFalse(ConfigAds.isShowAds);
        assertTrue(events.isEmpty());
    }

    @org.junit.Test
    public void aServerThatIsDownLeavesTheDefaults() throws Exception {
        // With no server, a second of polling never sees an AdMob id, and the defaults from
        // newProcess stay in place.
        assertFalse(startAppUntil(() -> !ConfigAds.bannerMainAdmod.isEmpty(), 1000));
        assertEquals("hehehe", ConfigAds.interFb);
        assertFalse(ConfigAds.isShowAds);
        assertTrue(events.isEmpty());
    }
}
