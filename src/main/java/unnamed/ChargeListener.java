package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.garrilix.common.app.AppInfo;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RtaIsTargetBean;
import com.garrilix.common.bean.TargetWithdrawResultBean;
import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.cddr.ChargePhoneResultBean;
import com.garrilix.common.bean.cddr.ToolUserResultBean;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.BatteryChargingVoiceBean;
import com.garrilix.common.bean.walk.RewardVideoBean;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.bean.walk.ToolDayWordModel;
import com.garrilix.common.model.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaojingling.health.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's server client: each request is a GET under the base URL (the KEY_SERVER_URL setting,
 * else R.string.server_url) and each answer is a {code, msg, data} envelope, code 0 for success.
 * Callbacks run on the main thread.
 */
public class ChargeListener {

    /**
     * Both methods run on the main thread. code is the envelope's code, -1 when unreachable, or
     * the HTTP status when the answer could not be read.
     */
    public interface RequestCallback<T> {
        void onSuccess(T data, int code, String msg);

        /** serverError: the server answered with a failure; false when it could not be reached. */
        void onFail(boolean serverError, int code, String msg);
    }

    /**
     * Shared by every instance, so each new ChargeListener() reuses one connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Every callback is posted through this handler, so callbacks may touch views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /**
     * Read on each request, so a changed KEY_SERVER_URL takes effect on the next call.
     */
    public static String baseUrl() {
        return AppPrefs.getString("KEY_SERVER_URL", AppInfo.app.getString(R.string.server_url));
    }

