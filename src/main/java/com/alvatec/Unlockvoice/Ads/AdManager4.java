package com.alvatec.Unlockvoice.Ads;

import android.app.Activity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alvatec.Unlockvoice.Tap.Snaptube_Model;
import com.alvatec.Unlockvoice.Tap.Splash_Screen;

/**
 * The main menu's ads: mInterstitialAd for the tiles, mInterstitialAd2 for the settings tile, and
 * the native ad loader, all from the first adConfigs entry.
 */
public class AdManager4 {
    public static InterstitialAd mInterstitialAd;
    public static InterstitialAd mInterstitialAd2;
    public static AdLoader.Builder builder2;
    public static AdLoader adLoader2;

    public AdManager4(Activity activity) {
        Snaptube_Model model = Splash_Screen.adConfigs.get(0);
        mInterstitialAd = AdManager.preload(activity, model.admob_interid);
        mInterstitialAd2 = AdManager.preload(activity, model.admob_interid);
        builder2 = new AdLoader.Builder(activity, model.admob_native);
    }

    public static void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void requestNewInterstitial2() {
        mInterstitialAd2.loadAd(new AdRequest.Builder().build());
    }
}
