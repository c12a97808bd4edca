// Stand-in for the payout service (transfers to the user's Alipay or WeChat; not rebuilt): it pays
// nothing unless a test's own call allows payouts.
package server;

public class Payouts {

    private volatile boolean allowed;

    /** For tests only: payouts go through from now on. */
    public void allow(boolean allowed) {
        this.allowed = allowed;
    }

    /** Whether money (yuan) was paid to uid. */
    boolean pay(String uid, String money) {
        System.out.println("payout to " + uid + ": " + money + (allowed ? " paid" : " unpaid"));
        return allowed;
    }
}
