/*
 * Starts a local ad-configuration server from stubs/server/config, points
 * Ziontech_Const.AD_CONFIG_URL at it, then walks splash, start screen and main menu by opening
 * each intent the previous screen started, printing every screen and the loaded configurations.
 * The splash's permission request is answered by granting in the shadow application and calling
 * onRequestPermissionsResult by hand; Async then waits for the splash to start its next screen.
 */
package com.alvatec.Unlockvoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alvatec.Unlockvoice.Tap.Snaptube_Model;
import com.alvatec.Unlockvoice.Tap.Splash_Screen;
import com.alvatec.Unlockvoice.Tap.Ziontech_Const;

import adconfig.AdConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;

/**
 * Starts the app in Robolectric as a user would: the launcher activity of the manifest, the
 * storage permissions allowed, then the start button. Not part of the test run; README says how
 * to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /** Opens the screen an intent names, as the system would. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so whatever activity the manifest or the
        // previous screen named is the one built.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void launch() throws Exception {
        AdConfigServer server = new AdConfigServer(Paths.get("stubs/server/config"));
        Ziontech_Const.AD_CONFIG_URL = server.url();
        System.out.println("ad-configuration stand-in: " + server.url());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launcher);
        System.out.println("screen: " + splash.getClass().getSimpleName());

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        System.out.println("asks for: " + String.join(", ", request.requestedPermissions) + " -> allowed");
        // Drops the intent the permission request recorded as a started activity, so the next one
        // Async sees is the screen the splash opens.
        shadowOf(splash).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One grant result per requested permission; the array of two matches the two storage
        // permissions asked for.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent next = Async.nextStartedActivity(splash);
        // Prints each entry Splash_Screen.adConfigs holds once the splash has moved on, the list
        // the AdManager classes read with get(0).
        for (Snaptube_Model model : Splash_Screen.adConfigs) {
            System.out.println("configuration: check_ad=" + model.check_ad + " admob_inter=" + model.admob_interid
                    + " admob_native=" + model.admob_native + " fb_inter1=" + model.fb_inter1 + " fb_nativ=" + model.fb_nativ);
        }
        Activity start = open(next);
        System.out.println("screen: " + start.getClass().getSimpleName() + (splash.isFinishing() ? " (splash closed)" : ""));
        // With a configuration present the click builds AdManager4 before starting OpenActivity.
        start.findViewById(R.id.start).performClick();
        next = shadowOf(start).getNextStartedActivity();
        Activity menu = open(next);
        System.out.println("screen: " + menu.getClass().getSimpleName());
        server.stop();
    }
}
