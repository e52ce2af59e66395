/*
 * Fills MyQaListAdapter's nine @BindView fields from a source view at construction and clears them
 * again in unbind. Each lookup goes through Finder.findRequiredViewAsType, which fails if the id
 * is missing or the view has another type, naming the field through its description string.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyQaListAdapter_ViewBinding<T extends MyQaListAdapter> implements Unbinder {
  /**
   * The adapter whose fields are bound; it is null once unbind has run.
   */
  protected T target;

  public MyQaListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.myqaTitle = finder.findRequiredViewAsType(source, R.id.myqa_title, "field 'myqaTitle'", TextView.class);
    target.adopted = finder.findRequiredViewAsType(source, R.id.adopted, "field 'adopted'", TextView.class);
    target.myqaName = finder.findRequiredViewAsType(source, R.id.myqa_name, "field 'myqaName'", TextView.class);
    target.nameLayout = finder.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
    target.myqaTime = finder.findRequiredViewAsType(source, R.id.myqa_time, "field 'myqaTime'", TextView.class);
    target.myqaBrowseNumber = finder.findRequiredViewAsType(source, R.id.myqa_browse_number, "field 'myqaBrowseNumber'", TextView.class);
    target.myqaAnswerNumber = finder.findRequiredViewAsType(source, R.id.myqa_answer_number, "field 'myqaAnswerNumber'", TextView.class);
    target.item_category = finder.findRequiredViewAsType(source, R.id.item_category, "field 'item_category'", TextView.class);
    target.item_jigou = finder.findRequiredViewAsType(source, R.id.item_jigou, "field 'item_jigou'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works only once: it clears the target reference at the end, so a second call hits
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the adapter's references to the row views, so the adapter no longer
    // holds them after unbinding.
    target.myqaTitle = null;
    target.adopted = null;
    target.myqaName = null;
    target.nameLayout = null;
    target.myqaTime = null;
    target.myqaBrowseNumber = null;
    target.myqaAnswerNumber = null;
    target.item_category = null;
    target.item_jigou = null;

    this.target = null;
  }
}
