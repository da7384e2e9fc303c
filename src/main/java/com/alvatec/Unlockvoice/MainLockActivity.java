/*
 * A started service builds a full-screen overlay window from the saved preferences, wires a speech
 * recognizer and a PIN field to one unlock path, and adds the window through WindowManager.
 * onStartCommand can run again for every lock request, and lockView being non-null keeps a second
 * window from being added. unlock removes the window, releases the recognizer and stops the
 * service; onDestroy repeats the removal, which lockView's null check turns into a no-op. Both
 * unlock checks read the same package-private SharedPreferences that SetPasswordActivity writes.
 */
package com.alvatec.Unlockvoice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.speech.SpeechRecognizer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The lock screen, drawn over other apps as a window of this service: the chosen wallpaper, the
 * time and date at the chosen sizes, and the spoken password or the backup PIN to unlock.
 */
public class MainLockActivity extends Service {

    /** Indexed by "wallpaper", in the order of PrefsActivity's imageView1..imageView12. */
    static final int[] WALLPAPERS = {R.drawable.wallpaper1, R.drawable.wallpaper2, R.drawable.wallpaper3,
            R.drawable.wallpaper4, R.drawable.wallpaper5, R.drawable.wallpaper6, R.drawable.wallpaper7,
            R.drawable.wallpaper8, R.drawable.wallpaper9, R.drawable.wallpaper10, R.drawable.wallpaper11,
            R.drawable.wallpaper12};

    public SharedPreferences prefs;
    private View lockView;
    private SpeechRecognizer recognizer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a service started with startForegroundService must call startForeground;
            // the id NOTIFICATION + 1 keeps this from replacing MainLockService's own
            // notification.
            startForeground(MainLockService.NOTIFICATION + 1, MainLockService.notification(this, "The phone is locked"));
        }
        // A repeat start, such as a second screen-off while already locked, finds the window shown
        // and adds nothing.
        if (lockView == null) {
            showLock();
        }
        return START_NOT_STICKY;
    }

    private void showLock() {
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        lockView = LayoutInflater.from(this).inflate(R.layout.lock, null);
        // The default 6 selects WALLPAPERS[6], wallpaper7; a stored index outside 0..11 throws
        // ArrayIndexOutOfBoundsException.
        lockView.setBackgroundResource(WALLPAPERS[prefs.getInt("wallpaper", 6)]);
        // Size 0 hides the text; 1 ("Extra small") to 5 ("Large") grow from the base.
        showSized(lockView.findViewById(R.id.time), prefs.getInt("timesize", 3), 16, 16);
        showSized(lockView.findViewById(R.id.date), prefs.getInt("datesize", 3), 10, 4);

        recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(new VoiceListener(this) {
            @Override
            public void onHeard(ArrayList<String> phrases) {
                // The stored phrase is trimmed and compared ignoring case, so a heard "  OPEN
                // sesame " matches a stored "Open Sesame".
                String password = prefs.getString("password", "").trim();
                // Every alternative the recognizer returned is tried, not only the best guess; the
                // first match unlocks and returns before the toast.
                for (String phrase : phrases) {
                    if (phrase.trim().equalsIgnoreCase(password)) {
                        unlock();
                        return;
                    }
                }
                Toast.makeText(MainLockActivity.this, "Wrong password, still locked", Toast.LENGTH_SHORT).show();
            }
        });
        lockView.findViewById(R.id.speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceListener.listen(recognizer);
            }
        });

        final EditText pin = lockView.findViewById(R.id.pin);
        lockView.findViewById(R.id.unlock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN is compared exactly, with no trimming or case folding, unlike the spoken
                // password.
                if (pin.getText().toString().equals(prefs.getString("backup", ""))) {
                    unlock();
                } else {
                    // Clears the field after a wrong PIN so the next attempt starts empty.
                    pin.setText("");
                    Toast.makeText(MainLockActivity.this, "Wrong PIN, still locked", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // MATCH_PARENT in both directions with an opaque format lets the window cover the whole
        // screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.OPAQUE);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(lockView, params);
    }

    /**
     * The text size in sp is base + step * size: the date at size 5 gets 10 + 4 * 5 = 30sp, and
     * the time at the default 3 gets 16 + 16 * 3 = 64sp.
     */
    private static void showSized(TextView view, int size, int base, int step) {
        if (size == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, base + step * size);
        }
    }

    /**
     * The window is removed before stopSelf, so onDestroy later finds lockView null and does
     * nothing.
     */
    private void unlock() {
        hideLock();
        stopSelf();
    }

    private void hideLock() {
        // lockView doubles as the "window shown" flag; nulling it makes this idempotent and lets
        // onStartCommand show the lock again.
        if (lockView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(lockView);
            lockView = null;
            // The recognizer is created along with the window in showLock, so it is released along
            // with it.
            recognizer.destroy();
        }
    }

    @Override
    public void onDestroy() {
        hideLock();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only ever started.
        return null;
    }
}
