/*
 * Sets the pull-to-refresh and list fields of ClassQuestionaireFragment from source when
 * constructed, and sets them to null in unbind.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.util.ui.MyListView;

// Generated code from Butter Knife. Do not modify!
public class ClassQuestionaireFragment_ViewBinding<T extends ClassQuestionaireFragment> implements Unbinder {
  protected T target;

  public ClassQuestionaireFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if no view of that id and type exists.
    target.questionaire_pull_to_refresh = finder.findRequiredViewAsType(source, R.id.questionaire_pull_to_refresh, "field 'questionaire_pull_to_refresh'", PulltoRefresh.class);
    target.questionaire_list = finder.findRequiredViewAsType(source, R.id.questionaire_list, "field 'questionaire_list'", MyListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.questionaire_pull_to_refresh = null;
    target.questionaire_list = null;

    this.target = null;
  }
}
