/*
 * Declares the typed binding for the shopping link dialog layout. It exposes the npay image view
 * and holds the OGLinkComponent shown in that layout, while the concrete subclass decides how the
 * component reaches the views. Callers get an instance from an inflate overload or from bind on an
 * already inflated root, then pass the component through setOgLinkComponent.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.document.component.OGLinkComponent;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeOglinkDialogShoppingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView npay;

  /**
   * Written only by setOgLinkComponent in the subclass. It stays null until a component is set,
   * and getOgLinkComponent returns it unchanged.
   */
  @Bindable
  public OGLinkComponent mOgLinkComponent;

  public SeOglinkDialogShoppingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView npay) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final, so it refers to the same view for the binding's lifetime. The subclass constructor
    // supplies it.
    this.npay = npay;
  }

  public abstract void setOgLinkComponent(@Nullable OGLinkComponent ogLinkComponent);

  @Nullable
  public OGLinkComponent getOgLinkComponent() {
    return mOgLinkComponent;
  }

  @NonNull
  public static SeOglinkDialogShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The new view tree is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeOglinkDialogShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SeOglinkDialogShoppingBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_shopping, root, attachToRoot, component);
  }

  @NonNull
  public static SeOglinkDialogShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeOglinkDialogShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<SeOglinkDialogShoppingBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_shopping, null, false, component);
  }

  public static SeOglinkDialogShoppingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeOglinkDialogShoppingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout. The three-argument bind from
    // ViewDataBinding resolves the binding for this layout id.
    return (SeOglinkDialogShoppingBinding)bind(component, view, R.layout.se_oglink_dialog_shopping);
  }
}
