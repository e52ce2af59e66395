/*
 * A RecyclerView adapter for one question and its answers. Position 0 is the question detail row,
 * and each later position p shows answer p-1 of the data list. Clicks on answer rows pass through
 * the private click interface to the ClickListen given at construction. Each click carries an
 * action name; accepting an answer instead confirms, posts a request and asks the activity to
 * reload. wenwenDetailBean is filled when row 0 binds or when restAllData runs, and the answer
 * rows and every click handler read it afterwards. answerListBean is a single slot that is
 * overwritten by each answer bind and each click.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.ExpandGridView;
import com.pelnevo.ccfa.common.component.ExpandListView;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.util.DateUtil;
import com.pelnevo.ccfa.util.DialogUtil;
import com.pelnevo.ccfa.util.SystemUtil;
import com.pelnevo.ccfa.wenwen.activity.WenwenDetailActivity;
import com.pelnevo.ccfa.wenwen.bean.WenwenAnswerListBean;
import com.pelnevo.ccfa.wenwen.bean.WenwenCommonBean;
import com.pelnevo.ccfa.wenwen.bean.WenwenDetailBean;
import com.pelnevo.ccfa.wenwen.bean.WenwenReplyBean;
import com.pelnevo.ccfa.wenwen.tool.ImagPagerUtil;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:文问详情界面
 */
