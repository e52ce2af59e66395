/*
 * After a local check that the two password fields match, sends the registration through the
 * log-in request task. On a reply with result 1 it fills in the user, saves it to shared
 * preferences, a static field and single preference strings, then opens the profile form and
 * closes both registration steps. Any other result shows the server's message; a transport error
 * shows a toast.
 */
package com.pelnevo.ccfa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisLoginAsyncTask;
import com.pelnevo.ccfa.http.FerrisLoginTaskListener;
import com.pelnevo.ccfa.http.LoginRequestVo;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.login.entity.UserEntity;
import com.pelnevo.ccfa.util.AESUtil;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Second registration step: the user sets a password for the phone checked in step 1. The
 * registration is sent with the phone, the SMS key and code from step 1 and the password encrypted
 * as at log-in. The reply is the logged-in user (as from log-in); it is stored the same way, both
 * steps close and the profile form opens in "register" mode.
 */
public class RegisterStep2Activity extends TemplateActivity {

	EditText et_password;
	EditText et_password_again;
	Button btn_register;

	private String smsKeyId;
	private String smsCode;
	private String phone;

	@Override
	protected int centerLayoutId() {
		return R.layout.activity_register_step2;
	}

	@Override
	protected void initCenter(Bundle savedInstanceState) {
		initToolBar(getResources().getString(R.string.register_submit));
		et_password = (EditText) findViewById(R.id.et_password);
		et_password_again = (EditText) findViewById(R.id.et_password_again);
		btn_register = (Button) findViewById(R.id.btn_register);
	}

	@Override
	protected void initData() {
		// These extras are only read here, so a missing one is sent as a null parameter.
		smsKeyId = getIntent().getStringExtra("smsKeyId");
		smsCode = getIntent().getStringExtra("smsCode");
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	protected void initAction() {
		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed before the checks, so a password of only spaces counts
				// as empty.
				String pwd = et_password.getText().toString().trim();
				String again = et_password_again.getText().toString().trim();
				// Emptiness is checked before the match, so the empty-password message wins when
				// both fail.
				if (TextUtils.isEmpty(pwd)) {
					Toast.makeText(activity, R.string.login_password_null, Toast.LENGTH_SHORT).show();
				} else if (!pwd.equals(again)) {
					Toast.makeText(activity, R.string.password_again_unsame, Toast.LENGTH_SHORT).show();
				} else {
					register(pwd);
				}
			}
		});
	}

	private void register(String pwd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("smsKeyId", smsKeyId);
		params.put("smsCode", smsCode);
		params.put("pwd", AESUtil.encrypt(pwd, "AES_KEY_PLACEHOLDER"));
		LoginRequestVo requestVo = new LoginRequestVo(this, 1, RequestUrl.registerAPP, params,
				new FerrisLoginTaskListener() {
					@Override
					public void updata(Object str) {
						try {
							// The reply is parsed as the same user entity that log-in returns.
							UserEntity userEntity = new Gson().fromJson(str.toString(),
									new TypeToken<UserEntity>() {
									}.getType());
							if (userEntity.getResult() == 1) {
								// The login name is set to the registered phone, since the rest of
								// the app treats this user as logged in.
								userEntity.setLoginName(phone);
								userEntity.setLoginTime(DateUtil.getCurDate(0));
								SPUtil.setParam(activity, "UserEntity", userEntity);
								SystemUtil.userEntity = userEntity;
								// The "" + conversion stores each value, including numeric ids, as
								// a preference string.
								PreferenceUtils.setPrefString(activity, "uid", "" + userEntity.getUserId());
								PreferenceUtils.setPrefString(activity, "token", "" + userEntity.getToken());
								PreferenceUtils.setPrefString(activity, "photo_url", "" + userEntity.getPhoto());
								PreferenceUtils.setPrefString(activity, "phone", "" + userEntity.getPhoneNumber());
								PreferenceUtils.setPrefString(activity, "username", "" + userEntity.getUserName());
								Intent intent = new Intent(activity, WriteUserInfoActivity.class);
								// The "register" value tells the profile form which flow opened
								// it.
								intent.putExtra("from", "register");
								startActivity(intent);
								// Step 1 keeps a static reference to itself so it can be closed
								// here, and back then does not return to the registration screens.
								if (RegisterStep1Activity.Register_instance != null) {
									RegisterStep1Activity.Register_instance.finish();
								}
								finish();
							} else {
								DialogUtil.showAlert(activity, userEntity.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void postError(String error) {
						Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
					}
				});
		new FerrisLoginAsyncTask(requestVo, true).startTask();
	}
}
