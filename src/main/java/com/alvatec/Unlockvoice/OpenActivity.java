/*
 * Runs the app's main menu: four tiles set a voice password, start the lock, show an info dialog
 * or open settings, and a checkbox stores the "calls" preference. onCreate adds a banner, restarts
 * MainLockService and wires the tiles; onResume loads interstitial and native ads from the first
 * entry of Splash_Screen.adConfigs. When an interstitial is loaded, a tile click shows it and
 * records the tile number in admobTile or fbTile, and the ad's close callback then carries out
 * that tile's action. The set-password path asks for RECORD_AUDIO (request code 1) and, on API 23
 * or later, the overlay permission (request code 11) before SetPasswordActivity opens.
 */
package com.alvatec.Unlockvoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.alvatec.Unlockvoice.Ads.AdManager4;
import com.alvatec.Unlockvoice.Ads.AdManager5;
import com.alvatec.Unlockvoice.Ads.AdManager6;
import com.alvatec.Unlockvoice.Tap.Splash_Screen;
import com.alvatec.Unlockvoice.Tap.Ziontech_Const;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu activity whose state lives in the SharedPreferences file named after the package and in the
 * static ad objects held by AdManager4 and Splash_Screen.
 */
public class OpenActivity extends Activity {

    /**
     * Opened in onCreate before any listener can run; holds the keys "calls", "password", "backup"
     * and "rrrr" read or written here.
     */
    public SharedPreferences prefs;
    private CheckBox calls;
    /**
     * The activity itself as a Context, so anonymous listeners and dialogs can reach it without
     * writing OpenActivity.this.
     */
    public Context c = this;
    private LinearLayout setpass, infoLayout, thermo, settingsLayout, unlockLayout;
    AdManager5 adManager5;
    AdManager6 adManager6;
    /**
     * Recomputed in each onCreate from the "rrrr" counter: true when the new count is a multiple
     * of 3.
     */
    boolean house = true;
    /**
     * Facebook interstitial, rebuilt by loadfbinter on each resume; it stays null while
     * Ziontech_Const.isActive_adMob is false, which the fb tile branches check before use.
     */
    InterstitialAd interstitialAd;
    /**
     * The most recently requested Facebook native ad; onAdLoaded compares against it to drop
     * results from older requests.
     */
    private NativeAd nativeAd1;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    /**
     * Tile that triggered an interstitial: 1 set password, 2 start lock, 3 info. They start at 0
     * and keep their last value, so a close callback runs the action of the last tile clicked, and
     * nothing when no tile has been clicked yet.
     */
    private int admobTile, fbTile;

    public void ads() {
        if (System.currentTimeMillis() <= 1547362800000L) {

        }
    }

