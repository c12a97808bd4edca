/*
 * Holds one Wi-Fi network for a list: fields come from a scan result or a Parcel, and are filled
 * in later through setWifiConfiguration and update. update uses matches to decide whether a
 * WifiInfo belongs to this network, then keeps or clears the connection info; isConnected and
 * isSaved read that state. compareTo orders entries using those checks, the raw rssi and the
 * bucketed level. equals and hashCode look only at ssid.
 */
package com.garrilix.walk.utils;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class AccessPoint implements Parcelable, Comparable<AccessPoint> {

    public String ssid;
    public String bssid;
    public int security;//0代表无加密，1代表WEP，2代表WPA/WPA2，3代表IEEE 802.1x
    public int networkId = -1;//保存的wifi的id
    public int networkMode = 0;

    /**
     * Integer.MAX_VALUE marks that there is no signal reading; getLevel maps it to 0, and
     * compareTo puts such entries after ones with a reading.
     */
    public int rssi = Integer.MAX_VALUE;//目前的wifi信号强度
    public WifiConfiguration config;//这里放置保存的wifi配置
    public WifiInfo info;
    public NetworkInfo networkInfo;

    /**
     * Whether or not we can reach the provider if we're connected to this AP.
     */
    public boolean reachable = true;

    public static final Creator<AccessPoint> CREATOR =
            new Creator<AccessPoint>() {
                @Override
                public AccessPoint createFromParcel(Parcel in) {
                    return new AccessPoint(in);
                }

                @Override
                public AccessPoint[] newArray(int size) {
                    return new AccessPoint[size];
                }
            };

    public AccessPoint(Context context, ScanResult result) {
        ssid = result.SSID;
        bssid = result.BSSID;
        security = getSecurity(result);
        rssi = result.level;
    }

    /** The security code of a scan result, on the scale of the security field. */
    public static int getSecurity(ScanResult result) {
        // EAP is tested first, so a capabilities string naming both EAP and PSK gives 3; one with
        // PSK or SAE but no EAP gives 2, and one with none of the markers gives 0.
        if (result.capabilities.contains("EAP")) {
            return 3;
        }
        if (result.capabilities.contains("PSK") || result.capabilities.contains("SAE")) {
            return 2;
        }
        return result.capabilities.contains("WEP") ? 1 : 0;
    }

    /** The SSID in quotes, as saved configurations hold it. */
    public String getQuotedSSID() {
        return "\"" + ssid + "\"";
    }

    /**
     * Also copies the configuration's networkId, which makes isSaved true unless that id is -1;
     * config must not be null.
     */
    public void setWifiConfiguration(WifiConfiguration config) {
        this.config = config;
        this.networkId = config.networkId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be made
     * in the other too.
     */
    protected AccessPoint(Parcel in) {
        ssid = in.readString();
        bssid = in.readString();
        security = in.readInt();
        networkId = in.readInt();
        networkMode = in.readInt();
        config = in.readParcelable(WifiConfiguration.class.getClassLoader());
        rssi = in.readInt();
        info = in.readParcelable(WifiInfo.class.getClassLoader());
        networkInfo = in.readParcelable(NetworkInfo.class.getClassLoader());
        reachable = in.readByte() != 0;
    }

    /**
     * Maps a saved configuration onto the same 0-3 scale as the scan-result overload, but tests
     * PSK before EAP, so allowing both gives 2; with neither, a non-null first WEP key gives 1,
     * otherwise 0.
     */
    private static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return 2;/*SECURITY_PSK*/
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 3;/*SECURITY_EAP*/
        }
        return (config.wepKeys[0] != null) ? 1/*SECURITY_WEP*/ : 0/*SECURITY_NONE*/;
    }

    /**
     * A saved, non-Passpoint entry compares network ids only; otherwise a given configuration is
     * matched by FQDN or by SSID and security, and without one the unquoted SSID of wifiInfo is
     * compared with ssid.
     */
    private boolean matches(WifiConfiguration config, WifiInfo wifiInfo) {
        if (!isPasspoint(this.config) && networkId != -1) {
            //如果不是PPP，也已保存，则networkId直接相等就是
            return networkId == wifiInfo.getNetworkId();
        }
        if (config != null) {
            return matchesConfiguration(config);
        } else {
            //获取当前wifi信息
            return ssid.equals(removeDoubleQuotes(wifiInfo.getSSID()));
        }
    }

    /**
     * Counts as Passpoint only with a non-null configuration, a non-empty FQDN and an enterprise
     * config whose EAP method is not NONE.
     */
    private boolean isPasspoint(WifiConfiguration configuration) {
        return configuration != null && !TextUtils.isEmpty(configuration.FQDN)
                && configuration.enterpriseConfig != null
                && configuration.enterpriseConfig.getEapMethod() != WifiEnterpriseConfig.Eap.NONE;
    }

    /**
     * Null or empty input gives an empty string; quotes are stripped only when both ends are
     * quotes and the length is over 1, so a quoted Home becomes Home while a lone quote character
     * is returned unchanged.
     */
    public static String removeDoubleQuotes(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        final int length = string.length();
        if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1) == '"')) {
            return string.substring(1, length - 1);
        }
        return string;
    }

    private boolean matchesConfiguration(WifiConfiguration configuration) {
        // When both configurations are Passpoint the FQDNs decide alone; otherwise the unquoted
        // SSID, the configuration's security code and the absence of a stored config must all
        // hold.
        if (isPasspoint(configuration) && config != null && isPasspoint(config)) {
            //如果都是PPP，判断fqdn，相同则是
            return configuration.FQDN.equals(config.FQDN);
        }
        //SSID相同，安全类型相同，且没有保存的config,则是
        return ssid.equals(removeDoubleQuotes(configuration.SSID))
                && security == getSecurity(configuration)
                && (config == null);
    }

    /**
     * 比较AccessPoint的ssid，如果一样，就说这两个相等
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }

        if (o instanceof AccessPoint) {
            // Entries with the same SSID but a different bssid are equal; ssid must be non-null
            // here.
            return this.ssid.equals(((AccessPoint) o).ssid);
        }
        return false;
    }

    /**
     * 计算个hashcode
     */
    @Override
    public int hashCode() {
        // Built from ssid alone, as equals compares, so equal access points hash alike.
        int result = 0;
        result += 23 * ssid.hashCode();
        return result;
    }

    /**
     * 更新连接信息，如果连接状态发生了变化，返回true
     */
    public boolean update(WifiConfiguration config, WifiInfo info,
                          NetworkInfo networkInfo) {
        // Returns true only when the connection appears (stored info was null) or disappears
        // (stored info is cleared); a matching info that replaces earlier info updates the fields
        // but returns false.
        boolean updated = false;
        if (info != null && matches(config, info)) {
            updated = (this.info == null);

            this.info = info;
            this.networkInfo = networkInfo;
        } else if (this.info != null) {
            updated = true;

            this.info = null;
            this.networkInfo = null;
        }
        return updated;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeInt(security);
        dest.writeInt(networkId);
        dest.writeInt(networkMode);
        dest.writeParcelable(config, flags);
        dest.writeInt(rssi);
        dest.writeParcelable(info, flags);
        dest.writeParcelable(networkInfo, flags);
        dest.writeByte((byte) (reachable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(@NonNull AccessPoint o) {
        //先比较谁能连接上，再比较是否有信号、谁保存了，最后比较信号等级
        if (isConnected() && !o.isConnected()) {
            return -1;
        }

        if (!isConnected() && o.isConnected()) {
            return 1;
        }

        if (rssi != Integer.MAX_VALUE && o.rssi == Integer.MAX_VALUE) { // Active before inactive
            return -1;
        }

        if (rssi == Integer.MAX_VALUE && o.rssi != Integer.MAX_VALUE) {
            return 1;
        }

        if (isSaved() && !o.isSaved()) {
            return -1;
        }

        if (!isSaved() && o.isSaved()) {
            return 1;
        }

        // Sort by signal strength, bucketed by level
        int difference = o.getLevel() - getLevel();
        // The difference is o's level minus this level, so the higher level sorts first: levels 3
        // and 1 give -2, and this entry comes first.
        if (difference != 0) {
            return difference;
        }
        // Sort by ssid
        return ssid.compareToIgnoreCase(o.ssid);
    }


    public int getLevel() {
        // An rssi of -100 or less, or no reading, gives level 0; otherwise the four-level scale
        // applies, so -70 dBm gives 2.
        if (rssi == Integer.MAX_VALUE || rssi <= -100) return 0;
        return rssiToLevel(rssi, 4);
    }

    public boolean isConnected() {
        // Needs networkInfo plus either a saved network id or a state other than DISCONNECTED.
        return networkInfo != null
                && (networkId != -1 || networkInfo.getState() != NetworkInfo.State.DISCONNECTED);
    }


    public boolean isSaved() {
        return networkId != -1;
    }

    /**
     * Converts raw RSSI into signal level
     *
     * @param rssi     received signal strength in dBm
     * @param numLevels number of levels for resulting signal strength
     * @return value from {@code 0, numLevels - 1}
     */
    public static int rssiToLevel(int rssi, int numLevels) {
        // Linear between -100 and -55 dBm, with truncation: with 4 levels, -70 gives 30 * 3 / 45 =
        // 2, and -80 gives 20 * 3 / 45 = 1.33, truncated to 1; -55 or more gives numLevels - 1.
        if (rssi <= -100) {
            return 0;
        } else if (rssi >= -55) {
            return numLevels - 1;
        } else {
            float inputRange = (-55 - (-100));
            float outputRange = (numLevels - 1);
            return (int) ((float) (rssi - (-100)) * outputRange / inputRange);
        }
    }
}
