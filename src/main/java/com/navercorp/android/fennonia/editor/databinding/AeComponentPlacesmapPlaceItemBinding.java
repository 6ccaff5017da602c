/*
 * Declares the view references and the two bindable variables of the
 * ae_component_placesmap_place_item layout, and leaves the setters for those variables abstract.
 * The static inflate and bind methods pass this layout id to ViewDataBinding's inflateInternal or
 * bind, which create the concrete binding, and the result is returned as this type. Overloads
 * without a component argument supply DataBindingUtil.getDefaultComponent(). The two-argument
 * inflate and bind forms are the ones that take an explicit component.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AeComponentPlacesmapPlaceItemBinding extends ViewDataBinding {
  @NonNull
  public final View aeComponentPlaceItemDivider;

  @NonNull
  public final View marker;

  @NonNull
  public final SETextView placeAddress;

  @NonNull
  public final SETextView placeName;

  @NonNull
  public final ConstraintLayout rlayoutPlaceItem;

  @NonNull
  public final ConstraintLayout textDescriptionContainer;

  @Bindable
  public String mLayout;

  /**
   * Holds the place whose name and address the concrete binding writes into placeName and
   * placeAddress.
   */
  @Bindable
  public PlaceSubComponent mPlace;

  /**
   * The view arguments arrive already located by the subclass; this constructor only stores them.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  public AeComponentPlacesmapPlaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View aeComponentPlaceItemDivider, View marker, SETextView placeAddress, SETextView placeName,
      ConstraintLayout rlayoutPlaceItem, ConstraintLayout textDescriptionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aeComponentPlaceItemDivider = aeComponentPlaceItemDivider;
    this.marker = marker;
    this.placeAddress = placeAddress;
    this.placeName = placeName;
    this.rlayoutPlaceItem = rlayoutPlaceItem;
    this.textDescriptionContainer = textDescriptionContainer;
  }

  @Nullable
  public String getLayout() {
    return mLayout;
  }

  public abstract void setLayout(@Nullable String layout);

  @Nullable
  public PlaceSubComponent getPlace() {
    return mPlace;
  }

  public abstract void setPlace(@Nullable PlaceSubComponent place);

  @NonNull
  public static AeComponentPlacesmapPlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component, reaching inflateInternal with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AeComponentPlacesmapPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. When attachToRoot is true, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AeComponentPlacesmapPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.ae_component_placesmap_place_item and returns the binding
    // created for it, typed as this class.
    return ViewDataBinding.<AeComponentPlacesmapPlaceItemBinding>inflateInternal(inflater, R.layout.ae_component_placesmap_place_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AeComponentPlacesmapPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AeComponentPlacesmapPlaceItemBinding>inflateInternal(inflater, R.layout.ae_component_placesmap_place_item, null, false, component);
  }

  public static AeComponentPlacesmapPlaceItemBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AeComponentPlacesmapPlaceItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding created for
    // R.layout.ae_component_placesmap_place_item.
    return (AeComponentPlacesmapPlaceItemBinding)bind(component, view, R.layout.ae_component_placesmap_place_item);
  }
}
