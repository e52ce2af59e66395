/*
 * A vertical icon-over-label tab that reads its look from styled XML attributes and joins one
 * static list shared by all tabs, so that one click can reset every tab and then highlight itself.
 * A click runs checkedButton, which gives each listed tab the default colour and normal icon and
 * then gives this tab the checked colour and checked icon. It then notifies the optional callback
 * and plays a tada animation on the icon. Only the two-argument constructor creates the icon and
 * text views and registers the tab, and every other method relies on those views.
 */
package com.pelnevo.ccfa.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.pelnevo.ccfa.R;

import java.util.ArrayList;
import java.util.List;

public class TabButton extends LinearLayout {

    private TextView tabText;
    private ImageView tabIcon;
    private boolean ShowArrow;
    private int resourceId;
    private Drawable ImageSrc;//图片
    private Drawable CheckedImageSrc;//选中图片
    /**
     * Every TabButton made from XML adds itself here and is removed again when it is detached
     * from its window, and re-added if it is attached again.
     */
    public static List<TabButton> TabList = new ArrayList<TabButton>();
    private int DefaultTextColor;
    private int topMargin;
    private int CheckedTextColor;
    private int TextSize;
    private int checkedResId;
    private int defaultResId;

    public TabButton(Context context) {
        super(context);
    }
    private int Oriental;
    private boolean Checked;

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These two fields hold resolved colour values here, not resource ids, and serve only as
        // fallbacks when attribute indices 4 and 5 are absent.
        defaultResId = getResources().getColor(R.color.text);
        checkedResId = getResources().getColor(R.color.colorPrimary);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        setOrientation(LinearLayout.VERTICAL);
        setPadding(2, 5, 2, 5);
        setGravity(Gravity.CENTER);
        tabIcon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.CENTER;
        tabIcon.setLayoutParams(iconParams);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        tabText = new TextView(context);
        tabText.setLayoutParams(textParams);
        tabText.setGravity(Gravity.CENTER);
        // Attributes are read by raw index into R.styleable.TabButton, so the order of the
        // styleable declaration must match these numbers: 0 arrow flag, 1 label, 2 icon, 3 checked
        // icon, 6 text size, 7 top margin, 8 checked flag.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TabButton, 0, 0);
        // The value is used as raw pixels in setMargins; 0 or a negative value keeps the text's
        // default params with no extra gap.
        topMargin = array.getInt(7, 0);
        if (topMargin > 0) {
            textParams.setMargins(0, topMargin, 0, 0);
            tabText.setLayoutParams(textParams);
        }
        // The flag defaults to true; false makes the icon GONE so it takes no space, and the
        // icon-setting methods then leave it alone.
        ShowArrow = array.getBoolean(0, true);
        resourceId = array.getResourceId(1, 0);
        ImageSrc = array.getDrawable(2);
        CheckedImageSrc = array.getDrawable(3);
        // Default text color is read from index 4 and checked text color from index 5.
        DefaultTextColor = array.getColor(4, defaultResId);
        CheckedTextColor = array.getColor(5, checkedResId);
        TextSize = array.getInt(6, 14);
        Checked = array.getBoolean(8, false);
        if (!ShowArrow) {
            tabIcon.setVisibility(View.GONE);
        }
        addView(tabIcon);
        addView(tabText);
       // Index 1 may be a string resource or a literal; a literal gives resourceId 0, so the raw
       // string is read instead.
       if (resourceId > 0) {
            tabText.setText(resourceId);
        } else {
            tabText.setText(array.getString(1));
        }

