/*
 * Keeps the code edit text and an SEEditorCodeViewModel in sync in both directions. A change to
 * the view model reference, a change to its codeContents ObservableField, or a full invalidation
 * sets a bit in mDirtyFlags under a lock and requests a rebind. executeBindings then takes and
 * clears those bits and pushes only the affected values into the view. Text typed into the view
 * flows back through an inverse listener that writes it into codeContents. Hitting the edit text's
 * maximum length is forwarded to the view model's showCodeLengthOverflow.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentCodeBlackBindingImpl extends SeComponentCodeBlackBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener {

    /**
     * Both lookup tables are null because the layout has no included layouts and no extra id-only
     * views, so mapBindings finds only tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Forwards max-length events to _internalCallbackOnReachMaxLength with source id 1. It is
     * attached to the edit text on the first bind.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback36;

    public SeComponentCodeBlackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the two tagged views into an array: index 0 is the root
        // ConstraintLayout and index 1 is the edit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeComponentCodeBlackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field, the codeContents observable registered under id 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.navercorp.android.fennonia.editor.view.SECodeEditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the binding tags marks these views as bound, and setRootTag links the root view
        // back to this binding.
        this.mboundView0.setTag(null);
        this.seCodeEdittext.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        // Runs after mCallback36 exists, so the first executeBindings pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4 alone. executeBindings still refreshes every value
                // because each of its checks includes bit 0x4.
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
        // Only BR.viewModel is accepted. Any other id returns false and leaves the binding
        // unchanged.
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
            // Bit 0x2 makes the next pass re-read editorKey, the text size and codeContents from
            // the new view model, including null.
            mDirtyFlags |= 0x2L;
        }
        // Notifying first lets observers of this binding see the new view model before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the only registered observable, codeContents. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCodeContents((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCodeContents(androidx.databinding.ObservableField<java.lang.String> ViewModelCodeContents, int fieldId) {
        // Only a BR._all notification, which a whole-value ObservableField.set sends, marks bit
        // 0x1. Other field ids return false and schedule nothing.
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
        // Takes and clears the flags atomically, so a change that arrives during this pass sets
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelCodeContents = null;
        int viewModelCodeTextSize = 0;
        java.lang.String viewModelCodeContentsGet = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel viewModel = mViewModel;

        // Mask 0x7 covers every flag. For example, flags 0x1 alone (text changed) enters this
        // block but skips the 0x6 reads below, so only the text is reapplied.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null view model, the editor key stays null and the text size stays 0,
                    // and those defaults are what get applied.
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
                // Re-registers observable id 0 on the current codeContents, switching away from
                // any earlier field. A null field removes the registration.
                updateRegistration(0, viewModelCodeContents);


                if (viewModelCodeContents != null) {
                    // read viewModel.codeContents.get()
                    viewModelCodeContentsGet = viewModelCodeContents.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any dirty bit. A null view model or a null field sets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seCodeEdittext, viewModelCodeContentsGet);
        }
        // Editor key and text size are reapplied only when the view model changed or everything
        // was invalidated. A codeContents-only change leaves them alone.
        if ((dirtyFlags & 0x6L) != 0) {

            this.seCodeEdittext.setEditorKey(viewModelEditorKey);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindTextSize(this.seCodeEdittext, viewModelCodeTextSize);
        }
        // Bit 0x4 is set only by invalidateAll, so the listeners are attached on the first pass
        // and whenever the whole binding is invalidated.
        if ((dirtyFlags & 0x4L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.seCodeEdittext, mCallback36);
            // Registers only the after-change inverse listener. The adapter's setText leaves the
            // view alone when the text already matches, so writing typed text back into
            // codeContents does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.seCodeEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, seCodeEdittextandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.codeContents
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText editTextView, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read once into a local. If it is null when the limit is hit, the event
        // is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.showCodeLengthOverflow(editTextView, maxLength, limitedBy);
        }
    }
    /**
     * Inverse binding: it runs on each text change in the view and copies the current text into
     * viewModel.codeContents.
     */
    private androidx.databinding.InverseBindingListener seCodeEdittextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.codeContents.get()
            //         is viewModel.codeContents.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(seCodeEdittext);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.codeContents
            androidx.databinding.ObservableField<java.lang.String> viewModelCodeContents = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel viewModel = mViewModel;
            // viewModel.codeContents != null
            boolean viewModelCodeContentsJavaLangObjectNull = false;



            // When the view model or its codeContents is null, the typed text is not stored
            // anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCodeContents = viewModel.getCodeContents();

                viewModelCodeContentsJavaLangObjectNull = (viewModelCodeContents) != (null);
                if (viewModelCodeContentsJavaLangObjectNull) {




                    // Setting the field raises BR._all, which marks bit 0x1 and schedules a pass
                    // that compares the text and finds it already matches.
                    viewModelCodeContents.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
