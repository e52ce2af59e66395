/*
 * Fragment that fetches one training's sign-up details and fills its views. The training id comes
 * from the "trainingId" argument read in initCenter or from setId, and both initData and setId
 * call getData. getData sends trainingApplyDetail on an async task and, on result 1, parses the
 * reply with Gson, fills the text views, renders the notice in a WebView and the content as rich
 * text, and shows or hides the attachment and course lists. The refusal reason is kept for
 * getReason, and the parsed bean goes to the listener from setOnDataLoadLitener, which must be set
 * before the reply arrives.
 */
package com.pelnevo.ccfa.train.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.component.ExpandListView;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.TrainAttachmentAdapter;
import com.pelnevo.ccfa.train.bean.TrainApplyBean;
import com.pelnevo.ccfa.train.bean.courseOnlineList;
import com.pelnevo.ccfa.util.DateUtil;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-up information of one training, shown above the apply button of TrainApplyActivity (the
 * host finds it in its layout by id and hands it the training id through setId). Loads
 * trainingApplyDetail and fills the dates, sponsors, notice, content, attachments and recommended
 * courses; keeps the refusal reason for the host.
 */
public class FragmentTrainApplyInfo extends TemplateFragment {

    @BindView(R.id.tv_pxrr)
    TextView tvPxrr;
    @BindView(R.id.tv_cbjgzr)
    TextView tvCbjgzr;
    @BindView(R.id.tv_zbbmzr)
    TextView tvZbbmzr;
    @BindView(R.id.tv_lxfs1)
    TextView tvLxfs1;
    @BindView(R.id.tv_lxfs2)
    TextView tvLxfs2;
    @BindView(R.id.tv_bdsj)
    TextView tvBdsj;
    @BindView(R.id.tv_pxgg)
    WebView tvPxgg;
    @BindView(R.id.train_fj_listview)
    ExpandListView train_fj_listview;
    @BindView(R.id.ly_fj)
    LinearLayout lyFj;
    @BindView(R.id.tv_pxsj)
    TextView tvPxsj;
    @BindView(R.id.train_kc_listview)
    ExpandListView train_kc_listview;
    @BindView(R.id.tv_pxmc)
    TextView tv_pxmc;
    @BindView(R.id.ll_kc)
    LinearLayout ll_kc;

    /**
     * Optional; while it is null a successful load simply skips the callback.
     */
    protected OnDataLoadLitener onDataLoadLitener;
    /**
     * Zero until it is set from the arguments or by setId, and getData sends nothing while it
     * stays zero.
     */
    private int trainingId;
    /**
     * Overwritten only on a successful load, so it keeps its last value when a request fails or
     * returns another result.
     */
    private String reason;

