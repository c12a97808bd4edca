package com.garrilix.common.utils;

import com.garrilix.common.bean.tx.WechatBean;

import unnamed.AppConfig;
import unnamed.ChargeListener;
import unnamed.UserManager;

/** The user's sign-in, and the reward features it opens: each canShow gate lets them in once signed in. */
public class LoginUtils {

    /** Makes sure this install has its user id before the first load. */
    public static void initLogin() {
        // The result is dropped; only the call is wanted here.
        UserManager.getInstance().readUid();
    }

    /** Signed in: the install holds the server's token. */
    public static boolean isLoggedIn() {
        // Any non-empty token counts as signed in; the server is not asked here.
        return !AppConfig.getInstance().getToken().isEmpty();
    }

    /** Signs in with an auth code of type ("wx" or "alipay"); on success the server's account is this install's. */
    public static void login(String type, String authCode, ChargeListener.RequestCallback<WechatBean> callback) {
        new ChargeListener().login(type, authCode, UserManager.getInstance().readUid(), new ChargeListener.RequestCallback<WechatBean>() {
            @Override
            public void onSuccess(WechatBean data, int code, String msg) {
                // The account is stored before the caller hears of success, so isLoggedIn is
                // already true inside its callback.
                AppConfig.getInstance().signIn(data.uid, data.token);
                callback.onSuccess(data, code, msg);
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                // Failure passes through unchanged, and the stored sign-in is left as it was.
                callback.onFail(serverError, code, msg);
            }
        });
    }

    /**
     * Every canShow gate below returns isLoggedIn; changing one changes only its own feature.
     */
    public static boolean canShowPowerReward() {
        return isLoggedIn();
    }

    public static boolean canShowMotionDialog() {
        return isLoggedIn();
    }

    public static boolean canShowInsert() {
        return isLoggedIn();
    }

    public static boolean canShowTxGuide() {
        return isLoggedIn();
    }

    public static boolean canShowGoldPopup() {
        return isLoggedIn();
    }

    public static boolean canShowGoldDialog() {
        return isLoggedIn();
    }

    public static boolean canShowRedPack() {
        return isLoggedIn();
    }

    public static boolean canShowHintDialog() {
        return isLoggedIn();
    }

    public static boolean canShowHelp() {
        return isLoggedIn();
    }

    public static boolean canShowSignPopup() {
        return isLoggedIn();
    }

    public static boolean canShowRewardVideo() {
        return isLoggedIn();
    }
}
