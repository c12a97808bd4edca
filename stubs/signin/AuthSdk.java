// Stand-in for the WeChat and Alipay sign-in SDKs (sign-in services are not rebuilt): the user always
// agrees, and the app gets, on the main thread, a one-time auth code that the stub server accepts for
// that service ("wx-..." or "alipay-...").
package signin;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class AuthSdk {

    public interface Callback {
        void onCode(String code);
    }

    private AuthSdk() {
    }

    /** service: "wx" or "alipay". */
    public static void authorize(String service, Callback callback) {
        String code = service + "-" + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCode(code));
    }
}
