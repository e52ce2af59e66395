/*
 * Feeds the BigImage viewer straight from a list of address strings in the Intent.
 */
package com.pelnevo.mlearning.app.comment.fragment.activity;

import com.pelnevo.mlearning.app.exam.BigImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看问题的大图
 * <p>
 * Extras: "imgs" (ArrayList of picture addresses) and "position" (the picture tapped).
 */
public class BigPicActivity extends BigImage {

    @Override
    protected List<String> getImageUrls() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra("imgs");
        // A missing extra yields an empty list, so getImageUrls never returns null.
        return urls != null ? urls : new ArrayList<String>();
    }

    @Override
    protected int getStartPosition() {
        // Starts at index 0 when no position is passed.
        return getIntent().getIntExtra("position", 0);
    }
}
