/*
 * Binds an SEEditorTextViewModel to a LinearLayout root that holds one SEEditText. Four observable
 * view-model fields each get a local field id (0 to 3) and a dirty bit: text alignment, spannable
 * text, placeholder hint, and font size used as line spacing. Setting the view model sets bit
 * 0x10, and a full invalidation sets bit 0x20. executeBindings takes and clears the bits under the
 * lock, re-reads only the values whose bit is set, re-registers observers and pushes the results
 * into the edit text. Editor events come back through six callback wrappers that forward to
 * whichever view model is current, and typed text flows back into the spannable field through an
 * inverse listener.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.generated.callback.Function0;
import com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener;
import com.navercorp.android.fennonia.editor.view.SEEditText;

import java.util.Set;

/**
 * Implements each wrapper's Listener interface, so every editor event lands in one of the
 * _internalCallback methods below.
 */
public class SeComponentTextDefaultBindingImpl extends SeComponentTextDefaultBinding implements Function0.Listener, OnInputEnterListener.Listener, OnDeleteKeyDownListener.Listener, OnReachMaxLengthListener.Listener, OnSelectionChangedListener.Listener, OnTextPastedListener.Listener {

    /**
     * Null here means the layout has no included layouts and no id-only views for mapBindings to
     * collect.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final SEEditText mboundView1;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mOnReachMaxLengthCallback;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mOnDeleteKeyDownCallback;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mOnInputEnterCallback;
    @Nullable
    private final kotlin.jvm.functions.Function0 mRemainedLengthCallback;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mOnSelectionChangedCallback;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener mOnTextPastedCallback;
    /**
     * One bit per source, as listed in the flag mapping at the end; it is read and written only
     * inside synchronized(this).
     */
    private long mDirtyFlags;

