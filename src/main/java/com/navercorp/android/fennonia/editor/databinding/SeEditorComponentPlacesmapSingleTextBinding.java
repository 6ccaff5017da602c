/*
 * Connects the single-place text layout to an SEEditorPlacesMapViewModel. It exposes the marker
 * view, address and name texts and the item container as final fields, and keeps the current view
 * model for a subclass to render. Static inflate and bind methods get a concrete instance through
 * ViewDataBinding for the se_editor_component_placesmap_single_text layout. The short overloads
 * forward DataBindingUtil's default component to the longer ones.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The class is abstract so that a subclass supplies setViewModel and the view updates. Each view
 * field is fixed at construction.
 */
public abstract class SeEditorComponentPlacesmapSingleTextBinding extends ViewDataBinding {
  @NonNull
  public final View marker;

  @NonNull
  public final SETextView placeAddress;

  @NonNull
  public final SETextView placeName;

  @NonNull
  public final ConstraintLayout rlayoutPlaceItem;

  /**
   * The current view model, which may be null. It is assigned by the subclass's setViewModel and
   * returned as is by getViewModel.
   */
  @Bindable
  public SEEditorPlacesMapViewModel mViewModel;

  /**
   * Views are passed by position. The two SETextView parameters would still compile if swapped,
   * yet name and address would then appear in the wrong views.
   */
  public SeEditorComponentPlacesmapSingleTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View marker, SETextView placeAddress, SETextView placeName,
      ConstraintLayout rlayoutPlaceItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marker = marker;
    this.placeAddress = placeAddress;
    this.placeName = placeName;
    this.rlayoutPlaceItem = rlayoutPlaceItem;
  }

  public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

  @Nullable
  public SEEditorPlacesMapViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root is used only for layout parameters and the inflated view is
   * not added to it.
   */
  @NonNull
  public static SeEditorComponentPlacesmapSingleTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeEditorComponentPlacesmapSingleTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeEditorComponentPlacesmapSingleTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_placesmap_single_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeEditorComponentPlacesmapSingleTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_placesmap_single_text, null, false, component);
  }

  /**
   * Meant for a view inflated from this same layout; the overload below casts the base bind result
   * to this class.
   */
  public static SeEditorComponentPlacesmapSingleTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeEditorComponentPlacesmapSingleTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeEditorComponentPlacesmapSingleTextBinding)bind(component, view, R.layout.se_editor_component_placesmap_single_text);
  }
}