        // The tab is added here, before it is attached, which is why onAttachedToWindow checks
        // contains first to avoid a duplicate entry.
        TabList.add(this);
        // Applies the default colour and size at creation, so every tab starts with the unchecked
        // look.
        initArrow();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checkedButton();
                if (buttonClickCallBack != null) {
                    buttonClickCallBack.onButtonClick(view);
                }
                // Plays after the callback, starting 100 ms later and lasting 500 ms.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(tabIcon);

            }
        });
    }


    /**
     * Restores the unchecked look: default text colour, TextSize in sp (14 when unset), and the
     * normal icon, falling back to icon_tab_home when no icon attribute was given.
     */
    public void initArrow() {
        tabText.setTextColor(DefaultTextColor);
        tabText.setTextSize(TextSize);

        if (ShowArrow) {
            if (ImageSrc != null) {
                tabIcon.setImageDrawable(ImageSrc);
            } else {
                tabIcon.setImageResource(R.mipmap.icon_tab_home);
            }
        }
        invalidate();
        requestLayout();
    }

    /**
     * Same as initArrow except the text takes the checked colour while the icon stays the normal
     * one.
     */
    public void initArrow1() {
        tabText.setTextColor(CheckedTextColor);
        tabText.setTextSize(TextSize);

        if (ShowArrow) {
            if (ImageSrc != null) {
                tabIcon.setImageDrawable(ImageSrc);
            } else {
                tabIcon.setImageResource(R.mipmap.icon_tab_home);
            }
        }

        invalidate();
        requestLayout();
    }


    /**
     * Applies the checked look: the checked icon, falling back to the same icon_tab_home as the
     * normal state, plus the checked text colour.
     */
    public void changeArrow() {
        if (ShowArrow) {
            if (CheckedImageSrc != null) {
                tabIcon.setImageDrawable(CheckedImageSrc);
            } else {
                tabIcon.setImageResource(R.mipmap.icon_tab_home);
            }
        }
        tabText.setTextColor(CheckedTextColor);
        tabText.setTextSize(TextSize);
        invalidate();
        requestLayout();
    }

    /**
     * Performs exactly the same steps as changeArrow.
     */
    public void changeArrow1() {
        if (ShowArrow) {
            if (CheckedImageSrc != null) {
                tabIcon.setImageDrawable(CheckedImageSrc);
            } else {
                tabIcon.setImageResource(R.mipmap.icon_tab_home);
            }
        }
        tabText.setTextColor(CheckedTextColor);
        tabText.setTextSize(TextSize);

        invalidate();
        requestLayout();
    }


    public void setText(String content) {
        tabText.setText(content);
        invalidate();
        requestLayout();
    }

    public void setImageSrc(Drawable src) {
        tabIcon.setImageDrawable(src);
        invalidate();
        requestLayout();
    }

    /**
     * Takes a colour resource id and resolves it here; only the current text changes, and the next
     * initArrow or changeArrow restores the stored colours.
     */
    public void setTextColor(int color) {
        tabText.setTextColor(getResources().getColor(color));
        invalidate();
        requestLayout();
    }

    /**
     * Stores the resource id in checkedResId and the resolved colour for later checked states, and
     * also paints the text now, even if this tab is not checked.
     */
    public void setCheckedTextColor(int color) {
        this.checkedResId = color;
        this.CheckedTextColor = getResources().getColor(color);
        tabText.setTextColor(getResources().getColor(color));
        invalidate();
        requestLayout();
    }

    /**
     * Mirrors setCheckedTextColor for the unchecked colour, so later calls to initArrow use it.
     */
    public void setDefaultTextColor(int color) {
        this.defaultResId = color;
        this.DefaultTextColor = getResources().getColor(color);
        tabText.setTextColor(getResources().getColor(color));
        invalidate();
        requestLayout();
    }

    /**
     * The order matters: the loop also resets this tab, so changeArrow must run after it or this
     * tab would lose its checked look. Only tabs in TabList are reset.
     */
    public void checkedButton() {
        for (TabButton tabButton : TabList) {
            tabButton.initArrow();
        }
        changeArrow();
    }

    /**
     * Resets every registered tab to the unchecked look and checks none.
     */
    public void defaultButton() {
        for (TabButton tabButton : TabList) {
            tabButton.initArrow();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already added the tab, so this check only re-adds it after a detach and
        // keeps the list free of duplicates.
        if (!TabList.contains(this)) {
            TabList.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TabList.remove(this);
        super.onDetachedFromWindow();
    }

    /**
     * Null until set; the click handler skips the call when it is null.
     */
    private ButtonClickCallBack buttonClickCallBack;

    public interface ButtonClickCallBack {
        void onButtonClick(View view);
    }

    public void setButtonClickCallBack(ButtonClickCallBack buttonClickCallBack) {
        this.buttonClickCallBack = buttonClickCallBack;
    }
}