    /**
     * Returns false at the first permission not granted, and true if all are granted, if the array
     * is empty, below API 23, or when context or permissions is null. For example
     * {"android.permission.RECORD_AUDIO"} with the grant missing gives false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Request code 1 is RECORD_AUDIO from the set-password flow, and code 2 is READ_PHONE_STATE
     * from the calls checkbox. hasPermissions checks the current grant state, not grantResults; a
     * cancelled request (empty arrays) counts as not granted. On code 1 with API 23 or later,
     * SetPasswordActivity opens only after the overlay check in onActivityResult passes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && hasPermissions(c, permissions)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission();
            } else {
                // Below API 23 there is no runtime overlay check here, so the password screen
                // opens directly.
                startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
            }
        } else if (requestCode == 2 && grantResults.length > 0 && hasPermissions(c, permissions)) {
            ads();
            // commit writes the flag synchronously before returning; a denied request leaves
            // "calls" as it was.
            prefs.edit().putBoolean("calls", true).commit();
        } else {
            ads();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 is handled; it is issued only by checkPermission, which runs only
        // on API 23 or later, so canDrawOverlays is available here.
        switch (requestCode) {
            case 11:
                if (!Settings.canDrawOverlays(this)) {
                    // When the user comes back from settings without allowing overlays,
                    // checkPermission shows the toast and opens the settings screen again, so the
                    // password screen waits until the permission is granted.
                    checkPermission();
                } else {
                    startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                }
                break;

        }
    }

    /**
     * Settings are opened, with the toast, only while overlay drawing is not allowed. When the
     * permission is already granted, SetPasswordActivity is opened at once.
     */
    public void checkPermission() {
        // Below API 23 the method does nothing; both callers reach it only on API 23 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(c, "Please allow our app to draw over other apps", Toast.LENGTH_LONG).show();
                String packageName = getPackageName();
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + packageName));
                // The result returns to onActivityResult with code 11, which re-checks the
                // permission rather than trusting the result code.
                startActivityForResult(myIntent, 11);
            } else {
                startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ad loading needs a non-empty adConfigs. loadfbinter and loadNativeAd read get(0)
        // without their own check, so they depend on this guard. Interstitials are requested again
        // on every resume, including the one after an interstitial closes.
        if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0) {

            // The settings interstitial is set up for any check_ad value, because the settings
            // tile uses AdManager4.mInterstitialAd2 whenever adConfigs is non-empty.
            loadinter();
            if (Splash_Screen.adConfigs.get(0).check_ad.equals("admob")) {
                // Must run before a tile click shows AdManager4.mInterstitialAd, because the close
                // listener it installs is what finishes the delayed tile action.
                loadinter1();
                loadAdmobNative();

            }
            if (Splash_Screen.adConfigs.get(0).check_ad.equals("fb")) {
                // Under "fb" the tiles use the instance field interstitialAd, which this call
                // replaces, so a click right after resume may find the new ad not yet loaded and
                // run the action directly.
                loadfbinter();
                loadNativeAd();
            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window; it is set before setContentView so the layout is
        // measured full screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //set full screen
        setContentView(R.layout.openactivity);

        prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Counts activity creations: with no stored value the default 1 becomes 2; a stored 2
        // becomes 3, and 3 % 3 == 0 sets house to true.
        prefs.edit().putInt("rrrr", prefs.getInt("rrrr", 1) + 1).commit();
        if (prefs.getInt("rrrr", 1) % 3 == 0) {
            house = true;
        } else {
            house = false;
        }
        if (!house) {
            ads();
        }

        // Banners are set up only when adConfigs is non-empty, and only for check_ad values
        // "admob" or "fb". Any other value gets no banner.
        if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0) {
            // Both managers get this activity as their context; they are created only when ad
            // configuration exists.
            adManager5 = new AdManager5(OpenActivity.this);
            adManager6 = new AdManager6(OpenActivity.this);

            if (Splash_Screen.adConfigs.get(0).check_ad.equals("admob")) {
                loadbanner();

            }

            if (Splash_Screen.adConfigs.get(0).check_ad.equals("fb")) {
                loadfbbanner();
            }

        }

        // Stopping before starting restarts MainLockService, so a running instance is replaced by
        // a fresh start each time the activity is created.
        stopService(new Intent(c, MainLockService.class));
        startService(new Intent(c, MainLockService.class));

        calls = findViewById(R.id.cals);
        calls.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Unchecking needs no permission and stores false at once.
                if (!isChecked) {
                    prefs.edit().putBoolean("calls", false).commit();
                } else {
                    // From API 23 (M), dangerous permissions are asked for at runtime.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] perms = {"android.permission.READ_PHONE_STATE"};
                        if (!hasPermissions(c, perms)) {
                            // The grant result arrives in onRequestPermissionsResult with code 2,
                            // which stores "calls" true only if READ_PHONE_STATE is then granted.
                            OpenActivity.this.requestPermissions(perms, 2);
                        } else {
                            ads();
                            prefs.edit().putBoolean("calls", true).commit();
                        }
                    } else {
                        ads();
                        prefs.edit().putBoolean("calls", true).commit();
                    }
                }
            }
        });

        setpass = findViewById(R.id.pass);
        // When an interstitial is loaded, it is shown and the password flow is left to onAdClosed
        // (admobTile == 1) or onInterstitialDismissed (fbTile == 1). Otherwise the flow runs at
        // once. It is the same flow when no ad config is present or check_ad names neither network.
        setpass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0){
                    if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.get(0).check_ad.equals("admob")) {
                        // Set before the ad is shown so the onAdClosed listener installed by
                        // loadinter1 knows to run the password flow.
                        admobTile = 1;
                        // Static interstitial shared through AdManager4; if it is not loaded the
                        // click runs the flow at once.
                        if(AdManager4.mInterstitialAd.isLoaded()) {
                            AdManager4.mInterstitialAd.show();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] perms = {"android.permission.RECORD_AUDIO"};
                                if (!hasPermissions(c, perms)) {
                                    // Continues in onRequestPermissionsResult with code 1, which
                                    // then goes through the overlay check.
                                    OpenActivity.this.requestPermissions(perms, 1);
                                } else {
                                    // With RECORD_AUDIO already granted, SetPasswordActivity
                                    // starts directly, without the overlay check that the code 1
                                    // result path makes.
                                    startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                                }
                            } else {
                                startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                            }
                        }
                    } else if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.get(0).check_ad.equals("fb")) {
                        // Read by onInterstitialDismissed in loadfbinter to finish the password
                        // flow after the ad.
                        fbTile = 1;
                        // The null check covers resumes where loadfbinter did not build an ad
                        // because Ziontech_Const.isActive_adMob was false.
                        if(interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] perms = {"android.permission.RECORD_AUDIO"};
                                if (!hasPermissions(c, perms)) {
                                    OpenActivity.this.requestPermissions(perms, 1);
                                } else {
                                    startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                                }
                            } else {
                                startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] perms = {"android.permission.RECORD_AUDIO"};
                            if (!hasPermissions(c, perms)) {
                                OpenActivity.this.requestPermissions(perms, 1);
                            } else {
                                startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                            }
                        } else {
                            startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] perms = {"android.permission.RECORD_AUDIO"};
                        if (!hasPermissions(c, perms)) {
                            OpenActivity.this.requestPermissions(perms, 1);
                        } else {
                            startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                        }
                    } else {
                        startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                    }
                }
            }
        });

        unlockLayout = findViewById(R.id.prev);
        unlockLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0){
                    if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.get(0).check_ad.equals("admob")) {
                        // Tile 2 makes the close listener check the stored password and start the
                        // lock.
                        admobTile = 2;
                        if(AdManager4.mInterstitialAd.isLoaded()) {
                            AdManager4.mInterstitialAd.show();
                        } else {
                            // The lock starts only when both "password" and "backup" are
                            // non-empty; either one missing shows the dialog instead.
                            if (prefs.getString("password", "").equals("") || prefs.getString("backup", "").equals("")) {
                                new AlertDialog.Builder(c).setTitle("No password")
                                        .setMessage("Please set your password first!")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                ads();

                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                            } else {
                                // The intent targets MainLockActivity and is passed to
                                // startForegroundService on API 26 (O) or later and to
                                // startService below that.
                                Intent i = new Intent(getApplicationContext(), MainLockActivity.class);
                                // Adds FLAG_ACTIVITY_NEW_TASK to the intent before it is handed
                                // on.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(i);
                                } else {
                                    startService(i);
                                }
                            }
                        }
                    } else if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.get(0).check_ad.equals("fb")) {
                        fbTile = 2;
                        if(interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (prefs.getString("password", "").equals("") || prefs.getString("backup", "").equals("")) {
                                new AlertDialog.Builder(c).setTitle("No password")
                                        .setMessage("Please set your password first!")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                ads();

                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                            } else {
                                Intent i = new Intent(getApplicationContext(), MainLockActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(i);
                                } else {
                                    startService(i);
                                }
                            }
                        }
                    } else {
                        if (prefs.getString("password", "").equals("") || prefs.getString("backup", "").equals("")) {
                            new AlertDialog.Builder(c).setTitle("No password")
                                    .setMessage("Please set your password first!")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            ads();

                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                        } else {
                            Intent i = new Intent(getApplicationContext(), MainLockActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(i);
                            } else {
                                startService(i);
                            }
                        }
                    }
                } else {
                    if (prefs.getString("password", "").equals("") || prefs.getString("backup", "").equals("")) {
                        new AlertDialog.Builder(c).setTitle("No password")
                                .setMessage("Please set your password first!")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ads();

                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    } else {
                        Intent i = new Intent(getApplicationContext(), MainLockActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(i);
                        } else {
                            startService(i);
                        }
                    }
                }
            }
        });

        infoLayout = findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0){
                    if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.get(0).check_ad.equals("admob")) {
                        // Tile 3 makes the close listener show the info dialog after the ad.
                        admobTile = 3;
                        if(AdManager4.mInterstitialAd.isLoaded()) {
                            AdManager4.mInterstitialAd.show();
                        } else {
                            // Without a loaded ad the info dialog shows at once; its OK button
                            // calls ads().
                            new AlertDialog.Builder(c).setTitle("INFO")
                                    .setMessage("Do you want to unlock your phone with your own voice? Set voice password and unlock the phone by saying your password!" + "\n\nPrivacy policy is available under: https://policy.example/voice-lock")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            ads();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                        }
                    } else if (Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.get(0).check_ad.equals("fb")) {
                        fbTile = 3;
                        if(interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            new AlertDialog.Builder(c).setTitle("INFO")
                                    .setMessage("Do you want to unlock your phone with your own voice? Set voice password and unlock the phone by saying your password!" + "\n\nPrivacy policy is available under: https://policy.example/voice-lock")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            ads();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                        }
                    } else {
                        new AlertDialog.Builder(c).setTitle("INFO")
                                .setMessage("Do you want to unlock your phone with your own voice? Set voice password and unlock the phone by saying your password!" + "\n\nPrivacy policy is available under: https://policy.example/voice-lock")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ads();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                } else {
                    new AlertDialog.Builder(c).setTitle("INFO")
                            .setMessage("Do you want to unlock your phone with your own voice? Set voice password and unlock the phone by saying your password!" + "\n\nPrivacy policy is available under: https://policy.example/voice-lock")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ads();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            }
        });

        settingsLayout = findViewById(R.id.set);
        settingsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(Splash_Screen.adConfigs != null && Splash_Screen.adConfigs.size() > 0){
                    // Settings uses the second static interstitial and sets no tile number; the
                    // close listener from loadinter opens PrefsActivity whatever tile was clicked.
                    if(AdManager4.mInterstitialAd2.isLoaded()) {
                        AdManager4.mInterstitialAd2.show();
                    } else {
                        startActivity(new Intent(getApplicationContext(), PrefsActivity.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), PrefsActivity.class));
                }
            }
        });
    }

    private void loadinter() {
        try {
            // Replaces any listener on the shared mInterstitialAd2, so after each resume its close
            // callback starts PrefsActivity from this activity.
            AdManager4.mInterstitialAd2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }
                @Override
                public void onAdClosed() {

                    // Opens settings only after the ad closes, then asks for the next ad so a
                    // later click can show one again.
                    startActivity(new Intent(getApplicationContext(), PrefsActivity.class));
                    AdManager4.requestNewInterstitial2();
                }
            });

            // Any exception from the static ad object, for example one never created, is swallowed
            // and the settings tile then opens PrefsActivity directly.
            AdManager4.requestNewInterstitial2();
        } catch (Exception exception) {
        }
    }

    /**
     * This replaces the listener on the static AdManager4.mInterstitialAd, so the close callback
     * runs against the newest instance of this activity. It dispatches on admobTile to finish the
     * tile action the ad delayed, then asks for the next ad.
     */
    private void loadinter1() {
        try {
            AdManager4.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }
                @Override
                public void onAdClosed() {
                    // The three checks are separate ifs, but an int matches at most one of them,
                    // so one tile action runs per close.
                    if(admobTile == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] perms = {"android.permission.RECORD_AUDIO"};
                            if (!hasPermissions(c, perms)) {
                                OpenActivity.this.requestPermissions(perms, 1);
                            } else {
                                startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                            }
                        } else {
                            startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                        }
                        // The next ad is requested only after the tile action has started.
                        AdManager4.requestNewInterstitial();
                    }

                    if(admobTile == 2) {
                        if (prefs.getString("password", "").equals("") || prefs.getString("backup", "").equals("")) {
                            new AlertDialog.Builder(c).setTitle("No password")
                                    .setMessage("Please set your password first!")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            ads();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                            // This return skips the request for the next interstitial below; the
                            // request in the next onResume still happens.
                            return;
                        } else {
                            Intent i = new Intent(getApplicationContext(), MainLockActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(i);
                            } else {
                                startService(i);
                            }
                        }
                        AdManager4.requestNewInterstitial();
                    }

                    if(admobTile == 3) {
                        new AlertDialog.Builder(c).setTitle("INFO")
                                .setMessage("Do you want to unlock your phone with your own voice? Set voice password and unlock the phone by saying your password!" + "\n\nPrivacy policy is available under: https://policy.example/voice-lock")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ads();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                        AdManager4.requestNewInterstitial();
                    }
                }
            });

            // First request after installing the listener; an ad that finishes loading later is
            // what tile clicks check with isLoaded.
            AdManager4.requestNewInterstitial();
        } catch (Exception exception) {
        }
    }

    public void loadfbinter() {
        // Only when Ziontech_Const.isActive_adMob is true is a Facebook interstitial built;
        // otherwise interstitialAd keeps its previous value and fb tile clicks run their action
        // directly when it is null.
        if (Ziontech_Const.isActive_adMob) {
            // A new interstitial is built on every resume and replaces the old one, which is
            // destroyed. The id comes from the first adConfigs entry, which onResume has
            // checked to be present.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            // The placement id is fb_inter1 of the first adConfigs entry.
            interstitialAd = new InterstitialAd(this, Splash_Screen.adConfigs.get(0).fb_inter1);
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // nothing to do here
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // nothing to do here
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // nothing to do here
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // nothing to do here
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // nothing to do here
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        if(fbTile == 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String[] perms = {"android.permission.RECORD_AUDIO"};
                                if (!hasPermissions(c, perms)) {
                                    OpenActivity.this.requestPermissions(perms, 1);
                                } else {
                                    startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                                }
                            } else {
                                startActivity(new Intent(getApplicationContext(), SetPasswordActivity.class));
                            }
                            // Reloads the same instance so the next click can show another ad.
                            interstitialAd.loadAd();
                        }

                        if(fbTile == 2) {
                            if (prefs.getString("password", "").equals("") || prefs.getString("backup", "").equals("")) {
                                new AlertDialog.Builder(c).setTitle("No password")
                                        .setMessage("Please set your password first!")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                ads();

                                            }
                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                                // Returning here leaves the dismissed ad unloaded until the next
                                // resume builds a new one.
                                return;
                            } else {
                                Intent i = new Intent(getApplicationContext(), MainLockActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(i);
                                } else {
                                    startService(i);
                                }
                            }
                            interstitialAd.loadAd();
                        }

                        if(fbTile == 3) {
                            new AlertDialog.Builder(c).setTitle("INFO")
                                    .setMessage("Do you want to unlock your phone with your own voice? Set voice password and unlock the phone by saying your password!" + "\n\nPrivacy policy is available under: https://policy.example/voice-lock")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            ads();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                            // Reload after the info dialog, as for the other tiles; an fbTile of 0
                            // runs nothing and reloads nothing.
                            interstitialAd.loadAd();
                        }
                    }
                });

                // loading the interstitialAd
                interstitialAd.loadAd();
            } catch (Exception e) {
                // nothing to do here
            }
        }
    }

    private void loadAdmobNative() {
        // builder2 is static in AdManager4, and this registers the app-install callback again on
        // each resume before building the loader.
        AdManager4.builder2.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                // The placeholder in this activity's layout receives the loaded ad.
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.admob_big_native, null);
                // This method sets the text, images and the native ad, etc into the ad
                // view.
                populateAppInstallAdView(appInstallAd, adView);
                // Clearing first makes a newly loaded ad replace the one shown after an earlier
                // resume.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }});
        // The built loader is stored statically in AdManager4; load failures are ignored and leave
        // the placeholder as it was.
        AdManager4.adLoader2 = AdManager4.builder2.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        // Start loading ads here...
        AdManager4.adLoader2.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // Some assets are guaranteed to be in every NativeAppInstallAd.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        // Each asset view is bound to the ad view first, so the getters below return the views
        // from admob_big_native.
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());
        // An ad with no images leaves the image view showing whatever the layout gives it.
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // INVISIBLE rather than GONE keeps the price view's space so the layout does not shift
        // between ads.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        // A null rating hides the stars; otherwise the Double is narrowed to float for RatingBar.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            // The view is made visible only after the rating is set.
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // This must be called last.
        adView.setNativeAd(nativeAppInstallAd);

    }

    /**
     * The placement id is read from the first adConfigs entry. The result is shown by
     * inflateAd only through onAdLoaded.
     */
    private void loadNativeAd() {
        // Request an ad
        this.nativeAd1 = new NativeAd(this, Splash_Screen.adConfigs.get(0).fb_nativ);

        // Set a listener to get notified on changes or when the user interact with the ad
        this.nativeAd1.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for a NativeAd that is no longer the current one, since each
                // resume replaces nativeAd1 and an older request can finish later.
                if (OpenActivity.this.nativeAd1 == null || OpenActivity.this.nativeAd1 != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(OpenActivity.this.nativeAd1);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Initiate a request to load an ad.
        this.nativeAd1.loadAd();
    }

    private void inflateAd(NativeAd nativeAd1) {

        // Works on the field, which onAdLoaded passes as the argument, releasing any earlier view
        // registration before this ad is registered again.
        this.nativeAd1.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        // Clearing first means each newly loaded ad replaces the previous one and its AdChoices
        // icon instead of stacking below them.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = this.findViewById( R.id.native_ad_container);
        // The AdChoices view is inserted at index 0 of the same container, placing it above the ad
        // unit.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd1, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById( R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById( R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById( R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById( R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd1.getAdvertiserName());
        nativeAdBody.setText(nativeAd1.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd1.getAdSocialContext());
        // With no call to action the button becomes INVISIBLE but keeps its space; its text is set
        // either way.
        nativeAdCallToAction.setVisibility(nativeAd1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd1.getAdCallToAction());
        sponsoredLabel.setText(nativeAd1.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed separately.
        nativeAd1.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);


    }


    /**
     * this method use for load admob banner
     */
    public void loadbanner() {
        try {
            // Shown only when Ziontech_Const.ADMOB_FETCH_IDS is true; the unit id comes from
            // Ziontech_Const, not from adConfigs.
            if (Ziontech_Const.ADMOB_FETCH_IDS) {

                // Built with the application context rather than the activity.
                AdView adView = new AdView(getApplicationContext());
                AdRequest ad = new AdRequest.Builder().build();
                adView.setAdUnitId(Ziontech_Const.ADMOB_BANNER_AD);
                adView.setAdSize(AdSize.BANNER);
                adView.loadAd(ad);
                LinearLayout linearLayout = findViewById(R.id.l_adview);
                // Each onCreate adds a new banner to l_adview; exceptions are swallowed and leave
                // it as it was.
                linearLayout.addView(adView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The id comes from fb_bannerad2 of the first adConfigs entry and the size is fixed at
     * 320x50. Failures are swallowed and leave adViewContainer empty.
     */
    public void loadfbbanner() {
        try {
            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);


            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Splash_Screen.adConfigs.get(0).fb_bannerad2, com.facebook.ads.AdSize.BANNER_320_50);
            // The view is attached to the container first and then asked to load.
            adViewContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
        }
    }


}
