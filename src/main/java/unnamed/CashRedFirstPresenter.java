/*
 * Requests CashRedFirstBean data through ChargeListener.requestCashRedFirst and reports the
 * outcome to a ResultListener. Failures pass exceptionType first and code second.
 */
package unnamed;

import com.garrilix.common.bean.yd.CashRedFirstBean;

public class CashRedFirstPresenter implements ChargeListener.RequestCallback<CashRedFirstBean> {
    private ChargeListener api = new ChargeListener();
    private ResultListener<CashRedFirstBean> callback;

    public CashRedFirstPresenter(ResultListener<CashRedFirstBean> callback){
        this.callback = callback;
    }


    @Override
    public void onFailure(boolean isCache,int code, String exceptionType) {
        if (callback != null){
            callback.onFailed(exceptionType, code);
        }
    }

    public void requestData( String param){
        if (api == null) {
            return;
        }
        api.requestCashRedFirst(param, this);
    }

    @Override
    public void onSuccess(CashRedFirstBean data, int code, String msg) {
        if (callback != null){
            // Data is forwarded even when null; msg is dropped.
            callback.onSuccess(data, code);
        }
    }
}
