/*
 * Sends the update channel type and the running versionName to the server, then either toasts that
 * there is nothing newer or shows a dialog with the new version's notice whose button opens its
 * url in WebViewActivity.
 */
package com.garrilix.walk.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.garrilix.common.app.AppInfo;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.common.webview.WebViewActivity;
import com.xiaojingling.health.R;

import unnamed.ChargeListener;

/**
 * Asks the server for a newer version of the app and shows its notice, with the way to it.
 */
public class AppUpdateHelper {

    private final Activity activity;

    public AppUpdateHelper(Activity activity) {
        this.activity = activity;
    }

    /** type: which update channel asks (the settings page asks "3"). */
    public void startUpdate(String type) {
        new ChargeListener().requestVersion(type, AppInfo.app.versionName(), new ChargeListener.RequestCallback<ChargeListener.VersionInfo>() {
            @Override
            public void onSuccess(ChargeListener.VersionInfo info, int code, String msg) {
                // The answer arrives some time after the request, when the page may already be
                // closing; a dialog cannot be shown on a finishing activity, so the response is
                // dropped.
                if (activity.isFinishing()) {
                    return;
                }
                if (!info.newer) {
                    ToastUtil.showToast(activity.getString(R.string.update_none));
                    return;
                }
                // The title fills the version into update_title; the positive button opens the url
                // in WebViewActivity under the "Url" and "Title" extras, and Cancel only
                // dismisses.
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.update_title, info.version))
                        .setMessage(info.notice)
                        .setPositiveButton(R.string.update_go, (d, w) -> activity.startActivity(
                                new Intent(activity, WebViewActivity.class).putExtra("Url", info.url)
                                        .putExtra("Title", activity.getString(R.string.update_go))))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                // Failures show the server's message as it came.
                ToastUtil.showToast(msg);
            }
        });
    }
}
