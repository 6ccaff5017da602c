/*
 * Declares the typed binding for the small-image link dialog layout. It exposes the image and text
 * containers and holds the OGLinkComponent displayed there. The concrete subclass maps the views
 * and pushes the component's values; this class only provides the field, the getter and the ways
 * to obtain an instance. An instance comes from an inflate overload, which creates the view tree,
 * or from bind, which attaches to an existing root of this layout.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.document.component.OGLinkComponent;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeOglinkDialogSmallImageBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Stays null until setOgLinkComponent runs. getOgLinkComponent returns whatever was last stored,
   * null included.
   */
  @Bindable
  public OGLinkComponent mOgLinkComponent;

  public SeOglinkDialogSmallImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout imageContainer,
      LinearLayout textContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both containers come from the subclass constructor and are final, so they refer to the same
    // views for the binding's lifetime.
    this.imageContainer = imageContainer;
    this.textContainer = textContainer;
  }

  public abstract void setOgLinkComponent(@Nullable OGLinkComponent ogLinkComponent);

  @Nullable
  public OGLinkComponent getOgLinkComponent() {
    return mOgLinkComponent;
  }

  @NonNull
  public static SeOglinkDialogSmallImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true the new view tree is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeOglinkDialogSmallImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SeOglinkDialogSmallImageBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_small_image, root, attachToRoot, component);
  }

  @NonNull
  public static SeOglinkDialogSmallImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeOglinkDialogSmallImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached root view, which the caller must add to a hierarchy
    // itself.
    return ViewDataBinding.<SeOglinkDialogSmallImageBinding>inflateInternal(inflater, R.layout.se_oglink_dialog_small_image, null, false, component);
  }

  public static SeOglinkDialogSmallImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeOglinkDialogSmallImageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of this layout, looked up by its layout id.
    return (SeOglinkDialogSmallImageBinding)bind(component, view, R.layout.se_oglink_dialog_small_image);
  }
}
