/*
 * Implements the places-map default binding by recording changed inputs as bits and applying only
 * the affected view updates when executeBindings runs. setViewModel and the two field-change
 * callbacks set bits under the instance lock and request a rebind. executeBindings then takes the
 * bits, re-registers observers on the view model's places StateFlow and showFocusedLayer LiveData,
 * reads the first place's name and address plus the focus flag, and writes the texts and the
 * border drawable. Bit 0x1 is places, 0x2 is showFocusedLayer, 0x4 is the view model and 0x8 is a
 * full invalidation, so mask 0xd drives the texts and mask 0xe drives the border.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeEditorComponentPlacesmapSingleDefaultBindingImpl extends SeEditorComponentPlacesmapSingleDefaultBinding {

  /**
   * This layout has no included layouts, so the include table stays null.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps the ids of views without binding expressions to slots 4 to 6 of the bindings array.
    // Slots 0 to 3 hold the root, placeName, placeAddress and the border view, which are found by
    // their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.error_text, 4);
    sViewsWithIds.put(R.id.thumbnail, 5);
    sViewsWithIds.put(R.id.rlayout_place_item, 6);
  }
  /**
   * The root FrameLayout, held in slot 0.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  /**
   * The view in slot 3, whose background shows the selected or transparent border.
   */
  @NonNull
  private final android.view.View mboundView3;

  public SeEditorComponentPlacesmapSingleDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots in total: four tagged views plus the three ids registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SeEditorComponentPlacesmapSingleDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the count of observed fields: places in local slot 0 and showFocusedLayer in slot
    // 1, matching onFieldChange.
    super(bindingComponent, root, 2
        , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
        , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
        , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ImageView) bindings[5]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the binding tags once these views are found, so the tags play no further part.
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.view.View) bindings[3];
    this.mboundView3.setTag(null);
    this.placeAddress.setTag(null);
    this.placeName.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings fills every view even before a view
    // model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses assignment, not OR: a full invalidation replaces pending bits with 0x8, which both
        // masks 0xd and 0xe contain.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a pass is still due. This includes the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is accepted; any other id returns false and changes nothing. A
    // value of the wrong type fails the cast with ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel ViewModel) {
    // The field is written outside the lock; only the dirty bits are guarded.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 lies in both 0xd and 0xe, so a new view model refreshes the texts and the border in
      // one pass.
      mDirtyFlags |= 0x4L;
    }
    // Tells listeners of this binding's own @Bindable viewModel property, then schedules the
    // rebind.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to the registration calls in executeBindings. Returning true
    // makes the base class schedule a rebind, and an unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPlaces((kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>>) object, fieldId);
      case 1 :
        return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPlaces(kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> ViewModelPlaces, int fieldId) {
    // Only a whole-value change (BR._all) counts; any other field id is ignored and triggers no
    // rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          // Example: a new places value sets 0x1. 0x1 & 0xd is nonzero but 0x1 & 0xe is zero, so
          // only the two texts are rewritten.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // 0x2 matches 0xe but not 0xd, so only the border background is refreshed.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the bits under the lock. A change that arrives during this pass sets
      // fresh bits and causes a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelPlacesGetAddress = null;
    java.lang.String viewModelPlacesGetName = null;
    document.subcomponent.PlaceSubComponent viewModelPlacesGet = null;
    android.graphics.drawable.Drawable mboundView3AndroidViewTransparentBorderLineMboundView3AndroidViewSele = null;
    // Reads the field once, so the whole pass works from one view model even if setViewModel runs
    // at the same time.
    com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel viewModel = mViewModel;
    kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> viewModelPlaces1 = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
    boolean viewModelShowFocusedLayerBoolean0 = false;
    java.lang.Boolean viewModelShowFocusedLayerGetValue = null;

    if ((dirtyFlags & 0xfL) != 0) {



        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.places
                    viewModelPlaces1 = viewModel.getPlaces();
                }
            // Runs even when the flow is null. It replaces the slot 0 subscription, so a previous
            // view model's flow no longer reaches onFieldChange.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPlaces1);


            // A null flow or an empty list leaves name and address null, which blanks both texts.
            // Only the first element is ever shown.
            if (viewModelPlaces1 != null && !viewModelPlaces1.getValue().isEmpty()) {
                // read viewModel.places.get(0)
                viewModelPlacesGet = viewModelPlaces1.getValue().get(0);
            }


            if (viewModelPlacesGet != null) {
                // read viewModel.places.get(0).name
                viewModelPlacesGetName = viewModelPlacesGet.getName();
                // read viewModel.places.get(0).address
                viewModelPlacesGetAddress = viewModelPlacesGet.getAddress();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
            // Replaces the slot 1 subscription in the same way, using the LiveData.
            updateLiveDataRegistration(1, viewModelShowFocusedLayer);


            // A null LiveData or null value leaves the Boolean null. safeUnbox maps that to false,
            // which picks the transparent border.
            if (viewModelShowFocusedLayer != null) {
                // read viewModel.showFocusedLayer.getValue()
                viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
            }


            // read safeUnbox(viewModel.showFocusedLayer.getValue())
            viewModelShowFocusedLayerBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelShowFocusedLayerBoolean0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read safeUnbox(viewModel.showFocusedLayer.getValue()) ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
            mboundView3AndroidViewTransparentBorderLineMboundView3AndroidViewSele = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue)) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_selected_component_border_line)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_transparent_border_line)));
        }
    }
    // Sets the background only when showFocusedLayer, the view model or a full invalidation is
    // pending.
    if ((dirtyFlags & 0xeL) != 0) {

        ViewBindingAdapter.setBackground(this.mboundView3, mboundView3AndroidViewTransparentBorderLineMboundView3AndroidViewSele);
    }
    // Runs for a places change, a new view model or a full invalidation. A null view model sets
    // both texts to null.
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAddress, viewModelPlacesGetAddress);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeName, viewModelPlacesGetName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.places
      flag 1 (0x2L): viewModel.showFocusedLayer
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
      flag 4 (0x10L): viewModel.showFocusedLayer.getValue() ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
      flag 5 (0x20L): viewModel.showFocusedLayer.getValue() ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
    flag mapping end*/
}
