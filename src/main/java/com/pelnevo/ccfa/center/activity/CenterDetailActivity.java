/*
 * Hosts one personal-centre page chosen by the "tag" extra. initCenter maps the tag to a fragment
 * and a toolbar title, sets up the toolbar, then places the fragment in main_fragment. The chosen
 * fragment stays in a field so that onActivityResult can pass results on to it. An unknown or
 * missing tag leaves the container empty under a blank title.
 */
package com.pelnevo.ccfa.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.fragment.FragmentMyclct;
import com.pelnevo.ccfa.center.fragment.FragmentMycourse;
import com.pelnevo.ccfa.center.fragment.FragmentMyexam;
import com.pelnevo.ccfa.center.fragment.FragmentMygroup;
import com.pelnevo.ccfa.center.fragment.FragmentMypk;
import com.pelnevo.ccfa.center.fragment.FragmentMyqa;
import com.pelnevo.ccfa.center.fragment.FragmentMyresarch;
import com.pelnevo.ccfa.center.fragment.FragmentNews;
import com.pelnevo.ccfa.center.fragment.FragmentSystemSettings;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.wenwen.fragment.FragmentWenwen;

/**
 * 个人中心详情页：按启动时传入的 "tag" 在 main_fragment 中放入对应的 Fragment 并设置标题。
 * tag：Lyout_me_mycourse 我的课程、Layout_me_myexam 我的考试、Lyout_me_myresearch 我的调查、
 * Layout_me_mypk 我的PK、Layout_me_myqa 我的问答、Layout_me_myclct 我的收藏、Layout_me_mygroup 我的群组、news 消息、SystemSettings 系统设置、wenwen 问问。
 */
public class CenterDetailActivity extends TemplateActivity {

    /**
     * The fragment shown in main_fragment. It stays null when the tag matches no branch, which
     * both initCenter and onActivityResult check before using it.
     */
    private Fragment fragment;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_center_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        String tag = getIntent().getStringExtra("tag");
        // Starts empty, so an unmatched tag and the "wenwen" branch both hand initToolBar an empty
        // title.
        String title = "";
        // The constant comes first, so a null tag (no extra) matches nothing instead of throwing.
        // Callers must send these exact strings, including the "Lyout_" spellings for course and
        // research.
        if ("Lyout_me_mycourse".equals(tag)) {
            fragment = new FragmentMycourse();
            title = getResources().getString(R.string.icon_me_mycourse);
        } else if ("Layout_me_myexam".equals(tag)) {
            fragment = new FragmentMyexam();
            title = getResources().getString(R.string.icon_me_myexam);
        } else if ("Lyout_me_myresearch".equals(tag)) {
            fragment = new FragmentMyresarch();
            title = getResources().getString(R.string.icon_me_myresearch);
        } else if ("Layout_me_mypk".equals(tag)) {
            fragment = new FragmentMypk();
            title = getResources().getString(R.string.icon_me_mypk);
        } else if ("Layout_me_myqa".equals(tag)) {
            fragment = new FragmentMyqa();
            title = getResources().getString(R.string.my_QA);
        } else if ("Layout_me_myclct".equals(tag)) {
            fragment = new FragmentMyclct();
            title = getResources().getString(R.string.icon_me_myclct);
        } else if ("Layout_me_mygroup".equals(tag)) {
            fragment = new FragmentMygroup();
            title = getResources().getString(R.string.icon_me_mygroup);
        } else if ("news".equals(tag)) {
            fragment = new FragmentNews();
            title = getResources().getString(R.string.message_list);
        } else if ("SystemSettings".equals(tag)) {
            fragment = new FragmentSystemSettings();
            title = getResources().getString(R.string.my_setting);
        } else if ("wenwen".equals(tag)) {
            fragment = new FragmentWenwen();
            // The board has its own header (back, search, ask, tabs): the shared toolbar stays hidden here.
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        // Runs for every tag, including "wenwen", where the toolbar has already been hidden.
        initToolBar(title);
        if (fragment != null) {
            // replace rather than add, so main_fragment only ever holds this single fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {

    }

    /**
     * 页面内的 Fragment 通过本 Activity 启动的页面（如语言切换）返回时，结果交给当前 Fragment。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support library puts a fragment's own request index in the upper 16 bits and routes
        // such results itself in super. Only codes whose upper 16 bits are zero, meaning requests
        // started through this activity, are handed to the current fragment here. Example:
        // requestCode 1 gives 1 >> 16 = 0 and is forwarded; 0x10001 gives 1 and is left to super.
        if (fragment != null && (requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
