/*
 * Binds the oblique file component layout to a file view model. The file name goes into a text
 * view, the focus state picks boundView1's background and the toolbar's visibility, and the upload
 * flag picks boundView1's visibility. Changes arrive through invalidateAll (0x8), setViewModel
 * (0x4) and the two observer slots registered in executeBindings (0x1 for showFocusedLayer, 0x2
 * for the upload flag). Each one sets its bit in mDirtyFlags under a lock and requests a rebind,
 * and executeBindings then takes and clears the bits and recomputes only the expressions whose
 * masks they hit.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentFileObliqueBindingImpl extends SeCtComponentFileObliqueBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are found by id; slots 0 to 3 hold the views whose binding tags the
        // constructor clears.
        sViewsWithIds.put(R.id.fileIcon, 4);
        sViewsWithIds.put(R.id.ae_download_layout, 5);
        sViewsWithIds.put(R.id.placeholder_container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView1;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView boundView2;

    public SeCtComponentFileObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeCtComponentFileObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observable slots: 0 for the showFocusedLayer LiveData and 1 for the upload
        // ObservableField, the same ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.flLayerToolbar.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.boundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with 0x8 so the first pass computes every
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in all three masks 0xd, 0xc and 0xe.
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
        // Any id other than viewModel returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in every mask, so a new view model redoes the text, the background and both
            // visibilities, and re-registers both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids are the observer slots registered in executeBindings; an unknown id marks
        // nothing and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a BR._all notification marks 0x1; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUploadValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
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
            // Taking and zeroing the flags under the lock means a change during the pass sets a
            // new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerDrawable = null;
        boolean viewModelShowFocused = false;
        java.lang.String viewModelFileName = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploadValid = null;
        java.lang.Boolean viewModelIsUploadValidGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet39 = false;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        int viewModelIsUploadValidViewVISIBLEViewINVISIBLE = 0;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Runs for 0x8, 0x4 or 0x1, but not for an upload-only change (0x2).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Points observer slot 0 at the current LiveData; with null, the slot is left
                    // unobserved.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                    // A null view model, LiveData or value reaches safeUnbox as null and gives
                    // false, which hides nothing by itself but selects the unfocused oblique
                    // drawable below.
                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                    viewModelShowFocused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
                // Records the chosen branch in the local copy, 0x80 for the focused drawable and
                // 0x40 for the unfocused one; the drawable is then loaded with boundView1's
                // context through AppCompatResources.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelShowFocused) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue()) ? R.drawable.ae_shape_rect_bg_focused_a30 : R.drawable.ae_shape_bg_unfocused_oblique
                    viewModelShowFocusedLayerDrawable = viewModelShowFocused ? androidx.appcompat.content.res.AppCompatResources.getDrawable(boundView1.getContext(), R.drawable.ae_shape_rect_bg_focused_a30) : androidx.appcompat.content.res.AppCompatResources.getDrawable(boundView1.getContext(), R.drawable.ae_shape_bg_unfocused_oblique);
            }
            // The file name is read only on invalidation or when a new view model arrives, since
            // no observer covers it.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fileName
                        viewModelFileName = viewModel.getFileName();
                    }
            }
            // Example: an upload change alone sets 0x2. Since 0x2 & 0xd and 0x2 & 0xc are both 0
            // and 0x2 & 0xe is 2, only boundView1's visibility is reapplied.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isUploadValid
                        viewModelIsUploadValid = viewModel.getCheckedObservable();
                    }
                    // Points observer slot 1 at the field from getCheckedObservable; with null,
                    // the slot is left unobserved.
                    updateRegistration(1, viewModelIsUploadValid);


                    if (viewModelIsUploadValid != null) {
                        // read viewModel.isUploadValid.get()
                        viewModelIsUploadValidGet = viewModelIsUploadValid.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUploadValid.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet39 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUploadValidGet);
                // Records the ternary's branch in the local copy, 0x20 for true and 0x10 for
                // false.
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet39) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUploadValid.get()) ? View.VISIBLE : View.INVISIBLE
                    viewModelIsUploadValidViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet39) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // boundView1 gets a focus-driven background here and an upload-driven visibility
            // below; because they sit under different masks, either one can be refreshed without
            // the other.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocused);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.boundView1, viewModelShowFocusedLayerDrawable);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // False or a null field gives INVISIBLE, so boundView1 keeps its space in the layout.
            this.boundView1.setVisibility(viewModelIsUploadValidViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The text is set on boundView2 only when 0xc bits were taken.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView2, viewModelFileName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.isUploadValid
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUploadValid.get()) ? android.view.View.VISIBLE : android.view.View.INVISIBLE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUploadValid.get()) ? android.view.View.VISIBLE : android.view.View.INVISIBLE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue()) ? R.drawable.ae_shape_rect_bg_focused_a30 : R.drawable.ae_shape_bg_unfocused_oblique
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue()) ? R.drawable.ae_shape_rect_bg_focused_a30 : R.drawable.ae_shape_bg_unfocused_oblique
    flag mapping end*/
}
