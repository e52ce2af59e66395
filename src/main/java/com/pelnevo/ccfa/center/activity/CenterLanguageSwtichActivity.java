/*
 * Lets the user pick the app language from a list. initData loads the names from language_item
 * into a simple list. A click stores the choice in shared settings, broadcasts
 * MyConfig.language_change, returns RESULT_OK and closes the page. This page only records the
 * choice and never changes the locale itself.
 */
package com.pelnevo.ccfa.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.util.SPUtil;
import com.pelnevo.mlearning.app.MyConfig;

/**
 * 语言切换：列出 language_item（0 English，1 简体中文），选中后只保存语言设置（各页面打开时按 language_new 套用），通知 MainActivity 从启动页重启，并返回。
 * language_new 记为 1（英文）或 2（中文），language 记为所选语言的名称。
 */
public class CenterLanguageSwtichActivity extends TemplateActivity {

    @BindView(R.id.language_listview)
    ListView language_listview;

    /**
     * Filled in initData and kept so the click handler can look up the chosen name by its
     * position.
     */
    private String[] languages;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_center_language_swtich;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(getResources().getString(R.string.language_swtich));
    }

    @Override
    protected void initData() {
        languages = getResources().getStringArray(R.array.language_item);
        language_listview.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, languages));
    }

    @Override
    protected void initAction() {
        language_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SPUtil.setParam(activity, "isSetLanguage", true);
                // The stored code is the list position plus one: the first entry (position 0)
                // saves 1 and the second saves 2.
                SPUtil.setParam(activity, "language_new", position + 1);
                SPUtil.setParam(activity, "language", languages[position]);
                sendBroadcast(new Intent(MyConfig.language_change));
                // setResult comes before finish, so the starting page receives RESULT_OK in its
                // onActivityResult.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
