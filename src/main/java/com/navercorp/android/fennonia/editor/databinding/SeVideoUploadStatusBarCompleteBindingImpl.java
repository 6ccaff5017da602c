/*
 * Concrete binding for the complete sub-layout: it maps the root, the button and the text view,
 * and wires the button's click to the view model's onCompleteButtonClicked. No observable fields
 * are tracked, so only a new view model or a full invalidation makes executeBindings refresh the
 * listener. One OnClickListenerImpl is created lazily and reused, with its target swapped on each
 * pass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

public class SeVideoUploadStatusBarCompleteBindingImpl extends SeVideoUploadStatusBarCompleteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only uploadCompleted is found by id, into slot 2. The button in slot 1 and the root in
        // slot 0 are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.uploadCompleted, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnCompleteButtonClickedAndroidViewViewOnClickListener;

    public SeVideoUploadStatusBarCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, button and text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeVideoUploadStatusBarCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 leaves nothing to register, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            );
        this.btnVideoUploadComplete.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-pass bit; together with 0x1 it makes up the 0x3 mask tested
                // in executeBindings.
                mDirtyFlags = 0x2L;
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
            // Bit 0x1 falls in mask 0x3, so the next pass rebuilds the click listener for the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnCompleteButtonClickedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a model present, the cached listener is created once and retargeted. With
                // no model the local stays null, so the button loses its listener.
                if (viewModel != null) {
                    // read (com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel) viewModel::onCompleteButtonClicked
                    viewModelOnCompleteButtonClickedAndroidViewViewOnClickListener = (((mViewModelOnCompleteButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnCompleteButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCompleteButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Guarded by the same mask as the computation, so the null default above is never
            // applied on a pass that did not compute the listener.
            this.btnVideoUploadComplete.setOnClickListener(viewModelOnCompleteButtonClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; it is replaced on each pass instead of
         * allocating a new listener.
         */
        private com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel value;
        public OnClickListenerImpl setValue(com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel value) {
            this.value = value;
            // Returning null for a null value makes the caller clear the button's listener instead
            // of installing one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the view model's handler.
            this.value.onCompleteButtonClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag mapping end*/
}
