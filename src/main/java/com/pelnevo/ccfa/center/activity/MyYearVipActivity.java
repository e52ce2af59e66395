/*
 * Shows the user's annual VIP card. Each onResume sends two requests. One fills a table with the
 * purchase history and sets the expiry line. The other fills vipCost, vipVal, timeId and isVip,
 * which the buy button passes to BuyCourseActivity. The button reads those fields when tapped, so
 * before the info reply arrives it sends their defaults: 0, 0, 0 and false. Both requests run
 * again on each resume, so the data is fetched afresh when the user comes back from buying.
 */
package com.pelnevo.ccfa.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.VipBean;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.course.activity.BuyCourseActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyYearVipActivity extends TemplateActivity {
    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.table)
    TableLayout table;
    @BindView(R.id.vipdate)
    TextView vipdate;
    @BindView(R.id.buyVip)
    TextView buyVip;

    /**
     * These four fields are set only by getVipInfo, and only when its reply's result is 1;
     * otherwise they keep their earlier values.
     */
    boolean isVip;
    float vipCost;
    int vipVal;
    int timeId;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_my_year_vip;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar("我的年卡");

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests write to separate fields and views, so neither one depends on the other
        // finishing first.
        getData();
        getVipInfo();
    }

    @Override
    protected void initAction() {
        buyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BuyCourseActivity.class);
                intent.putExtra("buyType", 3);
                intent.putExtra("frontImg", "");
                // The float goes to a string and is parsed back into a double extra. For example,
                // 99.9f becomes "99.9" and then 99.9, not the widened 99.90000152587890625.
                intent.putExtra("price", Double.parseDouble("" + vipCost));
                intent.putExtra("vipVal", vipVal);
                intent.putExtra("timeId", timeId);
                intent.putExtra("vip", isVip);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        showLoadingDialog();
        Map<String, String> mMap = new HashMap<String, String>();
        // Page 1 with a page size of 100000 asks for the whole history in a single page.
        mMap.put("page", "1");
        mMap.put("pageSize", "100000");
        mMap.put("cycle", "-12");
        mMap.put("type", "4");

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.myVip, mMap, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<VipBean>() {
                    }.getType();
                    VipBean que = gson.fromJson(object.toString(), listType);
                    // If flag is absent, getFlag() is null and equals throws; the catch below
                    // takes that, and the dialog still closes.
                    if (que.getFlag().equals("1")) {
                        if (que.getDataList() != null && que.getDataList().size() > 0) {
                            // The table is cleared only when there are rows to show, so an empty
                            // or non-1 reply leaves the previous table as it was.
                            table.removeAllViews();
                            View childview2 = LayoutInflater.from(activity).inflate(R.layout.view_tablelayout_tabrow2, null);
                            // The header row goes in first, then one row per entry in list order.
                            table.addView(childview2);
                            for (int i = 0; i < que.getDataList().size(); i++) {
                                View childview = LayoutInflater.from(activity).inflate(R.layout.view_tablelayout_tabrow, null);
                                TextView date = (TextView) childview.findViewById(R.id.date);
                                TextView money = (TextView) childview.findViewById(R.id.money);
                                TextView paytype = (TextView) childview.findViewById(R.id.paytype);
                                date.setText("" + que.getDataList().get(i).getCreateTime());
                                money.setText("" + que.getDataList().get(i).getObjectName());
                                paytype.setText("" + que.getDataList().get(i).getPayment());
                                // Only the first entry's validity appears as the expiry date, so
                                // the order of the returned list decides which one is shown.
                                if (i == 0) {
                                    vipdate.setText("我的年卡：有效期截止" + que.getDataList().get(i).getValidity());
                                }
                                table.addView(childview);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // It sits outside the try, so the loading dialog closes even when parsing or
                // filling the views throws.
                dismissLoadingDialog();
            }

            @Override
            public void postError() {
                dismissLoadingDialog();
            }
        });
        FerrisAsyncTask ferriesasynctask = new FerrisAsyncTask(requestVo);
        ferriesasynctask.startTask();
    }

    private void getVipInfo() {

        Map<String, String> mMap = new HashMap<String, String>();
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.vipinfo, mMap, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject json = new JSONObject(object.toString());
                    // A result other than 1 leaves the fields unchanged; a missing key makes a
                    // getter throw, which the catch takes, and fields set before it keep their new
                    // values.
                    if (json.getInt("result") == 1) {
                        // vipCost is read as a double, so a fractional part in the reply is kept.
                        vipCost = (float) json.getDouble("vipCost");
                        vipVal = json.getInt("vipVal");
                        timeId = json.getInt("timeId");
                        isVip = json.getBoolean("isVip");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This request opens no loading dialog, so on error there is nothing to close, and the
            // buy fields stay as they were.
            @Override
            public void postError() {
            }
        });
        FerrisAsyncTask ferriesasynctask = new FerrisAsyncTask(requestVo);
        ferriesasynctask.startTask();
    }
}
