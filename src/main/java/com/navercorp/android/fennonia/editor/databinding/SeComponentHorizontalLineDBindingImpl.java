/*
 * Keeps the D-type line layout in step with two LiveData values from the view model: the focus
 * flag and the alignment. setViewModel, invalidateAll and the two LiveData callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then copies and clears that mask under the
 * object lock and updates only the views whose bits are set. The focus flag chooses the background
 * drawable of the inner view, and the alignment sets the gravity of the inner RelativeLayout.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

public class SeComponentHorizontalLineDBindingImpl extends SeComponentHorizontalLineDBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 1 means the focus LiveData changed, 2 the alignment LiveData changed, 4 the view model
     * was replaced, and 8 a full invalidation. The field starts as -1, with every bit set, until
     * the constructor's invalidateAll sets it to 8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final View mboundView2;

    public SeComponentHorizontalLineDBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // Walks the root once into a four-slot array. Slots 0 to 2 hold the root, the inner layout
        // and the inner view, and slot 3 holds the view with id se_horizontal_line_image, as
        // mapped in the static block.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private SeComponentHorizontalLineDBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The 2 is the number of observed slots, matching LiveData slots 0 and 1 registered in
        // executeBindings.
        super(_bindingComponent, _root, 2, (View)_bindings[3]);
        this.mboundView0 = (RelativeLayout)_bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout)_bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View)_bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(_root);
        // Runs after every view is assigned, so the first pass sets gravity and background even
        // before a view model exists.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the mask instead of ORing into it. The value 8 alone passes both masks,
            // 13 and 14, so every view is redone.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for the focus flag and
        // 1 for the alignment.
        switch(localFieldId) {
        case 0:
            return this.onChangeViewModelShowFocusedLayer((LiveData)object, fieldId);
        case 1:
            return this.onChangeViewModelGravity((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        default:
            return false;
        }
    }

    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> viewModelShowFocusedLayer, int fieldId) {
        // Only a whole-value change sets bit 1; returning true makes the base class schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelGravity(androidx.lifecycle.LiveData<java.lang.Integer> viewModelGravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The copy and the clear happen under one lock, so a change that arrives during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SEEditorHorizontalLineViewModel viewModel = this.mViewModel;
        int viewModelGravity0 = 0;
        Drawable viewModelShowFocusedLayerGetDrawable = null;
        if ((15L & dirtyFlags) != 0L) {
            int viewModelShowFocusedLayerRCompatGetDrawableSeSelectedComponentBorderLineSeTransparentBorderLine = 0;
            // 13 is 1|4|8. For example, after a focus change the flags are 1, so 1&13 rebuilds the
            // background, while 1&14 is 0 and gravity is skipped.
            if ((13L & dirtyFlags) != 0L) {
                LiveData<Boolean> viewModelShowFocusedLayer = null;
                if (viewModel != null) {
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }

                // Moves the slot-0 observer to the current model's LiveData, so the LiveData of a
                // replaced model is no longer watched.
                this.updateLiveDataRegistration(0, viewModelShowFocusedLayer);
                // A null model, LiveData or value unboxes to false, which gives the transparent
                // border.
                boolean viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
                if ((dirtyFlags & 13L) != 0L) {
                    if (viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayerGetValue) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }

                viewModelShowFocusedLayerRCompatGetDrawableSeSelectedComponentBorderLineSeTransparentBorderLine = viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayerGetValue ? R.drawable.se_selected_component_border_line : R.drawable.se_transparent_border_line;
                viewModelShowFocusedLayerGetDrawable = AppCompatResources.getDrawable(this.mboundView2.getContext(), viewModelShowFocusedLayerRCompatGetDrawableSeSelectedComponentBorderLineSeTransparentBorderLine);
            }

            // 14 is 2|4|8: the alignment changed, the model was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 14L) != 0L) {
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelGravity = null;
                if (viewModel != null) {
                    viewModelGravity = viewModel.getAlignment();
                }

                this.updateLiveDataRegistration(1, viewModelGravity);
                Integer viewModelGravityGet = viewModelGravity != null ? viewModelGravity.getValue() : null;
                // A null LiveData or value unboxes to gravity 0.
                viewModelGravity0 = ViewDataBinding.safeUnbox(viewModelGravityGet);
            }
        }

        if ((dirtyFlags & 14L) != 0L) {
            this.mboundView1.setGravity(viewModelGravity0);
        }

        if ((dirtyFlags & 13L) != 0L) {
            ViewBindingAdapter.setBackground(this.mboundView2, viewModelShowFocusedLayerGetDrawable);
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((SEEditorHorizontalLineViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorHorizontalLineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 is in both masks, so both values are re-read from the new model and both
            // observers are moved to it.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.se_horizontal_line_image, 3);
    }
}
