/*
 * Concrete binding for the webtoon component that ties one view's visibility to the view model's
 * showFocusedLayer LiveData. setViewModel, invalidateAll and onFieldChange only set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits in one
 * synchronized step, re-reads the LiveData and applies its value. Observation of the LiveData is
 * kept in local field slot 0, which is why the superclass is given a count of 1 and onFieldChange
 * only handles id 0.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentWebtoonBindingImpl extends SeComponentWebtoonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the bindings array filled by mapBindings. Indices 0
        // and 1 are absent because the root wrapper and mboundView1 are located through their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.page_indicator, 3);
        sViewsWithIds.put(R.id.current_page, 4);
        sViewsWithIds.put(R.id.page_divider, 5);
        sViewsWithIds.put(R.id.total_page, 6);
        sViewsWithIds.put(R.id.slider_container, 7);
        sViewsWithIds.put(R.id.slider, 8);
    }
    // views
    @NonNull
    private final android.view.View mboundView1;

    public SeComponentWebtoonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8: the root, mboundView1, and the seven views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SeComponentWebtoonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single slot used for showFocusedLayer.
        super(bindingComponent, root, 1
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.slider.Slider) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // This view has no public field and only receives the visibility binding. Its tag is
        // cleared, like the wrapper's, once it has been located.
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.wrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag. Any nonzero value within 0x7 is enough to make
                // executeBindings re-evaluate everything.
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
        // Only the viewModel variable is recognised. Any other id returns false so the caller
        // knows nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 marks the model as changed. notifyPropertyChanged then informs listeners of
            // the viewModel property before a rebind is queued.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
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
        // A LiveData change is reported with BR._all, so only that id sets flag 0x1. Any other id
        // returns false and does not schedule a rebind.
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
            // Flags are copied and zeroed under the lock, so a change that arrives while bindings
            // run sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        boolean viewModelShowFocusedLayerGetValueBoolean = false;

        // The mask 0x7 covers all three flags. A change to the model, to its LiveData, or a full
        // invalidation each re-runs this block. For example, dirtyFlags 0x2 gives 0x2 & 0x7 = 2.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Moves observation in slot 0 to the current LiveData. When the model is null, the
                // null here drops observation of any earlier LiveData.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // If the model or its LiveData is null, or the LiveData holds no value, safeUnbox
                // turns null into false, so the view gets false.
                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }


                // read safeUnbox(viewModel.showFocusedLayer.getValue())
                viewModelShowFocusedLayerGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applies the unboxed boolean through the shared BindingAdapters.bindVisibility to
            // mboundView1.
            BindingAdapters.bindVisibility(this.mboundView1, viewModelShowFocusedLayerGetValueBoolean);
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
