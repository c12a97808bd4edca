/*
 * Sends charge-related requests through one ChargeListener and hands the results to an
 * ApiDataListener, with this object as the callback for every request. Failures pass code and
 * exceptionType on. Successes reach the listener only when data is non-null. The isCache flag, the
 * success code and msg are dropped.
 */
package unnamed;

/**
 *  网络API回调适配器
 * */
public class ApiCallbackAdapter implements ChargeListener.RequestCallback<Object> {
    private ApiDataListener listener;
    private ChargeListener api;

   public  ApiCallbackAdapter (ApiDataListener listener){
        this.listener = listener;
        api = new ChargeListener();
    }

    @Override
    public void onFailure(boolean isCache,int code, String exceptionType) {
        if (listener != null){
            listener.onFailed(code, exceptionType);
        }
    }

    public void requestData( String param){
        if (api == null) {
            return;
        }
        api.requestByParam(param, this);
    }

    public void requestWithParams(String adId,String mac,String userId){
        if(api == null){
            return;
        }
        api.requestWithParams(adId, mac, userId, this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // A null payload on success produces no listener call at all, neither a success nor a
        // failure.
        if (data != null && listener != null){
            listener.onDataReceived(data);
        }
    }

    public void fetchDetail(String adId){
        if(api == null){
            return;
        }
        api.requestDetail(adId, this);
    }
    public void cancel(){
        if(api != null){
            api.cancel();
        }
    }
}
