/*
 * Lets the user turn the floating ball on or off and keeps the choice in AppPrefs under KEY.
 * Turning it on needs permission to draw over other apps; without it, the switch flips back and
 * the system permission screen opens. show holds one static ServiceConnection that binds
 * PollingService through the application context, so the binding outlives this activity. Turning
 * off unbinds, clears the connection and zeroes the displayed speeds.
 */
package com.cd.cddr.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cd.cddr.R;
import com.cd.cddr.service.PollingService;
import com.garrilix.walk.utils.OverlayPermissionUtils;

import unnamed.AppPrefs;
import unnamed.FloatingBallState;

/**
 * Turns the floating net-speed ball on and off. While on, the app holds PollingService bound, which
 * updates the ball every three seconds; drawing over other apps must be allowed first.
 */
public class FloatingBallSettingActivity extends AppCompatActivity {

    private static final String KEY = "KEY_FLOATING_BALL";
    /**
     * Non-null exactly while PollingService is bound. show uses it to avoid binding twice or
     * unbinding when nothing is bound.
     */
    private static ServiceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_ball_setting);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.floating_ball);
        findViewById(R.id.im_back_toolbar).setOnClickListener(v -> finish());
        CompoundButton ballSwitch = findViewById(R.id.sw_floating_ball);
        // A stored "on" counts only if overlay permission is still granted.
        ballSwitch.setChecked(AppPrefs.getBoolean(KEY, false) && OverlayPermissionUtils.hasPermission(this));
        ballSwitch.setOnCheckedChangeListener((button, on) -> {
            if (on && !OverlayPermissionUtils.hasPermission(this)) {
                // Changing the state here runs this listener again with on false, which stores
                // false and unbinds if bound.
                button.setChecked(false);
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                return;
            }
            AppPrefs.putBoolean(KEY, on);
            show(getApplicationContext(), on);
        });
        // Reopening the screen with the ball on binds again if needed. When already bound, show
        // only sets the visible flag.
        if (ballSwitch.isChecked()) {
            show(getApplicationContext(), true);
        }
    }

    private static void show(Context app, boolean on) {
        FloatingBallState.visible = on;
        if (on && connection == null) {
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            // Binding through the application context keeps the service alive beyond this screen.
            // BIND_AUTO_CREATE starts it if needed, and the empty callbacks show the binding is
            // only held, not used.
            app.bindService(new Intent(app, PollingService.class), connection, Context.BIND_AUTO_CREATE);
        } else if (!on && connection != null) {
            app.unbindService(connection);
            connection = null;
            // Clears the last speeds the ball showed once polling stops.
            FloatingBallState.getInstance().updateSpeed(0, 0);
        }
    }
}
