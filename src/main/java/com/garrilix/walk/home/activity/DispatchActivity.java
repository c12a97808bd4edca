package com.garrilix.walk.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cd.cddr.activity.ChargePhoneInfoActivity;
import com.cd.cddr.activity.DeviceInfoDetailActivity;
import com.cd.cddr.activity.NetworkDetectionActivity;
import com.cd.cddr.activity.SwitchPowerModelActivity;
import com.garrilix.common.webview.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the page a router names; for a router it does not know, the page at the url.
 */
public class DispatchActivity extends Activity {

    private static final Map<String, Class<? extends Activity>> PAGES = new HashMap<>();
    static {
        PAGES.put("batteryInfo", ChargePhoneInfoActivity.class);
        PAGES.put("deviceInfo", DeviceInfoDetailActivity.class);
        PAGES.put("powerMode", SwitchPowerModelActivity.class);
        PAGES.put("network", NetworkDetectionActivity.class);
    }

    public static void start(Activity activity, String router, String url) {
        activity.startActivity(new Intent(activity, DispatchActivity.class).putExtra("router", router).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<? extends Activity> page = PAGES.get(getIntent().getStringExtra("router"));
        if (page != null) {
            startActivity(new Intent(this, page));
        } else {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("Url", getIntent().getStringExtra("url")));
        }
        finish();
    }
}
