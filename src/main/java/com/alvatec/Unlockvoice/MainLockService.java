/*
 * A sticky started service registers one receiver for screen-off and phone-state broadcasts and
 * decides each from the shared preferences. On screen-off it starts MainLockActivity, but only
 * once both a password and a backup PIN are stored; on a ringing call with "calls" set it stops
 * that service, whose onDestroy removes the lock window. The notification helper is also used by
 * MainLockActivity for its foreground notification.
 */
package com.alvatec.Unlockvoice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

/**
 * While "running", locks the phone on every screen-off by starting MainLockActivity, and with
 * "calls" lifts the lock when a call rings. "notifications" shows that the lock is on.
 */
public class MainLockService extends Service {

    static final String CHANNEL = "voice_lock";
    static final int NOTIFICATION = 1;
    /**
     * Makes repeated start commands register the receiver once, and lets onDestroy unregister only
     * what was registered.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Preferences are read on every broadcast, so changes made in the app apply without
            // restarting the service.
            SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Both the spoken password and the backup PIN must be non-empty, otherwise
                // screen-off starts no lock.
                if (!prefs.getString("password", "").equals("") && !prefs.getString("backup", "").equals("")) {
                    Intent i = new Intent(getApplicationContext(), MainLockActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From API 26 the lock service is started as a foreground service, which
                    // MainLockActivity answers by calling startForeground.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(i);
                    } else {
                        startService(i);
                    }
                }
            } else if (prefs.getBoolean("calls", false)
                    && TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
                // Stopping MainLockActivity runs its onDestroy, which removes the lock window.
                stopService(new Intent(getApplicationContext(), MainLockActivity.class));
            }
        }
    };

    /** An ongoing notification of the voice lock, on its own channel from API 26. */
    static Notification notification(Context context, String text) {
        // Creating a channel that already exists does not duplicate it, so the channel is simply
        // created on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Voice lock", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("Voice lock")
                .setContentText(text)
                .setOngoing(true)
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // "running" defaults to true, so the service is active until the settings switch it off;
        // when off it stops itself before registering anything.
        if (!prefs.getBoolean("running", true)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(receiver, filter);
            registered = true;
        }
        if (prefs.getBoolean("notifications", true)) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                    .notify(NOTIFICATION, notification(this, "Voice lock is on"));
        }
        // Sticky, so the system restarts the service after killing it and the receiver gets
        // registered again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (registered) {
            unregisterReceiver(receiver);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
