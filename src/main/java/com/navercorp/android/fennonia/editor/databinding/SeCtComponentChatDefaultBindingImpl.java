/*
 * Implements the chat component binding. Its only observed value is the view model's
 * showFocusedLayer LiveData, whose boolean drives the toolbar layer's visibility. Setting the view
 * model sets bit 0x2, a LiveData change sets bit 0x1 through onFieldChange, and invalidateAll sets
 * 0x4; each one requests a rebind. executeBindings takes and clears the bits. When any bit is set,
 * it re-reads the LiveData, re-registers it in slot 0 and applies the visibility.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentChatDefaultBindingImpl extends SeCtComponentChatDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // messages is found by id into slot 2. Slot 0 is the root ConstraintLayout and slot 1 is
        // the toolbar layer, neither of which has an id entry here.
        sViewsWithIds.put(R.id.messages, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    /**
     * @param bindingComponent The binding component.
     * @param root The root view of the layout.
     */
    public SeCtComponentChatDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of view slots mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentChatDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, used for showFocusedLayer.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.flLayerToolbar.setTag(null);
        // The root container is kept in a private field because the base class exposes no field
        // for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 alone matches the 0x7 mask, forcing a full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read showFocusedLayer from the new model; a null model
            // binds false.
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
        // Only BR._all marks bit 0x1; other field ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step, so a change during the pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerJavaLangBooleanUnbox = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel viewModel = mViewModel;

        // 0x7 covers every flag, so any pending change reruns the whole binding. A missing model,
        // LiveData or value unboxes to false.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getShowFocusedLayer()
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Moves the slot 0 observer to the current model's LiveData, or detaches it
                    // when the model or LiveData is null.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.getShowFocusedLayer().getValue()
                        viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                    }


                    // read safeUnbox(viewModel.getShowFocusedLayer().getValue())
                    viewModelShowFocusedLayerJavaLangBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The toolbar layer's visibility follows the unboxed value; the messages list is not
            // bound here.
            BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerJavaLangBooleanUnbox);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
