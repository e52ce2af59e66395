/*
 * Holds pictures picked for a question as ImageView objects and shows each one's bitmap in a
 * recycled row with an optional delete icon. addItem wraps a Bitmap in a new ImageView and appends
 * it. getView reads the bitmap back out of that view's BitmapDrawable. setIsShowDelete switches
 * delete mode for every row and redraws, and tapping a row's icon removes that picture and
 * redraws.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;

import java.util.ArrayList;
import java.util.List;

public class WenwenPicturesAdapter extends BaseAdapter {

    @BindView(R.id.pictures)
    ImageView pictures;
    @BindView(R.id.pictures_delete)
    ImageView picturesDelete;
    /**
     * Starts as an empty ArrayList, so an adapter from the one-argument constructor can take
     * addItem calls at once; the two-argument constructor replaces it with the caller's list.
     */
    private List<ImageView> picturesList = new ArrayList<ImageView>();
    private LayoutInflater mInflater;
    private Context mContext;

    private Bitmap bitmap;
    private boolean isShowDelete;

    public WenwenPicturesAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public WenwenPicturesAdapter(List<ImageView> picturesList, Context context) {
        this.picturesList = picturesList;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, so the caller must trigger a redraw for the new picture to
     * appear; if the list is null, the bitmap is dropped without error.
     */
    public void addItem(Bitmap bitmap) {
        ImageView myImage = new ImageView(mContext);
        myImage.setImageBitmap(bitmap);
        if (picturesList != null) {
            picturesList.add(myImage);
        }
    }

    @Override
    public int getCount() {
        return picturesList.size();
    }

    @Override
    public ImageView getItem(int position) {
        return picturesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wenwen_pictures, null);
            holder = new ViewHolder(convertView);
            holder.pictureDelete = convertView.findViewById(R.id.pictures_delete);
            holder.pictures = convertView.findViewById(R.id.pictures);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast needs each stored ImageView's drawable to be a BitmapDrawable, which holds for
        // images added through setImageBitmap in addItem.
        holder.pictures.setImageBitmap(((BitmapDrawable) picturesList.get(position).getDrawable()).getBitmap());
        // The delete icon is shown only while delete mode is on and hidden otherwise.
        if (isShowDelete) {
            holder.pictureDelete.setVisibility(View.VISIBLE);
        } else {
            holder.pictureDelete.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled icon always acts on the row's
        // current position.
        holder.pictureDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast reports a one-based number, so tapping the first picture shows 1.
                Toast.makeText(mContext, String.format(mContext.getString(R.string.delete2), String.valueOf(position + 1)), Toast.LENGTH_SHORT).show();
                // remove(Object) drops the first element equal to the one at position; ImageView
                // keeps the identity equality of Object, so exactly that picture goes.
                picturesList.remove(picturesList.get(position));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    static class ViewHolder {
        private ImageView pictures;
        private ImageView pictureDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
