/*
 * Shows an article's comments as rows inflated from course_comment_item, each with avatar, name,
 * content and a relative time measured against the stored `time`. Replies are rebuilt as views
 * inside the row's course_comment_add_ll on every bind. Comments and replies whose user id equals
 * `userId` get delete controls. A tap opens a confirm dialog, which sends a request through
 * FerrisAsyncTask. A response with result 1 removes the item from the shared `comments` list and
 * refreshes the adapter; any other outcome shows a delete_error toast.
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
import com.pelnevo.ccfa.thematic.bean.ThematicArticleCommentBean;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DensityUtil;
import com.pelnevo.mlearning.app.util.ui.CircularImage;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 专题文章评论列表适配器
 */

public class ThematicArticleCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;

    private MyItemClickListener mItemClickListener;
    /**
     * Held by reference rather than copied, so successful deletes also remove entries from the
     * caller's list.
     */
    private List<ThematicArticleCommentBean> comments;
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Acts as "now" when DateUtil.getDiffTime computes each comment's relative time; setTime only
     * affects rows bound afterwards.
     */
    private long time;
    /**
     * Compared with a comment's userId and a reply's replyUserId to decide whether that item gets
     * a delete control.
     */
    private int userId;

    public ThematicArticleCommentAdapter(Context context, List<ThematicArticleCommentBean> comments, long time, int userId) {
        mContext = context;
        this.comments = comments;
        this.time = time;
        this.userId = userId;
    }

    /**
     * Swaps the list reference only; the caller must notify the adapter for rows to change.
     */
    public void updateComment(List<ThematicArticleCommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed over when the holder is created, so a later
        // setOnItemClickListener call does not reach holders that already exist.
        MyViewHolder holder=new MyViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.course_comment_item,parent,false),mItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ThematicArticleCommentBean bean=comments.get(position);
        if(holder instanceof MyViewHolder){
            //头像
            Glide.with(mContext).load(MyConfig.photoUrl+comments.get(position).getPhoto()).
                    placeholder(R.mipmap.user_moren).crossFade().into(((MyViewHolder) holder).course_comment_head);
            //姓名
            ((MyViewHolder) holder).course_comment_name.setText(bean.getUserName());
            //时间
            ((MyViewHolder) holder).course_comment_time.setText(""+DateUtil.getDiffTime(bean.getCommentTime(),time, mContext));
            //评论内容
            ((MyViewHolder) holder).course_comment_content.setText(bean.getContentComment());

            ((MyViewHolder) holder).txt_start_number.setVisibility(View.GONE);
            ((MyViewHolder) holder).rating.setVisibility(View.GONE);
            //子评论
            List<ThematicArticleCommentBean.replysBean> beans = comments.get(position).getPaperReplys();
            // Holders are recycled, so old reply views are cleared before rebuilding; without
            // removeAllViews, replies from a previously bound row would pile up.
            if(beans!=null&&beans.size()>0){
                ((MyViewHolder) holder).course_comment_add_ll.removeAllViews();
                ((MyViewHolder) holder).course_comment_add_ll.setVisibility(View.VISIBLE);
                // Adds exactly one child view per reply in list order, so reply index j matches
                // child index j in course_comment_add_ll; DeleteCommentReply depends on this.
                for(int j = 0;j<beans.size();j++){
                    // The current user's own reply gets a row with a right-aligned 40x30 dp delete
                    // button; other replies are a plain text line.
                    if(beans.get(j).getReplyUserId()==userId){
                        //实例化一个按钮
                        final Button btn = new Button(mContext);
                        //给按钮设置宽高
                        RelativeLayout.LayoutParams btnlp = new RelativeLayout.LayoutParams
                                (DensityUtil.dp2px(mContext, 40), DensityUtil.dp2px(mContext, 30));
                        //给控件添加属性
                        btnlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        btnlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        btnlp.rightMargin = DensityUtil.dp2px(mContext, 5);
                        //给控件添加属性
                        btn.setId(beans.get(j).getReplyId());
                        // The button's view id was just set to the reply id, and the text view
                        // below uses that id as its LEFT_OF anchor so the text ends before the
                        // button.
                        btn.setBackgroundResource(R.drawable.btn_train_selector1);
                        btn.setText(mContext.getResources().getString(R.string.delete));
                        btn.setTextColor(mContext.getResources().getColor(R.color.white));

                        // Captured as a final local so the click listener still refers to this
                        // reply after the loop moves on.
                        final int replyId = beans.get(j).getReplyId();

                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reply index is looked up again at click time by comment id
                                // and reply id, because earlier deletions shift reply indices; -1
                                // means the reply is gone, so nothing happens.
                                int childposition = getPosition(comments.get(position).getCommentId(), replyId);
                                if (childposition != -1) {
                                    // The row's reply container is passed along so a successful
                                    // delete can remove the matching child view directly.
                                    showDelteCommentReply(comments.get(position).getCommentId(), replyId, position, childposition, ((MyViewHolder) holder).course_comment_add_ll);

                                }
                            }
                        });

                        //实例化一个动态的控件
                        TextView tv = new TextView(mContext);
                        // Concatenating with "" turns a null name or content into the text "null"
                        // rather than failing.
                        tv.setText(Html.fromHtml(convertString("" + beans.get(j).getUserName(), "" + beans.get(j).getContent())));
                        //给控件设置宽高
                        RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        //定位
                        tvlp.addRule(RelativeLayout.LEFT_OF, beans.get(j).getReplyId());
                        tvlp.addRule(RelativeLayout.CENTER_VERTICAL);

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Margins in dp are left 5, top 2, right 2, bottom 5, the same as for
                        // plain reply lines.
                        lp.setMargins(DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 5));

                        tv.setLayoutParams(lp);
                        //实例化一个RelativeLayout
                        RelativeLayout rl = new RelativeLayout(mContext);
                        rl.addView(btn, btnlp);
                        rl.addView(tv, tvlp);
                        // The wrapper row takes the LinearLayout params, so it fills the container
                        // width with the same margins as a plain reply.
                        rl.setLayoutParams(lp);
                        ((MyViewHolder) holder).course_comment_add_ll.addView(rl);
                    }else{
                        TextView tv = new TextView(mContext);
                        tv.setText(Html.fromHtml(convertString("" + beans.get(j).getUserName(), "" + beans.get(j).getContent())));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DensityUtils.dip2px(mContext, 5), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 2), DensityUtils.dip2px(mContext, 5));
                        tv.setLayoutParams(lp);
                        ((MyViewHolder) holder).course_comment_add_ll.addView(tv);
                    }
                }
            }else{
                ((MyViewHolder) holder).course_comment_add_ll.removeAllViews();
                ((MyViewHolder) holder).course_comment_add_ll.setVisibility(View.GONE);
            }

            // The comment's own delete button is shown only to its author; the click listener
            // below is attached either way.
            if (comments.get(position).getUserId() == userId) {
                ((MyViewHolder) holder).btn_delete.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).btn_delete.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the adapter position bound for this row, and the comment id for the
                    // request.
                    showDelteComment(comments.get(position).getCommentId(), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return comments==null?0:comments.size();
    }

    /**
     * Looks up the row's views once per holder; a tap anywhere on the item view is forwarded to
     * the listener with the holder's position.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        private MyItemClickListener mListener;
        CircularImage course_comment_head;
        TextView course_comment_name;
        TextView course_comment_content;
        TextView course_comment_time;
        LinearLayout course_comment_add_ll;
        RatingView rating;
        TextView txt_start_number;
        Button btn_delete;
        public MyViewHolder(View view,MyItemClickListener listener) {
            super(view);
            course_comment_head = (CircularImage) view.findViewById(R.id.course_comment_head);
            course_comment_name = (TextView) view.findViewById(R.id.course_comment_name);
            course_comment_content = (TextView) view.findViewById(R.id.course_comment_content);
            course_comment_time = (TextView) view.findViewById(R.id.course_comment_time);
            course_comment_add_ll = (LinearLayout) view.findViewById(R.id.course_comment_add_ll);
            rating = (RatingView) view.findViewById(R.id.rating);
            txt_start_number = (TextView) view.findViewById(R.id.txt_start_number);
            btn_delete= (Button) view.findViewById(R.id.btn_delete);
            mListener=listener;
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // Without a listener, item taps are ignored.
            if(mListener!=null)
                mListener.onItemClick(v,getPosition());
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(MyItemClickListener listener){
        this.mItemClickListener=listener;
    }

    /**
     * Both parts are HTML-encoded before being wrapped in font tags, so markup in user text shows
     * as text; e.g. name "Li" and content "a<b" give a red "Li:" followed by grey "a&lt;b".
     */
    private String convertString(String name, String content) {
        String str = "<font color='#b6002a'>" + TextUtils.htmlEncode(name) + ":</font>" + "<font color= '#333333'>" + TextUtils.htmlEncode(content) + "</font>";
        return str;
    }
    /**
     * 删除评论
     */
    private void showDelteComment(final int commentId, final int position) {

        // Not cancelable, so only the two buttons close it; confirm starts the asynchronous delete
        // and dismisses at once without waiting for the response.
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
                        DeleteComment(commentId, position);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * 删除回复
     */
    private void showDelteCommentReply(final int commentId, final int replyId, final int groupposition, final int position, final LinearLayout linearLayout) {

        // Same confirm flow as for comments, forwarding the comment position, reply index and row
        // layout to DeleteCommentReply.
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
                        DeleteCommentReply(commentId, replyId, groupposition, position, linearLayout);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends commentId as a string parameter; a JSON result of 1 removes the entry at position and
     * rebinds all rows, while another result, a parse error or postError each show delete_error.
     */
    private void DeleteComment(final int commentId, final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", commentId+"");
        final RequestVo requestVo = new RequestVo(mContext, 1, RequestUrl.deleteThematicComment, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    if (new JSONObject(object.toString()).getInt("result") == 1) {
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
     * Sends only replyId; on a result of 1 it removes the reply from the bean's list and its view
     * at the same index.
     */
    private void DeleteCommentReply(final int commentId, final int replyId, final int groupposition, final int position, final LinearLayout course_comment_add_ll) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("replyId", replyId + "");
        final RequestVo requestVo = new RequestVo(mContext, 1, RequestUrl.deleteThematicCommentReply, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    if (new JSONObject(object.toString()).getInt("result") == 1) {
                        // A bad index throws inside the try, so it ends in the delete_error toast
                        // instead of crashing.
                        comments.get(groupposition).getPaperReplys().remove(position);
                        if (course_comment_add_ll != null) {
                            // Removing by index relies on the one-child-per-reply order built in
                            // onBindViewHolder; the container is hidden once it has no children
                            // left.
                            course_comment_add_ll.removeViewAt(position);
                            if (course_comment_add_ll.getChildCount() <= 0) {
                                course_comment_add_ll.setVisibility(View.GONE);
                            }
                        }
                        // The full rebind redraws every row from the updated lists anyway.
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
     * 获取子评论对应的位置
     *
     * @param commentId
     * @param replyId
     * @return
     */
    private int getPosition(int commentId, int replyId) {
        // Returns -1 when nothing matches; it scans every comment with the given id and keeps the
        // last matching reply index, e.g. reply ids [7, 9, 12] with replyId 9 give 1.
        int position = -1;
        int j = 0;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getCommentId() == commentId) {
                List<ThematicArticleCommentBean.replysBean> replyBeanList = comments.get(i).getPaperReplys();
                if (replyBeanList != null && replyBeanList.size() > 0) {
                    for (j = 0; j < replyBeanList.size(); j++) {
                        if (replyBeanList.get(j).getReplyId() == replyId) {
                            position = j;
                        }
                    }
                }

            }
        }
        return position;
    }
}
