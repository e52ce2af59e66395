/*
 * Takes a new password typed twice, checks it on screen, then sends it with the account key to the
 * change-password request and turns the server's reply into a result code for the caller. The
 * views are looked up in initCenter and the key is read in initData, and the click handler set in
 * initAction relies on both. Only the handler's checks decide whether changePassword runs. The
 * listener inside changePassword ends the screen on any parsed reply, while a failed request only
 * shows its error text and leaves the screen open for another try.
 */
package com.pelnevo.ccfa.login.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisLoginAsyncTask;
import com.pelnevo.ccfa.http.FerrisLoginTaskListener;
import com.pelnevo.ccfa.http.LoginRequestVo;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.util.AESUtil;
import com.pelnevo.ccfa.util.DialogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of the password recovery: the user types the new password twice and it is saved for
 * the account named by "userKeyId" (from the code request), encrypted as at log-in. Success closes
 * with result 10 (the caller closes too); a refusal, once acknowledged, closes with result 11 so
 * the caller starts over with new codes.
 */
public class FindPasswordActivity extends TemplateActivity {

    EditText et_password;
    EditText et_password_again;
    Button btn_submit;

    /**
     * Account key taken from the launching intent; it is put into the request exactly as received.
     */
    private String userKeyId;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(getResources().getString(R.string.find_password));
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_again = (EditText) findViewById(R.id.et_password_again);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        // Read once here and reused for every submit, so repeated attempts all target the same
        // account.
        userKeyId = getIntent().getStringExtra("userKeyId");
    }

    @Override
    protected void initAction() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both entries are trimmed before comparing, so "abc " and "abc" count as equal,
                // and the trimmed value is what gets encrypted and sent.
                String pwd = et_password.getText().toString().trim();
                String again = et_password_again.getText().toString().trim();
                // The empty check runs first, so a blank first field shows the empty-password
                // message and never the mismatch one, whatever the second field holds.
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(activity, R.string.password_new_null, Toast.LENGTH_SHORT).show();
                } else if (!pwd.equals(again)) {
                    Toast.makeText(activity, R.string.password_again_unsame, Toast.LENGTH_SHORT).show();
                } else {
                    changePassword(pwd);
                }
            }
        });
    }

    /**
     * Builds the two request parameters and a listener, then starts the request; everything after
     * the reply happens inside the listener.
     */
    private void changePassword(String pwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userKeyId", userKeyId);
        // Only the encrypted form of the trimmed password goes into the request, never the typed
        // text.
        params.put("pwd", AESUtil.encrypt(pwd, "AES_KEY_PLACEHOLDER"));
        LoginRequestVo requestVo = new LoginRequestVo(this, 1, RequestUrl.changepassword, params,
                new FerrisLoginTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            // getInt throws when "result" is missing or not a number; the catch
                            // below then only logs it, and the screen stays as it was.
                            JSONObject obj = new JSONObject(object.toString());
                            if (obj.getInt("result") == 1) {
                                Toast.makeText(activity, R.string.password_reset_done, Toast.LENGTH_SHORT).show();
                                // Result 10 is set before finish so the caller sees it when this
                                // screen closes.
                                setResult(10);
                                finish();
                            } else {
                                // Any result other than 1 shows the server text in an alert;
                                // optString keeps a missing "msg" from throwing.
                                DialogUtil.showAlert(activity, obj.optString("msg"),
                                        new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // The screen stays open behind the alert and closes
                                                // with result 11 only once the user presses its
                                                // button.
                                                dialog.dismiss();
                                                setResult(11);
                                                finish();
                                            }
                                        });
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed is only logged; no result is set, and
                            // the user can submit again.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError(String error) {
                        // A transport failure only shows the error text; no result is set, and the
                        // screen stays open.
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                });
        // Starts the request; its reply arrives in the listener above.
        new FerrisLoginAsyncTask(requestVo, true).startTask();
    }
}
