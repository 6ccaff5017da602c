/*
 * Abstract binding for the se_gp_gif_gnb_title layout that exposes its five views as final fields
 * and offers static factories. The inflate overloads all end in inflateInternal with this layout
 * id. The overloads without a component pass DataBindingUtil's default component. bind wraps a
 * view that was already inflated from the layout. A concrete subclass casts the views out of its
 * bindings array and passes them to the constructor.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpGifGnbTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView gifText;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the title bar
   * subclass passes 0.
   */
  public SeGpGifGnbTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView gifText, MotionLayout motionLayout, TextView title,
      LinearLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.gifText = gifText;
    this.motionLayout = motionLayout;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static SeGpGifGnbTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and no parent, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGifGnbTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root gets no layout params from
    // a container and is not added anywhere.
    return ViewDataBinding.<SeGpGifGnbTitleBinding>inflateInternal(inflater, R.layout.se_gp_gif_gnb_title, null, false, component);
  }

  @NonNull
  public static SeGpGifGnbTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGifGnbTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root. Otherwise root is used only for
    // layout params.
    return ViewDataBinding.<SeGpGifGnbTitleBinding>inflateInternal(inflater, R.layout.se_gp_gif_gnb_title, root, attachToRoot, component);
  }

  public static SeGpGifGnbTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpGifGnbTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from se_gp_gif_gnb_title, because bind looks up
    // the binding for that layout id.
    return (SeGpGifGnbTitleBinding)bind(component, view, R.layout.se_gp_gif_gnb_title);
  }
}
