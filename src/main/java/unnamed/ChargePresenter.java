package unnamed;

import android.content.Context;

import com.garrilix.common.bean.cddr.ChargePhoneResultBean;

/**
 * Loads the battery tab's tool tiles and its explain page's URL from the server.
 */
public class ChargePresenter {

    private final ChargeListener.RequestCallback<ChargePhoneResultBean> callback;

    /**
     * The context is not kept.
     */
    public ChargePresenter(Context context, ChargeListener.RequestCallback<ChargePhoneResultBean> callback) {
        this.callback = callback;
    }

    public void loadData() {
        // A new instance per call still shares the static client and handler.
        new ChargeListener().requestChargePhone(callback);
    }
}
