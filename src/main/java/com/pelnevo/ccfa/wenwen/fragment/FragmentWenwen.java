/*
 * Shows a paged list of questions under four tabs: all, hot, unsolved and solved, as the request
 * comment lists them. The list reloads on a tab change, on pull-to-refresh and on returning with
 * RESULT_OK from the new-question or detail screens. Every load goes through getData: type 0
 * resets to page 1 and replaces the rows, while type 1 appends the next page when the list is
 * scrolled to its end. Each request is posted after refreshTime, its JSON is parsed into
 * WenwenSearchListBean, and the rows are written into wenWendataList, the same list the adapter
 * holds.
 */
package com.pelnevo.ccfa.wenwen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.libray.UI.LoadMore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.event.RequestCodeEvent;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.ccfa.wenwen.activity.WenwenDetailActivity;
import com.pelnevo.ccfa.wenwen.activity.WenwenNewAskActivity;
import com.pelnevo.ccfa.wenwen.activity.WenwenSearchActivity;
import com.pelnevo.ccfa.wenwen.adapter.WenwenSearchAdapter;
import com.pelnevo.ccfa.wenwen.adapter.WenwenTabListAdapter;
import com.pelnevo.ccfa.wenwen.bean.WenwenSearchListBean;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * pageIndex, pageSize, refreshTime, activity and startToActivity come from the base template,
 * since none of them is declared here.
 */
public class FragmentWenwen extends TemplateFragment {

    /*问问分类*/
    private static final int ALLWEWEN = 0;
    private static final int HOTWENWEN = 1;
    private static final int UNSOLVEDWENWEN = 2;
    private static final int SOLVEDWENWEN = 3;
    @BindView(R.id.pullLoadMoreRecyclerView)
    ListView pullLoadMoreRecyclerView;
    @BindView(R.id.back)
    ImageView back;
    
    //问问搜索
    @BindView(R.id.wenwen_search)
    ImageView wenwen_search;
  //问问新建
    @BindView(R.id.wenwen_new_ask_img)
    ImageView wenwen_new_ask_img;
    
    @BindView(R.id.course_pull_to_refresh)
    PulltoRefresh course_pull_to_refresh;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    private FragmentWenwenList allWenwenList;
    private FragmentWenwenList hotWenwenList;
    private FragmentWenwenList unsolvedWenwenList;
    private FragmentWenwenList solvedWenwenList;
    private WenwenTabListAdapter wenwenTabListAdapter;
    private WenwenSearchAdapter wenwenListAdapter;
    /**
     * The only row list the adapter shows. getData clears and refills it in place instead of
     * replacing it, so the adapter and the item click handler always look at the same object.
     */
    private List<WenwenSearchListBean.SearchResultListBean> wenWendataList = new ArrayList<>();
    private List<Fragment> fragmentList;
    protected int currentPosition;
    WenwenSearchListBean wenwenListBean;
    private LoadMore footer;
    /**
     * Tab position 0 to 3, sent as the request's type parameter. It is read when the delayed
     * request runs, not when getData is called.
     */
    private int wenwenType;
    /**
     * True from a scroll-triggered page request until endLoadMore runs. While it is set, further
     * scrolling to the end starts no new request.
     */
    private boolean isLoadingMore;
    protected static final String WENWENTYPE = "wenwenType";
    
    /**
     * Created lazily and then reused, so the footer added to the list is the same instance that is
     * later shown or hidden.
     */
    public LoadMore getFooterView() {
		if (footer == null) {
			footer = new LoadMore(getActivity());
		}
		return footer;
	}

    
    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_wenwen;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    	// Expects the string array to hold at least four entries; fewer throws
    	// ArrayIndexOutOfBoundsException.
    	String[] tabs=getResources().getStringArray(R.array.tab_wenwen);
    	tablayout.addTab(tablayout.newTab().setText(tabs[0]));
    	tablayout.addTab(tablayout.newTab().setText(tabs[1]));
    	tablayout.addTab(tablayout.newTab().setText(tabs[2]));
    	tablayout.addTab(tablayout.newTab().setText(tabs[3]));
    	setIndicator();
    	
