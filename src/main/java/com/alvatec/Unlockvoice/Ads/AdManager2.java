package com.alvatec.Unlockvoice.Ads;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.alvatec.Unlockvoice.Tap.Splash_Screen;

/** Preloads one interstitial from admob_interid of the first adConfigs entry. */
public class AdManager2 {
    public static InterstitialAd mInterstitialAd;

    public AdManager2(Activity activity) {
        mInterstitialAd = AdManager.preload(activity, Splash_Screen.adConfigs.get(0).admob_interid);
    }
}
