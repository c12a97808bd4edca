package unnamed;

/** The answer to an Alipay authorisation. */
public interface AlipayCallback {
    void onAuthSuccess();

    /**
     * This is called instead of onAuthSuccess when authorisation does not succeed.
     */
    void onAuthFail(String message);
}
