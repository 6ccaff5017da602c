/*
 * Declares the abstract binding for the oembed component layout, which holds five view references
 * and a bindable view model and offers static inflate and bind entry points. The overloads without
 * a component argument pass DataBindingUtil's default component to the deprecated overloads, which
 * inflate or bind against R.layout.se_ct_component_oembed. setViewModel is left to a concrete
 * subclass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEClickDisableWebView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentOembedBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SETextView errorText;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final SELoadingContainerView loading;

  @NonNull
  public final SEClickDisableWebView oembedContent;

  /**
   * Set through the subclass's setViewModel and returned as is by getViewModel, so it is null
   * until a view model is bound.
   */
  @Bindable
  public SEEditorOEmbedViewModel mViewModel;

  /**
   * A subclass supplies the views after mapping the tree; _localFieldCount sizes the observer
   * slots for the fields that subclass watches.
   */
  public SeCtComponentOembedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, SETextView errorText, FrameLayout flLayerToolbar,
      SELoadingContainerView loading, SEClickDisableWebView oembedContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.errorText = errorText;
    this.flLayerToolbar = flLayerToolbar;
    this.loading = loading;
    this.oembedContent = oembedContent;
  }

  public abstract void setViewModel(@Nullable SEEditorOEmbedViewModel viewModel);

  @Nullable
  public SEEditorOEmbedViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, the inflated tree uses root only for layout parameters and is not
   * added to it.
   */
  @NonNull
  public static SeCtComponentOembedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentOembedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Ties an already inflated view to this layout's binding instead of inflating a new one.
   */
  public static SeCtComponentOembedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentOembedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the layout id, so the returned binding is whatever type that layout
    // maps to.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_oembed, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentOembedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeCtComponentOembedBinding>inflateInternal(inflater, R.layout.se_ct_component_oembed, null, false, component);
  }

  @Deprecated
  public static SeCtComponentOembedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from se_ct_component_oembed.
    return (SeCtComponentOembedBinding)bind(component, view, R.layout.se_ct_component_oembed);
  }
}
