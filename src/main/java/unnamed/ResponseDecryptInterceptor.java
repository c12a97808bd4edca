/*
 * Rewrites successful HTTP responses whose JSON result field is encrypted. The result string is
 * parsed again as JSON. Its poiuhjkl field picks one of three keys, and data and server_token go
 * to CryptoUtils.decrypt. A decrypted JSON object replaces result, and the rebuilt body keeps the
 * original content type.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ResponseDecryptInterceptor implements Interceptor {

    /**
     * Must hold at least three entries, because indexes "1" to "3" are read from it.
     */
    private CryptoKey[] rsaKeyArray;

    public ResponseDecryptInterceptor(CryptoKey[] rsaKeyArray) {
        this.rsaKeyArray = rsaKeyArray;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (com.zzxy.httplibrary.ResponseUtils.isSuccess(response) && response.body() != null) {
            // string() consumes the body, so every path below attaches a new body built from raw
            // or from the rewritten JSON.
            String raw = response.body().string();
            try {
                JSONObject jObject = new JSONObject(raw);

                CryptoKey rsaKey = null;
                String decryptedResult = "";
                String result = jObject.optString("result", "");
                if (!TextUtils.isEmpty(result)) {
                    JSONObject resultObject = new JSONObject(result);
                    String serverToken = resultObject.optString("server_token", "");
                    String data = resultObject.optString("data", "");
                    String rsaIndex = resultObject.optString("poiuhjkl", "");
                    // "1" to "3" map to array slots 0 to 2. Any other value leaves rsaKey null and
                    // result unchanged.
                    if ("1".equals(rsaIndex)) {
                        rsaKey = rsaKeyArray[0];
                    } else if ("2".equals(rsaIndex)) {
                        rsaKey = rsaKeyArray[1];
                    } else if ("3".equals(rsaIndex)) {
                        rsaKey = rsaKeyArray[2];
                    }
                    if (rsaKey != null && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(serverToken)) {
                        decryptedResult = CryptoUtils.decrypt(data, serverToken, rsaKey.getKey());
                        if (!TextUtils.isEmpty(decryptedResult)) {
                            // put replaces the result string with a nested object, so after
                            // decryption callers see result as an object.
                            jObject.put("result", new JSONObject(decryptedResult));
                        }
                    }
                }

                // 替换ResposneBody
                String strBody = jObject.toString();
                MediaType mediaType = response.body().contentType();
                ResponseBody newBody = ResponseBody.create(mediaType, strBody);
                LogUtils.e("RetrofitApiManager", "QdApiServer strBody length=" + strBody.length());
                return response.newBuilder().body(newBody).build();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("RetrofitApiManager","phase raw data: failed ="+e.getMessage());
                // Any parse or decryption failure returns the untouched raw body, including
                // decrypted text that is not JSON.
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), raw)).build();
            }
        }
        return response;
    }
}
