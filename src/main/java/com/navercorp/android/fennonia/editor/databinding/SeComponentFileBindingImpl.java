/*
 * Binds an SEEditorFileViewModel to the file component layout. It shows the file name, makes an
 * inner ConstraintLayout visible or invisible according to the view model's checked observable,
 * and swaps a border drawable on an overlay view according to the showFocusedLayer LiveData.
 * Setting the view model, or a change in either observed value, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then clears the bits and updates only the views whose masks
 * match. The LiveData is watched through updateLiveDataRegistration and the ObservableField
 * through updateRegistration, under local field ids 0 and 1.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentFileBindingImpl extends SeComponentFileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views listed here are found by id and land at array indices 4 to 6; indices 0 to 3 hold
        // the tagged views that receive bound values.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.fileIcon, 4);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.status, 5);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.placeholder_container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;

    public SeComponentFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array: four tagged views plus the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeComponentFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observed fields are showFocusedLayer at local id 0 and the checked observable at
        // id 1, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.navercorp.fennonia.core.view.SETextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches every mask used in executeBindings (0xf, 0xd, 0xc and 0xe), so
                // all views are refreshed; assigning it also replaces the all-ones starting value.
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
            // Bit 0x4 is in masks 0xd, 0xc and 0xe, so a new view model re-reads the file name and
            // re-registers both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the registrations made in executeBindings; any other id is reported as
        // unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Observed LiveData reports its changes with BR._all, which sets bit 0x1; returning true
        // reports that the binding is dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsUploadValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        // Only a whole-field change marks 0x2; other field ids are ignored.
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
        // The flags are copied and cleared under the lock, so changes that arrive mid-pass are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFileName = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValueViewMboundView3AndroidDrawableSeSelectedComponentBorderLineViewMboundView3AndroidDrawableSeTransparentBorderLine = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsUploadValidGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploadValid = null;
        int viewModelIsUploadValidViewVISIBLEViewINVISIBLE = 0;

        // Example: a LiveData change sets only 0x1, which matches 0xd and redraws the border,
        // while 0xc and 0xe miss, so the name and the visibility are left alone.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Moves the LiveData observer to the current object, or drops it when that is
                // null; LiveData delivers values only while the binding has a lifecycle owner.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);

                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }

                // safeUnbox turns a null value into false, so a missing view model, LiveData or
                // value picks the transparent border.
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // focused components get the selection border, others a transparent one
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValueViewMboundView3AndroidDrawableSeSelectedComponentBorderLineViewMboundView3AndroidDrawableSeTransparentBorderLine = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_selected_component_border_line)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_transparent_border_line)));
            }
            // The file name is not observed, so it is re-read only when the view model is set or
            // on a full rebind.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.fileName
                    viewModelFileName = viewModel.getFileName();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isUploadValid
                    viewModelIsUploadValid = viewModel.getCheckedObservable();
                }
                // This is the ObservableField that onChangeViewModelIsUploadValid listens to under
                // local id 1; a null field drops the observer.
                updateRegistration(1, viewModelIsUploadValid);

                if (viewModelIsUploadValid != null) {
                    // read viewModel.isUploadValid.get()
                    viewModelIsUploadValidGetValue = viewModelIsUploadValid.get();
                }

                // As above, a null value unboxes to false, which gives INVISIBLE.
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet = ViewDataBinding.safeUnbox(viewModelIsUploadValidGetValue);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // INVISIBLE keeps the view's space in the layout, so hiding it does not shift its
                // neighbours.
                viewModelIsUploadValidViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Guarded by the same 0xe mask that computed the value, so the default 0 (VISIBLE) is
        // never applied from a skipped branch.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setVisibility(viewModelIsUploadValidViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelFileName);
        }
        // Uses the same 0xd mask that built the drawable, so the null starting value is never set
        // as the background.
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValueViewMboundView3AndroidDrawableSeSelectedComponentBorderLineViewMboundView3AndroidDrawableSeTransparentBorderLine);
        }
    }
    // dirty flag bits: 0x1 viewModel.showFocusedLayer, 0x2 viewModel.isUploadValid, 0x4 viewModel, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
