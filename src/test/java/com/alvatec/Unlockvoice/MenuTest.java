/*
 * Each test opens the main menu the way a user reaches it, through StartActivity's button, with
 * Splash_Screen.adConfigs emptied first so StartActivity skips AdManager4 unless a test adds a
 * configuration. Taps on the tiles are checked through what the Robolectric shadows recorded
 * (started activities and services, dialogs, permission requests) and through the keys written to
 * the package's SharedPreferences. LockTest reuses openMenu to reach the menu.
 */
package com.alvatec.Unlockvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.alvatec.Unlockvoice.Tap.Snaptube_Model;
import com.alvatec.Unlockvoice.Tap.Splash_Screen;
import com.alvatec.Unlockvoice.Tap.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

/** The start screen, the main menu's tiles and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private SharedPreferences prefs;
    private ShadowApplication app;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        app = shadowOf(RuntimeEnvironment.getApplication());
        // A static list, so it is emptied here; StartActivity then builds AdManager4 only after a
        // test calls configure.
        Splash_Screen.adConfigs.clear();
    }

    /** Opens the main menu with the start screen's button, as the splash leaves the user there. */
    static OpenActivity openMenu() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        // The start button must open OpenActivity; any other screen fails here.
        assertEquals(OpenActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OpenActivity.class, next).setup().get();
    }

    static void configure(String network) {
        // Builds one configuration for the given network name; callers clear adConfigs first, so
        // this entry becomes get(0), the one every AdManager reads.
        Snaptube_Model model = new Snaptube_Model();
        model.setCheck_ad(network);
        model.setAdmob_interid("admob-interstitial-1");
        model.setAdmob_native("admob-native-1");
        model.setFb_inter1("fb-interstitial-1");
        model.setFb_nativ("fb-native-1");
        model.setFb_bannerad2("fb-banner-2");
        Splash_Screen.adConfigs.add(model);
    }

    static String next(Activity activity) {
        // Consumes the next started activity, so consecutive calls see successive starts; with
        // none started, getComponent throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static CharSequence latestDialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless the latest dialog is still showing.
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getTitle();
    }

    @Test
    public void menuStartsTheLockServiceAndInfoTileShowsInfo() {
        OpenActivity menu = openMenu();
        // Opening the menu on its own starts MainLockService.
        assertEquals(MainLockService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        menu.findViewById(R.id.info).performClick();
        assertEquals("INFO", latestDialogTitle());
    }

    @Test
    public void startLockWithoutPasswordAsksForOne() {
        // A password but no backup PIN, so the tile shows "No password" and starts no service.
        prefs.edit().putString("password", "open sesame").commit();
        OpenActivity menu = openMenu();
        // Drops the MainLockService start made on opening, so the null check below sees only what
        // the tile started.
        app.getNextStartedService();
        menu.findViewById(R.id.prev).performClick();
        assertEquals("No password", latestDialogTitle());
        assertEquals(null, app.getNextStartedService());
    }

    /** Taps the set-password tile and allows the microphone in the system's dialog. */
    static void allowMicrophone(OpenActivity menu) {
        menu.findViewById(R.id.pass).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        // Request code 1 is the microphone request; the calls checkbox uses 2.
        assertEquals(1, request.requestCode);
        // Drops the system's permission dialog from the started-activity queue, so next(menu)
        // later sees what the menu itself opens.
        shadowOf(menu).getNextStartedActivity(); // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Delivers the result by hand, as the system would once the user allows it.
        menu.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void passTileAsksForMicrophoneThenOpensSetPassword() {
        // Overlay drawing allowed up front, so the tile goes straight to SetPasswordActivity once
        // the microphone is granted.
        ShadowSettings.setCanDrawOverlays(true);
        OpenActivity menu = openMenu();
        allowMicrophone(menu);
        assertEquals(SetPasswordActivity.class.getName(), next(menu));
    }

    @Test
    public void passTileAsksForOverlayUntilAllowed() {
        ShadowSettings.setCanDrawOverlays(false);
        OpenActivity menu = openMenu();
        allowMicrophone(menu);
        // Without overlay permission the menu first sends the user to the system's overlay
        // settings.
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Coming back from those settings with the permission now granted carries on to
        // SetPasswordActivity.
        shadowOf(menu).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(SetPasswordActivity.class.getName(), next(menu));
    }

    @Test
    public void settingsSaveWritesTheChoicesAndReturnsToMenu() {
        OpenActivity menu = openMenu();
        menu.findViewById(R.id.set).performClick();
        PrefsActivity settings = Robolectric.buildActivity(PrefsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // imageView3 stores wallpaper index 2, as asserted below, which the lock screen maps to
        // WALLPAPERS[2].
        settings.findViewById(R.id.imageView3).performClick();
        ((ToggleButton) settings.findViewById(R.id.l)).setChecked(false);
        ((ToggleButton) settings.findViewById(R.id.n)).setChecked(false);
        ((Spinner) settings.findViewById(R.id.w)).setSelection(0);
        ((Spinner) settings.findViewById(R.id.e)).setSelection(5);
        // Spinner selections are reported through posted callbacks, so the looper is idled before
        // saving.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears earlier service starts, so the null check below shows that the save itself
        // started nothing.
        app.clearStartedServices();
        settings.findViewById(R.id.save).performClick();

        assertEquals(2, prefs.getInt("wallpaper", -1));
        assertFalse(prefs.getBoolean("running", true));
        assertFalse(prefs.getBoolean("notifications", true));
        assertEquals(0, prefs.getInt("timesize", -1));
        assertEquals(5, prefs.getInt("datesize", -1));
        // With the running toggle off, saving stops MainLockService and does not start it again.
        assertEquals(MainLockService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(null, app.getNextStartedService());
        assertEquals(OpenActivity.class.getName(), next(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void callsCheckboxAsksForPhoneStateAndStoresTheChoice() {
        OpenActivity menu = openMenu();
        CheckBox calls = menu.findViewById(R.id.cals);
        calls.setChecked(true);
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // Nothing is stored until the permission result arrives.
        assertFalse(prefs.contains("calls"));
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        menu.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(prefs.getBoolean("calls", false));
        calls.setChecked(false);
        // Unchecking stores false straight away, with no permission request.
        assertFalse(prefs.getBoolean("calls", true));
    }

    @Test
    public void tilesRunAtOnceWhileNoInterstitialIsReady() {
        // Repeats the same check for each network name a configuration can carry, starting from an
        // empty list each time.
        for (String network : new String[] {"admob", "fb"}) {
            Splash_Screen.adConfigs.clear();
            configure(network);
            OpenActivity menu = openMenu();
            shadowOf(Looper.getMainLooper()).idle(); // the ad networks answer: no fill
            // With no interstitial loaded, each tile acts at once instead of waiting for an ad.
            menu.findViewById(R.id.info).performClick();
            assertEquals("INFO", latestDialogTitle());
            menu.findViewById(R.id.set).performClick();
            assertEquals(PrefsActivity.class.getName(), next(menu));
        }
    }
}
