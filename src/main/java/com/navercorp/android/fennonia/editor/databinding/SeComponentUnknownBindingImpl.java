/*
 * Watches a SEBaseViewModel's showFocusedLayer LiveData and sets the inner view's background to
 * either the selected border drawable or the transparent one. Dirty bit 0x1 marks a LiveData
 * change, 0x2 a new model and 0x4 a full invalidation. Any of the three makes executeBindings
 * reread the value and reapply the background. Bits 0x8 and 0x10 record which drawable branch was
 * chosen, and they are set only on the local copy of the flags.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

public class SeComponentUnknownBindingImpl extends SeComponentUnknownBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView1;

    // dirty flag
    private long mDirtyFlags = -1L;

    public SeComponentUnknownBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 sizes the array: root ConstraintLayout at 0, the tagged border view at 1,
        // ImageView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentUnknownBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, the showFocusedLayer LiveData at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Overwrites the -1 start value with 0x4, which falls inside the 0x7 mask, so the first
        // pass sets the background.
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
        // Any variable other than viewModel is rejected and nothing changes.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.fennonia.core.viewmodel.SEBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // LiveData updates arrive with BR._all. Setting 0x1 reruns the background block.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.fennonia.core.viewmodel.SEBaseViewModel ViewModel) {
        // The model is stored before 0x2 is set, so the pending pass reads the new LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change that arrives mid-pass
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.fennonia.core.viewmodel.SEBaseViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        boolean safeUnboxViewModelShowFocusedLayerGetValue = false;
        int seComponentUnknownBorderLineVmAndroidRViewModelShowFocusedLayerGetValueDrawableSeSelectedComponentBorderLineDrawableSeTransparentBorderLine = 0;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerGetValueAndroidGraphicsDrawableDrawableAndroidDatabindingDerivedClass = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Registering a null LiveData drops the observer on a previous model's LiveData.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);
                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }
                // read ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                safeUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                // safeUnbox maps a null Boolean to false. Example: with no model, or a LiveData
                // that has no value yet, the result is false, flag 0x8 is set and
                // se_transparent_border_line is chosen. True sets 0x10 and selects the selected
                // border.
                if(safeUnboxViewModelShowFocusedLayerGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue()) ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                seComponentUnknownBorderLineVmAndroidRViewModelShowFocusedLayerGetValueDrawableSeSelectedComponentBorderLineDrawableSeTransparentBorderLine = safeUnboxViewModelShowFocusedLayerGetValue?R.drawable.se_selected_component_border_line:R.drawable.se_transparent_border_line;

                // read viewModel.showFocusedLayer.getValue() ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                viewModelShowFocusedLayerGetValueAndroidGraphicsDrawableDrawableAndroidDatabindingDerivedClass = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), seComponentUnknownBorderLineVmAndroidRViewModelShowFocusedLayerGetValueDrawableSeSelectedComponentBorderLineDrawableSeTransparentBorderLine);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Applies the chosen drawable to the border view at slot 1, not to the image view.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelShowFocusedLayerGetValueAndroidGraphicsDrawableDrawableAndroidDatabindingDerivedClass);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.showFocusedLayer.getValue()? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
        flag 4 (0x10L): viewModel.showFocusedLayer.getValue()? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
    flag mapping end*/
}
