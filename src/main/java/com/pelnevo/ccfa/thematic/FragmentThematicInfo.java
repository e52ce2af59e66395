/*
 * Shows the details of one theme. initData requests RequestUrl.themedetail once for the themeId
 * argument. The response fills the date-range and summary text views, passes the cover URL to the
 * hosting ThematicDetailActivity, and replaces arrangeList, which backs a plain RecyclerView of
 * stages. Tapping a stage opens ThematicStageDetailActivity with the stage id, themeId, a title
 * built from the stage's position, themeName from the last response, and isOver from the
 * arguments. There is no paging or refresh.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.thematic.adapter.ThematicArrangeAdapter;
import com.pelnevo.ccfa.thematic.bean.ThematicArrangeListBean;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentThematicInfo extends TemplateFragment {
	@BindView(R.id.tv_thematic_time)
	TextView tv_thematic_time; //日期
	@BindView(R.id.tv_thematic_introduce)
	TextView tv_thematic_introduce; //简介
	@BindView(R.id.thematic_recyclerview)
	RecyclerView thematic_recyclerview;
	private List<ThematicArrangeListBean> arrangeList = new ArrayList<ThematicArrangeListBean>(); // 专题安排list
	/**
	 * Read from the arguments and only passed on to the stage detail screen.
	 */
	private boolean isOver = false;
	private ThematicArrangeAdapter arrangeAdapter;
	private long themeId;
	/**
	 * Stays null until a response with data has been parsed; a tap before then sends a null
	 * themeName extra.
	 */
	private String themeName;

	public FragmentThematicInfo() { }

	@Override
	protected int centerLayoutId() {
		return R.layout.fragment_thematic_info;
	}

	@Override
	protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) { }

	@Override
	protected void initData() {
		themeId = getArguments().getLong("themeId");
		isOver = getArguments().getBoolean("isOver");

		// 专题安排列表
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
		thematic_recyclerview.setLayoutManager(mLayoutManager);
		thematic_recyclerview.setHasFixedSize(true);
		// The adapter starts with the device's current time, and each successful response replaces
		// it with the server time through setSystime.
		arrangeAdapter = new ThematicArrangeAdapter(activity, R.layout.item_thematic_arrange, arrangeList, new Date().getTime());
		thematic_recyclerview.setAdapter(arrangeAdapter);

		getData();
	}

	@Override
	protected void initAction() {
		arrangeAdapter.setOnItemClickListener(new ThematicArrangeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(long id, int position) {
				Intent intent = new Intent(activity, ThematicStageDetailActivity.class);
				intent.putExtra("phaseId", id);
				intent.putExtra("themeId", themeId);
				// position counts from 0, so the first stage is formatted with 1.
				intent.putExtra("titleName", String.format(activity.getResources().getString(R.string.thematic_stage), position + 1));
				intent.putExtra("themeName", themeName);
				intent.putExtra("isOver", isOver);
				startActivity(intent);
			}
		});
	}

	public void getData() {
		// While themeId is 0, nothing is requested and the views stay empty.
		if (themeId != 0) {
			final Map<String, String> params = new HashMap<String, String>();
			params.put("themeId", String.valueOf(themeId));

			RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.themedetail, params, new FerrisTaskListener() {
				@Override
				public void updata(Object object) {
					try {
						JSONObject jsonObject = new JSONObject(object.toString());
						int result = jsonObject.getInt("result"); //1.请求成功
						String msg = jsonObject.getString("msg");
						// time is read before result is checked; if it is missing, the catch path
						// runs and nothing is shown.
						long systime = jsonObject.getLong("time"); //当前服务器时间

						if (result == 1) {

							String dataStr = jsonObject.getString("data");
							if (dataStr != null && !dataStr.isEmpty()) {
								JSONObject data = new JSONObject(dataStr);
								themeName = data.getString("themeName");
								long startTime = data.getLong("startTime");
								long endTime = data.getLong("stopTime");

								Date startDate = new Date(startTime);
								Date endDate = new Date(endTime);
								// startTime and stopTime are treated as millisecond timestamps and
								// formatted as year-month-day in the device's default time zone,
								// then shown as "start - end".
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
								String startStr = sdf.format(startDate);
								String endStr = sdf.format(endDate);

								tv_thematic_time.setText(startStr + " - " + endStr); //显示专题时间

								String summary = data.getString("summary");
								tv_thematic_introduce.setText(summary); //显示专题介绍

								String coverUrl = data.getString("coverUrl");
								// The host must be a ThematicDetailActivity; any other host throws
								// ClassCastException here. The catch below absorbs it, and the
								// arrange list further down is then never filled.
								ThematicDetailActivity parentActivity = (ThematicDetailActivity) getActivity();
								parentActivity.setImgBack(coverUrl); //显示封面背景图
							}

							String arrangeListStr = jsonObject.getString("arrangeList");
							if (arrangeListStr != null && !arrangeListStr.isEmpty()) {
								Gson gson = new Gson();
								Type type = new TypeToken<List<ThematicArrangeListBean>>() {
								}.getType();
								List<ThematicArrangeListBean> thematicArrangeBeanList = gson.fromJson(arrangeListStr, type);

								// Clears before adding, so each response replaces the stage list
								// instead of adding to it.
								arrangeList.clear();
								arrangeList.addAll(thematicArrangeBeanList);

								//当前服务器时间
								arrangeAdapter.setSystime(systime);
								arrangeAdapter.notifyDataSetChanged();
							}
						} else {
							Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// A request error changes nothing, so the views keep whatever they already show.
				@Override
				public void postError() {
				}
			});
			FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
			asyncTask.startTask();
		}
	}
}
