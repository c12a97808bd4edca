/*
 * Reads the device OAID from a content provider. When the context is null, no cursor comes back or
 * the cursor has no row, the result is null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class NubiaOaidProvider implements OaidProvider {
    @Override
    public String getOaid(Context context) {
        if (context == null) { // 若context为空则直接返回
            return null;
        }
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid"); // 拼装URI

        Cursor cursor = context.getContentResolver()
                .query(uri,  // 查询URI
                        null,
                        null,
                        null,
                        null);

        if (cursor == null) { // 若cursor为空则直接返回
            return null;
        }

        String oaid = null; // 查询OAID
        // Only the first row is read; any further rows are ignored.
        if (cursor.moveToNext()) {
            oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
        }
        cursor.close();

        return oaid;
    }
}
