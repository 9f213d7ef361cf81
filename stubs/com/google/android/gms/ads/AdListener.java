// Stand-in for the Google Mobile Ads SDK class AdListener: callbacks with empty bodies to override.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
