/*
 * All clickable rows share this activity as their listener, and onClick dispatches on the view id.
 * The cache-size label is computed from the app's cache directory through FileSizeUtils. It is
 * computed when the screen opens and again after a clear, so the label always matches what is on
 * disk.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.mlearning.app.home.activity.LoginActivity;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;
import com.pelnevo.mlearning.app.utils.FileSizeUtils;
import com.pelnevo.mlearning.app.utils.FileUtils;

import java.io.File;

/**
 * 设置
 * <p>
 * Push settings, the size of the picture cache with a button to empty it, and log-out, which
 * forgets the stored login and returns to the login screen.
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	private Context context = this;
	private TextView setting_cache_size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.setting);
		setting_cache_size = (TextView) findViewById(R.id.setting_cache_size);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.setting_push).setOnClickListener(this);
		findViewById(R.id.setting_cache).setOnClickListener(this);
		findViewById(R.id.setting_logout).setOnClickListener(this);
		showCacheSize();
	}

	private void showCacheSize() {
		// FileSizeUtils receives the absolute path and returns the text shown as the size.
		setting_cache_size.setText(FileSizeUtils.getFileOrFilesSize(getCacheDir().getAbsolutePath()));
	}

	/**
	 * Empties the cache folder but keeps the folder itself.
	 */
	private void clearCache() {
		// listFiles returns null when the directory cannot be read, and that case skips the loop.
		File[] files = getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				// Each child is deleted by path and cacheDir itself is left in place. For example,
				// a cache holding two folders and a file makes three calls.
				FileUtils.deleteFile(file.getAbsolutePath());
			}
		}
		// Re-measured after deleting, so the label shows what is left rather than the old size.
		showCacheSize();
		Toast.makeText(context, R.string.setting_cache_cleared, Toast.LENGTH_SHORT).show();
	}

	private void logout() {
		// Resets the login and remember flags and the saved password before the login screen
		// opens.
		PreferenceUtils.setPrefBoolean(context, "isLogin", false);
		PreferenceUtils.setPrefBoolean(context, "isRemember", false);
		PreferenceUtils.setPrefString(context, "pwd", "");
		Intent intent = new Intent(context, LoginActivity.class);
		// With CLEAR_TOP, if a LoginActivity is already in the task, the activities above it are
		// finished and that instance is brought forward.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// Runs after the login screen has been started.
		MyApplication.getInstance().exit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the four ids registered in onCreate are handled; any other id does nothing.
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.setting_push) {
			startActivity(new Intent(context, PushSettingActivity.class));
		} else if (id == R.id.setting_cache) {
			clearCache();
		} else if (id == R.id.setting_logout) {
			logout();
		}
	}
}