    private <T> void get(String path, Map<String, String> query, Type type, RequestCallback<T> callback) {
        HttpUrl.Builder url = HttpUrl.get(baseUrl()).newBuilder().addPathSegments(path);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // The builder percent-encodes each value, so codes and tokens are sent as given.
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A connection failure, timeout or cancel is reported with serverError false and
                // code -1.
                MAIN.post(() -> callback.onFail(false, -1, e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try {
                    // The HTTP status is never checked, so only the envelope's code decides. A
                    // non-JSON or non-object body, or a missing "code", throws here and is caught
                    // below.
                    JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = envelope.get("code").getAsInt();
                    // A missing msg becomes "", never null.
                    String msg = envelope.has("msg") ? envelope.get("msg").getAsString() : "";
                    if (code != 0) {
                        MAIN.post(() -> callback.onFail(true, code, msg));
                        return;
                    }
                    // A missing or JSON-null data gives null to onSuccess, so callers must allow
                    // it.
                    T data = GSON.fromJson(envelope.get("data"), type);
                    MAIN.post(() -> callback.onSuccess(data, code, msg));
                } catch (RuntimeException e) {
                    // A body that could not be read as an envelope still counts as a server
                    // failure. Its code is the HTTP status, for example 200 for a 200 answer.
                    MAIN.post(() -> callback.onFail(true, response.code(), "bad answer: " + e.getMessage()));
                }
            }
        });
    }

    public void requestChargePhone(RequestCallback<ChargePhoneResultBean> callback) {
        get("api/chargephone", Collections.emptyMap(), ChargePhoneResultBean.class, callback);
    }

    public void requestVoices(String uid, RequestCallback<BatteryChargingVoiceBean.Result> callback) {
        get("api/voices", Collections.singletonMap("uid", uid), BatteryChargingVoiceBean.Result.class, callback);
    }

    public void requestTopMusic(RequestCallback<Result> callback) {
        get("api/topmusic", Collections.emptyMap(), Result.class, callback);
    }

    public void requestToolUser(String uid, RequestCallback<ToolUserResultBean> callback) {
        get("api/tooluser", Collections.singletonMap("uid", uid), ToolUserResultBean.class, callback);
    }

    /**
     * The token travels in the query string, so it is part of the full URL.
     */
    public void requestFeatures(String token, String type, String version, RequestCallback<HomeMeFeatures.DataBean> callback) {
        get("api/features", query("token", token, "type", type, "version", version), HomeMeFeatures.DataBean.class, callback);
    }

    /** The newest version for an update of this type, and whether it is newer than version. */
    public void requestVersion(String type, String version, RequestCallback<VersionInfo> callback) {
        get("api/version", query("type", type, "version", version), VersionInfo.class, callback);
    }

    /**
     * Gson fills these from data's fields of the same names; a missing field stays null or false.
     */
    public static class VersionInfo {
        public String version;
        public String notice;
        public String url;
        public boolean newer;
    }

    /**
     * Takes key, value pairs in order, and LinkedHashMap keeps that order in the URL. For example,
     * ("type","wx","code","c1") gives ?type=wx&code=c1. An odd count throws on the last key, and a
     * repeated key keeps its later value.
     */
    private static Map<String, String> query(String... keysAndValues) {
        Map<String, String> query = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            query.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return query;
    }

    public void requestDayWord(RequestCallback<ToolDayWordModel.Result> callback) {
        get("api/dayword", Collections.emptyMap(), ToolDayWordModel.Result.class, callback);
    }

    /** The app's switches and links for this user. */
    public void requestConfig(String uid, RequestCallback<AppConfigBean> callback) {
        get("api/config", Collections.singletonMap("uid", uid), AppConfigBean.class, callback);
    }

    /** Signs the install's user uid in with an auth code of type ("wx" or "alipay"). */
    public void login(String type, String code, String uid, RequestCallback<WechatBean> callback) {
        get("api/login", query("type", type, "code", code, "uid", uid), WechatBean.class, callback);
    }

    /** Pays the user's RTA cash; null data when nothing was paid. */
    public void requestRtaWithdraw(String uid, RequestCallback<TargetWithdrawResultBean> callback) {
        get("api/rta/withdraw", Collections.singletonMap("uid", uid), TargetWithdrawResultBean.class, callback);
    }

    /** The floating red packet's gold, added to the user's. */
    public void requestFloatingHb(String uid, RequestCallback<GoldBean> callback) {
        get("api/hb/float", Collections.singletonMap("uid", uid), GoldBean.class, callback);
    }

    /** The reward of a reward-video task, added to the user's gold; once a day a task. */
    public void requestVideoReward(String uid, String task, RequestCallback<RewardVideoBean> callback) {
        get("api/video/reward", query("uid", uid, "task", task), RewardVideoBean.class, callback);
    }

    /** Signs today (day 1 to 7) and withdraws its money: the withdrawal's first step. */
    public void requestSignClaim(String uid, int day, RequestCallback<WithdrawResult> callback) {
        get("api/sign/claim", query("uid", uid, "day", String.valueOf(day)), WithdrawResult.class, callback);
    }

    /** The withdrawal's next step, after the phone-state permission ("phone") or the SMS verification ("verified"). */
    public void requestSignWithdraw(String uid, String step, RequestCallback<WithdrawResult> callback) {
        get("api/sign/withdraw", query("uid", uid, "step", step), WithdrawResult.class, callback);
    }

    /** Sends a verification code to the user's phone. */
    public void requestSmsCode(String uid, RequestCallback<Object> callback) {
        get("api/sms/send", Collections.singletonMap("uid", uid), Object.class, callback);
    }

    /**
     * Data is read as a plain Object; only success or failure matters.
     */
    public void verifySmsCode(String uid, String code, RequestCallback<Object> callback) {
        get("api/sms/check", query("uid", uid, "code", code), Object.class, callback);
    }

    /** Whether the user is an RTA target. */
    public void check(RequestCallback<RtaIsTargetBean> callback) {
        get("api/rta/check", Collections.singletonMap("uid", UserManager.getInstance().readUid()), RtaIsTargetBean.class, callback);
    }

    /** Binds the user's WeChat or Alipay (type "wx" or "alipay") with an auth code, for withdrawals. */
    public void bind(String type, String code, String uid, RequestCallback<WechatBean> callback) {
        get("api/bind", query("type", type, "code", code, "uid", uid), WechatBean.class, callback);
    }

    /** Pays the cash slot's money to the user's Alipay; null data when nothing was paid. */
    public void requestCashWithdraw(String uid, RequestCallback<TargetWithdrawResultBean> callback) {
        get("api/cash/withdraw", Collections.singletonMap("uid", uid), TargetWithdrawResultBean.class, callback);
    }

    /** The reward home page. */
    public void requestHome(String uid, RequestCallback<HomePageResult> callback) {
        get("api/home", Collections.singletonMap("uid", uid), HomePageResult.class, callback);
    }

    /** The gold of a header slot's or the charge reward's task; reward false once the day's cap is reached. */
    public void requestTaskReward(String uid, String task, RequestCallback<GoldBean> callback) {
        get("api/task/reward", query("uid", uid, "task", task), GoldBean.class, callback);
    }

    public void requestGold(String uid, RequestCallback<Gold> callback) {
        get("api/user/gold", Collections.singletonMap("uid", uid), Gold.class, callback);
    }

    /**
     * Gson fills this from data's "gold"; it is 0 when the field is absent.
     */
    public static class Gold {
        public int gold;
    }

    /** Reports an event with its value; only a failure is told, to the callback's onError. */
    public void report(String uid, String event, String value, FloatingHbCallback callback) {
        get("api/report", query("uid", uid, "event", event, "value", value), Object.class, new RequestCallback<Object>() {
            // A success tells the caller nothing, and its data is dropped.
            @Override
            public void onSuccess(Object data, int code, String msg) {
            }

            @Override
            public void onFail(boolean serverError, int code, String msg) {
                // Unreachable and server failures both end here, without their code.
                callback.onError(msg);
            }
        });
    }

    public void requestChargeState(String uid, RequestCallback<ChargeState> callback) {
        get("api/charge/state", Collections.singletonMap("uid", uid), ChargeState.class, callback);
    }

    /** The charge reward is on; the times it was refused today, its cap reached. */
    public static class ChargeState {
        /**
         * Gson leaves these false and 0 when the answer omits them.
         */
        public boolean enabled;
        public int refused;
    }
}
