/*
 * Binds a sticker view model to a ConstraintLayout that holds a RelativeLayout, an overlay View
 * and the sticker ImageView. The RelativeLayout's gravity follows the alignment LiveData, and the
 * overlay's background switches between a selected border and a transparent border based on
 * showFocusedLayer. Both LiveData objects are registered in slots that onFieldChange maps to dirty
 * bits, and executeBindings reapplies only the affected property. The ImageView is handed to the
 * base class but no property is bound to it here.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class SeComponentStickerBindingImpl extends SeComponentStickerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the image has an id, so mapBindings puts it at index 3, after the three tagged
        // views at indexes 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.se_sticker_image, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public SeComponentStickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots hold the root, the RelativeLayout, the overlay View and the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeComponentStickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observed slots are showFocusedLayer (0) and alignment (1), matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            ,(android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks 0xd and 0xe, so a full invalidation rebinds the
                // background and the gravity.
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
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also part of 0xd and 0xe, so a new view model re-reads and re-registers both
            // LiveData objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a BR._all notification sets a bit (0x1 or 0x2) and returns true; any other
                // fieldId or slot returns false.
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelGravity((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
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
            // The bits are copied and cleared under the lock, so changes made during this pass
            // schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;
        int viewModelGravityInt0 = 0;
        android.graphics.drawable.Drawable mboundView2AndroidViewViewGetBackgroundJavaLangObjectNullMboundView2AndroidViewViewGetBackgroundInt0 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGravityAndroidXDatabindingObservableFieldOfJavaLangInteger = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayerAndroidXLifecycleLiveDataOfJavaLangBoolean = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd means showFocusedLayer (0x1), a new view model (0x4) or a full invalidation
            // (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayerAndroidXLifecycleLiveDataOfJavaLangBoolean = viewModel.getShowFocusedLayer();
                    }
                // LiveData changes reach onFieldChange only when the binding has a lifecycle
                // owner. Without one, the value is picked up only when something else triggers a
                // rebind.
                updateLiveDataRegistration(0, viewModelShowFocusedLayerAndroidXLifecycleLiveDataOfJavaLangBoolean);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerAndroidXLifecycleLiveDataOfJavaLangBoolean != null ? viewModelShowFocusedLayerAndroidXLifecycleLiveDataOfJavaLangBoolean.getValue() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // safeUnbox turns a missing view model, LiveData or value into false. For example,
                // a null value shows se_transparent_border_line, while true shows
                // se_selected_component_border_line.
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue) {
                        mboundView2AndroidViewViewGetBackgroundJavaLangObjectNullMboundView2AndroidViewViewGetBackgroundInt0 = ContextCompat.getDrawable(mboundView2.getContext(), R.drawable.se_selected_component_border_line);
                } else {
                        mboundView2AndroidViewViewGetBackgroundJavaLangObjectNullMboundView2AndroidViewViewGetBackgroundInt0 = ContextCompat.getDrawable(mboundView2.getContext(), R.drawable.se_transparent_border_line);
                }
            }

            // 0xe means alignment (0x2), a new view model (0x4) or a full invalidation (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.gravity
                            viewModelGravityAndroidXDatabindingObservableFieldOfJavaLangInteger = viewModel.getAlignment();
                        }
                updateLiveDataRegistration(1, viewModelGravityAndroidXDatabindingObservableFieldOfJavaLangInteger);

                                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.gravity.get())
                                viewModelGravityInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGravityAndroidXDatabindingObservableFieldOfJavaLangInteger != null ? viewModelGravityAndroidXDatabindingObservableFieldOfJavaLangInteger.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // RelativeLayout.setGravity with 0 falls back to start and top alignment.
            this.mboundView1.setGravity(viewModelGravityInt0);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The drawable is freshly loaded through ContextCompat on each rebind that matches
            // 0xd.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, mboundView2AndroidViewViewGetBackgroundJavaLangObjectNullMboundView2AndroidViewViewGetBackgroundInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.gravity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue()) ? null : false
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue()) ? true : null
    flag mapping end*/
}
