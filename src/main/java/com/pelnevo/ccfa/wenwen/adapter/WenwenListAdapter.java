/*
 * Search-result adapter built on TemplateAdapter, whose constructor receives the context, the row
 * layout id and a new empty list. The constructor ends with five entries in dataList.
 * doBindViewHolder writes nothing, so each row stays as it was inflated from layoutId.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.wenwen.bean.WenwenSearchListBean;

import java.util.ArrayList;
import java.util.List;

public class WenwenListAdapter extends TemplateAdapter<WenwenSearchListBean.SearchResultListBean>{
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_asker)
    TextView itemAsker;
    @BindView(R.id.item_time)
    TextView itemTime;
    @BindView(R.id.item_readCount)
    TextView itemReadCount;
    @BindView(R.id.item_answerCount)
    TextView itemAnswerCount;

    public WenwenListAdapter(Context context, int layoutId, List<WenwenSearchListBean.SearchResultListBean> dataList,int wenwenType) {
        super(context, layoutId, new ArrayList());
        // The passed list is not used; five empty placeholder items are shown instead
        this.dataList.add(new WenwenSearchListBean.SearchResultListBean());
        this.dataList.add(new WenwenSearchListBean.SearchResultListBean());
        this.dataList.add(new WenwenSearchListBean.SearchResultListBean());
        this.dataList.add(new WenwenSearchListBean.SearchResultListBean());
        this.dataList.add(new WenwenSearchListBean.SearchResultListBean());
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {

    }


}
