/* Stand-in for Facebook Audience Network (an ad service that is not rebuilt here): only the members this app calls; it never fills. */
package com.facebook.ads;

public interface Ad {
}
