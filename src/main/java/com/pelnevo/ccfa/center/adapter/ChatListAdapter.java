/*
 * Renders a group's topic list. getView reuses or inflates an item_chat_list row and its
 * ViewHolder, fills in the name, relative time and content, then rebuilds the reply area with one
 * TextView per reply. The time field is the reference "now" passed to DateUtil.getDiffTime and can
 * be replaced through setTime. Replies written by uid get a click handler that reports the topic
 * id, reply id and text to the listener.
 */
package com.pelnevo.ccfa.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.bean.ChatListBean;
import com.pelnevo.ccfa.center.bean.ReplyListBean;
import com.pelnevo.ccfa.center.callback.ItemControlViewClickListener;
import com.pelnevo.ccfa.util.DateUtil;

import java.util.List;

/**
 * 圈子话题列表：每行显示发帖人、时间、内容以及其下的回复；
 * 当前用户（uid）自己的回复可点击，交给 ItemControlViewClickListener 去修改或删除。
 */
public class ChatListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept as given and not copied; changes to it show after
     * notifyDataSetChanged.
     */
    private List<ChatListBean.DataListBean> dataList;
    private ItemControlViewClickListener itemControlViewClickListener;
    /**
     * 计算“多久以前”所用的参考时间
     */
    private long time;
    /**
     * The current user's id; only replies whose userId equals it become clickable.
     */
    private int uid;

    public ChatListAdapter(Context context, List<ChatListBean.DataListBean> dataList, ItemControlViewClickListener itemControlViewClickListener, long time, int uid) {
        this.context = context;
        this.dataList = dataList;
        this.itemControlViewClickListener = itemControlViewClickListener;
        this.time = time;
        this.uid = uid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return dataList != null ? dataList.size() : 0;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChatListBean.DataListBean topic = dataList.get(position);
        holder.chat_user_name.setText(topic.getUserName());
        holder.chat_time.setText(DateUtil.getDiffTime(topic.getCreateTime(), time, context));
        holder.chat_content.setText(topic.getContent());

        // A recycled row still holds the previous topic's reply views, so they are removed first;
        // otherwise replies would pile up across rows.
        holder.chat_reply_layout.removeAllViews();
        if (topic.getReplyList() != null) {
            for (final ReplyListBean reply : topic.getReplyList()) {
                TextView replyView = new TextView(context);
                replyView.setText(reply.getUserName() + "：" + reply.getContent());
                // Every reply gets a fresh TextView, so no listener carries over from an earlier
                // row. Replies by other users get no listener, and tapping them does nothing.
                if (reply.getUserId() == uid) {
                    replyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null listener is allowed; clicks on own replies are then ignored.
                            if (itemControlViewClickListener != null) {
                                itemControlViewClickListener.ItemControlViewClickListener(topic.getTopicId(), reply.getReplyId(), reply.getContent());
                            }
                        }
                    });
                }
                holder.chat_reply_layout.addView(replyView);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.chat_user_name)
        TextView chat_user_name;
        @BindView(R.id.chat_time)
        TextView chat_time;
        @BindView(R.id.chat_content)
        TextView chat_content;
        @BindView(R.id.chat_reply_layout)
        LinearLayout chat_reply_layout;

        /**
         * Binds the four fields once per inflated row; getView keeps the holder in the view's tag
         * for reuse.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
