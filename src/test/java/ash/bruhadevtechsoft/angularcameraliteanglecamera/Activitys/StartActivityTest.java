package ash.bruhadevtechsoft.angularcameraliteanglecamera.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.MainActivity2;
import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/** The launcher screen: its buttons, each pressed as a user presses it. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Starts the screen the way the launcher does, through the manifest's launch intent. */
    private static start_activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(start_activity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(start_activity.class, launch).setup().get();
    }

    /** Presses the button with the given id and returns the intent it started. */
    private static Intent press(start_activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithButtonsLaidOutAndNoAd() {
        start_activity activity = launch();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(511 * width / 1080, activity.findViewById(R.id.start).getLayoutParams().width);
        assertEquals(224 * width / 1080, activity.findViewById(R.id.privacy).getLayoutParams().width);
        FrameLayout ad = activity.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());
        // outside the EEA no consent form runs, so nothing is stored as done
        assertFalse(activity.getSharedPreferences("consentpreff", 0).getBoolean("isDone", false));
    }

    @Test
    public void startOpensCameraScreen() {
        start_activity activity = launch();
        assertEquals(MainActivity2.class.getName(), press(activity, R.id.start).getComponent().getClassName());
        // Before the consent answer runs goToMain there is no interstitial yet.
        activity.interstitialAd = null;
        assertEquals(MainActivity2.class.getName(), press(activity, R.id.start).getComponent().getClassName());
    }

    @Test
    public void rateOpensMarketLinkForThePackage() {
        start_activity activity = launch();
        Intent next = press(activity, R.id.rateapp);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), next.getDataString());
    }

    @Test
    public void rateShowsToastWhenNothingOpensTheMarket() {
        start_activity activity = launch();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(press(activity, R.id.rateapp));
        assertEquals("couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensChooserWithAppText() {
        start_activity activity = launch();
        Intent chooser = press(activity, R.id.shareapp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hey please check this application\n\n https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyOpensPolicyPage() {
        Intent next = press(launch(), R.id.privacy);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        WebView page = policy.findViewById(R.id.privacy_webview);
        assertEquals(policy.getString(R.string.privacy_link), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void moreAppsOpensMoreAppLink() {
        start_activity activity = launch();
        Intent next = press(activity, R.id.moreapp);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(activity.getString(R.string.more_app), next.getDataString());
    }
}
