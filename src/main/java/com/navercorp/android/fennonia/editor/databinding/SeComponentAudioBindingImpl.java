/*
 * Binds an audio attachment component. It shows the file name, toggles a wrapper's visibility from
 * the view model's checked observable, and swaps a border drawable from its focus LiveData. The
 * view model setter and both observer callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings takes those bits and re-applies only the views that depend on them. Two listener
 * slots are used, 0 for the focus LiveData and 1 for the checked ObservableField, and each is
 * re-registered whenever its branch runs.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class SeComponentAudioBindingImpl extends SeComponentAudioBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views reachable only by id, mapped to their slot; slots 0 to 3 (root, wrapper, name text
        // and border view) are filled without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_audio, 4);
        sViewsWithIds.put(R.id.iv_audio_check, 5);
        sViewsWithIds.put(R.id.placeholder_container, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.navercorp.fennonia.core.view.SETextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;

    public SeComponentAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in total.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeComponentAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, for the focus LiveData and the checked observable.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.llWrapper.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
                // Bit 0x8 lies inside all three masks used below (0xd, 0xe, 0xc), so a full
                // invalidate refreshes the border, visibility and name.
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
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel) variable);
        }
        else {
            // Unknown variable ids change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 also falls in all three masks, so a new view model is fully re-read and both
            // slots are re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the LiveData and slot 1 the ObservableField, matching
        // updateLiveDataRegistration(0, ...) and updateRegistration(1, ...) below.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsUploadValid(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsUploadValid, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x2, which refreshes only the
        // wrapper's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only BR._all counts here; bit 0x1 refreshes only the border.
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
            // Copying and clearing under the lock keeps bits that arrive during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowFocusedLayerBoxViewModelShowFocusedLayerGetValue = false;
        boolean viewModelIsUploadValidBoxViewModelIsUploadValidGetValue = false;
        int viewModelIsUploadValidOn4 = 0;
        java.lang.String viewModelAudioName = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploadValid = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerOnMboundView3AndroidDrawableSeSelectedComponentBorderLineMboundView3AndroidDrawableSeTransparentBorderLine = null;
        java.lang.Boolean viewModelIsUploadValidGetValue = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;

        // Mask 0xf covers bits 0 to 3, so any stored input change enters this block.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd holds the focus, view model and invalidate bits. For example, dirtyFlags
            // 0x2 gives 0x2 & 0xd == 0, so a checked change alone skips this branch.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Re-registering slot 0 makes the listener follow a swapped view model's
                    // LiveData.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                    }


                    // read safeUnbox(viewModel.showFocusedLayer.getValue())
                    viewModelShowFocusedLayerBoxViewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
                // A null or false focus value unboxes to false and selects the transparent border
                // line drawable. The local bits 0x10 and 0x20 are not stored in mDirtyFlags.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelShowFocusedLayerBoxViewModelShowFocusedLayerGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read safeUnbox(viewModel.showFocusedLayer.getValue()) ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                    viewModelShowFocusedLayerOnMboundView3AndroidDrawableSeSelectedComponentBorderLineMboundView3AndroidDrawableSeTransparentBorderLine = (viewModelShowFocusedLayerBoxViewModelShowFocusedLayerGetValue) ? AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_selected_component_border_line) : AppCompatResources.getDrawable(mboundView3.getContext(), R.drawable.se_transparent_border_line);
            }
            // Mask 0xe holds the checked, view model and invalidate bits.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isUploadValid
                        viewModelIsUploadValid = viewModel.getCheckedObservable();
                    }
                    // Re-registering slot 1 makes the listener follow a swapped view model's
                    // observable.
                    updateRegistration(1, viewModelIsUploadValid);


                    if (viewModelIsUploadValid != null) {
                        // read viewModel.isUploadValid.get()
                        viewModelIsUploadValidGetValue = viewModelIsUploadValid.get();
                    }


                    // read safeUnbox(viewModel.isUploadValid.get())
                    viewModelIsUploadValidBoxViewModelIsUploadValidGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUploadValidGetValue);
                // False or null gives INVISIBLE, so the wrapper keeps its space in the layout
                // while hidden.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsUploadValidBoxViewModelIsUploadValidGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read safeUnbox(viewModel.isUploadValid.get()) ? View.VISIBLE : View.INVISIBLE
                viewModelIsUploadValidOn4 = (viewModelIsUploadValidBoxViewModelIsUploadValidGetValue) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // The file name is read only on a new view model or a full invalidate. It is not
            // observed, so a later name change shows only after one of those.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.audioName
                        viewModelAudioName = viewModel.getFileName();
                    }
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {

            this.llWrapper.setVisibility(viewModelIsUploadValidOn4);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null view model leaves the name null here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelAudioName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The border view's background is the drawable chosen from the focus value.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, viewModelShowFocusedLayerOnMboundView3AndroidDrawableSeSelectedComponentBorderLineMboundView3AndroidDrawableSeTransparentBorderLine);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.isUploadValid
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): !viewModel.showFocusedLayer
        flag 5 (0x20L): viewModel.showFocusedLayer
        flag 6 (0x40L): !viewModel.isUploadValid
        flag 7 (0x80L): viewModel.isUploadValid
    flag mapping end*/
}
