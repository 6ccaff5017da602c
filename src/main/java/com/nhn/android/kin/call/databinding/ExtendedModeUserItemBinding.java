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

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Abstract data-binding base for extended_mode_user_item, carrying one bindable variable,
 * userInfo.
 */
public abstract class ExtendedModeUserItemBinding extends ViewDataBinding {
  @NonNull2
  public final GroupClassMemberView memberExpert;

  @NonNull2
  public final TextView memberLayout;

  @NonNull2
  public final ImageView profileImage;

  /**
   * setUserInfo in the concrete class stores the value here and schedules a rebind. Assigning the
   * field directly does not refresh the views.
   */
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
   * null is accepted. The image is then bound with a null url and the placeholder drawable.
   */
  public abstract void setUserInfo(@Nullable2 GroupClassUserInfo userInfo);

  @Nullable2
  public GroupClassUserInfo getUserInfo() {
    // Returns the last value set, which may be null.
    return mUserInfo;
  }

  @NonNull2
  public static ExtendedModeUserItemBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads delegate with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static ExtendedModeUserItemBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ExtendedModeUserItemBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static ExtendedModeUserItemBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    return ViewDataBinding.<ExtendedModeUserItemBinding>inflateInternal(inflater, AppResources.layout.extended_mode_user_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull2
  public static ExtendedModeUserItemBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return ViewDataBinding.<ExtendedModeUserItemBinding>inflateInternal(inflater, AppResources.layout.extended_mode_user_item, null, false, component);
  }

  @Deprecated
  public static ExtendedModeUserItemBinding bind(@NonNull2 View view, @Nullable2 Object component) {
    // The library picks the binding class from the layout id, and the cast depends on that class
    // being this one.
    return (ExtendedModeUserItemBinding)bind(component, view, AppResources.layout.extended_mode_user_item);
  }
}
