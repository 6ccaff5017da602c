/*
 * Binds an SEEditorTextViewModel in both directions to a LinearLayout holding an ImageView
 * (textGuide) and a BackgroundEditText (textEditor). From model to view, four observed values each
 * own a bit in mDirtyFlags: the focused LiveData, text alignment, spannable text and placeholder.
 * setViewModel and invalidateAll own two more bits, and executeBindings reads only the values
 * whose bits are set and pushes them into the two views. From view to model, spannableCallback
 * copies edited text back, and seven listener objects, installed once, forward editor events to
 * view model methods. The callbacks read mViewModel at the moment they fire, so they follow
 * whichever view model is current.
 */
package editor.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;

/**
 * Implements every callback Listener interface so that this one instance receives all editor
 * events from the listener objects it creates.
 */
public class TextEditorBinding extends ComponentTextBinding implements com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback2;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback3;
    @Nullable
    public final app.editor.listeners.OnEditTextKeyListener mCallback4;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback5;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener mCallback6;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback7;
    @Nullable
    public final kotlin.jvm.functions.Function0 mCallback8;
    // writes the text edited in the view back into the view model
    public androidx.databinding.InverseBindingListener spannableCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the editor's current text through BindingAdapters.getText and stores it only
            // when both the view model and its spannable text field exist; otherwise the edit is
            // not recorded.
            android.text.Spannable newValue = com.navercorp.fennonia.core.utils.BindingAdapters.getText(textEditor);
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModelRef = mViewModel;
            if (viewModelRef != null) {
                androidx.databinding.ObservableField<android.text.Spannable> valueGetVar = viewModelRef.getSpannableText();
                if (valueGetVar != null) {
                    // When getSpannableText returns the field registered in slot 2, this set
                    // raises bit 0x4 through onFieldChange, and the next pass passes the value to
                    // bindText.
                    valueGetVar.set(newValue);
                }
            }
        }
    };

    // variables
    public long mDirtyFlags = -1L;

    public TextEditorBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 3 slots: index 0 is the root LinearLayout, 1 the ImageView and 2 the edit text; with
        // sViewsWithIds null, none is looked up by id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TextEditorBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // 4 is the number of observed-field slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textGuide.setTag(null);
        this.textEditor.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        mCallback4 = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);
        mCallback2 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        mCallback5 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mCallback8 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 7);
        mCallback3 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 5);
        mCallback6 = new com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener(this, 6);
        // Sets bit 0x20, the only bit that installs the listeners, so the first pass wires them
        // into the editor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits instead of adding to them; every mask tested in
                // executeBindings includes 0x20, so this still forces a full pass.
                mDirtyFlags = 0x20L;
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
        // Only the viewModel id is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of masks 0x31, 0x30, 0x32, 0x34 and 0x38, so a new view model rereads
            // every value and re-registers all four observations, while the listeners installed
            // under 0x20 stay in place.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 focused, 1 text alignment, 2 spannable text, 3 placeholder; returning
        // true makes the library request another pass.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelValue((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 3 :
                return onChangeViewModelHintValue((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only notifications whose fieldId equals BR._all count; any other id returns false and
        // leaves the flags untouched, the same rule as the three handlers below.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 feeds mask 0x31, the focus-to-visibility step.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 0x2 feeds mask 0x32, so only the alignment is reread and rebound.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValue, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 0x4 feeds mask 0x34, so the spannable text is reread and passed to bindText.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelHintValue(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelHintValue, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 0x8 feeds mask 0x38; for example, a placeholder change alone leaves the flags at
            // 0x8, so the next pass runs only setHint.
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing in one locked step keeps bits raised by listeners during this
            // pass for the next one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelFocused = null;
        int viewModelFocusedVisibilityViewInvisibleViewVisible = 0;
        java.lang.String viewModelTextAlignment = null;
        android.text.Spannable viewModelValue = null;
        java.lang.CharSequence viewModelHintValue = null;
        java.util.Set viewModelPermittedSpans = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = this.mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocusedLiveData = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignmentField = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueField = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValueField = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocused = false;

        // 0x3f covers all six stored bits; when none is set, no value is read from the view model.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.focused
                            viewModelFocusedLiveData = viewModel.getFocused();
                        }
                        // Registering on every pass, even with null, moves slot 0 to the current
                        // view model's LiveData, so a replaced view model's data no longer raises
                        // bit 0x1.
                        updateLiveDataRegistration(0, viewModelFocusedLiveData);


                        if (viewModelFocusedLiveData != null) {
                            // read viewModel.focused.getValue()
                            viewModelFocused = viewModelFocusedLiveData.getValue();
                        }


                        // read ViewDataBinding.safeUnbox(viewModel.focused.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFocused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocused);
                    // safeUnbox turns a null Boolean into false, so null or false gives
                    // View.INVISIBLE and true gives View.VISIBLE; the guide keeps its space either
                    // way. Bits 0x40 and 0x80 are set only in this local copy and never reach
                    // mDirtyFlags.
                    if((dirtyFlags & 0x31L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelFocused) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read ViewDataBinding.safeUnbox(viewModel.focused.getValue()) ? View.VISIBLE : View.INVISIBLE
                        viewModelFocusedVisibilityViewInvisibleViewVisible = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFocused) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x30L) != 0) {



                        // Span types and editor key are read without any registration, so the view
                        // sees new values only on a new view model or a full invalidation.
                        if (viewModel != null) {
                            // read viewModel.getPermittedSpans()
                            viewModelPermittedSpans = viewModel.getSpanTypes();
                            // read viewModel.getEditorKey()
                            viewModelEditorKey = viewModel.getEditorKey();
                        }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.textAlignment
                            viewModelTextAlignmentField = viewModel.getTextAlignment();
                        }
                        // Slot 1 follows the current alignment field, just as slot 0 follows the
                        // focus data.
                        updateRegistration(1, viewModelTextAlignmentField);


                        if (viewModelTextAlignmentField != null) {
                            // read viewModel.textAlignment.get()
                            viewModelTextAlignment = viewModelTextAlignmentField.get();
                        }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.value
                            viewModelValueField = viewModel.getSpannableText();
                        }
                        updateRegistration(2, viewModelValueField);


                        if (viewModelValueField != null) {
                            // read viewModel.value.get()
                            viewModelValue = viewModelValueField.get();
                        }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.hintValue
                            viewModelHintValueField = viewModel.getPlaceholder();
                        }
                        updateRegistration(3, viewModelHintValueField);


                        if (viewModelHintValueField != null) {
                            // read viewModel.hintValue.get()
                            viewModelHintValue = viewModelHintValueField.get();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // Each setter block tests the same mask as the reading block for its value, so it
            // always uses a value read in this pass.
            this.textGuide.setVisibility(viewModelFocusedVisibilityViewInvisibleViewVisible);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // A missing view model or placeholder field passes a null hint.
            this.textEditor.setHint(viewModelHintValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // These three depend only on the view model object itself, hence mask 0x30;
            // bindInputContentHandler receives the view model even when it is null.
            this.textEditor.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindInputContentHandler(this.textEditor, viewModel);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindPermittedSpans(this.textEditor, viewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only under 0x20: the listener objects are final and dispatch through mViewModel
            // at call time, so swapping view models needs no rewiring.
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnDeleteKeyDown(this.textEditor, mCallback2);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnInputEnter(this.textEditor, mCallback5);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindKeyEvent(this.textEditor, mCallback4);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnReachMaxLength(this.textEditor, mCallback7);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnSelectionChanged(this.textEditor, mCallback3);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnTextPasted(this.textEditor, mCallback6);
            // mCallback8 supplies the remaining length on demand through _internalCallbackInvoke.
            this.textEditor.setRemainedLengthInDocument(mCallback8);
            // Registers spannableCallback to run on text changes with no other watcher hooks; this
            // is the view-to-model half of the two-way text binding.
            TextViewBindingAdapter.setTextWatcher(this.textEditor, null, null, null, spannableCallback);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A missing view model or field yields a null alignment string, passed on as is.
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindTextAlignment(this.textEditor, viewModelTextAlignment);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Also runs after spannableCallback writes edited text back, whenever that write
            // raised bit 0x4.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindText(this.textEditor, viewModelValue, null);
        }
    }
    // callback impls
    @Override
    public final Integer _internalCallbackInvoke(int id) {
        // Backs mCallback8: returns the view model's remaining-length function result, or null
        // when the view model or that function is missing, so callers must accept null.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            kotlin.jvm.functions.Function0<java.lang.Integer> remainedLengthInDocument = viewModel.getRemainedLengthInDocument();
            if (remainedLengthInDocument != null) {
                return remainedLengthInDocument.invoke();
            }
        }
        return null;
    }
    @Override
    public final boolean _internalCallbackOnKey(int id, android.widget.EditText componentText, android.view.KeyEvent event) {
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = this.mViewModel;
        // Stays false when no view model is set; otherwise the view model's onKeyEvent result is
        // returned unchanged.
        boolean __result = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel1 = null;

        // viewModel.onKeyEvent(componentText, event)
        boolean viewModelOnKeyEvent = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel1 = viewModel;
            // read viewModel.onKeyEvent(componentText, event)
            viewModelOnKeyEvent = viewModel1.onKeyEvent(componentText, event);
            __result = viewModelOnKeyEvent;
        }

        return __result;
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int id, android.widget.EditText componentText, int start, int count) {
        // Does nothing without a view model; start and count reach postTextSelectionEvent
        // unchanged.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel1 = null;

        // viewModel.postTextSelectionEvent(componentText, start, count)
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel1 = viewModel;
            // read viewModel.postTextSelectionEvent(componentText, start, count)
            viewModel1.postTextSelectionEvent(componentText, start, count);
        }
    }
    @Override
    public final void _internalCallbackOnTextPasted(int id, android.widget.EditText componentText, com.navercorp.android.fennonia.editor.view.SEEditText.TextChangedData value) {
        // The pasted-text data goes to onTextInserted; with no view model the paste event is not
        // forwarded.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel1 = null;

        // viewModel.onTextInserted(componentText, value)
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel1 = viewModel;
            // read viewModel.onTextInserted(componentText, value)
            viewModel1.onTextInserted(componentText, value);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int id, android.widget.EditText componentText, int start, int before) {
        // start and before are forwarded unchanged to linkifyLastWord.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel1 = null;

        // viewModel.linkifyLastWord(componentText, start, before)
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel1 = viewModel;
            // read viewModel.linkifyLastWord(componentText, start, before)
            viewModel1.linkifyLastWord(componentText, start, before);
        }
    }
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int id, android.widget.EditText componentText) {
        // Forwards only the edit text to the view model, with no key event attached.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel1 = null;

        // viewModel.onTextFocused(componentText)
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel1 = viewModel;
            // read viewModel.onTextFocused(componentText)
            viewModel1.onTextFocused(componentText);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int id, android.widget.EditText componentText, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy type) {
        // maxLength and the LimitedBy type arrive from the editor and are forwarded as received.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel1 = null;

        // viewModel.showMaxLengthToast(componentText, maxLength, type)
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel1 = viewModel;
            // read viewModel.showMaxLengthToast(componentText, maxLength, type)
            viewModel1.showMaxLengthToast(componentText, maxLength, type);
        }
    }
}
