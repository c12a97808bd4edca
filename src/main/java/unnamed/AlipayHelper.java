/*
 * Gets an Alipay auth code through AuthSdk and passes it to ChargeListener.bind with the stored
 * uid. The server's answer then becomes onAuthSuccess or onAuthFail on the caller's callback, on
 * the main thread.
 */
package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.tx.WechatBean;

import signin.AuthSdk;

/** Alipay authorisation for withdrawals: Alipay's auth code, then the server binds the user's Alipay with it. */
public class AlipayHelper {

    private final AlipayCallback callback;

    public AlipayHelper(Activity activity, AlipayCallback callback) {
        this.callback = callback;
    }

    public void authorize() {
        // The uid is read when the auth code arrives, not when authorize() is called. The bound
        // account's WechatBean is not passed on.
        AuthSdk.authorize("alipay", code -> new ChargeListener().bind("alipay", code, UserManager.getInstance().readUid(),
                new ChargeListener.RequestCallback<WechatBean>() {
                    @Override
                    public void onSuccess(WechatBean data, int status, String msg) {
                        callback.onAuthSuccess();
                    }

                    @Override
                    public void onFail(boolean serverError, int status, String msg) {
                        // msg is the server's message when it refused, or the network error's
                        // message when the server could not be reached. serverError and status are
                        // dropped.
                        callback.onAuthFail(msg);
                    }
                }));
    }
}
