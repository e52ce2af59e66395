/*
 * Supplies the rows of a ListView from a list of question search results, drawing each row through
 * a recycled holder. getView fills the title, asker, category, organization line, relative time,
 * and read and answer counts. The part of the title that matches the keyword set through setName
 * is drawn in a highlight colour. The relative time is worked out against the reference time
 * stored through setTime, so callers update that time together with the list. The adapter keeps
 * the list reference it is given, so the caller's later changes show after notifyDataSetChanged.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.wenwen.bean.WenwenSearchListBean;

import java.util.List;

public class WenwenSearchAdapter extends BaseAdapter {
    List<WenwenSearchListBean.SearchResultListBean> dataList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Reference time passed to DateUtil.getDiffTime together with each question time.
     * FragmentWenwen sets it from the device clock first and then from each successful response.
     */
    private long time;
    /*关键字*/
    private String name = "";

    public List<WenwenSearchListBean.SearchResultListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<WenwenSearchListBean.SearchResultListBean> dataList) {
        this.dataList = dataList;
    }

    public WenwenSearchAdapter(Context activity, List<WenwenSearchListBean.SearchResultListBean> list) {
        this.context = activity;
        mInflater = LayoutInflater.from(activity);
        dataList = list;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getCount() {

        // Throws if the list was set to null. An empty list yields no rows.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent. Its holder is stored as the view's tag, so a
            // recycled convertView reuses the views it already found instead of binding again.
            convertView = mInflater.inflate(R.layout.item_wenwen_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String title=dataList.get(position).getTitle();

        // Only the first occurrence of the keyword is highlighted. Example: keyword "ab" in title
        // "xaby" gives front "x", centre "ab" and back "y". Each piece is HTML-escaped before the
        // font tag wraps the centre, so characters such as < in the title show as text. An empty
        // keyword leaves the title plain.
        if (!"".equals(name)&&title.contains(name)){
            int index = title.indexOf(name);
            String frontString = TextUtils.htmlEncode(title.substring(0, index));
            String centerString = TextUtils.htmlEncode(title.substring(index, index + name.length()));
            String backString = TextUtils.htmlEncode(title.substring(index + name.length()));
            String result=frontString + "<font color='#fdcd56'>" + centerString + "</font>" + backString;
            holder.itemTitle.setText(Html.fromHtml(result));
        }else{
            holder.itemTitle.setText(title);
        }


        holder.itemAsker.setText(dataList.get(position).getUserName());
        // Category and organization are prefixed with their localized labels and a colon.
        holder.item_category.setText(context.getResources().getString(R.string.category)+":"+dataList.get(position).getqCate());
        holder.item_jigou.setText(context.getResources().getString(R.string.jigou)+":"+dataList.get(position).getOrganization());
        holder.item_jigou.setVisibility(View.GONE);

        // Shows the question time relative to the adapter's stored reference time.
        holder.itemTime.setText(DateUtil.getDiffTime(dataList.get(position).getQuestionTime(), time,context));
        holder.itemReadCount.setText(String.valueOf(dataList.get(position).getBrowseCount()));
        holder.itemAnswerCount.setText(String.valueOf(dataList.get(position).getAnswerCount()));
        return convertView;
    }

    /**
     * Its annotated fields are filled by the generated ViewBinding when the constructor calls
     * ButterKnife.bind. They stay set for as long as the row view is reused.
     */
    class ViewHolder {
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
        @BindView(R.id.item_category)
        TextView item_category;
        @BindView(R.id.item_jigou)
        TextView item_jigou;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
