/*
 * Drives the retry status bar from a VideoUploaderStatusViewModel: one text with a formatted
 * failure count, and two image buttons whose clicks call the model's remove and retry handlers.
 * Setting the model, or a change in its failCount observable, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears the bits under the lock, rebuilds the text
 * from a string resource with the count, and reattaches click listeners only when the model bit or
 * the invalidate bit is set. The two listener objects are created once and pointed at each new
 * model through setValue.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.smarteditor.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeVideoUploadStatusBarRetryBindingImpl extends SeVideoUploadStatusBarRetryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id alone, so mapBindings fills only the four tagged slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView1;
    // listeners
    private OnClickListenerImpl1 mViewModelOnRemoveButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelOnRetryButtonClickedAndroidViewViewOnClickListener;

    public SeVideoUploadStatusBarRetryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root, 1 failure text, 2 retry button, 3 remove button, as the constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeVideoUploadStatusBarRetryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for failCount; bindings[3] is passed as the remove button and
        // bindings[2] as the retry button, following the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.btnVideoUploadRemove.setTag(null);
        this.btnVideoUploadRetry.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.navercorp.fennonia.core.view.SETextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, which lies in both masks 0x7 and 0x6, so
        // the first pass sets the text and both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // 0x2 is in both masks, so a new model re-reads failCount and rebinds both click
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the failCount registration made in executeBindings; any other id is not
        // watched and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFailCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFailCount(androidx.databinding.ObservableInt ViewModelFailCount, int fieldId) {
        // Only whole-value changes reported as BR._all mark the text; bit 0x1 is outside mask 0x6,
        // so a count change never touches the listeners.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing together under the lock lets changes made during the pass set
            // new bits for a later pass.
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelFailCountGetMboundView1AndroidStringGpPopupMessageMediametaUploadStatusSubjectFailAndroid = null;
        com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelFailCount = null;
        android.view.View.OnClickListener viewModelOnRemoveButtonClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnRetryButtonClickedAndroidViewViewOnClickListener = null;
        int ViewModelFailCountGet = 0;

        // Example: failCount goes from 2 to 5, so flags are 0x1; 0x1 & 0x7 is nonzero and the text
        // is rebuilt with 5, while 0x1 & 0x6 is zero and the listeners are left alone.
        if ((dirtyFlags & 0x7L) != 0) {



                    // With no model both listener locals stay null and failCount stays null, so
                    // the count defaults to 0.
                    if (viewModel != null) {
                        // Listeners are reworked only when the model bit or the invalidate bit is
                        // set.
                        if ((dirtyFlags & 0x6L) != 0) {
                            // read viewModel.onRemoveButtonClicked(android.view.View)
                            viewModelOnRemoveButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnRemoveButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnRemoveButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnRemoveButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                            // read viewModel.onRetryButtonClicked(android.view.View)
                            viewModelOnRetryButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnRetryButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnRetryButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnRetryButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        }
                        // read viewModel.failCount
                        viewModelFailCount = viewModel.getFailCount();
                    }
                    // Passing null drops the listener on the failCount observable registered
                    // before.
                    updateRegistration(0, viewModelFailCount);


                    if (viewModelFailCount != null) {
                        // read viewModel.failCount.get()
                        ViewModelFailCountGet = viewModelFailCount.get();
                    }
                // read @string/gp_popup_message_mediameta_upload_status_subject_fail_android
                androidxDatabindingViewDataBindingSafeUnboxViewModelFailCountGetMboundView1AndroidStringGpPopupMessageMediametaUploadStatusSubjectFailAndroid = mboundView1.getResources().getString(R.string.gp_popup_message_mediameta_upload_status_subject_fail_android, ViewModelFailCountGet);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The text is set whenever any bit is set, even with no model, in which case the
            // resource is formatted with a count of 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelFailCountGetMboundView1AndroidStringGpPopupMessageMediametaUploadStatusSubjectFailAndroid);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null listener, as when the model is null, removes the click handler from the
            // button.
            this.btnVideoUploadRemove.setOnClickListener(viewModelOnRemoveButtonClickedAndroidViewViewOnClickListener);
            this.btnVideoUploadRetry.setOnClickListener(viewModelOnRetryButtonClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Model the retry button forwards to, replaced on each pass by setValue.
         */
        private com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel value;
        public OnClickListenerImpl setValue(com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel value) {
            this.value = value;
            // Returning null for a null model makes the caller install no listener rather than one
            // with no model to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the current model's retry handler.
            this.value.onRetryButtonClicked(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but its clicks go to onRemoveButtonClicked, and it is
     * the listener attached to the remove button.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel value;
        public OnClickListenerImpl1 setValue(com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRemoveButtonClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.failCount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
