/*
 * Binds the default file component layout to a file view model. The constructor maps the inflated
 * views into a ten-slot array, and executeBindings pushes the view model's file name, focus state
 * and upload state into those views. Each change source sets a bit in mDirtyFlags under a lock and
 * then requests a rebind: invalidateAll sets 0x8, setViewModel 0x4, the showFocusedLayer observer
 * 0x1 and the upload-flag observer 0x2. executeBindings takes and clears the bits and refreshes
 * only the views whose masks they hit. onFieldChange is reached only through observer slots 0 and
 * 1, which executeBindings registers, so a new observable is watched only after a binding pass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentFileDefaultBindingImpl extends SeCtComponentFileDefaultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id alone get fixed slots 5 to 9; slots 0 to 4 hold the views whose
        // binding tags the constructor later clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_border, 5);
        sViewsWithIds.put(R.id.bg_solid, 6);
        sViewsWithIds.put(R.id.fileIcon, 7);
        sViewsWithIds.put(R.id.ae_download_layout, 8);
        sViewsWithIds.put(R.id.placeholder_container, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView1;
    @NonNull
    private final androidx.constraintlayout.widget.Group boundView2;

    public SeCtComponentFileDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the slot count, one more than the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SeCtComponentFileDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding watches: slot 0 for
        // showFocusedLayer and slot 1 for the upload flag, the same ids onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            );
        // The tags used to find these views during mapping are cleared once the views are held in
        // fields.
        this.filename.setTag(null);
        this.flLayerToolbar.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (androidx.constraintlayout.widget.Group) bindings[2];
        this.boundView2.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces that
        // with 0x8 so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in all three masks used by executeBindings (0xd, 0xc and 0xe),
                // so one pass recomputes the focus, file name and upload bindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due, including bits added since executeBindings
            // last cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false and changes
        // nothing, and a value of the wrong type fails the cast with ClassCastException.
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
            // 0x4 is in 0xd, 0xc and 0xe, so a new view model refreshes every bound view and
            // re-registers both observers against its fields.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding's own viewModel property see the change before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the slots passed to updateLiveDataRegistration and updateRegistration in
        // executeBindings; any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsUploadValid((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-object change (BR._all) marks flag 0x1; a report for a single property
        // returns false and leaves the views as they are.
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
            // Copying and zeroing the flags under the lock means a change that arrives while views
            // are updated sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the view model is null, every computed boolean falls back to false through
        // safeUnbox: the text becomes null, the toolbar binds false, the group binds true and
        // boundView1 becomes INVISIBLE.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocused = false;
        java.lang.String viewModelFileName = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsUploadValid = null;
        java.lang.Boolean viewModelIsUploadValidGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet80 = false;
        boolean viewModelShowFocusedNot = false;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        int viewModelIsUploadValidViewVISIBLEViewINVISIBLE = 0;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel viewModel = mViewModel;

        // 0xf is the union of every flag that feeds an expression; the sub-masks below split the
        // work.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8, 0x4 and 0x1 combined: the focus expressions rerun on full invalidation,
            // on a new view model or on a showFocusedLayer change, but not when only the upload
            // flag (0x2) changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Moves observer slot 0 to the current LiveData; with null, nothing is
                    // observed in that slot.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                    // A missing LiveData and a null value both reach safeUnbox as null, which
                    // gives false, and its negation is then true.
                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                    viewModelShowFocused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                    viewModelShowFocusedNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocused);
            }
            // 0xc is 0x8 and 0x4 combined. The file name is read only on invalidation or when a
            // new view model arrives, because no observer covers getFileName, so a later change to
            // it does not reach the text until one of those happens.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fileName
                        viewModelFileName = viewModel.getFileName();
                    }
            }
            // 0xe is 0x8, 0x4 and 0x2 combined. For example, a change in the upload flag alone
            // sets 0x2, which misses 0xd and 0xc, so only boundView1's visibility is reapplied.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isUploadValid
                        viewModelIsUploadValid = viewModel.getCheckedObservable();
                    }
                    // Moves observer slot 1 to the field returned by getCheckedObservable; its
                    // changes come back through onFieldChange as flag 0x2.
                    updateRegistration(1, viewModelIsUploadValid);


                    if (viewModelIsUploadValid != null) {
                        // read viewModel.isUploadValid.get()
                        viewModelIsUploadValidGet = viewModelIsUploadValid.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUploadValid.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet80 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsUploadValidGet);
                // Records in the local copy which branch the ternary took, 0x20 for true and 0x10
                // for false, as listed in the flag mapping.
                if((dirtyFlags & 0xeL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet80) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isUploadValid.get()) ? View.VISIBLE : View.INVISIBLE
                    viewModelIsUploadValidViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsUploadValidGet80) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // The text is applied only when 0xc bits were taken, reusing the value read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filename, viewModelFileName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Both views get the focus state in opposite senses: the toolbar follows showFocused
            // and the group boundView2 follows its negation.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocused);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.boundView2, viewModelShowFocusedNot);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // True gives VISIBLE, while false or a null field gives INVISIBLE, so boundView1 keeps
            // its space in the layout.
            this.boundView1.setVisibility(viewModelIsUploadValidViewVISIBLEViewINVISIBLE);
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
    flag mapping end*/
}
