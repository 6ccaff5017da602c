/*
 * Declares the binding for tile_mode_user_item: the member view, profile image and root
 * ConstraintLayout, plus a bindable GroupClassUserInfo kept in mUserInfo. It mirrors the expert
 * tile binding: setUserInfo is left to a subclass. The inflate and bind methods go through
 * ViewDataBinding and use DataBindingUtil's default component when none is given.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.R;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;
import com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView;

public abstract class TileModeUserItemBinding extends ViewDataBinding {
  @NonNull
  public final GroupClassMemberView member;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ConstraintLayout tileUserLayout;

  /**
   * Last value passed to setUserInfo and read back by getUserInfo; it is null until set.
   */
  @Bindable
  protected GroupClassUserInfo mUserInfo;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields a subclass
   * uses.
   */
  public TileModeUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GroupClassMemberView member, ImageView profileImage, ConstraintLayout tileUserLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.member = member;
    this.profileImage = profileImage;
    this.tileUserLayout = tileUserLayout;
  }

  /**
   * Abstract; each concrete binding for this layout supplies the body.
   */
  public abstract void setUserInfo(@Nullable GroupClassUserInfo userInfo);

  @Nullable
  public GroupClassUserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static TileModeUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TileModeUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates tile_mode_user_item and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.tile_mode_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static TileModeUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TileModeUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller adds the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.tile_mode_user_item, null, false, component);
  }

  /**
   * Binds an already inflated view with the default component.
   */
  public static TileModeUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TileModeUserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from tile_mode_user_item.
    return (TileModeUserItemBinding) bind(component, view, R.layout.tile_mode_user_item);
  }
}
