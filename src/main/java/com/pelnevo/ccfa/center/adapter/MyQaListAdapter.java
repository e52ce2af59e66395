/*
 * Renders one row of a question-and-answer list on top of TemplateAdapter. It writes the title, a
 * status badge, the asker, category, organization, counts and a relative time into views held in
 * this adapter's own @BindView fields. MyQaListAdapter_ViewBinding fills those fields from a
 * source view, so doBindViewHolder writes into whichever views were bound last. The constructor's
 * type picks which status the badge reflects, and setTime supplies the reference time for the
 * relative time text.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.MyQaListBean;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class MyQaListAdapter extends TemplateAdapter<MyQaListBean.DateListBean> {

    @BindView(R.id.myqa_title)
    TextView myqaTitle;
    @BindView(R.id.adopted)
    TextView adopted;
    @BindView(R.id.myqa_name)
    TextView myqaName;
    @BindView(R.id.name_layout)
    LinearLayout nameLayout;
    @BindView(R.id.myqa_time)
    TextView myqaTime;
    @BindView(R.id.myqa_browse_number)
    TextView myqaBrowseNumber;
    @BindView(R.id.myqa_answer_number)
    TextView myqaAnswerNumber;
    @BindView(R.id.item_category)
    TextView item_category;
    @BindView(R.id.item_jigou)
    TextView item_jigou;
    /**
     * Reference time passed with each question time to DateUtil.getDiffTime; it stays 0 until
     * setTime is called.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Mode from the constructor's type: 0 makes the badge follow the question status, any other
     * value makes it follow the answer status.
     */
    int key;

    public MyQaListAdapter(Context context, int layoutId, List<MyQaListBean.DateListBean> dataList, int type) {
        super(context, layoutId, dataList);
        this.key = type;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, final int position) {
        myqaTitle.setText(dataList.get(position).getTitle());
        // Both branches share one styling. Status 0 gets the text colour, the btn_me_canclel
        // background and the second string of the pair; any other status, such as 1 or -1, gets
        // white text, the bg_me_accpt background and the first string. Question mode uses
        // qa_do2/qa_do1 and answer mode uses qa_do4/qa_do3.
        if (key == 0) {
            int status = dataList.get(position).getQuestionStatus();
            if (status == 0) {
                adopted.setTextColor(context.getResources().getColor(R.color.text));
                adopted.setBackgroundResource(R.mipmap.btn_me_canclel);
                adopted.setText(R.string.qa_do2);
            } else {
                adopted.setTextColor(context.getResources().getColor(R.color.white));
                adopted.setBackgroundResource(R.mipmap.bg_me_accpt);
                adopted.setText(R.string.qa_do1);
            }
        } else {
            int status = dataList.get(position).getAnswerStatus();
            if (status == 0) {
                adopted.setTextColor(context.getResources().getColor(R.color.text));
                adopted.setBackgroundResource(R.mipmap.btn_me_canclel);
                adopted.setText(R.string.qa_do4);
            } else {
                adopted.setTextColor(context.getResources().getColor(R.color.white));
                adopted.setBackgroundResource(R.mipmap.bg_me_accpt);
                adopted.setText(R.string.qa_do3);
            }
        }

        myqaName.setText(dataList.get(position).getQuizmaster());
        // Category and organization each get a localized label, a colon and the raw value; a null
        // value prints as "null".
        item_category.setText(context.getResources().getString(R.string.category) + ":" + dataList.get(position).getqCate());
        item_jigou.setText(context.getResources().getString(R.string.jigou) + ":" + dataList.get(position).getOrganization());
        // String.valueOf turns the counts into text, so setText shows the number instead of
        // looking it up as a resource id.
        myqaAnswerNumber.setText(String.valueOf(dataList.get(position).getAnswerCount()));
        myqaBrowseNumber.setText(String.valueOf(dataList.get(position).getBrowseCount()));
        myqaTime.setText( DateUtil.getDiffTime(dataList.get(position).getQuestionTime(),time,context));
    }
}
