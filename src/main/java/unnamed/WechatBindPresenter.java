package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.BindWXEvent;
import com.garrilix.common.utils.LoginUtils;

import org.greenrobot.eventbus.EventBus;

import signin.AuthSdk;

/**
 * WeChat sign-in and binding: WeChat's auth code comes back on the bus, then the server signs the
 * user in with it (bindWxCode) or binds their WeChat for withdrawals (bindWithCode).
 */
public class WechatBindPresenter {

    private final WechatLoginView view;

    public WechatBindPresenter(Activity activity, WechatLoginView view) {
        this.view = view;
    }

    /** Asks WeChat for an auth code, posted as a BindWXEvent for position. */
    public void requestLogin(String position) {
        // The code comes back on the bus with position, so the subscriber picks login or bind.
        AuthSdk.authorize("wx", code -> EventBus.getDefault().post(new BindWXEvent(code, position)));
    }

    public void bindWxCode(String code) {
        // Signs in with the code; the result reaches the view through the same calls as a bind.
        LoginUtils.login("wx", code, toView());
    }

    public void bindWithCode(String code) {
        // Binds for the install's current user, read at call time.
        new ChargeListener().bind("wx", code, UserManager.getInstance().readUid(), toView());
    }

    /** The server's answer, told to the view. */
    private ChargeListener.RequestCallback<WechatBean> toView() {
        // Login and bind report through the same view calls, so the view cannot tell them apart.
        return new ChargeListener.RequestCallback<WechatBean>() {
            @Override
            public void onSuccess(WechatBean data, int status, String msg) {
                view.onWechatLoginSuccess(data);
            }

            @Override
            public void onFail(boolean serverError, int status, String msg) {
                view.onWechatLoginFailed(msg);
            }
        };
    }
}
