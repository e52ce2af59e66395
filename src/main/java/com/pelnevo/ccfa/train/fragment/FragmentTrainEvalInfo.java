/*
 * Shows one evaluation question and collects the user's answer in answerList. initCenter reads the
 * question number and a TrainEvalInfoBean from the fragment arguments. initData uses the bean's
 * "mode" entry to choose the input: the option list for modes 0 and 1, the text box for 2, the
 * rating bar for 3. It also sets the title and type label, and initAction wires up the list,
 * rating and text listeners. All three listeners write to the same answerList; the list handler
 * also keeps resultList, the sorted picks shown in the title, and other code reads the answer
 * through getAnswerList.
 */
package com.pelnevo.ccfa.train.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.component.ExpandListView;
import com.pelnevo.ccfa.pk.util.ComparatorList;
import com.pelnevo.ccfa.train.adapter.TrainEvalInfoAdapter;
import com.pelnevo.ccfa.train.bean.TrainEvalInfoBean;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.ccfa.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentTrainEvalInfo extends TemplateFragment {

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mlistview)
    ExpandListView mlistview;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rating_level)
    RatingView ratingLevel;

    private int evalId;
    private TrainEvalInfoBean trainEvalInfoBean;
    /**
     * Question data from the bean; holds the "mode" value and, for modes 0 and 1, the option maps
     * under "dataList".
     */
    private Map<String, Object> dataMap;
    private String mode;
    /**
     * Option rows shared with the adapter; each map's "selected" entry is "true" or "false", and
     * its "title" is compared with "其它". Set only in modes 0 and 1.
     */
    private List<Map<String, String>> dtList;

    /**
     * SystemUtil.ItemNos entries for the picked options, kept sorted and shown in parentheses in
     * the title.
     */
    private List<String> resultList = new ArrayList<>();
    /**
     * The answer returned by getAnswerList: option entries in tap order, or a single rating or
     * typed-text value that replaces everything before it.
     */
    private List<String> answerList = new ArrayList<>();
    private int start, end;
    /**
     * Default title, replaced in initCenter by the bean's title.
     */
    private String problemTitle = "模拟问题";

    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_train_evaluation;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is not null-checked, so the fragment must be created with a bundle
        // holding "TrainEvalInfoBean"; missing int keys read as 0.
        evalId = this.getArguments().getInt("evalId");
        start = this.getArguments().getInt("start");
        end = this.getArguments().getInt("end");
        trainEvalInfoBean = (TrainEvalInfoBean) this.getArguments().getSerializable("TrainEvalInfoBean");
        dataMap = trainEvalInfoBean.getDataMap();
        // A missing entry becomes the text "null", which matches none of the mode checks below and
        // leaves the list visible with no adapter.
        mode = String.valueOf(dataMap.get("mode"));
        problemTitle = trainEvalInfoBean.getTitle();
    }

    @Override
    protected void initData() {
        // Needs initCenter to have set mode and dataMap first. The adapter gets the same map
        // objects that the click handler edits, so flag changes show after invalidateViews.
        if ("0".equals(mode) || "1".equals(mode)) {
            dtList = (List<Map<String, String>>) dataMap.get("dataList");
            mlistview.setAdapter(new TrainEvalInfoAdapter(activity, dtList));
        } else if ("2".equals(mode)) {
            mlistview.setVisibility(View.GONE);
            etContent.setVisibility(View.VISIBLE);
        } else if ("3".equals(mode)) {
            mlistview.setVisibility(View.GONE);
            etContent.setVisibility(View.GONE);
            ratingLevel.setVisibility(View.VISIBLE);
        }

        // resultList is still empty here, so the parentheses hold StringUtil.listToString of an
        // empty list until an option is tapped.
        String title = String.format("%s、%s (%s)", start, problemTitle, StringUtil.listToString(resultList));
        tvTitle.setText(title);
        if ("0".equals(mode)) {
            tvType.setText("[单选题]");
        }
        if ("1".equals(mode)) {
            tvType.setText("[多选题]");
        }
        if ("2".equals(mode)) {
            tvType.setText("[主观题]");
        }
        if ("3".equals(mode)) {
            tvType.setText("[评星题]");
        }

    }

    @Override
    protected void initAction() {
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // In mode 1 tapping a selected item deselects it and removes its letter.
                Map<String, String> tMap = dtList.get(position);
                // Single-pick mode clears every earlier pick first, so only the tapped item stays
                // selected; for example, picking item 0 and then item 2 leaves only ItemNos[2] in
                // both lists.
                if ("0".equals(mode)) {
                    resultList.clear();
                    answerList.clear();
                    for (Map<String, String> map : dtList) {
                        map.put("selected", "false");
                    }
                }
                // Only mode 1 can deselect; in mode 0 the flags were just reset, so a tap there
                // always selects.
                boolean deselect = "1".equals(mode) && "true".equals(tMap.get("selected"));
                tMap.put("selected", deselect ? "false" : "true");
                mlistview.invalidateViews();
                if (deselect) {
                    // List.remove(Object) drops the first equal entry, which undoes the add made
                    // when the item was selected.
                    resultList.remove(SystemUtil.ItemNos[position]);
                    answerList.remove(SystemUtil.ItemNos[position]);
                } else {
                    resultList.add(SystemUtil.ItemNos[position]);
                    answerList.add(SystemUtil.ItemNos[position]);
                }
                // Only resultList is sorted, for display; answerList keeps tap order.
                resultList = ComparatorList.sort(resultList);
                // The text box shows only while the tapped item is the "其它" one and hides again on
                // any other tap.
                etContent.setVisibility("其它".equals(tMap.get("title")) ? View.VISIBLE : View.GONE);

                // Picking the item titled "其它" drops all chosen letters, deselects the other items
                // and leaves the typed text as the answer through the text watcher.
                if ("其它".equals(tMap.get("title"))) {
                    resultList.clear();
                    answerList.clear();
                    for (Map<String, String> map : dtList) {
                        if (map != tMap) {
                            map.put("selected", "false");
                        }
                    }
                    // Needed again because the loop above changed other rows' flags after the
                    // earlier invalidateViews.
                    mlistview.invalidateViews();
                }

                String title = String.format("%s、%s (%s)", start, problemTitle, StringUtil.listToString(resultList));
                tvTitle.setText(title);

                Log.e("answerList", "" + String.valueOf(answerList));
            }
        });

        // Replaces the whole answer with the new rating as text; for example, 3.5f becomes "3.5".
        ratingLevel.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
            @Override
            public void onRatingChange(float oldRating, float newRating) {
                answerList.clear();
                answerList.add(String.valueOf(newRating));
                Log.e("answerList", "" + String.valueOf(answerList));
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each edit replaces the answer with the full current text, so after any edit
                // answerList holds exactly one entry.
                answerList.clear();
                answerList.add(charSequence.toString());
                Log.e("answerList", "" + String.valueOf(answerList));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Returns the live list that the listeners keep changing, not a copy, so callers see later
     * edits.
     */
    public List<String> getAnswerList() {
        return answerList;
    }

    /**
     * Needs the views to be bound, because tvTotal is set only by the view binding.
     */
    public void setSubTitle(String subTitle) {
        tvTotal.setText(subTitle);
    }
}
