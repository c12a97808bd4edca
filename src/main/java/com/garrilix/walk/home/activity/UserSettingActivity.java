/*
 * Shows the signed-in user's id under a toolbar titled for the account, and signs the user out by
 * clearing AppConfig's stored data and closing the page.
 */
package com.garrilix.walk.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.R;

import unnamed.AppConfig;

/**
 * The account page: the user's id, and signing out.
 */
public class UserSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.account_title);
        findViewById(R.id.im_back_toolbar).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_user_id)).setText(getString(R.string.user_id, AppConfig.getInstance().getId()));
        findViewById(R.id.tv_sign_out).setOnClickListener(v -> {
            // Clearing comes before finish, so the stored account is already gone when the
            // previous page resumes.
            AppConfig.getInstance().clear();
            finish();
        });
    }
}
