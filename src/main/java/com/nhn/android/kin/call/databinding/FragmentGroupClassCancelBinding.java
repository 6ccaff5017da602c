/*
 * Declares the data-binding contract for the class cancellation screen. It holds typed references
 * to its views, among them the reason input, a text counter, a list of reasons and close, cancel
 * and complete buttons, and one bindable GroupClassViewModel. A generated subclass implements
 * setViewModel. The static inflate and bind overloads fill in DataBindingUtil's default component
 * when none is given. They then call ViewDataBinding's inflateInternal or bind with the
 * fragment_group_class_cancel layout, which picks the concrete class.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nhn.android.kin.call.R;
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentGroupClassCancelBinding extends ViewDataBinding {
  @NonNull
  public final EditText cancelReasonInput;

  @NonNull
  public final NestedScrollView cancelReasonLayout;

  @NonNull
  public final TextView cancelTextCount;

  @NonNull
  public final FrameLayout classHorizonDividerGnb;

  @NonNull
  public final ImageView groupClassCancelClose;

  @NonNull
  public final FrameLayout groupClassCancelGnbLayout;

  @NonNull
  public final TextView groupClassCancelReasonCancelBtn;

  @NonNull
  public final TextView groupClassCancelReasonCompleteBtn;

  @NonNull
  public final RecyclerView groupClassCancelReasons;

  @NonNull
  public final LinearLayout groupClassCancelRoom;

  @NonNull
  public final LinearLayout textCountLayout;

  /**
   * Changed through setViewModel in the subclass, so that the change also marks the binding dirty
   * and requests a rebind.
   */
  @Bindable
  protected GroupClassViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; each view argument is
   * stored unchanged in the matching final field.
   */
  public FragmentGroupClassCancelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText cancelReasonInput, NestedScrollView cancelReasonLayout,
      TextView cancelTextCount, FrameLayout classHorizonDividerGnb, ImageView groupClassCancelClose,
      FrameLayout groupClassCancelGnbLayout, TextView groupClassCancelReasonCancelBtn,
      TextView groupClassCancelReasonCompleteBtn, RecyclerView groupClassCancelReasons,
      LinearLayout groupClassCancelRoom, LinearLayout textCountLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelReasonInput = cancelReasonInput;
    this.cancelReasonLayout = cancelReasonLayout;
    this.cancelTextCount = cancelTextCount;
    this.classHorizonDividerGnb = classHorizonDividerGnb;
    this.groupClassCancelClose = groupClassCancelClose;
    this.groupClassCancelGnbLayout = groupClassCancelGnbLayout;
    this.groupClassCancelReasonCancelBtn = groupClassCancelReasonCancelBtn;
    this.groupClassCancelReasonCompleteBtn = groupClassCancelReasonCompleteBtn;
    this.groupClassCancelReasons = groupClassCancelReasons;
    this.groupClassCancelRoom = groupClassCancelRoom;
    this.textCountLayout = textCountLayout;
  }

  /**
   * Subclasses store the value and schedule the bindings that use it.
   */
  public abstract void setViewModel(@Nullable GroupClassViewModel viewModel);

  @Nullable
  public GroupClassViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGroupClassCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which may be null, and keeps the caller's parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGroupClassCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGroupClassCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates fragment_group_class_cancel with a null parent and attach set to false, then binds
    // through the data-binding mapper.
    return ViewDataBinding.<FragmentGroupClassCancelBinding>inflateInternal(inflater, R.layout.fragment_group_class_cancel, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGroupClassCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's parent and attach flag to inflateInternal unchanged, along with this
    // screen's layout ID.
    return ViewDataBinding.<FragmentGroupClassCancelBinding>inflateInternal(inflater, R.layout.fragment_group_class_cancel, root, attachToRoot, component);
  }

  public static FragmentGroupClassCancelBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_group_class_cancel layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupClassCancelBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the generated class by layout ID, and the cast narrows the result to
    // this type.
    return (FragmentGroupClassCancelBinding)bind(component, view, R.layout.fragment_group_class_cancel);
  }
}
