package unnamed;

/** A device on the Wi-Fi network: its IP and hardware address. */
public class DeviceInfo {

    public final String ip;
    public final String mac;

    /**
     * Both values are stored as given, with no format check.
     */
    public DeviceInfo(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }
}
