/*
 * Binds survey rows: the title, plus a status label and action text chosen by the user's survey
 * status. Status 0 shows red text with the first pair of strings, and status 1 shows yellow text
 * with the second pair. The view fields are assigned by TrainEvalAdapter_ViewBinding.
 */
package com.pelnevo.ccfa.train.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.train.bean.TrainEvalBean;

import java.util.List;

public class TrainEvalAdapter extends TemplateAdapter<TrainEvalBean.DataListBean> {
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.item_status)
    TextView itemStatus;
    @BindView(R.id.item_begin)
    TextView itemBegin;

    public TrainEvalAdapter(Context context, int layoutResId, List<TrainEvalBean.DataListBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        itemTitle.setText(dataList.get(position).getSurveyTitle());
        int isSubmit = dataList.get(position).getSurveyUserStatus();
        // Only 0 and 1 are handled; any other value leaves the status and action views as they
        // were.
        switch (isSubmit) {
            case 0:
                itemStatus.setTextColor(context.getResources().getColor(R.color.text_red_color));
                itemStatus.setText(R.string.train_test_submit1);
                itemBegin.setText(R.string.train_info_jr);
                break;
            case 1:
                itemStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                itemStatus.setText(R.string.train_test_submit2);
                itemBegin.setText(R.string.train_info_ck);
                break;
        }
    }
}
