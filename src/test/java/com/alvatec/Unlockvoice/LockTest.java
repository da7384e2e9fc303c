/*
 * Each test starts from a stored password "Open Sesame" and PIN "4321", then drives the lock
 * through its real entry points: the menu's start-lock tile, the services' start commands and
 * system broadcasts. The overlay is checked through Robolectric's window-manager shadow, filtered
 * to lock_root views, and service starts and stops are read back from the shadow application's
 * queues.
 */
package com.alvatec.Unlockvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.stream.Collectors;

/** The lock screen and the service that locks on screen-off. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private Application context;
    private SharedPreferences prefs;
    private ShadowApplication app;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // MainLockService's screen-off receiver only starts the lock when both values are
        // non-empty.
        prefs.edit().putString("password", "Open Sesame").putString("backup", "4321").commit();
        app = shadowOf(context);
    }

    /** The lock windows among all that the window manager holds. */
    private List<View> windows() {
        List<View> views = ((ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // Only views whose id is lock_root count, whatever other windows the shadow holds.
        return views.stream().filter(view -> view.getId() == R.id.lock_root).collect(Collectors.toList());
    }

    /** Taps "start lock" in the menu and runs the service it starts, as the system would. */
    private ServiceController<MainLockActivity> startLockFromMenu() {
        OpenActivity menu = MenuTest.openMenu();
        // Clears the MainLockService start made on opening the menu, so the next started service
        // is the one the tile starts.
        app.clearStartedServices();
        menu.findViewById(R.id.prev).performClick();
        Intent started = app.getNextStartedService();
        assertEquals(MainLockActivity.class.getName(), started.getComponent().getClassName());
        // Builds the service from the captured intent and runs create plus one start command, as
        // the system would after the tile's start.
        return Robolectric.buildService(MainLockActivity.class, started).create().startCommand(0, 1);
    }

    @Test
    public void lockWindowShowsWallpaperAndSizesAndPinUnlocks() {
        // wallpaper 3 picks WALLPAPERS[3], wallpaper4; timesize 0 hides the time; datesize 5 gives
        // 10 + 4 * 5 = 30sp.
        prefs.edit().putInt("wallpaper", 3).putInt("timesize", 0).putInt("datesize", 5).commit();
        ServiceController<MainLockActivity> lock = startLockFromMenu();
        assertEquals(1, windows().size());
        View screen = windows().get(0);
        assertEquals(R.drawable.wallpaper4, shadowOf(screen.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.time).getVisibility());
        TextView date = screen.findViewById(R.id.date);
        assertEquals(View.VISIBLE, date.getVisibility());
        // getTextSize returns pixels, so the expected 30sp is converted with the test display's
        // metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, context.getResources().getDisplayMetrics()),
                date.getTextSize(), 0.01);

        lock.startCommand(0, 2); // a second screen-off while locked adds no second window
        assertEquals(1, windows().size());

        EditText pin = screen.findViewById(R.id.pin);
        pin.setText("1234");
        screen.findViewById(R.id.unlock).performClick();
        // A wrong PIN leaves the window in place.
        assertEquals(1, windows().size());
        pin.setText("4321");
        screen.findViewById(R.id.unlock).performClick();
        assertTrue(windows().isEmpty());
        // unlock ends with stopSelf, which the shadow records.
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
    }

    @Test
    public void spokenPasswordUnlocksAndAWrongPhraseDoesNot() {
        startLockFromMenu();
        View speak = windows().get(0).findViewById(R.id.speak);
        // A phrase that only contains the password fails, because the whole trimmed phrase must
        // equal it.
        SetPasswordTest.say(speak, "open sesame please");
        assertEquals(1, windows().size());
        // Only the second alternative matches, after trimming and ignoring case, which shows that
        // every alternative is checked.
        SetPasswordTest.say(speak, "open says me", "  OPEN sesame ");
        assertTrue(windows().isEmpty());
    }

    @Test
    public void serviceLocksOnScreenOffOnlyWhileRunningAndNotifies() {
        // No "running" or "notifications" keys are stored, so both default to true: the
        // notification is posted and the receiver registered.
        ServiceController<MainLockService> service = Robolectric.buildService(MainLockService.class).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(MainLockService.NOTIFICATION));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainLockActivity.class.getName(), app.getNextStartedService().getComponent().getClassName());
        // Destroying unregisters the receiver, so the next broadcast reaches only the second
        // service.
        service.destroy();

        prefs.edit().putBoolean("running", false).commit();
        ServiceController<MainLockService> off = Robolectric.buildService(MainLockService.class).create().startCommand(0, 1);
        // With running false the service stops itself before registering, so the screen-off below
        // starts nothing.
        assertTrue(shadowOf(off.get()).isStoppedBySelf());
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getNextStartedService());
    }

    @Test
    public void ringingCallLiftsTheLockWhenCallsIsOn() {
        prefs.edit().putBoolean("calls", true).commit();
        Robolectric.buildService(MainLockService.class).create().startCommand(0, 1);
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        // calls true with a RINGING state makes the receiver stop MainLockActivity; the stop is
        // recorded even though no lock service is running.
        assertEquals(MainLockActivity.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }
}
