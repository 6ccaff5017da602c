/*
 * Holds typed references to the four views of the se_component_webtoon_image layout: an image, a
 * loading container, an icon and a text. It has no bindable variable. Static inflate and bind
 * overloads pass the default binding component down to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.se_component_webtoon_image, and the caller sets the views
 * directly through the public fields.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentWebtoonImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final SETextView loadingText;

  /**
   * Keeps the located views in parameter order. The local field count goes to ViewDataBinding,
   * which sizes its observed-field slots from it.
   */
  public SeComponentWebtoonImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, ConstraintLayout loadingContainer, ImageView loadingIcon,
      SETextView loadingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.loadingContainer = loadingContainer;
    this.loadingIcon = loadingIcon;
    this.loadingText = loadingText;
  }

  @NonNull
  public static SeComponentWebtoonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentWebtoonImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller attaches binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeComponentWebtoonImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentWebtoonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // One of the two places where this layout id is fixed for inflation.
    return ViewDataBinding.<SeComponentWebtoonImageBinding>inflateInternal(inflater, R.layout.se_component_webtoon_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentWebtoonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeComponentWebtoonImageBinding>inflateInternal(inflater, R.layout.se_component_webtoon_image, null, false, component);
  }

  @Deprecated
  public static SeComponentWebtoonImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for se_component_webtoon_image being of this type.
    return (SeComponentWebtoonImageBinding)bind(component, view, R.layout.se_component_webtoon_image);
  }
}
