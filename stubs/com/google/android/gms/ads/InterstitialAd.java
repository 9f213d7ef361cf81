// Stand-in for the Google Mobile Ads SDK class InterstitialAd: no ad ever loads, so none is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // loads nothing
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Drops the listener, so its callbacks never run.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void show() {
        // nothing is loaded, so there is nothing to show
    }
}
