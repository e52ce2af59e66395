/*
 * Shows the paged training list. Requests go to the training list endpoint, or to the search
 * endpoint when there is search text. Their rows fill dataList, which TrainCenterAdapter shows in
 * a pull-to-refresh, load-more recycler. A pull, a cleared or submitted search, a TrainDetailEvent
 * or a return from the apply screen reloads the list, and load more appends the next page. Tapping
 * an item with apply status 1 opens TrainApplyActivity. The scan button opens the capture screen,
 * and its result leads to a sign-in or a survey-entry check. Every request runs in a Runnable
 * posted on a new Handler after the inherited refreshTime. It is built as a RequestVo, started by
 * FerrisAsyncTask and answered through updata or postError, with pageIndex, pageSize and maxPage
 * also inherited.
 */
package com.pelnevo.ccfa.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.event.RequestCodeEvent;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.survery.activity.SurveryExam;
import com.pelnevo.ccfa.train.activity.TrainApplyActivity;
import com.pelnevo.ccfa.train.activity.TrainMyActivity;
import com.pelnevo.ccfa.train.adapter.TrainCenterAdapter;
import com.pelnevo.ccfa.train.bean.TrainCenterListBean;
import com.pelnevo.ccfa.train.event.TrainDetailEvent;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.StringUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 培訓中心
 */

public class FragmentTrainCenter extends TemplateFragment {
  /**
   * Replaced by refreshData. The getData reply pushes dataList into it and notifies it.
   */
  private TrainCenterAdapter trainCenterAdapter;

  @BindView(R.id.searchview)
  SearchView searchview;
  @BindView(R.id.pullLoadMoreRecyclerView)
  PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
  @BindView(R.id.train_title)
  TextView train_title;
  @BindView(R.id.train_my_tv)
  TextView train_my_tv;
  @BindView(R.id.train_scan)
  ImageView train_scan;
  /**
   * A third of the default display width in pixels, set in initCenter and passed to each
   * TrainCenterAdapter.
   */
  private int width;


  /**
   * Holds the last parsed list reply. It is only read inside the getData callback.
   */
  private TrainCenterListBean trainCenterListBean;

  /**
   * The adapter is given this same list instance. Clearing or appending here changes what it shows
   * once it is notified.
   */
  private List<TrainCenterListBean.DataListBean> dataList = new ArrayList<>();

  /**
   * When empty, getData calls trainingcenterlist; when StringUtil.isString accepts it, getData
   * calls trainingsearch. Either way it is sent as the name parameter.
   */
  private String searchKey = "";

  @Override
  protected int centerLayoutId() {
    return R.layout.fragment_train_center;
  }


  @Override
  protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
    // The division is integer, so a 1080-pixel-wide display gives 360.
    width = wm.getDefaultDisplay().getWidth() / 3;

