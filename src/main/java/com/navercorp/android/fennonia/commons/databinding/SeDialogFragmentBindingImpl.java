/*
 * Keeps the dialog frame's two buttons enabled or disabled according to its SEDialogViewModel.
 * Each change sets a bit: setViewModel sets one, and each button's ObservableBoolean notification
 * sets another. executeBindings then takes the bits, reads only the observables whose mask
 * matched, and calls setEnabled on the affected button. Masks 0xd and 0xe split the work, so a
 * change to one button's observable leaves the other button untouched.
 */
package com.navercorp.android.fennonia.commons.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.BR;
import com.navercorp.android.fennonia.commons.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeDialogFragmentBindingImpl extends SeDialogFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // content (slot 3) and divider (slot 4) are found by view id. The root (slot 0),
        // negativeBtn (slot 1) and positiveBtn (slot 2) are found through their tags.
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    // state field containing the dirty flags
    private long mDirtyFlags = -1L;

    public SeDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots, indexes 0 to 4, which the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: negativeBtnEnabled is local field 0 and
        // positiveBtnEnabled is local field 1.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // init
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags used to find these views during mapping.
        this.negativeBtn.setTag(null);
        this.positiveBtn.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets both buttons' enabled state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces all bits with 0x8, which falls inside both masks 0xd and 0xe, so
                // both buttons refresh.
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
        // Any variable id other than viewModel is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.commons.dialog.SEDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.commons.dialog.SEDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of both masks 0xd and 0xe, so a new model refreshes both buttons.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local fields 0 and 1 exist. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNegativeBtnEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPositiveBtnEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNegativeBtnEnabled(androidx.databinding.ObservableBoolean ViewModelNegativeBtnEnabled, int fieldId) {
        // Only a BR._all notification counts. It sets bit 0x1, which the negative-button mask
        // covers.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositiveBtnEnabled(androidx.databinding.ObservableBoolean ViewModelPositiveBtnEnabled, int fieldId) {
        // Sets bit 0x2, which only the positive-button mask 0xe covers.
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
            // Copying and clearing under the lock means a change that arrives mid-pass sets new
            // bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNegativeBtnEnabled = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPositiveBtnEnabled = false;
        androidx.databinding.ObservableBoolean viewModelNegativeBtnEnabled = null;
        com.navercorp.android.fennonia.commons.dialog.SEDialogViewModel viewModel = mViewModel;
        boolean viewModelPositiveBtnEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelPositiveBtnEnabled = null;
        boolean viewModelNegativeBtnEnabledGet = false;

        // Mask 0xf lets this block run when any of the four bits is set.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1 | 0x4 | 0x8: the negative observable, the model, or invalidate-all.
            // Example: if only positiveBtnEnabled changes, the bits are 0x2 and 0x2 & 0xd = 0, so
            // this branch is skipped and its listener registration is not touched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.negativeBtnEnabled
                        viewModelNegativeBtnEnabled = viewModel.isNegativeBtnEnabled();
                    }
                    // Moves the local field 0 listener to the current observable. This drops it
                    // from any observable of an earlier model.
                    updateRegistration(0, viewModelNegativeBtnEnabled);


                    if (viewModelNegativeBtnEnabled != null) {
                        // read viewModel.negativeBtnEnabled.get()
                        viewModelNegativeBtnEnabledGet = viewModelNegativeBtnEnabled.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.negativeBtnEnabled.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNegativeBtnEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNegativeBtnEnabledGet);
            }
            // 0xe = 0x2 | 0x4 | 0x8: the positive observable, the model, or invalidate-all.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.positiveBtnEnabled
                        viewModelPositiveBtnEnabled = viewModel.isPositiveBtnEnabled();
                    }
                    // Moves the local field 1 listener to the current positive observable.
                    updateRegistration(1, viewModelPositiveBtnEnabled);


                    if (viewModelPositiveBtnEnabled != null) {
                        // read viewModel.positiveBtnEnabled.get()
                        viewModelPositiveBtnEnabledGet = viewModelPositiveBtnEnabled.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.positiveBtnEnabled.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPositiveBtnEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPositiveBtnEnabledGet);
            }
        }
        // The same masks gate the setters, so a button whose inputs did not change keeps its
        // current state. With a null model, both values stay false and both buttons are disabled.
        if ((dirtyFlags & 0xdL) != 0) {

            this.negativeBtn.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelNegativeBtnEnabled);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.positiveBtn.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelPositiveBtnEnabled);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.negativeBtnEnabled
        flag 1 (0x2L): viewModel.positiveBtnEnabled
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
