/*
 * Attaches eight views to a MyDownloadActivity and clears all eight again on unbind. They are an
 * expandable list, a relative layout with two text labels, an image view and the three toolbar
 * labels. The constructor resolves each id through the Finder in field order. unbind nulls every
 * field and then drops the target, so it refuses to run a second time.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyDownloadActivity_ViewBinding<T extends MyDownloadActivity> implements Unbinder {
  protected T target;

  public MyDownloadActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Requires an ExpandableListView under this id; a missing view, or one of another class, makes
    // the Finder throw with the field name in its message.
    target.my_download_listView = finder.findRequiredViewAsType(source, R.id.my_download_listView, "field 'my_download_listView'", ExpandableListView.class);
    target.course_download_layout = finder.findRequiredViewAsType(source, R.id.course_download_layout, "field 'course_download_layout'", RelativeLayout.class);
    target.course_download_checkall_tv = finder.findRequiredViewAsType(source, R.id.course_download_checkall_tv, "field 'course_download_checkall_tv'", TextView.class);
    target.course_download_tv = finder.findRequiredViewAsType(source, R.id.course_download_tv, "field 'course_download_tv'", TextView.class);
    target.no_img = finder.findRequiredViewAsType(source, R.id.no_img, "field 'no_img'", ImageView.class);
    // These three toolbar ids are the same ones that the credits, points and knowledge bindings
    // look up.
    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.my_download_listView = null;
    target.course_download_layout = null;
    target.course_download_checkall_tv = null;
    target.course_download_tv = null;
    target.no_img = null;
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;

    // Clearing the target releases the activity and makes any later unbind fail at the guard
    // above.
    this.target = null;
  }
}
