/*
 * Binds the horizontal line circle layout to its view model. Only the toolbar's visibility depends
 * on that model, driven by the view model's showFocusedLayer LiveData. Three bits feed that one
 * expression: 0x1 from the observed LiveData, 0x2 from setViewModel and 0x4 from invalidateAll,
 * each set under a lock before a rebind is requested. executeBindings clears the bits, and because
 * its mask 0x7 covers all three, it recomputes the toolbar visibility whenever any of them was
 * set.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentHorizontallineCircleBindingImpl extends SeCtComponentHorizontallineCircleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id-only views, both tables are null, so mapBindings fills the two slots from
        // binding tags alone: slot 0 is the root ConstraintLayout and slot 1 the toolbar.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    public SeCtComponentHorizontallineCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeCtComponentHorizontallineCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, slot 0, for the showFocusedLayer LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            );
        this.flLayerToolbar.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with 0x4 so the first pass binds the toolbar.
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
        // Other variable ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside the 0x7 mask, so the next pass reads the new model's LiveData and
            // moves the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; any other id returns false.
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a BR._all notification sets 0x1; other field ids return false.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock lets a change that arrives during the pass set a
            // new bit and trigger another pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        boolean viewModelShowFocused = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Re-points slot 0 at the current LiveData, which a new view model may have
                    // replaced; with null, the slot is left unobserved.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                    // A null view model, LiveData or value gives false through safeUnbox, so the
                    // toolbar is then bound with false.
                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                    viewModelShowFocused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocused);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
