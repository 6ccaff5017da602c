/*
 * Concrete binding for the OEmbedComponentBinding2 layout that drives layerToolbar's visibility
 * from the view model's showFocusedLayer LiveData. setViewModel marks bit 0x2, invalidateAll marks
 * 0x4, and a LiveData emission reaches onFieldChange through observer slot 0 and marks 0x1. Any of
 * these makes executeBindings re-read the LiveData, move the slot-0 observer onto it and pass the
 * unboxed value to BindingAdapters.bindVisibility.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEClickDisableWebView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public class OEmbedBinding extends OEmbedComponentBinding2 {

  @Nullable
  public static final IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Indices 2 to 4 are views reached by id alone; the mapBindings count of 5 also covers indices
    // 0 and 1, which the layout tags directly.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(EditorResources.EditorIds.content, 2);
    sViewsWithIds.put(EditorResources.EditorIds.loading, 3);
    sViewsWithIds.put(EditorResources.EditorIds.error_text, 4);
  }
  // bit 0x1: showFocusedLayer changed, 0x2: view model set, 0x4: full rebind
  public long mDirtyFlags = -1L;

  public OEmbedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public OEmbedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot, used for the showFocusedLayer LiveData; the arguments follow the base
    // constructor's order, not index order, so index 1 is passed fourth.
    super(bindingComponent, root, 1
      , (ConstraintLayout) bindings[0]
      , (SEClickDisableWebView) bindings[2]
      , (SETextView) bindings[4]
      , (FrameLayout) bindings[1]
      , (SELoadingContainerView) bindings[3]
      );
    // Clears the layout-time binding tags now that the views are mapped.
    this.container.setTag(null);
    this.layerToolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((SEEditorOEmbedViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SEEditorOEmbedViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onShowFocusedLayerChange((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onShowFocusedLayerChange(androidx.lifecycle.LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
    // Only a whole-value change flags a rebind; returning true lets the base schedule it, while
    // any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and clears the flags under the lock, so a change that arrives during this pass
    // sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelShowFocusedLayerUnboxed = false;
    SEBaseViewModel viewModel = this.viewModel;
    androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer = null;
    Boolean viewModelShowFocusedLayerGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.showFocusedLayer
          viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
        }
        // Runs even when the model or its LiveData is null, which drops any observer left on a
        // previous LiveData; for example, swapping view models moves slot 0 onto the new one.
        updateLiveDataRegistration(0, viewModelShowFocusedLayer);

        if (viewModelShowFocusedLayer != null) {
          // read viewModel.showFocusedLayer's current value
          viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
        }

        // a missing value counts as false
        viewModelShowFocusedLayerUnboxed = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      BindingAdapters.bindVisibility(this.layerToolbar, viewModelShowFocusedLayerUnboxed);
    }
  }
}
