/*
 * Trampoline that starts one page from the intent's extras and finishes at once, so it never stays
 * on the back stack.
 */
package com.garrilix.walk.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cd.cddr.activity.DeviceInfoDetailActivity;
import com.garrilix.common.webview.WebViewActivity;

/**
 * Opens the page a router names; for a router it does not know, the page at the url.
 */
public class DispatchActivity extends Activity {

    public static void start(Activity activity, String router, String url) {
        activity.startActivity(new Intent(activity, DispatchActivity.class).putExtra("router", router).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only router "deviceInfo" opens the device info page; any other router, null included,
        // opens the web page.
        if ("deviceInfo".equals(getIntent().getStringExtra("router"))) {
            startActivity(new Intent(this, DeviceInfoDetailActivity.class));
        } else {
            // The url extra is passed on under the key "Url", and a missing url is passed as null.
            startActivity(new Intent(this, WebViewActivity.class).putExtra("Url", getIntent().getStringExtra("url")));
        }
        finish();
    }
}
