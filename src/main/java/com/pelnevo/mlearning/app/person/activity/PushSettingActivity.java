/*
 * Shows and edits the user's notification preferences. A master push switch is kept only in the
 * local "isPush" preference and passed to the push SDK, while sound and vibrate switches are
 * stored on the server. onCreate reads uid and cid, applies the saved master state, then fetches
 * the server's sound and vibrate values behind a progress dialog and shows them through showCheck.
 * Each sound or vibrate toggle posts both values together, taking the other one from its switch's
 * current state.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.kyleduo.switchbutton.SwitchButton;

import okhttp3.FormBody;

import org.json.JSONObject;

public class PushSettingActivity extends Activity {
	
	private ImageView back;
	private TextView title;
	private Context context = this;
	private LoadingProgressDialog progressDialog;
	private SwitchButton push_open_sb,push_open_sound_sb,push_open_vibarate_sb;
	/**
	 * Read once in onCreate with empty defaults and sent with every request.
	 */
	private String uid,cid;
	private boolean isPush;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_setting);
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		cid = PreferenceUtils.getPrefString(context, "cid", "");
		initView();
		initListener();
		// Defaults to true, so push shows as on until the user turns it off.
		isPush = PreferenceUtils.getPrefBoolean(context, "isPush", true);
		if (isPush) {
			push_open_sb.setChecked(true);
		}else{
			push_open_sb.setChecked(false);
		}
		getPushSetting();
	}
	
	
	private void initView(){
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		push_open_sb = (SwitchButton) findViewById(R.id.push_open_sb);
		push_open_sound_sb = (SwitchButton) findViewById(R.id.push_open_sound_sb);
		push_open_vibarate_sb = (SwitchButton) findViewById(R.id.push_open_vibarate_sb);
	}
	private void initListener() {
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title.setText(R.string.push_setting);
		
		// Saves the choice locally and turns the push SDK on or off through the application
		// context; nothing is sent to the server.
		push_open_sb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PreferenceUtils.setPrefBoolean(context, "isPush", true);
					PushManager.getInstance().turnOnPush(getApplicationContext());
				}else{	
					PreferenceUtils.setPrefBoolean(context, "isPush", false);
					PushManager.getInstance().turnOffPush(getApplicationContext());
				}
			}
		});
		
		// The server takes both flags in one request, so the vibrate switch's current state goes
		// along; for example, turning sound on while vibrate is off posts sound=1, vibrate=0.
		push_open_sound_sb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (push_open_vibarate_sb.isChecked()) {
						ChangePushSetting(1,1);
					}else{
						ChangePushSetting(1,0);
					}
				}else{
					if (push_open_vibarate_sb.isChecked()) {
						ChangePushSetting(0,1);
					}else{
						ChangePushSetting(0,0);
					}
				}
			}
		});
		
		
		
		// Mirror of the sound listener with the arguments still ordered (sound, vibrate): vibrate
		// on with sound off posts (0,1).
		push_open_vibarate_sb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (push_open_sound_sb.isChecked()) {
						ChangePushSetting(1,1);
					}else{
						ChangePushSetting(0,1);
					}
				}else{
					if (push_open_sound_sb.isChecked()) {
						ChangePushSetting(1,0);
					}else{
						ChangePushSetting(0,0);
					}
				}
			}
		});
		
		
	}
	
	/**
	 * Start at 1 and are overwritten by a successful GetUserClientDetail reply before being passed
	 * to showCheck.
	 */
	private int Sound=1,Vibrate=1;
	/**
	 * Posts sound and vibrate as "0" or "1" strings with uid, clientId and clientType; no progress
	 * dialog is shown, and pushHandler receives the reply.
	 */
	private void ChangePushSetting(int s, int v) {
		FormBody.Builder body = new FormBody.Builder()
		.add("uid",uid)
		.add("clientId", cid)
		.add("clientType", "3")
		.add("sound", "" + s)
		.add("vibrate", "" + v);
		InternetUtils.CommonPost("SetClientMessageMode",pushHandler, body);
        
	}
	
	/**
	 * Builds the dialog once and reuses it; any failure while showing drops the reference so the
	 * next call builds a new one.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = LoadingProgressDialog.createDialog(context);
			progressDialog.setMessage(context.getResources().getString(R.string.loading));
			progressDialog.setCancelable(false);
		}
		try {
			if(!((Activity) context).isFinishing()){
				progressDialog.show();
			}
		} catch (Exception e) {
			progressDialog=null;
		}
        
	}
	
	/**
	 * While the activity is finishing, the dialog is neither dismissed nor forgotten.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			try {
				if(!((Activity) context).isFinishing()){
					progressDialog.dismiss();
					progressDialog = null;
				}
			} catch (Exception e) {
				progressDialog=null;
			}
			
		}
	}
	
	
	/**
	 * Parses the SetClientMessageMode reply without changing the screen; parse failures are only
	 * printed.
	 */
	InternetHandler pushHandler=new InternetHandler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String results = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(results);
					int result = json.getInt("result");
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};
	
	/**
	 * Closes the dialog opened by getPushSetting on both what 0 and what 1; only a JSON result of
	 * 1 updates the switches.
	 */
	InternetHandler pushSettingHandler=new InternetHandler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				stopProgressDialog();
				break;
			case 1:
				stopProgressDialog();
				String results = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(results);
					int result = json.getInt("result");
					if (result == 1) {
						Sound=json.getInt("Sound");
						Vibrate=json.getInt("Vibrate");
						showCheck(Sound, Vibrate);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};
	
	/**
	 * Called from onCreate after the listeners are set; the reply goes to pushSettingHandler.
	 */
	private void getPushSetting(){
		startProgressDialog();
		FormBody.Builder body = new FormBody.Builder()
		.add("uid",uid)
		.add("clientId", cid)
		.add("clientType", "3");
		InternetUtils.CommonPost("GetUserClientDetail",pushSettingHandler, body);
	}
	
	/**
	 * Values other than 0 and 1 leave the matching switch as it was.
	 */
	private void showCheck(int sound,int vibrate){
		if (sound == 1) {
			push_open_sound_sb.setChecked(true);
		}else if(sound==0){
			push_open_sound_sb.setChecked(false);
		}
		if (vibrate == 1) {
			push_open_vibarate_sb.setChecked(true);
		}else if(vibrate==0){
			push_open_vibarate_sb.setChecked(false);
		}
		
	}

}
