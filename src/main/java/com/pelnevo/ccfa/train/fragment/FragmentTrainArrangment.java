/*
 * Fragment that shows a training's schedule one day at a time. initData wires the RecyclerView to
 * an adapter over showList, shows the empty state and calls getData. getData fetches
 * trainingdetail and, on result 1, groups arrangeList into dayList by calendar day and resets
 * currentDay to 0. showDay copies the current day's sessions into showList and notifies the
 * adapter, and the arrows move currentDay within dayList and call showDay again. currentDay must
 * be a valid index whenever dayList is non-empty.
 */
package com.pelnevo.ccfa.train.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.TrainArrangmentAdapter;
import com.pelnevo.ccfa.train.bean.Arrangment;
import com.pelnevo.ccfa.train.bean.TrainArrangeList;
import com.pelnevo.ccfa.train.bean.TrainDetailBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Arrangement tab of a training: the sessions of the training (from trainingdetail's
 * arrangeList) grouped by day, one day at a time. The arrows step to the previous or next day.
 */
public class FragmentTrainArrangment extends TemplateFragment {

    @BindView(R.id.arrangment_rcl)
    RecyclerView arrangment_rcl;
    @BindView(R.id.arrangment_date)
    TextView arrangment_date;
    @BindView(R.id.arrange_pre)
    ImageView arrange_pre;
    @BindView(R.id.arrange_next)
    ImageView arrange_next;

    /**
     * Set only from the "trainingId" argument; without one it stays zero.
     */
    private int trainingId;
    /**
     * One entry per day, in date order.
     */
    private List<Arrangment> dayList = new ArrayList<>();
    /**
     * Handed to the adapter once in initData, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<TrainArrangeList> showList = new ArrayList<>();
    private TrainArrangmentAdapter adapter;
    /**
     * Index into dayList, kept between 0 and dayList.size() - 1 whenever dayList has entries.
     */
    private int currentDay;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_arrangment;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            trainingId = getArguments().getInt("trainingId");
        }
    }

    @Override
    protected void initData() {
        arrangment_rcl.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TrainArrangmentAdapter(activity, showList);
        arrangment_rcl.setAdapter(adapter);
        // Runs before any data arrives, so the empty state, with the str_null date and both arrows
        // hidden, shows until the reply lands.
        showDay();
        getData();
    }

    @Override
    protected void initAction() {
        arrange_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDay > 0) {
                    currentDay--;
                    showDay();
                }
            }
        });
        arrange_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty dayList the bound is -1, so currentDay never advances.
                if (currentDay < dayList.size() - 1) {
                    currentDay++;
                    showDay();
                }
            }
        });
    }

    public void getData() {
        // 0 means no training is chosen, so no request is sent.
        if (trainingId == 0) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("trainingId", String.valueOf(trainingId));
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingdetail, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    TrainDetailBean detailBean = new Gson().fromJson(object.toString(), TrainDetailBean.class);
                    if (detailBean.getResult() == 1) {
                        // A null arrangeList empties dayList, so showDay then shows the empty
                        // state.
                        groupByDay(detailBean.getArrangeList());
                        // Reset before showDay because the old index may be past the end of the
                        // new dayList; index 3 with a new two-day list would fail in dayList.get.
                        currentDay = 0;
                        showDay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void postError() {
            }
        });
        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }

    /**
     * Sorts the sessions by start time and puts the sessions of one calendar day (in the format
     * the rows use) into one Arrangment.
     */
    private void groupByDay(List<TrainArrangeList> arrangeList) {
        dayList.clear();
        if (arrangeList == null) {
            return;
        }
        // Sorted on a copy, so the bean's own list keeps its server order.
        List<TrainArrangeList> sorted = new ArrayList<>(arrangeList);
        Collections.sort(sorted, new Comparator<TrainArrangeList>() {
            @Override
            public int compare(TrainArrangeList a, TrainArrangeList b) {
                // Compares the longs directly rather than subtracting them and casting to int,
                // which could overflow. Equal times keep their order because Collections.sort is
                // stable.
                return a.getStartTime() < b.getStartTime() ? -1 : (a.getStartTime() == b.getStartTime() ? 0 : 1);
            }
        });
        String lastDay = null;
        List<TrainArrangeList> day = null;
        for (TrainArrangeList item : sorted) {
            // The day key is the same formatted text that showDay prints, so every session sits
            // under the date shown above it.
            String date = DateUtil.formatGMTUnixTime(item.getStartTime(), "yyyy-MM-dd");
            // Because the list is sorted, sessions of one day are adjacent and comparing with the
            // previous key is enough: starts on days A, A, B give two entries of 2 and 1 sessions.
            // lastDay starts null, so the first item always opens a group and day is set before
            // day.add.
            if (!date.equals(lastDay)) {
                day = new ArrayList<>();
                Arrangment arrangment = new Arrangment();
                arrangment.setmTrainArrangeList(day);
                dayList.add(arrangment);
                lastDay = date;
            }
            day.add(item);
        }
    }

    /**
     * Shows the sessions of currentDay, its date, and the arrows that can still move.
     */
    private void showDay() {
        showList.clear();
        if (dayList.size() == 0) {
            // The date shows the str_null text and both arrows are hidden; INVISIBLE rather than
            // GONE keeps their space in the layout.
            arrangment_date.setText(R.string.str_null);
            arrange_pre.setVisibility(View.INVISIBLE);
            arrange_next.setVisibility(View.INVISIBLE);
        } else {
            List<TrainArrangeList> day = dayList.get(currentDay).getmTrainArrangeList();
            showList.addAll(day);
            // groupByDay adds a group only together with its first session, so day.get(0) always
            // exists and its date is the group's date.
            arrangment_date.setText(DateUtil.formatGMTUnixTime(day.get(0).getStartTime(), "yyyy-MM-dd"));
            // Each arrow shows only when there is a day in its direction: with three days, both
            // show at currentDay 1, and only the previous arrow shows at 2.
            arrange_pre.setVisibility(currentDay > 0 ? View.VISIBLE : View.INVISIBLE);
            arrange_next.setVisibility(currentDay < dayList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        }
        // Runs in both branches, so clearing showList for the empty state also clears the rows on
        // screen.
        adapter.notifyDataSetChanged();
    }
}
