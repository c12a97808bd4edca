/*
 * Lists the devices passed in the intent as JSON under "DeviceInfos". Gson parses them into
 * DeviceInfo objects, and each becomes one plain text row with the IP first, then the MAC.
 */
package com.cd.cddr.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cd.cddr.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceInfo;

/**
 * The devices on the Wi-Fi network, passed as JSON under "DeviceInfos": one row each, IP and MAC.
 */
public class WifiConnDeviceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_conn_device);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.wifi_devices);
        findViewById(R.id.im_back_toolbar).setOnClickListener(v -> finish());
        // The extra must hold a JSON array of objects for Gson to map it to DeviceInfo[].
        DeviceInfo[] devices = new Gson().fromJson(getIntent().getStringExtra("DeviceInfos"), DeviceInfo[].class);
        List<String> rows = new ArrayList<>();
        for (DeviceInfo device : devices) {
            // Four spaces separate the IP from the MAC in each row.
            rows.add(device.ip + "    " + device.mac);
        }
        ((ListView) findViewById(R.id.lv_devices)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
