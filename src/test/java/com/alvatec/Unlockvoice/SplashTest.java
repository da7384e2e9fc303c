/*
 * Checks Splash_Screen against a local AdConfigServer that answers on 127.0.0.1. Before each test
 * the splash's configuration URL constant is pointed at that server, and the static adConfigs list
 * is cleared, because it lives for the whole JVM. The launch helpers answer the storage request
 * the way a user would. The tests then check which activity opens, whether the splash finishes,
 * and what configuration was parsed.
 */
package com.alvatec.Unlockvoice;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.alvatec.Unlockvoice.Tap.Splash_Screen;
import com.alvatec.Unlockvoice.Tap.StartActivity;
import com.alvatec.Unlockvoice.Tap.Ziontech_Const;

import adconfig.AdConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;

/** The splash asks for storage, fetches the ad configuration and opens StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private AdConfigServer server;

    @Before
    public void startServer() throws Exception {
        // The path is relative to the working directory, and the server answers from
        // config/<packagename>.json in that folder.
        server = new AdConfigServer(Paths.get("stubs/server/config"));
        // The port is picked fresh for each server, so the URL must be set again before every
        // test.
        Ziontech_Const.AD_CONFIG_URL = server.url();
        // The list is static, so without clearing it, entries from an earlier test would change
        // the size checks.
        Splash_Screen.adConfigs.clear();
    }

    @After
    public void stopServer() {
        // Stopping the server frees its port and thread before the next test starts a new one.
        server.stop();
    }

    /** Launches the splash and answers its storage request (write, then read) as the user would. */
    static Splash_Screen launch(boolean allow) {
        return launch(allow, allow);
    }

    static Splash_Screen launch(boolean allowWrite, boolean allowRead) {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The request order is write, then read, so the grant array passed in below must follow
        // that same order.
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Taking this intent off the queue means a later getNextStartedActivity shows only what
        // the splash itself starts.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        if (allowWrite) {
            // Granting in the shadow application makes permission checks agree with the result
            // array passed below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        if (allowRead) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        }
        // Robolectric does not answer the request by itself, so the callback is called by hand
        // with the request's own code.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {allowWrite ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED,
                        allowRead ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return splash;
    }

    @Test
    public void allowedLaunchFetchesConfigurationAndOpensStartActivity() {
        Splash_Screen splash = launch(true);
        Intent next = Async.nextStartedActivity(splash);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The server wraps the single config object in a data array, so exactly one entry is
        // expected, with fields copied from that file.
        assertEquals(1, Splash_Screen.adConfigs.size());
        assertEquals("admob", Splash_Screen.adConfigs.get(0).check_ad);
        assertEquals("admob-interstitial-1", Splash_Screen.adConfigs.get(0).admob_interid);
        assertEquals("fb-native-1", Splash_Screen.adConfigs.get(0).fb_nativ);
    }

    @Test
    public void readGrantAloneIsEnoughOnSystemsThatAlwaysDenyWrite() {
        // The write grant is denied and only the read grant is given.
        Splash_Screen splash = launch(false, true);
        assertEquals(StartActivity.class.getName(), Async.nextStartedActivity(splash).getComponent().getClassName());
        assertEquals(1, Splash_Screen.adConfigs.size());
    }

    @Test
    public void refusedLaunchClosesTheSplash() {
        Splash_Screen splash = launch(false);
        assertTrue(splash.isFinishing());
        // Null means that apart from the permission dialog, nothing was started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void serverErrorPageOpensStartActivityOnceAndFinishes() {
        Ziontech_Const.AD_CONFIG_URL = server.url().replace("get_media_tools", "gone");
        Splash_Screen splash = launch(true);
        Intent next = Async.nextStartedActivity(splash);
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(Splash_Screen.adConfigs.isEmpty());
    }
}
