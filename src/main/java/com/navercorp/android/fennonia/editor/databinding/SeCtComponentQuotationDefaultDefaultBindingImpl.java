/*
 * Binds an SEEditorQuotationViewModel to a LinearLayout that holds two BackgroundEditText fields.
 * Each field's text stays in two-way sync with an ObservableField<Spannable>, and the source
 * field's expandability follows the model's focused LiveData. Setters and observer callbacks only
 * OR bits into mDirtyFlags and request a rebind; executeBindings later takes and clears those bits
 * under the lock and refreshes only the view properties whose inputs changed. Edits flow back
 * through two InverseBindingListeners. Key, length and selection events from the fields arrive
 * through six numbered callback objects, which route by id to whatever view model is current when
 * they fire.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.generated.callback.Function0;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Implements the four listener interfaces so that each callback object built in the constructor
 * can call back into this binding with its numeric source id.
 */
public class SeCtComponentQuotationDefaultDefaultBindingImpl extends SeCtComponentQuotationDefaultDefaultBinding implements OnReachMaxLengthListener.Listener, OnSelectionChangedListener.Listener, Function0.Listener, OnInputEnterListener.Listener {

    /**
     * Both stay null because mapBindings needs no included layouts and no id-only view lookups for
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root LinearLayout taken from bindings[0]; it is kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Each callback wraps this binding with a fixed id. Ids 1, 2 and 3 feed the value field's
     * max-length, selection and remaining-length hooks. Ids 4, 5 and 6 feed the source field's
     * enter, max-length and remaining-length hooks.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback15;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback13;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback11;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback16;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback14;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback12;
    // Inverse Binding Event Handlers
    private InverseBindingListener sourceTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the source field's text changes. It reads the field's Spannable and stores it
        // in the model's getStartText() field, and does nothing if the model or that field is
        // null. The store fires onFieldChange for slot 1 (bit 0x2), so the next pass writes the
        // same text back; TextViewBindingAdapter.setText leaves the view alone when the content is
        // unchanged.
        @Override
        public void onChange() {
            // Inverse of viewModel.sourceText.get()
            //         is viewModel.sourceText.set((Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = BindingAdapters.getText(SeCtComponentQuotationDefaultDefaultBindingImpl.this.sourceText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel != null
            if (viewModelJavaLangObjectNull) {
                // viewModel.sourceText != null
                boolean viewModelSourceTextJavaLangObjectNull = false;
                // viewModel.sourceText
                androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
                // viewModel.sourceText
                viewModelSourceText = viewModel.getStartText();

                // viewModel.sourceText != null
                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != null;
                // viewModel.sourceText != null
                if (viewModelSourceTextJavaLangObjectNull) {


                    viewModelSourceText.set(((android.text.Spannable) callbackArg_0));
                }
            }
        }
    };
    private InverseBindingListener valueTextandroidTextAttrChanged = new InverseBindingListener() {
        // Mirror of the source listener for the value field; it writes into getEndText() and,
        // through slot 2, sets bit 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get()
            //         is viewModel.valueText.set((Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = BindingAdapters.getText(SeCtComponentQuotationDefaultDefaultBindingImpl.this.valueText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel != null
            if (viewModelJavaLangObjectNull) {
                // viewModel.valueText != null
                boolean viewModelValueTextJavaLangObjectNull = false;
                // viewModel.valueText
                androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
                // viewModel.valueText
                viewModelValueText = viewModel.getEndText();

                // viewModel.valueText != null
                viewModelValueTextJavaLangObjectNull = (viewModelValueText) != null;
                // viewModel.valueText != null
                if (viewModelValueTextJavaLangObjectNull) {


                    viewModelValueText.set(((android.text.Spannable) callbackArg_0));
                }
            }
        }
    };

    // dirty flag, all bits set until the first invalidateAll
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects three views from the root into an array, and the private constructor
     * unpacks that array by slot.
     */
    public SeCtComponentQuotationDefaultDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentQuotationDefaultDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes sourceText and slot 1 becomes valueText. The 3 passed up is the number of
        // observed fields, matching registration slots 0 to 2 used in executeBindings.
        super(bindingComponent, root, 3
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that were used to locate the views; setRootTag then links the root view
        // to this binding.
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new OnReachMaxLengthListener(this, 5);
        mCallback13 = new Function0(this, 3);
        mCallback11 = new OnReachMaxLengthListener(this, 1);
        mCallback16 = new Function0(this, 6);
        mCallback14 = new OnInputEnterListener(this, 4);
        mCallback12 = new OnSelectionChangedListener(this, 2);
        // Starts the first pass; without it nothing would be bound or wired until some observed
        // field changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone still reaches every input branch in executeBindings, since masks
                // 0x1f, 0x1b, 0x18, 0x1a and 0x1c all contain it. It is also the only bit that
                // attaches the listeners and text watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the -1 start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than the view model's returns false and leaves the binding untouched.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorQuotationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorQuotationViewModel ViewModel) {
        // The field is assigned before the lock. Bit 0x8 then makes the next pass re-read focus,
        // key, spans and both texts, and re-register observers on the new model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's own viewModel property before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 for the focused LiveData, 1 for the start-text
        // field and 2 for the end-text field. Returning true makes the base class schedule a
        // rebind; unknown slots return false.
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
        // Only a whole-object change counts, so any fieldId other than BR._all is ignored and
        // returns false.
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
        // The lock covers only the snapshot-and-clear step, so bits set by changes during the pass
        // survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel.focused
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        // viewModel.focused.getValue()
        java.lang.Boolean viewModelFocusedGetValue = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue())
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = false;
        // viewModel.editorKey
        EditorKey viewModelEditorKey = null;
        // viewModel.sourcePermittedSpans
        Set viewModelSourcePermittedSpans = null;
        // viewModel.sourceText
        ObservableField<Spannable> viewModelSourceText = null;
        // viewModel.sourceText.get()
        Spannable viewModelSourceTextGet = null;
        // viewModel.valueText
        ObservableField<Spannable> viewModelValueText = null;
        // viewModel.valueText.get()
        Spannable viewModelValueTextGet = null;
        // !android.text.TextUtils.isEmpty(viewModel.sourceText.get())
        boolean androidTextTextUtilsIsEmptyViewModelSourceTextGet = false;
        // (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue())) ? (true) : (!android.text.TextUtils.isEmpty(viewModel.sourceText.get()))
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValueBooleanTrueAndroidTextTextUtilsIsEmptyViewModelSourceTextGet = false;

