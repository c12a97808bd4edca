/*
 * Shows the bind-Alipay layout and, when its bind button is tapped, starts authorisation through
 * AlipayHelper with itself as the callback. Success closes the dialog and tells the
 * AlipayBindListener; failure only passes the message on.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.garrilix.walk.R;

/** Asks the user to bind Alipay for a withdrawal; binding goes through AlipayHelper. */
public class AdDialog extends Dialog implements AlipayCallback {

    private final Activity activity;
    private final AlipayBindListener listener;

    public AdDialog(Activity activity, AlipayBindListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_alipay);
        findViewById(R.id.closeIv).setOnClickListener(v -> dismiss());
        findViewById(R.id.bindTv).setOnClickListener(v -> new AlipayHelper(activity, this).authorize());
    }

    @Override
    public void onAuthSuccess() {
        dismiss();
        listener.onAlipayBindSuccess();
    }

    @Override
    public void onAuthFail(String message) {
        // The dialog stays open after a failure, so its bind button can be tapped again.
        listener.onBindFailed(message);
    }
}
