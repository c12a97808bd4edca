package unnamed;

/** The page an Alipay sign-in reports to. */
public interface AlipayLoginView {
    void onAlipayLoginSuccess();

    /**
     * msg is the server's message or a network error's text.
     */
    void onAlipayLoginFailed(String msg);
}
