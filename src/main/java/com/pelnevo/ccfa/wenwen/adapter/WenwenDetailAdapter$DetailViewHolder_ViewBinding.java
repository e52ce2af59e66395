/*
 * Fills the detail row holder with seventeen views found by id in source: text views for the
 * question header, a block with picture, name, time and reply for the best answer, the added-text
 * view, the row container, wenwen_ask_too and a picture grid. unbind clears the same seventeen
 * fields. A field added to the holder therefore needs a line in both places, or the view is left
 * unset or is still held after unbinding.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.ExpandGridView;

public class WenwenDetailAdapter$DetailViewHolder_ViewBinding<T extends WenwenDetailAdapter.DetailViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType call casts to the given class, so the layout must hold
   * bestanswer_photoUrl as a CircularImageView and wenwenadd_pictures as an ExpandGridView. Any
   * other class, or a missing id, fails here with the quoted field name.
   */
  public WenwenDetailAdapter$DetailViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wenwenTitle = finder.findRequiredViewAsType(source, R.id.wenwen_title, "field 'wenwenTitle'", TextView.class);
    target.wenwenBrowsecount = finder.findRequiredViewAsType(source, R.id.wenwen_browsecount, "field 'wenwenBrowsecount'", TextView.class);
    target.wenwenAnswercount = finder.findRequiredViewAsType(source, R.id.wenwen_answercount, "field 'wenwenAnswercount'", TextView.class);
    target.wenwenUsername = finder.findRequiredViewAsType(source, R.id.wenwen_username, "field 'wenwenUsername'", TextView.class);
    target.wenwenQuestiontime = finder.findRequiredViewAsType(source, R.id.wenwen_questiontime, "field 'wenwenQuestiontime'", TextView.class);
    target.wenwenLabels = finder.findRequiredViewAsType(source, R.id.wenwen_labels, "field 'wenwenLabels'", TextView.class);
    target.wenwenQcate = finder.findRequiredViewAsType(source, R.id.wenwen_qcate, "field 'wenwenQcate'", TextView.class);
    target.wenwenOrganization = finder.findRequiredViewAsType(source, R.id.wenwen_organization, "field 'wenwenOrganization'", TextView.class);
    // These lookups cover the best answer block: its layout, picture, name, time and reply views.
    target.bestanswerLayout = finder.findRequiredViewAsType(source, R.id.bestanswer_layout, "field 'bestanswerLayout'", LinearLayout.class);
    target.bestanswerPhotoUrl = finder.findRequiredViewAsType(source, R.id.bestanswer_photoUrl, "field 'bestanswerPhotoUrl'", CircularImageView.class);
    target.bestanswerName = finder.findRequiredViewAsType(source, R.id.bestanswer_name, "field 'bestanswerName'", TextView.class);
    target.bestanswerTime = finder.findRequiredViewAsType(source, R.id.bestanswer_time, "field 'bestanswerTime'", TextView.class);
    target.bestanswerReply = finder.findRequiredViewAsType(source, R.id.bestanswer_reply, "field 'bestanswerReply'", TextView.class);
    target.wenwenaddText = finder.findRequiredViewAsType(source, R.id.wenwenadd_text, "field 'wenwenaddText'", TextView.class);
    target.itemDetail = finder.findRequiredViewAsType(source, R.id.item_detail, "field 'itemDetail'", LinearLayout.class);
    target.wenwen_ask_too = finder.findRequiredViewAsType(source, R.id.wenwen_ask_too, "field 'wenwen_ask_too'", TextView.class);
    target.wenwenaddPictures = finder.findRequiredViewAsType(source, R.id.wenwenadd_pictures, "field 'wenwenaddPictures'", ExpandGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled last, so a second unbind finds null and throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field releases the views, so the holder keeps no reference to the layout
    // after unbinding.
    target.wenwenTitle = null;
    target.wenwenBrowsecount = null;
    target.wenwenAnswercount = null;
    target.wenwenUsername = null;
    target.wenwenQuestiontime = null;
    target.wenwenLabels = null;
    target.wenwenQcate = null;
    target.wenwenOrganization = null;
    target.bestanswerLayout = null;
    target.bestanswerPhotoUrl = null;
    target.bestanswerName = null;
    target.bestanswerTime = null;
    target.bestanswerReply = null;
    target.wenwenaddText = null;
    target.itemDetail = null;
    target.wenwen_ask_too = null;
    target.wenwenaddPictures = null;

    this.target = null;
  }
}
