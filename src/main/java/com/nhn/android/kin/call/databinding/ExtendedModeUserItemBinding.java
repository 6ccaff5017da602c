/*
 * Declares the data-binding class for extended_mode_user_item, which shows one group class member
 * through a GroupClassMemberView, a text view and a profile image. It carries one bindable
 * variable, userInfo. Its setter is abstract, and the subclass implements it by turning the value
 * into view updates. The inflate and bind overloads without a component add DataBindingUtil's
 * default component and delegate to the deprecated overloads, which pass the layout id to
 * ViewDataBinding.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;
import com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ExtendedModeUserItemBinding extends ViewDataBinding {
  @NonNull
  public final GroupClassMemberView memberExpert;

  @NonNull
  public final TextView memberLayout;

  @NonNull
  public final ImageView profileImage;

  @Bindable
  protected GroupClassUserInfo mUserInfo;

  public ExtendedModeUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GroupClassMemberView memberExpert, TextView memberLayout, ImageView profileImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberExpert = memberExpert;
    this.memberLayout = memberLayout;
    this.profileImage = profileImage;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setUserInfo(@Nullable GroupClassUserInfo userInfo);

  @Nullable
  public GroupClassUserInfo getUserInfo() {
    // Returns the last value set, or null if none has been set yet.
    return mUserInfo;
  }

  @NonNull
  public static ExtendedModeUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExtendedModeUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ExtendedModeUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExtendedModeUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExtendedModeUserItemBinding>inflateInternal(inflater, AppResources.layout.extended_mode_user_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ExtendedModeUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExtendedModeUserItemBinding>inflateInternal(inflater, AppResources.layout.extended_mode_user_item, null, false, component);
  }

  @Deprecated
  public static ExtendedModeUserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns the general ViewDataBinding type, hence the cast.
    return (ExtendedModeUserItemBinding)bind(component, view, AppResources.layout.extended_mode_user_item);
  }
}
