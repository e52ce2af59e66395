/*
 * Shows one training's details and lets the user sign up or withdraw. initCenter reads the
 * training id, status and full flag from the Intent and hands the id to the embedded
 * FragmentTrainApplyInfo. initData chooses the status line and buttons from trainingStatus and
 * fullFlag. initAction wires the fragment's data callback, which loads the backdrop image and
 * records isSignUpCutOff, and also wires both buttons. The apply button calls trainingSignOut when
 * the status is 1 and trainingapply otherwise, and finish always returns TRAIN_APPLY as the result
 * code.
 */
package com.pelnevo.ccfa.train.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.event.RequestCodeEvent;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.bean.TrainApplyBean;
import com.pelnevo.ccfa.train.fragment.FragmentTrainApplyInfo;
import com.pelnevo.ccfa.util.DialogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrainApplyActivity extends TemplateActivity {


    @BindView(R.id.img_backdrop)
    ImageView imgBackdrop;

    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.ly_status)
    LinearLayout lyStatus;
    @BindView(R.id.btn_show)
    Button btnShow;
    @BindView(R.id.train_layout)
    LinearLayout trainLayout;

    @BindView(R.id.btn_apply2)
    Button btnApply2;
    @BindView(R.id.btn_show2)
    Button btnShow2;
    @BindView(R.id.train_layout2)
    LinearLayout trainLayout2;

    private FragmentTrainApplyInfo fragmentTrainInfo;

    private int trainingId;
    private String reason;
    /**
     * Drives initData's branches: 1, 2, 3, or any other value. The click handler checks it, and a
     * successful trainingSignOut sets it to 0.
     */
    private int trainingStatus;
    /**
     * Defaults to 1 when absent. Only in initData's last branch does 0 relabel the apply button to
     * men_over.
     */
    private int fullFlag;
    // 0是截止报名,1是报名
    private int isSignUpCutOff = -1;
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_apply;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        trainingId = getIntent().getIntExtra("trainingId", 0);
        String trainName = getIntent().getStringExtra("title");
        // Without extras, the status is 0 and fullFlag is 1, so initData takes its last branch
        // with a visible apply button.
        trainingStatus = getIntent().getIntExtra("trainingstatus", 0);
        fullFlag = getIntent().getIntExtra("fullFlag", 1);

        initToolBar(trainName);
        fragmentTrainInfo = (FragmentTrainApplyInfo) getSupportFragmentManager().findFragmentById(R.id.fgt_info);
        // The fragment is the one the layout declares with id fgt_info; setId gives it the
        // training id along with true.
        fragmentTrainInfo.setId(trainingId, true);

    }

    @Override
    protected void initData() {
        // The second layout and its buttons are always hidden, so only the first set is used.
        // btnApply starts hidden and each branch decides on it.
        trainLayout2.setVisibility(View.GONE);
        btnApply2.setVisibility(View.GONE);
        btnShow2.setVisibility(View.GONE);
        trainLayout.setVisibility(View.VISIBLE);
        btnApply.setVisibility(View.GONE);
        if (trainingStatus == 1) {//已报名
            tvStatus.setText(getResources().getString(R.string.train_info_dsp));
            btnShow.setVisibility(View.GONE);
            btnApply.setVisibility(View.VISIBLE);
            btnApply.setText(getResources().getString(R.string.cancel_signout));
        } else if (trainingStatus == 2) {
            btnApply.setText(getResources().getString(R.string.train_info_apply));
            tvStatus.setText(getResources().getString(R.string.train_info_spjj));
            // In this branch btnShow is visible, and its click shows the reason held by the
            // fragment.
            btnShow.setVisibility(View.VISIBLE);
            btnApply.setVisibility(View.VISIBLE);
            // initData runs before onDataLoad sets the flag; onDataLoad sets this text again with
            // the loaded value.
            if (isSignUpCutOff == 0) {
                btnApply.setText(getResources().getString(R.string.train_info_pxygq));
            } else {
                btnApply.setText(getResources().getString(R.string.train_info_zcbm));
            }

        } else if (trainingStatus == 3) {
            // Status 3 hides the status row and both buttons, so nothing on this screen can be
            // tapped.
            lyStatus.setVisibility(View.GONE);
            btnShow.setVisibility(View.GONE);
            btnApply.setVisibility(View.GONE);
        } else {
            // With fullFlag 0 the button stays visible with the men_over text. Tapping it still
            // calls trainingapply, because the click handler checks only trainingStatus.
            if (fullFlag != 0) {
                lyStatus.setVisibility(View.GONE);
                btnShow.setVisibility(View.GONE);
                btnApply.setVisibility(View.VISIBLE);
            } else {
                btnApply.setVisibility(View.VISIBLE);
                btnApply.setText(R.string.men_over);
                lyStatus.setVisibility(View.GONE);
                btnShow.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initAction() {
        fragmentTrainInfo.setOnDataLoadLitener(new FragmentTrainApplyInfo.OnDataLoadLitener() {
            @Override
            public void onDataLoad(TrainApplyBean trainDetailBean) {

                // The image URL is MyConfig.photoUrl followed by the bean's image path.
                // train_default shows until the bitmap loads, and the bitmap is centre-cropped
                // into the backdrop.
                Glide.with((Activity) activity)
                        .load(MyConfig.photoUrl + trainDetailBean.getImageUrl())
                        .asBitmap()
                        .placeholder(R.mipmap.train_default)
                        .centerCrop()
                        .into(imgBackdrop);
                // Stored, and the button text for status 2 is brought in line with it.
                isSignUpCutOff = trainDetailBean.getIsSignUpCutOff();
                if (trainingStatus == 2) {
                    btnApply.setText(getResources().getString(isSignUpCutOff == 0 ? R.string.train_info_pxygq : R.string.train_info_zcbm));
                }
            }
        });
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read from the fragment on each click, so it reflects the most
                // recently loaded data.
                reason = fragmentTrainInfo.getReason();
                DialogUtil.showAlert(TrainApplyActivity.this, reason);
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trainingStatus == 1) {
                    trainingSignOut();
                } else {
                    trainingapply();
                }
            }
        });
    }

    @Override
    public void finish() {
        Log.e("TRAIN_APPLY", "" + RequestCodeEvent.TRAIN_APPLY);
        // The training centre started this screen for TRAIN_APPLY and reloads its list on it.
        setResult(RequestCodeEvent.TRAIN_APPLY);
        super.finish();
    }
    /**
     * Posts the training id. On result 1, an alert is shown whose button calls finish, which sets
     * the TRAIN_APPLY result; any other result shows the server's msg. A reply that is not JSON or
     * lacks result lands in the catch and only prints the stack trace.
     */
    private void trainingapply() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("trainingId", String.valueOf(trainingId));
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingapply, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    if (obj.getInt("result") == 1) {
                        DialogUtil.showAlert(activity, (Integer) R.string.train_info_dopost, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        });
                    } else {

                        DialogUtil.showAlert(activity, obj.getString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {

            }
        });
        FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
        ferrisAsyncTask.startTask();
    }

    /**
     * Does nothing when no training id was passed, the default being 0.
     */
    private void trainingSignOut() {
        if (trainingId != 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("trainingId", String.valueOf(trainingId));
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingSignOut, params, new FerrisTaskListener() {
                @Override
                public void updata(Object object) {
                    try {
                        JSONObject jsonObject = new JSONObject(object.toString());
                        int result = jsonObject.getInt("result");
                        String msg = jsonObject.getString("msg");
                        if (result == 1) {
                            // On success the screen switches to the not-signed-up state in place,
                            // without reloading. The button reads train_info_apply, the status row
                            // and reason button are hidden, and trainingStatus 0 routes the next
                            // tap to trainingapply.
                            Toast.makeText(activity, getResources().getString(R.string.cancel_signout) + getResources().getString(R.string.thematic_success), Toast.LENGTH_SHORT).show();
                            btnApply.setText(getResources().getString(R.string.train_info_apply));
                            lyStatus.setVisibility(View.GONE);
                            btnShow.setVisibility(View.GONE);
                            trainingStatus = 0;
                            isSignUpCutOff = 1;


                        } else {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void postError() {

                }
            });
            FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
            ferrisAsyncTask.startTask();
        }
    }
}
