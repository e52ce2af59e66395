/*
 * Shows training comments in a RecyclerView, each with avatar, author, relative time, text and a
 * nested list of replies, and lets the viewer delete comments and replies. While binding, each
 * reply becomes either plain text or a row with a delete button. The choice depends on whether the
 * viewer is the lecturer (isUndertake equal to 1) or wrote the reply (userId). A delete tap opens
 * a confirmation dialog, and on confirm a request is sent through FerrisAsyncTask. Only a server
 * "result" of 1 changes the data; any other outcome shows a toast. The comments list is the one
 * shared source read by binding and counting and changed in place by deletions.
 */
package com.pelnevo.ccfa.train.adapter;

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
import com.pelnevo.ccfa.train.bean.TrainCommentSubBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.mlearning.app.util.ui.CircularImage;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TrainCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed into each holder when the holder is created, so holders made before
     * setOnItemClickListener keep the listener that was current then.
     */
    private MyItemClickListener mItemClickListener;
    /**
     * Read by every bind and by getItemCount, and changed in place when a comment or reply is
     * deleted; a null list counts as zero rows.
     */
    private List<TrainCommentSubBean> comments;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Reference "now" against which each comment's create time becomes a relative time string via
     * DateUtil.getDiffTime; it only changes through the constructor or setTime.
     */
    private long time;
    /**
     * Id of the viewing user, compared with comment and reply author ids to decide where delete
     * buttons appear.
     */
    private int userId;

    Context mContext;
    /**
     * A value of 1 shows delete controls on every comment and reply; any other value limits them
     * to the viewer's own items.
     */
    int isUndertake;

    public TrainCommentAdapter(Context context, List<TrainCommentSubBean> items, long time, int userId, int isUndertake) {
        this.mContext = context;
        this.comments = items;
        this.time = time;
        this.userId = userId;
        this.isUndertake = isUndertake;
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must call
     * a notify method afterwards for the rows to change.
     */
    public void updateComment(List<TrainCommentSubBean> items) {
        this.comments = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same comment item layout, whatever viewType is.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.course_comment_item, parent, false), mItemClickListener);
        return holder;
    }

    /**
     * Rows already on screen keep their old relative time text until they are bound again.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // The avatar URL is MyConfig.photoUrl followed by the comment's photo path, with a
            // default image shown until it loads. The rating and score views of the shared item
            // layout are always hidden for comment rows.
            Glide.with(mContext)
                    .load(MyConfig.photoUrl + comments.get(position).getPhoto())
                    .placeholder(R.mipmap.user_moren)
                    .crossFade()
                    .into(((MyViewHolder) holder).course_comment_head);
            ((MyViewHolder) holder).course_comment_name.setText(comments.get(position).getCreaterName());
            ((MyViewHolder) holder).course_comment_time.setText(DateUtil.getDiffTime(comments.get(position).getCreateTime(), time, mContext) + "");
            ((MyViewHolder) holder).course_comment_content.setText(comments.get(position).getCommentContent());
            ((MyViewHolder) holder).txt_start_number.setVisibility(View.GONE);
            ((MyViewHolder) holder).rating.setVisibility(View.GONE);

            // The reply container belongs to a recycled holder, so both branches clear it first;
            // otherwise replies from the comment previously bound to this holder would stay
            // visible.
            List<TrainCommentSubBean.ReplyList> beans = comments.get(position).getReplyList();
            if (beans != null && beans.size() > 0) {
                ((MyViewHolder) holder).course_comment_add_ll.removeAllViews();
                ((MyViewHolder) holder).course_comment_add_ll.setVisibility(View.VISIBLE);
                // Example: viewer userId 7, not the lecturer; a reply by user 7 gets a row with a
                // delete button, and a reply by user 9 gets plain text. For the lecturer, every
                // reply gets a delete row.
                for (int i = 0; i < beans.size(); i++) {
                    if (isUndertake != 1 && beans.get(i).getUserId() != userId) {
                        //如果是非主讲老师并且非自己评论
                        TextView tv = new TextView(mContext);
                        // convertString escapes name and content, so the HTML only adds the two
                        // colors.
                        tv.setText(Html.fromHtml(convertString(beans.get(i).getUserName(), beans.get(i).getReplyContent())));

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Margins are 5dp left, 2dp top, 2dp right and 5dp bottom, converted to
                        // pixels.
                        lp.setMargins(DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 5));
                        tv.setLayoutParams(lp);
                        ((MyViewHolder) holder).course_comment_add_ll.addView(tv);
                    } else {
                        //自己的回复或者主讲老师
                        Button btn = new Button(mContext);
                        // Fixed 80x30dp button pinned to the right edge and vertically centered
                        // inside the row's RelativeLayout.
                        RelativeLayout.LayoutParams btnlp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(mContext, 80), DensityUtil.dp2px(mContext, 30));
                        btnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        btnlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        btnlp.rightMargin = DensityUtil.dp2px(mContext, 5);
                        // The reply id doubles as the button's view id so the text view can be
                        // placed LEFT_OF it, because RelativeLayout rules refer to siblings by id.
                        btn.setId(beans.get(i).getReplyId());
                        btn.setBackgroundResource(R.drawable.btn_train_selector1);
                        btn.setText(mContext.getResources().getString(R.string.delete));
                        btn.setAllCaps(false);
                        btn.setTextColor(mContext.getResources().getColor(R.color.white));

                        // Copied into a final local because the loop index i cannot be captured by
                        // the click listener.
                        final int replyId = beans.get(i).getReplyId();
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // index of this reply's row inside the reply list
                                int replyIndex = ((MyViewHolder) holder).course_comment_add_ll.indexOfChild((View) v.getParent());
                                // The button's parent is the RelativeLayout row, so the row index
                                // is looked up at click time. This keeps it correct after earlier
                                // rows in the same container were removed.
                                showDelteCommentReply(comments.get(position).getCommentId(), replyId, replyIndex, ((MyViewHolder) holder).course_comment_add_ll);
                            }
                        });

                        TextView tv = new TextView(mContext);
                        tv.setText(Html.fromHtml(convertString(beans.get(i).getUserName(), beans.get(i).getReplyContent())));
                        RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The text takes the width left of the button, so long replies wrap
                        // instead of running under it.
                        tvlp.addRule(RelativeLayout.LEFT_OF, beans.get(i).getReplyId());
                        tvlp.addRule(RelativeLayout.CENTER_VERTICAL);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 5));
                        tv.setLayoutParams(lp);

                        // The button is added before the text view, so the LEFT_OF rule can find
                        // its anchor id among the row's children.
                        RelativeLayout rl = new RelativeLayout(mContext);
                        rl.addView(btn, btnlp);
                        rl.addView(tv, tvlp);
                        // The row gets the same outer margins as plain-text replies, so both kinds
                        // line up.
                        rl.setLayoutParams(lp);
                        ((MyViewHolder) holder).course_comment_add_ll.addView(rl);
                    }
                }
            } else {
                ((MyViewHolder) holder).course_comment_add_ll.removeAllViews();
                ((MyViewHolder) holder).course_comment_add_ll.setVisibility(View.GONE);
            }

            // Shown for the comment's author or for the lecturer. It is set to VISIBLE or GONE on
            // every bind because the holder may have been used for another comment.
            if (comments.get(position).getUserId() == userId) {
                ((MyViewHolder) holder).btn_delete.setVisibility(View.VISIBLE);
            } else {
                if (isUndertake == 1) {
                    ((MyViewHolder) holder).btn_delete.setVisibility(View.VISIBLE);
                } else {
                    ((MyViewHolder) holder).btn_delete.setVisibility(View.GONE);
                }
            }
            //删除
            ((MyViewHolder) holder).btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind, so it carries the comment id and
                    // adapter position of the comment currently in this holder.
                    showDelteComment(comments.get(position).getCommentId(), position);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return comments == null ? 0 : comments.size();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        // Should be set before rows are created, since each holder captures the listener once in
        // its constructor.
        this.mItemClickListener = listener;
    }

    /**
     * Item 点击事件回调
     */
    public interface MyItemClickListener {
        /**
         * Gets the clicked item view and the holder's position at click time.
         */
        void onItemClick(View view, int postion);
    }


    /**
     * Caches the item's child views and forwards clicks on the whole item to the listener with the
     * row's position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircularImage course_comment_head;//用户头像
        TextView course_comment_name;//用户名称
        TextView course_comment_content;//评论内容
        TextView course_comment_time;//评论时间
        /**
         * Holds one child view per reply: a TextView, or a RelativeLayout row with a delete
         * button.
         */
        LinearLayout course_comment_add_ll;
        private MyItemClickListener mListener;

        RatingView rating;//评价星级
        TextView txt_start_number;//星级分数
        Button btn_delete;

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
            // Makes the whole item clickable; the child buttons keep their own listeners.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // With no listener set, item clicks do nothing.
            if (mListener != null) {

                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Example: name "Ann" and content "a<b" give "<font color='#b6002a'>Ann:</font><font color=
     * '#333333'>a&lt;b</font>". String.valueOf turns a null argument into the text "null" instead
     * of throwing.
     */
    private String convertString(String name, String content) {
        // Name and content are escaped before they go into the HTML, so Html.fromHtml shows them
        // as plain text.
        String result = "<font color='#b6002a'>" + TextUtils.htmlEncode(String.valueOf(name)) + ":</font>" + "<font color= '#333333'>" + TextUtils.htmlEncode(String.valueOf(content)) + "</font>";
        return result;
    }

    /**
     * The dialog cannot be dismissed by back press or an outside touch, so the user must pick
     * confirm or cancel. Only confirm calls DeleteComment, and cancel only closes the dialog.
     */
    private void showDelteComment(final int commentId, final int position) {
        new MaterialDialog.Builder(mContext)
                .limitIconToDefaultSize()
                .cancelable(false)
                .title(mContext.getResources().getString(R.string.info_title))
                .titleColor(mContext.getResources().getColor(R.color.colorPrimary))
                .content(mContext.getResources().getString(R.string.isdelete))
                .positiveText(mContext.getResources().getString(R.string.confirm))
                .negativeText(R.string.button_cancel)
                .positiveColor(mContext.getResources().getColor(R.color.colorPrimary))
                .negativeColor(mContext.getResources().getColor(R.color.colorPrimary))
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The request only starts here, and its result arrives later through the
                        // FerrisTaskListener callbacks, after the dialog has closed.
                        DeleteComment(commentId, position);
                        dialog.dismiss();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * Here position is the row's index inside the reply container, not an adapter position.
     */
    private void showDelteCommentReply(final int commentId, final int replyId, final int position, final LinearLayout course_comment_add_ll) {
        new MaterialDialog.Builder(mContext)
                .limitIconToDefaultSize()
                .cancelable(false)
                .title(mContext.getResources().getString(R.string.info_title))
                .titleColor(mContext.getResources().getColor(R.color.colorPrimary))
                .content(mContext.getResources().getString(R.string.isdelete))
                .positiveText(mContext.getResources().getString(R.string.confirm))
                .negativeText(R.string.button_cancel)
                .positiveColor(mContext.getResources().getColor(R.color.colorPrimary))
                .negativeColor(mContext.getResources().getColor(R.color.colorPrimary))
                .stackingBehavior(StackingBehavior.ADAPTIVE)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DeleteCommentReply(commentId, replyId, position, course_comment_add_ll);
                        dialog.dismiss();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sends commentId to deltrainComment. The response must parse as JSON with an integer
     * "result", and 1 removes the item at position from the shared list.
     */
    private void DeleteComment(final int commentId, final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", commentId + "");

        RequestVo requestVo = new RequestVo(mContext, 1, RequestUrl.deltrainComment, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    // A response that is not JSON or has no integer "result" ends in the catch,
                    // which shows the same toast as a refused delete.
                    JSONObject resultJson = new JSONObject(object.toString());
                    int result = resultJson.getInt("result");
                    if (result == 1) {
                        comments.remove(position);
                        // Rebinds every row, so the remaining comments get click listeners with
                        // their shifted positions.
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
                // Called when the request itself fails, with the same toast as a refused delete.
                Toast.makeText(mContext, R.string.delete_error, Toast.LENGTH_SHORT).show();
            }
        });
        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }

    /**
     * Only replyId goes to the server; commentId is used only to find the parent comment in the
     * local list. position is the view index to remove from the container.
     */
    private void DeleteCommentReply(final int commentId, final int replyId, final int position, final LinearLayout course_comment_add_ll) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("replyId", replyId + "");

        RequestVo requestVo = new RequestVo(mContext, 1, RequestUrl.deltrainCommentReply, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject resultJson = new JSONObject(object.toString());
                    int result = resultJson.getInt("result");
                    if (result == 1) {
                        // Removes the row directly from the view and drops the reply from the
                        // backing data, so a later rebind does not restore it.
                        course_comment_add_ll.removeViewAt(position);
                        // Every comment with the matching id is searched, and within each one only
                        // the first reply with the matching replyId is removed. Example: comment 4
                        // with replies 10, 11 and replyId 11 leaves reply 10.
                        for (TrainCommentSubBean comment : comments) {
                            if (comment.getCommentId() == commentId && comment.getReplyList() != null) {
                                for (int i = 0; i < comment.getReplyList().size(); i++) {
                                    if (comment.getReplyList().get(i).getReplyId() == replyId) {
                                        comment.getReplyList().remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                        // Hides the container once its last reply row is gone, the same empty
                        // state that binding sets for a comment without replies.
                        if (course_comment_add_ll.getChildCount() <= 0) {
                            course_comment_add_ll.setVisibility(View.GONE);
                        }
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
        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();
    }
}
