package com.garrilix.walk.plays.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.walk.R;

/** The "百元" red envelope page: what it is, and back. */
public class CashRedEnvelopeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_red_envelope);
        // The back text only closes the page; nothing else on it acts.
        findViewById(R.id.backTv).setOnClickListener(v -> finish());
    }
}
