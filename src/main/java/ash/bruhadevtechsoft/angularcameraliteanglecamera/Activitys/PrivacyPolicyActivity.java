/*
 * Inflates the policy layout, finds its WebView and loads the address held in a string resource
 * into it, all in one onCreate with no other lifecycle handling.
 */
package ash.bruhadevtechsoft.angularcameraliteanglecamera.Activitys;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import ash.bruhadevtechsoft.angularcameraliteanglecamera.R;

/**
 * Shows the privacy policy page at R.string.privacy_link, opened from the start screen.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because findViewById only searches the view hierarchy
        // that has already been set.
        setContentView(R.layout.activity_privacy_policy);
        WebView webView = findViewById(R.id.privacy_webview);
        // No WebView settings or client are configured before loading, so the page loads with the
        // WebView defaults.
        webView.loadUrl(getString(R.string.privacy_link));
    }
}
