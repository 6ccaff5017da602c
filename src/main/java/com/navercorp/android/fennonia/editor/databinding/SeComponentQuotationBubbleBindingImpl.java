/*
 * Binds a quotation view model to a LinearLayout that holds two SEEditText fields, sourceText and
 * valueText. Changes to the model's focused LiveData and its four ObservableFields set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, reads only
 * the affected model values, and pushes them into the views. The callback objects built in the
 * constructor send edit-text events (enter, max length, selection, remaining length) back through
 * the _internalCallback methods to whatever model is set when the event fires. Two inverse
 * listeners copy edited text back into the model's text fields.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the four callback Listener interfaces so that each wrapper object can call back into
 * this binding with its own sourceId; the _internalCallback methods switch on that id to tell the
 * views and events apart.
 */
public class SeComponentQuotationBubbleBindingImpl extends SeComponentQuotationBubbleBinding implements com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the wrapper's view id to slot 3 of the bindings array, so mapBindings captures the
     * wrapper even though no expression targets it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sourceTextWrapper, 3);
    }
    // dirty flag bits: 0x1 focused, 0x2 sourceLineSpacing, 0x4 valueLineSpacing, 0x8 sourceText,
    // 0x10 valueText, 0x20 viewModel, 0x40 full rebind, 0x80 not focused, 0x100 focused
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback55;
    /**
     * Ids used by the callback fields: 1 is valueText max length, 2 valueText selection, 3
     * valueText remaining length, 4 sourceText enter, 5 sourceText max length and 6 sourceText
     * remaining length.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback50;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback52;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback54;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback53;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback51;

    public SeComponentQuotationBubbleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeComponentQuotationBubbleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields; their slots 0 to 4 match the cases in
        // onFieldChange. Slot 2 is sourceText, slot 3 the wrapper and slot 1 valueText.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The view tags used by mapBindings to find the bound views are cleared once the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        // Attaches this binding to the root view, so later bind calls on the same root can find
        // it.
        setRootTag(root);
        // listeners
        mCallback55 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback52 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback50 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        mCallback54 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        mCallback53 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        mCallback51 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        // Replaces the all-ones start value with the full-rebind bit, so the first executeBindings
        // runs every branch, including the one that installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough, because every branch mask in executeBindings contains
                // 0x40. The 0x80 branch is reached as well, since the focus check that sets 0x80
                // runs under 0x69.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is known to this layout. Any other id returns false and leaves the
        // binding unchanged.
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
        // The field is assigned before the dirty bit is set, so the rebind that follows reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every branch mask in executeBindings contains 0x20. A new model therefore refreshes
            // every value and moves all five observer registrations to the new model's fields, or
            // drops them when the model is null.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding's own @Bindable viewModel property.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration or
        // updateLiveDataRegistration. A true return tells the base class to schedule a rebind; an
        // unknown slot returns false.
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
        // Only a whole-value change (BR._all) marks the focus bit. A notification for any other
        // property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelSourceLineSpacing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelValueLineSpacing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValueText, int fieldId) {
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
        // The flags are copied and zeroed under the lock. A change that arrives while this pass
        // runs then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Float viewModelGetSourceLineSpacingAndroidDataBindingObservableFieldFloatGet = null;
        // Starts as false, so a null model or LiveData unboxes to not focused.
        java.lang.Boolean viewModelGetFocusedAndroidxLifecycleLiveDataBooleanValue = false;
        boolean viewModelGetFocusedAndroidxLifecycleLiveDataBooleanGet = false;
        java.lang.Float viewModelGetValueLineSpacingAndroidDataBindingObservableFieldFloatGet = null;
        android.text.Spannable viewModelGetSourceTextAndroidDataBindingObservableFieldSpannableGet = null;
        boolean sourceTextCheckViewModelGetSourceTextAndroidDataBindingObservableFieldSpannableGetEmpty = false;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        android.text.Spannable viewModelGetValueTextAndroidDataBindingObservableFieldSpannableGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetFocusedAndroidxLifecycleLiveDataBoolean = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
        java.util.Set valueTextInt1 = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelSourceLineSpacing = null;
        java.util.Set sourceTextInt = null;
        EditorKey editorKey = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelValueLineSpacing = null;

        // 0x7f covers every bit that listeners, setViewModel and invalidateAll can set. 0x80 and
        // 0x100 are only added later in this pass.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x69 is focused, sourceText, viewModel and full rebind. Expandability depends on
            // both focus and source text, so a change to either one recomputes it.
            if ((dirtyFlags & 0x69L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelGetFocusedAndroidxLifecycleLiveDataBoolean = viewModel.getFocused();
                    }
                // Registers the LiveData in slot 0, so its updates reach onFieldChange case 0.
                // Passing null drops the previous registration.
                updateLiveDataRegistration(0, viewModelGetFocusedAndroidxLifecycleLiveDataBoolean);


                if (viewModelGetFocusedAndroidxLifecycleLiveDataBoolean != null) {
                    // read viewModel.focused.getValue()
                    viewModelGetFocusedAndroidxLifecycleLiveDataBooleanValue = viewModelGetFocusedAndroidxLifecycleLiveDataBoolean.getValue();
                }


                // read safeUnbox(viewModel.focused.getValue())
                viewModelGetFocusedAndroidxLifecycleLiveDataBooleanGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetFocusedAndroidxLifecycleLiveDataBooleanValue);
            // Chooses the branch for the expandability value. For example, when focused is false,
            // 0x80 is added and the block below reads the source text; when focused is true, 0x100
            // is added and that read is skipped because the result is forced to true.
            if((dirtyFlags & 0x69L) != 0) {
                if(viewModelGetFocusedAndroidxLifecycleLiveDataBooleanGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            }
            // The editor key and the two span-type sets are read plainly and not observed, so they
            // refresh only on a model change or a full rebind.
            if ((dirtyFlags & 0x60L) != 0) {

                    // sourceTextInt is taken from getPinnedSpanTypes and valueTextInt1 from
                    // getSpanTypes. With a null model, all three values stay null.
                    if (viewModel != null) {
                        // read viewModel.sourcePermittedSpans
                        sourceTextInt = viewModel.getPinnedSpanTypes();
                        // read viewModel.editorKey
                        editorKey = viewModel.getEditorKey();
                        // read viewModel.permittedSpans
                        valueTextInt1 = viewModel.getSpanTypes();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceLineSpacing
                        viewModelSourceLineSpacing = viewModel.getSourceLineSpacing();
                    }
                // Slot 1 links later changes of this field to onFieldChange case 1, which sets
                // 0x2.
                updateRegistration(1, viewModelSourceLineSpacing);


                if (viewModelSourceLineSpacing != null) {
                    // read viewModel.sourceLineSpacing.get()
                    viewModelGetSourceLineSpacingAndroidDataBindingObservableFieldFloatGet = viewModelSourceLineSpacing.get();
                }


                // read safeUnbox(viewModel.sourceLineSpacing.get())
                viewModelGetSourceLineSpacingAndroidDataBindingObservableFieldFloatGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetSourceLineSpacingAndroidDataBindingObservableFieldFloatGet);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valueLineSpacing
                        viewModelValueLineSpacing = viewModel.getValueLineSpacing();
                    }
                // Slot 2 links later changes of this field to case 2, which sets 0x4.
                updateRegistration(2, viewModelValueLineSpacing);


                if (viewModelValueLineSpacing != null) {
                    // read viewModel.valueLineSpacing.get()
                    viewModelGetValueLineSpacingAndroidDataBindingObservableFieldFloatGet = viewModelValueLineSpacing.get();
                }


                // read safeUnbox(viewModel.valueLineSpacing.get())
                viewModelGetValueLineSpacingAndroidDataBindingObservableFieldFloatGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetValueLineSpacingAndroidDataBindingObservableFieldFloatGet);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceText
                        viewModelSourceText = viewModel.getStartText();
                    }
                // Slot 3 holds the start-text field. A change to it sets 0x8, which also falls
                // inside the 0x69 expandability mask.
                updateRegistration(3, viewModelSourceText);


                if (viewModelSourceText != null) {
                    // read viewModel.sourceText.get()
                    viewModelGetSourceTextAndroidDataBindingObservableFieldSpannableGet = viewModelSourceText.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valueText
                        viewModelValueText = viewModel.getEndText();
                    }
                // Slot 4 holds the end-text field. A change to it sets 0x10 and only updates
                // valueText.
                updateRegistration(4, viewModelValueText);


                if (viewModelValueText != null) {
                    // read viewModel.valueText.get()
                    viewModelGetValueTextAndroidDataBindingObservableFieldSpannableGet = viewModelValueText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
            // Runs only when this pass found focused to be false. The start text is read again
            // here because expandability then depends on whether that text is empty.
            if (viewModel != null) {
                // read viewModel.sourceText
                viewModelSourceText = viewModel.getStartText();
            }
            updateRegistration(3, viewModelSourceText);


            if (viewModelSourceText != null) {
                // read viewModel.sourceText.get()
                viewModelGetSourceTextAndroidDataBindingObservableFieldSpannableGet = viewModelSourceText.get();
            }


            // read !TextUtils.isEmpty(viewModel.sourceText.get())
            sourceTextCheckViewModelGetSourceTextAndroidDataBindingObservableFieldSpannableGetEmpty = !android.text.TextUtils.isEmpty(viewModelGetSourceTextAndroidDataBindingObservableFieldSpannableGet);
        }

        // Focus forces expandable to true. For example: focused with empty text gives true,
        // unfocused with "abc" gives true, and unfocused with empty text gives false.
        if ((dirtyFlags & 0x69L) != 0) {

            if (viewModelGetFocusedAndroidxLifecycleLiveDataBooleanGet) {
                sourceTextCheckViewModelGetSourceTextAndroidDataBindingObservableFieldSpannableGetEmpty = true;
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Runs for a line-spacing change, a model change or a full rebind. The value is never
            // null here because of the earlier safeUnbox.
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.sourceText, viewModelGetSourceLineSpacingAndroidDataBindingObservableFieldFloatGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The library's setText adapter returns early when the contents are unchanged. Text
            // written back by the inverse listener therefore does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelGetSourceTextAndroidDataBindingObservableFieldSpannableGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

                    // Both fields get the same editor key and the same model as their
                    // input-content handler. Each field gets its own permitted span set.
                    this.sourceText.setEditorKey(editorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, sourceTextInt);
                    com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
                    this.valueText.setEditorKey(editorKey);
                    com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.valueText, valueTextInt1);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // Receives the combined value computed above: true when focused or when the start text
            // is not empty.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, sourceTextCheckViewModelGetSourceTextAndroidDataBindingObservableFieldSpannableGetEmpty);
        }
        // Listeners are installed only on a full rebind. Each callback object reads mViewModel
        // when an event fires, so replacing the model needs no reinstall.
        if ((dirtyFlags & 0x40L) != 0) {

                    com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback53);
                    com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback54);
                    this.sourceText.setRemainedLengthInDocument(mCallback55);
            // Only the after-change slot is given. Each edit of sourceText then runs the inverse
            // listener that copies the text into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, null, null, null, sourceTextandroidTextAttrChanged);
                    com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback50);
                    com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback51);
                    this.valueText.setRemainedLengthInDocument(mCallback52);
            // Same arrangement for valueText. Its edits flow into the model's end-text field
            // through valueTextandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, valueTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Runs under 0x64: a value-spacing change, a model change or a full rebind. A null
            // value has already become 0.0f.
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.valueText, viewModelGetValueLineSpacingAndroidDataBindingObservableFieldFloatGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Runs under 0x70: an end-text change, a model change or a full rebind. A null
            // Spannable is passed through as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelGetValueTextAndroidDataBindingObservableFieldSpannableGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId ) {
        // Returns null when the id is unknown, the model is null, or the model supplies no length
        // function. Id 6 queries the source field's length function and id 3 the value field's.
        java.lang.Integer result = null;
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // viewModel.getAllowedLengthForSource()
                java.lang.Integer viewModelGetAllowedLengthForSource = null;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is read into a local once, so a concurrent setViewModel cannot change
                // the model between the null check and the call.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForSource = viewModel.getAllowedLengthForSource();

                    if (viewModelAllowedLengthForSource != null) {
                        viewModelGetAllowedLengthForSource = viewModelAllowedLengthForSource.invoke();
                    }
                }
                result = viewModelGetAllowedLengthForSource;
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.getAllowedLengthForValue()
                java.lang.Integer viewModelGetAllowedLengthForValue = null;



                // Same pattern as case 6, but it asks the model for the length still allowed in
                // valueText.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForValue = viewModel.getAllowedLengthForValue();

                    if (viewModelAllowedLengthForValue != null) {
                        viewModelGetAllowedLengthForValue = viewModelAllowedLengthForValue.invoke();
                    }
                }
                result = viewModelGetAllowedLengthForValue;
                break;
            }
        }
        return result;
    }
    /**
     * Only sourceText (id 4) registers this listener, so sourceId is not checked. The EditText and
     * both ints are passed unchanged to applySplit.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel.applySplit(callbackArg_0, callbackArg_1, callbackArg_2)
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;


        // With no model set, the enter event is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.applySplit(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Ids 5 (sourceText) and 1 (valueText) both call showLengthOverflowMessage. The EditText
     * argument is what tells the model which field hit its limit.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2)



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {






                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel1 = mViewModel;
                // viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2)



                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {






                    viewModel1.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
        }
    }
    /**
     * Only valueText (id 2) registers a selection listener. Its event is forwarded to
     * postSelectionEvent only while a model is set.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.postSelectionEvent(callbackArg_0, callbackArg_1, callbackArg_2);
                }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sourceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each sourceText edit. It reads the field's Spannable through getText and
        // stores it in the model's start-text field. That store notifies slot 3, which sets 0x8
        // and recomputes expandability on the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.sourceText.get(): writes the edited text back into viewModel.sourceText
            // localize variables for thread safety
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
            //  com.navercorp.fennonia.core.utils.BindingAdapters.getSpannableText(sourceText)
            android.text.Spannable sourceTextInt = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.sourceText != null
            boolean viewModelSourceTextJavaLangObjectNull = false;




            // If the model or its start-text field is null, the edit is not stored anywhere.
            viewModelSourceTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSourceTextJavaLangObjectNull) {


                viewModelSourceText = viewModel.getStartText();

                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != (null);
                if (viewModelSourceTextJavaLangObjectNull) {



                    viewModelSourceText.set(((android.text.Spannable) (sourceTextInt)));
                }
            }
        }
    };
    /**
     * Mirror of the sourceText listener for valueText. Each edit is stored in the model's end-text
     * field, which notifies slot 4 and sets 0x10.
     */
    private androidx.databinding.InverseBindingListener valueTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get(): writes the edited text back into viewModel.valueText
            // localize variables for thread safety
            //  com.navercorp.fennonia.core.utils.BindingAdapters.getSpannableText(valueText)
            android.text.Spannable valueTextInt = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;




            viewModelValueTextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelValueTextJavaLangObjectNull) {


                // read viewModel.valueText
                viewModelValueText = viewModel.getEndText();


                // Checks the field itself before set, since the model may expose a null end-text
                // field.
                viewModelValueTextJavaLangObjectNull = (viewModelValueText) != (null);
                if (viewModelValueTextJavaLangObjectNull) {



                    viewModelValueText.set(((android.text.Spannable) (valueTextInt)));
                }
            }
        }
    };
}
