package unnamed;

import android.view.View;

/**
 * Receives the city picker's outcomes; the confirm and action callbacks carry the chosen province,
 * city and district.
 */
public interface DialogCallback {
    void onCancel();

    void onConfirm(String province, String city, String district);

    void onAction(String province, String city, String district, View view);
}
