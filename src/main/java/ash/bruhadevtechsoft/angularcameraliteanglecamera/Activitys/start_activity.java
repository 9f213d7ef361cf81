/*
 * Runs the launch screen: it asks for ad consent when needed, loads an interstitial and a native
 * ad, and wires the image buttons to rating, sharing, the privacy screen, more apps and the main
 * screen. onCreate runs the consent check first. goToMain, and through it loadInterstitial, runs
 * only after the consent answer, or at once when no check is needed, so the Start button may find
 * the interstitial null or still loading and then opens MainActivity2 directly. The native ad
 * loads on its own into the placeholder frame, and nativeAd keeps the current ad so it can be
 * destroyed when replaced or in onDestroy. A preference flag records the consent answer so the
 * dialog is not shown again.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Activitys;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class start_activity extends AppCompatActivity {
    ImageView rateapp,shareapp,privacypolicy,moreapp,Start;
    ImageView logo,text;
    LinearLayout morelayout;
    /**
     * Assigned only by loadInterstitial, so it stays null until goToMain has run.
     */
    InterstitialAd interstitialAd ;
    boolean enabled=true ;
    ImageView more ;
    FrameLayout frameLayout ;
    private UnifiedNativeAd nativeAd;
    private ConsentSDK consentSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Start=findViewById(R.id.start);
        rateapp=findViewById(R.id.rateapp);
        shareapp=findViewById(R.id.shareapp);
        privacypolicy=findViewById(R.id.privacy);
        moreapp=findViewById(R.id.moreapp);
        logo=findViewById(R.id.logo);
        // consentSDK must be built before checkConsent below; if building throws, the exception is
        // caught and the field stays null.
        initConsentSDK(this);
        // The dialog is shown only when all three hold: no stored consent flag, a connected
        // network, and a user located in the EEA. Otherwise the interstitial load starts
        // immediately.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {

            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean userPrefersAdFree) {

                    // The flag is written before the dialog closes, so isConsentDone returns true
                    // on later launches and the check is skipped.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }

            });
        } else {

            goToMain();
        }



        // frameLayout must be assigned before loadNativeAd, because the load callback adds the ad
        // view to it.
        frameLayout = findViewById(R.id.fl_adplaceholder);
        loadNativeAd();

        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens the store app. When no app can handle it, the
                // ActivityNotFoundException is caught and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                try {
                    startActivity(intent);
                } catch(ActivityNotFoundException e) {
                    Toast.makeText(start_activity.this, "couldn't launch the market", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "Hey please check this application\n\n ";
                    // The link is built from the running package name, so it always points to this
                    // app's own store listing.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }
        });

        privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(start_activity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });


        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target address comes from the more_app string resource. This call has no
                // catch for a missing handler.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.more_app))));
            }
        });

        Start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No interstitial exists until the consent answer has run goToMain.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    // The listener is set just before show, so MainActivity2 opens only after the
                    // user closes the ad.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(start_activity.this, MainActivity2.class);
                            startActivity(intent);
                        }
                    });
                    interstitialAd.show();
                } else{
                    Intent intent = new Intent(start_activity.this, MainActivity2.class);
                    startActivity(intent);

                } 
            }
        });
     

        setLayout();
    }



    /**
     * Sizes scale from a 1080x1920 reference. For example, on a 720x1280 screen the Start button
     * gets 511*720/1080 = 340 px width and 229*1280/1920 = 152 px height. Multiplying before
     * dividing keeps the integer result close, and the remainder is truncated. The logo spans the
     * full width, and the four small buttons share the one params object lp2.
     */
    void setLayout(){
        //start
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(511 * getResources().getDisplayMetrics().widthPixels / 1080,229 * getResources().getDisplayMetrics().heightPixels / 1920);
        Start.setLayoutParams(lp);

        //logo
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(1080 * getResources().getDisplayMetrics().widthPixels / 1080,920 * getResources().getDisplayMetrics().heightPixels / 1920);
        lp1.gravity=Gravity.CENTER_HORIZONTAL;
        logo.setLayoutParams(lp1);


        //more app
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(224 * getResources().getDisplayMetrics().widthPixels / 1080,180 * getResources().getDisplayMetrics().heightPixels / 1920);
        moreapp.setLayoutParams(lp2);

        shareapp.setLayoutParams(lp2);
        rateapp.setLayoutParams(lp2);
        privacypolicy.setLayoutParams(lp2);
    }
    /**
     * Registers each asset view with the ad view before setNativeAd. Only the headline text is
     * filled here; the other registered views keep their layout content.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Every loaded ad makes the frame visible, replaces the previous ad and swaps in a freshly
     * inflated view. Load failures are ignored, so the frame keeps whatever it showed before. The
     * request is obtained from ConsentSDK.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                frameLayout.setVisibility(View.VISIBLE);
                // The old ad is destroyed before the reference is overwritten, because afterwards
                // it could no longer be released.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.cmdaham_ad_unified, null);
                populateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();
        adLoader.loadAd(ConsentSDK.getAdRequest(this));

    }

    @Override
    protected void onDestroy() {
        // Releases the ad that is still shown when the screen goes away.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Creates a new ad on each call and starts loading it. isLoaded stays false until loading
     * finishes, and until then Start navigates without showing an ad.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }



    private void initConsentSDK(Context context) {
        try {
            consentSDK = new ConsentSDK.Builder(this)
                    .addCustomLogTag("CUSTOM_TAG")
                    .addPrivacyPolicy(getString(R.string.privacy_link))
                    .addPublisherId(getString(R.string.publisher_id))
                    .build();
        } catch (Exception e) {
        }
    }
    /**
     * Despite its name, this only starts the interstitial load and never navigates.
     */
    private void goToMain() {

        loadInterstitial();

    }



    /**
     * Writes the isDone flag to the private consentpreff file with apply, so the write finishes in
     * the background.
     */
    void setPref() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }
    /**
     * Reads the flag written by setPref; it defaults to false, so the check runs on first launch.
     */
    boolean isConsentDone() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return sharedPreferences.getBoolean("isDone", false);
    }

    /**
     * Returns true only when there is an active network that reports itself connected. A null
     * active network means offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
    
}
