/*
 * Declares the typed binding for the text-only link dialog layout, which exposes no views and only
 * holds the OGLinkComponent to display. The concrete subclass maps the three text views and writes
 * the component's title, description and domain into them. Instances come from an inflate overload
 * or from bind on an existing root of this layout, after which the component is passed through
 * setOgLinkComponent.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.document.component.OGLinkComponent;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeOglinkDialogTextBinding extends ViewDataBinding {
  /**
   * Null until setOgLinkComponent runs. The getter returns the last stored value unchanged.
   */
  @Bindable
  public OGLinkComponent mOgLinkComponent;

  public SeOglinkDialogTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes no views up, since this layout has no id-only views to expose.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOgLinkComponent(@Nullable OGLinkComponent ogLinkComponent);

  @Nullable
  public OGLinkComponent getOgLinkComponent() {
    return mOgLinkComponent;
  }

  @NonNull
  public static SeOglinkDialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The view tree is attached to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeOglinkDialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SeOglinkDialogTextBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_text, root, attachToRoot, component);
  }

  @NonNull
  public static SeOglinkDialogTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeOglinkDialogTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached result: a null parent and false leave adding the view to a hierarchy to the caller.
    return ViewDataBinding.<SeOglinkDialogTextBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_text, null, false, component);
  }

  public static SeOglinkDialogTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeOglinkDialogTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only when view is the root of this layout.
    return (SeOglinkDialogTextBinding)bind(component, view, R.layout.se_oglink_dialog_text);
  }
}
