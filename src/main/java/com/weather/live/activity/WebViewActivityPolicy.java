/*
 * Shows the privacy policy page inside a WebView under a toolbar titled About Us, loading the
 * address held in the privacy_policy string resource.
 */
package com.weather.live.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weather.live.R;
import android.support.v7.app.AppCompatActivity;

public class WebViewActivityPolicy extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initViews();
    }

    public void initViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("About Us");
        // Clicks on the navigation arrow go to PolicyCloseListener.
        toolbar.setNavigationOnClickListener(new PolicyCloseListener(this));

        webView = (WebView) findViewById(R.id.ivWebview);

        // Set before loading, so even the first redirect is handled by PolicyWebViewClient.
        webView.setWebViewClient(new PolicyWebViewClient());
        loadPolicy();
    }

    private void loadPolicy() {
        webView.loadUrl(getResources().getString(R.string.privacy_policy));
        // Focus lets the page take keyboard and directional input.
        webView.requestFocus();
    }

    // Keeps followed links inside this WebView
    private class PolicyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            // Returning true marks the url as handled, so the WebView does not also load it on its
            // own.
            return true;
        }
    }

}
