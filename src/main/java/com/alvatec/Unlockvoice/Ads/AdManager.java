package com.alvatec.Unlockvoice.Ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alvatec.Unlockvoice.Tap.Splash_Screen;

/**
 * The splash interstitial, built from admob_splash of the first calldetail_data entry. Splash_Screen
 * attaches its listener after this constructor has asked for the ad.
 */
public class AdManager {
    public static InterstitialAd mInterstitialAd;

    public AdManager(Activity activity) {
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(Splash_Screen.calldetail_data.get(0).admob_splash);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
