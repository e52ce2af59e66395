/*
 * Looks up the required videoplayer view in the source and stores it in the activity's field.
 * unbind nulls that field and the kept target, so a second unbind throws IllegalStateException.
 */
package com.pelnevo.ccfa.vote;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelnevo.ccfa.R;

public class JZVideoPlayerActivity_ViewBinding<T extends JZVideoPlayerActivity> implements Unbinder {
  protected T target;

  public JZVideoPlayerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.videoplayer = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoplayer = null;

    this.target = null;
  }
}
