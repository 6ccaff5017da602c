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

import f.e0_2;
import f.g0_2;

/**
 * Binding for material_search_photo. It exposes the image view and the loading text view as
 * fields, and no view in this layout reads the model.
 */
public abstract class MaterialSearchPhotoBinding extends ViewDataBinding {
  @e0_2
  public final SEWhiteBackImageView image;

  @e0_2
  public final SETextView txtImageLoading;

  @Bindable
  public MaterialPhoto mViewModel;

  /**
   * The subclass fills image from mapped slot 2 and txtImageLoading from slot 1, and the argument
   * order must match.
   */
  public MaterialSearchPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SEWhiteBackImageView image, SETextView txtImageLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.txtImageLoading = txtImageLoading;
  }

  public abstract void setViewModel(@g0_2 MaterialPhoto viewModel);

  @g0_2
  public MaterialPhoto getViewModel() {
    return mViewModel;
  }

  @e0_2
  public static MaterialSearchPhotoBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The deprecated overload takes the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static MaterialSearchPhotoBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    return ViewDataBinding.<MaterialSearchPhotoBinding>inflateInternal(inflater, R.layout.material_search_photo, root, attachToRoot, component);
  }

  @e0_2
  public static MaterialSearchPhotoBinding inflate(@e0_2 LayoutInflater inflater) {
    // No parent is given, so the view is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static MaterialSearchPhotoBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return ViewDataBinding.<MaterialSearchPhotoBinding>inflateInternal(inflater, R.layout.material_search_photo, null, false, component);
  }

  public static MaterialSearchPhotoBinding bind(@e0_2 View view) {
    // The view must come from the material_search_photo layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchPhotoBinding bind(@e0_2 View view, @g0_2 Object component) {
    return (MaterialSearchPhotoBinding)bind(component, view, R.layout.material_search_photo);
  }
}
