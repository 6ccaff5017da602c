/*
 * Implements the member row binding, where the variable does reach a view. setUserInfo stores the
 * model, sets dirty bit 0x1, notifies observers of BR.userInfo and requests a rebind.
 * executeBindings then copies the user's name into memberNickname. mDirtyFlags is shared by the
 * setter, invalidateAll, hasPendingBindings and executeBindings, and each one touches it under
 * this object's lock. Bit 0x1 means the user changed and 0x2 means everything is invalid; either
 * bit makes the pass rewrite the nickname.
 */
package com.nhn.android.kin.call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemGroupMemberRoomBindingImpl extends ItemGroupMemberRoomBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 2 to 9 hold views found by id alone. Slot 1, memberNickname, is not listed because it
    // carries an expression and is found through its binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.id.member_image_layout, 2);
    sViewsWithIds.put(AppResources.id.member_thumbnail_label, 3);
    sViewsWithIds.put(AppResources.id.member_profile_image, 4);
    sViewsWithIds.put(AppResources.id.member_badge, 5);
    sViewsWithIds.put(AppResources.id.member_block_badge, 6);
    sViewsWithIds.put(AppResources.id.member_camera, 7);
    sViewsWithIds.put(AppResources.id.member_mic, 8);
    sViewsWithIds.put(AppResources.id.member_list_icon_more, 9);
  }

  /**
   * The root ConstraintLayout, kept here because the parent class has no field for it.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ItemGroupMemberRoomBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 covers the root in slot 0, the nickname in slot 1, and the eight ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ItemGroupMemberRoomBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[5]
        , (ImageView) bindings[6]
        , (ImageView) bindings[7]
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[9]
        , (ImageView) bindings[8]
        , (TextView) bindings[1]
        , (ImageView) bindings[4]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the marker tags that mapBindings matched on the root and the nickname; setRootTag
    // then stores this binding on the root.
    this.memberNickname.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the invalidate-all bit; a later setUserInfo ORs in 0x1, which gives 0x3.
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
    if (BR.userInfo == variableId) {
      setUserInfo((GroupClassUserInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserInfo(@Nullable GroupClassUserInfo UserInfo) {
    // The model is stored first, then bit 0x1 is ORed in under the lock, so any invalidate-all bit
    // already set is kept.
    this.mUserInfo = UserInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that userInfo changed, then schedules the pass that
    // rewrites the nickname.
    notifyPropertyChanged(BR.userInfo);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing happen in one locked step, so a setter that runs after this point
        // leaves its bit for a later pass instead of having it wiped here.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String userInfoName = null;
    // Read once into a local, so both checks see the same model.
    com.nhn.android.kin.call.domain.model.GroupClassUserInfo userInfo = mUserInfo;

    // The 0x3 mask accepts either bit. Right after construction the flags are 0x2, and 0x2 & 0x3 =
    // 2, so the nickname is written even if no user was ever set.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null model leaves userInfoName null instead of throwing.
        if (userInfo != null) {
          userInfoName = userInfo.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // setText receives null when there is no model or when getName returned null.
      this.memberNickname.setText(userInfoName);
    }
  }
}
