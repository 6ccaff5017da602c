/*
 * Pushes an SEEditorAudioViewModel into the audio component's views: the file name text, the
 * visibility of the layer toolbar and of a constraint Group, and the visibility of an inner
 * ConstraintLayout. setViewModel and the two field-change callbacks record what changed as bits in
 * mDirtyFlags and request a rebind. executeBindings copies and clears those bits under the lock
 * and reads only the model values whose bits are set. It re-registers observers on the LiveData
 * and ObservableField it reads, then writes to the views. Bit 0x4 (new model) or 0x8
 * (invalidateAll) refreshes every part, because each mask below includes both.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentAudioDefaultBindingImpl extends SeCtComponentAudioDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views without a binding expression are listed here, in slots 5 to 9. The root, the
        // inner ConstraintLayout, the Group, filename and the toolbar frame fill slots 0 to 4,
        // which gives the 10 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_border, 5);
        sViewsWithIds.put(R.id.bg_solid, 6);
        sViewsWithIds.put(R.id.audio_play_bg, 7);
        sViewsWithIds.put(R.id.audio_play_icon, 8);
        sViewsWithIds.put(R.id.placeholder_container, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView2;

    public SeCtComponentAudioDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SeCtComponentAudioDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count of 2 matches the registration slots used later: slot 0 is the
        // showFocusedLayer LiveData and slot 1 is the upload-valid ObservableField.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            );
        // The bound views' tags are cleared once their references are taken, so the lookup tags do
        // not stay on the views.
        this.filename.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.Group) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidateAll bit. Because every mask in executeBindings includes it,
                // all three view updates run on the next pass.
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
        // Only BR.viewModel is accepted; any other id returns false, and the cast throws if the
        // value is not an SEEditorAudioViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the model as replaced, so the next pass re-reads every property and
            // moves the observers from the old model's fields to the new one's.
            mDirtyFlags |= 0x4L;
        }
        // Listeners on this binding hear about the new model first; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 for showFocusedLayer and 1 for the
        // upload-valid field. A true return means a bit was set, and a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-value change, BR._all, counts here; a change reported under any other
        // property id returns false and leaves the flags untouched.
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
        java.lang.String viewModelAudioName = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelShowFocusedLayerGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet1 = false;
        int viewVISIBLEViewINVISIBLE = 0;
        boolean viewModelIsUploadValidGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploadValid = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet = null;
        // Flags are copied and cleared under the lock that the setters also take. A change that
        // arrives during the pass therefore sets fresh bits for a later pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines showFocusedLayer, a new model and invalidateAll. When there is no model
            // or the LiveData holds null, safeUnbox yields false, so the toolbar gets false and
            // the Group gets true.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getShowFocusedLayer()
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Registration runs even when the LiveData is null, which drops any observer left
                // on a previous model's LiveData.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);

                if (viewModelShowFocusedLayer != null) {
                    // read the current value of viewModel.getShowFocusedLayer()
                    viewModelShowFocusedLayerGet = viewModelShowFocusedLayer.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(androidx.lifecycle.LiveData<java.lang.Boolean>.f)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGet);
                    // the group is shown while the layer toolbar is hidden
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet1 = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet));
            }
            // 0xe combines the upload-valid field, a new model and invalidateAll.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getCheckedObservable()
                    viewModelIsUploadValid = viewModel.getCheckedObservable();
                }
                updateRegistration(1, viewModelIsUploadValid);

                if (viewModelIsUploadValid != null) {
                    // read viewModel.getCheckedObservable().get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet = viewModelIsUploadValid.get();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet)
                    viewModelIsUploadValidGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsUploadValidGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet ? View.VISIBLE : View.INVISIBLE
                    viewVISIBLEViewINVISIBLE = ((viewModelIsUploadValidGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xcL) != 0) {

                // The file name is read only when a new model is set or on invalidateAll, because
                // no observer tracks it. Renaming the file on the same model leaves the text
                // unchanged until one of those happens.
                if (viewModel != null) {
                    // read viewModel.getFileName()
                    viewModelAudioName = viewModel.getFileName();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filename, viewModelAudioName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGet1);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setVisibility(viewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.isUploadValid
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUploadValid) ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUploadValid) ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
