/*
 * Keeps a quotation block's two BackgroundEditText fields, sourceText and valueText, in step with
 * a SEEditorQuotationViewModel in both directions. A new view model, or a change to its focused
 * LiveData or either Spannable ObservableField, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and pushes only the affected values into the
 * views. Text typed into either field flows back through two InverseBindingListeners into the view
 * model. Six callback objects, attached whenever the invalidateAll bit is pending, route field
 * events to the view model by their numeric id.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Implements the four callback listener interfaces so each callback object built in the
 * constructor can call back into this binding, passing its own id as sourceLevel.
 */
public class SeCtComponentQuotationDefaultObliqueBindingImpl extends SeCtComponentQuotationDefaultObliqueBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression; the number is their slot in the array
        // filled by mapBindings, so these ImageViews arrive as bindings[3] to bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topMask, 3);
        sViewsWithIds.put(R.id.quoteImage, 4);
        sViewsWithIds.put(R.id.bottomMask, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each callback hands its construction id back as sourceLevel; per executeBindings, ids 1 to 3
     * serve valueText and ids 4 to 6 serve sourceText.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback27;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback29;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback30;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback28;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback26;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback31;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sourceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on every text change of sourceText: it reads the widget's Spannable and stores it
        // in the field returned by getStartText, doing nothing when no view model is set or that
        // field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.sourceText.get()
            android.text.Spannable sourceTextGet = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
            // viewModel.sourceText != null
            boolean viewModelSourceTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSourceText = viewModel.getStartText();
                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != (null);
                if (viewModelSourceTextJavaLangObjectNull) {
                    // This field is observed under local id 1, so a change notification marks flag
                    // 0x2, and the next pass hands the text back to
                    // TextViewBindingAdapter.setText.
                    viewModelSourceText.set(sourceTextGet);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener valueTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirror of the sourceText listener: valueText's Spannable is written into the field
        // returned by getEndText, with the same null guards.
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get()
            android.text.Spannable valueTextGet = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelValueText = viewModel.getEndText();
                viewModelValueTextJavaLangObjectNull = (viewModelValueText) != (null);
                if (viewModelValueTextJavaLangObjectNull) {
                    viewModelValueText.set(valueTextGet);
                }
            }
        }
    };

    public SeCtComponentQuotationDefaultObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into a six-slot array, covering the root, both edit fields and
        // the three id-only images, before the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeCtComponentQuotationDefaultObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags mapBindings used to locate these views are cleared once the views are held in
        // fields.
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        mCallback29 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        mCallback30 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        mCallback28 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback26 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        mCallback31 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        // Field initializers run before this body, so this replaces the all-ones initial value of
        // mDirtyFlags, and the first pass pushes every value and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 falls inside every mask executeBindings tests
                // (0x1f, 0x1b, 0x18, 0x1a, 0x1c, 0x10), so every guarded step runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // sIncludes is null, so no included bindings need checking and pending work means only
            // a nonzero flag word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false and leaves the binding
        // untouched.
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
            // Bit 0x8 falls inside masks 0x1b, 0x18, 0x1a and 0x1c, so a new view model re-reads
            // focus, editor key, permitted spans and both texts, but does not reattach the 0x10
            // listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 for focused, 1 for the getStartText field, 2 for the getEndText
        // field.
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
        // Only a BR._all notification marks the binding dirty; any other field id returns false,
        // so no rebind is requested.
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
        // Flags are taken and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelFocusedGetValue = null;
        EditorKey viewModelEditorKey = null;
        boolean safeUnboxViewModelFocusedGetValue = false;
        boolean viewModelSourceTextNotEmpty = false;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
        android.text.Spannable viewModelSourceTextGet = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
        android.text.Spannable viewModelValueTextGet = null;
        Set viewModelSourcePermittedSpans = null;
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1bL) != 0) {
                    // read viewModel.focused
                    viewModelFocused = ((viewModel) != null) ? viewModel.getFocused() : null;
                    // Slot 0 keeps focus changes flowing into onChangeViewModelFocused; passing
                    // null when there is no view model drops the earlier registration for that
                    // slot.
                    updateLiveDataRegistration(0, viewModelFocused);
                    // read viewModel.focused.getValue()
                    viewModelFocusedGetValue = (viewModelFocused != null) ? (viewModelFocused.getValue()) : (null);
                    // read safeUnbox(viewModel.focused.getValue())
                    safeUnboxViewModelFocusedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
                if((dirtyFlags & 0x1bL) != 0) {
                    // Focus selects one of two derived bits: 0x40 when focused, where expansion
                    // needs no text check, or 0x20 when not, which makes the step below test
                    // whether the start text is empty.
                    if(safeUnboxViewModelFocusedGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                // Editor key and permitted spans are read only under bits 0x8 or 0x10, because
                // neither is observed; with no view model both stay null.
                if ((viewModel) != (null)) {
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel.sourcePermittedSpans
                    viewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.sourceText
                    viewModelSourceText = ((viewModel) != null) ? viewModel.getStartText() : null;
                    updateRegistration(1, viewModelSourceText);
                    // read viewModel.sourceText.get()
                    viewModelSourceTextGet = (viewModelSourceText != null) ? (viewModelSourceText.get()) : (null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.valueText
                    viewModelValueText = ((viewModel) != null) ? viewModel.getEndText() : null;
                    updateRegistration(2, viewModelValueText);
                    // read viewModel.valueText.get()
                    viewModelValueTextGet = (viewModelValueText != null) ? (viewModelValueText.get()) : (null);
            }
        }
        // Reached only when unfocused; the start text is read again because a focus-only change
        // skips the 0x1a read. Example: dirty 0x1 with focus false becomes 0x21, the 0x1a test
        // fails, this block reads the text, and an empty text gives false.
        if ((dirtyFlags & 0x20L) != 0) {
                // read viewModel.sourceText
                viewModelSourceText = ((viewModel) != null) ? viewModel.getStartText() : null;
                updateRegistration(1, viewModelSourceText);
                // read viewModel.sourceText.get()
                viewModelSourceTextGet = (viewModelSourceText != null) ? (viewModelSourceText.get()) : (null);
                // read !TextUtils.isEmpty(viewModel.sourceText.get())
                viewModelSourceTextNotEmpty = !android.text.TextUtils.isEmpty(viewModelSourceTextGet);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // The start text is pushed only when it or the view model changed, or on full
            // invalidation; a null value comes from a missing view model or field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Both fields get the same editor key and the view model as input content handler;
            // permitted spans go to sourceText only.
            this.sourceText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermittedSpans);
            this.valueText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // Expands sourceText when focused or when it already holds text; while focused,
            // viewModelSourceTextNotEmpty stays false but is never consulted.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, safeUnboxViewModelFocusedGetValue ? true : viewModelSourceTextNotEmpty);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listener wiring runs only on full invalidation, which the constructor triggers, so
            // each field gets its callbacks on the first pass.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback29);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback30);
            // Callback id 6 supplies sourceText's allowed length each time the field asks.
            this.sourceText.setRemainedLengthInDocument(mCallback31);
            // Only the fourth argument, the inverse listener, is set, so every sourceText edit
            // reaches sourceTextandroidTextAttrChanged; the other three hooks stay null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback26);
            // valueText alone reports selection changes, through callback id 2; sourceText alone
            // reports enter presses, through id 4.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback27);
            this.valueText.setRemainedLengthInDocument(mCallback28);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null,
                    (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, valueTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Runs last, after valueText's TextWatcher is attached on a full pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceLevel, android.widget.EditText view, int selectionStartIndex, int selectionEndIndex) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

        // Ignored while no view model is set; otherwise the firing EditText and its selection
        // range go to postSelectionEvent.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.postSelectionEvent(view, selectionStartIndex, selectionEndIndex);
        }
    }


    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnInputEnter(int sourceLevel, android.widget.EditText view, int enterCount, int newLineBeforeCursor) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The enter count and the newline position before the cursor go to applySplit together
            // with the EditText that fired.
            viewModel.applySplit(view, enterCount, newLineBeforeCursor);
        }
    }


    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceLevel, android.widget.EditText view, int length, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Ids 5 (sourceText) and 1 (valueText) take the same path, and the EditText argument tells
        // the view model which field hit its limit; any other id does nothing.
        switch(sourceLevel) {
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(view, length, limitedBy);
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(view, length, limitedBy);
                }
                break;
            }
        }
    }


    // Listener Stub Implementations
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceLevel) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // KotlinLambda
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLength = null;

        // Id 3 serves valueText and id 6 sourceText; each fetches a length lambda and calls it on
        // every request, so the limit is computed when the field asks, and a missing view model or
        // lambda returns null.
        switch(sourceLevel) {
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelAllowedLength = viewModel.getAllowedLengthForValue();
                }
                return ((viewModelAllowedLength) != null ? (viewModelAllowedLength.invoke()) : (null));
            }
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelAllowedLength = viewModel.getAllowedLengthForSource();
                }
                return ((viewModelAllowedLength) != null ? (viewModelAllowedLength.invoke()) : (null));
            }
        }
        // Any id other than 3 or 6 returns null.
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.sourceText
        flag 2 (0x4L): viewModel.valueText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.focused.getValue() ? true : !TextUtils.isEmpty(viewModel.sourceText.get())
        flag 6 (0x40L): viewModel.focused.getValue() ? true : !TextUtils.isEmpty(viewModel.sourceText.get())
    flag mapping end*/
}
