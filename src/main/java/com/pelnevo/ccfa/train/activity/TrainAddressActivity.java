/*
 * Shows a training's member directory as a list grouped by initial letter, with a search box and a
 * side letter bar. initCenter reads the training id and creates the pinyin helpers. initData
 * empties the shared SourceDateList, then after a delay sends a request; on a result of 1 it tags
 * each member with an upper-case initial or "#", sorts the list and installs a new adapter. The
 * scroll listener reads that same list through getSectionForPosition and getPositionForSection to
 * keep a floating header showing the current group, and pushes the header up as the next group
 * arrives. Typing in the filter box hides that header and re-filters through filterData.
 */
package com.pelnevo.ccfa.train.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.pelnevo.ccfa.train.adapter.TrainMemberAdapter;
import com.pelnevo.ccfa.train.bean.TrainMemberBean;
import com.pelnevo.ccfa.train.tool.CharacterParser;
import com.pelnevo.ccfa.train.tool.ClearEditText;
import com.pelnevo.ccfa.train.tool.PinyinComparator;
import com.pelnevo.ccfa.train.tool.SideBar;
import com.pelnevo.ccfa.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainAddressActivity extends TemplateActivity {


    @BindView(R.id.filter_edit)
    ClearEditText filterEdit;
    @BindView(R.id.country_lvcountry)
    ListView countryLvcountry;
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
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;


    /**
     * Full member list, filled by initData. The scroll header, both section lookups and the
     * empty-filter case of filterData read it, so it must stay sorted by pinyinComparator for each
     * letter group to be one run of rows.
     */
    private List<TrainMemberBean.DataListBean> SourceDateList;
    /**
     * Null until the first successful load; filterData skips the list update while it is null.
     */
    private TrainMemberAdapter adapter;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private String type = "W";
    private int trainingId;
    /**
     * First visible row seen by the previous onScroll call. -1 matches no row, so the next call
     * resets and retitles the header; initData puts it back to -1.
     */
    private int lastFirstVisibleItem = -1;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_address;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.train_bottom_txl);
        // Defaults to 0 when the extra is absent, and is sent in the request as is.
        trainingId = getIntent().getIntExtra("trainingId", 0);
        SourceDateList = new ArrayList<>();
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sidrbar.setTextView(dialog);
    }

    @Override
    protected void initData() {

        // Clearing first means a repeated initData rebuilds the list instead of appending to old
        // rows.
        SourceDateList.clear();
        lastFirstVisibleItem = -1;
        countryLvcountry.invalidateViews();
        // Handler.postDelayed takes milliseconds, so the request starts refreshTime ms after
        // initData returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("trainingId", String.valueOf(trainingId));
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));
                RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.trainingaddressbook, params, new FerrisTaskListener() {
                    @Override
                    public void updata(Object object) {

                        Gson gson = new Gson();
                        // This local shadows the String field type inside the callback.
                        Type type = new TypeToken<TrainMemberBean>() {}.getType();
                        TrainMemberBean trainMemberBean = gson.fromJson(object.toString(), type);
                        // Only result 1 is handled. Any other result, a null list or an empty list
                        // leaves the screen with no rows.
                        if (trainMemberBean.getResult() == 1) {

                            if (trainMemberBean.getDataList() != null) {
                                if (trainMemberBean.getDataList().size() > 0) {

                                    SourceDateList.addAll(trainMemberBean.getDataList());

                                    // Loops over every row of SourceDateList, not only the new
                                    // ones. The key is the first pinyin character upper-cased,
                                    // which needs a non-empty pinyin for substring(0, 1). For
                                    // example, pinyin "zhang" gives "Z", while a pinyin starting
                                    // with a digit gives "1" and files the member under "#".
                                    for (TrainMemberBean.DataListBean groupMemberBean : SourceDateList) {
                                        String name = groupMemberBean.getUserName();
                                        String pinyin = characterParser.getSelling(name);
                                        String sortString = pinyin.substring(0, 1).toUpperCase();
                                        // 正则表达式，判断首字母是否是英文字母
                                        if (sortString.matches("[A-Z]")) {
                                            groupMemberBean.setSortLetters(sortString.toUpperCase());
                                        } else {
                                            groupMemberBean.setSortLetters("#");
                                        }
                                        Log.e("groupMemberBean", "" + groupMemberBean.getSortLetters());

                                    }

                                    // 根据a-z进行排序源数据
                                    Collections.sort(SourceDateList, pinyinComparator);
                                    // A new adapter is built on each successful load, replacing
                                    // any earlier one. filterData then updates whichever adapter
                                    // is current.
                                    adapter = new TrainMemberAdapter(activity, SourceDateList);
                                    countryLvcountry.setAdapter(adapter);
                                }
                            }
                        }
                    }

                    @Override
                    public void postError() {

                    }
                });
                // startTask runs the request and reports back through updata or postError.
                // postError is empty here, so a failed request leaves the list empty.
                FerrisAsyncTask ferrisAsyncTask = new FerrisAsyncTask(requestVo);
                ferrisAsyncTask.startTask();

            }
        }, refreshTime);
    }


    @Override
    protected void initAction() {
        countryLvcountry.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Returns before any data arrives, which also keeps the index lookups below off an
                // empty list.
                if (SourceDateList.size() == 0) {
                    return;
                }
                Log.e("firstVisibleItem", "" + firstVisibleItem);

                // section is the char code of the top row's sort letter, nextSection is that of
                // the row below, and nextSecPosition is where nextSection's group begins. Example:
                // with rows A, A, B and row 1 on top, section is 'A', nextSection is 'B' and
                // nextSecPosition is 2. That equals firstVisibleItem + 1, so a group boundary is
                // next.
                int section = getSectionForPosition(firstVisibleItem);
                int nextSection = getSectionForPosition(firstVisibleItem + 1);
                int nextSecPosition = getPositionForSection(+nextSection);
                // Runs only when the top row changes. It puts the header back at its resting
                // margins and titles it with the top row's group letter.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
                            .getLayoutParams();
                    params.topMargin = 0;
                    params.leftMargin = 5;
                    titleLayout.setLayoutParams(params);
                    titleLayoutCatalog.setText(SourceDateList.get(getPositionForSection(section)).getSortLetters());
                }
                // When the next row starts a new group, the header is moved up by as much as the
                // top child's bottom edge sits above the header height. Example: with a 40 px
                // header and the child's bottom at 25, topMargin becomes -15 and the old letter
                // slides off. Once the bottom reaches 40, the margin returns to 0.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = titleLayout.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) titleLayout
                                .getLayoutParams();
                        childParams.leftMargin = 5;
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            childParams.topMargin = (int) pushedDistance;
                            titleLayout.setLayoutParams(childParams);
                        } else {
                            // The margin is reset only when needed, so layout params are not
                            // reapplied on every scroll event.
                            if (childParams.topMargin != 0) {
                                childParams.topMargin = 0;
                                titleLayout.setLayoutParams(childParams);
                            }

                        }
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleLayout.setVisibility(View.GONE);
                // 这个时候不需要挤压效果 把它隐藏掉

                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        int c;
        // With a single row, position is ignored and row 0's letter is returned. So onScroll's
        // lookup of firstVisibleItem + 1 still gets a value. Otherwise position must be a valid
        // index.
        if (SourceDateList.size() == 1) {

            return SourceDateList.get(0).getSortLetters().charAt(0);
        } else {
            c = SourceDateList.get(position).getSortLetters().charAt(0);
        }
        return c;
    }

    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置，没有则返回-1
     */
    public int getPositionForSection(int section) {
        // The scan starts at 0, so it returns the first row of the group; this needs the list
        // sorted so that a group's rows sit together. Letters are compared upper-cased against the
        // char code, e.g. section 66 matches "B".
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
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */

    private void filterData(String filterStr) {
        List<TrainMemberBean.DataListBean> filterDateList = new ArrayList<TrainMemberBean.DataListBean>();

        // An empty filter shows SourceDateList itself, not a copy, so the sort below reorders the
        // full list in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
            titleLayoutNoFriends.setVisibility(View.GONE);
        } else {
            filterDateList.clear();
            // A member matches when the name contains the text or its pinyin starts with it.
            // Failing both, it matches when a phone number that passes StringUtil.isString
            // contains the text. All checks are plain case-sensitive String comparisons.
            for (TrainMemberBean.DataListBean sortModel : SourceDateList) {
                String name = sortModel.getUserName();
                String mobile = sortModel.getPhoneNumber();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                } else {
                    if (StringUtil.isString(mobile)) {
                        if (mobile.indexOf(filterStr.toString()) != -1) {
                            filterDateList.add(sortModel);
                        }
                    }

                }

            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Before the first load there is no adapter, but the no-results label below is still
        // updated.
        if (adapter != null) {
            adapter.updateListView(filterDateList);
        }

        // The no-results label is only ever shown here, and hidden again once rows match.
        if (filterDateList.size() == 0) {
            titleLayoutNoFriends.setVisibility(View.VISIBLE);
        } else {
            titleLayoutNoFriends.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        Log.e("finish", "finish");
        super.finish();
    }
}
