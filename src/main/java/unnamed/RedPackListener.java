package unnamed;

/** Told when a popup has closed. */
public interface RedPackListener {
    /**
     * Called once the popup is gone, so the next step can show.
     */
    void onDialogClosed();
}
