/*
 * A checkable tag item. It inflates a layout with one text label and shows its checked state by
 * swapping that label's background between two drawables. setChecked, isChecked and toggle expose
 * the state, and setItemText sets the label.
 */
package com.pelnevo.ccfa.wenwen.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevo.ccfa.R;

/**
 *
 * 功能： 可选中的标签类型条目布局
 */
public class WenwenDetailLabelTypeActivity extends RelativeLayout implements Checkable {

    private TextView mItemText = null;
    private ImageView backgroundImage;
    private boolean mChecked;
    private Context mContext;
    public WenwenDetailLabelTypeActivity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById call below can find labelTypeSelect.
        LayoutInflater.from(mContext).inflate(R.layout.item_wenwen_selectlabeltype, this);
        // setChecked and setItemText both dereference mItemText, so this lookup must succeed.
        mItemText = (TextView) findViewById(R.id.labelTypeSelect);
    }

    public WenwenDetailLabelTypeActivity(Context context, AttributeSet attrs) {
        // The shorter constructors fall back to defStyle 0 and null attrs.
        this(context, attrs, 0);
    }

    public WenwenDetailLabelTypeActivity(Context context) {
        this(context, null);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        // Checked uses bg_tag_d and unchecked uses bg_tag. mChecked holds the state, and the
        // drawable only displays it.
        mItemText.setBackground((checked) ? getResources().getDrawable(R.drawable.bg_tag_d) : getResources().getDrawable(R.drawable.bg_tag));
    }
    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the background follows the flipped state.
        setChecked(mChecked ? false : true);
    }
    public void setItemText(String text) {
        mItemText.setText(text);
    }
}
