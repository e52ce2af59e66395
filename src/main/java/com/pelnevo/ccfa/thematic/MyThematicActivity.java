/*
 * Shows a tabbed screen of face-to-face training lists, with a search box and a button that opens
 * ThematicCenterActivity. initData builds one FragmentThematicMyList with applyStatus 7, wraps it
 * in FragmentAdapter with titles from the tab_thematic array, and ties the TabLayout to the
 * ViewPager. setIndicator then resizes each tab after layout so that the indicator line matches
 * the title text. Search submissions and qualifying text changes go to that first fragment, which
 * is given the query as a train name, reset and asked for data.
 */
package com.pelnevo.ccfa.thematic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.train.adapter.FragmentAdapter;
import com.pelnevo.ccfa.util.StringUtil;
import com.pelnevo.mlearning.app.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyThematicActivity extends TemplateActivity {

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btn_center)
    Button btn_center;
    @BindView(R.id.searchview)
    SearchView searchview;
    private List<Fragment> fragmentList;
    /**
     * The only list page created and the target of every search callback; it stays null until
     * initData runs, which is why the submit handler checks it.
     */
    private FragmentThematicMyList fragmentThematicMyList1;
    private FragmentThematicMyList fragmentThematicMyList2;
    private FragmentThematicMyList fragmentThematicMyList3;
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_thematic_my;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar("我的面授培训");
        initSearchView();
    }

    @Override
    protected void initData() {

        String[] tabs = getResources().getStringArray(R.array.tab_thematic);
        fragmentList = new ArrayList<>();
        Bundle b = new Bundle();
        // The fragment receives applyStatus 7 through its arguments bundle, which is set before
        // the fragment is added to the adapter.
        b.putInt("applyStatus", 7);
        fragmentThematicMyList1 = new FragmentThematicMyList();
        fragmentThematicMyList1.setArguments(b);
        fragmentList.add(fragmentThematicMyList1);

        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),fragmentList, tabs));
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate the list fragments.
        viewpager.setOffscreenPageLimit(3);
        // setupWithViewPager creates the tabs from the adapter, so setIndicator must follow it
        // because it walks the tab views this call creates.
        tablayout.setupWithViewPager(viewpager);
        setIndicator();
    }

    @Override
    protected void initAction() {
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Guards against a search submitted before initData has created the fragment; the
                // fragment gets the query, then setRefresh and getData, in that order.
                if(fragmentThematicMyList1!=null){
                    fragmentThematicMyList1.setTrainName(query);
                    fragmentThematicMyList1.setRefresh();
                    fragmentThematicMyList1.getData();
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only text for which StringUtil.isString returns false is forwarded as the train
                // name, followed by the same reset and reload as a submit.
                if(!StringUtil.isString(newText)){
                    fragmentThematicMyList1.setTrainName(newText);
                    fragmentThematicMyList1.setRefresh();
                    fragmentThematicMyList1.getData();
                }
                return true;
            }
        });


        btn_center.setOnClickListener((view)-> {
            startActivity(new Intent(activity,ThematicCenterActivity.class));
        });
    }

    private void setIndicator() {
        // Posting defers the work until the TabLayout has been laid out, so the tab views exist
        // when they are resized.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                // Reflection reads private fields of the support TabLayout; if a field is missing
                // or inaccessible, the exception is only printed and the tabs keep their default
                // size.
                try {
                    // 拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tablayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tablayout);

                    // Converts 20dp to pixels for the gap placed on each side of every tab.
                    int dp10 = DensityUtils.dip2px(MyThematicActivity.this, 20);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        // 拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is zeroed so that the tab view's width equals the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);

                        // 字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Before the text has been laid out getWidth returns 0; measure(0, 0)
                        // passes UNSPECIFIED specs, which yields the text's natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // 设置tab左右间距为20dp  注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: a title 96px wide gives a tab view 96px wide with dp10 on each
                        // side, so the indicator spans 96px while the tabs stay spaced apart.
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

    private void initSearchView(){
        //改变默认的搜索图标
        ImageView searchIconView = (ImageView) searchview.findViewById(R.id.search_button);
        // search_button, search_src_text and search_plate are ids of views inside the appcompat
        // SearchView, looked up to restyle its icon, text size and plate.
        searchIconView.setImageResource(R.mipmap.icon_train_search);

        //改变输入框字体大小
        SearchView.SearchAutoComplete mEdit = (SearchView.SearchAutoComplete) searchview.findViewById(R.id.search_src_text);
        mEdit.setTextSize(14);

        // search_plate is looked up from the whole activity rather than from the SearchView, so
        // the first view with that id in the window is used.
        View mSearchPlate = (View)this.findViewById(R.id.search_plate);
        mSearchPlate.setBackgroundColor(Color.TRANSPARENT);
        searchview.setSubmitButtonEnabled(true);//设置显示提交按钮

        //避免直接进去就呼出键盘
        searchview.onActionViewExpanded();
        searchview.setFocusable(false);//不设置无法使开启SearchView不显示键盘
        searchview.clearFocus();
    }
}
