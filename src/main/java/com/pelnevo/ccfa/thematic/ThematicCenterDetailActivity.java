/*
 * Shows the detail page of one training, chosen by the trainId extra, and the user's enrolment
 * state for it. Every onResume calls getData, which posts trainId to trainApplyDetail and from the
 * reply fills the header, the schedule list and the rows for files and questionnaires. The
 * schedule list is a RecyclerView whose ThematicArrangeAdapter shares arrangeList. The applyStatus
 * field, written from each reply, is state shared with the click handlers: the sign-up button only
 * opens TeachSignUpActivity at 0, and file and questionnaire rows only open at 3. getApply posts a
 * sign-up or cancel to trainApply and rewrites applyStatus and the button label. initData must run
 * before initAction, because initAction attaches a listener to the adapter that initData creates.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.activity.CoursewareActivity;
import com.pelnevo.ccfa.course.activity.PdfDocumentActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryBeforeActivity;
import com.pelnevo.ccfa.thematic.adapter.ThematicArrangeAdapter;
import com.pelnevo.ccfa.thematic.bean.ThematicArrangeListBean;
import com.pelnevo.ccfa.thematic.bean.ThematicDetailBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on the activity, showLoadingDialog, dismissLoadingDialog and initToolBar members
 * inherited from TemplateActivity, and on the bound views and strings filled by the generated
 * ThematicCenterDetailActivity_ViewBinding.
 */
public class ThematicCenterDetailActivity extends TemplateActivity {

