package com.garrilix.walk.home.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.widget.TuiAAdView;

/** The in-app splash ad: the ad for a second, then back to the page that opened it. */
public class InnerSplashActivity extends AppCompatActivity {

    /** Where it was opened from. */
    public static final String EXTRA_FROM = "from";
    /** What it stands before (10: the withdraw entry). */
    public static final String EXTRA_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TuiAAdView ad = new TuiAAdView(this);
        setContentView(ad);
        // The ad's place is named by the type, so type 10 loads "inner_splash_10" and a missing
        // type gives "inner_splash_0".
        ad.loadAd("inner_splash_" + getIntent().getIntExtra(EXTRA_TYPE, 0), getIntent().getIntExtra(EXTRA_FROM, 0));
        // The page closes itself one second after the ad is set up, whether or not the user
        // touches it.
        ad.postDelayed(this::finish, 1000);
    }
}
