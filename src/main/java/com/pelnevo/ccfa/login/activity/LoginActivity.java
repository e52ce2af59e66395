/*
 * Runs the login screen. It reads an account name, which must be a mobile number or an email, and
 * a password, checks them, encrypts the password with AESUtil, and posts it to the login endpoint
 * together with a device identifier, the app version code and a SHA-1 of the installed package. On
 * success the parsed UserEntity is saved to preferences and to SystemUtil.userEntity, then
 * MainActivity is started and this screen finishes. The device identifier is resolved once in
 * initData and reused by every request. The password field uses the KeyboardUtil keyboard instead
 * of the system one, and the send button drives a 60-second TimeCount countdown.
 */
package com.pelnevo.ccfa.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelnevo.ccfa.MainActivity;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.RegisterStep1Activity;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisLoginAsyncTask;
import com.pelnevo.ccfa.http.FerrisLoginTaskListener;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.LoginRequestVo;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.login.entity.UserEntity;
import com.pelnevo.ccfa.update.CheckUpdate;
import com.pelnevo.ccfa.util.AESUtil;
import com.pelnevo.ccfa.util.Base64Util;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.KeyboardUtil;
import com.pelnevo.ccfa.util.MyLog;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 用户登录页面
 * </p>
 * 
 */
public class LoginActivity extends TemplateActivity {
    /**
     * Assigned the live instance in initCenter, so other classes can reach this screen through a
     * static reference.
     */
    public static LoginActivity LoginActivity_instance = null;
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Holds the typed password until doLogin replaces it with the encrypted text, which is also
     * the value copied into the saved UserEntity.
     */
    private String pwd;
    //短信验证
    @BindView(R.id.et_checkCode)
    EditText etCheckCode;// 短信输入栏
    @BindView(R.id.tv_send)
    TextView tvSend;// 发送按钮
    @BindView(R.id.ly_send)
    RelativeLayout lySend;// 发送布局

    /**
     * Static, so it keeps its value across instances. checkBind sets it from isNumberBind and
     * doLogin copies it into UserEntity; a value of 0 hides the send layout.
     */
    private static int isBind;
    /**
     * Counts down 60000 ms in 1000 ms steps, so the send button shows about sixty decreasing
     * second counts before onFinish re-enables it.
     */
    private TimeCount time = new TimeCount(60000, 1000);

    private static String checkCode = "";// 记录短信验证码

    /**
     * Device identifier sent as deviceNumber, equipment_udid and the equipmentId extra. initData
     * resolves it and stores it under the "imei" preference, so later launches reuse the same
     * value.
     */
    private String imei = "";// imei码
    //登录注册绑定
    @BindView(R.id.btn_login)
    Button btnLogin;// 登录
    @BindView(R.id.forget_password)
    TextView forget_password;//忘记密码
    @BindView(R.id.tv_register)
    TextView tv_register;//我要注册

    /**
     * The first edit of the password field sets it true, and checkBind sets it back to false when
     * the bind check fails or its reply can't be parsed.
     */
    private boolean isCheckBind;// 判断是否已检查绑定
    private Context context = this;

    private String username;// 用户名

    /**
     * Sent as clientType by the login, bind-check, bind and SHA-check requests.
     */
    private String ClientType = "1";//登录类型
    /**
     * Prefix of the countdown label. Because initCenter sets it to "", the label reads only "(n)".
     */
    private String codeText;
    /**
     * Starts true, and only checkSha's reply changes it. While it is false, sending codes and
     * logging in show app_warning instead.
     */
    private boolean isSafe = true;// 判断安装包是否安全，安全可进行登录注册获取验证码
    /**
     * Time in milliseconds of the last back press that showed the exit hint; compared in onKeyDown
     * to detect a second press within 2 seconds.
     */
    private long exitTime = 0;

    /**
     * Message shown whenever the account name is empty or is neither a mobile number nor an email.
     */
    private String bindError;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Published first, so the static reference is valid before any later setup runs.
        LoginActivity_instance = this;

        codeText = "";
        bindError = getResources().getString(R.string.login_bind_error);

        // Hides any system keyboard that opened on entry, using the username field's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etUserName.getWindowToken(), 0);

