/*
 * Binds an oembed view model onto the oembed default layout. A focus overlay's visibility follows
 * the showFocusedLayer LiveData, and the container's horizontal bias follows the observable bias
 * field. setViewModel, onFieldChange and invalidateAll only set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits and uses two masks, so each source refreshes
 * only its own view. The web content, loading and error views are found by id but receive no
 * values here.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentOembedDefaultBindingImpl extends SeComponentOembedDefaultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These three ids are only located, into slots 3, 4 and 5 of the six-slot array, so the
        // base class can expose them as fields; no binding step writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.oembed_content, 3);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.loading, 4);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.error_text, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView2;

    public SeComponentOembedDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeComponentOembedDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the container and slot 2 is the overlay. Two local fields are tracked: id 0
        // for showFocusedLayer and id 1 for bias.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
            , (com.navercorp.android.fennonia.commons.view.SELoadingContainerView) bindings[4]
            , (com.navercorp.android.fennonia.editor.view.SEClickDisableWebView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.container.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x8 alone refreshes everything, because both the 0xd and 0xe masks
                // include it.
                mDirtyFlags = 0x8L;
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
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model re-registers and reapplies both the
            // visibility and the bias.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBias((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-object change (BR._all) is acted on; other field ids return false and leave
        // the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBias(androidx.databinding.ObservableField<java.lang.Float> ViewModelBias, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Float viewModelBiasGet = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelBias = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        float viewModelBiasGetValue = 0f;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel viewModel = mViewModel;

        // Mask 0xd covers bits 0x1, 0x4 and 0x8, and mask 0xe covers bits 0x2, 0x4 and 0x8. For
        // example, a bias change sets 0x2: 0x2 & 0xd is 0, so visibility is left alone, while 0x2
        // & 0xe is nonzero, so the bias is reread and applied.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Points local field 0 at the current view model's LiveData, so its changes reach
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = safeUnbox(viewModelShowFocusedLayer.getValue());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.bias
                    viewModelBias = viewModel.getBias();
                }
                // Uses updateRegistration rather than the LiveData variant because bias is an
                // ObservableField.
                updateRegistration(1, viewModelBias);


                if (viewModelBias != null) {
                    // read viewModel.bias.get()
                    viewModelBiasGet = viewModelBias.get();
                }


                // A null view model, field or value leaves the bias at 0f, and the container then
                // receives 0f.
                if (viewModelBiasGet != null) {
                    // read viewModel.bias.get().floatValue()
                    viewModelBiasGetValue = viewModelBiasGet.floatValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindHorizontalBias(this.container, viewModelBiasGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null view model, LiveData or value makes the overlay's visibility flag false.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView2, viewModelShowFocusedLayerGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.bias
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
