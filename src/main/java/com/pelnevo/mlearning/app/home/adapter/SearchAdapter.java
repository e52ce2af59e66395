/*
 * Lists search hits, each with a label for its kind and a title whose highlight tags are turned
 * into coloured text. Rows are inflated once per recycled view with a holder tag, then rebound
 * from the SearchModel at that position. updateComment swaps the list that every method reads.
 */
package com.pelnevo.mlearning.app.home.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.home.Bean.SearchModel;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    Context mContext;
    private List<SearchModel> comments;

    public void updateComment(List<SearchModel> comments) {
            this.comments = comments;
    }

    public SearchAdapter(Context c, List<SearchModel>comments) {
        mContext = c;
        this.comments = comments;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a row.
        return comments!=null?comments.size():0;
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolderBottom holder_bottom;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item, viewGroup,false);
            holder_bottom = new ViewHolderBottom();
            holder_bottom.search_type= (TextView) convertView.findViewById(R.id.search_type);
            holder_bottom.search_name= (TextView) convertView.findViewById(R.id.search_name);
            convertView.setTag(holder_bottom);
        } else {
            holder_bottom = (ViewHolderBottom) convertView.getTag();
        }
        SearchModel searchModel = comments.get(i);
        // Types 0 to 4 map to a label; any other value leaves the label untouched, which on a
        // recycled row keeps the previous row's text.
        switch (searchModel.getType()){
            case 0:
                holder_bottom.search_type.setText(R.string.course);
                break;
            case 1:
                holder_bottom.search_type.setText(R.string.asks);
                break;
            case 2:
                holder_bottom.search_type.setText(R.string.note_title);
                break;
            case 3:
                holder_bottom.search_type.setText(R.string.exam);
                break;
            case 4:
                holder_bottom.search_type.setText(R.string.ask_exam);
                break;
        }
        holder_bottom.search_name.setText(Html.fromHtml(parseData(searchModel.getTitle())));
        return convertView;
    }

    private String parseData( String data){
       // For "a <em>x</em>" the result is "a <font color='#23ade5'>x</font>", which Html.fromHtml
       // renders as coloured text; a null title would throw here.
       String result = data.replace("<em>","<font color='#23ade5'>").replace("</em>","</font>");
       return result;
    }


    public class ViewHolderBottom {
        TextView search_type,search_name;
    }
}
