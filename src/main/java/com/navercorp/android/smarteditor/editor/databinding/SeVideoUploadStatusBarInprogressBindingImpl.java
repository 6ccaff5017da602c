/*
 * Keeps the text of an upload progress bar in step with four observable values of a
 * VideoUploaderStatusViewModel: uploaded count, total count, uploaded size and total size. Setting
 * a model, or a change in one of those observables, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears the bits under the object lock and rewrites only
 * the TextViews whose masks overlap them. Each pass re-registers the observables it reads, so
 * replacing the model or one of its observable objects moves the subscription to the new instance.
 * Counts are shown as plain decimal numbers, sizes as returned by the model's
 * convertToFileSizeFormat.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarInprogressBinding;
import com.navercorp.android.smarteditor.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The only mutable state of its own is mDirtyFlags, guarded by synchronizing on this; the model
 * lives in the inherited mViewModel.
 */
public class SeVideoUploadStatusBarInprogressBindingImpl extends SeVideoUploadStatusBarInprogressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get fixed slots 5 to 7 in the bindings
        // array, after the root in slot 0 and the four bound text views in slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.uploadingText, 5);
        sViewsWithIds.put(R.id.uploadCountDivider, 6);
        sViewsWithIds.put(R.id.uploadPercentageDivider, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeVideoUploadStatusBarInprogressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are mapped because the highest slot used is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeVideoUploadStatusBarInprogressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching localFieldId 0 to 3 in onFieldChange and
        // the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 4
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[6]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Resets the tags the layout placed on bound views for mapping; setRootTag then stores
        // this binding on the root view.
        this.mboundView0.setTag(null);
        this.seTvVideoUploadTotalCount.setTag(null);
        this.seTvVideoUploadUploadedCount.setTag(null);
        this.seVideoUploadTotalFileSize.setTag(null);
        this.seVideoUploadUploadedFileSize.setTag(null);
        setRootTag(root);
        // Starts with every text pending, because invalidateAll replaces the all-ones initial
        // flags with 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 alone is in all four masks used by executeBindings
                // (0x31, 0x32, 0x34, 0x38), so earlier bits add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bits from observable changes not yet executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id changes nothing and returns false,
        // and an object of the wrong class throws ClassCastException on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in every mask, so a new model, or null, refreshes all four texts and
            // re-registers every observable on the next pass.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners on this binding that the bindable viewModel changed; requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 uploadCount, 1 totalFileSize, 2
        // uploadFileSize, 3 totalCount; returning true makes the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUploadCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelTotalFileSize((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeViewModelUploadFileSize((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeViewModelTotalCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUploadCount(androidx.databinding.ObservableInt ViewModelUploadCount, int fieldId) {
        // ObservableInt and ObservableField report set() with BR._all, so only whole-value changes
        // mark the slot; any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalFileSize(androidx.databinding.ObservableField<java.lang.Long> ViewModelTotalFileSize, int fieldId) {
        // Bit 0x2 is later matched by mask 0x32, the total size text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploadFileSize(androidx.databinding.ObservableField<java.lang.Long> ViewModelUploadFileSize, int fieldId) {
        // Bit 0x4 is later matched by mask 0x34, the uploaded size text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalCount(androidx.databinding.ObservableInt ViewModelTotalCount, int fieldId) {
        // Bit 0x8 is later matched by mask 0x38, the total count text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change that arrives while views are
            // being written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUploadCountGet = null;
        java.lang.Long viewModelUploadFileSizeGetValue = null;
        java.lang.String viewModelConvertToFileSizeViewModelUploadFileSizeGet = null;
        java.lang.String viewModelTotalCountGetJavaLangString = null;
        com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel viewModel = mViewModel;
        java.lang.Long viewModelTotalFileSizeGetValue = null;
        int viewModelTotalCountGet = 0;
        androidx.databinding.ObservableInt viewModelUploadCount = null;
        java.lang.String viewModelConvertToFileSizeViewModelTotalFileSizeGet = null;
        int ViewModelUploadCountGet = 0;
        androidx.databinding.ObservableField<java.lang.Long> viewModelTotalFileSize = null;
        androidx.databinding.ObservableInt viewModelTotalCount = null;
        androidx.databinding.ObservableField<java.lang.Long> viewModelUploadFileSize = null;

        // 0x3f covers all six bits; each inner block then checks only its own mask.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 is the uploadCount, model and invalidate bits. Example: uploadCount set to
            // 3 gives flags 0x1; 0x1 & 0x31 is nonzero while 0x1 & 0x32, 0x34 and 0x38 are zero,
            // so only the uploaded count text becomes "3".
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uploadCount
                        viewModelUploadCount = viewModel.getUploadCount();
                    }
                    // Called even with a null observable, which drops the listener on whatever
                    // slot 0 watched before.
                    updateRegistration(0, viewModelUploadCount);


                    if (viewModelUploadCount != null) {
                        // read viewModel.uploadCount.get()
                        ViewModelUploadCountGet = viewModelUploadCount.get();
                    }
                // With no model or no observable the count stays 0 and the text shows "0".
                viewModelUploadCountGet = java.lang.String.valueOf(ViewModelUploadCountGet);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalFileSize
                        viewModelTotalFileSize = viewModel.getTotalFileSize();
                    }
                    updateRegistration(1, viewModelTotalFileSize);


                    if (viewModelTotalFileSize != null) {
                        // read viewModel.totalFileSize.get()
                        viewModelTotalFileSizeGetValue = viewModelTotalFileSize.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.totalFileSize.get())
                    viewModelTotalFileSizeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTotalFileSizeGetValue);


                // safeUnbox has already turned a null Long into 0, but formatting still needs a
                // model, so without one the total size text is set to null.
                if ((dirtyFlags & 0x32L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.convertToFileSizeFormat(viewModelTotalFileSizeGetValue)
                        viewModelConvertToFileSizeViewModelTotalFileSizeGet = viewModel.convertToFileSizeFormat(viewModelTotalFileSizeGetValue);
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uploadFileSize
                        viewModelUploadFileSize = viewModel.getUploadFileSize();
                    }
                    updateRegistration(2, viewModelUploadFileSize);


                    if (viewModelUploadFileSize != null) {
                        // read viewModel.uploadFileSize.get()
                        viewModelUploadFileSizeGetValue = viewModelUploadFileSize.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.uploadFileSize.get())
                    viewModelUploadFileSizeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploadFileSizeGetValue);


                // As with the total size, a missing model leaves the uploaded size text null.
                if ((dirtyFlags & 0x34L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.convertToFileSizeFormat(viewModelUploadFileSizeGetValue)
                        viewModelConvertToFileSizeViewModelUploadFileSizeGet = viewModel.convertToFileSizeFormat(viewModelUploadFileSizeGetValue);
                    }
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalCount
                        viewModelTotalCount = viewModel.getTotalCount();
                    }
                    // Slot 3 follows the same registration rule as slot 0.
                    updateRegistration(3, viewModelTotalCount);


                    if (viewModelTotalCount != null) {
                        // read viewModel.totalCount.get()
                        viewModelTotalCountGet = viewModelTotalCount.get();
                    }
                // A missing model or observable yields "0", as for the uploaded count.
                viewModelTotalCountGetJavaLangString = java.lang.String.valueOf(viewModelTotalCountGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {

            // Views are written only after every value is computed; each setText uses the same
            // mask that produced its value, so a text whose bits are clear keeps its content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seTvVideoUploadTotalCount, viewModelTotalCountGetJavaLangString);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seTvVideoUploadUploadedCount, viewModelUploadCountGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null string here empties the size text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seVideoUploadTotalFileSize, viewModelConvertToFileSizeViewModelTotalFileSizeGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seVideoUploadUploadedFileSize, viewModelConvertToFileSizeViewModelUploadFileSizeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.uploadCount
        flag 1 (0x2L): viewModel.totalFileSize
        flag 2 (0x4L): viewModel.uploadFileSize
        flag 3 (0x8L): viewModel.totalCount
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