        // 0x1f covers bits 0 to 4, so any incoming change enters this block; the derived bits 0x20
        // and 0x40 are only added to the local copy below.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b means focus, start text, model or the initial bit, which are all the inputs of
            // the expandability value. For example, a change only to the end text (0x4) skips this
            // block and leaves the source field's expandability as it was.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                    // Registers even when viewModelFocused is null; a null registration drops any
                    // observer left on a previous model's LiveData.
                    updateLiveDataRegistration(0, viewModelFocused);


                    if (viewModelFocused != null) {
                        // read viewModel.focused.getValue()
                        viewModelFocusedGetValue = viewModelFocused.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
                if ((dirtyFlags & 0x1bL) != 0) {
                    // A null or false focus value unboxes to false and selects bit 0x20, which
                    // runs the text-emptiness branch below. A true value selects 0x40, and the
                    // result is then true without reading the text.
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // Key and permitted spans depend only on the model, so they refresh only for a new
            // model (0x8) or the initial pass (0x10).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.sourcePermittedSpans
                        viewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
                    }
            }
            // For 0x1a (start text, model or initial), re-registers slot 1 and reads the current
            // Spannable.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceText
                        viewModelSourceText = viewModel.getStartText();
                    }
                    updateRegistration(1, viewModelSourceText);


                    if (viewModelSourceText != null) {
                        // read viewModel.sourceText.get()
                        viewModelSourceTextGet = viewModelSourceText.get();
                    }
            }
            // For 0x1c (end text, model or initial), handles the end text like the start text, on
            // slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valueText
                        viewModelValueText = viewModel.getEndText();
                    }
                    updateRegistration(2, viewModelValueText);


                    if (viewModelValueText != null) {
                        // read viewModel.valueText.get()
                        viewModelValueTextGet = viewModelValueText.get();
                    }
            }
        }
        // the text is read only while the view model is not focused
        if ((dirtyFlags & 0x20L) != 0) {

                // Reads the start text again because a focus change alone (bit 0x1) can reach this
                // branch, and in that case the 0x1a block above was skipped.
                if (viewModel != null) {
                    // read viewModel.sourceText
                    viewModelSourceText = viewModel.getStartText();
                }
                updateRegistration(1, viewModelSourceText);


                if (viewModelSourceText != null) {
                    // read viewModel.sourceText.get()
                    viewModelSourceTextGet = viewModelSourceText.get();
                }


                // read !android.text.TextUtils.isEmpty(viewModel.sourceText.get())
                androidTextTextUtilsIsEmptyViewModelSourceTextGet = !android.text.TextUtils.isEmpty(viewModelSourceTextGet);
        }

        // Worked cases: focus false with start text "" gives false; focus false with "abc" gives
        // true; focus true gives true whatever the text holds.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue())) ? (true) : (!android.text.TextUtils.isEmpty(viewModel.sourceText.get()))
                androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValueBooleanTrueAndroidTextTextUtilsIsEmptyViewModelSourceTextGet = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue) ? (true) : (androidTextTextUtilsIsEmptyViewModelSourceTextGet));
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

                // Writes the Spannable into sourceText; a null value from a missing model or field
                // is passed on unchanged.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Both fields get the same editor key and the whole model as their input-content
            // handler, but permitted spans are applied to sourceText only.
            this.sourceText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermittedSpans);
            this.valueText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

                // Only the source field receives the computed expandability; valueText has no such
                // binding here.
                com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValueBooleanTrueAndroidTextTextUtilsIsEmptyViewModelSourceTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Wired only on the initial bit. The callbacks and watchers belong to this binding
            // rather than to a model and read mViewModel when they fire, so a new model needs no
            // re-wiring.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback14);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback15);
            this.sourceText.setRemainedLengthInDocument(mCallback16);
            // The three null hooks add no extra watcher behaviour; the InverseBindingListener is
            // notified on text changes and pushes each edit into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback11);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback12);
            this.valueText.setRemainedLengthInDocument(mCallback13);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)valueTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // Same handling as the source text, applied to valueText.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId) {
        // Ids 3 and 6 are the remaining-length hooks of valueText and sourceText. Each returns the
        // model's allowed length, or null when the model or provider is missing or the id is
        // unknown.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.allowedLengthForValue
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForValue = null;

                if ((viewModel) != (null)) {
                    // read viewModel.allowedLengthForValue
                    viewModelAllowedLengthForValue = viewModel.getAllowedLengthForValue();

                    if ((viewModelAllowedLengthForValue) != (null)) {


                        return viewModelAllowedLengthForValue.invoke();
                    }
                }
                return null;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.allowedLengthForSource
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForSource = null;

                if ((viewModel) != (null)) {
                    // read viewModel.allowedLengthForSource
                    viewModelAllowedLengthForSource = viewModel.getAllowedLengthForSource();

                    if ((viewModelAllowedLengthForSource) != (null)) {


                        return viewModelAllowedLengthForSource.invoke();
                    }
                }
                return null;
            }
        }
        return null;
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        SEEditorQuotationViewModel viewModel = mViewModel;

        if ((viewModel) != (null)) {


            // sourceId is not checked because only sourceText has an enter callback (id 4); the
            // field and both ints go straight to applySplit.
            viewModel.applySplit(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // Ids 1 (valueText) and 5 (sourceText) make the same call, and only the EditText argument
        // tells them apart.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;

                if ((viewModel) != (null)) {


                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;

                if ((viewModel) != (null)) {


                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        SEEditorQuotationViewModel viewModel = mViewModel;

        if ((viewModel) != (null)) {


            // Only valueText has a selection callback (id 2), so sourceId is not checked.
            viewModel.postSelectionEvent(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.sourceText
        flag 2 (0x4L): viewModel.valueText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue()) ? true : !android.text.TextUtils.isEmpty(viewModel.sourceText.get())
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue()) ? true : !android.text.TextUtils.isEmpty(viewModel.sourceText.get())
    flag mapping end*/
}
