/*
 * Binds a quotation view model to a ConstraintLayout that holds an image and two
 * BackgroundEditText fields, and keeps each field's text in two-way sync with the model's start
 * and end ObservableFields. Setting the view model, or a change in its focused LiveData or either
 * text field, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and pushes only the affected values to the views. Six callback
 * objects, each built with a numeric id, route editor events through the _internalCallback methods
 * to the current view model. The source field's expandability follows focus or non-empty start
 * text.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.generated.callback.Function0;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the four callback listener interfaces so each callback object made in the constructor
 * can call back into this instance with its id.
 */
public class SeCtComponentCenterimageDefaultBindingImpl extends SeCtComponentCenterimageDefaultBinding implements Function0.Listener, OnReachMaxLengthListener.Listener, OnSelectionChangedListener.Listener, OnInputEnterListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the center_image view id to slot 3 of the bindings array so mapBindings can find the
     * image by id; slots 0 to 2 hold the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.center_image, 3);
    }
    // listeners
    @Nullable
    private final kotlin.jvm.functions.Function0 mValueRemainedLengthCallback;
    /**
     * Callback fields are final and built once in the constructor. The Source or Value prefix
     * names the EditText each one is attached to in executeBindings.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mSourceReachMaxLengthCallback;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mValueReachMaxLengthCallback;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mValueSelectionChangedCallback;
    @Nullable
    private final kotlin.jvm.functions.Function0 mSourceRemainedLengthCallback;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mSourceInputEnterCallback;
    // inverse binding
    private androidx.databinding.InverseBindingListener sourceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when sourceText's text changes: it reads the current Spannable and writes it into
        // the view model's start text field. If the view model or that field is null, the edit is
        // not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.getStartText().get()
            //         is viewModel.getStartText().set(callbackArg_0)
            android.text.Spannable callbackArg_0 = BindingAdapters.getText(sourceText);

            // localize variables for thread safety
            SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.getStartText()
            androidx.databinding.ObservableField<android.text.Spannable> viewModelMSource1TextGet = null;
            boolean viewModelSource1TextJavaLangObjectNull = false;

            // viewModel != null
            viewModelSource1TextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSource1TextJavaLangObjectNull) {

                viewModelMSource1TextGet = viewModel.getStartText();

                viewModelSource1TextJavaLangObjectNull = (viewModelMSource1TextGet) != (null);
                if (viewModelSource1TextJavaLangObjectNull) {
                    // The set reaches onChangeViewModelSourceText through the slot 1 registration
                    // made in executeBindings, which sets bit 0x2 and requests a rebind.
                    viewModelMSource1TextGet.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same as the source listener, but for valueText and the end text field, which executeBindings
     * registers as slot 2.
     */
    private androidx.databinding.InverseBindingListener valueTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEndText().get()
            //         is viewModel.getEndText().set(callbackArg_0)
            android.text.Spannable callbackArg_0 = BindingAdapters.getText(valueText);

            // localize variables for thread safety
            SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.getEndText()
            androidx.databinding.ObservableField<android.text.Spannable> viewModelMSource2TextGet = null;
            boolean viewModelSource2TextJavaLangObjectNull = false;

            // viewModel != null
            viewModelSource2TextJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSource2TextJavaLangObjectNull) {

                viewModelMSource2TextGet = viewModel.getEndText();

                viewModelSource2TextJavaLangObjectNull = (viewModelMSource2TextGet) != (null);
                if (viewModelSource2TextJavaLangObjectNull) {
                    viewModelMSource2TextGet.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Bit set of pending changes, laid out in the flag mapping at the end of the class. It starts
     * as all ones, but the constructor's invalidateAll replaces it with 0x10 before any binding
     * runs. Bits 5 and 6 are never stored here; they are only added to the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * @param bindingComponent The binding component.
     * @param root The root view of the layout.
     */
    public SeCtComponentCenterimageDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 views into an Object array indexed by slot, and the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeCtComponentCenterimageDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, matching ids 0 to 2 in onFieldChange. Slot 3
        // is the image and slot 0 is the container.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (BackgroundEditText) bindings[2]
            , (BackgroundEditText) bindings[1]
            );
        // Resets each bound view's tag to null now that the view is held in a field.
        this.quoteContainer.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        // Associates this binding with the root view so the binding can be looked up from that
        // view.
        setRootTag(root);
        // listeners
        this.mValueRemainedLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        this.mValueReachMaxLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        this.mSourceReachMaxLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        this.mValueSelectionChangedCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        this.mSourceRemainedLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        this.mSourceInputEnterCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        // Starts with a full refresh, so the first executeBindings sets every view, including the
        // listeners that are only attached on bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing: 0x10 alone passes every mask tested in executeBindings
                // (0x1f, 0x1b, 0x18, 0x1a, 0x1c and 0x10), so any narrower pending bits are
                // covered.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from the first change notification or setter call until executeBindings clears
            // the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false and changes nothing. A
        // non-null object of the wrong type fails at the cast with ClassCastException.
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
            // Bit 0x8 is in the 0x1b, 0x18, 0x1a and 0x1c masks. A new view model therefore
            // re-reads focus, both texts, the editor key and span types, and moves the observers
            // to the new model's fields. A null model binds null and false values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules the rebind; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 is focused, 1 is start text, 2 is end text. Returning true asks for a
        // rebind, and unknown slots return false.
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
        // Only BR._all, the id for a whole-value change, marks bit 0x1. Any other property id
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 lies in masks 0x1b and 0x1a, so a start-text change both resets sourceText and
     * recomputes its expandability.
     */
    private boolean onChangeViewModelSourceText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies only in 0x1c and 0x1f, so an end-text change updates nothing but valueText's
     * text.
     */
    private boolean onChangeViewModelValueText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. A change that arrives during the pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelFocusedGetValue = null;
        android.text.Spannable viewModelValueTextGet = null;
        boolean viewModelFocusedJavaLangBooleanUnboxViewModelSourceTextGetTextUtilsIsEmptyObjectSafeUnboxViewModelFocusedGetValue = false;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
        // mViewModel is read once, and every null check below refers to this local.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        EditorKey viewModelGetEditorKey = null;
        android.text.Spannable viewModelSourceTextGet = null;
        boolean viewModelSourceTextGetTextUtilsIsEmptyObjectFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelGetFocused = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
        java.util.Set viewModelGetSourcePermittedSpans = null;
        boolean viewModelFocused = false;

        // 0x1f covers bits 0 to 4, which are all the bits mDirtyFlags can hold.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b is focused, start text, view model and full refresh: the inputs of the
            // expandability value.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFocused()
                        viewModelGetFocused = viewModel.getFocused();
                    }
                    // Registering slot 0 even with a null LiveData moves the observer to the
                    // current model's LiveData, or detaches it when there is none.
                    updateLiveDataRegistration(0, viewModelGetFocused);


                    if (viewModelGetFocused != null) {
                        // read viewModel.getFocused().getValue()
                        viewModelFocusedGetValue = viewModelGetFocused.getValue();
                    }


                    // read safeUnbox(viewModel.getFocused().getValue())
                    viewModelFocused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
                // A missing view model, LiveData or value unboxes to false. Focused picks bit
                // 0x40, otherwise 0x20. Only 0x20 leads to reading the start text below, because a
                // focused field expands regardless of its text.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelFocused) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x18 is view model and full refresh, so the editor key and span types are read only
            // when the model is replaced or everything is invalidated, never on an observable
            // change.
            if ((dirtyFlags & 0x18L) != 0) {



                if (viewModel != null) {
                    // read viewModel.editorKey
                    viewModelGetEditorKey = viewModel.getEditorKey();
                    // read viewModel.sourcePermittedSpans
                    viewModelGetSourcePermittedSpans = viewModel.getSpanTypes();
                }
            }
            // 0x1a adds start-text changes. Slot 1 is registered here so later sets on
            // getStartText() reach onChangeViewModelSourceText.
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getStartText()
                        viewModelSourceText = viewModel.getStartText();
                    }
                    updateRegistration(1, viewModelSourceText);


                    if (viewModelSourceText != null) {
                        // read viewModel.getStartText().get()
                        viewModelSourceTextGet = viewModelSourceText.get();
                    }
            }
            // Same for the end text in slot 2, reached on bit 0x4, 0x8 or 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getEndText()
                        viewModelValueText = viewModel.getEndText();
                    }
                    updateRegistration(2, viewModelValueText);


                    if (viewModelValueText != null) {
                        // read viewModel.getEndText().get()
                        viewModelValueTextGet = viewModelValueText.get();
                    }
            }
        }

        // Runs only when unfocused. It repeats the start-text read because a focus change alone
        // (bit 0x1) skips the 0x1a block, which would otherwise leave viewModelSourceTextGet null.
        if ((dirtyFlags & 0x20L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getStartText()
                    viewModelSourceText = viewModel.getStartText();
                }
                updateRegistration(1, viewModelSourceText);


                // TextUtils.isEmpty treats null and zero-length text alike, so a missing field or
                // empty text counts as empty.
                if (viewModelSourceText != null) {
                    // read viewModel.getStartText().get()
                    viewModelSourceTextGet = viewModelSourceText.get();
                }


                // read !TextUtils.isEmpty(viewModel.getStartText().get())
                viewModelSourceTextGetTextUtilsIsEmptyObjectFalse = !android.text.TextUtils.isEmpty(viewModelSourceTextGet);
        }

        // Worked cases: unfocused with start text "ab" takes 0x20, non-empty is true, result true.
        // Focused takes 0x40, the text is never read, result true. Unfocused with empty or null
        // text gives false.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read viewModel.focused || !TextUtils.isEmpty(viewModel.getStartText().get())
                viewModelFocusedJavaLangBooleanUnboxViewModelSourceTextGetTextUtilsIsEmptyObjectSafeUnboxViewModelFocusedGetValue = ((viewModelFocused) ? (true) : (viewModelSourceTextGetTextUtilsIsEmptyObjectFalse));
        }
        // Text is pushed only on 0x1a, so a focus change alone does not reassign sourceText's
        // text.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        // Editor key and input-content handler go to both fields, but permitted spans go only to
        // sourceText.
        if ((dirtyFlags & 0x18L) != 0) {

            this.sourceText.setEditorKey(viewModelGetEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelGetSourcePermittedSpans);
            this.valueText.setEditorKey(viewModelGetEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Applies the focused-or-non-empty value computed above to sourceText.
            BindingAdapters.bindExpandability(this.sourceText, viewModelFocusedJavaLangBooleanUnboxViewModelSourceTextGetTextUtilsIsEmptyObjectSafeUnboxViewModelFocusedGetValue);
        }
        // Listeners are attached only on the full-refresh bit, which the constructor sets, because
        // the callback objects are final and never replaced. The inverse text listeners attached
        // here feed user edits back to the model.
        if ((dirtyFlags & 0x10L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mSourceInputEnterCallback);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mSourceReachMaxLengthCallback);
            this.sourceText.setRemainedLengthInDocument(mSourceRemainedLengthCallback);
            // Only the text-changed hook is set; the three nulls leave the before, on and after
            // watcher slots empty.
            TextViewBindingAdapter.setTextWatcher(this.sourceText, null, null, null, sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mValueReachMaxLengthCallback);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mValueSelectionChangedCallback);
            this.valueText.setRemainedLengthInDocument(mValueRemainedLengthCallback);
            TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, valueTextandroidTextAttrChanged);
        }
        // End text reaches valueText on 0x1c: its own change, a new model or a full refresh.
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        java.lang.Integer allowedLength = null;
        // Answers the remaining-length Function0 callbacks. Id 3 (valueText) asks the model's
        // supplier for the value's allowed length, and id 6 (sourceText) asks for the source's.
        // The result is null when the view model or the supplier is null, or for any other id.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                if (viewModel != null) {
                    kotlin.jvm.functions.Function0<java.lang.Integer> allowedLengthForValue = viewModel.getAllowedLengthForValue();
                    if (allowedLengthForValue != null) {
                        allowedLength = allowedLengthForValue.invoke();
                    }
                }
                return allowedLength;
            }
            case 6: {
                // viewModel != null
                if (viewModel != null) {
                    kotlin.jvm.functions.Function0<java.lang.Integer> allowedLengthForSource = viewModel.getAllowedLengthForSource();
                    if (allowedLengthForSource != null) {
                        allowedLength = allowedLengthForSource.invoke();
                    }
                }
                return allowedLength;
            }
        }
        return null;
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Ids 1 (valueText) and 5 (sourceText) both pass their three arguments unchanged to
        // showLengthOverflowMessage. The event is dropped when no view model is set.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only valueText has a selection listener (id 2), so sourceId is not checked. Events reach
        // postSelectionEvent only while a view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.postSelectionEvent(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only sourceText has an input-enter listener (id 4), so sourceId is not checked. The
        // three arguments go to applySplit only while a view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.applySplit(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.sourceText
        flag 2 (0x4L): viewModel.valueText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.focused == false
        flag 6 (0x40L): viewModel.focused == true
    flag mapping end*/
}
