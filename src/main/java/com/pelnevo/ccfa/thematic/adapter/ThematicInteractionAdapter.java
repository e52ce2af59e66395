/*
 * Shows a list of comments, each with the author's photo, name, age relative to a reference time,
 * text and the replies under it, and lets the logged-in user delete their own comments and
 * replies. onBindViewHolder builds the reply views by hand and wires delete buttons that open a
 * confirmation dialog. On confirm, DeleteComment or DeleteCommentReply posts a request through
 * FerrisAsyncTask. When the JSON answer has result 1, the item is removed from comments and the
 * list is refreshed. Binding, position lookup and both deletes all read and change the comments
 * list by index.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.StackingBehavior;
import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.thematic.bean.ThematicCommentBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.mlearning.app.util.ui.CircularImage;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ThematicInteractionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing rows, one per comment; each may carry a replies list that can be null or empty, and
     * getItemCount treats a null list as zero rows.
     */
    private List<ThematicCommentBean> comments;
    /**
     * Reference time passed with each comment time to DateUtil.getDiffTime to build the relative
     * time label; setTime affects only rows bound after the call.
     */
    private long time;
    private int userId;//当前登录用户id，如果是当前登陆这个评论，则显示为删除
    Context mContext;
    /**
     * Handed to each holder when it is created, so setOnItemClickListener only affects holders
     * made after the call.
     */
    private MyItemClickListener mItemClickListener;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ThematicInteractionAdapter(Context context, List<ThematicCommentBean> comments, long time, int userId) {
        this.mContext = context;
        this.comments = comments;
        this.time = time;
        this.userId = userId;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller has to refresh the
     * view afterwards for the new rows to show.
     */
    public void updateComment(List<ThematicCommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.course_comment_item, parent, false), mItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ThematicCommentBean bean = comments.get(position);
        if (holder instanceof MyViewHolder) {
            // The image URL is MyConfig.photoUrl followed by the comment's photo path, and the
            // placeholder shows while it loads.
            Glide.with(mContext).load(MyConfig.photoUrl + comments.get(position).getPhoto()).placeholder(R.mipmap.user_moren).crossFade().into(((MyViewHolder) holder).course_comment_head);
            ((MyViewHolder) holder).course_comment_name.setText(bean.getUserName());
            ((MyViewHolder) holder).course_comment_time.setText(DateUtil.getDiffTime(bean.getCommentTime(), time, mContext) + "");
            ((MyViewHolder) holder).course_comment_content.setText(bean.getContentComment());
            ((MyViewHolder) holder).txt_start_number.setVisibility(View.GONE);
            ((MyViewHolder) holder).rating.setVisibility(View.GONE);
            List<ThematicCommentBean.replysBean> beans = comments.get(position).getReplys();
            // Replies are rebuilt from scratch on every bind, and the container is cleared first
            // because a recycled holder still holds the reply views of the row it showed before,
            // which would otherwise pile up.
            if (beans != null && beans.size() > 0) {
                ((MyViewHolder) holder).course_comment_add_ll.removeAllViews();
                ((MyViewHolder) holder).course_comment_add_ll.setVisibility(View.VISIBLE);
                // Each reply adds exactly one child to course_comment_add_ll, in reply order, so a
                // child's index equals its reply's index; DeleteCommentReply relies on this.
                for (int j = 0; j < beans.size(); j++) {
                    // Replies written by the logged-in user get a row with a delete button on the
                    // right and the text to its left; other replies are a plain TextView.
                    if (beans.get(j).getReplyUserId() == userId) {
                        Button btn = new Button(mContext);
                        RelativeLayout.LayoutParams btnlp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(mContext, 80),
                                DensityUtil.dp2px(mContext, 30));
                        btnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        btnlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        btnlp.rightMargin = DensityUtil.dp2px(mContext, 5);
                        // The button's id is the reply id, so the text view's LEFT_OF rule below
                        // can anchor to it inside the same RelativeLayout.
                        btn.setId(beans.get(j).getReplyId());
                        btn.setBackgroundResource(R.drawable.btn_train_selector1);
                        btn.setText(mContext.getResources().getString(R.string.delete));
                        btn.setAllCaps(false);
                        btn.setTextColor(mContext.getResources().getColor(R.color.white));
                        // Copied into a final local so the click listener keeps this reply's id
                        // after the loop moves on.
                        final int replyId = beans.get(j).getReplyId();
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reply's index is looked up again at click time rather than
                                // taken from j, so it matches the replies list as it is then; -1
                                // means the reply was not found and nothing happens.
                                int childposition = getPosition(comments.get(position).getCommentId(), replyId);
                                if (childposition != -1) {
                                    showDelteCommentReply(comments.get(position).getCommentId(), replyId, position, childposition, ((MyViewHolder) holder).course_comment_add_ll);
                                }
                            }
                        });
                        TextView tv = new TextView(mContext);
                        // Name and content are escaped by convertString before they go into the
                        // HTML markup, so they show as plain text.
                        tv.setText(Html.fromHtml(convertString(beans.get(j).getUserName(), beans.get(j).getContent())));
                        RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        tvlp.addRule(RelativeLayout.LEFT_OF, beans.get(j).getReplyId());
                        tvlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        // The same LinearLayout params, with margins of 5, 2, 2 and 5 dp for left,
                        // top, right and bottom, are used for the text and for the wrapping
                        // RelativeLayout, which is the child actually added to the container.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 5));
                        tv.setLayoutParams(lp);
                        RelativeLayout rl = new RelativeLayout(mContext);
                        rl.addView(btn, btnlp);
                        rl.addView(tv, tvlp);
                        rl.setLayoutParams(lp);
                        ((MyViewHolder) holder).course_comment_add_ll.addView(rl);
                    } else {
                        TextView tv = new TextView(mContext);
                        tv.setText(Html.fromHtml(convertString(beans.get(j).getUserName(), beans.get(j).getContent())));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 5));
                        tv.setLayoutParams(lp);
                        ((MyViewHolder) holder).course_comment_add_ll.addView(tv);
                    }
                }
            } else {
                ((MyViewHolder) holder).course_comment_add_ll.removeAllViews();
                ((MyViewHolder) holder).course_comment_add_ll.setVisibility(View.GONE);
            }
            // The comment-level delete button shows only for the comment's author, and its
            // listener is set again on every bind so it uses this row's position.
            if (comments.get(position).getUserId() == userId) {
                ((MyViewHolder) holder).btn_delete.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).btn_delete.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDelteComment(comments.get(position).getCommentId(), position);
                }
            });
        }
    }

    /**
     * Finds a reply's index within the replies of the comment whose id equals commentId. Example:
     * if that comment's replies have ids 7, 9 and 12 and replyId is 9, the result is 1. If no
     * comment or reply matches, or the replies list is null or empty, the result stays -1. The
     * scan covers every comment and every reply, so with duplicate ids the last match wins.
     */
    private int getPosition(int commentId, int replyId) {
        int position = -1;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getCommentId() == commentId) {
                List<ThematicCommentBean.replysBean> replyBeanList = comments.get(i).getReplys();
                if (replyBeanList != null && replyBeanList.size() > 0) {
                    for (int j = 0; j < replyBeanList.size(); j++) {
                        if (replyBeanList.get(j).getReplyId() == replyId) {
                            position = j;
                        }
                    }
                }
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Builds the two-color markup shown above, one color for the name and another for the content.
     * String.valueOf turns a null name or content into the literal text null instead of throwing.
     */
    private String convertString(String name, String content) {
        //<font color='#b6002a'>test:</font><font color= '#333333'>content</font>
        String str = "<font color='#b6002a'>" + TextUtils.htmlEncode(String.valueOf(name)) + ":</font><font color= '#333333'>" + TextUtils.htmlEncode(String.valueOf(content)) + "</font>";
        return str;
    }

    /**
     * Holds the views of one course_comment_item row; the rating and star-count views are looked
     * up but hidden during binding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircularImage course_comment_head;
        TextView course_comment_name;
        TextView course_comment_content;
        TextView course_comment_time;
        LinearLayout course_comment_add_ll;
        RatingView rating;
        TextView txt_start_number;
        Button btn_delete;
        private MyItemClickListener mListener;

        public MyViewHolder(View view, MyItemClickListener listener) {
            super(view);
            course_comment_head = (CircularImage) view.findViewById(R.id.course_comment_head);
            course_comment_name = (TextView) view.findViewById(R.id.course_comment_name);
            course_comment_content = (TextView) view.findViewById(R.id.course_comment_content);
            course_comment_time = (TextView) view.findViewById(R.id.course_comment_time);
            course_comment_add_ll = (LinearLayout) view.findViewById(R.id.course_comment_add_ll);
            rating = (RatingView) view.findViewById(R.id.rating);
            txt_start_number = (TextView) view.findViewById(R.id.txt_start_number);
            btn_delete = (Button) view.findViewById(R.id.btn_delete);
            mListener = listener;
            // The whole row is clickable and forwards to the listener given at creation.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // This is RecyclerView.ViewHolder's no-argument getPosition, not the adapter's
                // two-argument lookup of the same name.
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Asks for confirmation before deleting a whole comment; cancelable(false) stops back press
     * and outside touches from closing the dialog, so the user must pick confirm or cancel.
     */
    private void showDelteComment(final int commentId, final int position) {
        new MaterialDialog.Builder(mContext).limitIconToDefaultSize().cancelable(false)
                .title(mContext.getResources().getString(R.string.info_title)).titleColor(mContext.getResources().getColor(R.color.colorPrimary))
                .content(mContext.getResources().getString(R.string.isdelete)).positiveText(mContext.getResources().getString(R.string.confirm)).negativeText(R.string.button_cancel)
                .positiveColor(mContext.getResources().getColor(R.color.colorPrimary)).negativeColor(mContext.getResources().getColor(R.color.colorPrimary))
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog closes right after the request starts, and the list changes
                        // only later, when the server answers.
                        DeleteComment(commentId, position);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Same confirmation as showDelteComment but for a reply. groupposition is the comment's row
     * and position is the reply's index in it, and both are passed through to DeleteCommentReply
     * unchanged.
     */
    private void showDelteCommentReply(final int commentId, final int replyId, final int groupposition, final int position, final LinearLayout course_comment_add_ll) {
        new MaterialDialog.Builder(mContext).limitIconToDefaultSize().cancelable(false)
                .title(mContext.getResources().getString(R.string.info_title)).titleColor(mContext.getResources().getColor(R.color.colorPrimary))
                .content(mContext.getResources().getString(R.string.isdelete)).positiveText(mContext.getResources().getString(R.string.confirm)).negativeText(R.string.button_cancel)
                .positiveColor(mContext.getResources().getColor(R.color.colorPrimary)).negativeColor(mContext.getResources().getColor(R.color.colorPrimary))
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DeleteCommentReply(commentId, replyId, groupposition, position, course_comment_add_ll);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends commentId to the delete endpoint and handles the answer in the callback. A JSON body
     * whose result is 1 removes the row at position. Any other result, a body that fails to parse,
     * or postError shows delete_error and leaves the list unchanged.
     */
    private void DeleteComment(int commentId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId + "");
        RequestVo requestVo = new RequestVo(mContext, 1, RequestUrl.deleteThematicComment, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("result") == 1) {
                        // position is the row index captured when the row was bound, so it must
                        // still point at the same comment when the answer arrives.
                        comments.remove(position);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError() {
                Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * Posts replyId to the reply delete endpoint. On result 1 it removes the reply from the model
     * and its view from the container, relying on child index matching reply index. Any other
     * result, a parse failure or postError shows delete_error.
     */
    private void DeleteCommentReply(int commentId, int replyId, final int groupposition, final int position, final LinearLayout course_comment_add_ll) {
        Map<String, String> params = new HashMap<>();
        params.put("replyId", replyId + "");
        RequestVo requestVo = new RequestVo(mContext, 1, RequestUrl.deleteThematicCommentReply, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    if (jsonObject.getInt("result") == 1) {
                        comments.get(groupposition).getReplys().remove(position);
                        if (course_comment_add_ll != null) {
                            course_comment_add_ll.removeViewAt(position);
                            // With no children left the container is hidden, matching how
                            // onBindViewHolder shows an empty reply list.
                            if (course_comment_add_ll.getChildCount() <= 0) {
                                course_comment_add_ll.setVisibility(View.GONE);
                            }
                        }
                        // The full refresh rebinds every row, which also rebuilds this row's
                        // replies from the updated model.
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void postError() {
                Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
            }
        });
        new FerrisAsyncTask(requestVo).startTask();
    }

    /**
     * Receives row clicks with the clicked view and the holder's adapter position.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int position);
    }
}
