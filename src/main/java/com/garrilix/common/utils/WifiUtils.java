package com.garrilix.common.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garrilix.common.app.AppInfo;
import com.garrilix.walk.utils.AccessPoint;

import java.util.List;
import java.util.Locale;

/**
 * The current Wi-Fi connection as the system reports it.
 */
public class WifiUtils {

    private static WifiManager wifiManager(Context context) {
        // The application context is used so the Wi-Fi service holds no activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiInfo connection() {
        return wifiManager(AppInfo.app).getConnectionInfo();
    }

    /** The SSID without its quotes. */
    public static String getWifiName() {
        // The system wraps UTF-8 SSIDs in quotes, so "\"Home\"" becomes Home.
        return AccessPoint.removeDoubleQuotes(connection().getSSID());
    }

    /** Signal strength from 0 to 100. */
    public static int getSignalPercent(Context context) {
        // 101 levels spread the RSSI over 0 to 100.
        return WifiManager.calculateSignalLevel(wifiManager(context).getConnectionInfo().getRssi(), 101);
    }

    /** 0 open, 1 WEP, 2 WPA/WPA2 (PSK), 3 802.1x (EAP), from the connected network's scan result. */
    public static int getSecurityType() {
        WifiInfo info = connection();
        List<ScanResult> results = wifiManager(AppInfo.app).getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // BSSIDs are compared ignoring case; no match, or no scan results, gives 0.
                if (result.BSSID != null && result.BSSID.equalsIgnoreCase(info.getBSSID())) {
                    return AccessPoint.getSecurity(result);
                }
            }
        }
        return 0;
    }

    public static String getMacAddress(Context context) {
        return wifiManager(context).getConnectionInfo().getMacAddress();
    }

    /** The IPv4 address in dotted form. */
    public static String getIpAddress() {
        int ip = connection().getIpAddress();
        // The int holds the low byte first: 0x0101A8C0 gives 192.168.1.1.
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    /** Link speed in Mbps. */
    public static int getLinkSpeed() {
        return connection().getLinkSpeed();
    }
}
