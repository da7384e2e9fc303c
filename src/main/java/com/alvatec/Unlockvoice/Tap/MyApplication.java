package com.alvatec.Unlockvoice.Tap;

import android.app.Application;

/** The application named in the manifest. */
public class MyApplication extends Application {

    /** The entry type of Splash_Screen.arrAdDataMain. */
    public static class AdDataStart {
    }
}
