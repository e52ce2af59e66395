/*
 * Base for the pagers that show a paper one question per page; getCount reads the size of the held
 * list. updateList copies the given list, and because getItemPosition always answers
 * POSITION_NONE, the pager drops and rebuilds every page. destroyItem removes the object that a
 * subclass's instantiateItem returned, and isViewFromObject expects that object to be the page
 * view itself.
 */
package com.pelnevo.mlearning.app.exam.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of a paper, one page per question. Subclasses build the page of a position in
 * instantiateItem and return the page view.
 */
public abstract class ExamAdapterBase<T> extends PagerAdapter {

    protected Context context;
    protected List<T> list;
    /** Pages show a survey's results instead of an answerable question. */
    protected boolean mSurveryEnable;

    public ExamAdapterBase(Context context) {
        this.context = context;
        this.list = new ArrayList<T>();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Shows these questions; null shows none. Pages already built are built again.
     */
    public void updateList(List<? extends T> list) {
        // Because the list is copied, later changes to the caller's list do not reach the pager
        // until updateList is called again.
        this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public void setSurveryEnable(boolean surveryEnable) {
        this.mSurveryEnable = surveryEnable;
    }

    public boolean isSurveryEnable() {
        return mSurveryEnable;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is cast to View, so instantiateItem in subclasses must return the view it
        // added to the container.
        container.removeView((View) object);
    }
}
