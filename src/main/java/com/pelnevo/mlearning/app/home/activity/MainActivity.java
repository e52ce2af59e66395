/*
 * Hosts the module's five pages in a ViewPager and keeps the tab row and the pager in step.
 * Selecting a page checks its tab, and checking a tab moves the pager without animation. A
 * fragment lifecycle callback adjusts the course page's view each time that view is created and
 * wires its category button. onActivityResult then applies the picked category to that page.
 */
package com.pelnevo.mlearning.app.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnevo.mlearning.app.MainActivityFragment;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.comment.fragment.CommentFragment;
import com.pelnevo.mlearning.app.course.activity.CourseCategoryActivity;
import com.pelnevo.mlearning.app.course.fragment.CourseFragment;
import com.pelnevo.mlearning.app.exam.fragment.ExamFragment;
import com.pelnevo.mlearning.app.person.fragment.PersonFragment;

/**
 * The module's main screen, opened by LoginActivity: its five pages (home, courses, exams, Q&A,
 * me) in a ViewPager, chosen by the tabs below. All pages are kept, so each fragment's view stays
 * in this activity's tree; the pager tells the shown one it is visible (BaseFragment.visibleDoing).
 * The course page's category button opens CourseCategoryActivity; its choice goes to
 * CourseFragment.refreshDataByCategory and its name to the page's title.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Request code of the category pick; onActivityResult acts only on this code.
	 */
	private static final int REQUEST_CATEGORY = 2;
	/**
	 * Entry i of this array is page i of the pager, so it must stay in the same order as
	 * fragments.
	 */
	private static final int[] TABS = {R.id.rb_main_home, R.id.rb_main_course, R.id.rb_main_exam,
			R.id.rb_main_comment, R.id.rb_main_person};

	private ViewPager vp_main;
	private RadioGroup rg_main;
	/**
	 * Built with the activity. The course slot is replaced by whichever CourseFragment instance
	 * gets a view, so category results reach the live page.
	 */
	private final Fragment[] fragments = {new MainActivityFragment(), new CourseFragment(), new ExamFragment(),
			new CommentFragment(), new PersonFragment()};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mlearning_main);
		vp_main = (ViewPager) findViewById(R.id.vp_main);
		rg_main = (RadioGroup) findViewById(R.id.rg_main);
		// A limit of four keeps all five pages alive, so the views the callback changes are not
		// destroyed while paging.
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
				// Checking the tab calls back into onCheckedChanged with this same page index.
				rg_main.check(TABS[position]);
			}
		});
		rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TABS.length; i++) {
					if (TABS[i] == checkedId) {
						// Tab ids are distinct, so at most one index matches; an id not in TABS
						// leaves the page unchanged.
						vp_main.setCurrentItem(i, false);
					}
				}
			}
		});
		// Called after both listeners are set, so page 0 and its tab start in step.
		rg_main.check(TABS[0]);
		// false means only fragments of this manager are reported, not their child fragments.
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
				if (!(f instanceof CourseFragment)) {
					return;
				}
				// Taking this instance keeps fragments[1] pointing at the fragment whose view is
				// on screen, which onActivityResult reads.
				fragments[1] = f;
				// fragment_course is shared with the program's course tab, which hides the kind and order row
				v.findViewById(R.id.course_type_rg).setVisibility(View.VISIBLE);
				v.findViewById(R.id.course_order_tv).setVisibility(View.VISIBLE);
				v.findViewById(R.id.mycourse_center_tablayout).setVisibility(View.GONE);
				// The listener is set again each time the view is created, because a rebuilt view
				// has none of the old view's listeners.
				v.findViewById(R.id.course_category).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivityForResult(new Intent(MainActivity.this, CourseCategoryActivity.class), REQUEST_CATEGORY);
					}
				});
			}
		}, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The course page's view is reached through fragments[1], which the lifecycle callback
		// keeps set to the live instance. A result with no data, or any other request code,
		// changes nothing.
		super.onActivityResult(requestCode, resultCode, data);
		// "null" is the category screen's answer to Back
		if (requestCode == REQUEST_CATEGORY && data != null && !"null".equals(data.getStringExtra("cateId"))) {
			((TextView) fragments[1].getView().findViewById(R.id.course_title)).setText(data.getStringExtra("cateName"));
			((CourseFragment) fragments[1]).refreshDataByCategory(data.getStringExtra("cateId"));
			// that call goes back to all kinds of course; the kind row shows it
			((RadioButton) fragments[1].getView().findViewById(R.id.btn_all)).setChecked(true);
		}
	}
}
