/*
 * Keeps a quotation line's two BackgroundEditText fields in two-way sync with an
 * SEEditorQuotationViewModel. The view model's start and end text fields are pushed into
 * sourceText and valueText, and edits flow back through two inverse-binding listeners. Changes to
 * the focused LiveData, to either ObservableField, or to the view model itself set bits in
 * mDirtyFlags and request a rebind. The rebind runs executeBindings, which takes and clears those
 * bits and refreshes only the views they touch. Six callback objects are built once in the
 * constructor and attached on a full rebind; they route enter, selection, max-length and
 * remaining-length events to the methods at the bottom, which read mViewModel at the moment of
 * each event.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the four generated listener interfaces so each callback object can call back into
 * this binding, passing the sourceId it was built with to tell the callbacks apart.
 */
public class SeCtComponentQuotationLineDefaultBindingImpl extends SeCtComponentQuotationLineDefaultBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 of the bindings array receives the view with id line; mapBindings fills it
        // because the view is listed here, even though no expression in this class binds it.
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.line, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback74;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback72;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback76;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback75;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback73;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback71;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sourceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the sourceText view's content changes: it reads the view's Spannable and
        // writes it into viewModel.getStartText(); if mViewModel or that field is null, the edit
        // is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.sourceText.get()
            //         is viewModel.sourceText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // localize variables for thread safety
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sourceText != null
            boolean viewModelSourceTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The field is fetched from mViewModel at each change rather than cached, so after
                // setViewModel an edit lands in the new view model.
                viewModelSourceText = viewModel.getStartText();

                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != (null);
                if (viewModelSourceTextJavaLangObjectNull) {




                    // Setting the field notifies its observers when the value changes; this
                    // binding is one of them through registration slot 1, which marks bit 0x2 and
                    // schedules another pass.
                    viewModelSourceText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the listener above for valueText: edits go into viewModel.getEndText(), reach this
     * binding back through slot 2 and bit 0x4, and are dropped when the view model or field is
     * null.
     */
    private androidx.databinding.InverseBindingListener valueTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get()
            //         is viewModel.valueText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // localize variables for thread safety
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelValueText = viewModel.getEndText();

                viewModelValueTextJavaLangObjectNull = (viewModelValueText) != (null);
                if (viewModelValueTextJavaLangObjectNull) {




                    viewModelValueText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    // Structure variables
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated layout and returns four views: the ConstraintLayout root at
     * index 0, valueText at 1, sourceText at 2 and the line view at 3.
     */
    public SeCtComponentQuotationLineDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeCtComponentQuotationLineDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots: 0 for focused, 1 for the start text and 2 for
        // the end text, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[3]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback74 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        // Each sourceId maps to one event: 1 is max length on valueText, 2 is valueText selection,
        // 3 is valueText remaining length, 4 is enter on sourceText, 5 is max length on sourceText
        // and 6 is sourceText remaining length.
        mCallback72 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        mCallback76 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback75 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        mCallback73 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback71 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        // Marking everything dirty here means the first executeBindings pass sets text,
        // registrations and all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x10 instead of OR-ing is enough because every mask tested in
            // executeBindings (0x1f, 0x1b, 0x18, 0x1a, 0x1c and 0x10) includes that bit.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including one set by a field change that has not yet been executed, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, which tells the caller this layout has
        // no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls inside the masks that reread every view-model property, but not in the
            // 0x10 listener block, so swapping view models does not reattach listeners; they read
            // mViewModel when fired.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration or
        // updateRegistration in executeBindings; any other slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSourceText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 2 :
                return onChangeViewModelValueText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only a whole-object change marks the binding dirty; a change reported with any other
        // fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change that arrives while views are being
        // updated sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
        android.text.Spannable viewModelSourceTextGet = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        java.util.Set viewModelSourcePermittedSpans = null;
        android.text.Spannable viewModelValueTextGet = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsFocused = false;
        boolean textUtilsIsEmptyViewModelSourceTextGet = false;
        boolean viewModelFocusedOrSourceTextNotEmpty = false;

        // 0x1f covers the five bits that callers set (0x1 through 0x10); the derived bits 0x20 and
        // 0x40 are only added inside this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b combines focused, start text, view model and full rebind, which are all the
            // inputs to sourceText's expandability.
            if ((dirtyFlags & 0x1bL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                    // Registering slot 0 with the new LiveData, or with null, moves this binding's
                    // observer off any LiveData it watched before.
                    updateLiveDataRegistration(0, viewModelFocused);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue())
                    androidDatabindingViewDataBindingSafeUnboxViewModelIsFocused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);
                // The focus value picks a derived bit: true sets 0x40, while false (including a
                // null LiveData or null value, which safeUnbox turns into false) sets 0x20, so the
                // start text is read for the emptiness test.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelIsFocused) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // Editor key and pinned span types are not observed here, so they are reread only when
            // the view model is replaced or on a full rebind.
            if ((dirtyFlags & 0x18L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.sourcePermittedSpans
                        viewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
                    }
            }
            // 0x1a means the start text, the view model or a full rebind changed; re-registering
            // slot 1 keeps the observer on the current field.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.sourceText
                        viewModelSourceText = viewModel.getStartText();
                    }
                    updateRegistration(1, viewModelSourceText);


                if(viewModelSourceText != null) {
                        // read viewModel.sourceText.get()
                        viewModelSourceTextGet = viewModelSourceText.get();
                }
            }
            // 0x1c is the same rule for the end text: the end-text field, the view model or a full
            // rebind.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.valueText
                        viewModelValueText = viewModel.getEndText();
                    }
                    updateRegistration(2, viewModelValueText);


                if(viewModelValueText != null) {
                        // read viewModel.valueText.get()
                        viewModelValueTextGet = viewModelValueText.get();
                }
            }
        }
        // flag 0x20 is only set while the view model is not focused
        if ((dirtyFlags & 0x20L) != 0) {
            // The start text is read again here because a pass where only focus changed (dirty
            // 0x1) skips the 0x1a block above, yet the emptiness test still needs the text; in
            // that case setText below is not called.
            if (viewModel != null) {
                // read viewModel.sourceText
                viewModelSourceText = viewModel.getStartText();
            }
            updateRegistration(1, viewModelSourceText);


            if(viewModelSourceText != null) {
                    // read viewModel.sourceText.get()
                    viewModelSourceTextGet = viewModelSourceText.get();
            }


            // read !android.text.TextUtils.isEmpty(viewModel.sourceText.get())
            textUtilsIsEmptyViewModelSourceTextGet = !android.text.TextUtils.isEmpty(viewModelSourceTextGet);
        }
        // The result is true when focused, and otherwise when the start text is not empty: focused
        // gives true, unfocused with "" or null gives false, and unfocused with "a" gives true.
        if ((dirtyFlags & 0x1bL) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue()) ? true : !android.text.TextUtils.isEmpty(viewModel.sourceText.get())
            viewModelFocusedOrSourceTextNotEmpty = (androidDatabindingViewDataBindingSafeUnboxViewModelIsFocused) ? (true) : (textUtilsIsEmptyViewModelSourceTextGet);
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Only sourceText's text is set here; the emptiness test above does not rewrite the
            // view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Both fields get the editor key and the view model as content handler, but only
            // sourceText is given the pinned span types.
            this.sourceText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermittedSpans);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            this.valueText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Applied whenever any input of the focused-or-not-empty result may have changed, so
            // sourceText tracks both focus and content.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, viewModelFocusedOrSourceTextNotEmpty);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners depend on no observable value, so they are attached only on a full rebind
            // (bit 0x10), which after construction is the first pass.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback74);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback75);
            this.sourceText.setRemainedLengthInDocument(mCallback76);
            // The text watcher carries only the inverse listener, so each text change in
            // sourceText triggers sourceTextandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sourceTextandroidTextAttrChanged);
            // valueText gets max length, selection and remaining length callbacks but no enter
            // callback; enter handling exists only on sourceText.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback71);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback72);
            this.valueText.setRemainedLengthInDocument(mCallback73);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, valueTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // End text is written whenever its field, the view model or a full rebind is dirty,
            // independent of focus.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText editText, int selStart, int selEnd) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reached only through sourceId 4 (enter on sourceText); with no view model the event does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // The selection bounds at the moment enter was pressed go to applySplit together with
            // the field.
            viewModel.applySplit(editText, selStart, selEnd);
        }
    }


    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText editText, int selStart, int selEnd) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Reached only through sourceId 2 (selection change on valueText); events are dropped
        // while no view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.postSelectionEvent(editText, selStart, selEnd);
        }
    }


    // Listener Stub Implementations
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        // viewModel.allowedLengthForValue
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForValue = null;
        // viewModel.allowedLengthForSource != null
        boolean viewModelAllowedLengthForSourceJavaLangObjectNull = false;
        // viewModel.allowedLengthForValue != null
        boolean viewModelAllowedLengthForValueJavaLangObjectNull = false;
        // viewModel.allowedLengthForSource
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForSource = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;


        // Answers the remaining-length query: id 3 serves valueText and id 6 serves sourceText,
        // each calling the matching allowed-length function from the view model.
        switch(sourceId) {
            case 3: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // read viewModel != null ? viewModel.allowedLengthForValue : null
                viewModelAllowedLengthForValue = (viewModelJavaLangObjectNull) ? (viewModel.getAllowedLengthForValue()) : (null);

                // read viewModel.allowedLengthForValue != null
                viewModelAllowedLengthForValueJavaLangObjectNull = (viewModelAllowedLengthForValue) != (null);
                // read (viewModel != null ? viewModel.allowedLengthForValue : null) != null ? (viewModel != null ? viewModel.allowedLengthForValue : null).invoke() : null
                java.lang.Integer viewModelAllowedLengthForValueInvoke = null;
                if(viewModelAllowedLengthForValueJavaLangObjectNull) {
                        // read (viewModel != null ? viewModel.allowedLengthForValue : null).invoke()
                        viewModelAllowedLengthForValueInvoke = viewModelAllowedLengthForValue.invoke();
                }
                // Returns null when the view model or its allowed-length function is null;
                // otherwise it returns whatever Integer the function produces.
                return viewModelAllowedLengthForValueInvoke;
            }
            case 6: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // read viewModel != null ? viewModel.allowedLengthForSource : null
                viewModelAllowedLengthForSource = (viewModelJavaLangObjectNull) ? (viewModel.getAllowedLengthForSource()) : (null);

                // read viewModel.allowedLengthForSource != null
                viewModelAllowedLengthForSourceJavaLangObjectNull = (viewModelAllowedLengthForSource) != (null);
                // read (viewModel != null ? viewModel.allowedLengthForSource : null) != null ? (viewModel != null ? viewModel.allowedLengthForSource : null).invoke() : null
                java.lang.Integer viewModelAllowedLengthForSourceInvoke = null;
                if(viewModelAllowedLengthForSourceJavaLangObjectNull) {
                        // read (viewModel != null ? viewModel.allowedLengthForSource : null).invoke()
                        viewModelAllowedLengthForSourceInvoke = viewModelAllowedLengthForSource.invoke();
                }
                // Same rule for sourceText: null unless both the view model and its
                // allowed-length-for-source function are present.
                return viewModelAllowedLengthForSourceInvoke;
            }
            default: {
            }
        }
        // Ids other than 3 and 6 fall through to null.
        return null;
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText editText, int length, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull_1 = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;






        // Ids 1 (valueText) and 5 (sourceText) both go to showLengthOverflowMessage with the
        // field, length and limit kind; other ids are ignored.
        switch(sourceId) {
            case 1: {






                viewModelJavaLangObjectNull_1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull_1) {






                    viewModel.showLengthOverflowMessage(editText, length, limitedBy);
                }
                break;
            }
            case 5: {



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.showLengthOverflowMessage(editText, length, limitedBy);
                }
                break;
            }
        }
    }
}
