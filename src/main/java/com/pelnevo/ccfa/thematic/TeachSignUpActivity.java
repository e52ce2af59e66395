/*
 * Lets the user sign up for the training whose id comes in the launching intent. Each time the
 * screen resumes, selectUserInfo loads phone, real name and ID card number into the cached fields
 * and the three text fields, and sets IsComplete when all three are non-empty. A tap on the
 * sign-up row then takes one of three paths. It opens EditUserInfoDialog when name or ID card is
 * missing, calls getApply directly when the profile is complete, or otherwise saves name and ID
 * card through saveUserInfo, whose success callback calls getApply. Every request shows the
 * loading dialog, and each of its callback paths dismisses it.
 */
package com.pelnevo.ccfa.thematic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.libray.Utils.Utils;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.EditUserInfoDialog;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能：培训报名
 */
public class TeachSignUpActivity extends TemplateActivity  {

    @BindView(R.id.ll_sign_up)
    LinearLayout ll_sign_up;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_identity_num)
    EditText et_identity_num;
    @BindView(R.id.et_phone)
    EditText et_phone;


    /**
     * Read once in initCenter and -1 when the intent has no "trainId" extra; getApply sends its
     * request only when this is not 0.
     */
    private int trainId; // intent 传来的培训id
    /**
     * Cached profile values, filled by selectUserInfo or by the edit dialog's confirm callback.
     * The sign-up click reads these fields, not the current EditText contents.
     */
    private String phone = "";
    private String ID_card = "";
    private String realname = "";
    /**
     * Set to true only in selectUserInfo, when phone, name and ID card are all non-empty; when
     * true, a tap skips saveUserInfo and goes straight to getApply.
     */
    private boolean IsComplete = false;
    /**
     * Created on the first tap that finds name or ID card empty and reused afterwards, so its
     * preset values are the ones cached at that first tap.
     */
    private EditUserInfoDialog editUserInfoDialog;


    @Override
    protected int centerLayoutId() {
        return R.layout.activity_teach_sign_up;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // The default of -1 is what trainId holds when the caller put no extra.
        trainId = getIntent().getIntExtra("trainId", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than once in initCenter refreshes the fields and IsComplete on first
        // display and on every return to this screen.
        selectUserInfo();
    }

    @Override
    protected void initData() {
        initToolBar("培训报名", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before finish so it does not stay open over the previous
                // screen.
                Utils.closeInputKeyBoard(activity);
                finish();
            }
        });
    }

    @Override
    protected void initAction() {
        ll_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and ID card decide this branch; phone is not checked. Example: name
                // "A" with an empty ID card opens the dialog even when phone is set.
                if (TextUtils.isEmpty(ID_card) || TextUtils.isEmpty(realname)) {
                    if (editUserInfoDialog == null) {
                        editUserInfoDialog = new EditUserInfoDialog(activity, R.style.Dialog);
                        editUserInfoDialog.setMyName(realname);
                        editUserInfoDialog.setMyIdNum(ID_card);
                        editUserInfoDialog.setMyPhone(phone);
                        // Confirming only updates the cached values and closes the dialog. Nothing
                        // is sent, so the user must tap again, and that tap takes the save or
                        // apply branch depending on IsComplete.
                        editUserInfoDialog.setOnConfirmListener(new EditUserInfoDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String name, String IDCard, String myPhone) {
                                realname = name;
                                ID_card = IDCard;
                                phone = myPhone;
                                editUserInfoDialog.dismiss();
                            }
                        });
                    }
                    // Avoids calling show again on a dialog that is already visible.
                    if (!editUserInfoDialog.isShowing()) {
                        editUserInfoDialog.show();
                    }
                } else {
                    if (IsComplete) {
                        getApply();
                    } else {
                        String name = realname;
                        String IDCard = ID_card;
                        // saveUserInfo drops an empty head path through its isEmpty check, so this
                        // request carries only name and ID card, and phone is never sent.
                        String path = "";
                        saveUserInfo(name, IDCard, path);
                    }
                }
            }
        });
    }

    /**
     * Fetches the current profile with an empty parameter map. It copies phone, realname and
     * ID_card from "resultData" into both the cached fields and the EditTexts. A result other than
     * 1 changes nothing. A missing key stops the copy at that key, and in every case the loading
     * dialog is dismissed after the try block.
     */
    private void selectUserInfo() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        RequestVo vo = new RequestVo(activity, 1,
                RequestUrl.selectUserInfo, params, new FerrisTaskListener() {
            @Override
            public void updata(Object obj) {
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    int result = json.getInt("result");
                    if (result == 1) {
                        String resultData = json.getString("resultData");
                        JSONObject resultJson = new JSONObject(resultData);
                        phone = resultJson.getString("phone");
                        et_phone.setText(phone);
                        realname = resultJson.getString("realname");
                        et_name.setText(realname);
                        ID_card = resultJson.getString("ID_card");
                        et_identity_num.setText(ID_card);
                        // Completeness also needs phone here, while the click handler checks only
                        // name and ID card.
                        if (!TextUtils.isEmpty(phone)
                                && !TextUtils.isEmpty(realname)
                                && !TextUtils.isEmpty(ID_card)) {
                            IsComplete = true;
                        }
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
        FerrisAsyncTask task = new FerrisAsyncTask(vo);
        task.startTask();
    }

    /**
     * Sends only the non-empty values among name, ID card and head path, under "realname",
     * "IDCard" and "headPath". When the result is 1 it goes straight on to getApply, so saving and
     * signing up happen in one tap; otherwise it shows the server's "msg".
     */
    private void saveUserInfo(String name, String idCard, String headPath) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(name)) {
            params.put("realname", name);
        }
        if (!TextUtils.isEmpty(idCard)) {
            params.put("IDCard", idCard);
        }
        if (!TextUtils.isEmpty(headPath)) {
            params.put("headPath", headPath);
        }
        RequestVo vo = new RequestVo(activity, 1,
                RequestUrl.saveUserInfo, params, new FerrisTaskListener() {
            @Override
            public void updata(Object obj) {
                try {
                    JSONObject json = new JSONObject(obj.toString());
                    int result = json.getInt("result");
                    if (result == 1) {
                        // The loading dialog is dismissed first because getApply shows it again at
                        // once.
                        dismissLoadingDialog();
                        getApply();
                    } else {
                        dismissLoadingDialog();
                        Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });

        FerrisAsyncTask task = new FerrisAsyncTask(vo);
        task.startTask();
    }

    /**
     * 报名
     */
    public void getApply() {
        // Sends trainId with status 1. Success needs both the top-level result and a "status"
        // field to be 1; then an alert says offline payment is still required, and closing the
        // alert finishes the activity. Result 1 with another status shows a fixed failure string,
        // and any other result shows the server's msg.
        showLoadingDialog();
        // When trainId is 0 no request is sent.
        if (trainId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("trainId", String.valueOf(trainId));
            params.put("status", String.valueOf(1));
            RequestVo vo = new RequestVo(activity, 1,
                    RequestUrl.trainApply, params, new FerrisTaskListener() {
                @Override
                public void updata(Object obj) {
                    try {
                        JSONObject json = new JSONObject(obj.toString());
                        int result = json.getInt("result");
                        // getString throws when "msg" is absent, so such a response ends in the
                        // catch block with no message, even when result is 1.
                        String msg = json.getString("msg");
                        if (result == 1) {
                            int jsonStatus = json.getInt("status");
                            if (jsonStatus == 1) {
                                DialogUtil.showAlert(activity, "报名申请已提交,需要线下缴费完成报名!", new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        finish();
                                    }
                                });
                            } else {
                                Toast.makeText(activity, R.string.register_falied_theme, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed after the alert or toast is set up, on every non-exception
                        // path.
                        dismissLoadingDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void postError() {
                    dismissLoadingDialog();
                }
            });
            FerrisAsyncTask task = new FerrisAsyncTask(vo);
            task.startTask();
        }
    }


}
