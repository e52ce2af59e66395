/*
 * Binds a list of WrongModel rows into the wrong_item layout, with an optional selection image on
 * each row. Tapping that image never changes the model itself. It posts the row position to the
 * supplied Handler, with what 1 if the row is currently checked and 2 if not, so the owner must
 * flip the flag and redraw. The list and isShowCheck are swapped through setters, and the owner
 * has to call notifyDataSetChanged afterwards for the rows to show the change.
 */
package com.pelnevo.mlearning.app.person.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.person.bean.WrongModel;

import java.util.List;

public class MyWrongAdapter extends BaseAdapter {
    /**
     * 是否显示复选框
     */
    private boolean isShowCheck;
    /**
     * Receives the click messages built in getView, so it must be non-null once rows can be
     * tapped.
     */
    private Handler handler;
    /**
     * 関連データ
     */
    private List<WrongModel> comments;
    Context mContext;

    public MyWrongAdapter(Context mContext, List<WrongModel> comments, boolean isShowCheck, Handler handler) {
        super();
        this.mContext = mContext;
        this.comments = comments;
        this.isShowCheck = isShowCheck;
        this.handler = handler;

    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    /**
     * 是否顯示
     *
     * @param isShowCheck
     */
    public void setIsShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    /**
     * Only the reference is replaced; nothing is redrawn until notifyDataSetChanged is called, and
     * a null list makes getCount report 0.
     */
    public void updateComment(List<WrongModel> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for any rows in that state.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolderBottom holder_bottom = null;
        // Inflating only when no recycled row is given, and caching the child views in the tag,
        // avoids a findViewById pass for every row bound while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.wrong_item, parent, false);
            holder_bottom = new ViewHolderBottom();
            holder_bottom.my_wrong_content = (TextView) convertView.findViewById(R.id.my_wrong_content);
            holder_bottom.my_wrong_exam_name = (TextView) convertView.findViewById(R.id.my_wrong_exam_name);
            holder_bottom.my_wrong_exam_time = (TextView) convertView.findViewById(R.id.my_wrong_exam_time);
            holder_bottom.wrong_checkbx = (ImageView) convertView.findViewById(R.id.wrong_checkbx);
            convertView.setTag(holder_bottom);
        } else {
            holder_bottom = (ViewHolderBottom) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row keeps whatever state its previous
        // item left on it.
        if (isShowCheck) {
            holder_bottom.wrong_checkbx.setVisibility(View.VISIBLE);
        } else {
            holder_bottom.wrong_checkbx.setVisibility(View.GONE);
        }


        final WrongModel wrongModel = comments.get(position);
             /*赋值*/

        if (wrongModel.isCheck()) {
            holder_bottom.wrong_checkbx.setBackgroundResource(R.drawable.icon_choose);

        } else {
            holder_bottom.wrong_checkbx.setBackgroundResource(R.drawable.icon_not_choose);
        }
        holder_bottom.my_wrong_content.setText(wrongModel.getQuestionContentNoHtml());
        holder_bottom.my_wrong_exam_name.setText(wrongModel.getExamTitle());
        holder_bottom.my_wrong_exam_time.setText(wrongModel.getJoinTime());
     /*监听*/
        holder_bottom.wrong_checkbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wrongModel.isCheck()) {
                    Message msg = Message.obtain();
                    // The int position is boxed to an Integer, which the handler must cast back.
                    msg.obj = position;
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.obj = position;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }

            }
        });

        return convertView;
    }


    /**
     * Holds the four child views of one inflated row and is stored as that row's tag.
     */
    public class ViewHolderBottom {
        TextView my_wrong_content;
        ImageView wrong_checkbx;
        TextView my_wrong_exam_name;
        TextView my_wrong_exam_time;
    }


}
