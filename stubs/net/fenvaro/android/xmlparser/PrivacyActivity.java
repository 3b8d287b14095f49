// Stand-in for the maker's ad and promotion kit's PrivacyActivity (the kit can't be had): written from its callers in this app.
package net.fenvaro.android.xmlparser;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import kx.photo.editor.effect.R;

/**
 * Shows the privacy policy page named by the extra "privacy_url".
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        WebView webView = findViewById(R.id.wv_privacy);
        webView.loadUrl(getIntent().getStringExtra("privacy_url"));
    }
}
