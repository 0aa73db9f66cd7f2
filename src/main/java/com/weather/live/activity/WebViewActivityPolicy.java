package com.weather.live.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weather.live.R;

/**
 * Shows the privacy policy page named in string resources inside a WebView.
 */
public class WebViewActivityPolicy extends android.support.v7.app.m {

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
        a(toolbar);
        i().d(true);
        i().e(true);
        i().a("About Us");
        toolbar.setNavigationOnClickListener(new PolicyCloseListener(this));

        webView = (WebView) findViewById(R.id.ivWebview);

        webView.setWebViewClient(new PolicyWebViewClient());
        loadPolicy();
    }

    private void loadPolicy() {
        webView.loadUrl(getResources().getString(R.string.privacy_policy));
        webView.requestFocus();
    }

    // Keeps followed links inside this WebView
    private class PolicyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }
    }

}
