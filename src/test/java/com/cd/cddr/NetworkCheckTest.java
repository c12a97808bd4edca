/*
 * Robolectric tests for the Wi-Fi detection page and its list of connected devices. Connection
 * state reaches the page through sticky network-state broadcasts, and connection details come from
 * the shadowed WifiManager. Devices come from a neighbour table file that the test puts into
 * WifiDeviceScanner's static field and restores in finally. The second test checks the page's
 * prompt when Wi-Fi is off and that stopping the page unregisters its receivers.
 */
package com.cd.cddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.cddr.activity.NetworkDetectionActivity;
import com.cd.cddr.activity.WifiConnDeviceActivity;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.WifiDeviceScanner;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {

    /**
     * Holds the fake neighbour table, and JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private void sendWifiState(NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        // The true argument marks the network available. The broadcast is sticky so a page that
        // registers later still gets the latest state, and delivery to open pages waits until the
        // caller idles the looper.
        NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aConnectedNetworkShowsItsStateAndDevices() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("aa:bb:cc:00:11:22");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        home.BSSID = "aa:bb:cc:00:11:22";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        // This result has the same BSSID as the connection, so the page can read security from its
        // capabilities and show PSK.
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
        File table = folder.newFile("arp");
        Files.writeString(table.toPath(), "IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.1.1      0x1         0x2         aa:bb:cc:00:11:22     *        wlan0\n"
                + "192.168.1.40     0x1         0x2         de:ad:be:ef:00:01     *        wlan0\n"
                + "192.168.1.41     0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "10.0.0.2         0x1         0x2         12:34:56:78:9a:bc     *        eth0\n");
        // The field is static, so every reader of the table sees this file until finally restores
        // it.
        WifiDeviceScanner.neighbourTable = table;
        sendWifiState(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);

        try (ActivityController<NetworkDetectionActivity> c = Robolectric.buildActivity(NetworkDetectionActivity.class).setup()) {
            Activity a = c.get();
            // Three seconds lets the page's delayed detection steps finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("HomeNet", text(a, R.id.networkDetection_wifiname));
            // RSSI −55 is mapped onto 0 to 100 with the platform's own formula, so the expected
            // text is built with the same call.
            assertEquals(WifiManager.calculateSignalLevel(-55, 101) + "%", text(a, R.id.networkDetection_myheight_str));
            assertEquals("PSK", text(a, R.id.networkDetection_Voltage));
            assertEquals("192.168.1.23", text(a, R.id.networkDetection_temperature));
            assertEquals("72Mbps", text(a, R.id.networkDetection_state));
            assertEquals("2台", text(a, R.id.networkDetection_linknumber));
            assertEquals("重新检测", text(a, R.id.networkDetection_tip));
            // Wi-Fi drops and comes back: the spinners turn again while it connects.
            sendWifiState(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
            sendWifiState(NetworkInfo.DetailedState.CONNECTING, NetworkInfo.State.CONNECTING);
            // Both broadcasts are delivered here, and the loading spinner follows the last one,
            // CONNECTING.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, a.findViewById(R.id.networkDetection_wifiname_loading).getVisibility());

            a.findViewById(R.id.networkDetection_linknumber_layout).performClick();
            Intent list = shadowOf(a).getNextStartedActivity();
            assertEquals(WifiConnDeviceActivity.class.getName(), list.getComponent().getClassName());
            try (ActivityController<WifiConnDeviceActivity> d = Robolectric.buildActivity(WifiConnDeviceActivity.class, list).setup()) {
                ListView rows = d.get().findViewById(R.id.lv_devices);
                // The list holds the same two devices as the count, and row 1 is the .40 host.
                assertEquals(2, rows.getAdapter().getCount());
                assertTrue(rows.getAdapter().getItem(1).toString().startsWith("192.168.1.40"));
            }
        } finally {
            // Puts back the system ARP file so later tests read the real path.
            WifiDeviceScanner.neighbourTable = new File("/proc/net/arp");
        }
    }

    @Test
    public void aDisconnectedNetworkAsksForWifi() {
        sendWifiState(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        try (ActivityController<NetworkDetectionActivity> c = Robolectric.buildActivity(NetworkDetectionActivity.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请连接wifi网络", text(c.get(), R.id.networkDetection_tip));
            // Pausing and stopping, without destroying, must already leave no registered receiver.
            c.pause().stop();
            assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
        }
    }
}
