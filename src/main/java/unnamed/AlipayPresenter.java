/*
 * Gets an Alipay auth code through AuthSdk and signs in with it through LoginUtils.login. That
 * callback's answer becomes the view's success or failure.
 */
package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.utils.LoginUtils;

import signin.AuthSdk;

/** Alipay sign-in: Alipay's auth code, then the server signs the user in with it. */
public class AlipayPresenter {

    private final AlipayLoginView view;

    public AlipayPresenter(Activity activity, AlipayLoginView view) {
        this.view = view;
    }

    public void requestAlipayLogin() {
        // Unlike AlipayHelper, which binds Alipay to the stored uid, this passes no uid. The
        // WechatBean answer is not handed to the view.
        AuthSdk.authorize("alipay", code -> LoginUtils.login("alipay", code, new ChargeListener.RequestCallback<WechatBean>() {
            @Override
            public void onSuccess(WechatBean data, int status, String msg) {
                view.onAlipayLoginSuccess();
            }

            @Override
            public void onFail(boolean serverError, int status, String msg) {
                // Only msg reaches the view, so whether the server refused or could not be reached
                // is lost.
                view.onAlipayLoginFailed(msg);
            }
        }));
    }
}