    public void setOnDataLoadLitener(OnDataLoadLitener onDataLoadLitener) {
        this.onDataLoadLitener = onDataLoadLitener;
    }

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_pxxx;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the id keeps its current value, which is zero unless setId has already
        // run.
        if (getArguments() != null) {
            trainingId = getArguments().getInt("trainingId");
        }
    }

    @Override
    protected void initData() {
        // Declared in the host's layout, the fragment has no arguments; it waits for setId.
        getData();
    }

    @Override
    protected void initAction() {

    }

    /**
     * Sets the training to show and loads it. isCenter tells that the host is the training
     * centre's apply screen; the sign-up page records no visit, so it changes nothing here.
     */
    public void setId(int trainingId, boolean isCenter) {
        this.trainingId = trainingId;
        // Each call starts a fresh request and nothing cancels one already running, so replies
        // fill the same views in the order they arrive.
        getData();
    }

    /**
     * Refusal reason of the last loaded application, or null before the data is loaded.
     */
    public String getReason() {
        return reason;
    }

    /**
     * Rewrites every "/server/static/" path to MyConfig.photoUrl so relative resources load from
     * that base.
     */
    private String strReplace(String c) {
        // c must not be null; the only caller checks that first. The check uses the path without
        // its trailing slash, so text holding only "/server/static" passes the check but is left
        // unchanged by replaceAll. photoUrl is a regex replacement string, so a $ or backslash in
        // it is read as a group reference or escape.
        String con = c;
        if (c.indexOf("/server/static") != -1) {
            con = c.replaceAll("/server/static/", MyConfig.photoUrl);
        }
        return con;
    }

    private void showData(String c, WebView wh) {
        String con = strReplace(c);
        // Turns HTML-escaped markup back into markup. &amp; is decoded first so doubly escaped
        // text also resolves: "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;" and then "<b>". The last
        // step turns every double quote into a single quote, so class="x" becomes class='x'.
        con = con.replaceAll("\\&amp;", "&")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&#39;", "\'")
                .replaceAll("&quot;", "\"")
                .replaceAll("&amp;", "&")
                .replaceAll("\\\"", "'");

        // Wraps the fragment in a full page that declares UTF-8, matching the encoding passed to
        // loadDataWithBaseURL.
        StringBuffer sb = new StringBuffer();
        sb.append("<html><head>");
        sb.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>");
        sb.append("<title>web</title></head><body>");
        sb.append(con);
        sb.append("</body></html>");
        wh.loadDataWithBaseURL("", sb.toString(), "text/html", "utf-8", null);
    }

    public void getData() {
        // 0 means no training is chosen yet, so no request is sent.
        if (trainingId == 0) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("trainingId", String.valueOf(trainingId));
        // updata receives the raw reply. postError is empty, so a failed request leaves every view
        // and the reason as they were.
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingApplyDetail, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                // Any exception while parsing or filling, such as a reply that is not valid JSON
                // or a null field, is caught and printed, and the screen keeps what it already
                // showed.
                try {
                    TrainApplyBean applyInfo = new Gson().fromJson(object.toString(), TrainApplyBean.class);
                    // Any other result code leaves the views, the reason and the listener
                    // untouched.
                    if (applyInfo.getResult() == 1) {
                        reason = applyInfo.getRefuseReason();

                        // Both ends are formatted with the same pattern and joined by a hyphen, so
                        // the line reads yyyy-MM-dd-yyyy-MM-dd.
                        String startTime = DateUtil.formatGMTUnixTime(applyInfo.getStartTime(), "yyyy-MM-dd");
                        String endTime = DateUtil.formatGMTUnixTime(applyInfo.getEndTime(), "yyyy-MM-dd");
                        tvPxsj.setText(String.format("%s-%s", startTime, endTime));
                        tv_pxmc.setText(applyInfo.getTrainingTitle());

                        // Deadlines up to 143999999 (still in 1970) count as unset.
                        if (applyInfo.getRegistDeadlineTime() <= 143999999) {
                            tvBdsj.setText(R.string.unsetting);
                        } else {
                            tvBdsj.setText(DateUtil.formatGMTUnixTime(applyInfo.getRegistDeadlineTime(), "yyyy-MM-dd"));
                        }
                        tvZbbmzr.setText(applyInfo.getSponsor());
                        tvLxfs1.setText(applyInfo.getSponsorPhone());
                        // A null or empty undertaker name or phone falls back to the str_null
                        // text. Sponsor and sponsor phone get no such fallback and are set exactly
                        // as they come.
                        tvCbjgzr.setText((applyInfo.getUndertake() != null && !applyInfo.getUndertake().isEmpty()) ? applyInfo.getUndertake() : getResources().getString(R.string.str_null));
                        tvLxfs2.setText((applyInfo.getUndertakePhone() != null && !applyInfo.getUndertakePhone().isEmpty()) ? applyInfo.getUndertakePhone() : getResources().getString(R.string.str_null));

                        // A blank notice or content leaves that view showing whatever it held
                        // before, for example after a reload with a new id.
                        if (applyInfo.getAnnouncement() != null && applyInfo.getAnnouncement().length() > 0) {
                            showData(applyInfo.getAnnouncement(), tvPxgg);
                        }
                        if (applyInfo.getContent() != null && applyInfo.getContent().length() > 0) {
                            RichText.from(applyInfo.getContent()).into(tvPxrr);
                        }

                        // Attachments are opened on the PC only, as on the detail page.
                        if (applyInfo.getAttachmentList() != null && applyInfo.getAttachmentList().size() > 0) {
                            // Shown only when there is at least one attachment. Rows get a white
                            // divider, and a tap shows a toast instead of opening the file.
                            lyFj.setVisibility(View.VISIBLE);
                            train_fj_listview.setDivider(new ColorDrawable(Color.parseColor("#ffffff")));
                            train_fj_listview.setAdapter(new TrainAttachmentAdapter(applyInfo.getAttachmentList(), activity));
                            train_fj_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Toast.makeText(getActivity(), R.string.go_to_pc_learn, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            lyFj.setVisibility(View.GONE);
                        }

                        // The courses that come with the training, by name.
                        List<String> courseNames = new ArrayList<>();
                        if (applyInfo.getCourseOnlineList() != null) {
                            for (courseOnlineList course : applyInfo.getCourseOnlineList()) {
                                courseNames.add(course.getCourseName());
                            }
                        }
                        // The section and its list are toggled together; a null or empty course
                        // list hides both.
                        if (courseNames.size() > 0) {
                            ll_kc.setVisibility(View.VISIBLE);
                            train_kc_listview.setVisibility(View.VISIBLE);
                            // simple_list_item_1 shows each name on its own row, one row per
                            // course.
                            train_kc_listview.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, courseNames));
                        } else {
                            ll_kc.setVisibility(View.GONE);
                            train_kc_listview.setVisibility(View.GONE);
                        }

                        // Called last, so the host receives the bean only after every view above
                        // has been filled.
                        if (onDataLoadLitener != null) {
                            onDataLoadLitener.onDataLoad(applyInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {
            }
        });

        // startTask returns before the reply arrives, so getData itself changes no view; all
        // updates happen in updata.
        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }

    /**
     * Gets the parsed sign-up information after a successful load, e.g. so the host can show the
     * cover image.
     */
    public interface OnDataLoadLitener {
        void onDataLoad(TrainApplyBean trainApplyBean);
    }

}
