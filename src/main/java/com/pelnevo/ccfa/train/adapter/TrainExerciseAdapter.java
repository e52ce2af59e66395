/*
 * Binds training exercise beans into list rows, with one bean per position. Each row shows the
 * test title, the time length followed by a minutes string resource, and a fixed string resource.
 * The three TextView fields are filled by TrainExerciseAdapter_ViewBinding, and doBindViewHolder
 * writes into whatever views they hold when it runs.
 */
package com.pelnevo.ccfa.train.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.train.bean.TrainExerciseBean;

import java.util.List;

public class TrainExerciseAdapter extends TemplateAdapter<TrainExerciseBean.DataListBean> {


    public TrainExerciseAdapter(Context context, int itemLayoutId, List<TrainExerciseBean.DataListBean> dataList) {
        super(context, itemLayoutId, dataList);
    }

    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_status)
    TextView itemStatus;
    @BindView(R.id.item_begin)
    TextView itemBegin;


    @Override
    public void doBindViewHolder(TemplateViewHolder holder,  int position) {
        itemTitle.setText(dataList.get(position).getTestTitle());
        // The length is joined as-is with the resource text; for example, a time length of 30
        // gives "30" followed by that text.
        itemStatus.setText(dataList.get(position).getTimeLength() + context.getResources().getString(R.string.train_info_minute3));
        itemBegin.setText(R.string.train_info_kslx);

    }

}
