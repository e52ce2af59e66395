/*
 * Binds one search result per row: title, asker, category, organization, relative question time,
 * read count and answer count. The search term set through setName is highlighted inside the
 * title.
 */
package com.pelnevo.ccfa.wenwen;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateAdapter;
import com.pelnevo.ccfa.common.base.TemplateViewHolder;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.wenwen.bean.WenwenSearchListBean;

import java.util.List;

public class WenwenSearchAdapter extends TemplateAdapter<WenwenSearchListBean.SearchResultListBean> {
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

    /**
     * Search term to highlight; the empty default turns highlighting off.
     */
    private String name = "";

    private long time;
    private Context context;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public WenwenSearchAdapter(Context context, int layoutId, List<WenwenSearchListBean.SearchResultListBean> dataList) {
        super(context, layoutId, dataList);
        this.context = context;
    }

    @Override
    public void doBindViewHolder(TemplateViewHolder holder, int position) {
        String title = dataList.get(position).getTitle();
        // An empty term, or a title that does not contain it, is shown as plain text; the match is
        // case-sensitive.
        if("".equals(name) || !title.contains(name)){
            itemTitle.setText(title);
        }else{
            // Only the first occurrence is wrapped in a colored font tag and rendered with
            // Html.fromHtml. For title "abcde" and name "cd", the string becomes "ab", then the
            // tagged "cd", then "e".
            int start = title.indexOf(name);
            String s1 = title.substring(0, start);
            String s2 = title.substring(start, start+name.length());
            String s3 = title.substring(start+name.length());
            String s = s1+"<font color='#fdcd56'>"+s2+"</font>"+s3;
            itemTitle.setText(Html.fromHtml(s));
        }
        itemAsker.setText(dataList.get(position).getUserName());
        // Category and organization labels come from string resources and are followed by a colon
        // and the row's value.
        item_category.setText(context.getResources().getString(R.string.category) + ":" + dataList.get(position).getqCate());
        item_jigou.setText(context.getResources().getString(R.string.jigou) + ":" + dataList.get(position).getOrganization());
        itemTime.setText(DateUtil.getDiffTime(dataList.get(position).getQuestionTime(), context));
        itemReadCount.setText(String.valueOf(dataList.get(position).getBrowseCount()));
        itemAnswerCount.setText(String.valueOf(dataList.get(position).getAnswerCount()));
    }
}
