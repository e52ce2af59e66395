/*
 * Logs the user in to the module and opens its main screen. When the remember flag is set,
 * onCreate fills the form with the saved username and password. login checks both fields, disables
 * the button and posts them. loginHandler re-enables the button, reads the JSON reply, stores the
 * session values in prefs and starts MainActivity in place of this screen.
 */
package com.pelnevo.mlearning.app.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import org.json.JSONObject;

import okhttp3.FormBody;

/**
 * The module's own log-in: posts the form action "Login" (username, pwd) through
 * InternetUtils.login, keeps uid, Realname and Photo in the prefs the module's screens read,
 * and opens MainActivity. PersonActivity comes back here after a password change.
 */
public class LoginActivity extends Activity {

	/**
	 * Set at construction to this activity, and used for prefs, toasts and intents.
	 */
	private Context context = this;
	private EditText et_login_name;
	private EditText et_login_pwd;
	private CheckBox cb_login_remember;
	private Button btn_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlearning_login);
		et_login_name = (EditText) findViewById(R.id.et_login_name);
		et_login_pwd = (EditText) findViewById(R.id.et_login_pwd);
		cb_login_remember = (CheckBox) findViewById(R.id.cb_login_remember);
		btn_login = (Button) findViewById(R.id.btn_login);
		// The fields are filled only when the last successful log-in had remember checked;
		// otherwise they start empty.
		if (PreferenceUtils.getPrefBoolean(context, "isRemember", false)) {
			et_login_name.setText(PreferenceUtils.getPrefString(context, "username", ""));
			et_login_pwd.setText(PreferenceUtils.getPrefString(context, "pwd", ""));
			cb_login_remember.setChecked(true);
		}
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// Both fields are trimmed, so input of spaces alone counts as empty and is never sent.
		String name = et_login_name.getText().toString().trim();
		String pwd = et_login_pwd.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(context, R.string.login_userName_null, Toast.LENGTH_SHORT).show();
			return;
		}
		if (pwd.length() == 0) {
			Toast.makeText(context, R.string.login_password_null, Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays disabled until the reply comes, so a second tap cannot send a second
		// request. The handler turns it back on first, in every case.
		btn_login.setEnabled(false);
		FormBody.Builder body = new FormBody.Builder();
		body.add("username", name);
		body.add("pwd", pwd);
		InternetUtils.login("Login", loginHandler, body);
	}

	InternetHandler loginHandler = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			btn_login.setEnabled(true);
			// Any code other than 1 is shown as a network error, and the reply object is read only
			// when the code is 1.
			if (msg.what != 1) {
				Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject json = (JSONObject) msg.obj;
				// A missing result key or a null obj throws into the catch below, which also shows
				// the network error.
				if (json.getInt("result") != 1) {
					Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
					return;
				}
				boolean remember = cb_login_remember.isChecked();
				// uid is required, since getString throws without it. token, Realname and Photo
				// use optString and become empty when absent.
				PreferenceUtils.setPrefString(context, "uid", json.getString("uid"));
				PreferenceUtils.setPrefString(context, "token", json.optString("token"));
				PreferenceUtils.setPrefString(context, "Realname", json.optString("Realname"));
				PreferenceUtils.setPrefString(context, "Photo", json.optString("Photo"));
				PreferenceUtils.setPrefBoolean(context, "isLogin", true);
				PreferenceUtils.setPrefBoolean(context, "isRemember", remember);
				// When remember is off, the stored username and password are cleared, so the next
				// start opens with empty fields.
				PreferenceUtils.setPrefString(context, "username", remember ? et_login_name.getText().toString().trim() : "");
				PreferenceUtils.setPrefString(context, "pwd", remember ? et_login_pwd.getText().toString().trim() : "");
				startActivity(new Intent(context, MainActivity.class));
				// Finishing removes the log-in screen from the back stack, so Back from
				// MainActivity does not return here.
				finish();
			} catch (Exception e) {
				Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
