/*
 * Implements the places-map text binding, which shows the first place's name and address and a
 * focus border driven by the view model. Inputs that change set dirty bits under the instance lock
 * and request a rebind: the view model is 0x4, the places StateFlow is 0x1, showFocusedLayer
 * LiveData is 0x2 and a full invalidation is 0x8. executeBindings takes the bits, re-subscribes to
 * both observables and updates only what changed: mask 0xd rewrites the two texts and mask 0xe
 * resets the border background.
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

public class SeEditorComponentPlacesmapSingleTextBindingImpl extends SeEditorComponentPlacesmapSingleTextBinding {

  /**
   * No included layouts, so this is null.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Registers the two views without binding expressions at slots 4 and 5. Slots 0 to 3, the
    // root, placeName, placeAddress and the border view, are located by binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlayout_place_item, 4);
    sViewsWithIds.put(R.id.marker, 5);
  }
  /**
   * The root FrameLayout in slot 0.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  /**
   * The view in slot 3 whose background switches between the selected and transparent border
   * drawables.
   */
  @NonNull
  private final android.view.View mboundView3;

  public SeEditorComponentPlacesmapSingleTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: four tagged views plus the two ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SeEditorComponentPlacesmapSingleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the count of observed fields: places in slot 0 and showFocusedLayer in slot 1, the
    // same numbering onFieldChange uses.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[5]
        , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
        , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the binding tags after lookup, so they play no further part.
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.view.View) bindings[3];
    this.mboundView3.setTag(null);
    this.placeAddress.setTag(null);
    this.placeName.setTag(null);
    setRootTag(root);
    // Starts fully dirty, so the first pass writes every view, with null text and the transparent
    // border when no view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with 0x8, which lies in both 0xd and 0xe and so refreshes
        // everything.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit, including the all-ones starting value, means a pass is still due.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable is accepted; any other id gives false. A value of another type
    // throws ClassCastException at the cast.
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
    // Only the dirty bits are guarded by the lock; this field write is not.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 belongs to both masks, so swapping view models refreshes texts and border together.
      mDirtyFlags |= 0x4L;
    }
    // Fires the change for this binding's @Bindable viewModel property before scheduling the
    // rebind.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers match the registration calls in executeBindings. Returning true lets the
    // base class schedule a rebind, and an unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPlaces((kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>>) object, fieldId);
      case 1 :
        return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPlaces(kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> ViewModelPlaces, int fieldId) {
    // Only BR._all, a change of the whole value, marks the field dirty; other ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          // Example: a places change sets 0x1. It matches 0xd but not 0xe, so only name and
          // address are rewritten.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // 0x2 matches 0xe only, so only the border background changes.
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
      // Reads and clears under the lock, so a change arriving during the pass sets bits for a
      // later pass instead of being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelPlacesGetAddress = null;
    java.lang.String viewModelPlacesGetName = null;
    document.subcomponent.PlaceSubComponent viewModelPlacesGet = null;
    android.graphics.drawable.Drawable mboundView3AndroidViewTransparentBorderLineMboundView3AndroidViewSele = null;
    // Reads the field once so the pass uses one view model throughout.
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
            // Runs even for a null flow. It swaps the slot 0 subscription, so an old view model's
            // flow stops reaching onFieldChange.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPlaces1);


            // A null flow or an empty list leaves both strings null and blanks the texts. Elements
            // after the first are never shown.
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
            // Swaps the slot 1 subscription in the same way, for the LiveData.
            updateLiveDataRegistration(1, viewModelShowFocusedLayer);


            // When the LiveData or its value is null, safeUnbox below yields false and the
            // transparent border is chosen.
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
    // Applies the background only when a bit in 0xe is set: showFocusedLayer, the view model or a
    // full invalidation.
    if ((dirtyFlags & 0xeL) != 0) {

        ViewBindingAdapter.setBackground(this.mboundView3, mboundView3AndroidViewTransparentBorderLineMboundView3AndroidViewSele);
    }
    // Applies the texts only when a bit in 0xd is set. With a null view model both are set to
    // null.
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
