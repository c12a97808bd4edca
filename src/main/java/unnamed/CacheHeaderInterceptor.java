/*
 * OkHttp interceptor that lets a request opt into long-lived caching. A marker header is removed
 * before the request is sent, and if the marker was present and the call succeeds, the response is
 * rewritten so it can be cached for the maximum age.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String HEADER = "HEADER";
        String nemoHeader = "NemoCacheResponse";
        boolean isNemoCacheRequest = nemoHeader.equals(request.header(HEADER));
        // The marker is stripped so it never reaches the server.
        request = request.newBuilder()
                .removeHeader(HEADER)
                .build();

        Response response = chain.proceed(request);

        if (response.isSuccessful() && isNemoCacheRequest) {
            String header = "Cache-Control";
            String cacheControl = String.format(Locale.CHINESE, "public, max-age=%d", Integer.MAX_VALUE);
            // The attached request is rewritten as a GET with no body because OkHttp's cache
            // stores only GET responses.
            request = request.newBuilder().method("GET", null).build();
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .header(header, cacheControl)
                    .request(request)
                    .build();
        }

        return response;
    }
}
