/*
 * Binds the places-map "multiple default" layout to an SEEditorPlacesMapViewModel, giving one
 * overlay view a selected or a transparent border according to the view model's showFocusedLayer
 * LiveData. Setters and the LiveData callback only record what changed as bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the object lock,
 * re-reads the LiveData, registers it as observed field 0 and applies the chosen drawable. Bit 0x1
 * marks a LiveData change, 0x2 a new view model and 0x4 a full invalidation, and any one of them
 * triggers the same full recompute.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;

public class SeEditorComponentPlacesmapMultipleDefaultBindingImpl extends SeEditorComponentPlacesmapMultipleDefaultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 hold views located by id; slot 0 is the root FrameLayout and slot 1 the
        // bordered overlay view, which is why mapBindings below is given five slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_text, 2);
        sViewsWithIds.put(R.id.thumbnail, 3);
        sViewsWithIds.put(R.id.se_placesmap_item_layout, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    /**
     * Starts with every bit set, but the constructor replaces it with 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public SeEditorComponentPlacesmapMultipleDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeEditorComponentPlacesmapMultipleDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because exactly one observable is tracked: the
        // showFocusedLayer LiveData, under id 0.
        super(bindingComponent, root, 1
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings compute the border even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already falls inside the 0x7 mask that
                // recomputes everything.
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
        // Only the viewModel variable is recognised; any other id returns false so the caller can
        // tell it was ignored, and a value of the wrong type fails at the cast.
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
            // With nothing else pending, the flags become 0x2, which passes the 0x7 test in
            // executeBindings and recomputes the border from the new view model.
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
        // Only a whole-value change (BR._all) marks bit 0x1; returning true lets the base class
        // schedule a rebind, while any other field id is ignored.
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
            // Snapshot and reset happen in one locked step, so a setter or LiveData change
            // arriving during binding sets fresh bits and requests its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowFocusedLayerGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerBackground = null;

        // All three dirty bits lead here, so a view-model swap, a LiveData update and an
        // invalidation each redo the whole read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Points observed field 0 at the current LiveData, or at null when there is no
                // view model, so later updates to that LiveData arrive through onFieldChange.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGet = viewModelShowFocusedLayer.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                androidDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGet);
            if((dirtyFlags & 0x7L) != 0) {
                // Example: a null view model, a null LiveData or a null value all unbox to false
                // and give se_transparent_border_line; only Boolean.TRUE gives
                // se_selected_component_border_line. Bit 0x10 marks the true branch and 0x8 the
                // false one, in the local copy only.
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

            // The drawable was loaded through the overlay view's own context, so it is resolved
            // against that view's resources.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelShowFocusedLayerBackground);
        }
    }
}