    /**
     * Id of the training shown; 0 when the launching intent carries no trainId, and both getData
     * and getApply send no request while it is 0.
     */
    private int                           trainId;
    private ThematicArrangeAdapter arrangeAdapter;
    /**
     * The same list object is handed to the adapter in initData, so getData refills it in place
     * with clear and addAll and then notifies, rather than assigning a new list.
     */
    private List<ThematicArrangeListBean> arrangeList = new ArrayList<>();

    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbarlayout) AppBarLayout appbarlayout;
    @BindView(R.id.img_backdrop) ImageView img_backdrop;
    @BindView(R.id.tv_thematic_time) TextView tv_thematic_time;
    @BindView(R.id.tv_thematic_introduce) TextView tv_thematic_introduce;
    @BindView(R.id.thematic_recyclerview) RecyclerView thematic_recyclerview;
    @BindView(R.id.btn_signUp) Button btn_signUp;
    @BindView(R.id.ll_refuse) LinearLayout ll_refuse;
    @BindView(R.id.btn_see_refuse) Button btn_see_refuse;
    @BindView(R.id.btn_again) Button btn_again;
    @BindView(R.id.title_name) TextView title_name;
    @BindView(R.id.count) TextView count;
    @BindView(R.id.price) TextView price;
    @BindView(R.id.end_time) TextView end_time;
    @BindView(R.id.teacher) TextView teacher;
    @BindView(R.id.ll_file_list) LinearLayout ll_file_list;
    @BindView(R.id.ll_research_list) LinearLayout ll_research_list;


    @BindView(R.id.toolbar_left) TextView toolbarLeft;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar_right) TextView toolbarRight;

    /**
     * Filled from string resources by the generated binding at bind time, not read back from any
     * view.
     */
    @BindString(R.string.thematic_fail) String fail;
    @BindString(R.string.thematic_success) String success;
    @BindString(R.string.thematic_cancel) String cancel;
    @BindString(R.string.thematic_signup) String signup;

    @Override
    protected int centerLayoutId() {
        // Every id used by a @BindView field must exist in this layout, because the generated
        // binding looks each one up with findRequiredViewAsType.
        return R.layout.activity_thematic_center_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        //获取数据 trainId

        trainId = getIntent().getIntExtra("trainId", 0);

    }



    @Override
    protected void initData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        thematic_recyclerview.setLayoutManager(mLayoutManager);
        thematic_recyclerview.setHasFixedSize(true);
        // The adapter starts with the device clock as its system time; each detail reply replaces
        // it with the server time through setSystime.
        arrangeAdapter = new ThematicArrangeAdapter(activity, R.layout.item_thematic_arrange, arrangeList, new Date().getTime());
        thematic_recyclerview.setAdapter(arrangeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the enrolment state and lists after returning from
        // the sign-up or stage screens.
        getData();
    }

    @Override
    protected void initAction() {
        initToolBar("培训详情");
        // A schedule row opens ThematicStageDetailActivity with the row id as phaseId, trainId
        // widened to long as themeId, and centerTag 1.
        arrangeAdapter.setOnItemClickListener(new ThematicArrangeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(long id, int position) {

                Intent intent = new Intent(activity, ThematicStageDetailActivity.class);
                intent.putExtra("phaseId", id);
                intent.putExtra("themeId", (long) trainId);
                // The stage title uses a 1-based number, so the row at position 0 is formatted
                // with 1.
                intent.putExtra("titleName", String.format(activity.getResources().getString(R.string.thematic_stage), position + 1));
                intent.putExtra("centerTag", 1);
                startActivity(intent);
            }
        });
        //培训中心详情报名
        btn_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the not-signed-up state 0 opens the sign-up screen; in other states the
                // button just shows its label. applyStatus is also 0 before the first reply
                // arrives.
                if (applyStatus == 0) {
                    Intent intent = new Intent(activity, TeachSignUpActivity.class);
                    intent.putExtra("trainId", trainId);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Loads the cover by appending the relative path to MyConfig.photoUrl, shows the train_default
     * placeholder while loading, and center-crops the bitmap into the backdrop.
     */
    public void setImgBack(String url) {

        Glide
                .with(activity)
                .load(MyConfig.photoUrl + url)
                .asBitmap()
                .placeholder(R.mipmap.train_default) // 占位图
                .centerCrop()
                .into(img_backdrop);

    }

    /**
     * Requests the training detail and applies the reply to every part of the screen; called on
     * each resume.
     */
    public void getData() {
        // The loading dialog is shown before the trainId check, and every answered path below
        // dismisses it: success, caught exception and postError.
        showLoadingDialog();
        if (trainId != 0) {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("trainId", String.valueOf(trainId));
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainApplyDetail, params, new FerrisTaskListener() {
                @Override
                public void updata(Object object) {
                    try {
                        // Gson turns the reply text into ThematicDetailBean; a parse failure or a
                        // null field dereferenced below lands in the catch block.
                        ThematicDetailBean bean = new Gson().fromJson(object.toString(), new TypeToken<ThematicDetailBean>() {
                        }.getType());
                        // Server time is handed to the adapter before the result check, so it is
                        // updated even when the reply reports failure.
                        arrangeAdapter.setSystime(bean.getTime());
                        if (bean.getResult() == 1) {
                            // A null arrangeList keeps the rows from the previous load instead of
                            // clearing them.
                            if (bean.getArrangeList() != null) {
                                arrangeList.clear();
                                arrangeList.addAll(bean.getArrangeList());
                                arrangeAdapter.notifyDataSetChanged();
                            }
                            if (bean.getData() != null) {
                                ThematicDetailBean.Data data = bean.getData();

                                // Start and stop times arrive as epoch milliseconds and are shown
                                // as one range, formatted in the device's default time zone.
                                Date sTime = new java.util.Date(data.getStartTime());
                                Date fTime = new Date(data.getStopTime());
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                                String startTime = sdf.format(sTime); //起始时间（日）时间（时）
                                String endTime = sdf.format(fTime);

                                tv_thematic_time.setText(startTime + " 至 " + endTime);

                                String descript = data.getDescr(); //介绍
                                tv_thematic_introduce.setText(descript);

                                String img = data.getCoverImg();
                                setImgBack(img);

                                title_name.setText(data.getTrainName());
                                count.setText(data.getUserCount() + "人已报名");
                                // A signQtyShow other than 1 uses INVISIBLE, so the count keeps
                                // its space in the layout.
                                if (bean.getSignQtyShow() == 1) {
                                    count.setVisibility(View.VISIBLE);
                                } else {
                                    count.setVisibility(View.INVISIBLE);
                                }
                                price.setText("￥" + data.getTrainPrice());
                                // A price of 0 or below is shown as the free label; any positive
                                // price keeps the currency prefix.
                                if (data.getTrainPrice() <= 0) {
                                    price.setText("免费");
                                } else {
                                    price.setText("￥" + data.getTrainPrice());
                                }
                                String str = "";
                                // Compares the device clock with the deadline. Before it gives the
                                // in-progress label and at or after it gives the ended label, so
                                // the two branches together cover every value and str is always
                                // set.
                                if (System.currentTimeMillis() < data.getRegistrationDeadline()) {
                                    str = "报名进行中";
                                } else if (System.currentTimeMillis() >= data.getRegistrationDeadline()) {
                                    str = "报名已结束";
                                }
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
                                // Shows only the date part of the deadline, followed by the status
                                // label.
                                end_time.setText(simpleDateFormat.format(new java.util.Date(data.getRegistrationDeadline())) + "  " + "  " + str);
                                teacher.setText(data.getTeacherName());

                                // Made visible on every load; only the approved state 3 hides it
                                // again below.
                                btn_signUp.setVisibility(View.VISIBLE);

                                int jsonApplyStatus = data.getApplyStatus();
                                // Stored for the click handlers of the sign-up button and the file
                                // and questionnaire rows.
                                applyStatus = jsonApplyStatus;
                                // A status outside 0 to 3 matches no case, so the lists and the
                                // button text keep whatever an earlier load set.
                                switch (jsonApplyStatus) {
                                    case 0://未报名
                                        ll_file_list.setVisibility(View.GONE);
                                        ll_research_list.setVisibility(View.GONE);
                                        btn_signUp.setText("立即报名");

                                        break;
                                    case 1://待审批
                                        ll_file_list.setVisibility(View.GONE);
                                        ll_research_list.setVisibility(View.GONE);
                                        btn_signUp.setText("待审批");

                                        break;
                                    case 2://已拒绝
                                        ll_file_list.setVisibility(View.GONE);
                                        ll_research_list.setVisibility(View.GONE);
                                        btn_signUp.setText("已拒绝");
                                        break;
                                    case 3://已通过
                                        // These visibilities are overridden just below, where each
                                        // list is shown or hidden by whether its entries exist.
                                        ll_file_list.setVisibility(View.VISIBLE);
                                        ll_research_list.setVisibility(View.VISIBLE);
                                        // In the approved state the price slot is reused for the
                                        // success label, drawn in the primary color.
                                        price.setText("报名成功");
                                        price.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        btn_signUp.setVisibility(View.GONE);
                                        break;
                                }

                                if (bean.getFileList() != null && bean.getFileList().size() > 0) {
                                    // Old rows are removed first, so repeated loads on resume do
                                    // not stack duplicates.
                                    ll_file_list.removeAllViews();
                                    for (int i = 0; i < bean.getFileList().size(); i++) {
                                        View viewFile = LayoutInflater.from(activity).inflate(R.layout.view_thematic_file, null);
                                        TextView tv_name = (TextView) viewFile.findViewById(R.id.tv_name);
                                        TextView tv_goto = (TextView) viewFile.findViewById(R.id.tv_goto);
                                        // Final so the click listener created in this iteration
                                        // can read this entry.
                                        final ThematicDetailBean.FileList fileList = bean.getFileList().get(i);
                                        tv_name.setText(fileList.getFileName());
                                        tv_goto.setText("查看资料");
                                        tv_goto.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Rows are shown whenever files exist, whatever the
                                                // status, so this check is what keeps them inert
                                                // until the state is 3.
                                                if (applyStatus == 3) {
                                                    fileList.getFileId();
                                                    String name = fileList.getFileName();
                                                    Intent intent = new Intent();
                                                    // Any name containing ".pdf" in any case opens the
                                                    // PDF viewer with the download URL; every other file
                                                    // opens CoursewareActivity with its player URL.
                                                    if (name.toLowerCase().contains(".pdf")) {
                                                        intent.setClass(activity, PdfDocumentActivity.class);
                                                        // Strips everything from the last dot, for example
                                                        // "Guide.PDF" becomes "Guide"; a dot is always
                                                        // present here because the name contains ".pdf".
                                                        String fileName = name.substring(0, name.lastIndexOf("."));
                                                        intent.putExtra("filename", fileName);
                                                        intent.putExtra("isOffline", false);
                                                        intent.putExtra("url", fileList.getDownloadUrl());
                                                        startActivity(intent);
                                                    } else {
                                                        intent.setClass(activity, CoursewareActivity.class);
                                                        intent.putExtra("url", fileList.getPlayer());
                                                        intent.putExtra("title", name);
                                                        startActivity(intent);
                                                    }
                                                }
                                            }
                                        });
                                        ll_file_list.addView(viewFile);
                                    }
                                    // Shown only when at least one file row was built; a null or
                                    // empty list hides the container.
                                    ll_file_list.setVisibility(View.VISIBLE);
                                } else {
                                    ll_file_list.setVisibility(View.GONE);
                                }
                                // Builds the questionnaire rows the same way; each opens
                                // SurveryBeforeActivity with its name and researchId, again only
                                // in state 3.
                                if (bean.getResearchList() != null && bean.getResearchList().size() > 0) {
                                    ll_research_list.removeAllViews();
                                    for (int i = 0; i < bean.getResearchList().size(); i++) {

                                        View viewFile = LayoutInflater.from(activity).inflate(R.layout.view_thematic_file, null);
                                        TextView tv_name = (TextView) viewFile.findViewById(R.id.tv_name);
                                        TextView tv_goto = (TextView) viewFile.findViewById(R.id.tv_goto);
                                        final ThematicDetailBean.ResearchList fileList = bean.getResearchList().get(i);
                                        tv_name.setText(fileList.getQuestionnairesName());
                                        tv_goto.setText("进入评估");
                                        tv_goto.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (applyStatus == 3) {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("title", fileList.getQuestionnairesName());
                                                    intent.putExtra("researchId", fileList.getResearchId());
                                                    intent.setClass(activity, SurveryBeforeActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        ll_research_list.addView(viewFile);
                                        // Set on each pass of the loop, so the container is
                                        // visible once any row has been added.
                                        ll_research_list.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ll_research_list.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A result other than 1 shows the server message and leaves the screen
                            // as the previous load left it.
                            Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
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
            new FerrisAsyncTask(requestVo).startTask();
        }
    }


    /**
     * Enrolment state read by the click handlers. getData writes it with the server codes 0 to 3,
     * and getApply overwrites it after a sign-up or cancel.
     */
    private int applyStatus;

    /**
     * 报名，取消报名
     *
     * @param status 操作类型：1表示报名，其他表示取消报名
     */
    public void getApply(final int status) {
        // As in getData, the dialog is shown before the trainId check, and each answered path
        // dismisses it.
        showLoadingDialog();
        if (trainId != 0) {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("trainId", String.valueOf(trainId));
            // The caller's operation type is sent unchanged as text alongside trainId.
            params.put("status", String.valueOf(status));
            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainApply, params, new FerrisTaskListener() {
                @Override
                public void updata(Object object) {
                    try {
                        // getInt and getString throw JSONException when a key is missing, which
                        // the catch below absorbs.
                        JSONObject jsonObject = new JSONObject(object.toString());
                        int result = jsonObject.getInt("result");
                        String msg = jsonObject.getString("msg");
                        if (result == 1) {
                            // status is read only when result is 1, so a failed reply needs no
                            // status key.
                            int jsonStatus = jsonObject.getInt("status");

                            // A successful sign-up sets applyStatus to 0 and a failed one sets 1.
                            // A successful cancel sets 1 and a failed one sets 0. Both successful
                            // cases close the screen with finish.
                            if (status == 1) {//报名
                                if (jsonStatus == 1) {
                                    Toast.makeText(activity, R.string.register_success_theme, Toast.LENGTH_SHORT).show();
                                    applyStatus = 0;

                                    finish();
                                } else {
                                    Toast.makeText(activity, R.string.register_falied_theme, Toast.LENGTH_SHORT).show();
                                    applyStatus = 1;

                                }
                            } else {
                                if (jsonStatus == 1) {
                                    Toast.makeText(activity, R.string.cancel_register_success_theme, Toast.LENGTH_SHORT).show();
                                    applyStatus = 1;

                                    finish();
                                } else {
                                    Toast.makeText(activity, R.string.cancel_register_failed_theme, Toast.LENGTH_SHORT).show();
                                    applyStatus = 0;

                                }
                            }
                            // The label follows the value just stored: 0 gives the cancel label
                            // and any other value gives the sign-up label.
                            if (applyStatus == 0) {
                                btn_signUp.setText(R.string.cancel_signout);
                            } else {
                                btn_signUp.setText(activity.getResources().getString(R.string.thematic_want_signup));
                            }
                        } else {
                            // A result other than 1 only shows the server message; applyStatus and
                            // the button stay as they were.
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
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
            new FerrisAsyncTask(requestVo).startTask();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
