/*
 * Loads one training's details from the server and fills the detail screen with them. getData
 * posts trainingId to RequestUrl.trainingdetail through FerrisAsyncTask, and the callback parses
 * the reply with Gson into a TrainDetailBean. When its result is 1, the callback writes dates,
 * names and phones into text views, renders the announcement HTML in a WebView via showData and
 * the content through RichText, lists the attachments, and passes the bean to the registered
 * OnDataLoadLitener. saveData separately posts a page-visit record. initData runs the fetch, and
 * the visit record as well when the arguments ask for it; setId repeats the fetch for another id.
 */
package com.pelnevo.ccfa.train.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.component.ExpandListView;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.TrainAttachmentAdapter;
import com.pelnevo.ccfa.train.bean.DocumentBean;
import com.pelnevo.ccfa.train.bean.TrainDetailBean;
import com.pelnevo.ccfa.train.tool.FileTransmitter;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.SDCardUtil;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class FragmentTrainInfo extends TemplateFragment {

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
     * Optional; when it is null, a successful load fills the views without notifying anyone.
     */
    protected OnDataLoadLitener onDataLoadLitener;
    private int trainingId;

    /**
     * Read from the "saveData" argument; initData checks it to decide whether to post the visit
     * record.
     */
    private boolean isSaveData;

    public void setOnDataLoadLitener(OnDataLoadLitener onDataLoadLitener) {
        this.onDataLoadLitener = onDataLoadLitener;
    }

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_pxxx;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, trainingId stays 0, which makes getData return at once until setId
        // supplies an id.
        if(getArguments() != null) {
            trainingId = getArguments().getInt("trainingId");
            isSaveData = this.getArguments().getBoolean("saveData");
        }
    }

    @Override
    protected void initData() {
        getData();

        if(isSaveData){
            saveData();
        }

    }

    @Override
    protected void initAction() {

    }

    /**
     * Switches to another training and reloads. The flag is stored for initData, but this call
     * itself only fetches details.
     */
    public void setId(int trainingId, boolean isCenter) {
        this.isSaveData = isCenter;
        this.trainingId = trainingId;
        getData();
    }

    /**
     * Points server-relative static paths at MyConfig.photoUrl; for example,
     * "/server/static/a.png" becomes photoUrl followed by "a.png". c must not be null, since
     * indexOf is called on it, and callers check this before passing it.
     */
    private String strReplace(String c) {
        String con = c;
        if (c.indexOf("/server/static") != -1) {
            con = c.replaceAll("/server/static/", MyConfig.photoUrl);
        }
        return con;
    }

    private void showData(String c, WebView wh) {

        // Paths are rewritten before entities are unescaped. After the entity chain below, the
        // last step turns every double quote, including those decoded from &quot;, into a single
        // quote.
        String con = strReplace(c);

        // "&amp;" is replaced first so double-escaped entities such as "&amp;lt;" become "<" in
        // one pass.
        con = con.replaceAll("\\&amp;","&")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&#39;", "\'")
                .replaceAll("&quot;", "\"")
                .replaceAll("&amp;", "&")
                .replaceAll("\\\"", "'");

        Log.e("content", con);

        // Wraps the HTML fragment in a minimal page with a UTF-8 meta tag, then loads it with an
        // empty base URL.
        StringBuffer sb = new StringBuffer();
        sb.append("<html><head>");
        sb.append("<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>");
        sb.append("<title>web</title></head><body>");
        sb.append(con);
        sb.append("</body></html>");
        wh.loadDataWithBaseURL("", sb.toString(), "text/html", "utf-8", null);
    }

    public void getData() {
        // 0 is what Bundle.getInt returns for a missing key, so it is treated as no id and no
        // request is made.
        if (trainingId == 0) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("trainingId", String.valueOf(trainingId));
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingdetail, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {

                    Gson gson = new Gson();
                    Type type = new TypeToken<TrainDetailBean>() {
                    }.getType();
                    // object.toString() must be the JSON text of a TrainDetailBean. Any exception
                    // from parsing or from the view updates lands in the empty catch below, which
                    // leaves the rest of the views unchanged and the listener uncalled.
                    TrainDetailBean listInfo = gson.fromJson(object.toString(), type);

                    // Any result other than 1 is ignored the same way: nothing is shown and the
                    // listener is not called.
                    if (listInfo.getResult() == 1) {

                        String startTime = DateUtil.formatGMTUnixTime(listInfo.getStartTime(), "yyyy-MM-dd");
                        String endTime = DateUtil.formatGMTUnixTime(listInfo.getEndTime(), "yyyy-MM-dd");
                        // Both dates use yyyy-MM-dd and are joined by a hyphen, giving text of the
                        // form yyyy-MM-dd-yyyy-MM-dd.
                        String pxsj = String.format("%s-%s", startTime, endTime);
                        tvPxsj.setText(pxsj);
                        tv_pxmc.setText(listInfo.getTrainingTitle());

                        // Deadlines at or below this fixed value, and any that format into text
                        // containing "1970-", are shown as the unsetting string instead of a date.
                        if(listInfo.getRegistDeadlineTime() <= 143999999){
                            tvBdsj.setText(R.string.unsetting);
                        } else {
                            String deadline = DateUtil.formatGMTUnixTime(listInfo.getRegistDeadlineTime(), "yyyy-MM-dd");
                            if (deadline.contains("1970-")) {
                                tvBdsj.setText(R.string.unsetting);
                            } else {
                                tvBdsj.setText(deadline);
                            }
                        }
                        tvZbbmzr.setText(listInfo.getSponsor());
                        tvLxfs1.setText(listInfo.getSponsorPhone());

                        // Null or empty organiser and phone fields fall back to the str_null
                        // string rather than showing blank.
                        tvCbjgzr.setText((listInfo.getUndertake() != null && !listInfo.getUndertake().isEmpty()) ? listInfo.getUndertake() : getResources().getString(R.string.str_null));
                        tvLxfs2.setText((listInfo.getUndertakePhone() != null && !listInfo.getUndertakePhone().isEmpty()) ? listInfo.getUndertakePhone() : getResources().getString(R.string.str_null));

                        // An empty announcement or content leaves the earlier WebView or TextView
                        // contents in place, which matters when setId reloads for another
                        // training.
                        if (listInfo.getAnnouncement() != null && listInfo.getAnnouncement().length() > 0) {
                            showData(listInfo.getAnnouncement(), tvPxgg);
                        }

                        if(listInfo.getContent() != null && listInfo.getContent().length() > 0) {
                            RichText.from(listInfo.getContent()).into(tvPxrr);
                        }

                        // Tapping an attachment row only shows a toast; it does not open or
                        // download the file.
                        train_fj_listview.setDivider(new ColorDrawable(Color.parseColor("#ffffff")));
                        TrainAttachmentAdapter trainAttachmentAdapter = new TrainAttachmentAdapter(listInfo.getAttachmentList(), activity);
                        train_fj_listview.setAdapter(trainAttachmentAdapter);

                        train_fj_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Toast.makeText(getActivity(), R.string.go_to_pc_learn, Toast.LENGTH_SHORT).show();
                            }
                        });

                        // After a successful load, the course section and its list are hidden.
                        ll_kc.setVisibility(View.GONE);
                        train_kc_listview.setVisibility(View.GONE);
                        if (onDataLoadLitener != null) {
                            onDataLoadLitener.onDataLoad(listInfo);
                        }
                    }

                } catch (Exception e) {
                }

            }

            // Request failures are ignored, so the screen keeps whatever it showed before.
            @Override
            public void postError() {
            }
        });

        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }

    private boolean beginDownload;

    /**
     * Builds a clickable, underlined attachment label. A click looks for fileName under
     * SDCardUtil's external storage path and creates a FileTransmitter for a one-entry
     * DocumentBean list only if no such file exists.
     */
    private void initAttFileView(final String downloadUrl, final String fileName) {

        //初始化线性的布局视图；
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 10;
        params.topMargin = 10;
        TextView temp = new TextView(activity);
        temp.setTextSize(18);
        temp.setMovementMethod(LinkMovementMethod.getInstance());

        //设置字符显示的风格；
        temp.setText(Html.fromHtml("附件： " + "<u>" + fileName + "</u>"));
        temp.setTextColor(Color.BLUE);
        temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filepath = String.format("%s/%s", SDCardUtil.getExternalStoragePath(), fileName);
                File file = new File(filepath);
                String url = downloadUrl;
                if (!file.exists()) {
                    if (!beginDownload) {
                        beginDownload = true;
                        Vector<DocumentBean> entities = new Vector<>();
                        DocumentBean entity = new DocumentBean(fileName, null, downloadUrl, 0L);
                        entities.add(entity);
                        FileTransmitter fileTransmitter = new FileTransmitter(activity, entities, downloadUrl, true, 102400);
                        fileTransmitter.setOnDownloadFinishedListener(new FileTransmitter.OnDownloadFinishedListener() {
                            @Override
                            public void onFinished(String downloadDir) {
                            }
                        });

                    }
                    beginDownload = false;

                }
            }
        });

    }

    /**
     * Posts a visit record for the current trainingId to RequestUrl.SaveData, with fixed module,
     * page and platform fields and the detail URL as visitUrl. Unlike getData, it sends even when
     * trainingId is 0, and its reply and errors are ignored.
     */
    public void saveData() {
        //处理当前的浏览数据；
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", String.valueOf(trainingId));
        params.put("belongtoModule", "我的培训");
        params.put("pageName", "培训详情页");
        params.put("platformType", "3");
        params.put("visitUrl", RequestUrl.trainingdetail);

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.SaveData, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
            }

            @Override
            public void postError() {
            }
        });

        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }

    /**
     * Callback fired after each successful detail load (result 1), with the parsed bean.
     */
    public interface OnDataLoadLitener {
        void onDataLoad(TrainDetailBean listInfo);
    }

}
