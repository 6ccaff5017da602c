/*
 * Binds an SEEditorCodeViewModel to a layout whose root ConstraintLayout holds one SECodeEditText,
 * and keeps the edit text and the view model's codeContents field in step both ways. Setting the
 * view model, or a change of codeContents, marks bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits and pushes only the affected values into the
 * edit text. Text the user types flows back through seCodeEdittextandroidTextAttrChanged, and a
 * length overflow reported by the edit text reaches the view model through
 * _internalCallbackOnReachMaxLength. The text watcher and the overflow listener are attached only
 * on the full rebind that the constructor requests.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentCodeStripeBindingImpl extends SeComponentCodeStripeBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener {

    /**
     * Both are null because the layout includes no other layouts, and its two bound views are
     * found by their binding tags rather than by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback136;
    /**
     * Runs on each text change of seCodeEdittext once executeBindings has installed it as the
     * watcher; with a null viewModel or codeContents the typed text is simply not stored.
     */
    private InverseBindingListener seCodeEdittextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.codeContents
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(seCodeEdittext);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCodeContents()
            androidx.databinding.ObservableField<java.lang.String> viewModelCodeContents = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel viewModel = mViewModel;
            // viewModel.getCodeContents() != null
            boolean viewModelCodeContentsJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCodeContents = viewModel.getCodeContents();

                viewModelCodeContentsJavaLangObjectNull = (viewModelCodeContents) != (null);
                if (viewModelCodeContentsJavaLangObjectNull) {

                    // Setting the field fires onChangeViewModelCodeContents and a rebind that
                    // pushes the same string back; TextViewBindingAdapter.setText leaves the view
                    // alone when the text is unchanged, so the write-back does not loop.
                    viewModelCodeContents.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public SeComponentCodeStripeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of two views: index 0 is the root ConstraintLayout and index
        // 1 is the code edit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeComponentCodeStripeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; codeContents is watched under local field id 0,
        // matching onFieldChange and updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (com.navercorp.android.fennonia.editor.view.SECodeEditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings read to find these views.
        this.mboundView0.setTag(null);
        this.seCodeEdittext.setTag(null);
        setRootTag(root);
        // listeners
        mCallback136 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        // The full rebind queued here installs mCallback136, which is why the listener is created
        // first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing it in replaces every other bit, including the
                // all-ones starting value, because 0x4 already matches every mask executeBindings
                // tests (0x7, 0x6 and 0x4).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, since the layout has no child bindings to
            // check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that this binding holds no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings re-read editorKey, the text size and codeContents, and
            // move the codeContents observer to the new object.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, codeContents, is observed; any other id is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCodeContents((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCodeContents(androidx.databinding.ObservableField<java.lang.String> ViewModelCodeContents, int fieldId) {
        // Only a whole-field change (BR._all), which ObservableField.set raises, marks bit 0x1;
        // returning true reports that the binding is now dirty.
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
        // Copying and zeroing the flags under the lock keeps changes that arrive during this pass
        // as fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeContentsGet = null;
        EditorKey viewModelEditorKey = null;
        int viewModelCodeTextSize = 0;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelCodeContents = null;

        // Example: a codeContents change leaves only 0x1, so 0x7 matches and the text is re-read
        // and set, while the 0x6 block is skipped and editorKey and the text size keep their
        // values.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                // With a null viewModel, editorKey stays null and the size stays 0, and both are
                // still applied below.
                if (viewModel != null) {
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel.codeTextSize
                    viewModelCodeTextSize = viewModel.getCodeStyle();
                }
            }

                if (viewModel != null) {
                    // read viewModel.codeContents
                    viewModelCodeContents = viewModel.getCodeContents();
                }
            // Re-registering on every pass moves the observer to the current codeContents object,
            // or drops it when that is null, so a replaced field keeps notifying this binding.
            updateRegistration(0, viewModelCodeContents);

            if (viewModelCodeContents != null) {
                // read viewModel.codeContents.get()
                viewModelCodeContentsGet = viewModelCodeContents.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A missing viewModel or field leaves viewModelCodeContentsGet null, and that null is
            // passed on as it is.
            TextViewBindingAdapter.setText(this.seCodeEdittext, viewModelCodeContentsGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.seCodeEdittext.setEditorKey(viewModelEditorKey);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindTextSize(this.seCodeEdittext, viewModelCodeTextSize);
        }
        // Listeners are attached only on the full rebind, so they are set once per invalidateAll
        // rather than on every change.
        if ((dirtyFlags & 0x4L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.seCodeEdittext, mCallback136);
            // The three nulls add no extra text callbacks; only the inverse listener runs on each
            // edit, copying the text into codeContents.
            TextViewBindingAdapter.setTextWatcher(this.seCodeEdittext, null, null, null, seCodeEdittextandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnReachMaxLength(int _sourceId , android.widget.EditText editText, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel viewModel = mViewModel;

        // _sourceId is not checked because mCallback136 is the only source; with no viewModel the
        // overflow is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.showCodeLengthOverflow(editText, maxLength, limitedBy);
        }
    }
    // dirty flag bits: 0x1 viewModel.codeContents, 0x2 viewModel, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
