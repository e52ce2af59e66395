/*
 * Shows a paged list of courses from RequestUrl.homeCourseList, titled according to the "type"
 * intent extra. initData creates an adapter over the shared data list and requests the first page.
 * The pull listener either resets to page 1 and clears the list, or advances pageIndex and
 * requests the next page. When a response arrives, getData appends the parsed rows, turns off
 * load-more once a page comes back short, and ends the pull indicator. If the request fails,
 * pageIndex steps back so the same page is asked for again.
 */
package com.pelnevo.ccfa.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeTabActivity extends TemplateActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.list)
    PullLoadMoreRecyclerView course_list;

    private TemplateAdapter<Map<String, Object>> adapter;
    /**
     * The page index starts at 1. onLoadMore raises it, onRefresh resets it, and postError lowers
     * it again.
     */
    private int pageIndex = 1;
    /**
     * The same value is sent as the request size and used to spot the last page: a reply with
     * fewer rows than this means nothing is left to load.
     */
    private int pageSize = 10;
    /**
     * This list backs the adapter. getData appends to it, onRefresh clears it, and the adapter
     * must be notified after each change.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    private int type = 1;


    @Override
    protected int centerLayoutId() {
        return R.layout.activity_home_tab;
    }

    @Override
    protected void initCenter(Bundle arg0) {
        initPullLoadMoreRecyclerView(course_list);
        course_list.setHasMore(true);//上拉是否可用
        // Type defaults to 1 when the extra is absent. Values 1 to 4 pick the toolbar title, and
        // any other value skips initToolBar entirely.
        type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 1:
                initToolBar(R.string.home_txt1);
                break;
            case 2:
                initToolBar(R.string.home_txt2);
                break;
            case 3:
                initToolBar(R.string.home_txt3);
                break;
            case 4:
                initToolBar(R.string.home_txt4);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        // Each row shows the keys getData() puts into its map.
        adapter = new TemplateAdapter<Map<String, Object>>(activity, R.layout.item_course, data) {
            @Override
            public void doBindViewHolder(TemplateViewHolder holder, int position) {
                Map<String, Object> row = dataList.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txt_title)).setText(row.get("title") + "");
                ((TextView) holder.itemView.findViewById(R.id.txt_info)).setText(row.get("info") + "");
                ((TextView) holder.itemView.findViewById(R.id.txt_start_number)).setText(row.get("stars") + "");
                ((TextView) holder.itemView.findViewById(R.id.txt_learning)).setText(row.get("learning") + "");
                ((TextView) holder.itemView.findViewById(R.id.txt_time)).setText(row.get("time") + "");
                // The image URL is MyConfig.photoUrl joined with the row's imgUrl. course_default
                // is shown until the image loads.
                Glide.with(context).load(MyConfig.photoUrl + row.get("imgUrl")).placeholder(R.mipmap.course_default).into((ImageView) holder.itemView.findViewById(R.id.img));
            }
        };
        course_list.setAdapter(adapter);
        getData();
    }

    @Override
    protected void initAction() {
        course_list.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting the index and clearing before the fetch stops page 1 from being
                // appended after the old rows. The notify empties the screen at once, because the
                // list was cleared outside the adapter.
                pageIndex = 1;
                data.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onLoadMore() {
                // The index is raised before the request, and postError lowers it if that request
                // fails.
                pageIndex++;
                getData();
            }
        });
    }

    private void getData(){
        Map<String, String> params = new HashMap<String, String>();
        // The request always sends trainingId "0". The numbers are sent as their string forms, for
        // example pageIndex 2 becomes "2".
        params.put("trainingId", "0");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.homeCourseList, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // Any result other than 1 leaves the list unchanged; the pull ends either way.
                    if (obj.getInt("result") == 1) {
                        JSONArray dataList = obj.getJSONArray("dataList");
                        // With pageSize 10, a page of 7 rows turns load-more off. A full page of
                        // 10 leaves it on, so the next pull may return 0 rows and only then turn
                        // it off.
                        if (dataList.length() < pageSize) {
                            course_list.setHasMore(false);
                        }
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject bean = dataList.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            // If a field such as courseId is missing, the JSONException ends the
                            // loop. Rows already added stay in data, but the notify below is
                            // skipped, so they appear only after a later refresh.
                            map.put("id", bean.getInt("courseId"));
                            map.put("title", bean.getString("courseName"));
                            map.put("imgUrl", bean.getString("frontImg"));
                            map.put("info", "测试信息");
                            map.put("stars", 4.5);
                            map.put("learning", 20);
                            map.put("time", "2016-9-28");
                            map.put("learnStatus", bean.getInt("learnStatus"));
                            data.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after a success, a non-1 result, or a parse failure, so the spinner
                // always stops.
                course_list.setPullLoadMoreCompleted();
            }

            @Override
            public void postError() {
                // Say a load-more from page 2 to page 3 fails: the index goes back to 2, and the
                // next pull asks for page 3 again. A failure on page 1 leaves the index at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                course_list.setPullLoadMoreCompleted();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

}
