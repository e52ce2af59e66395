/*
 * Shows one theme's detail screen: a toolbar titled from the intent, a backdrop image and three
 * tabbed fragments in a ViewPager. initCenter reads themeName, themeId and isOver from the intent,
 * sets up the toolbar and calls saveData. saveData reports the page visit and keeps the uuid
 * returned in the reply's result field. initData then builds the info, interaction and article
 * fragments, giving each a Mode of 0, 1 or 2 and the themeId, and links the pager to the tab
 * strip. outData builds a follow-up request keyed by that uuid.
 */
package com.pelnevo.ccfa.thematic;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelnevo.ccfa.MyConfig;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.http.FerrisAsyncTask;
import com.pelnevo.ccfa.http.FerrisTaskListener;
import com.pelnevo.ccfa.http.RequestUrl;
import com.pelnevo.ccfa.http.RequestVo;
import com.pelnevo.ccfa.train.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ThematicDetailActivity extends TemplateActivity implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.toolbar_left)
    TextView toolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.img_backdrop)
    ImageView img_backdrop;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private String title;
    private String[] mTabs;
    private FragmentThematicInfo fragmentInfo;
    private FragmentThematicInteraction fragmentInteraction;
    private FragmentThematicArticle fragmentArticle;
    private List<Fragment> fragmentList;

    /**
     * 0 when the intent carries no themeId; that 0 is then sent to saveData and to all three
     * fragments.
     */
    private long themeId;
    private boolean isOver = false;
    /**
     * Set only when saveData's reply has a non-null result; null until then.
     */
    private String uuid;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_thematic_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("themeName");
        themeId = getIntent().getLongExtra("themeId", 0);
        isOver = getIntent().getBooleanExtra("isOver", false);
        initToolBar(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs after themeId is read from the intent, because themeId is sent as entityId.
        saveData();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of passing through the superclass's back handling.
        finish();
    }

    @Override
    protected void initData() {
        mTabs = getResources().getStringArray(R.array.tab_thematic_detail);
        fragmentList = new ArrayList<>();
        // Only the info tab receives isOver; the other two get just Mode and themeId.
        Bundle b = new Bundle();
        b.putInt("Mode", 0);
        b.putLong("themeId", themeId);
        b.putBoolean("isOver", isOver);
        fragmentInfo = new FragmentThematicInfo();
        fragmentInfo.setArguments(b);
        fragmentList.add(fragmentInfo);

        Bundle b1 = new Bundle();
        b1.putInt("Mode", 1);
        b1.putLong("themeId", themeId);
        fragmentInteraction = new FragmentThematicInteraction();
        fragmentInteraction.setArguments(b1);
        fragmentList.add(fragmentInteraction);

        Bundle b2 = new Bundle();
        b2.putInt("Mode", 2);
        b2.putLong("themeId", themeId);
        fragmentArticle = new FragmentThematicArticle();
        fragmentArticle.setArguments(b2);
        fragmentList.add(fragmentArticle);

        // mTabs is passed alongside fragmentList, and the fragments were added in the order info,
        // interaction, article.
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, mTabs));
        // A limit of 3 covers both other pages from any position, so all three fragments stay kept
        // while swiping.
        viewpager.setOffscreenPageLimit(3);
        // Called after setAdapter so the tabs are built from the populated pager.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    protected void initAction() {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    /**
     * The url is appended to MyConfig.photoUrl; the placeholder shows until the bitmap loads, and
     * centerCrop fills the backdrop.
     */
    public void setImgBack(String url) {
        Glide.with(activity)
                .load(MyConfig.photoUrl + url).asBitmap()
                .placeholder(R.mipmap.train_default)
                .centerCrop().into(img_backdrop);
    }


    public void saveData() {
        // entityId carries themeId; the module and page labels, platformType and visitUrl are
        // fixed values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("entityId", String.valueOf(themeId));
        params.put("belongtoModule", "我的专题");
        params.put("pageName", "专题详情页");
        params.put("platformType", "3");
        params.put("visitUrl", RequestUrl.themedetail);

        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.SaveData, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
                try {
                    JSONObject Json = new JSONObject(object.toString());
                    // Checking both has and isNull skips a missing result and an explicit null
                    // result alike, leaving uuid unchanged.
                    if (Json.has("result") && !Json.isNull("result")) {
                        uuid = Json.getString("result");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void postError() {

            }
        });
        FerrisAsyncTask asyncTask = new FerrisAsyncTask(requestVo);
        asyncTask.startTask();

    }


    public void outData() {
        Map<String, String> params = new HashMap<String, String>();
        // String.valueOf turns a null uuid into the text "null", which is what this parameter
        // holds before saveData's reply sets uuid.
        params.put("uuid", String.valueOf(uuid));
        RequestVo requestVo = new RequestVo(activity, 1, RequestUrl.outData, params, new FerrisTaskListener() {
            @Override
            public void updata(Object object) {
            }

            @Override
            public void postError() {
            }
        });
    }
}
