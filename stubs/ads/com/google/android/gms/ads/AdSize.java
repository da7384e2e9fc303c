/* Stand-in for Google Mobile Ads (an ad service that is not rebuilt here): only the members this app calls; it never fills. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
