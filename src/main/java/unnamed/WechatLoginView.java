package unnamed;

import com.garrilix.common.bean.tx.WechatBean;

/** The page a WeChat sign-in reports to. */
public interface WechatLoginView {
    void onWechatLoginSuccess(WechatBean item);

    /**
     * msg is the server's message for the failed login or bind.
     */
    void onWechatLoginFailed(String msg);
}
