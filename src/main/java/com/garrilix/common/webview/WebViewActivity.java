/*
 * Hosts one WebView that loads the URL from the launching intent, with a title taken from the
 * extras. An absent extras bundle is replaced by an empty one, so every lookup gets its default.
 * The toolbar back arrow goes through onBackPressed, which walks the page history before closing.
 * The close text finishes the activity at once.
 */
package com.garrilix.common.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xiaojingling.health.R;

import unnamed.LogUtils;

/**
 * Shows the web page at the extra "Url" under the title "Title"; "isShowClose" (default true) shows
 * a close button beside back, which steps back through the page's history first.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        LogUtils.i("WebViewActivity", "page from " + extras.getString("Task"));
        ((TextView) findViewById(R.id.tv_toolbar)).setText(extras.getString("Title"));
        TextView close = findViewById(R.id.tv_web_close);
        close.setVisibility(extras.getBoolean("isShowClose", true) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        findViewById(R.id.im_back_toolbar).setOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("Url", ""));
    }

    @Override
    public void onBackPressed() {
        // Only when the page has no history left does the activity itself close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