    public SeComponentTextDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 sizes the bindings array: slot 0 is the root LinearLayout and slot 1 is the tagged
        // SEEditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeComponentTextDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed fields, matching the ids used by updateRegistration and the
        // cases in onFieldChange.
        super(bindingComponent, root, 4
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view, so the view carries no leftover
        // tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (SEEditText) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root view to this binding, so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mOnReachMaxLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 3);
        // Each wrapper keeps this binding and a source id from 1 to 6. The id comes back in the
        // _internalCallback call, but each interface has only one source, so the callbacks ignore
        // it.
        mOnDeleteKeyDownCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        mOnInputEnterCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mRemainedLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mOnSelectionChangedCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 4);
        mOnTextPastedCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener(this, 5);
        // Replaces the -1 start value with 0x20. Every mask tested in executeBindings contains
        // 0x20, so the first pass runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any earlier bits are not needed, because 0x20 already
                // selects every block.
                mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending. There are no nested bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. For any other id nothing changes and false
        // tells the caller the variable does not belong here.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings. Returning true
        // asks for a rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelValue((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 2 :
                return onChangeViewModelHintValue((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelLineSpacing((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        // ObservableField changes arrive with BR._all, which sets the alignment bit 0x1.
        // Notifications for any other field id are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValue, int fieldId) {
        // Sets bit 0x2, so only the text read and setText blocks rerun.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintValue(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelHintValue, int fieldId) {
        // Sets bit 0x4, which reruns the hint read and setHint.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelLineSpacing, int fieldId) {
        // Sets bit 0x8, which reruns the font-size read and setLineSpacingExtra.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel ViewModel) {
        // The field is stored before the bit is set, so the pass that follows reads the new model.
        // Bit 0x10 falls in masks 0x30 to 0x38 but not in the listener block (0x20), because the
        // callbacks look up mViewModel when an event arrives.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one model even if setViewModel runs at the same
        // time.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = mViewModel;
        // These defaults (0f, null) are what reaches the view when the view model or a field is
        // null.
        float viewModelLineSpacingGetValue = 0f;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValue = null;
        java.lang.String viewModelTextAlignmentGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValue = null;
        EditorKey seComponentTextDefaultEditorKey = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelLineSpacing = null;
        Set viewModelPermittedSpans = null;
        java.lang.CharSequence viewModelHintValueGet = null;
        java.lang.Float viewModelLineSpacingGet = null;
        android.text.Spannable viewModelValueGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignment = null;

        // 0x30 means the model was replaced or everything was invalidated. Span types and the
        // editor key are plain getters that are not observed, so only these two bits refresh them.
        if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.permittedSpans
                    viewModelPermittedSpans = viewModel.getSpanTypes();
                    // read viewModel.editorKey
                    seComponentTextDefaultEditorKey = viewModel.getEditorKey();
                }
        }
        // Example: setting the alignment field sets only 0x1. Of the read blocks, only this one
        // matches, and of the apply blocks only setSeAlignment runs.
        if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.textAlignment
                    viewModelTextAlignment = viewModel.getTextAlignment();
                }
                // Called even when the field is null, so the observer on a previous model's field
                // is dropped instead of left attached.
                updateRegistration(0, viewModelTextAlignment);
                if (viewModelTextAlignment != null) {
                    // read viewModel.textAlignment.get()
                    viewModelTextAlignmentGet = viewModelTextAlignment.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.value
                    viewModelValue = viewModel.getSpannableText();
                }
                // Registers the text field under id 1, which routes its changes to
                // onChangeViewModelValue.
                updateRegistration(1, viewModelValue);
                if (viewModelValue != null) {
                    // read viewModel.value.get()
                    viewModelValueGet = viewModelValue.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hintValue
                    viewModelHintValue = viewModel.getPlaceholder();
                }
                updateRegistration(2, viewModelHintValue);
                if (viewModelHintValue != null) {
                    // read viewModel.hintValue.get()
                    viewModelHintValueGet = viewModelHintValue.get();
                }
        }
        // The font-size field is stored under the lineSpacing names and observed as field 3.
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.lineSpacing
                    viewModelLineSpacing = viewModel.getFontSize();
                }
                updateRegistration(3, viewModelLineSpacing);
                // safeUnbox turns a null Float into 0f, so a field holding null gives zero extra
                // spacing.
                if (viewModelLineSpacing != null) {
                    // read viewModel.lineSpacing.get()
                    viewModelLineSpacingGet = viewModelLineSpacing.get();
                    // read ViewDataBinding.safeUnbox(viewModel.lineSpacing.get())
                    viewModelLineSpacingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLineSpacingGet);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Runs only when the hint bit or a model-wide bit is set. A null hint clears the
            // placeholder.
            this.mboundView1.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The font-size value read above becomes the edit text's extra line spacing.
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.mboundView1, viewModelLineSpacingGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // TextViewBindingAdapter.setText returns early when the content is unchanged. This
            // keeps the cursor from resetting when the inverse listener echoes typed text back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelValueGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // These three depend on the model as a whole, so they rerun only on bits 0x10 or 0x20.
            this.mboundView1.setEditorKey(seComponentTextDefaultEditorKey);
            // Passes the model itself rather than one of its values, so the handler talks to the
            // model directly.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.mboundView1, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.mboundView1, viewModelPermittedSpans);
        }
        // Only a full invalidation sets 0x20, so callbacks and the text watcher are attached once.
        // Replacing the model needs no reattachment, because each callback reads mViewModel at the
        // moment it fires.
        if ((dirtyFlags & 0x20L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.mboundView1, this.mOnDeleteKeyDownCallback);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.mboundView1, this.mOnInputEnterCallback);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.mboundView1, this.mOnReachMaxLengthCallback);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.mboundView1, this.mOnSelectionChangedCallback);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnTextPasted(this.mboundView1, this.mOnTextPastedCallback);
            this.mboundView1.setRemainedLengthInDocument(this.mRemainedLengthCallback);
            // Only the InverseBindingListener argument is given, so every text change in the edit
            // text is written back into the model's spannable field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Alignment is applied last, after text, hint and spacing in this pass.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.mboundView1, viewModelTextAlignmentGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        // client != null
        boolean clientJavaLangObjectNull = false;
        // Serves source 6, the remained-length function. It returns null when there is no model or
        // the model has no function, and otherwise returns that function's value.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel client = mViewModel;
        clientJavaLangObjectNull = (client) != (null);
        // client.remainedLengthInDocument != null
        boolean clientRemainedLengthInDocumentJavaLangObjectNull = false;
        // client.remainedLengthInDocument
        kotlin.jvm.functions.Function0<java.lang.Integer> clientRemainedLengthInDocument = null;
        java.lang.Integer result = null;

        if (clientJavaLangObjectNull) {



            clientRemainedLengthInDocument = client.getRemainedLengthInDocument();

            clientRemainedLengthInDocumentJavaLangObjectNull = (clientRemainedLengthInDocument) != (null);
            if (clientRemainedLengthInDocumentJavaLangObjectNull) {


                result = clientRemainedLengthInDocument.invoke();
            }
        }
        return result;
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText oldEditText, int from, int count) {
        // localize variables for thread safety
        // client != null
        boolean clientJavaLangObjectNull = false;
        // An enter key press forwards the edit text and the from/count range to linkifyLastWord.
        // Without a model the event is dropped.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel client = mViewModel;
        clientJavaLangObjectNull = (client) != (null);
        if (clientJavaLangObjectNull) {









            client.linkifyLastWord(oldEditText, from, count);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , android.widget.EditText oldEditText) {
        // localize variables for thread safety
        // client != null
        boolean clientJavaLangObjectNull = false;
        // A delete key press forwards the edit text to the model's onTextFocused. Nothing happens
        // when there is no model.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel client = mViewModel;
        clientJavaLangObjectNull = (client) != (null);
        if (clientJavaLangObjectNull) {








            client.onTextFocused(oldEditText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText textEditor, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        // client != null
        boolean clientJavaLangObjectNull = false;
        // Reaching the length limit passes the limit and the LimitedBy reason to
        // showMaxLengthToast. The event is dropped if no model is set.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel client = mViewModel;
        clientJavaLangObjectNull = (client) != (null);
        if (clientJavaLangObjectNull) {









            client.showMaxLengthToast(textEditor, maxLength, limitedBy);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText oldEditText, int selectionStart, int selectionEnd) {
        // localize variables for thread safety
        // client != null
        boolean clientJavaLangObjectNull = false;
        // Forwards selection start and end to postTextSelectionEvent. With no model the change is
        // ignored.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel client = mViewModel;
        clientJavaLangObjectNull = (client) != (null);
        if (clientJavaLangObjectNull) {








            client.postTextSelectionEvent(oldEditText, selectionStart, selectionEnd);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnTextPasted(int sourceId , android.widget.EditText oldEditText, com.navercorp.android.fennonia.editor.view.SEEditText.TextChangedData lastTextChangedData) {
        // localize variables for thread safety
        // client != null
        boolean clientJavaLangObjectNull = false;
        // Passes the paste's TextChangedData to onTextInserted. Pastes are ignored while no model
        // is set.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel client = mViewModel;
        clientJavaLangObjectNull = (client) != (null);
        if (clientJavaLangObjectNull) {







            client.onTextInserted(oldEditText, lastTextChangedData);
        }
    }
    /**
     * Runs on each text change of the edit text. It reads the current spannable content and stores
     * it in the model's text field. That store can set bit 0x2 again, and the next setText then
     * finds equal content and skips.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of com.navercorp.fennonia.core.utils.BindingAdapters.getSpannableText(mboundView1)
            android.text.Spannable mboundView1androidTextGetSpannableTextInViewModelValue = com.navercorp.fennonia.core.utils.BindingAdapters.getText(SeComponentTextDefaultBindingImpl.this.mboundView1);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.value
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValue = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelValue = viewModel.getSpannableText();

                // The same boolean is reused here to check the text field rather than the model.
                viewModelJavaLangObjectNull = (viewModelValue) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelValue.set(((android.text.Spannable) (mboundView1androidTextGetSpannableTextInViewModelValue)));
                }
            }
        }
    };
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.textAlignment
        flag 1 (0x2L): viewModel.value
        flag 2 (0x4L): viewModel.hintValue
        flag 3 (0x8L): viewModel.lineSpacing
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
