/* Stand-in for Facebook Audience Network (an ad service that is not rebuilt here): only the members this app calls; it never fills. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