    	// The reference time starts at the device clock and is replaced by the server time from
    	// each successful response.
    	wenwenListAdapter = new WenwenSearchAdapter(activity, wenWendataList);
		wenwenListAdapter.setTime(new Date().getTime());
	    // The footer is added before setAdapter, which older ListView versions require, and stays
	    // hidden until a page append starts.
	    pullLoadMoreRecyclerView.addFooterView(getFooterView());
		getFooterView().setVisibility(View.GONE);
	    pullLoadMoreRecyclerView.setAdapter(wenwenListAdapter);
	    pullLoadMoreRecyclerView.setFooterDividersEnabled(false);
    	//加载数据
    	getData(0);

    }



	@Override
    protected void initAction() {
    	 back.setOnClickListener(new View.OnClickListener() {
    	        @Override
    	        public void onClick(View v) {
    	        	getActivity().finish();
    	        }
    	    });
    	 //搜索列表点击某个
    	 pullLoadMoreRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // The position also counts the footer. This bound check keeps a tap on the
                 // footer, whose position equals the list size, from reaching get.
                 if (wenWendataList.size() > 0 && position < wenWendataList.size()) {
                 	WenwenSearchListBean.SearchResultListBean wenWenBean=wenWendataList.get(position);
                     Bundle bundle = new Bundle();
                     bundle.putInt("questionId", wenWenBean.getQuestionId());
                     bundle.putInt("fromWhere", 2);
                     Intent it = new Intent(activity, WenwenDetailActivity.class);
                     it .putExtras(bundle);
                     // Request code 32 is matched in onActivityResult, so returning from the
                     // detail screen with RESULT_OK reloads page 1.
                     startActivityForResult(it, 32);
                 }
             }
         });
    	//to wenwen new ask
    	wenwen_new_ask_img.setOnClickListener(new View.OnClickListener() {
  	        @Override
  	        public void onClick(View v) {
  	            Intent it = new Intent(activity, WenwenNewAskActivity.class);
  	            // Returns through NEWASK_REQUEST, which onActivityResult handles like code 32.
  	            startActivityForResult(it, RequestCodeEvent.NEWASK_REQUEST);
  	        }
  	    });
    	//问问搜索
    	wenwen_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startToActivity(WenwenSearchActivity.class, null);
			}
		});
    	//tablayout 选中
    	tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}
			
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Each tab position maps to the same wenwenType and starts a fresh page-1 load.
				// Reselecting or leaving a tab does nothing.
				switch (tab.getPosition()) {
				case 0:
					wenwenType=0;
					getData(0);
					break;
				case 1:
					wenwenType=1;
					getData(0);
					break;
				case 2:
					wenwenType=2;
					getData(0);
					break;
				case 3:
					wenwenType=3;
					getData(0);
					break;

				default:
					break;
				}
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				
			}
		});

    	//下拉刷新
    	course_pull_to_refresh
		.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			// 下拉刷新
			@Override
			public void onRefresh() {
				pageIndex = 1;
				getData(0);
			}
		});
    	//滚到到底 加载
		pullLoadMoreRecyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops (state 0 is idle) with the last position visible.
				// Because the footer counts in getCount, this means the footer is on screen.
				// Example: 20 rows plus the footer give a count of 21, so a last visible position
				// of 20 triggers the load.
				if (!isLoadingMore && scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
					getFooterView().setVisibility(View.VISIBLE);
					getFooterView().setProgressVisibility(View.VISIBLE);
					getFooterView().setTexts(R.string.load_more);
					// The page index goes up before the request and is reduced again if the
					// request fails or returns nothing; no other page is requested meanwhile.
					isLoadingMore = true;
					pageIndex++;
					getData(1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
    }

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Binds the annotated views on the root that the base class returns. Until this runs,
		// every bound field is null.
		ButterKnife.bind(this, rootView);
		return rootView;
	}


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", requestCode + "");
        Log.e("resultCode", resultCode + "");
        // Only RESULT_OK causes a reload; a cancelled screen leaves the list as it was.
        if (Activity.RESULT_OK == resultCode) {
        	//新问或详情页返回后 重新刷新当前列表
            if (requestCode == RequestCodeEvent.NEWASK_REQUEST||requestCode==32) {
                setRefresh();
            }
        }
    }
    
    //设置tablyout底部样式
    private void setIndicator() {
   		// Posted so that it runs after the tab strip has been attached and laid out, when text
   		// widths are usually known.
   		tablayout.post(new Runnable() {
   			@Override
   			public void run() {
   				Class<?> tabLayoutClass = FragmentWenwen.this.tablayout.getClass();
   				Field tabStrip;
   				try {
   					// Reads private fields of the support TabLayout and its tab views by
   					// reflection. If a field name is absent, the exception is printed and the tabs
   					// not yet reached keep their default layout.
   					tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
   					tabStrip.setAccessible(true);
   					LinearLayout ll_tab = (LinearLayout) tabStrip.get(FragmentWenwen.this.tablayout);
   					int left = DensityUtils.dip2px(getActivity(), 20);
   					int right = DensityUtils.dip2px(getActivity(), 20);
   					for (int i = 0; i < ll_tab.getChildCount(); i++) {
   						View child = ll_tab.getChildAt(i);
   						Field mTextViewField = child.getClass().getDeclaredField("mTextView");
   						mTextViewField.setAccessible(true);
   						TextView mTextView = (TextView) mTextViewField.get(child);
   						//设置tab内间距
   						child.setPadding(0, 0, 0, 0);
   						//设置tab宽度为文字宽度
   						int width = mTextView.getWidth();
   						if (width == 0) {
   							// measure(0, 0) passes unspecified specs, which gives the text's
   							// natural width when no layout width is available yet.
   							mTextView.measure(0, 0);
   							width = mTextView.getMeasuredWidth();
   						}
   						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
   						// Each tab becomes exactly as wide as its text, with 20dp margins on both
   						// sides, instead of sharing the strip's width.
   						params.width = width;
   						params.leftMargin = left;
   						params.rightMargin = right;
   						child.setLayoutParams(params);
   						child.invalidate();
   					}
   				} catch (NoSuchFieldException e) {
   					e.printStackTrace();
   				} catch (IllegalAccessException e) {
   					e.printStackTrace();
   				}
   			}
   		});



   	}
    /**
     * Reloads page 1 of the current tab. It is used after returning from the new-question or
     * detail screens.
     */
    public void setRefresh(){
		pageIndex = 1;
		getData(0);
    }

    /**
     * Ends a page append. On failure it gives back the page number taken in the scroll listener,
     * but never drops below 1. Example: a failed request for page 3 returns pageIndex to 2, so the
     * next scroll asks for page 3 again.
     */
    private void endLoadMore(boolean failed) {
		isLoadingMore = false;
		if (failed && pageIndex > 1) {
			pageIndex--;
		}
    }
  //网络请求
	public void getData(final int mType) {

          try {
	   		if (mType == 0) {
	   			// A page-1 load shows the pull-to-refresh spinner and resets paging before the
	   			// delayed request reads pageIndex.
	   			course_pull_to_refresh.autoRefresh();
	   			pageIndex = 1;
	   		}
	         final Handler handler = new Handler();
	   		 // The request is queued on the calling thread's looper after refreshTime. pageIndex
	   		 // and wenwenType are read only when it runs, so any change made during that delay is
	   		 // what gets sent.
	   		 handler.postDelayed(new Runnable() {
	   			@Override
	   			public void run() {
	   				Map<String,String> params=new HashMap<>();
	   				params.put("pageIndex", String.valueOf(pageIndex));
	   				params.put("pageSize", String.valueOf(pageSize));
	   				params.put("name","");
	   				//0：所有问问 1：热门问问 2：未解决问问 3：已解决问问
	   				params.put("type", String.valueOf(wenwenType));
	   				 RequestVo requestVo = new
							  RequestVo(activity, 1, RequestUrl.wenwenList, params,
								 new FerrisTaskListener() {
									@Override
									 public void updata(Object object) {
										try {
											Gson gson = new Gson();
											Type type = new TypeToken<WenwenSearchListBean>() {}.getType();
											// Parses the whole response body. A malformed body or
											// a missing field ends up in the catch below, which
											// stops the spinner.
											wenwenListBean = gson.fromJson(object.toString(), type);
											String msg = wenwenListBean.getMsg();
											// A result of 1 counts as success. Any other value
											// shows the server's message as a toast.
											if (wenwenListBean.getResult() == 1) {
												if (mType == 0) {
													// An empty page 1 clears the old rows.
													if (wenwenListBean.getRecordCount() < 1) {
														// Removing the list from itself empties it in place,
														// so the reference the adapter holds stays valid.
														wenWendataList.removeAll(wenWendataList);
														wenwenListAdapter.notifyDataSetChanged();
													}else{
														wenWendataList.removeAll(wenWendataList);
														List<WenwenSearchListBean.SearchResultListBean> dataList = wenwenListBean.getDataList();
														wenWendataList.addAll(dataList);
														// Takes the response time as the reference for the
														// relative times on every row.
														wenwenListAdapter.setTime(wenwenListBean.getTime());
														wenwenListAdapter.setDataList(wenWendataList);
														wenwenListAdapter.notifyDataSetChanged();
													}
													course_pull_to_refresh.setRefreshing(false);
												}else {
													// An empty append page adds no rows and counts as a
													// failure in endLoadMore. pageIndex steps back, so
													// the same page is asked for on the next scroll.
													if (wenwenListBean.getRecordCount() < 1) {
													} else {
														List<WenwenSearchListBean.SearchResultListBean> dataList = wenwenListBean.getDataList();
														wenWendataList.addAll(dataList);
														wenwenListAdapter.setTime(wenwenListBean.getTime());
														wenwenListAdapter.setDataList(wenWendataList);
														wenwenListAdapter.notifyDataSetChanged();
													}
													endLoadMore(wenwenListBean.getRecordCount() < 1);
													getFooterView().setVisibility(View.GONE);
													getFooterView().setProgressVisibility(View.GONE);
												}
											} else {
												// For an append, this releases the loading flag and
												// steps the page counter back before the message is
												// shown.
												if (mType != 0) {
													endLoadMore(true);
												}
												SystemUtil.showToast(activity, msg);
											}
										} catch (Exception e) {
											//出现异常时停止刷新
											course_pull_to_refresh.setRefreshing(false);
											if (mType != 0) {
												endLoadMore(true);
											}
										}

									}

									@Override
									public void postError() {
										// A network error ends whichever indicator this request
										// started: the spinner for a refresh, or the footer and
										// loading flag for an append.
										if(mType==0){
											course_pull_to_refresh.setRefreshing(false);
										}else{
											endLoadMore(true);
											getFooterView().setVisibility(View.GONE);
											getFooterView().setProgressVisibility(View.GONE);
										}
									}
								});
								FerrisAsyncTask task = new FerrisAsyncTask(requestVo);
								task.startTask();
	   			}
	   		}, 
	   		refreshTime);

          } catch (Exception e) {
		}
	}

}
