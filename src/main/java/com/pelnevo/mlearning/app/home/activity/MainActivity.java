package com.pelnevo.mlearning.app.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.pelnevo.mlearning.app.MainActivityFragment;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.fragment.CommentFragment;
import com.pelnevo.mlearning.app.course.fragment.CourseFragment;
import com.pelnevo.mlearning.app.exam.fragment.ExamFragment;
import com.pelnevo.mlearning.app.person.fragment.PersonFragment;

/**
 * The module's main screen, opened by LoginActivity: its five pages (home, courses, exams, Q&A,
 * me) in a ViewPager, chosen by the tabs below. All pages are kept, so each fragment's view stays
 * in this activity's tree; the pager tells the shown one it is visible (BaseFragment.visibleDoing).
 */
public class MainActivity extends FragmentActivity {

	private static final int[] TABS = {R.id.rb_main_home, R.id.rb_main_course, R.id.rb_main_exam,
			R.id.rb_main_comment, R.id.rb_main_person};

	private ViewPager vp_main;
	private RadioGroup rg_main;
	private final Fragment[] fragments = {new MainActivityFragment(), new CourseFragment(), new ExamFragment(),
			new CommentFragment(), new PersonFragment()};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlearning_main);
		vp_main = (ViewPager) findViewById(R.id.vp_main);
		rg_main = (RadioGroup) findViewById(R.id.rg_main);
		vp_main.setOffscreenPageLimit(fragments.length - 1);
		vp_main.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}
		});
		vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				rg_main.check(TABS[position]);
			}
		});
		rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TABS.length; i++) {
					if (TABS[i] == checkedId) {
						vp_main.setCurrentItem(i, false);
					}
				}
			}
		});
		rg_main.check(TABS[0]);
	}
}
