/*
 * Shows two tabs whose pages are FragmentMyQaList instances told apart by the mType argument 0 and
 * 1, in a NoScrollViewPager linked to a TabLayout. initCenter builds tab titles and pages in
 * matching order; initData hands both lists to FragmentAdapter, links the tabs, and then respaces
 * them with a margin chosen from the language_new preference. The respacing runs in a task posted
 * to the TabLayout and reaches its private fields by reflection.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.FragmentAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FragmentMyqa extends TemplateFragment {

    @BindView(R.id.myqa_center_tablayout)
    TabLayout myqaCenterTablayout;
    @BindView(R.id.myqa_center_viewpager)
    NoScrollViewPager myqaCenterViewpager;

    FragmentAdapter fragmentAdapter;

    //我的问答tab
    List<String> tabs;
    //每个tab分页数据
    List<Fragment> pagers;
    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_center_myqa;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Titles and pagers are index-aligned: title 0 labels the mType 0 page and title 1 the
        // mType 1 page.
        tabs = new ArrayList<>();
        tabs.add(getActivity().getResources().getString(R.string.my_quesed));
        tabs.add(getActivity().getResources().getString(R.string.my_answered));

        pagers = new ArrayList<>();
        FragmentMyQaList MyAsk=new FragmentMyQaList();
        Bundle ask=new Bundle();
        ask.putInt("mType",0);
        MyAsk.setArguments(ask);
        pagers.add(MyAsk);

        FragmentMyQaList MyAnswer=new FragmentMyQaList();
        Bundle answer=new Bundle();
        answer.putInt("mType",1);
        MyAnswer.setArguments(answer);
        pagers.add(MyAnswer);
    }

    @Override
    protected void initData() {
        // getChildFragmentManager is used because the pages are nested inside this fragment.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), getContext(), tabs, pagers);
        myqaCenterViewpager.setAdapter(fragmentAdapter);
        myqaCenterTablayout.setupWithViewPager(myqaCenterViewpager);
        // language_new defaults to 0 when unset; only value 1 gets the narrower margin of 15,
        // every other value gets 60.
        int newLang = (int) SPUtil.getParam(getActivity(), "language_new", 0);
        //不同语言设置不同的Indicator
        if (newLang == 1) {
            setIndicator(15);
        } else {
            setIndicator(60);
        }
    }

    @Override
    protected void initAction() {

    }

    /**
     * 设置指示器
     */
    private void setIndicator(final float size) {
        // Reads TabLayout's private mTabStrip and each tab view's private mTextView by reflection,
        // so it depends on those field names in the support library in use; if one is absent the
        // exception is printed and the tabs not yet processed keep their default layout.
        myqaCenterTablayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field mTabStripField = myqaCenterTablayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(myqaCenterTablayout);
                    // dp10 holds size converted by DensityUtils.dip2px, whatever size is passed,
                    // and becomes each tab's left and right margin.
                    int dp10 = DensityUtils.dip2px(getActivity(), size);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs so the text reports its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // With padding cleared, each tab is exactly as wide as its text, and
                        // neighbouring tabs sit twice dp10 apart.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
