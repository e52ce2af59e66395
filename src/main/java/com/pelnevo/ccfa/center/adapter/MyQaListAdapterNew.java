/*
 * A plain BaseAdapter for the same question-and-answer rows, which inflates item_myqa itself and
 * caches each row's views in a ViewHolder stored as the row's tag. getView reuses a recycled row
 * when the list view passes one, then fills the title, status badge, asker, category,
 * organization, counts and relative time from the item at that position. The mode from the
 * constructor decides both which status drives the badge and whether the asker section is shown.
 * setTime sets the reference time for relative times, and setDataList swaps the whole list and
 * asks the list view to redraw.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.MyQaListBean;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

public class MyQaListAdapterNew extends BaseAdapter {

    private Context context;
    private List<MyQaListBean.DateListBean> dataList;
    /**
     * Reference time given to DateUtil.getDiffTime for every row; it is 0 until setTime is called.
     * Changing it alone does not redraw rows already on screen, because setTime does not notify
     * the list view.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 0 means question mode, where the asker section is hidden and the badge follows the question
     * status; any other value means answer mode.
     */
    int key;

    public MyQaListAdapterNew(Context context, List<MyQaListBean.DateListBean> list, int type) {
        this.context = context;
        this.dataList = list;
        this.key = type;
    }

    /**
     * 刷新数据
     *
     * @param dataList
     */
    public void setDataList(List<MyQaListBean.DateListBean> dataList) {
        // Keeps the passed reference as is. notifyDataSetChanged makes the list view call getCount
        // and getView again against the new list.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since the row count is read straight from it.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever setDataList or a
        // reorder moves it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row pays for inflation and the nine findViewById lookups, and a recycled row
        // brings its ViewHolder back through getTag, so the setTag below is what makes reuse work.
        // Inflating with a null parent means the item layout's root layout params are not resolved
        // against a parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_myqa, null);
            holder = new ViewHolder();
            holder.myqaTitle = (TextView) convertView.findViewById(R.id.myqa_title);
            holder.adopted = (TextView) convertView.findViewById(R.id.adopted);
            holder.myqaName = (TextView) convertView.findViewById(R.id.myqa_name);
            holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.name_layout);
            holder.myqaTime = (TextView) convertView.findViewById(R.id.myqa_time);
            holder.myqaBrowseNumber = (TextView) convertView.findViewById(R.id.myqa_browse_number);
            holder.myqaAnswerNumber = (TextView) convertView.findViewById(R.id.myqa_answer_number);
            holder.item_category = (TextView) convertView.findViewById(R.id.item_category);
            holder.item_jigou = (TextView) convertView.findViewById(R.id.item_jigou);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the list is null or has no item at position, the row is returned unchanged and still
        // shows whatever a recycled view last held.
        if (dataList != null && dataList.size() > position) {
            holder.myqaTitle.setText(dataList.get(position).getTitle());

            // The asker section is hidden in question mode and shown otherwise; setting it on
            // every bind keeps each recycled row consistent.
            if (key == 0) {
                holder.nameLayout.setVisibility(View.GONE);
            } else {
                holder.nameLayout.setVisibility(View.VISIBLE);
            }

            // Status 0 gets the text colour, btn_me_canclel, and qa_do2 in question mode or qa_do4
            // in answer mode. Any nonzero status gets white, bg_me_accpt, and qa_do1 or qa_do3.
            // Each branch sets the colour, background and text, so a recycled row never keeps the
            // previous row's styling.
            if (key == 0) {
                int status = dataList.get(position).getQuestionStatus();
                if (status == 0) {
                    holder.adopted.setTextColor(context.getResources().getColor(R.color.text));
                    holder.adopted.setBackgroundResource(R.mipmap.btn_me_canclel);
                    holder.adopted.setText(R.string.qa_do2);
                } else {
                    holder.adopted.setTextColor(context.getResources().getColor(R.color.white));
                    holder.adopted.setBackgroundResource(R.mipmap.bg_me_accpt);
                    holder.adopted.setText(R.string.qa_do1);
                }
            } else {
                int status = dataList.get(position).getAnswerStatus();
                if (status == 0) {
                    holder.adopted.setTextColor(context.getResources().getColor(R.color.text));
                    holder.adopted.setBackgroundResource(R.mipmap.btn_me_canclel);
                    holder.adopted.setText(R.string.qa_do4);
                } else {
                    holder.adopted.setTextColor(context.getResources().getColor(R.color.white));
                    holder.adopted.setBackgroundResource(R.mipmap.bg_me_accpt);
                    holder.adopted.setText(R.string.qa_do3);
                }
            }
            holder.myqaName.setText(dataList.get(position).getQuizmaster());
            holder.item_category.setText(context.getResources().getString(R.string.category) + ":" + dataList.get(position).getqCate());
            holder.item_jigou.setText(context.getResources().getString(R.string.jigou) + ":" + dataList.get(position).getOrganization());
            holder.myqaAnswerNumber.setText(String.valueOf(dataList.get(position).getAnswerCount()));
            holder.myqaBrowseNumber.setText(String.valueOf(dataList.get(position).getBrowseCount()));
            // The relative time is computed from the question time and the adapter's reference
            // time; rows bound before setTime use 0 as the reference.
            holder.myqaTime.setText( DateUtil.getDiffTime(dataList.get(position).getQuestionTime(),time,context));
        }
        return convertView;
    }

    /**
     * Holds the nine looked-up views for one row so that rebinding skips findViewById. Being an
     * inner class, each instance keeps a reference to the adapter.
     */
    class ViewHolder {
        public TextView myqaTitle;
        public TextView adopted;
        public TextView myqaName;
        public LinearLayout nameLayout;
        public TextView myqaTime;
        public TextView myqaBrowseNumber;
        public TextView myqaAnswerNumber;
        public TextView item_category;
        public TextView item_jigou;
    }
}
