package unnamed;

/** The withdraw guide's choice: bind WeChat, or not now. */
public interface TxGuideCallback {
    void onBindWx();

    /**
     * Called when the user declines binding WeChat for now.
     */
    void onCancel();
}
