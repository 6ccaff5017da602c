/*
 * Implements the binding for extended_mode_user_item by binding the userInfo variable to the
 * profile image. setUserInfo, also reached through setVariable, stores the value, raises dirty bit
 * 0x1 and requests a rebind. executeBindings later snapshots and clears the dirty bits under the
 * lock. If bit 0x1 or the invalidate-all bit 0x2 is set, it passes the user's profile image URL
 * and a placeholder drawable to loadUrl. The other two child views are only looked up, never
 * bound.
 */
package com.nhn.android.kin.call.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.BR;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;
import com.nhn.android.kin.call.ui.BindingAdaptersKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.appcompat.content.res.AppCompatResources;

public class ExtendedModeUserItemBindingImpl extends ExtendedModeUserItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The profile image is not listed here yet arrives at slot 1, and the root at slot 0, filling
    // the four slots requested in the constructor.
    sViewsWithIds.put(AppResources.id.member_expert, 2);
    sViewsWithIds.put(AppResources.id.member_layout, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;

  public ExtendedModeUserItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ExtendedModeUserItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the mapping tags on the root and the bound image; setRootTag then attaches this
    // binding to the root.
    this.profileImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit; it sits beside 0x1 (userInfo changed) so executeBindings
      // can test both with the mask 0x3.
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
    // Any other variable id returns false, telling the caller the variable is not defined for this
    // layout.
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
    this.mUserInfo = UserInfo;
    synchronized(this) {
      // OR-ing keeps an invalidate-all bit that is already set, so a pending full rebind is not
      // lost.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that userInfo changed, then schedules executeBindings.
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
      // Copying and zeroing under the lock means a setUserInfo arriving during evaluation sets a
      // fresh bit and causes another pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GroupClassUserInfo userInfo = mUserInfo;
    java.lang.String userInfoProfileImageUrl = null;
    // The mask 0x3 covers a userInfo change (0x1) and invalidate-all (0x2). For example, the first
    // pass after construction has 0x2 set, so the image is bound even if userInfo was never set,
    // in which case the URL is null.
    if ((dirtyFlags & 0x3L) != 0) {
      // read userInfo != null ? userInfo.profileImageUrl : null
      userInfoProfileImageUrl = (userInfo != null) ? userInfo.getProfileImageUrl() : null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The placeholder is resolved from the image view's own context on every bind and handed to
      // loadUrl along with the possibly null URL.
      BindingAdaptersKt.loadUrl(this.profileImage, userInfoProfileImageUrl, AppCompatResources.getDrawable(profileImage.getContext(), AppResources.drawable.img_profile_placeholder));
    }
  }
}
