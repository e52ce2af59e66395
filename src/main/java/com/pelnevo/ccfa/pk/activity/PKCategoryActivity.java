/*
 * Runs the category choice and opponent matching for a duel, or resumes one already started.
 * initData picks the path: with a "pkId" extra it goes straight to getPkPaper, otherwise
 * getCategory fills the grid. A tap checks one category, and the match button runs joinPk, then
 * matchRandom, which repeats through the Handler until a partner is found, then getPkPaper, which
 * opens PKMatchActivity and closes this screen. isMatching and the button's enabled state are
 * shared by these steps: joinPk sets them, stopMatching resets them on any failure, and onDestroy
 * clears the flag and pending polls.
 */
package com.pelnevo.ccfa.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.pk.bean.PKCateBean;
import com.pelnevo.ccfa.pk.bean.PKCategoryBean;
import com.pelnevo.ccfa.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * PK -- 选择PK分类并匹配对手。
 * 从未完成的PK进入时（extras pkId、current、partner）直接取试卷继续；否则列出分类，选中一个后参与PK、
 * 等待随机匹配，匹配成功后取试卷并进入PKMatchActivity。
 */
public class PKCategoryActivity extends TemplateActivity {
    /**
     * Filled by PKCategoryActivity_ViewBinding, together with btnMatch.
     */
    @BindView(R.id.gv_category)
    GridView gvCategory;
    @BindView(R.id.btn_match)
    Button btnMatch;

    /**
     * 匹配轮询间隔（毫秒）
     */
    private static final long MATCH_INTERVAL = 2000L;

