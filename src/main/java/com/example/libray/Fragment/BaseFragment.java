/*
 * Turns ViewPager visibility hints into two hooks that subclasses must write: a hint of true sets
 * the flag and calls visibleDoing, and false calls invisibleDoing. Subclasses also get a load-more
 * footer that is built once and a one-line way to open another activity.
 */
package com.example.libray.Fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.example.libray.UI.LoadMore;

/**
 * Fragment base for pages inside a ViewPager: visibleDoing() runs when the page becomes the one
 * the user sees, invisibleDoing() when it is left. The flag set by setVisible() records whether
 * the page is currently shown.
 */
public abstract class BaseFragment extends Fragment {

	protected boolean isVisible;

	private LoadMore footer;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			setVisible(true);
			visibleDoing();
		} else {
			invisibleDoing();
		}
	}

	public abstract void visibleDoing();

	public abstract void invisibleDoing();

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * The list footer that shows "loading more"; made once and kept.
	 */
	public LoadMore getFooterView() {
		// The footer is built on the first call with the host activity as its context, so the
		// first call needs the fragment attached; later calls return the same view.
		if (footer == null) {
			footer = new LoadMore(getActivity());
		}
		return footer;
	}

	/**
	 * Opens the given activity.
	 */
	public void goTo(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}
}
