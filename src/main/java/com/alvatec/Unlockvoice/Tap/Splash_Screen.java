/*
 * Shows a full-screen splash, then opens StartActivity either after an interstitial ad or after a
 * 10-second fallback. Once a storage permission is granted, it posts the package name to the
 * ad-config URL and starts the timer at the same moment. A success response rebuilds adConfigs,
 * and the first entry's check_ad chooses the AdMob or the Facebook interstitial path, cancelling
 * the timer first. Each path opens StartActivity and finishes the splash when the ad is closed or
 * fails. The isTimerStarted flag, set by the timer task and cleared in onResume, keeps an ad from
 * starting after the fallback has already fired.
 */
package com.alvatec.Unlockvoice.Tap;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatec.Unlockvoice.Ads.AdManager;
import com.alvatec.Unlockvoice.Ads.AdManager2;
import com.alvatec.Unlockvoice.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_Screen extends AppCompatActivity {
    /**
     * Static, so entries outlive this activity; each successful response replaces them, and index
     * 0 alone picks the ad network and the Facebook placement.
     */
    public static ArrayList<Snaptube_Model> adConfigs = new ArrayList<>();
    public static ArrayList<MyApplication.AdDataStart> arrAdDataMain = new ArrayList<>();
    private static final int PERMISSION_REQUEST_CODE = 1;

    AdManager adManager;
    AdManager2 adManager2;
    private Context mContext;
    private Activity activity;
    LinearLayout showingAd;
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    /**
     * Holds the response's "success" value; only 1 leads to parsing, and any other value leaves
     * the timer as the only exit.
     */
    int success = 0;

    private Timer timer;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Set to true on the Timer's background thread when the fallback fires; the response handler
     * checks it so that no ad starts once StartActivity has been launched.
     */
    boolean isTimerStarted;
    com.facebook.ads.InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splace__screen);

        showingAd = findViewById(R.id.showingAd);

        mContext = this;
        activity = this;

        try {
            // Neither the fetch nor the timer starts on LOLLIPOP (API 21) or older.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (checkPermission()) {
                    getdata_Snaptube();
                    starttimer();
                } else {
                    requestPermission();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs adConfigs to hold at least one entry, because it reads fb_inter1 of index 0. A loaded
     * ad shows the indicator for one second and then displays. Dismissal or an error both open
     * StartActivity without animation and finish the splash.
     */
    private void FB_callsplash() {
        interstitialAd = new com.facebook.ads.InterstitialAd(Splash_Screen.this, adConfigs.get(0).fb_inter1);

        interstitialAd.loadAd();
        try {

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent = new Intent(Splash_Screen.this, StartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Splash_Screen.this.startActivity(intent);
                    Splash_Screen.this.finish();
                    // Dropping the reference after dismissal keeps this finished activity from
                    // holding the ad object.
                    interstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Intent intent = new Intent(Splash_Screen.this, StartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Splash_Screen.this.startActivity(intent);
                    Splash_Screen.this.finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Posted through a Handler created on the main thread, so the delayed
                    // hide-and-show runs back on the UI thread after 1000 ms.
                    showingAd.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showingAd.setVisibility(View.GONE);
                            interstitialAd.show();
                        }
                    }, 1000);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Called right after new AdManager(this) in the response handler. It only attaches a listener
     * to the static AdManager.mInterstitialAd and calls no load itself. Close and load failure
     * both lead to StartActivity.
     */
    private void Admob_callSplashAd() {
        try {
            AdManager.mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {

                    showingAd.setVisibility(View.VISIBLE);
                    // Indicator stays visible 2000 ms here, twice the delay of the Facebook path.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showingAd.setVisibility(View.GONE);
                            AdManager.mInterstitialAd.show();
                        }
                    }, 2000);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Intent intent = new Intent(Splash_Screen.this, StartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Splash_Screen.this.startActivity(intent);
                    Splash_Screen.this.finish();
                }

                public void onAdOpened() {

                }

                public void onAdLeftApplication() {

                }

                public void onAdClosed() {
                    Intent intent = new Intent(Splash_Screen.this, StartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Splash_Screen.this.startActivity(intent);
                    Splash_Screen.this.finish();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Posts "packagename" and handles the JSON asynchronously. For example, if "data" holds two
     * entries and the first has check_ad "fb", the Facebook ad starts at i == 0 and the second
     * entry is only stored. A missing key throws JSONException, which stops the loop with the
     * earlier entries already added.
     */
    private void getdata_Snaptube() {

        RequestParams params = new RequestParams();

        params.put("packagename", mContext.getPackageName());
        client_snaptube.post(Ziontech_Const.AD_CONFIG_URL, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Responsestart : ", response.toString());
                try {

                    success = response.getInt("success");
                    if (success == 1) {
                        JSONArray jArr = response.getJSONArray("data");
                        // Cleared only after success == 1, so a rejected response leaves the
                        // previous entries in place.
                        adConfigs.clear();

                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject obj = jArr.getJSONObject(i);
                            Log.i("ARRAY : ", "" + obj);
                            String ad_method = obj.getString("check_ad");

                            // org.json's getBoolean also accepts the strings "true" and "false",
                            // and any other value throws.
                            boolean localAd = obj.getBoolean("check_localad");
                            String admob_inter = obj.getString("admob_inter");
                            String admob_splash = obj.getString("admob_splash");
                            String admob_native = obj.getString("admob_native");
                            String fb_bannerad1 = obj.getString("fb_bannerad1");
                            String fb_bannerad2 = obj.getString("fb_bannerad2");
                            String fb_bannerad3 = obj.getString("fb_bannerad3");
                            String fb_inter1 = obj.getString("fb_inter1");
                            String fb_inter2 = obj.getString("fb_inter2");
                            String fb_inter3 = obj.getString("fb_inter3");
                            String fb_nativ = obj.getString("fb_nativ");


                            Snaptube_Model snaptube_model = new Snaptube_Model();

                            snaptube_model.setCheck_localad(localAd);
                            snaptube_model.setCheck_ad(ad_method);
                            snaptube_model.setFb_bannerad1(fb_bannerad1);
                            snaptube_model.setFb_bannerad2(fb_bannerad2);
                            snaptube_model.setFb_bannerad3(fb_bannerad3);
                            snaptube_model.setFb_inter1(fb_inter1);
                            snaptube_model.setFb_inter2(fb_inter2);
                            snaptube_model.setFb_inter3(fb_inter3);
                            snaptube_model.setFb_nativ(fb_nativ);
                            snaptube_model.setAdmob_interid(admob_inter);
                            snaptube_model.setAdmob_splash(admob_splash);
                            snaptube_model.setAdmob_native(admob_native);

                            adConfigs.add(snaptube_model);

                            // Only the first entry starts an ad call, and it reads index 0.
                            if (i == 0 && adConfigs.get(0).check_ad.equals("admob")) {
                                // The timer is cancelled before the ad starts so the 10-second
                                // fallback cannot open StartActivity a second time; purge drops
                                // the cancelled task from the timer's queue.
                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();

                                }
                                // If the fallback already ran, StartActivity is open and this
                                // activity is finishing, so no ad is created.
                                if (!isTimerStarted) {
                                    adManager = new AdManager(Splash_Screen.this);
                                    adManager2 = new AdManager2(Splash_Screen.this);

                                    Admob_callSplashAd();
                                }
                            } else if (i == 0 && adConfigs.get(0).check_ad.equals("fb")) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();

                                }
                                if (!isTimerStarted) {
                                    FB_callsplash();

                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Only logged; if the exception comes before the first entry's ad call, the
                    // still-running timer is what leaves the splash.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Unlike the other exits, this uses CLEAR_TOP; like them, it cancels the timer and
                // finishes the splash, so StartActivity opens once.
                Log.e("Response : ", responseString);
                if (timer != null) {
                    timer.cancel();
                }
                Intent intent = new Intent(Splash_Screen.this, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume; only the timer task sets it back to true.
        isTimerStarted = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early stops the fallback, so StartActivity is not opened afterwards.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Creates a new Timer on each call and runs the task on that Timer's own thread, which starts
     * StartActivity and finishes the splash from there. Callers start it right after
     * getdata_Snaptube, so the response and the 10-second delay race, and the handler cancels the
     * timer when it takes an ad path.
     */
    public void starttimer() {

        // Falls through to the start screen if no ad was shown within 10 seconds
        TimerTask task = new TimerTask() {
            public void run() {
                isTimerStarted = true;
                Intent intent = new Intent(Splash_Screen.this, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                Splash_Screen.this.startActivity(intent);
                Splash_Screen.this.finish();
            }
        };
        timer = new Timer();
        // Delay in milliseconds: 10000 ms is the 10-second fallback.
        timer.schedule(task, 10000);
    }

    private boolean checkPermission() {
        int writeResult = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE);
        // One granted storage permission is enough, here and in onRequestPermissionsResult.
        return writeResult == PackageManager.PERMISSION_GRANTED || readResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // Asks for both permissions in this order under request code 1; the answer arrives in
        // onRequestPermissionsResult, where index 0 is write and index 1 is read.
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, and the splash then
                // closes, as it does on a denial.
                if (grantResults.length > 0) {
                    boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writePermission || readPermission) {

                        getdata_Snaptube();
                        starttimer();

                    } else {
                        // Denying both closes the splash without ever opening StartActivity.
                        finish();
                    }
                } else {
                    finish();
                }

                break;
        }
    }
}
