/*
 * Shows a course list under a swipe-to-refresh layout, filled with 80 copies of one fixed string.
 * onViewCreated calls initView, which looks its views up through the activity, attaches a footer
 * and an adapter, and installs scroll and refresh listeners. Scrolling to the end shows the
 * footer's progress. Five seconds later, a message through handlerthread switches the footer to
 * the no-more-data text.
 */
package com.pelnevo.mlearning.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.libray.Fragment.BaseFragment;
import com.pelnevo.mlearning.app.home.adapter.Adapter;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment {
	private ListView listView;
	private View view;
	Handler handlerthread;
	private PulltoRefresh refresh;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_course, container, false);
		return view;
		
	}

	@Override
	public void visibleDoing() {
		
	}

	@Override
	public void invisibleDoing() {
		
	}
	private Adapter adapter;
	private void initView(){
		// Found through the activity's view tree rather than through this fragment's own view.
		listView=(ListView) getActivity().findViewById(R.id.course_list);
		List<String> list=new ArrayList<String>();
		list.add("ddfdfd");
		list.add("ddfdfd");
		list.add("ddfdfd");
		list.add("ddfdfd");
		list.add("ddfdfd");
		list.add("ddfdfd");
		list.add("ddfdfd");
		list.add("ddfdfd");
		list.add("ddfdfd");
		list.add("ddfdfd");
		// Each addAll doubles the list: 10 entries become 20, then 40, then 80.
		list.addAll(list);
		list.addAll(list);
		list.addAll(list);
		adapter=new Adapter(getActivity(),list);
		// The footer is added before setAdapter is called on the list.
		listView.addFooterView(getFooterView());
		listView.setAdapter(adapter);
		// Any message, whatever its what code, hides the footer's progress and shows no-more-data.
		handlerthread=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				getFooterView().setProgressVisibility(View.GONE);
				getFooterView().setTexts(R.string.no_more_data);
			}
		};
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer row, so this fires when the footer is the last
				// visible row and scrolling has stopped.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					getFooterView().setProgressVisibility(View.VISIBLE);
					getFooterView().setTexts(R.string.load_more);
					Runnable runnable=new Runnable() {
						
						@Override
						public void run() {
							handlerthread.sendEmptyMessage(1);
						}
					};
					// Each stop at the bottom schedules another delayed message, and nothing is
					// loaded in between.
					handlerthread.postDelayed(runnable,5000 );
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		refresh=(PulltoRefresh) getActivity().findViewById(R.id.course_pull_to_refresh);
		refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Stops the spinner at once without reloading the list.
				refresh.setRefreshing(false);
			}
		});
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}
}
