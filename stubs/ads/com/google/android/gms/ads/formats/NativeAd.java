/* Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): only the members this app calls; it never fills. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
