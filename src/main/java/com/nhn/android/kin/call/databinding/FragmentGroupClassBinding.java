/*
 * Declares the data-binding contract for the group class screen. It holds typed references to the
 * screen's views, including a nested binding for the included class layout, and three bindable
 * variables. The concrete subclass implements the abstract setters and turns those variables into
 * view updates. The static inflate and bind overloads fill in DataBindingUtil's default component
 * when none is given. They then call ViewDataBinding's inflateInternal or bind, keyed by the
 * fragment_group_class layout, and the data-binding mapper uses that layout to choose the
 * generated implementation.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.nhn.android.kin.call.R;
import com.nhn.android.kin.call.domain.model.GroupClassInfo;
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo;
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel;
import com.nhn.android.kin.call.ui.group.widget.GroupClassMemberView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentGroupClassBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cameraSwitch;

  @NonNull
  public final Chronometer chronometerGroupClass;

  @NonNull
  public final Chronometer chronometerGroupClassFullMode;

  /**
   * A nested binding for the included layout, not a View; it is executed and given a lifecycle
   * owner together with this binding.
   */
  @NonNull
  public final LayoutGroupClassBinding classContainer;

  @NonNull
  public final LinearLayout classTitle;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final GroupClassMemberView fullscreenCamera;

  @NonNull
  public final LinearLayout mainLeftTopLayout;

  @NonNull
  public final AppCompatTextView noChronometer;

  @NonNull
  public final FragmentContainerView smallChatList;

  @NonNull
  public final FragmentContainerView tileModeFragment;

  @NonNull
  public final AppCompatImageView viewTypeSwitch;

  /**
   * Changed through setGroupClassInfo, which also marks the value dirty and requests a rebind;
   * assigning the field directly skips both, so the views would not update.
   */
  @Bindable
  protected GroupClassInfo mGroupClassInfo;

  @Bindable
  protected GroupClassUserInfo mUserInfo;

  @Bindable
  protected GroupClassViewModel mGroupClassViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks;
   * FragmentGroupClassBindingImpl passes 1, for the nested classContainer binding.
   */
  public FragmentGroupClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cameraSwitch, Chronometer chronometerGroupClass,
      Chronometer chronometerGroupClassFullMode, LayoutGroupClassBinding classContainer,
      LinearLayout classTitle, AppCompatImageView close, GroupClassMemberView fullscreenCamera,
      LinearLayout mainLeftTopLayout, AppCompatTextView noChronometer,
      FragmentContainerView smallChatList, FragmentContainerView tileModeFragment,
      AppCompatImageView viewTypeSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSwitch = cameraSwitch;
    this.chronometerGroupClass = chronometerGroupClass;
    this.chronometerGroupClassFullMode = chronometerGroupClassFullMode;
    this.classContainer = classContainer;
    this.classTitle = classTitle;
    this.close = close;
    this.fullscreenCamera = fullscreenCamera;
    this.mainLeftTopLayout = mainLeftTopLayout;
    this.noChronometer = noChronometer;
    this.smallChatList = smallChatList;
    this.tileModeFragment = tileModeFragment;
    this.viewTypeSwitch = viewTypeSwitch;
  }

  /**
   * Implemented in the subclass: it stores the value, sets its dirty bit, notifies listeners of
   * the groupClassInfo property and requests a rebind.
   */
  public abstract void setGroupClassInfo(@Nullable GroupClassInfo groupClassInfo);

  @Nullable
  public GroupClassInfo getGroupClassInfo() {
    return mGroupClassInfo;
  }

  /**
   * Implemented the same way, and its value is forwarded to the nested classContainer binding on
   * the next rebind.
   */
  public abstract void setUserInfo(@Nullable GroupClassUserInfo userInfo);

  @Nullable
  public GroupClassUserInfo getUserInfo() {
    return mUserInfo;
  }

  /**
   * Implemented the same way, and its value is also forwarded to the nested classContainer binding
   * on the next rebind.
   */
  public abstract void setGroupClassViewModel(
      @Nullable GroupClassViewModel groupClassViewModel);

  @Nullable
  public GroupClassViewModel getGroupClassViewModel() {
    return mGroupClassViewModel;
  }

  @NonNull
  public static FragmentGroupClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the app-wide DataBindingComponent, which is null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGroupClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, then binds the result through the
    // data-binding mapper.
    return ViewDataBinding.<FragmentGroupClassBinding>inflateInternal(inflater, R.layout.fragment_group_class, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGroupClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGroupClassBinding>inflateInternal(inflater, R.layout.fragment_group_class, root, attachToRoot, component);
  }

  /**
   * The view must be the root of an inflated fragment_group_class layout, because the layout ID
   * passed on is what selects the generated class.
   */
  public static FragmentGroupClassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupClassBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGroupClassBinding)bind(component, view, R.layout.fragment_group_class);
  }
}
