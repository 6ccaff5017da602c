/*
 * Light-theme counterpart of the OG link image binding: it holds the same seven view references
 * and view model field, but its bind and inflate methods resolve
 * se_ct_component_oglink_image_light_theme. A concrete subclass implements setViewModel and
 * applies the values to the views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentOglinkImageLightThemeBinding extends ViewDataBinding {

  /**
   * Exposed through getViewModel; set by the subclass when setViewModel is called.
   */
  @Bindable
  public SEEditorOGLinkViewModel mViewModel;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView domain;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView title;

  /**
   * Each view argument is kept as a final field, and _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  public SeCtComponentOglinkImageLightThemeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView description, View divider, TextView domain,
      FrameLayout flLayerToolbar, ImageView image, ImageView imageIcon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.divider = divider;
    this.domain = domain;
    this.flLayerToolbar = flLayerToolbar;
    this.image = image;
    this.imageIcon = imageIcon;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

  @Nullable
  public SEEditorOGLinkViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Wraps an already inflated root view of the light layout using the default component.
   */
  public static SeCtComponentOglinkImageLightThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentOglinkImageLightThemeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view is expected to come from the light-theme
    // layout.
    return (SeCtComponentOglinkImageLightThemeBinding)bind(component, view, R.layout.se_ct_component_oglink_image_light_theme);
  }

  @NonNull
  public static SeCtComponentOglinkImageLightThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentOglinkImageLightThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentOglinkImageLightThemeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Whether the inflated view is added to root depends on attachToRoot.
    return (SeCtComponentOglinkImageLightThemeBinding)inflateInternal(inflater, R.layout.se_ct_component_oglink_image_light_theme, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentOglinkImageLightThemeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return (SeCtComponentOglinkImageLightThemeBinding)inflateInternal(inflater, R.layout.se_ct_component_oglink_image_light_theme, null, false, component);
  }
}
