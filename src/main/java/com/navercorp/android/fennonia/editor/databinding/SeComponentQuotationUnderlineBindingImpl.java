/*
 * Binds a quotation editor view model to a LinearLayout that holds two SEEditText fields,
 * sourceText and valueText, with text synced both ways. Observed view-model fields reach
 * onFieldChange, and setViewModel and invalidateAll also feed in; each of these sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later reads only the view-model values whose
 * bits are set and pushes them into the views. Text typed into either field flows back to the view
 * model's start and end text fields through the two InverseBindingListener fields. Enter,
 * max-length and selection events come in through the numbered callback objects and the
 * _internalCallback methods, which pass them to the view model when one is set.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The class implements the four callback listener interfaces so that each callback object built in
 * the constructor can route its event back here, tagged with its id.
 */
public class SeComponentQuotationUnderlineBindingImpl extends SeComponentQuotationUnderlineBinding implements com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no extra id'd views, mapBindings collects only the root and
        // the two tagged edit fields.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each callback field is created once in the constructor with an id and is attached to a view
     * only on a full invalidation. ids 1 and 5 report overflow, 2 reports selection, 3 and 6
     * supply lengths and 4 handles Enter.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback188;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback186;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback184;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback187;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback185;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback183;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sourceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when sourceText's text changes, through the text watcher that executeBindings
        // attaches. It copies the view's current text into the view model's start-text field and
        // does nothing while either is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.sourceText.get()
            //         is viewModel.sourceText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = BindingAdapters.getText(sourceText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sourceText != null
            boolean viewModelSourceTextJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;



            // The view model can be null before setViewModel is called or after it is cleared, so
            // edits made then are dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSourceText = viewModel.getStartText();

                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != (null);
                if (viewModelSourceTextJavaLangObjectNull) {


                    // Setting the field notifies its observer, which sets bit 0x8 in
                    // onChangeViewModelSourceText and queues a rebind that pushes the same text
                    // back. TextViewBindingAdapter.setText leaves the view alone when the contents
                    // are unchanged, so the round trip settles.
                    viewModelSourceText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener valueTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The valueText counterpart of the listener above: it writes the view's text into the view
        // model's end-text field, and does nothing while the view model or that field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get()
            //         is viewModel.valueText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = BindingAdapters.getText(valueText);
            // localize variables for thread safety
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelValueText = viewModel.getEndText();

                viewModelValueTextJavaLangObjectNull = (viewModelValueText) != (null);
                if (viewModelValueTextJavaLangObjectNull) {




                    // This set marks bit 0x10 through onChangeViewModelValueText, which queues a
                    // rebind of valueText's text.
                    viewModelValueText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bit meanings are listed in the flag mapping after the class. A set bit means that value must
     * be re-read and re-applied on the next executeBindings pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings returns three views: index 0 is the root layout and indexes 1 and 2 are the edit
     * fields. The private constructor unpacks them.
     */
    public SeComponentQuotationUnderlineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentQuotationUnderlineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots this binding watches. It matches the local field ids
        // 0 to 4 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views frees them for other uses.
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback188 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback186 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        mCallback184 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        mCallback187 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        mCallback185 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback183 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        // This sets bit 0x40, so the first pass both fills every view and attaches all listeners.
        invalidateAll();
    }
    // this is used by the generated callback classes
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int className) {
        // id 3 is valueText's length supplier and returns the view model's allowed length for the
        // value. id 6 is sourceText's supplier and returns the allowed length for the source. The
        // result is null when the view model or the supplier is null, and for any other id.
        switch(className) {
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                boolean viewModelAllowedLengthForValueJavaLangObjectNull = false;
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForValue = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelAllowedLengthForValue = viewModel.getAllowedLengthForValue();

                    viewModelAllowedLengthForValueJavaLangObjectNull = (viewModelAllowedLengthForValue) != (null);
                    if (viewModelAllowedLengthForValueJavaLangObjectNull) {

                        // The supplier is invoked at call time, so the edit field gets the length
                        // as it stands now rather than a value cached at bind time.
                        return viewModelAllowedLengthForValue.invoke();
                    }
                }
                return null;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                boolean viewModelAllowedLengthForSourceJavaLangObjectNull = false;
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForSource = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelAllowedLengthForSource = viewModel.getAllowedLengthForSource();

                    viewModelAllowedLengthForSourceJavaLangObjectNull = (viewModelAllowedLengthForSource) != (null);
                    if (viewModelAllowedLengthForSourceJavaLangObjectNull) {

                        return viewModelAllowedLengthForSource.invoke();
                    }
                }
                return null;
            }
        }
        return null;
    }
    // this is used by the generated callback classes
    @Override
    public final void _internalCallbackOnInputEnter(int className, android.widget.EditText removedEditText, int previousStartIndex, int cursorPosition) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



        // Only sourceText is given an Enter callback (id 4), so className is not checked. The
        // edit, the previous start index and the cursor go to applySplit, and nothing happens
        // without a view model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.applySplit(removedEditText, previousStartIndex, cursorPosition);
        }
    }
    // this is used by the generated callback classes
    @Override
    public final void _internalCallbackOnReachMaxLength(int className, android.widget.EditText editText, int previousLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // id 1 belongs to valueText and id 5 to sourceText. Both call showLengthOverflowMessage,
        // and the editText argument tells the view model which field hit its limit.
        switch(className) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(editText, previousLength, limitedBy);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(editText, previousLength, limitedBy);
                }
                break;
            }
        }
    }
    // this is used by the generated callback classes
    @Override
    public final void _internalCallbackOnSelectionChanged(int className, android.widget.EditText target, int prevSelectionStart, int prevSelectionEnd) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



        // Only valueText is given a selection listener (id 2), so className is not checked. The
        // previous selection range goes to postSelectionEvent.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.postSelectionEvent(target, prevSelectionStart, prevSelectionEnd);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x40 is set. Every block in executeBindings tests a mask that contains
                // 0x40, so this one bit refreshes all views and also rewires the listeners, which
                // are attached under 0x40 alone.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as a pending rebind, whether it came from invalidateAll,
            // setViewModel or a field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this binding knows. Any other id leaves the binding
        // untouched and returns false, so the caller can tell the value was not taken.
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
            // Bit 0x20 is in every value mask, so a new view model causes all its fields to be
            // re-read, observers to move to its objects, and the key, handler and spans to be
            // applied again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to the registration calls in executeBindings: 0 is
        // focused, 1 source line spacing, 2 value line spacing, 3 start text, 4 end text.
        // Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSourceLineSpacing((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 2 :
                return onChangeViewModelValueLineSpacing((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 3 :
                return onChangeViewModelSourceText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 4 :
                return onChangeViewModelValueText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty. Any other property id
        // returns false and causes no rebind. Here bit 0x1 feeds the expand state of sourceText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelSourceLineSpacing, int fieldId) {
        // Bit 0x2 drives only the line spacing of sourceText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelValueLineSpacing, int fieldId) {
        // Bit 0x4 drives only the line spacing of valueText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSourceText, int fieldId) {
        // Bit 0x8 drives sourceText's text and also its expand state, because the 0x69 mask
        // includes it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValueText, int fieldId) {
        // Bit 0x10 drives only valueText's text.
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
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated then sets new bits and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Float viewModelSourceLineSpacingGetValue = null;
        // !TextUtils.isEmpty(viewModel.sourceText.get())
        boolean viewModelSourceTextNotEmpty = false;
        java.util.Set viewModelPermission = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        float viewModelSourceLineSpacingValue = 0f;
        // focused || !TextUtils.isEmpty(viewModel.sourceText.get())
        boolean viewModelFocusedOrSourceTextNotEmpty = false;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
        boolean viewModelFocusedValue = false;
        android.text.Spannable viewModelSourceTextGet = null;
        float viewModelValueLineSpacingValue = 0f;
        java.util.Set viewModelSourcePermission = null;
        java.lang.Float viewModelValueLineSpacingGetValue = null;
        java.lang.Boolean viewModelFocusedGetValue = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelValueLineSpacing = null;
        android.text.Spannable viewModelValueTextGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelSourceLineSpacing = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;

        // 0x7f covers bits 0 to 6. The focus branch bits 0x80 and 0x100 are set further down, only
        // on the local copy.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x69 is invalidateAll, viewModel, sourceText and focused, which are all the
                // inputs of the expand state. focused is observed as LiveData in slot 0, and
                // safeUnbox turns a null value into false.
                if ((dirtyFlags & 0x69L) != 0) {
                        // read viewModel.focused
                        viewModelFocused = (viewModel != null) ? viewModel.getFocused() : null;
                        updateLiveDataRegistration(0, viewModelFocused);


                        // read viewModelFocused.getValue()
                        viewModelFocusedGetValue = (viewModelFocused != null) ? viewModelFocused.getValue() : null;
                        // read safeUnbox(viewModelFocused.getValue())
                        viewModelFocusedValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
                    // Records which branch is taken: 0x100 when focused, which skips the text
                    // check, or 0x80 when not focused, which triggers the check below.
                    if((dirtyFlags & 0x69L) != 0) {
                        if(viewModelFocusedValue) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                }
                // 0x60 means invalidateAll or viewModel. Span types, pinned span types and the
                // editor key are read only when the view model itself changes; nothing observes
                // them.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.permittedSpans
                            viewModelPermission = viewModel.getSpanTypes();
                            // read viewModel.editorKey
                            viewModelEditorKey = viewModel.getEditorKey();
                            // read viewModel.sourcePermittedSpans
                            viewModelSourcePermission = viewModel.getPinnedSpanTypes();
                        }
                }
                // Registering slot 1 again on each pass moves the observer to the current
                // ObservableField, or drops it when the field is null. A null spacing unboxes to
                // 0f.
                if ((dirtyFlags & 0x62L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.sourceLineSpacing
                            viewModelSourceLineSpacing = viewModel.getSourceLineSpacing();
                        }
                        updateRegistration(1, viewModelSourceLineSpacing);


                        // read viewModel.sourceLineSpacing.get()
                        viewModelSourceLineSpacingGetValue = (viewModelSourceLineSpacing != null) ? viewModelSourceLineSpacing.get() : null;
                        // read safeUnbox(viewModel.sourceLineSpacing.get())
                        viewModelSourceLineSpacingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSourceLineSpacingGetValue);
                }
                // Same as the block above, for the value line spacing in slot 2.
                if ((dirtyFlags & 0x64L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.valueLineSpacing
                            viewModelValueLineSpacing = viewModel.getValueLineSpacing();
                        }
                        updateRegistration(2, viewModelValueLineSpacing);


                        // read viewModel.valueLineSpacing.get()
                        viewModelValueLineSpacingGetValue = (viewModelValueLineSpacing != null) ? viewModelValueLineSpacing.get() : null;
                        // read safeUnbox(viewModel.valueLineSpacing.get())
                        viewModelValueLineSpacingValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValueLineSpacingGetValue);
                }
                // The start text is observed in slot 3 and read here for setText. Whether it is
                // empty is worked out separately below.
                if ((dirtyFlags & 0x68L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.sourceText
                            viewModelSourceText = viewModel.getStartText();
                        }
                        updateRegistration(3, viewModelSourceText);


                        // read viewModel.sourceText.get()
                        viewModelSourceTextGet = (viewModelSourceText != null) ? viewModelSourceText.get() : null;
                }
                // The end text is observed in slot 4 and read for valueText's setText.
                if ((dirtyFlags & 0x70L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.valueText
                            viewModelValueText = viewModel.getEndText();
                        }
                        updateRegistration(4, viewModelValueText);


                        // read viewModel.valueText.get()
                        viewModelValueTextGet = (viewModelValueText != null) ? viewModelValueText.get() : null;
                }
        }
        // When the field is not focused, the start text is read again here because the 0x68 block
        // may have been skipped. For example, if only bit 0x1 was dirty and focused turned false,
        // the text is still needed for the expand state, and setText is not called. The slot 3
        // registration is refreshed as well.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sourceText
                    viewModelSourceText = viewModel.getStartText();
                }
                updateRegistration(3, viewModelSourceText);


                // read viewModel.sourceText.get()
                if (viewModelSourceText != null) {
                    viewModelSourceTextGet = viewModelSourceText.get();
                }


                // read !TextUtils.isEmpty(viewModel.sourceText.get())
                viewModelSourceTextNotEmpty = !android.text.TextUtils.isEmpty(viewModelSourceTextGet);
        }

        // Traced: focused true gives true without looking at the text. Focused false with an empty
        // start text gives false. Focused false with any text gives true.
        if ((dirtyFlags & 0x69L) != 0) {

                // read focused || !TextUtils.isEmpty(viewModel.sourceText.get())
                viewModelFocusedOrSourceTextNotEmpty = ((viewModelFocusedValue) ? (true) : (viewModelSourceTextNotEmpty));
        }

        // Applies the source line spacing, which is 0f when the field or its value is null.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.sourceText, viewModelSourceLineSpacingValue);
        }
        // Pushes the start text into sourceText. A null value reaches setText as null.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        // Both edits share the view model's editor key and use the view model as their input
        // content handler. sourceText is given the pinned span types and valueText the general
        // span types.
        if ((dirtyFlags & 0x60L) != 0) {

            this.sourceText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermission);
            this.valueText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.valueText, viewModelPermission);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // Passes the combined focus-or-text flag to bindExpandability for sourceText.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, viewModelFocusedOrSourceTextNotEmpty);
        }
        // Listeners are attached only under bit 0x40 because the callback objects and inverse
        // listeners are fixed fields that never change. Each text watcher has no before, on or
        // after handler, only the inverse listener that writes edits back.
        if ((dirtyFlags & 0x40L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback186);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback187);
            this.sourceText.setRemainedLengthInDocument(mCallback188);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, null, null, null, sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback183);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback184);
            this.valueText.setRemainedLengthInDocument(mCallback185);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, valueTextandroidTextAttrChanged);
        }
        // Applies the value line spacing, which is 0f when the field or its value is null.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.valueText, viewModelValueLineSpacingValue);
        }
        // Pushes the end text into valueText.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewModel.focused
//   flag 1 (0x2L): viewModel.sourceLineSpacing
//   flag 2 (0x4L): viewModel.valueLineSpacing
//   flag 3 (0x8L): viewModel.sourceText
//   flag 4 (0x10L): viewModel.valueText
//   flag 5 (0x20L): viewModel
//   flag 6 (0x40L): invalidateAll
//   flag 7 (0x80L): viewModel.focused is false
//   flag 8 (0x100L): viewModel.focused is true
// end
