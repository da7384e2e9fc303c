package com.alvatec.Unlockvoice.Tap;

public class Ziontech_Const {

    public static boolean isActive_adMob = true; // main boolean

    // Startapp
    public static String StartApp_id = "YOUR_STARTAPP_APP_ID";


    // For Admob
    public static String ADMOB_APP_ID = ""; // copy and paste your admob app id
    public static String ADMOB_BANNER_AD = "";

    public static String ADMOB_INTER_AD = "";

    public static String ADMOB_NATIVE_AD = "";

    /**
     * The slashes are JSON-escaped, so the string holds literal backslashes before each slash.
     */
    public static String PRIVACY_POLICY = "http:\\/\\/cdn.app-policy.example\\/policy\\/privacy.htm";
    public static boolean ADMOB_FETCH_IDS = false;

    /** Where Splash_Screen posts the package name for the ad configuration. */
    public static String AD_CONFIG_URL = "http://www.ads-backend.example/adservice/get_media_tools.php";

}
