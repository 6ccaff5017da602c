/*
 * Declares the binding for the se_image_tag_material_music layout, which holds the included
 * MaterialMusicBaseBinding as content and a bindable SEMaterialTagMusicViewModel. Its static
 * methods either inflate that layout or bind an existing view through ViewDataBinding, and a
 * concrete subclass supplies setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagMusicViewModel;
import com.navercorp.fennonia.core.databinding.MaterialMusicBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeImageTagMaterialMusicBinding extends ViewDataBinding {
  // region Variables for Concrete Views
  @NonNull
  public final MaterialMusicBaseBinding content;
  // endregion Variables for Concrete Views

  /* Variables */
  // region Normal Variables
  @Bindable
  public SEMaterialTagMusicViewModel mViewModel;

  // endregion Normal Variables

  /* Constructors */
  public SeImageTagMaterialMusicBinding(final Object bindingComponent, final View root, final int localFieldCount,
                                        final MaterialMusicBaseBinding content) {
    // localFieldCount is the number of observable slots the subclass tracks.
    super(bindingComponent, root, localFieldCount);
    // Subclasses pass the included binding they mapped from the layout, and it stays fixed
    // afterwards.
    this.content = content;
  }

  // region Normal Variable Accessors
  @Nullable
  public SEMaterialTagMusicViewModel getViewModel() {
    // Null until setViewModel is called.
    return this.mViewModel;
  }

  // endregion Normal Variable Accessors

  /* Inflate */
  @NonNull
  public static SeImageTagMaterialMusicBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses the default component; the view is created with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeImageTagMaterialMusicBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Delegates with the default component; when attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagMaterialMusicBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
    // inflateInternal inflates se_image_tag_material_music and returns the binding for it, typed
    // as this class.
    return ViewDataBinding.inflateInternal(
            inflater, R.layout.se_image_tag_material_music, root, attachToRoot, bindingComponent
    );
  }

  @NonNull
  @Deprecated
  public static SeImageTagMaterialMusicBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
    return ViewDataBinding.inflateInternal(
            inflater, R.layout.se_image_tag_material_music, null, false, bindingComponent
    );
  }

  public static SeImageTagMaterialMusicBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeImageTagMaterialMusicBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
    // view must be the root of an se_image_tag_material_music layout; the result is cast to this
    // type.
    return (SeImageTagMaterialMusicBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.se_image_tag_material_music);
  }

  /**
   * Implementations store the view model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable final SEMaterialTagMusicViewModel viewModel);
}
