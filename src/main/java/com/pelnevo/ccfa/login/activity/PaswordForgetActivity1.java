/*
 * Runs the first step of a password reset. The user enters a phone number, the code from an image
 * loaded from the server, and an SMS code the server sends on request. The send button checks the
 * phone and calls sendCode, which stores the smsKeyId and userKeyId from the reply and starts a
 * countdown on the button. The next button calls checkCode, which posts both codes with their keys
 * and, on success, opens FindPasswordActivity with userKeyId. The uuid field ties the shown image
 * to the check request, and the result from FindPasswordActivity either closes this screen or
 * resets the form.
 */
package com.pelnevo.ccfa.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisLoginAsyncTask;
import com.pelnevo.ccfa.http.FerrisLoginTaskListener;
import com.pelnevo.ccfa.http.LoginRequestVo;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PaswordForgetActivity1 extends TemplateActivity {

    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_checkCode)
    EditText etCheckCode;

    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.ly_send)
    RelativeLayout lySend;
    @BindView(R.id.code_img)
    ImageView code_img;

    @BindView(R.id.et_img_code)
    EditText et_img_code;

    private Context context = this;

    /**
     * One timer is reused for the whole screen: it counts 60000 ms in 1000 ms ticks, is started
     * after a send reply, and is cancelled after a failed check or on result code 11.
     */
    private TimeCount time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

    /**
     * Set to an empty string in initCenter, so the countdown label shows only the bracketed
     * seconds.
     */
    private String codeText;
    String checkCode;
    /**
     * Text shown when sendCode or checkCode rejects the phone number through StringUtil.
     */
    private String bindError;

    /**
     * Read from the launching intent and sent with every SMS request.
     */
    private String equipmentId;
    private MaterialDialog progressDialog;
    /**
     * Stays null until a send reply with result 1 fills it; it is then passed on to
     * FindPasswordActivity.
     */
    private String userKeyId;
    /**
     * Filled from the same send reply and posted back in checkCode, so the server can match the
     * SMS code to the message it sent.
     */
    private String smsKeyId;//匹配手机短信

    /**
     * The uuid is appended as imgId, and the same uuid is later posted as imgKeyId, which ties the
     * typed image code to the image on screen. The base comes from the ccfa.server system
     * property, or the default given here.
     */
    private String img_url=System.getProperty("ccfa.server", "http://learning.example/server")+"/mobile/get-captcha.jpg?imgId=";
    /**
     * Run on the trimmed input: 13800000000 matches (eleven digits, leading 1), while 1380000000
     * (ten digits) and 23800000000 (leading 2) do not.
     */
    private String phonematch="^1[0-9]{10}$";//正则
    /**
     * Changed on every image reload, so it always names the image currently requested.
     */
    private String uuid;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_password1;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // The toolbar's back action just finishes this screen.
        initToolBar(context.getResources().getString(R.string.find_password), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaswordForgetActivity1.this.finish();
            }
        });
        codeText = "";
        bindError = getResources().getString(R.string.login_bind_error);
        // Expects the launching intent to carry extras that include an equipmentId.
        equipmentId = getIntent().getExtras().getString("equipmentId");

    }

    @Override
    protected void initData() {

        // Each load uses a fresh random uuid, so the URL differs every time and a new image is
        // fetched.
        uuid=UUID.randomUUID().toString();
        Glide.with(context).load(img_url+uuid).crossFade().
                placeholder(R.mipmap.course_default). into(code_img);

    }
    /**
     * Last phone value recorded, on focus loss or by sendCode and checkCode; the focus listener
     * compares against it to notice a changed number.
     */
    private String username="";
    @Override
    protected void initAction() {
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input and pattern are checked here before the dialog opens; sendCode
                // checks the number again with StringUtil.
                if (!etUserName.getText().toString().trim().equals("")) {
                    if(etUserName.getText().toString().trim().matches(phonematch)) {
                        startProgressDialog();
                        // 获取验证码接口
                        sendCode();
                    }else {
                        DialogUtil.showAlert(activity, context.getResources().getString(R.string.right_phone));
                    }
                }else {
                    DialogUtil.showAlert(activity, context.getResources().getString(R.string.phone_null));
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证验证码接口
                if (!etUserName.getText().toString().trim().equals("")) {
                    if (!et_img_code.getText().toString().trim().equals("")){
                        if (!etCheckCode.getText().toString().trim().equals("")) {
                            // Next proceeds only when the send button no longer shows its initial
                            // label, which is while a countdown runs. onFinish restores that
                            // label, so once the countdown ends next is blocked again until
                            // another send. The checks run in order: phone, image code, SMS code,
                            // then send state.
                            if (!tvSend.getText().toString().equals(context.getResources().getString(R.string.login_checkcode_send))) {
                                startProgressDialog();
                                checkCode();
                            } else {
                                DialogUtil.showAlert(activity, context.getResources().getString(R.string.get_code));
                            }
                        }else {
                            DialogUtil.showAlert(activity, context.getResources().getString(R.string.f_input_code));
                        }
                    }else {
                        DialogUtil.showAlert(activity, context.getResources().getString(R.string.input_number));
                    }
                }else {
                    DialogUtil.showAlert(activity, context.getResources().getString(R.string.phone_null));
                }
            }
        });
        //刷新验证码
        code_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image loads a new one under a new uuid; any image code already typed
                // is left in place.
                uuid=UUID.randomUUID().toString();
                Glide.with(context).load(img_url+uuid).crossFade().
                        placeholder(R.mipmap.course_default).into(code_img);
            }
        });
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                        // On focus loss, if an earlier number was recorded and the text has
                        // changed, a new image is loaded and the typed image code is cleared,
                        // because that code belongs to the old image. The first focus loss only
                        // records the number, since username starts empty.
                        if (!hasFocus){
                            if (!username.equals("")&&!username.equals(etUserName.getText().toString())){
                                uuid=UUID.randomUUID().toString();
                                Glide.with(context).load(img_url+uuid).crossFade().
                                        placeholder(R.mipmap.course_default).into(code_img);
                                et_img_code.setText("");
                            }
                            username=etUserName.getText().toString();
                        }
            }
        });

    }


    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the initial label and re-enables the button. The next button also relies on
            // that label to block the check step.
            tvSend.setText(R.string.login_checkcode_send);
            tvSend.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabled on every tick, so the user cannot request another code while the countdown
            // runs.
            tvSend.setEnabled(false);
            // With codeText empty and millisUntilFinished 42999, integer division gives 42, so the
            // label reads "(42)".
            String text = String.format("%s(%s)", codeText, millisUntilFinished / 1000);
            tvSend.setText(text);
        }
    }


    /**
     * Builds a new non-cancelable, indeterminate dialog on each call. progressDialog keeps only
     * the most recent one, which the response handlers dismiss.
     */
    public void startProgressDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).
                content(R.string.loading).progress(true, 0).widgetColor(getResources().getColor(R.color.colorPrimary));
        progressDialog = builder.build();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was built or it is already hidden, so response handlers and
     * error paths can all call it.
     */
    private void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private void sendCode() {
        // The field is updated here too, so the focus listener later compares against the number
        // the code was sent to.
        username = etUserName.getText().toString();
        if (StringUtil.isString(username)) {
            if (!StringUtil.isMobileNO(username)) {
                stopProgressDialog();
                SystemUtil.showToastShort(activity, bindError);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", username);
                params.put("equipmentId", equipmentId);
                params.put("verType", "3");//找回密码
                LoginRequestVo requestVo = new LoginRequestVo(this, 1,
                        RequestUrl.codeRecieve, params, new FerrisLoginTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            // The response object is read through its toString as JSON. A parse
                            // failure lands in the catch, which still dismisses the dialog.
                            JSONObject obj = new JSONObject(object.toString());
                            int result = obj.getInt("result");
                            // Dismissed before the switch, so every parsed result closes the
                            // dialog whichever case runs.
                            stopProgressDialog();
                            switch (result) {
                                case 1:
                                    // The label is cleared so the countdown text takes over on the
                                    // first tick, and both keys from the reply are kept for
                                    // checkCode and FindPasswordActivity.
                                    tvSend.setText("");
                                    time.start();
                                    smsKeyId=obj.getString("smsKeyId");
                                    userKeyId=obj.getString("userKeyId");
                                    break;
                                // For this result the server message is shown without starting the
                                // countdown, so the send button stays usable. Any other non-1
                                // result, handled below, also starts the countdown.
                                case 10101:
                                    DialogUtil.showAlert(activity, obj.get("msg"));
                                    break;
                                default:
                                    time.start();
                                    DialogUtil.showAlert(activity, obj.get("msg"));
                            }

                        } catch (JSONException e) {
                            stopProgressDialog();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void postError(String result) {
                        stopProgressDialog();
                    }
                });
                new FerrisLoginAsyncTask(requestVo).startTask();
            }
        } else {
            SystemUtil.showToastShort(activity, bindError);
        }
    }

    //验证验证码接口
    private void checkCode() {
        username = etUserName.getText().toString();
        if (StringUtil.isString(username)) {
            if (!StringUtil.isMobileNO(username)) {
                stopProgressDialog();
                SystemUtil.showToastShort(activity, bindError);
            }else {
                Map<String, String> params = new HashMap<String, String>();
                // The current uuid is sent as the image key, so a reload after the code was typed
                // makes the check refer to the new image.
                params.put("imgKeyId", uuid);
                params.put("smsKeyId", smsKeyId);
                params.put("imgCode", et_img_code.getText().toString().trim());
                params.put("smsCode", etCheckCode.getText().toString().trim());
                LoginRequestVo requestVo = new LoginRequestVo(this, 1,
                        RequestUrl.codeRecieveCheck, params, new FerrisLoginTaskListener() {
                    @Override
                    public void updata(Object object) {
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(object.toString());
                            int result = obj.getInt("result");
                            stopProgressDialog();
                            switch (result){
                                case 1:
                                    // Opened with request code 1; onActivityResult handles what it
                                    // returns.
                                    Intent intent = new Intent();
                                    intent.setClass(context, FindPasswordActivity.class);
                                    intent.putExtra("userKeyId",userKeyId);
                                    startActivityForResult(intent,1);
                                    break;
                                default:
                                    // A failed check resets the whole form: a new image under a
                                    // new uuid, both codes cleared, the timer cancelled and the
                                    // send label restored. Restoring the label blocks next until a
                                    // new SMS code is requested.
                                    DialogUtil.showAlert(activity, obj.get("msg"));
                                    uuid=UUID.randomUUID().toString();
                                    Glide.with(context).load(img_url+uuid).crossFade().
                                            placeholder(R.mipmap.course_default).into(code_img);
                                    et_img_code.setText("");
                                    etCheckCode.setText("");
                                    time.cancel();
                                    tvSend.setText(R.string.login_checkcode_send);
                                    tvSend.setEnabled(true);

                                    break;
                            }
                        } catch (JSONException e) {
                            stopProgressDialog();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void postError(String result) {
                        stopProgressDialog();
                    }
                });
                new FerrisLoginAsyncTask(requestVo).startTask();
            }
        } else {
            SystemUtil.showToastShort(activity, bindError);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the call in checkCode. Result 10 closes this screen, result 11
        // resets the form the same way a failed check does, and any other result leaves it as it
        // is.
        if(requestCode==1){
            if (resultCode==10) {
                finish();
            }else if (resultCode==11){
                uuid=UUID.randomUUID().toString();
                Glide.with(context).load(img_url+uuid).crossFade().
                        placeholder(R.mipmap.course_default). into(code_img);
                et_img_code.setText("");
                etCheckCode.setText("");
                time.cancel();
                tvSend.setText(R.string.login_checkcode_send);
                tvSend.setEnabled(true);
            }
        }
    }

}
