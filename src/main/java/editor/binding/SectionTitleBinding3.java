/*
 * Binds a section title edit text to a title view model in both directions. Setters and observed
 * fields set bits in mDirtyFlags; executeBindings copies and clears them, then uses bit masks to
 * decide which view-model values to read and apply. Those values are the four observable fields
 * (title text, alignment, hint, line spacing) plus the span rules and editor key; the pass also
 * re-registers this binding on the observable fields. Text typed by the user flows back into
 * viewModel.titleText through titleCallback. Edit-text events reach the view model through seven
 * listener wrappers created in the constructor and wired during a full rebind. Each wrapper lands
 * in an _internalCallback method that forwards to the current view model when one is set.
 */
package editor.binding;

import android.text.Spannable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;


import com.navercorp.android.fennonia.editor.BR;

import com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

public class SectionTitleBinding3 extends SectionTitleBinding2 implements com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // writes the edited title back into viewModel.titleText
    public androidx.databinding.InverseBindingListener titleCallback = new androidx.databinding.InverseBindingListener() {
        // Invoked by the text watcher installed in the full-rebind block of executeBindings. It
        // does nothing when the view model or its titleText field is null. The set call notifies
        // the field's observers, so it can in turn mark bit 0x1 through onTitleTextChanged and
        // schedule another bindText pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.titleText.get()
            //         is viewModel.titleText.set((Spannable) callbackArg_0)
            Spannable titleTextGet = com.navercorp.fennonia.core.utils.BindingAdapters.getText(editText);
            // localize variables for thread safety
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = SectionTitleBinding3.this.viewModel;
            // viewModel.titleText
            androidx.databinding.ObservableField<Spannable> viewModelTitleText = null;
            // viewModel.titleText != null
            boolean viewModelTitleTextJavaLangObjectNull = false;

            if (viewModel != null) {
                viewModelTitleText = viewModel.getTitleText();

                viewModelTitleTextJavaLangObjectNull = (viewModelTitleText) != (null);
                if (viewModelTitleTextJavaLangObjectNull) {




                    viewModelTitleText.set(((Spannable) (titleTextGet)));
                }
            }
        }
    };
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 mark changes in titleText, textAlignment, hintValue and
     * lineSpacing. Bit 0x10 marks skipTextBind, 0x20 marks viewModel, and 0x40 marks a full
     * rebind. Starting at -1 sets them all, so the first pass applies everything.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    public final OnSelectionChangedListener editorListener;
    @Nullable
    public final OnEditTextKeyListener textChangeListener;
    @Nullable
    public final OnDeleteKeyDownListener keyEventListener;
    @Nullable
    public final OnTextPastedListener maxLengthListener;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener reachMaxLengthListener;
    @Nullable
    public final OnInputEnterListener selectionListener;
    @Nullable
    public final kotlin.jvm.functions.Function0 remainedLengthProvider;

    @Override
    public void setSkipTextBind(@Nullable java.lang.Boolean SkipTextBind) {
        this.skipTextBind = SkipTextBind;
        synchronized(this) {
            // Bit 0x10 appears only in mask 0x71, so a new skipTextBind value re-runs just the
            // title text read and bindText.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.BR.skipTextBind);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every per-value mask (0x71, 0x60, 0x62, 0x64, 0x68). A new view model
            // therefore re-reads all its values and moves each registration to the new model's
            // observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.BR.viewModel);
        super.requestRebind();
    }

    public SectionTitleBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills two slots: the root layout at 0 and the edit text at 1, which the
        // superclass stores as editText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public SectionTitleBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Declares four local fields, one per observable the view model exposes. Their indices 0
        // to 3 are the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        // listeners
        this.editorListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 5);
        // Each wrapper holds this binding plus a source id and forwards its event to the matching
        // _internalCallback method below. Those methods do not branch on the id.
        this.textChangeListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);
        this.keyEventListener = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        this.maxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener(this, 6);
        this.reachMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 4);
        this.selectionListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        this.remainedLengthProvider = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 7);
        // The listener fields must be assigned before this call, because the full-rebind pass it
        // schedules hands them to the edit text.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 alone gates the listener and text-watcher wiring, and it is also part
                // of every other mask, so a full rebind reapplies everything.
                mDirtyFlags = 0x40L;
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
        // Accepts skipTextBind and viewModel; any other id returns false. A value of the wrong
        // type throws ClassCastException at the cast.
        if (com.navercorp.android.fennonia.editor.BR.skipTextBind == variableId) {
            setSkipTextBind((java.lang.Boolean) variable);
        }
        else if (com.navercorp.android.fennonia.editor.BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateRegistration, so 0 is
        // titleText and 3 is lineSpacing. Unknown indices return false.
        switch (localFieldId) {
            case 0 :
                return onTitleTextChanged((androidx.databinding.ObservableField<Spannable>) object, fieldId);
            case 1 :
                return onTextAlignmentChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onHintValueChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onLineSpacingChanged((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleTextChanged(androidx.databinding.ObservableField<Spannable> ViewModelTitleText, int fieldId) {
        // ObservableField.set reports BR._all, so a new title value marks bit 0x1 and returns
        // true. A change reported under any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextAlignmentChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHintValueChanged(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelHintValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLineSpacingChanged(androidx.databinding.ObservableField<java.lang.Float> ViewModelLineSpacing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            mDirtyFlags = 0;
        }
        java.lang.Boolean skipTextBind = this.skipTextBind;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        androidx.databinding.ObservableField<Spannable> viewModelTitleText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignment = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = this.viewModel;
        java.util.Set viewModelPermittedSpans = null;
        java.lang.String viewModelTextAlignmentGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValue = null;
        java.lang.CharSequence viewModelHintValueGet = null;
        java.lang.Float viewModelLineSpacingGet = null;
        float viewModelLineSpacingUnboxed = 0f;
        android.text.Spannable viewModelTitleTextGet = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelLineSpacing = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x71 fires when the title field changed, skipTextBind changed, the view model
            // changed, or on a full rebind.
            if ((dirtyFlags & 0x71L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    // Called even with a null field, so that observing the previous model's field
                    // stops. A non-null field gets this binding as its listener under id 0.
                    updateRegistration(0, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            // The editor key and permitted spans come from plain getters and are not observed.
            // Only a new view model or a full rebind refreshes them.
            if ((dirtyFlags & 0x60L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.permittedSpans
                        viewModelPermittedSpans = viewModel.getPermittedSpans();
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.textAlignment
                        viewModelTextAlignment = viewModel.getTextAlignment();
                    }
                    updateRegistration(1, viewModelTextAlignment);


                    if (viewModelTextAlignment != null) {
                        // read viewModel.textAlignment.get()
                        viewModelTextAlignmentGet = viewModelTextAlignment.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hintValue
                        viewModelHintValue = viewModel.getHintValue();
                    }
                    updateRegistration(2, viewModelHintValue);


                    if (viewModelHintValue != null) {
                        // read viewModel.hintValue.get()
                        viewModelHintValueGet = viewModelHintValue.get();
                    }
            }
            // Mask 0x68. safeUnbox below turns a null Float into 0f, so a missing view model or an
            // unset lineSpacing applies a line spacing of 0.
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.lineSpacing
                        viewModelLineSpacing = viewModel.getLineSpacing();
                    }
                    updateRegistration(3, viewModelLineSpacing);


                    if (viewModelLineSpacing != null) {
                        // read viewModel.lineSpacing.get()
                        viewModelLineSpacingGet = viewModelLineSpacing.get();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.lineSpacing.get())
                viewModelLineSpacingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLineSpacingGet);
            }
        }
        // With no view model the hint value is null here, which clears any hint set earlier.
        if ((dirtyFlags & 0x64L) != 0) {

            this.editText.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setLineSpacing(this.editText, viewModelLineSpacingUnboxed);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.editText.setEditorKey(viewModelEditorKey);
            // Receives the whole view model, including null when none is set.
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindInputContentHandler(this.editText, viewModel);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindPermittedSpans(this.editText, viewModelPermittedSpans);
        }
        // The listener objects stay the same for the binding's lifetime, so they are wired here on
        // a full rebind only. titleCallback is installed as the watcher's text-changed listener,
        // which is what feeds typed text back into the model.
        if ((dirtyFlags & 0x40L) != 0) {

            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnDeleteKeyDown(this.editText, this.keyEventListener);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnInputEnter(this.editText, this.selectionListener);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindKeyEvent(this.editText, this.textChangeListener);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnReachMaxLength(this.editText, this.reachMaxLengthListener);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnSelectionChanged(this.editText, this.editorListener);
            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindOnTextPasted(this.editText, this.maxLengthListener);
            this.editText.setRemainedLengthInDocument(this.remainedLengthProvider);
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, this.titleCallback);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.navercorp.android.fennonia.editor.utils.EditTextBindings.bindTextAlignment(this.editText, viewModelTextAlignmentGet);
        }
        // Mask 0x71. skipTextBind is passed as read from its field, so it may be null.
        if ((dirtyFlags & 0x71L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindText(this.editText, viewModelTitleTextGet, skipTextBind);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, android.widget.EditText editText, int viewStart, int textEnd) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model was read once into a local, so the check and the call below use the same
        // instance even if setViewModel runs meanwhile.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Forwards the edit text and both offsets unchanged. With no view model, the event is
            // dropped.
            viewModel.postTextEvent(editText, viewStart, textEnd);
        }
    }
    @Override
    public final void _internalCallbackOnTextPasted(int sourceId, android.widget.EditText editText, com.navercorp.android.fennonia.editor.view.SEEditText.TextChangedData textData) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The pasted-text data goes to the view model as received. Nothing happens when no
            // view model is set.
            viewModel.handleTextChange(editText, textData);
        }
    }
    @Override
    public final boolean _internalCallbackOnKey(int sourceId, android.widget.EditText editText, android.view.KeyEvent event) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Returns the view model's result. With no view model the method returns false.
            return viewModel.handleKeyEvent(editText, event);
        }
        return false;
    }
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId, android.widget.EditText editText) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Called for a delete key press and dropped when no view model is set.
            viewModel.postResetEvent(editText);
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, android.widget.EditText editText, int textStart, int textEnd) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Passes the new selection bounds through as given.
            viewModel.handleTextRangeChange(editText, textStart, textEnd);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, android.widget.EditText editText, int documentRemainedLengthCount, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Passes the remaining count and the LimitedBy reason through unchanged.
            viewModel.showLengthOverflow(editText, documentRemainedLengthCount, limitedBy);
        }
    }
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        // viewModel.remainedLengthInDocument
        kotlin.jvm.functions.Function0 viewModelRemainedLengthInDocument = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel.remainedLengthInDocument != null
        boolean viewModelRemainedLengthInDocumentJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Backs remainedLengthProvider, which the edit text receives through
        // setRemainedLengthInDocument. Returns null when there is no view model or its
        // remainedLengthInDocument provider is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelRemainedLengthInDocument = viewModel.getRemainedLengthInDocument();

            viewModelRemainedLengthInDocumentJavaLangObjectNull = (viewModelRemainedLengthInDocument) != (null);
            if (viewModelRemainedLengthInDocumentJavaLangObjectNull) {






                // Casts the provider's result to Integer, which throws ClassCastException if the
                // provider yields any other type.
                return (java.lang.Integer)(viewModelRemainedLengthInDocument.invoke());
            }
        }
        return null;
    }

}
