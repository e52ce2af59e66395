/*
 * Shows fill-in-the-blank answers in a list. Each map supplies a "count" number and a "content"
 * answer. getView builds a fresh row per call, labelling it with the code for its number and
 * filling an editable LineEditText. When the field loses focus, or the arrow next to it is tapped,
 * the current text is passed to OnItemClickLitener along with the row position.
 */
package com.pelnevo.ccfa.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.LineEditText;
import com.pelnevo.ccfa.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 填空题
 */

public class TrainTestBlankAdapter extends BaseAdapter {
    /**
     * The empty list is replaced by the constructor's argument, which is held by reference.
     */
    private List<Map<String,String>> dataList=new ArrayList<>();;
    private Context context;
    /**
     * May be null, in which case edits are not reported anywhere.
     */
    protected OnItemClickLitener mOnItemClickLitener;

    //对控件点击接口回调
    public interface OnItemClickLitener{
        void onItemClick(String content,int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public TrainTestBlankAdapter(Context context, List<Map<String,String>> dataList){
        this.context = context;
        this.dataList=dataList;
    }

    @Override
    public int getCount() {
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
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        final Map<String,String> dtMap=dataList.get(pos);
        // convertView is ignored and a new row is inflated on every call, so no listener or text
        // carries over from another position.
        final View itemView= LayoutInflater.from(context).inflate(R.layout.item_train_input,null);
        final TextView tvCount=(TextView)itemView.findViewById(R.id.item_count);
        final ImageView imgGo=(ImageView)itemView.findViewById(R.id.item_goto);
        final LineEditText etContent=(LineEditText)itemView.findViewById(R.id.item_content);

        // "count" must be a numeric string starting at 1: count 1 selects SystemUtil.ItemCodes[0].
        // A missing or non-numeric value throws NumberFormatException, and 0 or a value past the
        // array's end throws an index exception.
        int count=Integer.parseInt(dtMap.get("count"));
        tvCount.setText(SystemUtil.ItemCodes[count-1]+".");
        tvCount.setTextColor(context.getResources().getColor(R.color.text_red_color));

        etContent.setText(dtMap.get("content"));
        // The arrow is visible only while the field has focus. Losing focus hides it and reports
        // the text typed so far.
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    imgGo.setVisibility(View.GONE);
                    if(null != mOnItemClickLitener){
                        mOnItemClickLitener.onItemClick(etContent.getText().toString(), pos);
                    }
                }else{
                    imgGo.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the arrow reports the text as well, so a tap followed by the field losing focus
        // reports the same answer twice.
        imgGo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                imgGo.setVisibility(View.GONE);
                if(null != mOnItemClickLitener){
                    mOnItemClickLitener.onItemClick(etContent.getText().toString(), pos);
                }
            }
        });
        return itemView;
    }


}
