package unnamed;

import android.content.Context;

/** Reads a device's OAID from one vendor's source; null when it has none. */
public interface OaidProvider {
    /**
     * Callers must handle null, since the device may have no OAID from this source.
     */
    String getOaid(Context context);
}
