/*
 * Declares the view fields and the view-model slot for the web search layout, which holds an
 * empty-state text, a loading container and one included web item. The included item has the same
 * view model type, and the subclass forwards this binding's model to it. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the se_image_tag_web_search layout. Each bind
 * overload goes through ViewDataBinding.bind with the same layout. The default component is used
 * unless a caller supplies one.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.web.ImageTagWebCategoryViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeImageTagWebSearchBinding extends ViewDataBinding {
  @NonNull
  public final SETextView emptyText;

  @NonNull
  public final SELoadingContainerView progress;

  /**
   * A nested binding for the included item layout rather than a plain view. Its views are reached
   * as webResult.titleText and so on. SeImageTagWebSearchBindingImpl keeps its model and lifecycle
   * owner in step with this binding.
   */
  @NonNull
  public final SeImageTagWebItemBinding webResult;

  /**
   * Changing this through setViewModel marks the binding dirty. The next pass then forwards the
   * value to webResult.
   */
  @Bindable
  public ImageTagWebCategoryViewModel mViewModel;

  public SeImageTagWebSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView emptyText, SELoadingContainerView progress, SeImageTagWebItemBinding webResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.progress = progress;
    this.webResult = webResult;
  }

  /**
   * SeImageTagWebSearchBindingImpl stores the model, sets dirty bit 0x2 and requests a rebind,
   * which passes the model on to webResult.
   */
  public abstract void setViewModel(@Nullable ImageTagWebCategoryViewModel viewModel);

  @Nullable
  public ImageTagWebCategoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeImageTagWebSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and delegates to the deprecated overload, so every inflate
    // path reaches inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeImageTagWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_web_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeImageTagWebSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_web_search, null, false, component);
  }

  public static SeImageTagWebSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeImageTagWebSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the se_image_tag_web_search layout for the cast to this type to
    // succeed.
    return (SeImageTagWebSearchBinding)bind(component, view, R.layout.se_image_tag_web_search);
  }
}
