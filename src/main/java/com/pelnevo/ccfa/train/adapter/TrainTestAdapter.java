/*
 * Binds one exam entry into a row of a TemplateAdapter: the exam title, its length in minutes, and
 * a status label. doBindViewHolder writes through the adapter's own @BindView fields, filled by
 * TrainTestAdapter_ViewBinding, rather than through the holder argument. Those fields must
 * therefore point at the views of the row being bound whenever the method runs.
 */
package com.pelnevo.ccfa.train.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.train.bean.TrainTestBean;

import java.util.List;

/**
 * 我的考试
 */

public class TrainTestAdapter extends TemplateAdapter<TrainTestBean.DataListBean> {


    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_status)
    TextView itemStatus;
    @BindView(R.id.item_begin)
    TextView itemBegin;


    public TrainTestAdapter(Context context, int layoutId, List<TrainTestBean.DataListBean> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        // dataList and context are not declared here and come from TemplateAdapter.
        TrainTestBean.DataListBean dataListBean = dataList.get(position);
        itemTitle.setText(dataListBean.getExamTitle());
        // The length is followed directly by the train_info_minute3 string, so a length of 90
        // reads "90" plus that suffix.
        itemStatus.setText(dataListBean.getTimeLength() + context.getResources().getString(R.string.train_info_minute3));
        itemBegin.setBackgroundResource(0);
        // Statuses 0 and 1 each have their own label, while 2 and 3 share the check-test label.
        switch (dataListBean.getExamStatus()) {
            case 0:
                itemBegin.setText(R.string.train_info_status1);
                break;
            case 1:
                itemBegin.setText(R.string.train_info_status2);
                break;
            case 2:
            case 3:
                itemBegin.setText(R.string.train_info_checktest);
                break;
            case 4:
                // Only status 4 sets a background; it is cleared before the switch for every row,
                // and unlisted statuses get empty text.
                itemBegin.setBackgroundResource(R.mipmap.bg_train_status);
                itemBegin.setText(R.string.train_info_endTest);
                break;
            default:
                itemBegin.setText("");
                break;
        }
    }
}
