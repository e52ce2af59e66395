/*
 * Lets a logged-in user replace their avatar and change their password. Both requests go through
 * InternetUtils.CommonPost and are answered on InternetHandler callbacks. The avatar path runs
 * from the action sheet through a runtime permission check, then the camera or gallery, then the
 * system crop activity. It ends in onActivityResult, which encodes the cropped bitmap as Base64
 * for uploadPhoto. The uid read in onCreate goes with every request, and a single lazily created
 * progress dialog is shown before each upload and closed by the matching handler.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.libray.UI.ActionSheetDialog;
import com.example.libray.UI.ActionSheetDialog.OnSheetItemClickListener;
import com.example.libray.UI.ActionSheetDialog.SheetItemColor;
import com.example.libray.UI.CircularImage;
import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.ccfa.MyApplication;
import com.pelnevo.mlearning.app.home.activity.LoginActivity;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.util.ui.LoadingProgressDialog;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONObject;

public class PersonActivity extends Activity {

	private ImageView back;
	private TextView title;
	/**
	 * Holds the activity itself, so the (Activity) casts in the dialog helpers always succeed.
	 */
	private Context context = this;
	private CircularImage user_head;
	private LinearLayout changepassword_top;
	private Button password_change_confirm;
	/**
	 * Read once in onCreate with an empty default, and sent as the uid field of every request.
	 */
	private String uid;
	/**
	 * Current avatar URL; it starts from the "Photo" preference and is replaced, together with
	 * that preference, whenever a server reply supplies a new one.
	 */
	private String head;
	private EditText old_password_ed,new_password_ed,new_password_confirm_ed;
	private LoadingProgressDialog progressDialog;
	private static int UPDATE_PROFILE = 5;
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the capture, gallery and
	 * crop steps apart only by these values.
	 */
	private static final int CAMERA_CODE = 1, ALBUM_CODE = 2, CROP_CODE = 3;
	/**
	 * Permission request codes; onRequestPermissionsResult resumes the camera or gallery step
	 * depending on which one comes back.
	 */
	private static final int MY_PERMISSIONS_REQUEST_CAMERA_CONTACTS = 10;
	private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 11;
	/**
	 * Camera output file, set by changePhoto and cleared by uploadPhoto.
	 */
	private File tempFile;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window instead of resizing it, so the focused password field stays visible
		// above the keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
		setContentView(R.layout.activity_person);
		uid = PreferenceUtils.getPrefString(context, "uid", "");
		head = PreferenceUtils.getPrefString(context, "Photo", "");
		initView();
		initListener();
	}
	
	private void initView(){
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.my_person);
		user_head=(CircularImage) findViewById(R.id.user_head);
		changepassword_top = (LinearLayout) findViewById(R.id.changepassword_top);
		old_password_ed = (EditText) findViewById(R.id.old_password_ed);
		new_password_ed = (EditText) findViewById(R.id.new_password_ed);
		password_change_confirm = (Button) findViewById(R.id.password_change_confirm);
		new_password_confirm_ed = (EditText) findViewById(R.id.new_password_confirm_ed);
		// Starts from the cached URL; while it loads, or if it is empty, the default avatar
		// placeholder is shown.
		Glide.with(context).load(head).placeholder(R.drawable.my_user_default_avatar).crossFade().into(user_head);
	}
	

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Each request asks for one permission, so only grantResults[0] is checked; an empty
		// array, as from an interrupted request, counts as denied.
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_CAMERA_CONTACTS: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				changePhoto();
			} else {
				Toast.makeText(context,R.string.camera_permisson,
						 Toast.LENGTH_SHORT).show();
			}
			return;
		}
		case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openAlbum();
			} else {
				Toast.makeText(context,R.string.camera_read_permisson,
						 Toast.LENGTH_SHORT).show();
			}
			return;
		}
		}
	}
	
	
	private void initListener(){
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		password_change_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// All three fields must be non-empty and the trimmed new and confirm values equal
				// before the length rule is checked.
				if(!old_password_ed.getText().toString().equals("") && !new_password_ed.getText().toString().equals("") && !new_password_confirm_ed.getText().toString().equals("")
						&& new_password_ed.getText().toString().trim().equals(new_password_confirm_ed.getText().toString().trim())){
					// Length is measured after trimming: "abc12" has 5 characters and is rejected,
					// while "abc123" passes.
					if (new_password_ed.getText().toString().trim().length()>=6 && new_password_ed.getText().toString().trim().length()<=16) {
						changePassword();
					}else{
						Toast.makeText(context, R.string.password_limit,  Toast.LENGTH_SHORT).show();
					}
				} else {
					// When every field is empty the tap does nothing; any other failed check, such
					// as a filled old password with empty new ones, shows the mismatch message.
					if (!old_password_ed.getText().toString().equals("") || !new_password_ed.getText().toString().equals("") || !new_password_confirm_ed.getText().toString().equals("")) {
						Toast.makeText(context, R.string.password_unsame,
							Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		});
		// Opens an action sheet that starts either camera capture or a gallery pick for the new
		// avatar.
		changepassword_top.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ActionSheetDialog(PersonActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
				.addSheetItem("拍照上传", SheetItemColor.Blue, new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Without CAMERA the permission is requested and capture resumes
								// in onRequestPermissionsResult; with it, capture starts at once.
								if (ContextCompat.checkSelfPermission(context,
										Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(
											PersonActivity.this,
											new String[] { Manifest.permission.CAMERA },
											MY_PERMISSIONS_REQUEST_CAMERA_CONTACTS);
								} else {
									changePhoto();
								}
							}
						})
				.addSheetItem("选择本地图片", SheetItemColor.Blue, new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Same pattern for the gallery, gated on READ_EXTERNAL_STORAGE.
								if (ContextCompat.checkSelfPermission(context,
										Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(
											PersonActivity.this,
											new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
											MY_PERMISSIONS_REQUEST_READ_CONTACTS);
								} else {
									openAlbum();
								}
							}
						}).show();
			}
		});
	}
	
	
	private void showBigPhoto() {
		Intent it = new Intent(PersonActivity.this, PersonActivity.class);
		String[]images=new String[1];
		it.putExtra("images",images);
		startActivity(it);
	}
	
	private void changePhoto() {
		// The camera app writes its full-size image to temp.jpg at the external storage root, so
		// storage must be mounted; each capture reuses that same path.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			tempFile = new File(Environment.getExternalStorageDirectory(),
					"temp.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(intent, CAMERA_CODE);
		} else {
			Utils.MyToast("未检测到SD卡!");
		}
	}
	
	/**
	 * Picks only images; the chosen content Uri comes back as the result Intent's data.
	 */
	private void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, ALBUM_CODE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled capture leaves the file empty, so only a non-empty file is cropped and an
		// empty one is deleted.
		if (requestCode == CAMERA_CODE) {
			if (tempFile != null) {
				if (tempFile.length() > 0) {
					crop(Uri.fromFile(tempFile));
				}else {
					tempFile.delete();
				}
			}
		} else if (requestCode == ALBUM_CODE) {
			// data is null when the pick is cancelled, and then nothing is cropped.
			if (data != null) {
				Uri selectedImage = data.getData();
				crop(selectedImage);
			}
		} else if (requestCode == CROP_CODE) {
			// Nothing is uploaded when the crop is cancelled or returns no inline image.
			if (data != null && data.getParcelableExtra("data") != null) {
				// The cropped image comes back inline and is uploaded as Base64 text
				Bitmap bitmap = data.getParcelableExtra("data");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 50 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
				try {
					baos.flush();
					baos.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
				// This local head shadows the field; the field changes only when the server
				// answers with a new URL.
				String head = android.util.Base64.encodeToString(
						baos.toByteArray(), android.util.Base64.DEFAULT);
				uploadPhoto(head);

			}
		}
	}
	
	/**
	 * Asks the system crop activity for a square 1:1 crop scaled to 130 x 130 PNG, returned inline
	 * through return-data in the "data" extra that the CROP_CODE branch reads.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 130);
		intent.putExtra("outputY", 130);
		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_CODE);
	}

	/**
	 * Deletes the camera file once its cropped copy is encoded, then posts uid and the Base64
	 * image as imgfileStr; uploadPhotoHandler closes the dialog opened here.
	 */
	private void uploadPhoto(String head) {
        if(tempFile!=null && tempFile.length()>0){
       	 tempFile.delete();
       	 tempFile=null;
        }
        startProgressDialog();
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add(
				"imgfileStr", "" + head);

		InternetUtils.CommonPost("UploadUserPhoto", uploadPhotoHandler, body);

	}
	
	/**
	 * Requests the user's details; the reply goes to uploadInfoHandler, which passes it to
	 * parseUser.
	 */
	private void uploadInfo() {
		FormBody.Builder body = new FormBody.Builder()
		.add("uid",uid);
		InternetUtils.CommonPost("GetUserDetail",uploadInfoHandler, body);
	}
	
	
	/**
	 * On what 1 closes the dialog and treats msg.obj as the JSON reply string.
	 */
	InternetHandler uploadInfoHandler = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				stopProgressDialog();
				String results=(String) msg.obj;
				parseUser(results);
				break;

			}
		};

	};
	
	/**
	 * Expects an object whose "data" holds "Photo"; any parse error is swallowed, leaving the
	 * avatar and preference as they were.
	 */
	private void parseUser(String result){
		try {
			JSONObject mjson=new JSONObject(result);
			JSONObject job =mjson.getJSONObject("data");
			head = job.getString("Photo");
			PreferenceUtils.setPrefString(context, "Photo", head);
			Glide.with(context).load(head).placeholder(R.drawable.my_user_default_avatar).crossFade().into(user_head);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Builds the dialog once and reuses it; show is skipped while the activity is finishing, and
	 * any failure drops the reference so the next call builds a fresh dialog.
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
	 * Dismisses and forgets the dialog; while the activity is finishing the reference is kept
	 * instead.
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
	 * Sends the raw text of the old-password and confirm fields; trimming applied only during
	 * validation, so "abc123 " goes out with its trailing space.
	 */
	private void changePassword() {
        startProgressDialog();
		FormBody.Builder body = new FormBody.Builder().add("uid", uid).add(
				"oldPwd",old_password_ed.getText().toString()).add(
				"pwd", new_password_confirm_ed.getText().toString());

		InternetUtils.CommonPost("UploadUserPassword", passwordHandler, body);

	}
	
	/**
	 * what 0 is treated as a failed request and what 1 as a reply string; a JSON result of 1
	 * supplies PhotoUrl, while any other result or a parse error shows the update error.
	 */
	InternetHandler uploadPhotoHandler = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				stopProgressDialog();
				Toast.makeText(context, R.string.update_error,Toast.LENGTH_SHORT).show();
				break;
			case 1:
				String results=(String) msg.obj;
				stopProgressDialog();
				try {
					JSONObject json = new JSONObject(results);
					Log.e("@@@", "results:"+results);
					int result=json.getInt("result");
					if (result==1) {
						// Stored in both the field and the "Photo" preference, so the next
						// onCreate shows the new avatar.
						head = json.getString("PhotoUrl");
						PreferenceUtils.setPrefString(context, "Photo", head);
						Glide.with(context).load(head).placeholder(R.drawable.my_user_default_avatar).crossFade().into(user_head);
					}else{
						stopProgressDialog();
						Toast.makeText(context,R.string.update_error, Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					stopProgressDialog();
					Toast.makeText(context,R.string.update_error, Toast.LENGTH_SHORT).show();
				}
			}
		};

	};
	
	/**
	 * Same what 0 / what 1 handling as the photo reply, for the password request.
	 */
	InternetHandler passwordHandler = new InternetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				stopProgressDialog();
				Toast.makeText(context, R.string.update_error,Toast.LENGTH_SHORT).show();
				break;
			case 1:
				stopProgressDialog();
				String results = (String) msg.obj;
				try {
					JSONObject object = new JSONObject(results);
					int result = object.getInt("result");
					String msgs = object.getString("msg");
					// On failure the server's own msg text is shown to the user.
					if (result == 1) {
						// Password changed: clear stored login and return to the login screen
						PreferenceUtils.setPrefBoolean(context, "isLogin", false);
						PreferenceUtils.setPrefBoolean(context, "isRemember", false);
						PreferenceUtils.setPrefString(context, "username", "");
						PreferenceUtils.setPrefString(context, "pwd", "");
						Intent intent = new Intent(context, LoginActivity.class);
						// CLEAR_TOP brings an existing LoginActivity forward and removes the
						// activities above it in the task.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
						MyApplication.getInstance().exit();
					} else {
						Toast.makeText(context, msgs,Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					Toast.makeText(context, R.string.update_error,Toast.LENGTH_SHORT).show();
				}
				break;
			}
		};

	};

}
