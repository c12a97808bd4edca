package unnamed;

import com.garrilix.common.bean.RtaIsTargetBean;

/** The answer to the RTA check. */
public interface RtaListener {
    void onSuccess(RtaIsTargetBean bean);

    /**
     * msg tells why the check failed; no bean comes with it.
     */
    void onError(String msg);
}
