/*
 * Binds an oEmbed component layout to an SEEditorOEmbedViewModel, keeping the layer toolbar's
 * visibility and the root RelativeLayout's gravity in step with two LiveData values of the view
 * model. The constructor maps the inflated views into a six-slot array and marks everything dirty.
 * setViewModel, the LiveData change callbacks and invalidateAll each set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock,
 * re-reads only the values whose bits are set, re-registers the LiveData observers and pushes the
 * results into the views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentOembedBindingImpl extends SeCtComponentOembedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        // Views that have ids but no binding expression get fixed slots 2 to 5 in the bindings
        // array. Slot 0 is the root and slot 1 is the layer toolbar, which mapBindings locates by
        // its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.container, 2);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.oembed_content, 3);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.loading, 4);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.error_text, 5);
    }

    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SeCtComponentOembedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the toolbar and the four id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeCtComponentOembedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields. Slot 0 observes showFocusedLayer and slot 1 observes the gravity
        // LiveData, matching the ids used by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
                , (android.widget.FrameLayout) bindings[1]
                , (com.navercorp.android.fennonia.commons.view.SELoadingContainerView) bindings[4]
                , (com.navercorp.android.fennonia.editor.view.SEClickDisableWebView) bindings[3]
        );
        // The tags used to find bound views are cleared once the views have been captured.
        this.flLayerToolbar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so that the first executeBindings pass reads and applies
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x8 lies inside both the 0xd and 0xe
                // masks, so every value gets rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means some value has changed since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable is known here; any other id returns false and leaves the
        // binding unchanged.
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
            // Bit 0x4 lies inside both masks, so a new view model re-reads both LiveData values
            // and re-registers their observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration. Returning true
        // tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGravity((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-value change (BR._all) marks this field dirty; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGravity(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelGravity, int fieldId) {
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
            // Snapshot and clear under the lock, so changes that arrive while the views are being
            // updated set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGravity = null;
        int viewModelGravityGetValue = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd means showFocusedLayer, viewModel or invalidate-all. Example: if only the
            // gravity LiveData fires, the flags are 0x2. Since 0x2 & 0xd is 0, the toolbar is left
            // alone, while 0x2 & 0xe lets the gravity through.
            if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.showFocusedLayer
                            viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                        }
                        // Registering the current LiveData moves the observer onto a replacement
                        // instance. With a null view model, the value stays false.
                        updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                        // safeUnbox maps a null Boolean to false, so a missing value binds as
                        // false.
                        if (viewModelShowFocusedLayer != null) {
                            // read viewModel.showFocusedLayer.getValue()
                            viewModelShowFocusedLayerGetValue = safeUnbox(viewModelShowFocusedLayer.getValue());
                        }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.gravity
                            viewModelGravity = viewModel.getAlignment();
                        }
                        // Observer slot 1 tracks this LiveData. The value comes from
                        // getAlignment(), and a null view model or null value yields 0.
                        updateLiveDataRegistration(1, viewModelGravity);


                        if (viewModelGravity != null) {
                            // read viewModel.gravity.get()
                            viewModelGravityGetValue = safeUnbox(viewModelGravity.getValue());
                        }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Gravity is set on the root RelativeLayout, so it positions that layout's children.
            this.mboundView0.setGravity(viewModelGravityGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.gravity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
