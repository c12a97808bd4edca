/*
 * Shows the result texts for a tool function: the cooling title and detail when the function id in
 * the intent is POWER_SAVING, and the boost texts for any other id.
 */
package com.cd.cddr.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cd.cddr.R;
import com.garrilix.common.utils.Config;

/**
 * The result of a tool function, named by its id in the extra "data open result screen".
 */
public class ResultActivity extends AppCompatActivity {

    public static final String EXTRA_FUNCTION = "data open result screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // A missing extra reads 0, which goes through Config.FUNCTION.of. Only a POWER_SAVING
        // match selects the cooling texts.
        boolean cooling = Config.FUNCTION.of(getIntent().getIntExtra(EXTRA_FUNCTION, 0)) == Config.FUNCTION.POWER_SAVING;
        ((TextView) findViewById(R.id.tv_result_title)).setText(cooling ? R.string.result_cool_title : R.string.result_boost_title);
        ((TextView) findViewById(R.id.tv_result_detail)).setText(cooling ? R.string.result_cool_detail : R.string.result_boost_detail);
        findViewById(R.id.im_back_toolbar).setOnClickListener(v -> finish());
    }
}
