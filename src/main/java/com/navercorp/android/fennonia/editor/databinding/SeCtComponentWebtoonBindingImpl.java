/*
 * Binds the webtoon component's layer toolbar to the view model's showFocusedLayer LiveData. The
 * list, the page indicator and the slider are only located and exposed as fields. Setting the view
 * model, a change to that LiveData or a full invalidation sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then reads the LiveData value and applies it to the toolbar's
 * visibility.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentWebtoonBindingImpl extends SeCtComponentWebtoonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 8 are views found only by id: the list, the page indicator with its three labels,
     * and the slider with its container.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.list, 2);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.page_indicator, 3);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.current_page, 4);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.page_divider, 5);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.total_page, 6);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.slider_container, 7);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.slider, 8);
    }

    /**
     * mapBindings fills 9 slots: slot 0 is the wrapper root, slot 1 is the toolbar and the rest
     * come from sViewsWithIds.
     */
    public SeCtComponentWebtoonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SeCtComponentWebtoonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the showFocusedLayer LiveData, registered in slot 0.
        super(bindingComponent, root, 1
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.google.android.material.slider.Slider) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Only the toolbar and the wrapper carry binding tags, so only their tags are cleared.
        this.flLayerToolbar.setTag(null);
        this.wrapper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The bits are: 0x4 full rebind, 0x2 new view model and 0x1 LiveData change. All three lead to
     * the same single path in executeBindings.
     */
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * The bit is set only for BR._all, and returning true lets the base class schedule a rebind.
     */
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so a change made during the pass triggers
     * another pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer = false;
        // The view model is read through the SEBaseViewModel type, which is all that
        // getShowFocusedLayer needs.
        SEBaseViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.getShowFocusedLayer()
                viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
            }
            // Registering again makes slot 0 follow the current LiveData. A null view model
            // unregisters it and leaves the visibility flag false.
            updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // read viewModel.getShowFocusedLayer().getValue()
                viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer = androidx.databinding.ViewDataBinding.safeUnbox((viewModelShowFocusedLayer != null) ? (viewModelShowFocusedLayer.getValue()) : (null));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The toolbar's visibility follows the unboxed value, with null counted as false.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
