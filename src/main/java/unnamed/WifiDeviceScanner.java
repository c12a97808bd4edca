package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the devices on the Wi-Fi network in the system's neighbour table: each complete entry on a
 * wlan interface. It reads the table only and sends nothing on the network.
 */
public class WifiDeviceScanner {

    /** The neighbour table, in the format of /proc/net/arp. */
    public static File neighbourTable = new File("/proc/net/arp");

    /**
     * Reads on the caller's thread and calls the listener there.
     */
    public void scan(Context context, ScanListener listener) {
        List<DeviceInfo> devices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(neighbourTable))) {
            reader.readLine(); // header
            String line;
            while ((line = reader.readLine()) != null) {
                // IP address, HW type, Flags, HW address, Mask, Device
                String[] columns = line.trim().split("\\s+");
                // Flags 0x0 marks an incomplete entry and an all-zero HW address an unresolved
                // one; both are skipped, as are non-wlan interfaces and short lines.
                if (columns.length < 6 || !columns[5].startsWith("wlan")
                        || "0x0".equals(columns[2]) || "00:00:00:00:00:00".equals(columns[3])) {
                    continue;
                }
                DeviceInfo device = new DeviceInfo(columns[0], columns[3]);
                devices.add(device);
                // Each device is told as soon as it is read, before the full list.
                listener.onDeviceFound(device);
            }
        } catch (IOException e) {
            LogUtils.e("WifiDeviceScanner", "no neighbour table: " + e.getMessage());
        }
        // Runs even when reading failed, with the devices read so far, or none.
        listener.onScanFinished(devices);
    }
}
