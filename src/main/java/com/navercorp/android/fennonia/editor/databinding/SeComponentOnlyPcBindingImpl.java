/*
 * Binds an SEEditorUnknownViewModel to the se_component_only_pc views. On construction it maps
 * three views from the layout (the root ConstraintLayout, the unknownText view and a plain View),
 * clears their tags and requests a first bind. State lives in the bit mask mDirtyFlags, always
 * read and written while synchronized on this. setViewModel and LiveData change callbacks set
 * bits, and executeBindings takes the mask, clears it and redraws only what those bits cover. The
 * model's showFocusedLayer LiveData chooses the plain view's border drawable, and its unknown
 * placeholder text fills the text view.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentOnlyPcBindingImpl extends SeComponentOnlyPcBinding  {

    /**
     * Null here means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null means no views are looked up by id alone; every bound view is found through its binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The only view whose background is set; it shows either the selected-component border or a
     * transparent one.
     */
    @NonNull
    private final View mboundView2;

    public SeComponentOnlyPcBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 3 views by binding index: 0 is the root, 1 the text
        // view, 2 the border view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private SeComponentOnlyPcBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: index 0, the showFocusedLayer LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to locate each view, leaving the view's tag free.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.unknownText.setTag(null);
        // Stores this binding on the root view so that later lookups on that view find it.
        setRootTag(root);
        // Forces the first executeBindings to fill both the background and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x4 lies in both the 0x7 and 0x6 masks, so on its own it
                // redraws everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value before the constructor
            // runs invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is declared here; any other id returns false so the caller
        // knows it was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorUnknownViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorUnknownViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies in both 0x7 and 0x6, so a new model refreshes both the border and the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it now, so several setter calls can
        // collapse into one pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the showFocusedLayer LiveData; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Sets 0x1, which is inside 0x7 but not 0x6. So a showFocusedLayer change redraws only the
        // border and leaves the text alone. Other field ids return false and leave the mask
        // unchanged.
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
        // The mask is copied and zeroed under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorUnknownViewModel viewModel = mViewModel;
        java.lang.String viewModelUnknownComponentMessage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerMboundView2AndroidDrawableSeSelectedComponentBorderLineViewModelShowFocusedLayerMboundView2AndroidDrawableSeTransparentBorderLine = null;

        // 0x7 covers showFocusedLayer (0x1), viewModel (0x2) and a full invalidate (0x4).
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Re-registers local field 0 to the current LiveData, or to null when there is no
                // model, so a LiveData from a replaced model stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }


                // read safeUnbox(viewModel.showFocusedLayer.getValue())
                boolean viewModelShowFocusedLayerGetValueViewModelShowFocusedLayerGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
            // safeUnbox turns a null Boolean into false. With a null model or an unset LiveData
            // value, the value reads null, then false, bit 0x8 is set and the transparent border
            // is chosen.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelShowFocusedLayerGetValueViewModelShowFocusedLayerGetValueBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(viewModel.showFocusedLayer.getValue()) ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                viewModelShowFocusedLayerMboundView2AndroidDrawableSeSelectedComponentBorderLineViewModelShowFocusedLayerMboundView2AndroidDrawableSeTransparentBorderLine = ((viewModelShowFocusedLayerGetValueViewModelShowFocusedLayerGetValueBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_selected_component_border_line)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_transparent_border_line)));

                // read viewModel.unknownComponentMessage
                if((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    // Only read on a model change or a full invalidate. A showFocusedLayer-only
                    // pass has mask 0x1, so 0x1 & 0x6 is 0 and the text is not recomputed. The
                    // placeholder is resolved with the root view's context.
                    viewModelUnknownComponentMessage = viewModel.getUnknownPlaceholder(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Always set on any pass in 0x7, with a drawable loaded fresh through
            // AppCompatResources.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelShowFocusedLayerMboundView2AndroidDrawableSeSelectedComponentBorderLineViewModelShowFocusedLayerMboundView2AndroidDrawableSeTransparentBorderLine);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model the message stays null, so the text view is given null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unknownText, viewModelUnknownComponentMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): safeUnbox(viewModel.showFocusedLayer.getValue()) is false
        flag 4 (0x10L): safeUnbox(viewModel.showFocusedLayer.getValue()) is true
    flag mapping end*/
}
