/*
 * Keeps a quotation component's two BackgroundEditText fields and their expand state in step with
 * an SEEditorQuotationViewModel, in both directions. Observable changes and setViewModel set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits and
 * refreshes only the views whose inputs changed. Text typed into either field flows back through
 * the two InverseBindingListener objects into the view model's start and end text fields. The six
 * callback objects made in the constructor each carry a numeric id and route editor events (enter,
 * length limit, selection, remaining length) to the _internalCallback methods, which forward them
 * to whatever view model is current at that moment.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Implements the four callback listener interfaces so that each callback object can hand its
 * event, tagged with its id, back to this binding. The binding then decides which view model
 * method to run.
 */
public class SeCtComponentQuotationLineCircleBindingImpl extends SeCtComponentQuotationLineCircleBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array, for views that are found by id rather than by
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // quoteImage lands in slot 3 of the four-slot array, which the private constructor casts
        // to ImageView.
        sViewsWithIds.put(R.id.quoteImage, 3);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener sourceTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher that executeBindings attaches to sourceText, after each edit.
        // With no view model or no start-text field, the edit is dropped. Setting the field sends
        // a BR._all change, which marks 0x2 and schedules a rebind. TextViewBindingAdapter.setText
        // leaves the view alone when the content is unchanged, so the round trip does not rewrite
        // what was typed.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.getStartText()
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // viewModel.getStartText() != null
            boolean viewModelSourceTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText1 = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelSourceText1 = viewModel.getStartText();

                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText1) != (null);
                if (viewModelSourceTextJavaLangObjectNull) {

                    viewModelSourceText1.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirror of the sourceText listener for valueText. It writes into getEndText(), and the
     * resulting change marks 0x4.
     */
    private InverseBindingListener valueTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.getEndText()
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // viewModel.getEndText() != null
            boolean viewModelValueTextJavaLangObjectNull = false;
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelValueText = viewModel.getEndText();

                viewModelValueTextJavaLangObjectNull = (viewModelValueText) != (null);
                if (viewModelValueTextJavaLangObjectNull) {

                    viewModelValueText.set(callbackArg_0);
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    // dirty flags: 0x1 viewModel.focused, 0x2 viewModel.sourceText, 0x4 viewModel.valueText,
    // 0x8 viewModel, 0x10 all, 0x20 / 0x40 viewModel.focused is false / true
    private long mDirtyFlags = -1L;
    /**
     * Length-limit handler for sourceText (id 5).
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback114;
    /**
     * Remaining-length supplier for valueText (id 3).
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback112;
    /**
     * Length-limit handler for valueText (id 1).
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback110;
    /**
     * Remaining-length supplier for sourceText (id 6).
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback115;
    /**
     * Enter-key handler for sourceText (id 4), which splits the quotation.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback113;
    /**
     * Selection handler for valueText (id 2).
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback111;

    public SeCtComponentQuotationLineCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the four views of this layout into an array. The private constructor
        // casts that array into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeCtComponentQuotationLineCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields; it matches the slots 0 to 2 used by
        // onFieldChange and the registrations in executeBindings.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views.
        this.quoteContainer.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // The ids pick the case in the _internalCallback methods. These objects are created once
        // and reused, so later view model swaps need no reattachment.
        mCallback114 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        mCallback112 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback110 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        mCallback115 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback113 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        mCallback111 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        // Comes after the callbacks are assigned, because the full pass it requests attaches them
        // in the 0x10 branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every change mask that executeBindings tests, so the next
                // pass refreshes all views and attaches all listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any flag set but not yet consumed by executeBindings counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known. Any other id returns false, telling the caller
        // nothing was bound.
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
            // 0x8 makes the next pass re-read every view model property and re-register its
            // observers.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's own bindable viewModel property.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids are the slots passed to updateLiveDataRegistration and updateRegistration in
        // executeBindings: 0 focus, 1 start text, 2 end text. An unknown slot returns false and
        // requests nothing.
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
        // Only a whole-object change (BR._all) marks the field dirty. A notice about any other
        // property id returns false and triggers no rebind.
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
        synchronized(this) {
            // Takes a snapshot and clears it under the lock. Flags raised by another thread while
            // binding runs survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel.focused
        boolean viewModelFocused = false;
        // viewModel.editorKey
        EditorKey viewModelEditorKey = null;
        // viewModel.sourceText
        ObservableField<Spannable> viewModelSourceText = null;
        // viewModel.sourceText.get()
        Spannable viewModelSourceTextGet = null;
        // viewModel.valueText.get()
        Spannable viewModelValueTextGet = null;
        // viewModel.sourcePermittedSpans
        Set viewModelSourcePermittedSpans = null;

        // Example with only the start text changed: dirtyFlags is 0x2. That matches 0x1b (focus is
        // re-read) and 0x1a (text re-read), but not 0x18 or 0x1c, so the editor key, the spans and
        // valueText are left untouched.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1bL) != 0) {
                // read viewModel.focused
                LiveData<Boolean> viewModelFocusedData = null;
                if (viewModel != null) {
                    viewModelFocusedData = viewModel.getFocused();
                }
                // Slot 0 now watches the current focus LiveData. Passing null, when there is no
                // view model, drops the previous observer.
                updateLiveDataRegistration(0, viewModelFocusedData);
                // safeUnbox turns a missing view model, missing LiveData or null value into false,
                // that is, not focused.
                viewModelFocused = ViewDataBinding.safeUnbox(viewModelFocusedData != null ? viewModelFocusedData.getValue() : null);
                if ((dirtyFlags & 0x1bL) != 0) {
                    // Records the focus result as local bit 0x40 or 0x20. Only 0x20 is tested
                    // below, to decide whether the source text must be inspected for emptiness.
                    if (viewModelFocused) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            // With no view model, the key and spans stay null, and the 0x18 branch still applies
            // those nulls to both fields.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.editorKey and viewModel.sourcePermittedSpans
                viewModelEditorKey = viewModel.getEditorKey();
                viewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.sourceText
                if (viewModel != null) {
                    viewModelSourceText = viewModel.getStartText();
                }
                // Re-points slot 1 at the current start-text field, so later set() calls reach
                // onChangeViewModelSourceText.
                updateRegistration(1, viewModelSourceText);
                if (viewModelSourceText != null) {
                    viewModelSourceTextGet = viewModelSourceText.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.valueText
                ObservableField<Spannable> viewModelValueText = null;
                if (viewModel != null) {
                    viewModelValueText = viewModel.getEndText();
                }
                // Slot 2 tracks the current end-text field in the same way.
                updateRegistration(2, viewModelValueText);
                if (viewModelValueText != null) {
                    viewModelValueTextGet = viewModelValueText.get();
                }
            }
        }
        // !TextUtils.isEmpty(viewModel.sourceText.get())
        boolean viewModelSourceTextNotEmpty = false;
        // Needed when only focus changed (0x1). In that case the 0x1a branch skipped reading the
        // source text, yet an unfocused field still needs it. Example: focus lost with start text
        // "abc" gives non-empty true here.
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                viewModelSourceText = viewModel.getStartText();
            }
            // Registering slot 1 here keeps emptiness live. A later start-text change sets 0x2,
            // which falls inside 0x1b and re-evaluates expandability.
            updateRegistration(1, viewModelSourceText);
            if (viewModelSourceText != null) {
                viewModelSourceTextGet = viewModelSourceText.get();
            }
            viewModelSourceTextNotEmpty = !TextUtils.isEmpty(viewModelSourceTextGet);
        }
        // Expandable means focused, or else non-empty source text. Unfocused with "" gives false,
        // unfocused with "abc" gives true, and focused gives true whatever the text is.
        long focusedFlags = dirtyFlags & 0x1bL;
        // the source text stays expanded while focused or not empty
        boolean sourceTextExpandable = focusedFlags != 0 ? (viewModelFocused ? true : viewModelSourceTextNotEmpty) : false;

        // Runs on a start-text, view model or full change, pushing the read value (possibly null)
        // into sourceText.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        // Runs only when the view model is replaced or everything is invalidated. The view model
        // itself becomes the input-content handler of both fields.
        if ((dirtyFlags & 0x18L) != 0) {
            this.sourceText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermittedSpans);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            this.valueText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
        }
        if (focusedFlags != 0) {
            BindingAdapters.bindExpandability(this.sourceText, sourceTextExpandable);
        }
        // Listeners are attached only on full invalidation. The callbacks read mViewModel at the
        // time they fire, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, (com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener) mCallback113);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, (com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener) mCallback114);
            this.sourceText.setRemainedLengthInDocument((kotlin.jvm.functions.Function0<java.lang.Integer>) mCallback115);
            // Only the after-change slot is filled, and it is the inverse listener that writes
            // edits back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.sourceText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, (com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener) mCallback110);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, (com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener) mCallback111);
            this.valueText.setRemainedLengthInDocument((kotlin.jvm.functions.Function0<java.lang.Integer>) mCallback112);
            TextViewBindingAdapter.setTextWatcher(this.valueText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, valueTextandroidTextAttrChanged);
        }
        // Runs on an end-text, view model or full change.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    // callback impls
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId ) {
        // Supplies the remaining allowed length to each field's setRemainedLengthInDocument. The
        // result is null when there is no view model, when the view model has no supplier, or when
        // the id is unknown.
        switch(sourceId) {
            // Id 6 belongs to sourceText, so it reads the source-side allowance.
            case 6: {
                // viewModel.getAllowedLengthForSource() != null
                boolean viewModelGetAllowedLengthForSourceJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getAllowedLengthForSource().invoke()
                java.lang.Integer viewModelAllowedLengthForSourceInvoke = null;
                // viewModel.getAllowedLengthForSource()
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelGetAllowedLengthForSource = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelGetAllowedLengthForSource = viewModel.getAllowedLengthForSource();

                    viewModelGetAllowedLengthForSourceJavaLangObjectNull = (viewModelGetAllowedLengthForSource) != (null);
                    if (viewModelGetAllowedLengthForSourceJavaLangObjectNull) {

                        viewModelAllowedLengthForSourceInvoke = viewModelGetAllowedLengthForSource.invoke();
                    }
                }
                return viewModelAllowedLengthForSourceInvoke;
            }
            // Id 3 belongs to valueText and reads the value-side allowance.
            case 3: {
                // viewModel.getAllowedLengthForValue().invoke()
                java.lang.Integer viewModelAllowedLengthForValueInvoke = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getAllowedLengthForValue()
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelGetAllowedLengthForValue = null;
                // viewModel.getAllowedLengthForValue() != null
                boolean viewModelGetAllowedLengthForValueJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelGetAllowedLengthForValue = viewModel.getAllowedLengthForValue();

                    viewModelGetAllowedLengthForValueJavaLangObjectNull = (viewModelGetAllowedLengthForValue) != (null);
                    if (viewModelGetAllowedLengthForValueJavaLangObjectNull) {

                        viewModelAllowedLengthForValueInvoke = viewModelGetAllowedLengthForValue.invoke();
                    }
                }
                return viewModelAllowedLengthForValueInvoke;
            }
        }
        return null;
    }
    /**
     * Only sourceText has an enter listener (id 4), so the id is not checked. The edit text and
     * the two ints are passed unchanged to applySplit.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.applySplit(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        switch(sourceId) {
            // Id 5 comes from sourceText and id 1 from valueText. Both call the same view model
            // method, which gets the EditText itself and so can tell the fields apart.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
        }
    }
    /**
     * Only valueText reports selection changes (id 2). Events are dropped while no view model is
     * set.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.postSelectionEvent(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
}
