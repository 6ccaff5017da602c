/*
 * Declares the binding for tile_mode_expert_item, with its three view fields and a bindable
 * GroupClassUserInfo kept in mUserInfo. Subclasses implement setUserInfo. The static inflate and
 * bind methods go through ViewDataBinding for this layout and fall back to DataBindingUtil's
 * default component when none is given.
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

public abstract class TileModeExpertItemBinding extends ViewDataBinding {
  @NonNull
  public final GroupClassMemberView expert;

  @NonNull
  public final ImageView expertProfileImage;

  @NonNull
  public final ConstraintLayout expertUserLayout;

  /**
   * Holds the last value passed to setUserInfo and is what getUserInfo returns; it is null until
   * one is set.
   */
  @Bindable
  protected GroupClassUserInfo mUserInfo;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observed fields a
   * subclass uses.
   */
  public TileModeExpertItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GroupClassMemberView expert, ImageView expertProfileImage,
      ConstraintLayout expertUserLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expert = expert;
    this.expertProfileImage = expertProfileImage;
    this.expertUserLayout = expertUserLayout;
  }

  /**
   * Abstract; the concrete binding stores the value in mUserInfo and schedules a rebind.
   */
  public abstract void setUserInfo(@Nullable GroupClassUserInfo userInfo);

  @Nullable
  public GroupClassUserInfo getUserInfo() {
    return mUserInfo;
  }

  @NonNull
  public static TileModeExpertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TileModeExpertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates tile_mode_expert_item and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.tile_mode_expert_item, root, attachToRoot, component);
  }

  @NonNull
  public static TileModeExpertItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TileModeExpertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.tile_mode_expert_item, null, false, component);
  }

  public static TileModeExpertItemBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TileModeExpertItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from tile_mode_expert_item.
    return (TileModeExpertItemBinding) bind(component, view, R.layout.tile_mode_expert_item);
  }
}
