/*
 * Runs a network request and hands its outcome to a Result callback on the main thread, falling
 * back to the cached entry when the request fails. runRequest stores the callback, then on the
 * main thread signals start, executes the request and passes control to handleResponse. onSuccess
 * and onError end with onFinish; an error is reported as a cache success instead whenever a cache
 * entry is held.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class CacheRequestCallback<T> extends BaseCacheRequest<T> {

    public CacheRequestCallback(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void onSuccess(final Response<T> success) {
        postToMain(new Runnable() {
            public void run() {
                callback.onSuccess(success);   //请求网络成功
                callback.onFinish();       //请求结束
            }
        });
    }

    @Override
    public void onError(final Response<T> error) {
        if (cacheEntity != null) {
            // Wraps the cached data in a success response that carries the failed call and raw
            // response.
            final Response<T> cache = Response.success(true, cacheEntity.getData(), error.getRawCall(), error.getRawResponse());
            postToMain(new Runnable() {
                public void run() {
                    callback.onCacheSuccess(cache);   //走缓存
                    callback.onFinish();            //请求结束
                }
            });
        } else {
            postToMain(new Runnable() {
                public void run() {
                    callback.onError(error);
                    callback.onFinish();          //请求结束
                }
            });
        }
    }

    @Override
    public void runRequest(CacheEntity<T> cacheEntity, Result<T> callback) {
        // Stored before posting because onSuccess and onError read this field later.
        this.callback = callback;

        postToMain(new Runnable() {
            public void run() {
                callback.onStart(request);        //请求开始
                try {
                    executeRequest();
                } catch (Throwable throwable) {      //请求失败
                    // An exception while executing goes to onError and returns, so handleResponse
                    // is skipped and onFinish is not called on this path.
                    Response<T> error = Response.error(false, call, null, throwable);
                    callback.onError(error);
                    return;
                }
                handleResponse();
            }
        });
    }
}
