package unnamed;

import android.view.View;

/**
 * Receives dialog outcomes; the confirm and action callbacks carry the task identifiers and image
 * URL.
 */
public interface DialogCallback {
    void onCancel();

    void onConfirm(String taskCode, String subTaskCode, String imgUrl);

    void onAction(String taskCode, String subTaskCode, String imgUrl, View coinBadge);
}
