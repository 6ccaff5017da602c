/*
 * Describes a data-bound view for an OGLinkComponent: it exposes one text view, lim, and holds the
 * component that the subclass reads when it refreshes the views. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout, and the bind overloads wrap a view already
 * inflated from that layout. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The component reaches the views only through
 * setOgLinkComponent, which the subclass implements.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.document.component.OGLinkComponent;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeOglinkDialogVerticalImageBinding extends ViewDataBinding {
  @NonNull
  public final SETextView lim;

  /**
   * Written by setOgLinkComponent in the subclass and returned unchanged by getOgLinkComponent;
   * null is allowed.
   */
  @Bindable
  public OGLinkComponent mOgLinkComponent;

  /**
   * The local field count goes to ViewDataBinding unchanged and sets how many observable fields
   * the subclass may register.
   */
  public SeOglinkDialogVerticalImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SETextView lim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lim = lim;
  }

  public abstract void setOgLinkComponent(@Nullable OGLinkComponent ogLinkComponent);

  @Nullable
  public OGLinkComponent getOgLinkComponent() {
    return mOgLinkComponent;
  }

  @NonNull
  public static SeOglinkDialogVerticalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeOglinkDialogVerticalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeOglinkDialogVerticalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, and the binding still refers
    // to the layout's own views.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_oglink_dialog_vertical_image, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeOglinkDialogVerticalImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeOglinkDialogVerticalImageBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_vertical_image, null, false, component);
  }

  public static SeOglinkDialogVerticalImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeOglinkDialogVerticalImageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeOglinkDialogVerticalImageBinding)bind(component, view, R.layout.se_oglink_dialog_vertical_image);
  }
}
