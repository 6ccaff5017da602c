/*
 * Binds the places-map "multiple text" layout to an SEEditorPlacesMapViewModel, switching one
 * overlay view between a selected and a transparent border as the view model's showFocusedLayer
 * LiveData changes. Setting the view model, a LiveData update or invalidateAll each set a bit in
 * mDirtyFlags and ask for a rebind; executeBindings then consumes the bits, re-registers the
 * LiveData as observed field 0 and sets the overlay background. Bits 0x1, 0x2 and 0x4 stand for
 * LiveData change, new view model and full invalidation, and each leads to the same full
 * recompute.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;

public class SeEditorComponentPlacesmapMultipleTextBindingImpl extends SeEditorComponentPlacesmapMultipleTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the item layout is located by id, in slot 2; slot 0 is the root FrameLayout and
        // slot 1 the bordered overlay, giving the three slots passed to mapBindings.
        sViewsWithIds.put(R.id.se_placesmap_item_layout, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    /**
     * Every bit is set here, but the constructor's invalidateAll overwrites it with 0x4.
     */
    private long mDirtyFlags = -1L;
    public SeEditorComponentPlacesmapMultipleTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeEditorComponentPlacesmapMultipleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves id 0 for the showFocusedLayer LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        // Clearing the tags removes the markers mapBindings relied on to find the root and overlay
        // views.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass so the overlay receives a border even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x4 alone passes the 0x7 mask in executeBindings.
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
        // Any variable id other than viewModel returns false; a value of another type throws at
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorPlacesMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorPlacesMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // E.g. setting a view model with nothing else pending leaves flags at 0x2, which
            // passes the 0x7 test and recomputes the border.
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
        // Marks bit 0x1 only for a whole-value change; true lets the base class schedule a rebind,
        // and other field ids return false.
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
            // Reading and clearing in one locked step means a change that arrives mid-binding sets
            // new bits and requests its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowFocusedLayerGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerBackground = null;

        // Bits 0x1, 0x2 and 0x4 all pass this test, so every trigger re-reads the view model, the
        // LiveData and its value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Registers the current LiveData, or null when there is no view model, under field
                // 0 so its later updates reach onFieldChange.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGet = viewModelShowFocusedLayer.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                androidDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGet);
            if((dirtyFlags & 0x7L) != 0) {
                // safeUnbox turns null into false, so a missing view model, LiveData or value
                // gives se_transparent_border_line; only Boolean.TRUE gives
                // se_selected_component_border_line. Bits 0x10 and 0x8 record the branch in the
                // local copy only.
                if(androidDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.adapters.ViewBindingAdapter.setBackground(mboundView1, androidx.core.content.ContextCompat.getDrawable(mboundView1.getContext(), androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue()) ? R.drawable.se_selected_component_border_line : R.drawable.se_transparent_border_line))
                viewModelShowFocusedLayerBackground = androidx.core.content.ContextCompat.getDrawable(mboundView1.getContext(), androidDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet ? R.drawable.se_selected_component_border_line : R.drawable.se_transparent_border_line);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The drawable is resolved through the overlay view's own context before being set as
            // its background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelShowFocusedLayerBackground);
        }
    }
}
