// Stand-in for the ConsentSDK library (com.ayoubfletcher.consentsdk): the user is always
// treated as outside the EEA, no consent form is ever shown, and ad requests are plain.
package com.ayoubfletcher.consentsdk;

import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    private ConsentSDK() {
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return false;
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public void checkConsent(ConsentCallback callback) {
        // no consent form: answer at once, the user does not prefer ad-free
        callback.onResult(false);
    }

    public abstract static class ConsentCallback {
        public abstract void onResult(boolean userPrefersAdFree);
    }

    public static class Builder {
        // no consent form is ever shown, so this stays null
        public static Dialog dialog;

        public Builder(Context context) {
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicyUrl) {
            return this;
        }

        /**
         * The publisher ID is dropped here, while the library's builder keeps it to look up
         * consent status.
         */
        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK();
        }
    }
}
