/*
 * Abstract binding for the se_gp_gnb_title layout. It exposes the arrow, the root MotionLayout and
 * the title as final fields. The inflate overloads all call inflateInternal with this layout id,
 * and those without a component use DataBindingUtil's default one. bind wraps a view that was
 * already inflated from the layout. A concrete subclass supplies the views from its bindings
 * array.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpGnbTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount counts the observable fields the subclass tracks; the concrete title binding
   * passes 0.
   */
  public SeGpGnbTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, MotionLayout motionLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.motionLayout = motionLayout;
    this.title = title;
  }

  @NonNull
  public static SeGpGnbTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGnbTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the root detached, without a container's layout
    // params.
    return ViewDataBinding.<SeGpGnbTitleBinding>inflateInternal(inflater, R.layout.se_gp_gnb_title, null, false, component);
  }

  @NonNull
  public static SeGpGnbTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGnbTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<SeGpGnbTitleBinding>inflateInternal(inflater, R.layout.se_gp_gnb_title, root, attachToRoot, component);
  }

  public static SeGpGnbTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpGnbTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from se_gp_gnb_title, because bind resolves the
    // binding by that layout id.
    return (SeGpGnbTitleBinding)bind(component, view, R.layout.se_gp_gnb_title);
  }
}
