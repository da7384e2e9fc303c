/* Stand-in for Facebook Audience Network (an ad service that is not rebuilt here): only the members this app calls; it never fills. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: it has no listener to tell, so a load does nothing. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
