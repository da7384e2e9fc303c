/*
 * Holds one ad-configuration entry from the server's JSON. Splash_Screen.getdata_Snaptube builds
 * one object per element of the response's "data" array, fills every field through the setters and
 * appends it to Splash_Screen.adConfigs. The fields are also public, and the splash code reads
 * check_ad and fb_inter1 of the first entry directly.
 */
package com.alvatec.Unlockvoice.Tap;

public class Snaptube_Model {
    /**
     * Splash_Screen compares this against "admob" and "fb" to choose the splash interstitial; any
     * other value starts no ad call.
     */
    public String check_ad;
    /**
     * Boxed, so the getter returns null until the setter runs; the splash parser always sets it
     * from a primitive boolean.
     */
    public Boolean check_localad;
    public String fb_bannerad1;
    public String fb_bannerad2;
    public String fb_bannerad3;
    public String fb_inter1;
    public String fb_inter2;
    public String fb_inter3;
    public String fb_nativ;
    /**
     * Filled from the JSON key "admob_inter", not "admob_interid".
     */
    public String admob_interid;
    public String admob_splash;
    public String admob_native;

    public String getAdmob_splash() {
        return admob_splash;
    }

    public void setAdmob_splash(String admob_splash) {
        this.admob_splash = admob_splash;
    }

    public String getAdmob_native() {
        return admob_native;
    }

    public void setAdmob_native(String admob_native) {
        this.admob_native = admob_native;
    }

    public Boolean getCheck_localad() {
        return check_localad;
    }

    public void setCheck_localad(Boolean check_localad) {
        this.check_localad = check_localad;
    }

    public String getCheck_ad() {
        return check_ad;
    }

    public void setCheck_ad(String check_ad) {
        this.check_ad = check_ad;
    }

    public String getFb_bannerad1() {
        return fb_bannerad1;
    }

    public void setFb_bannerad1(String fb_bannerad1) {
        this.fb_bannerad1 = fb_bannerad1;
    }

    public String getFb_bannerad2() {
        return fb_bannerad2;
    }

    public void setFb_bannerad2(String fb_bannerad2) {
        this.fb_bannerad2 = fb_bannerad2;
    }

    public String getFb_bannerad3() {
        return fb_bannerad3;
    }

    public void setFb_bannerad3(String fb_bannerad3) {
        this.fb_bannerad3 = fb_bannerad3;
    }

    public String getFb_inter1() {
        return fb_inter1;
    }

    public void setFb_inter1(String fb_inter1) {
        this.fb_inter1 = fb_inter1;
    }

    public String getFb_inter2() {
        return fb_inter2;
    }

    public void setFb_inter2(String fb_inter2) {
        this.fb_inter2 = fb_inter2;
    }

    public String getFb_inter3() {
        return fb_inter3;
    }

    public void setFb_inter3(String fb_inter3) {
        this.fb_inter3 = fb_inter3;
    }

    public String getFb_nativ() {
        return fb_nativ;
    }

    public void setFb_nativ(String fb_nativ) {
        this.fb_nativ = fb_nativ;
    }

    public String getAdmob_interid() {
        return admob_interid;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }
}
