/*
 * Lets the user request an SMS code and submit it; both buttons call the server with the uid read
 * once in onCreate. A failed send or verification shows the server's message as a toast and leaves
 * the screen open. A successful verification posts UserVerityEvent, sets RESULT_OK and finishes.
 */
package com.garrilix.walk.auth.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.walk.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ChargeListener;
import unnamed.UserManager;

/** SMS verification: the server sends a code to the user's phone; the right code verifies the user for the flow at the extra "position". */
public class MessageAuthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_auth);
        String uid = UserManager.getInstance().readUid();
        EditText code = findViewById(R.id.codeEt);
        findViewById(R.id.sendTv).setOnClickListener(v -> new ChargeListener().requestSmsCode(uid, new ChargeListener.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data, int status, String msg) {
                ToastUtil.showToast(getString(R.string.sms_sent));
            }

            @Override
            public void onFail(boolean serverError, int status, String msg) {
                ToastUtil.showToast(msg);
            }
        }));
        // The code text is read at tap time, not when the listener is set, and each tap starts its
        // own request.
        findViewById(R.id.verifyTv).setOnClickListener(v -> new ChargeListener().verifySmsCode(uid, code.getText().toString(), new ChargeListener.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object data, int status, String msg) {
                // Both the bus event and the result are sent, so bus listeners and the starting
                // activity each learn of success. A missing position defaults to 0.
                EventBus.getDefault().post(new UserVerityEvent(getIntent().getIntExtra("position", 0)));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(boolean serverError, int status, String msg) {
                ToastUtil.showToast(msg);
            }
        }));
    }
}
