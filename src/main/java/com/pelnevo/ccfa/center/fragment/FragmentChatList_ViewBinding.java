/*
 * Assigns FragmentChatList's five view fields from their layout ids on construction and nulls them
 * on unbind(), after which the instance refuses a second unbind.
 */
package com.pelnevo.ccfa.center.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class FragmentChatList_ViewBinding<T extends FragmentChatList> implements Unbinder {
  protected T target;

  public FragmentChatList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, so all five
    // views must exist in the bound view tree.
    target.editGroup = finder.findRequiredViewAsType(source, R.id.edit_group, "field 'editGroup'", EditText.class);
    target.buttonGroupSendOut = finder.findRequiredViewAsType(source, R.id.button_group_send_out, "field 'buttonGroupSendOut'", TextView.class);
    target.editGroupLayout = finder.findRequiredViewAsType(source, R.id.edit_group_layout, "field 'editGroupLayout'", RelativeLayout.class);
    target.chatList = finder.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", ListView.class);
    target.chatListLayout = finder.findRequiredViewAsType(source, R.id.chat_list_layout, "field 'chatListLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editGroup = null;
    target.buttonGroupSendOut = null;
    target.editGroupLayout = null;
    target.chatList = null;
    target.chatListLayout = null;

    this.target = null;
  }
}
