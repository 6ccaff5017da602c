/*
 * Binds the video upload status bar, which is a root ConstraintLayout holding a ProgressBar and
 * three included sub-layouts for the in-progress, retry and complete states. A
 * VideoUploaderStatusViewModel set through setViewModel or setVariable is passed to all three
 * included bindings. Its uploadProgressPercent drives the bar's progress, and its state shows the
 * matching sub-layout and hides the others. Changes are recorded as bits in mDirtyFlags under the
 * object's lock. executeBindings reads and clears those bits, recomputes only what they touch, and
 * then runs the included bindings' own pending work.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;

public class SeVideoUploadStatusBarBindingImpl extends SeVideoUploadStatusBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots in all: slot 0 is the root, slot 1 the progress bar, and slots 2 to 4
        // the included layouts.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The included layouts hang under the view at index 0. The names, slot indices and layout
        // ids line up by position, so inprogress lands in slot 2, retry in 3 and complete in 4.
        sIncludes.setIncludes(0, 
            new String[] {"se_video_upload_status_bar_inprogress", "se_video_upload_status_bar_retry", "se_video_upload_status_bar_complete"},
            new int[] {2, 3, 4},
            new int[] {com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar_inprogress, com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar_retry,
                com.navercorp.android.fennonia.editor.R.layout.se_video_upload_status_bar_complete});
        // No extra views are mapped by id, so mapBindings fills the five slots from the layout
        // tags and the includes alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeVideoUploadStatusBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the five-slot array that the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeVideoUploadStatusBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed here is the local field count, matching the ids 0 to 4 that onFieldChange
        // dispatches on. Each cast must match the slot order set up in sIncludes.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarCompleteBinding) bindings[4]
            , (com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarInprogressBinding) bindings[2]
            , (com.navercorp.android.smarteditor.editor.databinding.SeVideoUploadStatusBarRetryBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            );
        // Ties each included binding to this one, so its rebind requests go through this binding
        // instead of scheduling their own.
        setContainedBinding(this.complete);
        setContainedBinding(this.inprogress);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag now that the view has been mapped into its slot.
        this.mboundView0.setTag(null);
        setContainedBinding(this.retry);
        this.uploadProgressBar.setTag(null);
        // Marks root as belonging to this binding, so DataBindingUtil.getBinding(root) can find
        // it.
        setRootTag(root);
        // A full invalidation at the end of construction makes the first executeBindings push
        // every value, even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-pass bit, and every mask tested in executeBindings (0x65, 0x61,
                // 0x64, 0x60) includes it, so each branch runs. Assigning instead of OR-ing drops
                // older bits, which the full pass covers anyway.
                mDirtyFlags = 0x40L;
        }
        // Included bindings keep their own dirty flags, so they are invalidated too. requestRebind
        // then schedules one pass that reaches them through executeBindingsOn.
        inprogress.invalidateAll();
        retry.invalidateAll();
        complete.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work counts whether it sits here or in any of the three included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inprogress.hasPendingBindings()) {
            return true;
        }
        if (retry.hasPendingBindings()) {
            return true;
        }
        if (complete.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false without touching
        // state.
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
            // Bit 0x20 falls in every executeBindings mask, so a new view model refreshes the
            // progress, the visibility and the included bindings' models.
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding's viewModel property are told before the rebind is queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included bindings observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        inprogress.setLifecycleOwner(lifecycleOwner);
        retry.setLifecycleOwner(lifecycleOwner);
        complete.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used with updateRegistration: 0 is the progress ObservableInt
        // and 2 the state field in executeBindings, while 1, 3 and 4 belong to the included
        // bindings. An unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUploadProgressPercent((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeRetry((com.navercorp.android.smarteditor.editor.databinding.SeVideoUploadStatusBarRetryBinding) object, fieldId);
            case 2 :
                return onChangeViewModelState((androidx.databinding.ObservableField<com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE>) object, fieldId);
            case 3 :
                return onChangeComplete((com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarCompleteBinding) object, fieldId);
            case 4 :
                return onChangeInprogress((com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarInprogressBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUploadProgressPercent(androidx.databinding.ObservableInt ViewModelUploadProgressPercent, int fieldId) {
        // Only a BR._all notification marks the progress bit. Returning true tells the caller a
        // rebind is needed, and false that the change is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRetry(com.navercorp.android.smarteditor.editor.databinding.SeVideoUploadStatusBarRetryBinding Retry, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE> ViewModelState, int fieldId) {
        // Same rule with bit 0x4, which reaches the visibility branch through mask 0x64.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeComplete(com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarCompleteBinding Complete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInprogress(com.navercorp.android.fennonia.editor.databinding.SeVideoUploadStatusBarInprogressBinding Inprogress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change arriving during binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so the whole pass works on one instance even if setViewModel
        // runs meanwhile.
        com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel viewModel = mViewModel;
        int recyclerviewVideoUploadInprogress = 0;
        int recyclerviewVideoUploadRetry = 0;
        int recyclerviewVideoUploadComplete = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelUploadProgressPercent = 0;
        androidx.databinding.ObservableField<com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE> viewModelState = null;
        androidx.databinding.ObservableInt viewModelUploadProgressPercent = null;
        com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueCOMPLETE = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueIN_PROGRESS = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueRETRY = false;

        // 0x65 joins the progress bit 0x1, the state bit 0x4, the view-model bit 0x20 and the full
        // bit 0x40. For example, with only the retry bit 0x2 set, 0x2 & 0x65 = 0, so all of this
        // is skipped.
        if ((dirtyFlags & 0x65L) != 0) {

            // 0x61 covers a progress change, a new view model or a full pass. A lone state change
            // gives 0x4 & 0x61 = 0 and leaves the bar untouched.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.uploadProgressPercent
                    viewModelUploadProgressPercent = viewModel.getUploadProgressPercent();
                }
                // Points the field-0 listener at the current ObservableInt, so a later change on
                // it calls onFieldChange with id 0. With a null model there is no observable to
                // register.
                updateRegistration(0, viewModelUploadProgressPercent);


                // With no model or no ObservableInt the percent stays 0, so the bar is set back to
                // empty.
                if (viewModelUploadProgressPercent != null) {
                    // read viewModel.uploadProgressPercent.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelUploadProgressPercent = viewModelUploadProgressPercent.get();
                }
            }
            // 0x64 covers a state change, a new view model or a full pass. For example, dirty 0x1
            // alone gives 0x1 & 0x64 = 0 and leaves visibility as it was.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.state
                        viewModelState = viewModel.getState();
                    }
                    // Same re-registration for field 2, so a set on the state field marks bit 0x4
                    // through onChangeViewModelState.
                    updateRegistration(2, viewModelState);


                    // A missing model, field or value leaves the state null. All three comparisons
                    // below are then false, and every sub-layout ends up GONE.
                    if (viewModelState != null) {
                        // read viewModel.state.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValue = viewModelState.get();
                    }


                    // read viewModel.state.get() == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE.COMPLETE
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueCOMPLETE = (androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValue) == (com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE.COMPLETE);
                    // read viewModel.state.get() == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE.IN_PROGRESS
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueIN_PROGRESS = (androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValue) == (com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE.IN_PROGRESS);
                    // read viewModel.state.get() == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE.RETRY
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueRETRY = (androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValue) == (com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE.RETRY);
                if((dirtyFlags & 0x64L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueCOMPLETE) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueIN_PROGRESS) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueRETRY) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModel.state.get() == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE.COMPLETE ? View.VISIBLE : View.GONE
                    recyclerviewVideoUploadComplete = ((androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueCOMPLETE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.state.get() == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE.IN_PROGRESS ? View.VISIBLE : View.GONE
                    recyclerviewVideoUploadInprogress = ((androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueIN_PROGRESS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.state.get() == com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel.STATE.RETRY ? View.VISIBLE : View.GONE
                    recyclerviewVideoUploadRetry = ((androidxDatabindingViewDataBindingSafeUnboxViewModelStateGetValueRETRY) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Visibility is written only when it was recomputed; otherwise the locals hold GONE
        // defaults that must not reach the views.
        if ((dirtyFlags & 0x64L) != 0) {

            this.complete.getRoot().setVisibility(recyclerviewVideoUploadComplete);
            this.inprogress.getRoot().setVisibility(recyclerviewVideoUploadInprogress);
            this.retry.getRoot().setVisibility(recyclerviewVideoUploadRetry);
        }
        // The view model is pushed to the three included bindings before their pending work runs
        // below, so they bind the same instance in this pass.
        if ((dirtyFlags & 0x60L) != 0) {

            this.complete.setViewModel(viewModel);
            this.inprogress.setViewModel(viewModel);
            this.retry.setViewModel(viewModel);
        }
        // This is the same 0x61 test that guarded the read, so setProgress only sees a freshly
        // computed percent.
        if ((dirtyFlags & 0x61L) != 0) {

            this.uploadProgressBar.setProgress(androidxDatabindingViewDataBindingSafeUnboxViewModelUploadProgressPercent);
        }
        // Runs each included binding's own pending bindings after the parent has set their view
        // model and visibility.
        executeBindingsOn(inprogress);
        executeBindingsOn(retry);
        executeBindingsOn(complete);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.uploadProgressPercent
        flag 1 (0x2L): retry
        flag 2 (0x4L): viewModel.state
        flag 3 (0x8L): complete
        flag 4 (0x10L): inprogress
        flag 5 (0x20L): viewModel
        flag mapping end*/
}
