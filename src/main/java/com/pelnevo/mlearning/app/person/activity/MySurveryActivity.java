/*
 * Shows the user's survey list, filtered by five radio-button tabs, with pull-to-refresh and
 * ten-row pages loaded as the list is scrolled down to its footer. Every load goes through
 * getSurvery, which posts a form to GetSurveyList and passes the reply to the shared
 * handlerthread. That handler either replaces the rows on a reload or appends to them, then
 * updates the footer and the adapter. Tab listeners set surveryType and status before reloading,
 * while scrolling, footer taps and failed or empty replies move pageIndex up and down. Tapping a
 * row opens the survey's result or detail screen, or first a dimming popup for surveys that have
 * not started.
 */
package com.pelnevo.mlearning.app.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.MyConfig;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.exam.UnstartSurveryPopWindow;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.person.adapter.MySurveryAdapter;
import com.pelnevo.mlearning.app.person.bean.MySurveryModel;
import com.pelnevo.mlearning.app.person.bean.SurveryObject;
import com.pelnevo.mlearning.app.survey.activity.SurveyDetail;
import com.pelnevo.mlearning.app.survey.activity.SurveyResulte;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class MySurveryActivity extends Activity {
    /**
     * Built lazily by getFooterView; the same view serves as the loading row, the no-more-data
     * label and the empty-state marker.
     */
    private LoadMore footer;
    private TextView title;
    private ImageView back;
    private String uid;
    private RadioButton btn_all_survery, btn_havedo_survery, btn_undo_survery, btn_unstart_survery, btn_overtime_survery;
    private PulltoRefresh my_survery_pull_to_refresh;
    private ListView my_survery_list;
    /**
     * One-based number of the last requested page; it rises before an append request and is
     * stepped back when that request fails or comes back empty.
     */
    private int pageIndex = 1;
    private Context context = this;
    /**
     * Rows by list position; a reload swaps in the reply's own list object rather than copying
     * into this one.
     */
    private List<MySurveryModel> mySurveryModels = new ArrayList<MySurveryModel>();
    private MySurveryAdapter mySurveryAdapter;

    /**
     * Sent as the complete form field; values 0 to 4 match the all, havedo, undo, unstart and
     * overtime buttons in that order.
     */
    private int surveryType = 0;
    /**
     * Sent as the status form field; only the undo tab changes it.
     */
    private int status = -1;
    /**
     * Raised on each reload; a reply whose captured value differs is dropped, so a slow reply
     * cannot overwrite the rows of a newer reload.
     */
    private int loadGeneration = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_survery);
        // Falls back to an empty uid, which is then sent as it is.
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        initView();
        initListener();
        // onResume runs right after onCreate, so the first launch sends two reloads; only the
        // second one's reply matches loadGeneration.
        refreshData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the survey detail or result screen resumes this activity, so the list
        // reloads from page one.
        refreshData();
    }
    private void refreshData(){
        // Each reply branch in handlerthread turns this indicator off with setRefreshing(false).
        my_survery_pull_to_refresh.autoRefresh();
        pageIndex = 1;
        // Hides any leftover empty or no-more-data footer before the new first page arrives.
        getFooterView().setVisibility(View.GONE);
        // request type 2: reload from the first page
        getSurvery(pageIndex,2,surveryType);
    }

    /**
     * One instance is shared by initView, the scroll and click listeners and the handler, and it
     * is the view attached as the list footer.
     */
    public LoadMore getFooterView() {
        if (footer == null) {
            footer = new LoadMore(context);
        }
        return footer;
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        title.setText(R.string.my_asktion);
        btn_all_survery = (RadioButton) findViewById(R.id.btn_all_survery);
        btn_havedo_survery = (RadioButton) findViewById(R.id.btn_havedo_survery);
        btn_undo_survery = (RadioButton) findViewById(R.id.btn_undo_survery);
        btn_unstart_survery  = (RadioButton) findViewById(R.id.btn_unstart_survery);
        btn_overtime_survery  = (RadioButton) findViewById(R.id.btn_overtime_survery);
        my_survery_pull_to_refresh = (PulltoRefresh) findViewById(R.id.my_survery_pull_to_refresh);
        my_survery_list = (ListView) findViewById(R.id.my_survery_list);
        // The footer sits at list position equal to the row count, which the item click handler
        // relies on.
        my_survery_list.addFooterView(getFooterView());
        getFooterView().setVisibility(View.GONE);
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        btn_all_survery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires when a button is unchecked; acting only on isChecked
                // keeps a tab switch to one reload.
                if (isChecked) {
                    surveryType = 0;
                    status = -1;
                    refreshData();
                }
            }
        });
        btn_havedo_survery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    surveryType = 1;
                    status = -1;
                    refreshData();
                }
            }
        });
        btn_undo_survery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    surveryType = 2;
                    status = 0;
                    refreshData();
                }
            }
        });


        btn_unstart_survery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    surveryType = 3;
                    status = -1;
                    refreshData();
                }
            }
        });
        btn_overtime_survery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    surveryType = 4;
                    status = -1;
                    refreshData();
                }
            }
        });

        my_survery_pull_to_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike refreshData, this leaves the footer as it is.
                pageIndex = 1;
                getSurvery(pageIndex,2,surveryType);
            }
        });
        my_survery_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires once scrolling stops with the footer
                // in view: 10 rows plus the footer give count 11 and last position 10.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getFooterView().setVisibility(View.VISIBLE);
                    getFooterView().setProgressVisibility(View.VISIBLE);
                    getFooterView().setTexts(R.string.load_more);
                    // Raised before the request goes out; the handler steps it back if the page
                    // fails or comes back empty.
                    pageIndex++;
                    // request type 1: append the next page
                    getSurvery(pageIndex, 1,surveryType);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        my_survery_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A position at or past the row count is the footer row.
                if (position < mySurveryModels.size()) {
                    if(surveryType == 0){
                        // This local hides the status field, which stays untouched. On the all
                        // tab, a user status of 0 gets the not-started popup.
                        int status = mySurveryModels.get(position).getSurveyUserStatus();
                        if(status == 0){
                            showGoInUnstartExam(mySurveryModels.get(position),position);
                        }else{
                            intoSurvey(position);
                        }
                    }else if(surveryType == 3){
                        // On the unstart tab, every row shows the popup first.
                        showGoInUnstartExam(mySurveryModels.get(position),position);
                    }else{
                        intoSurvey(position);
                    }
                } else {
                    // Tapping the footer with no rows shows the empty marker again; otherwise it
                    // loads the next page, as reaching the bottom does.
                    if (mySurveryModels.size() == 0) {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.GONE);
                        getFooterView().setNoData(View.VISIBLE);
                        getFooterView().setTexts("");
                    } else {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.VISIBLE);
                        getFooterView().setTexts(R.string.load_more);
                        pageIndex++;
                        getSurvery(pageIndex, 1,surveryType);
                    }
                }
            }
        });
    }
    /**
     * Sends one page request of ten items. Each request gets its own handler that hands its type to
     * the shared handler so the reply knows whether to replace or append: 2 reloads, 1 appends.
     * Replies from before the latest reload are ignored. The status field
     * is sent as it stands: -1 on every tab except the undone one, which uses 0.
     */
    private void getSurvery(int pageIndex,final int type,int examType) {
        // Set again by the per-request handler just before it delegates, because a later request
        // may have changed it meanwhile.
        handlerthread.setType(type);
        if (type == 2) {
            // Append requests keep the current generation, so their replies count only until the
            // next reload.
            loadGeneration++;
        }
        final int generation = loadGeneration;
        InternetHandler handler = new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Example: reload A captures 3, then a tab switch sends reload B with 4; when A's
                // reply arrives, 3 differs from 4 and it is dropped.
                if (generation != loadGeneration) {
                    return;
                }
                handlerthread.setType(type);
                handlerthread.handleMessage(msg);
            }
        };
        // Logs the uid at error level on every request.
        Log.e("@@@","uid:"+uid);
        // Page size is fixed at ten and title is always empty.
        FormBody.Builder body=new FormBody.Builder().
                add("uid", uid).
                add("pageIndex",""+pageIndex).
                add("pageSize","10").
                add("title","").
                add("complete",""+examType).
                add("status",""+status);
        InternetUtils.getMySurverys("GetSurveyList", handler, body);
    }
    /**
     * One handler serves every request and reads back the type of the reply being handled. what 0 is a
     * failed request and what 1 carries a SurveryObject.
     */
    InternetHandler handlerthread = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (getType() == 1) {
                        // Undoes the increment made before the failed append: on page 3, scrolling
                        // set 4, and the failure sets it back to 3 so the next try asks for page 4
                        // again.
                        pageIndex--;
                    }
                    my_survery_pull_to_refresh.setRefreshing(false);
                    // With no rows the footer becomes the empty marker; otherwise only the marker
                    // is hidden and the footer keeps its visibility.
                    if (mySurveryModels.size() == 0) {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.GONE);
                        getFooterView().setNoData(View.VISIBLE);
                        getFooterView().setTexts("");
                    } else {
                        getFooterView().setNoData(View.GONE);
                    }
                    break;
                case 1:
                    SurveryObject object = (SurveryObject)msg.obj;
                    if (getType() == 2) {
                        // Empties the previous list object, which the adapter was given when it
                        // was built, before the field points at the reply's list.
                        mySurveryModels.removeAll(mySurveryModels);
                        if (object.getDataList() == null || object.getDataList().isEmpty()) {
                            getFooterView().setVisibility(View.VISIBLE);
                            getFooterView().setProgressVisibility(View.GONE);
                            getFooterView().setNoData(View.VISIBLE);
                            getFooterView().setTexts("");
                        }
                        // A null data list becomes an empty list so later size() and addAll calls
                        // have a list to work on.
                        mySurveryModels = object.getDataList() != null ? object.getDataList() : new ArrayList<MySurveryModel>();
                    } else {
                        if (object.getDataList() == null || object.getDataList().isEmpty()) {
                            if (mySurveryModels.size() == 0) {
                                getFooterView().setVisibility(View.VISIBLE);
                                getFooterView().setProgressVisibility(View.GONE);
                                getFooterView().setNoData(View.VISIBLE);
                                getFooterView().setTexts("");
                            } else {
                                // Rows exist but the page was empty: the footer shows the
                                // no-more-data text, and pageIndex steps back so the next scroll
                                // asks for that page again.
                                getFooterView().setProgressVisibility(View.GONE);
                                getFooterView().setTexts(R.string.no_more_data);
                                getFooterView().setNoData(View.GONE);
                                pageIndex--;
                            }
                        } else {
                            mySurveryModels.addAll(object.getDataList());
                            // Hidden until the next scroll to the bottom shows it again.
                            getFooterView().setVisibility(View.GONE);
                            getFooterView().setTexts(R.string.load_more);
                        }
                    }
                    // The adapter is made on the first successful reply; later replies hand it the
                    // current list, which after a reload is a different object.
                    if (mySurveryAdapter == null) {
                        mySurveryAdapter = new MySurveryAdapter(context, mySurveryModels,true);
                        my_survery_list.setAdapter(mySurveryAdapter);
                    } else {
                        mySurveryAdapter.updateComment(mySurveryModels);
                        mySurveryAdapter.notifyDataSetChanged();
                    }
                    my_survery_pull_to_refresh.setRefreshing(false);
                    break;
            }
        }
    };
    /**
     * Kept in a field so the popup's own callbacks can dismiss it.
     */
    private UnstartSurveryPopWindow surveryUnstartPopWindow;

    /**
     * 打开问卷详情或结果
     */
    private void intoSurvey(int pos){
        Intent intent;
        // An isCompleted value of 1 opens the results screen; any other value opens the detail
        // screen.
        if (mySurveryModels.get(pos).getIsCompleted() == 1) {
            intent = new Intent(MySurveryActivity.this, SurveyResulte.class);
        } else {
            intent = new Intent(MySurveryActivity.this, SurveyDetail.class);
        }
        // The survey id goes across as a string extra.
        intent.putExtra("surveryId", "" + mySurveryModels.get(pos).getSurveyID());
        intent.putExtra("title", mySurveryModels.get(pos).getSurveyTitle());
        startActivityForResult(intent, MyConfig.surveryCode);
    }
    /**
     * 弹出未开始问卷的提示窗
     */
    private void showGoInUnstartExam(final MySurveryModel mySurveryModel,final int position) {
        // A new popup is built on each call; go only closes it, while gotoExam closes it and then
        // opens the survey at the same position.
        surveryUnstartPopWindow = new UnstartSurveryPopWindow(context, mySurveryModel, new UnstartSurveryPopWindow.ExamBackI() {
            @Override
            public void go() {
                surveryUnstartPopWindow.dismiss();
            }
            @Override
            public void gotoExam() {
                surveryUnstartPopWindow.dismiss();
                intoSurvey(position);
            }
        });
        surveryUnstartPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored at the bottom centre of the my_survery_ll view.
        surveryUnstartPopWindow.showAtLocation((View) findViewById(R.id.my_survery_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims this window while the popup shows; the dismiss listener restores full opacity, and
        // it also runs when a callback calls dismiss.
        backgroundAlpha(0.5f);
        surveryUnstartPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }
    /**
     * 窗体透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // alpha is the opacity of the whole window, from 0 for fully transparent to 1 for opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
