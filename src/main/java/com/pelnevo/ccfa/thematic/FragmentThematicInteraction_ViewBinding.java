/*
 * Fills FragmentThematicInteraction's four bound view fields from source in the constructor and
 * clears them in unbind. findRequiredViewAsType fails with an error when a view id is absent or
 * has the wrong type, so the layout must contain all four ids.
 */
package com.pelnevo.ccfa.thematic;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentThematicInteraction_ViewBinding<T extends FragmentThematicInteraction> implements Unbinder {
  protected T target;

  public FragmentThematicInteraction_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.interactionRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'interactionRecyclerView'", PullLoadMoreRecyclerView.class);
    target.et_discuss = finder.findRequiredViewAsType(source, R.id.et_discuss, "field 'et_discuss'", EditText.class);
    target.btn_send = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.ly_bottom = finder.findRequiredViewAsType(source, R.id.ly_bottom, "field 'ly_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to views that are being torn down.
    target.interactionRecyclerView = null;
    target.et_discuss = null;
    target.btn_send = null;
    target.ly_bottom = null;

    this.target = null;
  }
}
