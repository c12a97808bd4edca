package unnamed;

/** The answer to the Alipay bind dialog. */
public interface AlipayBindListener {
    void onAlipayBindSuccess();

    /**
     * This is called with the failure's message when binding does not succeed.
     */
    void onBindFailed(String msg);
}
