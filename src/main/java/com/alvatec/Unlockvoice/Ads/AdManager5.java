/*
 * Holds one interstitial in a static field, set by the constructor and reloaded in place by
 * requestNewInterstitial.
 */
package com.alvatec.Unlockvoice.Ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alvatec.Unlockvoice.Tap.Splash_Screen;

/** The settings screen's interstitial, from admob_interid of the first adConfigs entry. */
public class AdManager5 {
    public static InterstitialAd mInterstitialAd;

    public AdManager5(Activity activity) {
        mInterstitialAd = AdManager.preload(activity, Splash_Screen.adConfigs.get(0).admob_interid);
    }

    /**
     * Needs an AdManager5 to have been constructed first, since it reuses the InterstitialAd the
     * constructor stored.
     */
    public static void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
