/*
 * Fills the view fields of an answer-row holder from WenwenDetailAdapter, and later clears them.
 * The constructor looks up each field's view in the source by id and casts it to the field's type.
 * unbind sets the same ten fields back to null, so the holder stops referring to the row's views.
 * The binding keeps its holder only until unbind runs, which means a second unbind call throws
 * instead of clearing anything.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.ExpandListView;

public class WenwenDetailAdapter$AnswerListViewHolder_ViewBinding<T extends WenwenDetailAdapter.AnswerListViewHolder> implements Unbinder {
  protected T target;

  public WenwenDetailAdapter$AnswerListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the layout has no view with this id, or the view has a different
    // type, the lookup fails, and the quoted text names the field in the error.
    target.answerUserImageView = finder.findRequiredViewAsType(source, R.id.answerUserImageView, "field 'answerUserImageView'", CircularImageView.class);
    target.answerName = finder.findRequiredViewAsType(source, R.id.answer_name, "field 'answerName'", TextView.class);
    target.answerTime = finder.findRequiredViewAsType(source, R.id.answer_time, "field 'answerTime'", TextView.class);
    target.answerContent = finder.findRequiredViewAsType(source, R.id.answer_Content, "field 'answerContent'", TextView.class);
    target.replyListview = finder.findRequiredViewAsType(source, R.id.reply_listview, "field 'replyListview'", ExpandListView.class);
    target.itemAnswerreply = finder.findRequiredViewAsType(source, R.id.item_answerreply, "field 'itemAnswerreply'", LinearLayout.class);
    target.wenwenAddask = finder.findRequiredViewAsType(source, R.id.wenwen_addask, "field 'wenwenAddask'", TextView.class);
    target.wenwenAccept = finder.findRequiredViewAsType(source, R.id.wenwen_accept, "field 'wenwenAccept'", TextView.class);
    target.addaskAndAcceptRL = finder.findRequiredViewAsType(source, R.id.addaskAndAcceptRL, "field 'addaskAndAcceptRL'", RelativeLayout.class);
    target.iv_delete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check rejects any repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.answerUserImageView = null;
    target.answerName = null;
    target.answerTime = null;
    target.answerContent = null;
    target.replyListview = null;
    target.itemAnswerreply = null;
    target.wenwenAddask = null;
    target.wenwenAccept = null;
    target.addaskAndAcceptRL = null;
    target.iv_delete = null;

    this.target = null;
  }
}
