/*
 * Fills a list-style view with one row per notice, each showing only the notice's title. Tapping a
 * row opens NoteDetailActivity and passes the notice's id under "noteId", which that activity
 * reads as an int. The adapter holds the caller's list by reference, so the count and the rows
 * follow whatever that list holds when the view asks.
 */
package com.pelnevo.mlearning.app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.note.Model.NoteModel;
import com.pelnevo.mlearning.app.note.activity.NoteDetailActivity;

import java.util.List;

/**
 * Rows of the home notice ticker: each NoteModel title as one line; a tap opens the notice.
 */
public class AdHomeUpDownAdapter extends BaseAdapter {

    private Context mContext;
    private List<NoteModel> list;

    public AdHomeUpDownAdapter(Context mContext, List<NoteModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view never calls getItem or getView for it.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no row view is
        // reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ad_home_up_down_item, parent, false);
        TextView txt = (TextView) view.findViewById(R.id.ad_home_note_title);
        txt.setText(list.get(position).getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NoteDetailActivity.class);
                // The id is looked up when the row is tapped, not when it is drawn, using the
                // position captured as a final parameter.
                intent.putExtra("noteId", list.get(position).getNoteId());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
