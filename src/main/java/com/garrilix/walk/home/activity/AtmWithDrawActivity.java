/*
 * Withdraw page showing the stored gold and a back control.
 */
package com.garrilix.walk.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.R;

import unnamed.AppPrefs;

/** The withdraw page: the user's gold; back returns to the caller. */
public class AtmWithDrawActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the gold text is looked up. The gold string comes from
        // preferences, defaulting to "0", and is read once here, not refreshed while the page is
        // open.
        setContentView(R.layout.activity_atm_withdraw);
        ((TextView) findViewById(R.id.goldTv)).setText(getString(R.string.atm_gold, AppPrefs.getString("KEY_USER_GOLD", "0")));
        findViewById(R.id.backTv).setOnClickListener(v -> {
            // Only this control reports RESULT_OK; the system back key leaves the default
            // RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        });
    }
}
