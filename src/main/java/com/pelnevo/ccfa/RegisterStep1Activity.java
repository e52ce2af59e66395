/*
 * First step of phone verification, for registration or, when the EditPassWord extra is 1, for
 * password recovery. The send label asks the server for an SMS code for the typed phone; on
 * success it stores the returned keys and starts a 60-second countdown that disables the label.
 * The next button checks the phone and that a code was typed. It then opens the second
 * registration screen with the key, code and phone, or the password screen with userKeyId; a
 * result code of 10 from that screen also closes this one.
 */
package com.pelnevo.ccfa;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisLoginAsyncTask;
import com.pelnevo.ccfa.http.FerrisLoginTaskListener;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.LoginRequestVo;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.login.activity.FindPasswordActivity;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStep1Activity extends TemplateActivity {

	/**
	 * Set to the newest instance in initCenter and not cleared here, so other code can reach this
	 * activity statically.
	 */
	public static RegisterStep1Activity Register_instance = null;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.btn_next)
	Button btn_next;
	@BindView(R.id.et_userName)
	EditText et_userName;
	@BindView(R.id.et_checkCode)
	EditText et_checkCode;
	@BindView(R.id.tv_send)
	TextView tv_send;

	/**
	 * smsKeyId and userKeyId stay null until a send succeeds; Next still forwards them, so
	 * pressing it first passes null keys.
	 */
	private String smsKeyId;
	private String userKeyId;
	private String codeText = "";
	/**
	 * 60000 ms in total with a tick every 1000 ms, which gives a 60-second resend lock.
	 */
	private TimeCount time = new TimeCount(60000, 1000);
	/**
	 * 1 selects the password-recovery path throughout this class; any other value, including the
	 * default 0, means registration.
	 */
	private int EditPassWord = 0;

	@Override
	protected int centerLayoutId() {
		return R.layout.activity_register_step1;
	}

	@Override
	protected void initCenter(Bundle savedInstanceState) {
		Register_instance = this;
	}

	@Override
	protected void initData() {
		EditPassWord = getIntent().getIntExtra("EditPassWord", 0);
	}

	@Override
	protected void initAction() {

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = et_userName.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(activity, "请输入手机号码！",
							Toast.LENGTH_SHORT).show();
				} else if (!StringUtil.isMobileNO(phone)) {
					Toast.makeText(activity, "请输入正确的手机号码！",
							Toast.LENGTH_SHORT).show();
				} else {
					String check = et_checkCode.getText().toString().trim();
					// Only emptiness is checked here; the code is forwarded to the next screen,
					// not verified.
					if (TextUtils.isEmpty(check)) {
						Toast.makeText(activity, "验证码不正确！",
								Toast.LENGTH_SHORT).show();
					} else {
						if (EditPassWord == 1) {
							Intent intent = new Intent();
							intent.setClass(activity,
									FindPasswordActivity.class);
							intent.putExtra("userKeyId", userKeyId);
							startActivityForResult(intent, 1);
						} else {
							Intent intent = new Intent(activity,
									RegisterStep2Activity.class);
							intent.putExtra("smsKeyId", smsKeyId);
							intent.putExtra("smsCode", check);
							intent.putExtra("phone", phone);
							startActivity(intent);
						}
					}
				}

			}
		});

		tv_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (EditPassWord == 1) {
					sendCode2();
				} else {
					sendCode();
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the password screen; its result code 10 ends this step too.
		if (requestCode == 1 && resultCode == 10) {
			finish();
		}
	}

	private void sendCode() {
		final String phone = et_userName.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(activity, "请输入手机号码",
					Toast.LENGTH_SHORT).show();
		} else if (!StringUtil.isMobileNO(phone)) {
			Toast.makeText(activity, "请输入正确的手机号码！",
					Toast.LENGTH_SHORT).show();
		} else {
			showLoadingDialog();
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("equipmentId", PreferenceUtils.getPrefString(activity, "imei", ""));
			RequestVo requestVo = new RequestVo(activity, 1,
					RequestUrl.getPhoneCode, params, new FerrisTaskListener() {
						@Override
						public void updata(Object object) {
							try {
								JSONObject jsonObject = new JSONObject(object.toString());
								String flag = jsonObject.getString("flag");
								String msg = jsonObject.getString("msg");
								// flag is compared as the string "1"; only then does the timer
								// start and smsKeyId get stored, otherwise the server msg is
								// shown.
								if (flag.equals("1")){
									time.start();
									smsKeyId = jsonObject.getString("smsKeyId");
									Toast.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
								}else {
									Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							dismissLoadingDialog();
						}

						@Override
						public void postError() {
							dismissLoadingDialog();
						}
					});
			new FerrisAsyncTask(requestVo).startTask();
		}
	}

	private void sendCode2() {
		String phone = et_userName.getText().toString().trim();
		// Unlike sendCode, this path has no mobile-number format check and no loading dialog, and
		// its postError does nothing.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(activity, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("equipmentId",
					PreferenceUtils.getPrefString(activity, "imei", ""));
			// verType is sent as the string "3", along with the phone and device id.
			params.put("verType", "3");
			LoginRequestVo requestVo = new LoginRequestVo(this, 1,
					RequestUrl.codeRecieve, params, new FerrisLoginTaskListener() {

						@Override
						public void updata(Object object) {
							JSONObject obj;
							try {
								obj = new JSONObject(object.toString());
								int result = obj.getInt("result");
								// result 1 stores both keys; 10101 only shows the message; any
								// other code shows it and still starts the countdown.
								if (result == 1) {
									// 成功
									time.start();
									smsKeyId = obj.getString("smsKeyId");
									userKeyId = obj.getString("userKeyId");
								} else if (result == 10101) {
									DialogUtil.showAlert(activity, obj.get("msg"));
								} else {
									time.start();
									DialogUtil.showAlert(activity, obj.get("msg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void postError(String object) {
						}
					});

			FerrisLoginAsyncTask task = new FerrisLoginAsyncTask(requestVo);
			task.startTask();
		}
	}

	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			tv_send.setText(R.string.login_checkcode_send);
			tv_send.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_send.setEnabled(false);
			// Integer division turns milliseconds into whole seconds: with 59600 ms left the label
			// reads "(59)", since codeText is empty.
			String str = String.format("%s(%s)", codeText,
					millisUntilFinished / 1000);
			tv_send.setText(str);
		}
	}
}
