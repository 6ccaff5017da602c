/*
 * Declares the binding type for the photo search layout. It exposes the image view and the loading
 * text view as final fields and holds a MaterialPhoto model in a bindable field. Static inflate
 * overloads create the view from R.layout.material_search_photo, and bind overloads wrap a view
 * that was already inflated. The forms without a component pass DataBindingUtil's default
 * component on. The concrete subclass locates the two views and passes them to the constructor,
 * which stores them once; setViewModel is left to the subclass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEWhiteBackImageView;
import com.navercorp.android.fennonia.network.model.material.MaterialPhoto;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialSearchPhotoBinding extends ViewDataBinding {
  /**
   * Found through the R.id.image id in the layout and fixed for the binding's lifetime.
   */
  @NonNull
  public final SEWhiteBackImageView image;

  /**
   * Found through R.id.txt_image_loading and never reassigned after construction.
   */
  @NonNull
  public final SETextView txtImageLoading;

  @Bindable
  public MaterialPhoto mViewModel;

  public MaterialSearchPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SEWhiteBackImageView image, SETextView txtImageLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    // Both views arrive already resolved from the subclass's bindings array; this constructor does
    // no lookup itself.
    this.image = image;
    this.txtImageLoading = txtImageLoading;
  }

  public abstract void setViewModel(@Nullable MaterialPhoto viewModel);

  @Nullable
  public MaterialPhoto getViewModel() {
    // Returns whatever the field currently holds, which is null before any model is stored.
    return mViewModel;
  }

  @NonNull
  public static MaterialSearchPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaterialSearchPhotoBinding>inflateInternal(inflater, R.layout.material_search_photo, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialSearchPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is detached and gets no container layout parameters.
    return ViewDataBinding.<MaterialSearchPhotoBinding>inflateInternal(inflater, R.layout.material_search_photo, null, false, component);
  }

  public static MaterialSearchPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from the photo layout instead of inflating a new one.
    return (MaterialSearchPhotoBinding)bind(component, view, R.layout.material_search_photo);
  }
}
