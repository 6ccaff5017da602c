/*
 * Implements the chat text row binding. A static table gives thirteen id-bearing views the fixed
 * slots 1 to 13. mapBindings fills a fourteen-slot array with those views and the root in slot 0,
 * and the constructor passes each slot to the parent in the order the parent expects. Setting
 * message only stores the string and executeBindings only clears mDirtyFlags, so this class puts
 * no text into a view from the variable.
 */
package com.nhn.android.kin.call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemGroupChatTextBindingImpl extends ItemGroupChatTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each number is a position in the bindings array. For example, outbound_text_layout gets 1,
    // and the constructor reads bindings[1] as outboundTextLayout, so a number changed here must
    // be changed in the constructor too.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.id.outbound_text_layout, 1);
    sViewsWithIds.put(AppResources.id.outbound_message_time, 2);
    sViewsWithIds.put(AppResources.id.outbound_message, 3);
    sViewsWithIds.put(AppResources.id.outbound_messageEmoji, 4);
    sViewsWithIds.put(AppResources.id.inbound_text_layout, 5);
    sViewsWithIds.put(AppResources.id.message_user_image_layout, 6);
    sViewsWithIds.put(AppResources.id.message_user_thumbnail_label, 7);
    sViewsWithIds.put(AppResources.id.message_user_profile, 8);
    sViewsWithIds.put(AppResources.id.message_user_nickname, 9);
    sViewsWithIds.put(AppResources.id.chat_room_expert_mark, 10);
    sViewsWithIds.put(AppResources.id.inbound_message, 11);
    sViewsWithIds.put(AppResources.id.inbound_messageEmoji, 12);
    sViewsWithIds.put(AppResources.id.inbound_message_time, 13);
  }

  /**
   * -1 sets all 64 bits, so the binding counts as pending from the moment it exists.
   */
  private long mDirtyFlags = -1L;

  public ItemGroupChatTextBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 14 is slot 0 for the root plus the thirteen table entries, so the highest slot, 13, fits.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ItemGroupChatTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast assumes the view type used in the layout; a mismatch throws ClassCastException
    // during construction.
    super(bindingComponent, root, 0
        , (ImageView) bindings[10]
        , (FrameLayout) bindings[0]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (LinearLayout) bindings[5]
        , (FrameLayout) bindings[6]
        , (TextView) bindings[9]
        , (ImageView) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[1]
        );
    // Clears the marker tag that mapBindings matched on the root FrameLayout, then setRootTag
    // stores this binding on it.
    this.fullChatItemLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is this class's invalidate-all bit.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.message matches; any other id returns false and leaves mMessage untouched.
    if (BR.message == variableId) {
      setMessage((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMessage(@Nullable String Message) {
    // No dirty bit is raised and no rebind is requested, unlike
    // ItemGroupMemberRoomBindingImpl.setUserInfo.
    this.mMessage = Message;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
        // With no expressions to evaluate, a pass only resets the flags.
        mDirtyFlags = 0;
    }
  }
}
