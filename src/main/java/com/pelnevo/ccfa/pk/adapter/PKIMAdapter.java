/*
 * Shows the chat messages of the spectator room, one row per Smack Message, with name, text and
 * avatar taken from the JSON in the message body. The list is held by reference and can be swapped
 * through setData. Rows reuse a ViewHolder kept in the view tag, and the avatar is loaded by Glide
 * from MyConfig.photoUrl joined with the photo path by "/".
 */
package com.pelnevo.ccfa.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;

import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观战聊天室消息列表：消息体为JSON {type,content,userId,userName,photo}
 */
public class PKIMAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<Message> msgList;

    public PKIMAdapter(Context context, List<Message> msgList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.msgList = msgList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<Message> msgList) {
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return msgList == null ? 0 : msgList.size();
    }

    @Override
    public Message getItem(int position) {
        // Unlike getCount, this does not check for null, so it is only safe once getCount has
        // reported rows.
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first time a row is built its three views are looked up once and kept in the tag;
        // recycled rows read them back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pk_im, null);
            holder = new ViewHolder();
            holder.imFace = (CircularImageView) convertView.findViewById(R.id.im_face);
            holder.imName = (TextView) convertView.findViewById(R.id.im_name);
            holder.imContent = (TextView) convertView.findViewById(R.id.im_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset for every row, so a recycled row never keeps the name or photo of an earlier
        // message.
        String userName = "";
        String content = "";
        String photo = "";
        try {
            JSONObject jsonObject = new JSONObject(getItem(position).getBody());
            // optString keeps a message without one of these keys from throwing; only a body that
            // is not JSON reaches the catch.
            userName = jsonObject.optString("userName");
            content = jsonObject.optString("content");
            photo = jsonObject.optString("photo");
        } catch (JSONException e) {
            // A body that is not JSON is shown as plain text.
            content = getItem(position).getBody();
        }
        holder.imName.setText(userName);
        holder.imContent.setText(content);
        // Glide replaces any load still pending on this recycled image view, and the placeholder
        // shows until the new avatar arrives.
        Glide.with(context)
                .load(MyConfig.photoUrl + "/" + photo)
                .asBitmap()
                .placeholder(R.mipmap.user_moren)
                .centerCrop()
                .into(holder.imFace);
        return convertView;
    }

    /**
     * Holds the row's three views so getView looks them up only once per row.
     */
    static class ViewHolder {
        CircularImageView imFace;
        TextView imName;
        TextView imContent;
    }
}
