package com.alvatec.Unlockvoice.Ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alvatec.Unlockvoice.Tap.Splash_Screen;

/**
 * The splash interstitial, built from admob_splash of the first adConfigs entry. Splash_Screen
 * attaches its listener after this constructor has asked for the ad.
 */
public class AdManager {
    public static InterstitialAd mInterstitialAd;

    public AdManager(Activity activity) {
        mInterstitialAd = preload(activity, Splash_Screen.adConfigs.get(0).admob_splash);
    }

    /** An interstitial for the given ad unit that has already asked for its first ad. */
    static InterstitialAd preload(Activity activity, String adUnitId) {
        InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(adUnitId);
        interstitial.loadAd(new AdRequest.Builder().build());
        return interstitial;
    }
}
