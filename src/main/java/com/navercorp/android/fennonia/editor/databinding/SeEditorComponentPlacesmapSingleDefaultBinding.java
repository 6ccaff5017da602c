/*
 * Connects the single-place default layout to an SEEditorPlacesMapViewModel. It exposes the five
 * views that have ids as final fields: error text, address, name, item container and thumbnail. It
 * also holds the current view model, which a subclass renders. The static inflate and bind methods
 * get a concrete instance through ViewDataBinding for the
 * se_editor_component_placesmap_single_default layout, so callers receive a binding whose views
 * are already found. The short overloads pass DataBindingUtil's default component on to the longer
 * ones, and all view updates are left to the subclass's setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
 * The class is abstract, so a subclass must supply setViewModel and the rebinding. The view fields
 * are set once in the constructor and never reassigned.
 */
public abstract class SeEditorComponentPlacesmapSingleDefaultBinding extends ViewDataBinding {
  @NonNull
  public final SETextView errorText;

  @NonNull
  public final SETextView placeAddress;

  @NonNull
  public final SETextView placeName;

  @NonNull
  public final ConstraintLayout rlayoutPlaceItem;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Holds the current view model, which may be null. Subclasses write it in setViewModel, and
   * getViewModel returns it with no locking.
   */
  @Bindable
  public SEEditorPlacesMapViewModel mViewModel;

  /**
   * Views arrive by position. placeAddress and placeName share a type, so passing them in swapped
   * order still compiles but puts each text in the wrong view.
   */
  public SeEditorComponentPlacesmapSingleDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SETextView errorText, SETextView placeAddress, SETextView placeName,
      ConstraintLayout rlayoutPlaceItem, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.placeAddress = placeAddress;
    this.placeName = placeName;
    this.rlayoutPlaceItem = rlayoutPlaceItem;
    this.thumbnail = thumbnail;
  }

  public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

  @Nullable
  public SEEditorPlacesMapViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static SeEditorComponentPlacesmapSingleDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeEditorComponentPlacesmapSingleDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeEditorComponentPlacesmapSingleDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_placesmap_single_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeEditorComponentPlacesmapSingleDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_placesmap_single_default, null, false, component);
  }

  /**
   * The view must come from the same layout, because the overload below casts the base bind result
   * to this class.
   */
  public static SeEditorComponentPlacesmapSingleDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeEditorComponentPlacesmapSingleDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeEditorComponentPlacesmapSingleDefaultBinding)bind(component, view, R.layout.se_editor_component_placesmap_single_default);
  }
}
