/*
 * Shows the member address book of one training as a list grouped by the first pinyin letter of
 * each name, with a side letter bar, a floating section title and a search box. initCenter reads
 * the training id, creates the shared list and helpers and wires the letter bar. initData relies
 * on those objects: it fetches members after a delay, assigns each a sort letter, sorts them and
 * only then creates the adapter. initAction wires the scroll listener that drives the floating
 * title and the text watcher that filters. SourceDateList is the shared state that the letter bar,
 * floating title and filter all read, so they do nothing useful until a response has loaded.
 */
package com.pelnevo.ccfa.train.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.TrainMemberAdapter;
import com.pelnevo.ccfa.train.bean.TrainMemberBean;
import com.pelnevo.ccfa.train.tool.CharacterParser;
import com.pelnevo.ccfa.train.tool.ClearEditText;
import com.pelnevo.ccfa.train.tool.PinyinComparator;
import com.pelnevo.ccfa.train.tool.SideBar;
import com.pelnevo.ccfa.train.tool.TrainListview;
import com.pelnevo.ccfa.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainAddressFragment extends TemplateFragment {

    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.country_lvcountry)
    TrainListview countryLvcountry;
    @BindView(R.id.title_layout_no_friends)
    TextView titleLayoutNoFriends;
    @BindView(R.id.title_layout_catalog)
    TextView titleLayoutCatalog;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.ns_scroll)
    NestedScrollView ns_scroll;

    /**
     * Created only once a non-empty response arrives and stays null until then, which the letter
     * bar listener checks for.
     */
    private TrainMemberAdapter adapter;
    /**
     * Every loaded member after sorting; the floating-title helpers index into it by list row.
     */
    private List<TrainMemberBean.DataListBean> SourceDateList;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Read from the "trainingId" argument, so the fragment must be created with an arguments
     * Bundle.
     */
    private int mTrainId;

    /**
     * First visible row seen by the previous onScroll call; -1 makes the next scroll event reset
     * the title.
     */
    private int lastFirstVisibleItem = -1;

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_address;
    }

    @Override
    protected void initCenter(View centerView,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        mTrainId = getArguments().getInt("trainingId");
        SourceDateList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null || adapter.getCount() == 0) {
                    return;
                }
                // Maps the touched letter to the first row whose sort letter matches it, or -1 if
                // none does.
                int position = adapter.getPositionForSection(s.charAt(0));
                int count = adapter.getCount();
                int height = countryLvcountry.getMeasuredHeight();
                // Rows are treated as equal in height: a 1200 px list with 30 rows gives 40 px
                // each, so a section starting at row 5 scrolls to 200 px. The outer
                // NestedScrollView is scrolled, not the list itself.
                int itemHeight = height/count;
                if(position != -1){
                    ns_scroll.scrollTo(0, position * itemHeight);
                }
            }
        });
    }

    @Override
    protected void initData(){
        // Clears earlier results and resets the title tracker so that a reload starts from an
        // empty list.
        SourceDateList.clear();
        lastFirstVisibleItem = -1;
        countryLvcountry.invalidateViews();
        // The request is sent refreshTime ms later through a Handler bound to the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("trainingId", String.valueOf(mTrainId));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                // Posts trainingId with the inherited pageIndex and pageSize to the address book
                // endpoint; updata receives the response body.
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingaddressbook, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {
                        try {
                            Gson gson = new Gson();
                            Type type = new TypeToken<TrainMemberBean>() {
                            }.getType();
                            TrainMemberBean trainMemberBean = gson.fromJson(object.toString(), type);
                            // Only a result of 1 with a non-empty list changes anything; other
                            // results, parse exceptions and postError leave the list empty and any
                            // earlier adapter in place.
                            if (trainMemberBean.getResult() == 1) {
                                if (trainMemberBean.getDataList() != null && trainMemberBean.getDataList().size() > 0) {
                                    SourceDateList.addAll(trainMemberBean.getDataList());
                                    // Group each member under the first pinyin letter of the name, "#" otherwise
                                    for (TrainMemberBean.DataListBean groupMemberBean : SourceDateList) {
                                        String name = groupMemberBean.getUserName();
                                        if (!TextUtils.isEmpty(name)) {
                                            // Upper-cases the first character of the spelling, so
                                            // a spelling beginning "zhang" yields "Z" and one
                                            // beginning with a digit falls to "#". An empty
                                            // spelling makes substring throw, and the catch below
                                            // then drops the whole update.
                                            String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();
                                            if (sortString.matches("[a-zA-Z]")) {
                                                if (sortString.matches("[A-Z]")) {
                                                    groupMemberBean.setSortLetters(sortString.toUpperCase());
                                                } else {
                                                    groupMemberBean.setSortLetters("#");
                                                }
                                                Log.e("groupMemberBean", "" + groupMemberBean.getSortLetters());
                                            } else {
                                                groupMemberBean.setSortLetters("#");
                                            }
                                        } else {
                                            groupMemberBean.setSortLetters("#");
                                        }
                                    }
                                    // PinyinComparator sets the order; the section lookups treat
                                    // the first row carrying a letter as the start of that
                                    // section.
                                    Collections.sort(SourceDateList, pinyinComparator);
                                    // A new adapter is built every time data arrives and replaces
                                    // any earlier one on the list.
                                    adapter = new TrainMemberAdapter(activity, SourceDateList);
                                    countryLvcountry.setAdapter(adapter);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void postError() {

                    }
                });
                FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
                asyncTask.startTask();
            }
        }, refreshTime);
    }

    @Override
    protected void initAction() {
        countryLvcountry.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Nothing to do before data arrives, because every lookup below indexes into
                // SourceDateList.
                if (SourceDateList.size() == 0){
                    return;
                }
                Log.e("firstVisibleItem", "" + firstVisibleItem);
                // Sections are the char codes of sort letters, so 'A' is 65 and '#' is 35.
                // nextSecPosition equals firstVisibleItem + 1 only when the next row begins a new
                // section.
                int section = getSectionForPosition(firstVisibleItem);
                int nextSection = getSectionForPosition(firstVisibleItem + 1);
                int nextSecPosition = getPositionForSection(nextSection);
                // Only when the top row changes does the title move back to the top with a 5 px
                // left margin and show the letter of the current section.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                    params.topMargin = 0;
                    params.leftMargin = 5;
                    titleLayout.setLayoutParams(params);
                    titleLayoutCatalog.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());

                }
                // Push the floating section title up as the next section reaches it
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = absListView.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = titleLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        params1.leftMargin = 5;
                        if (bottom < titleHeight) {
                            // The negative margin shifts the title up by the overlap: a 60 px
                            // title above a first row whose bottom is at 20 px gets a topMargin of
                            // -40.
                            float pushedDistance = bottom - titleHeight;
                            params1.topMargin = (int) pushedDistance;
                            titleLayout.setLayoutParams(params1);
                        } else {
                            // Once the first row's bottom reaches the title height, the title is
                            // restored, and layout params are set only if the margin actually
                            // changed.
                            if (params1.topMargin != 0) {
                                params1.topMargin = 0;
                                titleLayout.setLayoutParams(params1);
                            }
                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The floating title is hidden on every text change, and any exception from
                // filtering, such as when no adapter exists yet, is caught and ignored.
                titleLayout.setVisibility(View.GONE);
                try {
                    filterData(s.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns the char code of the sort letter at a row. With one member it always uses row 0;
     * otherwise position must be a valid index.
     */
    public int getSectionForPosition(int position) {

        if (SourceDateList.size() == 1) {
            return (int) (SourceDateList.get(0).getSortLetters().charAt(0));
        } else {
            return (int) (SourceDateList.get(position).getSortLetters().charAt(0));
        }
    }

    /**
     * Linear scan for the first row whose upper-cased sort letter has the given char code, so
     * section 66 returns the first "B" row; returns -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < SourceDateList.size(); i++) {
            String sortStr = SourceDateList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the list shown while searching and passes it to the adapter; empty text restores the
     * full list and hides the no-match label.
     */
    private void filterData(String filterStr) {
        List<TrainMemberBean.DataListBean> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // This is the full list itself, not a copy, so the sort below reorders SourceDateList
            // in place.
            filterDateList = SourceDateList;
            titleLayoutNoFriends.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            for (TrainMemberBean.DataListBean sortModel : SourceDateList) {
                String name = sortModel.getUserName();
                String mobile = sortModel.getPhoneNumber();
                // Matches a substring of the name or a prefix of its pinyin spelling; a null name
                // is matched by mobile only.
                if (name != null && (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString()))) {
                    filterDateList.add(sortModel);
                }else if (StringUtil.isString(mobile) && mobile.indexOf(filterStr.toString()) != -1) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        // Throws when no adapter exists yet; the text watcher catches it.
        adapter.updateListView(filterDateList);
        if (filterDateList.size() == 0) {
        }
    }

}