        // Stops the system keyboard from opening on the password field, leaving it to the
        // KeyboardUtil keyboard.
        disableShowSoftInput(etPassword);
    }

    @Override
    protected void initData() {
        // Order of sources: a stored "imei" preference first; failing that, the telephony device
        // id; and finally a random UUID from checkImei.
        if (!PreferenceUtils.getPrefString(context, "imei", "").equals("")) {
            imei = PreferenceUtils.getPrefString(context, "imei", "");
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // When getDeviceId() returns a value, imei is still empty here, so checkImei
                // assigns a random UUID rather than the telephony id.
                if (tm.getDeviceId() != null && !tm.getDeviceId().equals("")) {
                    checkImei();
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        // The slot-indexed getDeviceId(int) exists from API 23; it is tried only
                        // when the plain getDeviceId() returned null or empty. Its result is
                        // stored even if it is null.
                        imei = tm.getDeviceId(0);
                        
                        PreferenceUtils.setPrefString(context, "imei", imei);
                    } else {
                        checkImei();
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a missing telephony permission, falls back to a random
                // UUID.
                checkImei();
            }
        }

        // Runs on every path, so imei is non-empty afterwards even when getDeviceId(0) returned
        // null or an empty string.
        checkImei();

        // Pre-fills the account name from the "phone" preference, which a successful login writes.
        String oldusername = PreferenceUtils.getPrefString(activity, "phone", "");
        if (oldusername != null && !oldusername.equals("")) {
            username = oldusername;
            etUserName.setText(oldusername);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes the username field focusable and sends it a click on every resume.
        etUserName.setFocusable(true);
        etUserName.performClick();
    }

    /**
     * Only fills an empty or null imei, so repeated calls keep the first generated UUID and
     * persist it once.
     */
    private void checkImei() {
        if (imei == null || imei.equals("")) {
            imei = UUID.randomUUID().toString();
            PreferenceUtils.setPrefString(context, "imei", imei);
        }
    }

    //屏蔽自带键盘
    public void disableShowSoftInput(EditText editText) {
        // API 10 and below: TYPE_NULL suppresses the keyboard. Newer APIs: two method names are
        // tried by reflection, each failure ignored, so whichever name EditText exposes takes
        // effect.
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

        }
    }

    //关闭软键盘
    public static void closeSoftKeyBoard(Activity context) {
        // peekDecorView returns null when the window has no decor yet; then there is no keyboard
        // to hide.
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void initAction() {
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when focus leaves the field. A valid name on an unsafe
                // package still gets the app_warning toast.
                if (!hasFocus) {
                    username = etUserName.getText().toString();
                    if (!StringUtil.isString(username) || (!(StringUtil.isMobileNO(username)) && !(StringUtil.isEmail(username)))) {
                        SystemUtil.showToastShort(activity, bindError);
                    } else {
                        if (!isSafe) {
                            Toast.makeText(context, R.string.app_warning, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        etUserName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the username field hides the KeyboardUtil keyboard so the system
                // keyboard can serve it; returning false keeps normal touch handling.
                KeyboardUtil.getInstance(activity, context, etPassword).disKeyboard();
                return false;
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Marks that the password has been edited, the flag checkBind clears on failure.
                if (!isCheckBind) {
                    isCheckBind = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Always hides the custom keyboard first. On gaining focus it closes the system
                // keyboard and then shows the custom one, so the two never overlap.
                KeyboardUtil.getInstance(activity, context, etPassword).disKeyboard();
                if (hasFocus) {
                    closeSoftKeyBoard(activity);
                    KeyboardUtil.getInstance(activity, context, etPassword).showKeyboard();
                }

            }
        });

        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Repeats the focus handling on each touch, because a field that already has focus
                // gets no new focus event.
                closeSoftKeyBoard(activity);
                KeyboardUtil.getInstance(activity, context, etPassword).showKeyboard();
                return false;//false才弹出软键盘
            }
        });

        etCheckCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The code field uses the system keyboard, so the custom one bound to the password
                // field is hidden.
                KeyboardUtil.getInstance(activity, context, etPassword).disKeyboard();
                return false;
            }
        });

        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PaswordForgetActivity1.class);
                // Passes the device identifier and EditPassWord = 1 to the reset flow, started
                // with request code 1.
                intent.putExtra("equipmentId", imei);
                intent.putExtra("EditPassWord", 1);
                startActivityForResult(intent, 1);
            }
        });
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, RegisterStep1Activity.class));
            }
        });
    }

    /**
     * ButterKnife routes both views here. Each action runs only while isSafe is true.
     */
    @OnClick({R.id.tv_send, R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                if (isSafe) {
                    // The dialog opens before sendCode, which dismisses it on validation failure,
                    // on a response and on postError.
                    startProgressDialog();
                    sendCode();
                } else {
                    Toast.makeText(context, R.string.app_warning, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login:
                if (isSafe) {
                    doLogin();
                } else {
                    Toast.makeText(context, R.string.app_warning, Toast.LENGTH_SHORT).show();
                }
                break;// 登录
        }

    }

    /** 检查账号是否绑定 **/
    private void checkBind() {
        // Asks the server whether this account is bound to this device, using the same username,
        // device number and client type as login.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", username);
        params.put("deviceNumber", imei);
        params.put("clientType", ClientType);
        LoginRequestVo requestVo = new LoginRequestVo(activity, 1, RequestUrl.userNameBindOrNot, params, new FerrisLoginTaskListener() {

            @Override
            public void updata(Object str) {
                try {
                    JSONObject obj = new JSONObject(str.toString());
                    int result = obj.getInt("result");
                    // On result 1, isNumberBind is stored; 0 hides the send layout and moves focus
                    // to the code field. Any other result clears isCheckBind.
                    if (result == 1) {
                        isBind = obj.getInt("isNumberBind");
                        if (isBind == 0) {
                            lySend.setVisibility(View.GONE);
                            etCheckCode.requestFocus();
                            etCheckCode.setFocusable(true);
                        }
                    } else {
                        isCheckBind = false;
                    }
                } catch (JSONException e1) {
                    isCheckBind = false;
                    e1.printStackTrace();
                }
            }

            @Override
            public void postError(String error) {
                isCheckBind = false;
            }
        });
        new FerrisLoginAsyncTask(requestVo).startTask();
    }

    /** 发送短信 **/
    private void sendCode() {
        // Re-reads the field rather than relying on the value cached on focus loss. The account is
        // validated the same way as in doLogin.
        username = etUserName.getText().toString();
        if (StringUtil.isString(username)) {
            if (StringUtil.isMobileNO(username) || StringUtil.isEmail(username)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phoneNumber", username);
                // 唯一标识也需要放入参数中与服务端通信
                checkImei();
                // The same imei is later sent as deviceNumber, so the code request and the login
                // share one device identity.
                params.put("equipment_udid", imei);
                LoginRequestVo requestVo = new LoginRequestVo(LoginActivity.this, 1, RequestUrl.codeSend,
                    params, new FerrisLoginTaskListener() {
                    @Override
                    public void updata(Object str) {
                        try {
                            JSONObject obj = new JSONObject(str.toString());
                            int result = obj.getInt("result");
                            stopProgressDialog();
                            // Result 1 clears the label and starts the countdown. Any other result
                            // except 10101 also starts the countdown and shows the server's msg.
                            // 10101 only shows msg, leaving the button usable at once.
                            if (result == 1) {
                                tvSend.setText("");
                                time.start();
                            } else if (result != 10101) {
                                time.start();
                                DialogUtil.showAlert(activity, obj.get("msg"));
                            } else {
                                DialogUtil.showAlert(activity, obj.get("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void postError(String error) {
                        stopProgressDialog();
                    }
                });
                new FerrisLoginAsyncTask(requestVo).startTask();
            } else {
                stopProgressDialog();
                SystemUtil.showToastShort(activity, bindError);
            }
        } else {
            stopProgressDialog();
            SystemUtil.showToastShort(activity, bindError);
        }
    }

    // 登录
    private void doLogin() {
        etCheckCode.getText().toString();

        username = etUserName.getText().toString();
        pwd = etPassword.getText().toString();
        // Checks run in order: empty name, then name format, then empty password. Only the first
        // failure is shown, and no request is sent.
        if (!StringUtil.isString(username)) {
            DialogUtil.showAlert(this, R.string.login_userName_null);
        } else if (!(StringUtil.isMobileNO(username)) && !(StringUtil.isEmail(username))) {

            DialogUtil.showAlert(this, bindError);
        } else if (!StringUtil.isString(pwd)) {
            DialogUtil.showAlert(this, R.string.login_password_null);

        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userName", username);

            // pwd now holds the encrypted text. That value is posted and later saved into
            // UserEntity, so the plain password isn't kept in the field variable.
            pwd = AESUtil.encrypt(pwd, "AES_KEY_PLACEHOLDER");
            params.put("pwd", pwd);// 密码
            params.put("deviceNumber", imei);//imie唯一标识码
            // The version code and the package SHA-1 travel with the credentials, the same pair
            // checkSha sends.
            params.put("verNo", CheckUpdate.getVerCode(context));
            params.put("shaCode", apkShaCheck());
            params.put("clientType", ClientType);
            LoginRequestVo requestVo = new LoginRequestVo(this, 1, RequestUrl.login, params,
                new FerrisLoginTaskListener() {
                @Override
                public void updata(Object str) {
                    String info = str.toString();
                    try {
                        Gson gson = new Gson();
                        // The TypeToken gives Gson the target type, and Gson maps the JSON reply
                        // onto UserEntity.
                        Type type = new TypeToken<UserEntity>() {
                        }.getType();
                        UserEntity userEntity = gson.fromJson(info, type);
                        // Only result 1 counts as success; any other value shows the server's msg
                        // and leaves the user on this screen.
                        if (userEntity.getResult() == 1) {
                            // The name as typed replaces whatever the server returned, and the
                            // bind state comes from the last checkBind.
                            userEntity.setLoginName(username); // 取输入值
                            userEntity.setPassword(pwd);
                            userEntity.setIsDeviceBind(isBind); // 是否绑定
                            userEntity.setLoginTime(DateUtil.getCurDate(0));
                            // Saved twice: as a preference object for later launches, and in
                            // SystemUtil.userEntity for the running process.
                            SPUtil.setParam(activity, "UserEntity", userEntity);
                            SystemUtil.userEntity = userEntity;
                            // Concatenating with "" turns a null field into the text "null", so
                            // each preference is always written as a string.
                            PreferenceUtils.setPrefString(activity, "uid", "" + userEntity.getUserId());
                            PreferenceUtils.setPrefString(activity, "token", "" + userEntity.getToken());
                            PreferenceUtils.setPrefString(activity, "photo_url", "" + userEntity.getPhoto());
                            PreferenceUtils.setPrefString(activity, "phone", "" + userEntity.getPhoneNumber());
                            PreferenceUtils.setPrefString(activity, "username", "" + userEntity.getUserName());
                            gotoMain();

                        } else {
                            MyLog.e("@@@", "else msg:" + userEntity.getMsg());
                            DialogUtil.showAlert(activity, userEntity.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void postError(String error) {
                    // Network or request errors appear as a short toast with the error text.
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            });
            new FerrisLoginAsyncTask(requestVo, true).startTask();
        }
    }

    /** 执行账号绑定 **/
    private void doBind() {
        // Requires SystemUtil.userEntity to be set, as after a successful login, because the
        // success path updates it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", username);
        params.put("deviceNumber", imei);
        params.put("clientType", ClientType);
        RequestVo reqBind = new RequestVo(activity, 1, RequestUrl.deviceBind, params, new FerrisTaskListener() {
            @Override
            public void updata(Object str) {
                try {
                    JSONObject obj = new JSONObject(str.toString());
                    int result = obj.getInt("result");
                    if (result == 1) {
                        // 保存登录信息
                        SystemUtil.userEntity.setIsDeviceBind(1);// 设置为已绑定
                        SPUtil.setParam(activity, "UserEntity", SystemUtil.userEntity);
                        PreferenceUtils.setPrefInt(activity, "isBind", 1);
                        SystemUtil.showToastShort(activity, getResources().getString(R.string.login_info_bindok));
                        // 转向主页面
                        gotoMain();
                    } else {
                        DialogUtil.showAlert(activity, obj.get("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {

            }
        });
        new FerrisAsyncTask(reqBind).startTask();
    }

    // 转向主页面
    private void gotoMain() {
        // The messageId and comeFrom extras are forwarded only when this screen received them.
        // finish() stops back navigation from returning to login.
        Intent intent = new Intent(activity, MainActivity.class);
        if (getIntent().hasExtra("messageId")) {
            // 0 is used only if the extra is present but not an int.
            intent.putExtra("messageId", getIntent().getIntExtra("messageId", 0));
        }
        if (getIntent().hasExtra("comeFrom")) {
            intent.putExtra("comeFrom", getIntent().getStringExtra("comeFrom"));
        }
        startActivity(intent);
        finish();
    }

    private void Download(String realPath) {

        // Downloads only when config.txt is not already under MyConfig.URL_PATH, so an existing
        // file is never refreshed here.
        final String path = MyConfig.URL_PATH + "config.txt";

        File file = new File(path);
        if (!file.exists()) {

            HttpUtils http = new HttpUtils();
            http.download(realPath, path, new RequestCallBack<File>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {

                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {

                    // After a download succeeds, the saved file is read and parsed. Start,
                    // progress and failure callbacks do nothing.
                    parseUrl(path);

                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        }
    }

    private void parseUrl(String path) {
        // Reads the file as one string and splits it on semicolons; an unreadable file yields ""
        // and so a single empty entry.
        String info = openStream(path);
        String[] urlSplit = info.split(";");
    }

    private String openStream(String path) {
        // Joins the lines with no separator between them. Any read error gives an empty string
        // instead of an exception.
        String str = "";
        try {
            File urlFile = new File(path);

            InputStreamReader isr = new InputStreamReader(new FileInputStream(urlFile), "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            String mimeTypeLine = null;
            while ((mimeTypeLine = br.readLine()) != null) {
                str += mimeTypeLine;
            }

        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * An inner class, so its callbacks update this activity's send button directly.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the send label and re-enables the button, allowing a new code request.
            tvSend.setText(R.string.login_checkcode_send);
            tvSend.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvSend.setEnabled(false);
            // Integer division truncates. For example, 42500 ms left gives 42, shown as "(42)"
            // with the empty codeText.
            String str = String.format("%s(%s)", codeText, millisUntilFinished / 1000);
            tvSend.setText(str);
        }
    }

    private boolean needAlarm = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double press to exit. A first press at time t shows the hint and sets exitTime; a press
        // at t+1500 gives 1500 ≤ 2000 and finishes. Returning true stops the default back
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) { // 返回键
            needAlarm = false;
            try {
                // Failures while hiding the custom keyboard are ignored, so the back handling
                // still runs.
                KeyboardUtil.getInstance(activity, context, etUserName).disKeyboard();
            } catch (Exception e) {
            }
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), context.getResources().getString(R.string.again_to_click), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 获取程序sha **/
    private String apkShaCheck() {
        // Hashes the installed package file with SHA-1, reading 1024 bytes at a time, and
        // Base64-encodes the digest. Any error returns "".
        String sha = "";
        try {
            MessageDigest msgDigest = null;
            msgDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = new byte[1024];
            int byteCount;

            String apkPath = getPackageCodePath();
            FileInputStream fis = new FileInputStream(new File(apkPath));
            // read returns -1 at end of file, which ends the loop; each digest update uses only
            // the bytes actually read.
            while ((byteCount = fis.read(bytes)) > 0) {
                msgDigest.update(bytes, 0, byteCount);
            }
            sha = Base64Util.encode(msgDigest.digest());
            fis.close();
            Log.e("@@@", "sha:" + sha);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha;
    }

    /** 请求服务器检测sha **/
    private void checkSha() {

        // Sends the version code and package hash so the server can judge this installed package.
        Map<String, String> params = new HashMap<>();
        params.put("verNo", CheckUpdate.getVerCode(context));
        params.put("shaCode", apkShaCheck());
        params.put("clientType", ClientType);
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.checkSha, params, new FerrisTaskListener() {
            @Override
            public void updata(Object str) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(str.toString());
                    int result = obj.getInt("result");
                    // Result 0 marks the package unsafe and warns at once. Any other result marks
                    // it safe. A reply that can't be parsed leaves isSafe as it was.
                    if (result == 0) {
                        isSafe = false;
                        Toast.makeText(context, R.string.app_warning, Toast.LENGTH_SHORT).show();
                    } else {
                        isSafe = true;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void postError() {

            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    private MaterialDialog progressDialog;

    /**
     * Each call builds a new indeterminate dialog that the user can't cancel and replaces the
     * field, so stopProgressDialog reaches only the newest one.
     */
    public void startProgressDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).content(R.string.loading).progress(true, 0)
            .widgetColor(getResources().getColor(R.color.colorPrimary));
        progressDialog = builder.build();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void stopProgressDialog() {
        // Safe to call with no dialog created or one already dismissed.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
