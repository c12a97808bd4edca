package unnamed;

import java.util.List;

/** Told of each device WifiDeviceScanner finds, then of the whole list. */
public interface ScanListener {
    void onDeviceFound(DeviceInfo device);

    /**
     * Called once, after every onDeviceFound, even when the table could not be read.
     */
    void onScanFinished(List<DeviceInfo> devices);
}
