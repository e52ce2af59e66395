/*
 * Shows four sample evaluation questions as swipeable pages. initData first fills qList through
 * getData. It then builds one FragmentTrainEvalInfo per question and hands it the question bean,
 * its one-based number, the total from end and the evalId read from the intent in initCenter.
 * fragmentList is shared between the pager adapter and the page listener, so the listener set in
 * initAction reaches the fragment the pager shows and gives it an "n/total" subtitle. The
 * questions are built locally with random option counts and are not fetched from anywhere.
 */
package com.pelnevo.ccfa.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.train.bean.TrainEvalInfoBean;
import com.pelnevo.ccfa.train.fragment.FragmentTrainEvalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TrainEvalInfoActivity extends TemplateActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private List<FragmentTrainEvalInfo> fragmentList;
    private List<TrainEvalInfoBean> qList = new ArrayList<>();
    private int start;
    /**
     * Total shown after the slash in every subtitle and passed to each fragment; it matches the
     * four questions getData adds.
     */
    private int end = 4;
    private int evalId;

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_train_evaluation;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // The launching intent must carry extras; Bundle.getInt yields 0 when evalId is absent.
        evalId = getIntent().getExtras().getInt("evalId");
        String title = getIntent().getExtras().getString("title");
        initToolBar(title);
    }

    @Override
    protected void initData() {
        // Must run before the loop, because the number of fragments is taken from qList.size().
        getData();
        fragmentList = new ArrayList<>();
        for (int i = 0; i < qList.size(); i++) {
            FragmentTrainEvalInfo fragmentEval = new FragmentTrainEvalInfo();
            Bundle bundle = new Bundle();
            // One-based question number, so the bean at index 0 is sent as 1.
            bundle.putInt("start", i + 1);
            bundle.putInt("end", end);
            bundle.putInt("evalId", evalId);
            bundle.putSerializable("TrainEvalInfoBean", qList.get(i));
            fragmentEval.setArguments(bundle);
            fragmentList.add(fragmentEval);
        }
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reuses fragments restored by the FragmentManager, so
                // keep fragmentList pointing at the instance actually shown.
                FragmentTrainEvalInfo fragment = (FragmentTrainEvalInfo) super.instantiateItem(container, position);
                fragmentList.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // With four questions, a limit of 4 keeps every page's fragment created instead of letting
        // the pager destroy distant pages.
        viewpager.setOffscreenPageLimit(4);
    }

    @Override
    protected void initAction() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so with end at 4 selecting position 1 gives the subtitle
                // 2/4.
                String subTitle = String.format("%s/%s", (position + 1), end);
                FragmentTrainEvalInfo fragment = fragmentList.get(position);
                fragment.setSubTitle(subTitle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds four question beans in order, each with a map keyed by mode from "0" to "3". Only the
     * first two get a dataList of option maps, and each option starts with selected set to
     * "false".
     */
    private void getData() {
        TrainEvalInfoBean trainEvalInfoBean = new TrainEvalInfoBean();
        trainEvalInfoBean.setTitle("模拟问题1");
        Map<String, Object> tMap = new HashMap<>();
        tMap.put("mode", "0");
        List<Map<String, String>> dtList = new ArrayList<>();
        int j;
        Random random = new Random();
        // nextInt(6) yields 0 to 5, and the modulo maps these to 0,1,2,3,0,1, so size is 3 to 6,
        // with 3 and 4 twice as likely as 5 and 6; for example, 5 gives 5 % 4 + 3 = 4 options.
        int size = random.nextInt(6) % 4 + 3;
        for (j = 0; j < size; j++) {
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("selected", "false");
            // Every option but the last gets a numbered title counting from 1, and the last gets a
            // separate fixed title, so size 4 gives three numbered options plus that one.
            if (j < size - 1) {
                tempMap.put("title", "模拟选项" + (j + 1));
            } else {
                tempMap.put("title", "其它");
            }
            dtList.add(tempMap);
        }
        tMap.put("dataList", dtList);
        trainEvalInfoBean.setDataMap(tMap);
        qList.add(trainEvalInfoBean);

        TrainEvalInfoBean trainEvalInfoBean1 = new TrainEvalInfoBean();
        trainEvalInfoBean1.setTitle("模拟问题2");
        Map<String, Object> tMap1 = new HashMap<>();
        tMap1.put("mode", "1");
        List<Map<String, String>> dtList1 = new ArrayList<>();
        // Drawn again from the same Random, so the second question's option count does not depend
        // on the first's; here all options are numbered.
        size = random.nextInt(6) % 4 + 3;
        for (j = 0; j < size; j++) {
            Map<String, String> tempMap = new HashMap<>();
            tempMap.put("selected", "false");
            tempMap.put("title", "模拟选项" + (j + 1));
            dtList1.add(tempMap);
        }
        tMap1.put("dataList", dtList1);
        trainEvalInfoBean1.setDataMap(tMap1);
        qList.add(trainEvalInfoBean1);

        TrainEvalInfoBean trainEvalInfoBean2 = new TrainEvalInfoBean();
        trainEvalInfoBean2.setTitle("模拟问题3");
        Map<String, Object> tMap2 = new HashMap<>();
        tMap2.put("mode", "2");
        // Modes 2 and 3 get no dataList entry, so their maps hold only the mode key.
        trainEvalInfoBean2.setDataMap(tMap2);
        qList.add(trainEvalInfoBean2);

        TrainEvalInfoBean trainEvalInfoBean3 = new TrainEvalInfoBean();
        trainEvalInfoBean3.setTitle("模拟问题4");
        Map<String, Object> tMap3 = new HashMap<>();
        tMap3.put("mode", "3");
        trainEvalInfoBean3.setDataMap(tMap3);
        qList.add(trainEvalInfoBean3);
    }
}
