/*
 * Declares the binding for the se_image_tag_material_news layout, which holds the included
 * MaterialNewsBaseBinding as content and a bindable SEMaterialTagNewsViewModel. Its static methods
 * inflate that layout or bind an existing view through ViewDataBinding, and setViewModel is left
 * to the concrete subclass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagNewsViewModel;
import com.navercorp.fennonia.core.databinding.MaterialNewsBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeImageTagMaterialNewsBinding extends ViewDataBinding {
  // region Variables for Concrete Views
  @NonNull
  public final MaterialNewsBaseBinding content;
  // endregion Variables for Concrete Views

  /* Variables */
  // region Normal Variables
  @Bindable
  public SEMaterialTagNewsViewModel mViewModel;

  // endregion Normal Variables

  /* Constructors */
  public SeImageTagMaterialNewsBinding(final Object bindingComponent, final View root, final int localFieldCount,
                                       final MaterialNewsBaseBinding content) {
    // localFieldCount is the number of observable slots the subclass tracks.
    super(bindingComponent, root, localFieldCount);
    // Subclasses pass the included binding they mapped from the layout, and it stays fixed
    // afterwards.
    this.content = content;
  }

  // region Normal Variable Accessors
  @Nullable
  public SEMaterialTagNewsViewModel getViewModel() {
    // Null until setViewModel is called.
    return this.mViewModel;
  }

  // endregion Normal Variable Accessors

  /* Inflate */
  @NonNull
  public static SeImageTagMaterialNewsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses the default component; the view has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeImageTagMaterialNewsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagMaterialNewsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
    // inflateInternal inflates se_image_tag_material_news and returns its binding, typed as this
    // class.
    return ViewDataBinding.inflateInternal(
            inflater, R.layout.se_image_tag_material_news, root, attachToRoot, bindingComponent
    );
  }

  @NonNull
  @Deprecated
  public static SeImageTagMaterialNewsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
    return ViewDataBinding.inflateInternal(
            inflater, R.layout.se_image_tag_material_news, null, false, bindingComponent
    );
  }

  public static SeImageTagMaterialNewsBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeImageTagMaterialNewsBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
    // view must be the root of an se_image_tag_material_news layout; the result is cast to this
    // type.
    return (SeImageTagMaterialNewsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.se_image_tag_material_news);
  }

  /**
   * Implementations store the view model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable final SEMaterialTagNewsViewModel viewModel);
}