public class WenwenDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WenwenDetailBean wenwenDetailBean;                      //该文问的详细信息
    private WenwenAnswerListBean wenwenAnswerList;                      //该文问的回复列表bean类对象
    private final LayoutInflater mLayoutInflater;
    private WenwenAnswerReplyAdapter wenwenAnswerReplyAdapter;         //文问回复的回复列表的adapter

    private WenwenDetailActivity activity;                //activity上下文
    private List<WenwenAnswerListBean.AnswerListBean> answerListBeanList; //文问的回复列表list
    /**
     * Holds whichever answer was most recently bound or clicked. The accept dialog reads it when
     * the user confirms, not when the dialog opens.
     */
    private WenwenAnswerListBean.AnswerListBean answerListBean = null;
    /**
     * File names of the question's pictures, cleared and refilled on each bind of row 0. The grid
     * adapter and the image pager are both handed this same list object.
     */
    private List<String> picturesArrayList = new ArrayList<>();

    public int fromWhere;    //进入来源
    public int questionStatus;    //提问文状态
    public int answerStatus;    //回复状态
    private long time;
    private long userId;

    /**
     * A null data list becomes an empty list, so getItemCount still reports the detail row.
     * wenwenDetailBean stays null until row 0 binds or restAllData runs. No delete listener is set
     * here.
     */
    public WenwenDetailAdapter(WenwenDetailActivity activity, WenwenAnswerListBean wenwenAnswerList, long userId, int fromWhere, int questionStatus, int answerStatus, ClickListen listen) {
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.wenwenAnswerList = wenwenAnswerList;
        this.answerListBeanList = this.wenwenAnswerList.getDataList() == null ? new ArrayList<WenwenAnswerListBean.AnswerListBean>() : this.wenwenAnswerList.getDataList();
        this.activity = activity;
        this.userId = userId;
        this.fromWhere = fromWhere;
        this.questionStatus = questionStatus;
        this.answerStatus = answerStatus;
        this.mItemClickListener = listen;
    }



    /**
     * Only the ordinals are used as view types, and getItemViewType yields just DETAIL or
     * ANSWERLIST.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_DETAIL,
        ITEM_TYPE_ANSWER,
        ITEM_TYPE_ANSWERLIST
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the detail ordinal gets an answer row. Its holder forwards
        // clicks to the anonymous handler below, passing the row's layout position.
        return viewType == ITEM_TYPE.ITEM_TYPE_DETAIL.ordinal()
                ? new DetailViewHolder(mLayoutInflater.inflate(R.layout.item_wenwendetail_detail, parent, false))
                : new AnswerListViewHolder(mLayoutInflater.inflate(R.layout.item_wenwen_ditail_reply, parent, false), new AnswerListViewHolderClicks() {
            @Override
            public void onItemClick(int position) {    //点击回复
                    if (fromWhere == 0) {
                        // Row 0 is the detail, so position p maps to answer p-1; for example, the
                        // third row (position 2) is answer index 1.
                        answerListBean = wenwenAnswerList.getDataList().get(position - 1);
                    } else {
                        answerListBean = wenwenAnswerList.getDataList().get(position - 1);
                    }

                    // wenwenDetailBean is set while row 0 is bound and in restAllData, so these
                    // click handlers depend on one of those having run at least once.
                    int currentUid = wenwenDetailBean.getUserId();
                    // A missing stored uid falls back to "0", which matches only a question
                    // whose user id is 0.
                    int uid = Integer.valueOf(PreferenceUtils.getPrefString(activity, "uid", "0"));
                    // The flag sent to ClickListen is "1" when the stored uid equals the question
                    // owner's id and "0" otherwise. The question id and answer id are sent as
                    // strings.
                    if (uid == currentUid) {
                        //判断是否是主人自己的问
                        mItemClickListener.click(position, "replyask", String.valueOf(wenwenDetailBean.getQuestionId()), "1", String.valueOf(answerListBean.getAnswerId()), "0");
                    } else {
                        //别人的问
                        mItemClickListener.click(position, "replyask", String.valueOf(wenwenDetailBean.getQuestionId()), "0", String.valueOf(answerListBean.getAnswerId()), "0");
                    }

            }

            @Override
            public void onAddToAskClick(int position) {
                // Add-to-ask always sends flag "1" together with the clicked answer's id.
                answerListBean = wenwenAnswerList.getDataList().get(position - 1);
                mItemClickListener.click(position, "addtoask", String.valueOf(wenwenDetailBean.getQuestionId()), "1", String.valueOf(answerListBean.getAnswerId()), "0");
            }

            @Override
            public void onAcceptClick(int position) {

                answerListBean = wenwenAnswerList.getDataList().get(position - 1);

                // Compares as strings: the answer author's numeric id against the stored uid,
                // which is "0" when none is stored.
                if (String.valueOf(answerListBean.getUserId()).equals(PreferenceUtils.getPrefString(activity, "uid", "0"))) {
                    //自己不能采纳自己
                    SystemUtil.showToastShort(activity, activity.getResources().getString(R.string.wenwen_text_notacceptbyyourself));
                } else {
                    //确认采纳
                    DialogUtil.showConfirm(activity, R.string.wenwen_confirm_acceptanswer, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The question comes from wenwenDetailBean and the answer from
                            // answerListBean as they stand when the user confirms the dialog.
                            Map<String, String> params = new HashMap<>();
                            params.put("questionId", String.valueOf(wenwenDetailBean.getQuestionId()));
                            params.put("answerId", String.valueOf(answerListBean.getAnswerId()));
                            RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.wenwenBestAnswer, params, new FerrisTaskListener() {
                                @Override
                                public void updata(Object object) {
                                    Gson gson = new Gson();
                                    // The TypeToken supplies the target type, and the response
                                    // object's toString is parsed as JSON into that bean.
                                    Type type = new TypeToken<WenwenCommonBean>() {
                                    }.getType();
                                    //json字符串解析成bean
                                    WenwenCommonBean wenwenCommonBean = gson.fromJson(object.toString(), type);
                                    // A result of 1 reloads the data through the activity; any
                                    // other result shows the returned message as a toast.
                                    if (wenwenCommonBean.getResult() == 1) {
                                        //调用activity中方法刷新数据
                                        activity.restData();
                                    } else {
                                        SystemUtil.showToastShort(activity, wenwenCommonBean.getMsg());
                                    }
                                }

                                // A failed request shows nothing and triggers no reload.
                                @Override
                                public void postError() {

                                }
                            });
                            // The request only runs once the task is started.
                            new FerrisAsyncTask(requestVo).startTask();
                        }
                    });
                }

            }

        });

    }

    private WenwenDetailAdapter.DeleteListener deleteListener;
    private ClickListen mItemClickListener;

    /**
     * Branches on the holder's class rather than on the position. Binding row 0 also refreshes
     * wenwenDetailBean from the current data, and the answer rows read that bean for their times.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailViewHolder) {

            wenwenDetailBean = wenwenAnswerList.getWenwenDetailBean();
            ((DetailViewHolder) holder).wenwenTitle.setText(wenwenDetailBean.getTitle());     //设置文问的标题
            ((DetailViewHolder) holder).wenwenBrowsecount.setText(String.valueOf(wenwenDetailBean.getBrowseCount()));//浏览量
            ((DetailViewHolder) holder).wenwenAnswercount.setText(String.valueOf(wenwenDetailBean.getAnswerCount()));    //回复数

            ((DetailViewHolder) holder).wenwenLabels.setText(wenwenDetailBean.getLabels());//设置问的标签
            ((DetailViewHolder) holder).wenwenQcate.setText(wenwenDetailBean.getqCate());//设置文问的类别


            ((DetailViewHolder) holder).wenwenUsername.setText(wenwenDetailBean.getUserName());//设置提问文的昵称
            ((DetailViewHolder) holder).wenwenQuestiontime.setText(DateUtil.getDiffTime(wenwenDetailBean.getQuestionTime(), wenwenDetailBean.getTime(), activity));


            /*设置文问的追问*/

            String addText = wenwenDetailBean.getQuestion();
            // Only a non-empty string changes the view. When the text is empty, the view keeps
            // whatever visibility the layout or an earlier bind gave it.
            if (!"".equals(addText)) {
                ((DetailViewHolder) holder).wenwenaddText.setText(addText);
                ((DetailViewHolder) holder).wenwenaddText.setVisibility(View.VISIBLE);
            }

            ((DetailViewHolder) holder).wenwenOrganization.setText(wenwenDetailBean.getOrganization());         //跟随者公司名

            // Pictures are shown only when the flag is the string "1". The image string is split
            // on commas; for example, "a.jpg,b.jpg" gives two entries.
            if ("1".equals(wenwenDetailBean.getHaveImage())) {
                ((DetailViewHolder) holder).wenwenaddPictures.setVisibility(View.VISIBLE);
                String[] stringarray = wenwenDetailBean.getImages().split(",");
                int size = stringarray.length;
                // The list is cleared before it is refilled, so binding this row again does not
                // add duplicate pictures.
                picturesArrayList.clear();
                for (int i = 0; i < size; i++) {
                    picturesArrayList.add(stringarray[i]);
                }
                WenwenDetailPicturesAdapter wenwenDetailPicturesAdapter = new WenwenDetailPicturesAdapter(picturesArrayList, activity);

                ((DetailViewHolder) holder).wenwenaddPictures.setAdapter(wenwenDetailPicturesAdapter);
                ((DetailViewHolder) holder).wenwenaddPictures.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the pager at the tapped grid index, over the same picture list.
                        ImagPagerUtil imagPagerUtil = new ImagPagerUtil(position, activity, picturesArrayList);
                        imagPagerUtil.show();
                    }
                });
            }


            // A value of 1 shows the best-answer block. The photo path is appended to the picture
            // URL head, and the default avatar shows while the image loads.
            if (wenwenDetailBean.getHaveBestAnswer() == 1) {
                ((DetailViewHolder) holder).bestanswerLayout.setVisibility(View.VISIBLE);
                //如果有最佳回复,则...
                Glide.with(activity).load(RequestUrl.pictureURLHead + wenwenDetailBean.getBestAnswer().getPhotoUrl())
                        .asBitmap().placeholder(R.mipmap.user_moren)
                        .into(((DetailViewHolder) holder).bestanswerPhotoUrl);
                ((DetailViewHolder) holder).bestanswerName.setText(wenwenDetailBean.getBestAnswer().getAnswerUserUserName());
                ((DetailViewHolder) holder).bestanswerTime.setText(DateUtil.getDiffTime(wenwenDetailBean.getBestAnswer().getAnswerTime(), wenwenDetailBean.getTime(), activity));
                //最佳回复内容
                ((DetailViewHolder) holder).bestanswerReply.setText(wenwenDetailBean.getBestAnswer().getAnswerContent());
            }

            // When the question is hidden, the ask-too link is set to GONE, so it takes up no
            // space in the layout.
            if (wenwenDetailBean.getIsHide()) {
                ((DetailViewHolder) holder).wenwen_ask_too.setVisibility(View.GONE);
            } else {
                ((DetailViewHolder) holder).wenwen_ask_too.setVisibility(View.VISIBLE);
            }



            ((DetailViewHolder) holder).wenwen_ask_too.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position -1 with an empty flag and empty answer id marks a reply to the
                    // question itself. Every ClickListen call in this adapter passes "0" as its
                    // last argument.
                    mItemClickListener.click(-1, "reply", String.valueOf(wenwenDetailBean.getQuestionId()), "", "", "0");

                }
            });


        }
        // answer回复
        else if (holder instanceof AnswerViewHolder) {

            // The stored photo name of the current user is appended to the photo base URL after a
            // slash.
            String head = PreferenceUtils.getPrefString(activity, "photo_url", "");
            Glide.with(activity).load(MyConfig.photoUrl + "/" + head)
                    .asBitmap().placeholder(R.mipmap.user_moren).centerCrop()
                    .into(((AnswerViewHolder) holder).imageView);


            // The listener is attached only once per holder, so rebinding a recycled holder keeps
            // the first one. That listener reads wenwenDetailBean when it is clicked.
            if (!(((AnswerViewHolder) holder).answer.hasOnClickListeners())) {
                ((AnswerViewHolder) holder).answer.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        mItemClickListener.click(-1, "reply", String.valueOf(wenwenDetailBean.getQuestionId()), "", "", "0");
                    }
                });
            }

        }
        //回复list列表
        else if (holder instanceof AnswerListViewHolder) {
            // When the answer list is empty, the whole answer item is hidden instead of being
            // filled.
            if (answerListBeanList.size() >= 1) {
                if (fromWhere == 0) {
                    answerListBean = wenwenAnswerList.getDataList().get(position - 1);
                } else {
                    answerListBean = wenwenAnswerList.getDataList().get(position - 1);
                }

                Glide.with(activity).load(RequestUrl.pictureURLHead + answerListBean.getPhotoUrl())
                        .asBitmap().placeholder(R.mipmap.user_moren).centerCrop()
                        .into(((AnswerListViewHolder) holder).answerUserImageView);
                ((AnswerListViewHolder) holder).answerName.setText(answerListBean.getAnswerUserUserName());
                ((AnswerListViewHolder) holder).answerTime.setText(DateUtil.getDiffTime(answerListBean.getAnswerTime(), wenwenDetailBean.getTime(), activity));
                ((AnswerListViewHolder) holder).answerContent.setText(answerListBean.getAnswerContent());
                //添加回复回复的列表
                List<WenwenReplyBean> wenwenReplyBeanList = answerListBean.getReplyList();


                // The add-ask and accept buttons show only while the question has no best answer
                // and the activity's static fromWhere is 0. This adapter's own fromWhere field is
                // not consulted here.
                if (wenwenDetailBean.getHaveBestAnswer() == 0 && WenwenDetailActivity.fromWhere == 0) {
                    ((AnswerListViewHolder) holder).addaskAndAcceptRL.setVisibility(View.VISIBLE);
                } else {
                    ((AnswerListViewHolder) holder).addaskAndAcceptRL.setVisibility(View.GONE);
                }
                // An answer that has replies gets a new WenwenAnswerReplyAdapter on each bind,
                // built with the question owner's id and time. The field keeps only the most
                // recently created one.
                if (wenwenReplyBeanList.size() >= 1) {
                    ((AnswerListViewHolder) holder).replyListview.setVisibility(View.VISIBLE);
                    wenwenAnswerReplyAdapter = new WenwenAnswerReplyAdapter(activity, wenwenReplyBeanList, wenwenDetailBean.getUserId(), wenwenDetailBean.getTime());
                    ((AnswerListViewHolder) holder).replyListview.setAdapter(wenwenAnswerReplyAdapter);
                } else {
                    ((AnswerListViewHolder) holder).replyListview.setVisibility(View.GONE);
                }
            } else {
                ((AnswerListViewHolder) holder).itemAnswerreply.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with three answers, position 0 is the detail and positions 1 to 3 show
        // answers 0 to 2.
        return position == 0
                ? ITEM_TYPE.ITEM_TYPE_DETAIL.ordinal()
                : ITEM_TYPE.ITEM_TYPE_ANSWERLIST.ordinal();
    }

    @Override
    public int getItemCount() {
        // One detail row plus one row per answer; a null list counts as no answers.
        int count = 1 +
                (answerListBeanList == null ? 0 : answerListBeanList.size());
        return count;
    }

    /**
     * ButterKnife fills the annotated fields from the inflated detail layout when the holder is
     * constructed.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.wenwen_title)    //标题
                TextView wenwenTitle;
        @BindView(R.id.wenwen_browsecount)       //浏览量
                TextView wenwenBrowsecount;
        @BindView(R.id.wenwen_answercount)
        TextView wenwenAnswercount;         //回复数

        @BindView(R.id.wenwen_username)         //发布的用户
        TextView wenwenUsername;

        @BindView(R.id.wenwen_questiontime)         //发布的时间
        TextView wenwenQuestiontime;

        @BindView(R.id.wenwen_labels)         //标签
        TextView wenwenLabels;

        @BindView(R.id.wenwen_qcate)          //文问的类别
        TextView wenwenQcate;


        @BindView(R.id.wenwen_organization)    //追随者的公司信息
        TextView wenwenOrganization;

        @BindView(R.id.bestanswer_layout)       //文问详情最佳回复
        LinearLayout bestanswerLayout;
        @BindView(R.id.bestanswer_photoUrl)   //最佳回复头像
        CircularImageView bestanswerPhotoUrl;
        @BindView(R.id.bestanswer_name)      //最佳回复的名字
        TextView bestanswerName;

        @BindView(R.id.bestanswer_time)      //最佳回复的时间
        TextView bestanswerTime;

        @BindView(R.id.bestanswer_reply)    //最佳回复的内容
        TextView bestanswerReply;

        @BindView(R.id.wenwenadd_text)      //文问的追问内容
        TextView wenwenaddText;

        @BindView(R.id.item_detail)
        LinearLayout itemDetail;

        /*点击加入追问*/
        @BindView(R.id.wenwen_ask_too)
        TextView wenwen_ask_too;


        /**
         * 增加追问的图片
         */
        @BindView(R.id.wenwenadd_pictures)
        ExpandGridView wenwenaddPictures;


        DetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows the current user's avatar and a reply prompt; its bind branch attaches a click that
     * replies to the question.
     */
    public static class AnswerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_answer)
        LinearLayout itemAnswer;
        @BindView(R.id.imageView)
        CircularImageView imageView;
        @BindView(R.id.answer)
        TextView answer;

        AnswerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Sends clicks from the item area, the add-ask button and the accept button to a single
     * onClick, which dispatches by view id to the click interface.
     */
    public static class AnswerListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AnswerListViewHolderClicks mListener;


        @BindView(R.id.answerUserImageView)     //回复用户头像
        CircularImageView answerUserImageView;

        @BindView(R.id.answer_name)     //回复用户昵称
        TextView answerName;

        @BindView(R.id.answer_time)     //回复时间
        TextView answerTime;

        @BindView(R.id.item_answerreply)    //回复item
        LinearLayout itemAnswerreply;

        @BindView(R.id.answer_Content)      //回复内容
        TextView answerContent;

        @BindView(R.id.wenwen_addask)       //追问
        TextView wenwenAddask;

        @BindView(R.id.wenwen_accept)      //采纳
        TextView wenwenAccept;
        @BindView(R.id.iv_delete)
        ImageView iv_delete;

        @BindView(R.id.reply_listview)      //回复回复的列表
        ExpandListView replyListview;

        @BindView(R.id.addaskAndAcceptRL)   //是否可采纳或者追问
        RelativeLayout addaskAndAcceptRL;

        public AnswerListViewHolder(View view, AnswerListViewHolderClicks listener) {
            super(view);
            // The listeners below are set after binding, because the fields are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, view);
            this.mListener = listener;

            //把每个item作为一个整体点击
            itemAnswerreply.setOnClickListener(this);
            wenwenAddask.setOnClickListener(this);
            wenwenAccept.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The layout position counts the detail row, which is why the handlers subtract 1 to
            // index the answers.
            int position = getLayoutPosition();
            // Only the three ids given this holder as listener are handled here; iv_delete gets no
            // listener in this class.
            switch (v.getId()) {
                case R.id.item_answerreply:
                    mListener.onItemClick(position);
                    break;
                case R.id.wenwen_addask:
                    mListener.onAddToAskClick(position);
                    break;
                case R.id.wenwen_accept:
                    mListener.onAcceptClick(position);
                    break;
            }
        }


    }


    /**
     * Implemented by the anonymous handler in onCreateViewHolder; each method receives the row's
     * layout position.
     */
    private interface AnswerListViewHolderClicks {

        void onItemClick(int position);

        void onAddToAskClick(int position);

        void onAcceptClick(int position);

    }

    //整体刷新数据
    public void restAllData(WenwenAnswerListBean wenwenAnswerList) {
        // Unlike the constructor, a null data list is stored as it is, and getItemCount then
        // counts only the detail row. wenwenDetailBean is taken right away, so click handlers see
        // the new question before row 0 binds again. notifyDataSetChanged rebinds all visible
        // rows.
        this.wenwenAnswerList = wenwenAnswerList;
        this.answerListBeanList = this.wenwenAnswerList.getDataList();
        this.wenwenDetailBean = this.wenwenAnswerList.getWenwenDetailBean();
        notifyDataSetChanged();
    }


    public interface DeleteListener {

        void delete(int type, int commentId, int index);


    }

    /**
     * Stores the callback that receives a type, comment id and index.
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * A single callback for every row action. id carries the action name ("replyask", "addtoask"
     * or "reply"), flag is "1", "0" or empty, and position is -1 for replies to the question
     * itself.
     */
    public interface ClickListen {


        void click(int position, String id, String questionId, String flag, String answerId, String questionAnswerId);     //点击回复

    }

    public WenwenDetailAdapter.ClickListen getmItemClickListener() {
        return mItemClickListener;
    }

    /**
     * Replaces the listener given to the constructor. The handlers read this field when clicked,
     * so rows already on screen use the new listener.
     */
    public void setmItemClickListener(WenwenDetailAdapter.ClickListen mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
