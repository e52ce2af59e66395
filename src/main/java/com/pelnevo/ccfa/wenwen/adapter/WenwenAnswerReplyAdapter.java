/*
 * Feeds an adapter view with the replies to one question, one row per WenwenReplyBean. Rows are
 * recycled through a ViewHolder stored as the view tag. Each bind shows the replier's name, the
 * content and a relative time computed against the adapter's reference time. An extra label is
 * shown only when the replier is the question's author.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.wenwen.bean.WenwenReplyBean;

import java.util.List;

/**
 * 问答详情回复的adapter
 */
public class WenwenAnswerReplyAdapter extends BaseAdapter {
    private List<WenwenReplyBean> mItems;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * User id of the question's author; a reply whose getUserId equals it gets the extra label
     * made visible.
     */
    private int questionUserId;
    /**
     * Reference time passed to DateUtil.getDiffTime along with each reply's creation time; setTime
     * changes it but does not redraw rows already shown.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public WenwenAnswerReplyAdapter(Context context, List<WenwenReplyBean> data, int questionUserId,long time) {
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so a caller that changes it must call
        // notifyDataSetChanged for rows to follow.
        this.mItems = data;
        this.questionUserId = questionUserId;
        this.time = time;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        WenwenReplyBean replyBean = mItems.get(position);
        // A null convertView means there is no row to recycle: inflate one, bind a holder and tag
        // it; otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wenwen_answer_reply, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may still carry the label
        // state of an earlier reply.
        if (questionUserId == replyBean.getUserId()) {
            viewHolder.replyAddtoask.setVisibility(View.VISIBLE);
            viewHolder.replyAddtoask.setText(viewHolder.replyAddtoask.getText());
        }else {
            viewHolder.replyAddtoask.setVisibility(View.GONE);
        }
        viewHolder.replyName.setText(replyBean.getUserName());
        viewHolder.replyContent.setText(replyBean.getReplyContent());
        viewHolder.reply_time.setText(DateUtil.getDiffTime(replyBean.getCreateTime(), time, context));
        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.reply_addtoask)
        TextView replyAddtoask;
        @BindView(R.id.reply_name)
        TextView replyName;
        @BindView(R.id.reply_time)
        TextView reply_time;
        @BindView(R.id.reply_content)
        TextView replyContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