    initSearchView();
    initPullLoadMoreRecyclerView(pullLoadMoreRecyclerView);
    pullLoadMoreRecyclerView.setHasMore(true);
    getData(0);
  }

  /**
   * Reapplies the title, my-trainings label and search hint from resources. It then puts a new
   * adapter over the emptied dataList, resets paging and reloads the first page.
   */
  public void refreshData() {
    train_title.setText(R.string.train_info_center);
    train_my_tv.setText(R.string.train_info_my);
    searchview.setQueryHint(getActivity().getResources().getString(R.string.train_search_hit));
    trainCenterAdapter = null;
    // Removing a list from itself empties it. setRefresh below clears it again.
    if (dataList != null && dataList.size() > 0)
      dataList.removeAll(dataList);
    trainCenterAdapter = new TrainCenterAdapter(activity, R.layout.item_train_center, dataList, width);
    pullLoadMoreRecyclerView.setAdapter(trainCenterAdapter);
    setRefresh();
    getData(0);
  }

  @Override
  protected void initData() {
    trainCenterAdapter = new TrainCenterAdapter(activity, R.layout.item_train_center, dataList, width);
    pullLoadMoreRecyclerView.setAdapter(trainCenterAdapter);
  }

  @Override
  protected void initAction() {

    pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
      @Override
      public void onRefresh() {
        // A pull discards the shown rows and reloads page 1 as a replace (type 0).
        pageIndex = 1;
        setRefresh();
        getData(0);
      }

      @Override
      public void onLoadMore() {
        // Requests the next page and appends it. After pages 1 and 2 are shown, pageIndex becomes
        // 3.
        pageIndex = pageIndex + 1;
        getData(1);
      }
    });

    trainCenterAdapter.setOnItemClickLitener(new TemplateAdapter.OnItemClickLitener() {
      @Override
      public void onItemClick(View view, int position) {
        // The position is checked against dataList, so a click on a row beyond the current list
        // does nothing.
        if (dataList.size() > 0) {
          if (position < dataList.size()) {
            TrainCenterListBean.DataListBean dataListBean = dataList.get(position);
            int isCanApply = dataList.get(position).getApplyStatus();
            // Only apply status 1 opens the apply screen; other statuses ignore the click.
            if (isCanApply == 1) {
              // The apply screen gets the theme id as trainingId and the theme name as title, with
              // trainingstatus 0 and fullFlag 1.
              Bundle bundle = new Bundle();
              bundle.putInt("trainingId", dataListBean.getThemeId());
              bundle.putString("title", dataListBean.getThemeName());
              bundle.putInt("trainingstatus", 0);
              bundle.putInt("fullFlag", 1);
              Intent it = new Intent(activity, TrainApplyActivity.class);
              it.putExtras(bundle);
              startActivityForResult(it, RequestCodeEvent.TRAIN_APPLY);
            }
          }
        }
      }
    });

    train_my_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivityForResult(new Intent(activity, TrainMyActivity.class), 2);
      }
    });

    searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String queryText) {
        // While typing, only a query that StringUtil.isString rejects, such as a cleared field,
        // does anything. It drops the search key and reloads the unfiltered first page. Non-empty
        // text waits for submit.
        if (!StringUtil.isString(queryText)) {
          searchKey = "";
          pageIndex = 1;
          setRefresh();
          getData(0);
        }
        return true;
      }

      @Override
      public boolean onQueryTextSubmit(String queryText) {
        // Storing the text makes getData choose the search endpoint. setRefresh puts the paging
        // back to page 1.
        searchKey = queryText;
        setRefresh();
        getData(0);
        return true;
      }
    });

    train_scan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The scanned text comes back as the result extra that onActivityResult reads.
        startActivityForResult(new Intent(activity, CaptureActivity.class), 0);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.e("requestCode", requestCode + "");
    Log.e("resultCode", resultCode + "");
    // Scan results are comma separated: a token, then ids. A "signIn" result with more than three
    // parts reads its fourth part as the training sign id; otherwise none is sent.
    if (resultCode == Activity.RESULT_OK) {
      String result = data.getExtras().getString("result");
      // Keywords are matched anywhere in the text, and the first match wins in the order signIn,
      // investigate, register.
      if (result.contains("signIn")) {
        String results[] = result.split(",");
        // A non-numeric part or too few parts shows the sign_fail alert.
        try {
          int signId = Integer.valueOf(results[1]);
          // For example, "signIn,12,a,34" calls sign(12, 34), while "signIn,12" calls sign(12,
          // -1).
          if (results.length > 3) {
            int traningSignId = Integer.valueOf(results[3]);
            sign(signId, traningSignId);
          } else {
            // -1 tells sign to leave traningSignId out of the request.
            sign(signId, -1);
          }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
          DialogUtil.showAlert(getActivity(), Integer.valueOf(R.string.sign_fail));
        }
      } else if (result.contains("investigate")) {
        String results[] = result.split(",");
        // An "investigate" result needs three numeric parts: token, class id, research id; else
        // the can_not_in_reseach alert shows.
        int classId;
        int researchId;
        try {
          // For example, "investigate,7,15" gives class 7 and research 15.
          classId = Integer.valueOf(results[1]);
          researchId = Integer.valueOf(results[2]);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
          DialogUtil.showAlert(getActivity(), Integer.valueOf(R.string.can_not_in_reseach));
          return;
        }
        // Reached only when both ids parsed; the catch returns before this.
        IsInClass(classId, researchId);
      } else if (result.contains("register")) {
      }
    }
    else if (resultCode == RequestCodeEvent.TRAIN_APPLY){
      Log.e("APPLY_REQUESTCODE", RequestCodeEvent.TRAIN_APPLY+"");
    getData(0);
    }


  }

  /**
   * Asks the server whether the user may enter research researchId in class classId. A reply with
   * result 1 and isInTrainClass 5 or 6 opens SurveryExam with submission allowed and an empty
   * title, with paperState 0 for 5 and 1 for 6. Any other reply, a parse error or a request error
   * shows the can_not_in_reseach alert.
   */
  private void IsInClass(int classId, int researchId) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId + "");
        params.put("researchId", researchId + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.IsInClass, params, new FerrisTaskListener() {
          @Override
          public void updata(Object object) {
            try {
              JSONObject data = new JSONObject(object.toString());
              Log.e("@@@", "data:"+object.toString());
              // The value is discarded, but a reply without msg throws here and lands in the
              // catch, which shows the alert.
              data.getString("msg");
              int result = data.getInt("result");
              if (result == 1) {
                int isInTrainClass = data.getInt("isInTrainClass");
                if (isInTrainClass == 5 || isInTrainClass == 6) {
                  Intent intent = new Intent();
                  intent.putExtra("researchId", researchId);
                  intent.putExtra("title", "");
                  intent.putExtra("isAllowToSubmit", true);
                  if (isInTrainClass == 5) {
                    intent.putExtra("paperState", 0);
                  } else if (isInTrainClass == 6) {
                    intent.putExtra("paperState", 1);
                  }

                  intent.setClass(getContext(), SurveryExam.class);
                  startActivity(intent);
                } else {
                  DialogUtil.showAlert(getActivity(), Integer.valueOf(R.string.can_not_in_reseach));
                }
              } else {
                DialogUtil.showAlert(getActivity(), Integer.valueOf(R.string.can_not_in_reseach));
              }
            } catch (Exception e) {
              DialogUtil.showAlert(getActivity(), Integer.valueOf(R.string.can_not_in_reseach));
            }
          }

          @Override
          public void postError() {
                DialogUtil.showAlert(getActivity(), Integer.valueOf(R.string.can_not_in_reseach));
          }
        });
        new FerrisAsyncTask(requestVo).startTask();
      }
    }, refreshTime);
  }

  /**
   * Sends classId to the register endpoint and shows the server's msg. It shows register_fail when
   * the reply cannot be read or has no msg, or when the request fails.
   */
  private void register(int classId) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId + "");
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.register, params, new FerrisTaskListener() {
          @Override
          public void updata(Object object) {
            try {
              JSONObject json = new JSONObject(object.toString());
              String msg = json.getString("msg");
              DialogUtil.showAlert(getActivity(), msg);
            } catch (Exception e) {
              DialogUtil.showAlert(getActivity(), Integer.valueOf(R.string.register_fail));
            }
          }

          @Override
          public void postError() {
            DialogUtil.showAlert(getActivity(),Integer.valueOf(R.string.register_fail));
          }
        });
        new FerrisAsyncTask(requestVo).startTask();
      }
    }, refreshTime);
  }

  /**
   * Posts a sign-in for classId and adds traningSignId only when it is not -1. It shows the
   * server's msg as an alert. It shows a sign_fail alert when the reply cannot be read, and a
   * sign_fail toast when the request fails.
   */
  private void sign(int classId, int traningSignId) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId + "");
        if (traningSignId != -1) {
          params.put("traningSignId", traningSignId + "");
        }
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.sign, params, new FerrisTaskListener() {
          @Override
          public void updata(Object object) {
            try {
              JSONObject json = new JSONObject(object.toString());
              String msg = json.getString("msg");
              DialogUtil.showAlert(getActivity(), msg);
            } catch (Exception e) {
                DialogUtil.showAlert(getActivity(), Integer.valueOf(R.string.sign_fail));
            }
          }

          @Override
          public void postError() {
                Toast.makeText(getActivity(),R.string.sign_fail, Toast.LENGTH_SHORT).show();
          }
        });
        new FerrisAsyncTask(requestVo).startTask();
      }
    }, refreshTime);
  }

  @Subscribe
  public void onEventMainThread(TrainDetailEvent event) {
    // Any non-null TrainDetailEvent resets paging and reloads page 1.
    if (event != null) {
      pageIndex = 1;
      setRefresh();
      getData(0);
    }
  }

  /**
   * mtype 0 replaces dataList with the reply's rows; any other value appends them. pageIndex,
   * pageSize and searchKey are read when the delayed Runnable runs, not when getData is called.
   */
  private void getData(final int mtype) {
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("name", searchKey);
        RequestVo requestVo = new RequestVo(activity, 1, StringUtil.isString(searchKey) ? RequestUrl.trainingsearch : RequestUrl.trainingcenterlist, params, new FerrisTaskListener() {


          @Override
          public void updata(Object object) {
            try {
              Gson gson = new Gson();
              Type type = new TypeToken<TrainCenterListBean>() {
              }.getType();
              // Gson maps the reply text onto TrainCenterListBean; text that does not parse throws
              // into the catch below.
              trainCenterListBean = gson.fromJson(object.toString(), type);

              // A null bean or a result other than 1 leaves the list as it is and only stops the
              // loading indicator.
              if (null != trainCenterListBean && trainCenterListBean.getResult() == 1) {
                // type 0 is a refresh: replace the list instead of appending
                if (mtype == 0) {
                  dataList.removeAll(dataList);
                }
                dataList.addAll(trainCenterListBean.getDataList());
                trainCenterAdapter.setData(dataList);
                trainCenterAdapter.notifyDataSetChanged();
              }
              // The indicator is stopped on each path: here, in the catch and in postError.
              pullLoadMoreRecyclerView.setPullLoadMoreCompleted();

            } catch (Exception e) {
              pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
          }

          @Override
          public void postError() {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
          }
        });
        new FerrisAsyncTask(requestVo).startTask();
      }
    }, refreshTime);
  }

  /**
   * Empties the list at once, before any reply arrives, and zeroes maxPage. It returns to page 1,
   * re-enables load more and shows the refresh spinner, which the getData callback later stops.
   */
  private void setRefresh() {
    dataList.removeAll(dataList);
    maxPage = 0;
    pageIndex = 1;
    pullLoadMoreRecyclerView.setHasMore(true);
    pullLoadMoreRecyclerView.setRefreshing(true);
  }

  /**
   * Restyles the SearchView's inner views by their support-library ids: the search icon, a text
   * size of 14 and a transparent plate. It enables the submit button, then expands the view and
   * clears focus, so the field shows open but unfocused.
   */
  private void initSearchView() {
    ((android.widget.ImageView) searchview.findViewById(R.id.search_button)).setImageResource(R.mipmap.icon_train_search);
    ((SearchView.SearchAutoComplete) searchview.findViewById(R.id.search_src_text)).setTextSize(14);
    View mSearchPlate = findViewById(R.id.search_plate);
    mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
    searchview.setSubmitButtonEnabled(true);
    searchview.onActionViewExpanded();
    searchview.setFocusable(false);
    searchview.clearFocus();
  }

}
