/*
 * Abstract binding for one place entry in the se_editor_component_placesmap_place_item layout,
 * holding the marker icon, the name and address texts and two container layouts. It exposes two
 * bindable variables, an address string and a PlaceSubComponent. Each is read through a getter and
 * written through an abstract setter that subclasses implement. The static inflate and bind
 * overloads use DataBindingUtil's default component unless one is passed, and finish in
 * inflateInternal or bind with this layout id.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import document.subcomponent.PlaceSubComponent;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class PlaceItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView marker;

  @NonNull
  public final SETextView placeAddress;

  @NonNull
  public final SETextView placeName;

  @NonNull
  public final ConstraintLayout rlayoutPlaceItem;

  @NonNull
  public final ConstraintLayout textDescriptionContainer;

  /**
   * Kept as its own bindable variable apart from mPlace, so the address text can be set without
   * replacing the place.
   */
  @Bindable
  public String mAddress;

  @Bindable
  public PlaceSubComponent mPlace;

  public PlaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView marker, SETextView placeAddress, SETextView placeName,
      ConstraintLayout rlayoutPlaceItem, ConstraintLayout textDescriptionContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.marker = marker;
    this.placeAddress = placeAddress;
    this.placeName = placeName;
    this.rlayoutPlaceItem = rlayoutPlaceItem;
    this.textDescriptionContainer = textDescriptionContainer;
  }

  public abstract void setAddress(@Nullable String address);

  @Nullable
  public String getAddress() {
    return mAddress;
  }

  public abstract void setPlace(@Nullable PlaceSubComponent place);

  @Nullable
  public PlaceSubComponent getPlace() {
    return mPlace;
  }

  @NonNull
  public static PlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlaceItemBinding>inflateInternal(inflater, R.layout.se_editor_component_placesmap_place_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PlaceItemBinding>inflateInternal(inflater, R.layout.se_editor_component_placesmap_place_item, null, false, component);
  }

  public static PlaceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlaceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for the root view of this layout, since the cast relies on the layout id
    // matching.
    return (PlaceItemBinding)bind(component, view, R.layout.se_editor_component_placesmap_place_item);
  }
}