    /**
     * Shared by reference with CateAdapter, so it is always changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<PKCateBean> cateList = new ArrayList<>();
    private CateAdapter cateAdapter;
    /**
     * Category of the previous duel (extra "sortId" from PKResultActivity); it starts selected.
     */
    private int sortId;
    /**
     * Set from the resume extra or from the joinPk reply, and read by both matchRandom and
     * getPkPaper.
     */
    private String pkId;
    /**
     * True from joinPk until stopMatching or onDestroy; matchRandom checks it before every poll,
     * so clearing it ends the polling loop.
     */
    private boolean isMatching = false;
    /**
     * Carries the delayed polls so onDestroy can drop them all in one call.
     */
    private Handler handler = new Handler();

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_pk_category;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.pk_info_category);
    }

    @Override
    protected void initData() {
        // The adapter is attached before either branch, so the grid has an adapter even on the
        // resume path, where no categories are fetched.
        cateAdapter = new CateAdapter(activity, cateList);
        gvCategory.setAdapter(cateAdapter);
        Intent intent = getIntent();
        String unfinishedPkId = intent.getStringExtra("pkId");
        if (!TextUtils.isEmpty(unfinishedPkId)) {
            //继续未完成的PK
            pkId = unfinishedPkId;
            // The resume path skips category loading and matching; the two user strings are
            // forwarded to the next screen unchanged.
            getPkPaper(intent.getStringExtra("current"), intent.getStringExtra("partner"));
        } else {
            // A missing extra gives 0, so a category is preselected only if one has id 0.
            sortId = intent.getIntExtra("sortId", 0);
            getCategory();
        }
    }

    @Override
    protected void initAction() {
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One category at a time: the tapped one becomes the only checked one.
                for (int i = 0; i < cateList.size(); i++) {
                    // Example: tapping position 2 in a list of four sets index 2 to true and
                    // indexes 0, 1 and 3 to false.
                    cateList.get(i).setChecked(i == position);
                }
                cateAdapter.notifyDataSetChanged();
            }
        });
        btnMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans every entry; with more than one checked, the last one wins.
                PKCateBean selected = null;
                for (PKCateBean cateBean : cateList) {
                    if (cateBean.isChecked()) {
                        selected = cateBean;
                    }
                }
                if (selected == null) {
                    SystemUtil.showToastShort(activity, getResources().getString(R.string.pk_info_select_category));
                } else if (!isMatching) {
                    joinPk(selected.getCateId());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a running match poll, so no request is sent for a closed screen.
        isMatching = false;
        // A null token removes every pending callback, including a queued matchRandom rerun.
        handler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * 获取PK分类
     */
    private void getCategory() {
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PKcategory, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    Log.e("PK分类：PKcategory", object.toString());
                    PKCategoryBean categoryBean = new Gson().fromJson(object.toString(), new TypeToken<PKCategoryBean>() {
                    }.getType());
                    // On a non-1 result the current list is left untouched and only the server
                    // text is shown.
                    if (categoryBean.getResult() == 1) {
                        // Cleared only on success, so a failed reload keeps the categories already
                        // shown.
                        cateList.clear();
                        if (categoryBean.getDataList() != null) {
                            for (PKCategoryBean.DataListBean dataListBean : categoryBean.getDataList()) {
                                PKCateBean cateBean = new PKCateBean(dataListBean.getCateName(), dataListBean.getCateId());
                                // Example: with sortId 3, the category whose id is 3 starts
                                // highlighted and the others do not.
                                cateBean.setChecked(dataListBean.getCateId() == sortId);
                                cateList.add(cateBean);
                            }
                        }
                        cateAdapter.notifyDataSetChanged();
                    } else {
                        SystemUtil.showToastShort(activity, categoryBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * 参与所选分类的PK，得到本次PK的pkId后等待匹配
     */
    private void joinPk(int cateId) {
        // The flag and the disabled button are set before the request goes out, so a second tap
        // before the reply cannot join twice.
        isMatching = true;
        btnMatch.setEnabled(false);
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("cateId", String.valueOf(cateId));
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PKjoinpk, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    Log.e("参与PK：PKjoinpk", object.toString());
                    JSONObject obj = new JSONObject(object.toString());
                    if (obj.getInt("result") == 1) {
                        // getString throws if "pkId" is missing; the catch then calls
                        // stopMatching, and no poll starts.
                        pkId = obj.getString("pkId");
                        matchRandom();
                    } else {
                        SystemUtil.showToastShort(activity, obj.optString("msg"));
                        stopMatching();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopMatching();
                }
            }

            @Override
            public void postError() {
                stopMatching();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * 随机匹配对手：isMatch为1时得到双方数据并取试卷，为0时隔MATCH_INTERVAL再问
     */
    private void matchRandom() {
        // A poll queued before stopMatching or onDestroy returns here without sending anything.
        if (!isMatching) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.PKmatchRandom, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    Log.e("随机匹配：PKmatchRandom", object.toString());
                    JSONObject obj = new JSONObject(object.toString());
                    if (obj.getInt("result") != 1) {
                        SystemUtil.showToastShort(activity, obj.optString("msg"));
                        stopMatching();
                    } else if (obj.optInt("isMatch") == 1) {
                        // isMatching stays true here, so the button stays disabled while the paper
                        // loads.
                        getPkPaper(obj.getString("current"), obj.getString("partner"));
                    } else {
                        // The next poll is queued only after this reply arrives, so the gap is
                        // measured from the reply: a reply at 5.0 s queues the next request at 7.0
                        // s, and slow replies stretch the cycle.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                matchRandom();
                            }
                        }, MATCH_INTERVAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopMatching();
                }
            }

            @Override
            public void postError() {
                stopMatching();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * 获取本次PK的试卷，然后进入匹配结果界面
     */
    private void getPkPaper(final String current, final String partner) {
        // Needed on the resume path, where joinPk never showed the dialog.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("pkId", pkId);
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.getPkPaper, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    Log.e("PK试卷：getPkPaper", object.toString());
                    JSONObject obj = new JSONObject(object.toString());
                    if (obj.getInt("result") == 1) {
                        // Only the success branch closes the dialog here; every other outcome goes
                        // through stopMatching.
                        dismissLoadingDialog();
                        Intent intent = new Intent(activity, PKMatchActivity.class);
                        intent.putExtra("current", current);
                        intent.putExtra("partner", partner);
                        // The question list is passed on as its raw JSON text.
                        intent.putExtra("questionList", obj.getString("questionList"));
                        startActivity(intent);
                        // Closing this screen means going back from the match screen does not
                        // return to category choice.
                        finish();
                    } else {
                        SystemUtil.showToastShort(activity, obj.optString("msg"));
                        stopMatching();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopMatching();
                }
            }

            @Override
            public void postError() {
                stopMatching();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * Called from every failure branch of the join, match and paper requests, and resets all three
     * pieces of matching state together.
     */
    private void stopMatching() {
        isMatching = false;
        btnMatch.setEnabled(true);
        dismissLoadingDialog();
    }

    /**
     * 分类列表：选中的分类高亮
     */
    static class CateAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * The activity's cateList itself, so changes there show after notifyDataSetChanged.
         */
        private List<PKCateBean> list;

        CateAdapter(Context context, List<PKCateBean> list) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public PKCateBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows skip inflation; only the text and background below are rebound.
                convertView = mInflater.inflate(R.layout.item_pk_category, null);
            }
            TextView cateName = (TextView) convertView.findViewById(R.id.tv_cate_name);
            cateName.setText(getItem(position).getName());
            // Both states are set on every bind because rows are recycled.
            if (getItem(position).isChecked()) {
                // Highlight for the checked category; unchecked rows get a transparent background
                // in the else branch.
                cateName.setBackgroundColor(parent.getContext().getResources().getColor(R.color.appColorPrimary));
            } else {
                cateName.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }
    }
}
