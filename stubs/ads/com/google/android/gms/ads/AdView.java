/* Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): only the members this app calls; it never fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: it has no listener to tell, so a load does nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }
}
