/*
 * Binds a quotation layout that has two SEEditText fields to an SEEditorQuotationViewModel. It
 * pushes view-model values into the views and writes user edits back into the model. Changes are
 * tracked as bits in mDirtyFlags. setViewModel, invalidateAll and the observer notifications
 * routed through onFieldChange each set bits and request a rebind, and executeBindings later
 * consumes those bits so it refreshes only the affected view properties. Two
 * InverseBindingListeners copy edited text into the view model's start and end text fields. Six
 * listener objects built in the constructor forward editor events, tagged with a source id, to the
 * view model through the _internalCallback methods.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.generated.callback.Function0;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Implements the four listener interfaces so that each listener object built in the constructor
 * calls back into this one instance with its own source id, which the _internalCallback methods
 * then switch on.
 */
public class SeComponentQuotationPostitBindingImpl extends SeComponentQuotationPostitBinding implements Function0.Listener, OnInputEnterListener.Listener, OnSelectionChangedListener.Listener, OnReachMaxLengthListener.Listener  {

    /**
     * No other layouts are included in this one, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, so that mapBindings still places them
     * in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The wrapper gets slot 3, after the root at 0 and the two bound edit texts at 1 and 2.
        sViewsWithIds.put(R.id.sourceTextWrapper, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback106;
    /**
     * Each listener field holds this binding plus a fixed source id: 104 carries id 4, 102 id 2,
     * 105 id 5, 103 id 3 and 101 id 1. They are created once in the constructor and attached to
     * the views only when the 0x40 bit is set.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback104;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback102;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback105;
    /**
     * Id 3 is given to valueText as its remaining-length supplier and resolves through
     * getAllowedLengthForValue.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback103;
    /**
     * Id 1 is given to valueText as its max-length listener and shares the overflow handling with
     * id 5 on sourceText.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback101;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sourceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher attached to sourceText in executeBindings. It reads the
        // view's current Spannable and stores it in the view model's getStartText() field.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.sourceText
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sourceText != null
            boolean viewModelSourceTextJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            // When the view model, or its start-text field, is null, the edit is dropped and the
            // model is left unchanged.
            if (viewModelJavaLangObjectNull) {

                viewModelSourceText = viewModel.getStartText();

                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != (null);
                if (viewModelSourceTextJavaLangObjectNull) {

                    viewModelSourceText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener valueTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirrors the source handler for valueText: the view's current Spannable is written into
        // getEndText(), and the write happens only when both the view model and that field are
        // non-null.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.valueText
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;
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
    // End Of Inverse Binding Event Handlers

    // fields
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the root view and fills a 4-slot array with the bound views and the
     * id-only wrapper, then hands that array to the private constructor.
     */
    public SeComponentQuotationPostitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeComponentQuotationPostitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots (local field ids 0 to 4) that executeBindings
        // registers. The three mapped views go to the superclass by array index.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find bound views during mapping are cleared once the views are in hand.
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback106 = new Function0(this, 6);
        mCallback104 = new OnInputEnterListener(this, 4);
        mCallback102 = new OnSelectionChangedListener(this, 2);
        mCallback105 = new OnReachMaxLengthListener(this, 5);
        mCallback103 = new Function0(this, 3);
        mCallback101 = new OnReachMaxLengthListener(this, 1);
        // Replaces the initial -1 in mDirtyFlags with the full-invalidation bit, so the first
        // executeBindings sets every property and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 focused, 0x2 source line spacing, 0x4 value line spacing, 0x8 start
                // text, 0x10 end text, 0x20 view model, 0x40 full invalidation. Setting only 0x40
                // is enough because every mask executeBindings tests includes 0x40.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings rather than running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x40 left by invalidateAll, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel belongs to this layout. Any other id returns false so the caller knows
        // the variable was not applied.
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
            // 0x20 appears in every read mask (0x69, 0x60, 0x62, 0x64, 0x68, 0x70), so a new view
            // model forces every derived value to be re-read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        // Lets observers of this binding's own bindable properties see that the viewModel property
        // changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 focused, 1 source spacing, 2 value spacing, 3 start text, 4 end text.
        // Unknown slots return false and trigger no rebind.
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
        // Only a whole-object notification (BR._all) marks the slot dirty. A notification with any
        // other field id returns false and leaves the flags as they were.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelSourceLineSpacing, int fieldId) {
        // Sets 0x2, which makes executeBindings re-read the source line spacing and reapply it to
        // sourceText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelValueLineSpacing, int fieldId) {
        // Sets 0x4, which makes executeBindings re-read the value line spacing and reapply it to
        // valueText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSourceText, int fieldId) {
        // Sets 0x8, which refreshes sourceText and also falls inside the 0x69 mask that recomputes
        // expandability.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValueText, int fieldId) {
        // Sets 0x10, which makes executeBindings re-read the end text and set it on valueText.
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
        // Takes a snapshot of the bits and clears them under the lock. Changes that arrive during
        // this pass set fresh bits and lead to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, 0 or false, so with a null view model the views receive
        // empty text, zero spacing and null span sets.
        java.lang.Float viewModelValueLineSpacingGet = null;
        float viewModelSourceLineSpacingPrimitive = 0f;
        android.text.Spannable viewModelValueTextGet = null;
        float viewModelValueLineSpacingPrimitive = 0f;
        android.text.Spannable viewModelSourceTextGet = null;
        EditorKey editorKey = null;
        java.lang.Boolean viewModelFocusedGetValue = null;
        boolean viewModelFocusedGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        boolean viewModelSourceTextNotNull = false;
        boolean isExpandable = false;
        Set viewModelSourcePermittedSpans = null;
        Set viewModelPermittedSpans = null;
        java.lang.Float viewModelSourceLineSpacingGet = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelSourceLineSpacing = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelValueLineSpacing = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;

        // 0x7f covers every input bit. When none is set nothing is read, and since all later masks
        // fall inside it, nothing is applied either.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Expandability depends on both focus and start text, so this runs when focus (0x1),
            // start text (0x8), the view model or full invalidation is dirty.
            if ((dirtyFlags & 0x69L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                    // Moves the slot-0 observer to the current LiveData, or drops it when that is
                    // null, so later focus changes come back through onFieldChange.
                    updateLiveDataRegistration(0, viewModelFocused);


                    if (viewModelFocused != null) {
                        // read viewModel.focused.getValue()
                        viewModelFocusedGetValue = viewModelFocused.getValue();
                    }


                    // A null LiveData value unboxes to false, so an unset focus counts as not
                    // focused.
                    viewModelFocusedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
                // 0x100: focused, 0x80: the source text has to be checked for emptiness
                if((dirtyFlags & 0x69L) != 0) {
                    // For example, when focused is true, isExpandable is already true and the
                    // start text's emptiness is not needed. When focused is false, the local bit
                    // 0x80 asks the block below to check whether the start text is empty.
                    if(viewModelFocusedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
                // Span sets and the editor key are read as plain getters, not observables, so they
                // are refreshed only when the view model changes or everything is invalidated.
                if((dirtyFlags & 0x60L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.permittedSpans
                            viewModelPermittedSpans = viewModel.getSpanTypes();
                            // read viewModel.editorKey
                            editorKey = viewModel.getEditorKey();
                            // read viewModel.sourcePermittedSpans
                            viewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
                        }
                }
                if((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.sourceLineSpacing
                            viewModelSourceLineSpacing = viewModel.getSourceLineSpacing();
                        }
                        // Registers the spacing field in slot 1, so a later set on it reaches
                        // onChangeViewModelSourceLineSpacing.
                        updateRegistration(1, viewModelSourceLineSpacing);


                        if (viewModelSourceLineSpacing != null) {
                            // read viewModel.sourceLineSpacing.get()
                            viewModelSourceLineSpacingGet = viewModelSourceLineSpacing.get();
                        }


                        // read safeUnbox(viewModel.sourceLineSpacing.get())
                        viewModelSourceLineSpacingPrimitive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSourceLineSpacingGet);
                }
                if((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.valueLineSpacing
                            viewModelValueLineSpacing = viewModel.getValueLineSpacing();
                        }
                        // Slot 2 watches the value spacing field in the same way that slot 1
                        // watches the source spacing field.
                        updateRegistration(2, viewModelValueLineSpacing);


                        if (viewModelValueLineSpacing != null) {
                            // read viewModel.valueLineSpacing.get()
                            viewModelValueLineSpacingGet = viewModelValueLineSpacing.get();
                        }


                        // read safeUnbox(viewModel.valueLineSpacing.get())
                        viewModelValueLineSpacingPrimitive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValueLineSpacingGet);
                }
                if((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.sourceText
                            viewModelSourceText = viewModel.getStartText();
                        }
                        // Slot 3 watches the start text field; onChangeViewModelSourceText handles
                        // its notifications.
                        updateRegistration(3, viewModelSourceText);


                        if (viewModelSourceText != null) {
                            // read viewModel.sourceText.get()
                            viewModelSourceTextGet = viewModelSourceText.get();
                        }
                }
                if((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.valueText
                            viewModelValueText = viewModel.getEndText();
                        }
                        // Slot 4 watches the end text field; onChangeViewModelValueText handles
                        // its notifications.
                        updateRegistration(4, viewModelValueText);


                        if (viewModelValueText != null) {
                            // read viewModel.valueText.get()
                            viewModelValueTextGet = viewModelValueText.get();
                        }
                }
            // Reached only when not focused. It reads the start text again, even if the 0x68 block
            // already did, because that block may be skipped when only focus changed.
            if((dirtyFlags & 0x80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceText
                        viewModelSourceText = viewModel.getStartText();
                    }
                    updateRegistration(3, viewModelSourceText);


                    if (viewModelSourceText != null) {
                        // read viewModel.sourceText.get()
                        viewModelSourceTextGet = viewModelSourceText.get();
                    }


                    // read !TextUtils.isEmpty(viewModel.sourceText.get())
                    viewModelSourceTextNotNull = !android.text.TextUtils.isEmpty(viewModelSourceTextGet);
            }
            // Examples: focused with empty text gives true, unfocused with text "a" gives true,
            // unfocused with null or empty text gives false.
            if((dirtyFlags & 0x69L) != 0) {

                    // read (!isEmpty(viewModel.sourceText.get())) || (viewModel.focused.getValue())
                    isExpandable = (viewModelSourceTextNotNull) || (viewModelFocusedGet);
            }
        }
        // From here on, values read above are applied to the views under the same masks.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.sourceText, viewModelSourceLineSpacingPrimitive);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        // The view model itself is installed as the input-content handler on both fields.
        // sourceText gets the pinned span types and valueText gets the general span types.
        if ((dirtyFlags & 0x60L) != 0) {

            this.sourceText.setEditorKey(editorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermittedSpans);
            this.valueText.setEditorKey(editorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.valueText, viewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // Applies the combined focus-or-nonempty result to sourceText.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, isExpandable);
        }
        // Listeners and text watchers are attached only on full invalidation because they are
        // fixed for the life of this binding. The inverse listeners passed to setTextWatcher drive
        // the onChange handlers above.
        if ((dirtyFlags & 0x40L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, (com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener)mCallback104);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, (com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener)mCallback105);
            // sourceText asks id 6 for its remaining length, which resolves through
            // getAllowedLengthForSource.
            this.sourceText.setRemainedLengthInDocument((kotlin.jvm.functions.Function0<java.lang.Integer>)mCallback106);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, (com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener)mCallback101);
            // Only valueText gets a selection listener, so selection events come from that field
            // alone.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, (com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener)mCallback102);
            this.valueText.setRemainedLengthInDocument((kotlin.jvm.functions.Function0<java.lang.Integer>)mCallback103);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)valueTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.valueText, viewModelValueLineSpacingPrimitive);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // A null end text or field sets null on valueText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    // callback stubs
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId) {
        // Ids 3 and 6 return the value from the view model's allowed-length function for the value
        // and source fields. The result is null when the view model or that function is null, and
        // null for any other id.
        switch(sourceId) {
            case 3: {
                // allowed length for the value text
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getAllowedLengthForValue()
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForValue = null;
                // viewModel.getAllowedLengthForValue() != null
                boolean viewModelGetAllowedLengthForValueJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelAllowedLengthForValue = viewModel.getAllowedLengthForValue();
                    viewModelGetAllowedLengthForValueJavaLangObjectNull = (viewModelAllowedLengthForValue) != (null);
                    if (viewModelGetAllowedLengthForValueJavaLangObjectNull) {

                        return viewModelAllowedLengthForValue.invoke();
                    }
                }
                return null;
            }
            case 6: {
                // allowed length for the source text
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getAllowedLengthForSource()
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForSource = null;
                // viewModel.getAllowedLengthForSource() != null
                boolean viewModelGetAllowedLengthForSourceJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelAllowedLengthForSource = viewModel.getAllowedLengthForSource();
                    viewModelGetAllowedLengthForSourceJavaLangObjectNull = (viewModelAllowedLengthForSource) != (null);
                    if (viewModelGetAllowedLengthForSourceJavaLangObjectNull) {

                        return viewModelAllowedLengthForSource.invoke();
                    }
                }
                return null;
            }
        }
        return null;
}
@Override
public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText editText, int selStart, int selEnd) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

        // The view model is read at call time, so events that arrive before setViewModel, or after
        // it is set to null, are ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Only valueText registers id 2, so editText here is that field.
            viewModel.postSelectionEvent(editText, selStart, selEnd);
        }
}
@Override
public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText insertedView, int limitedLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Ids 1 (valueText) and 5 (sourceText) lead to the same overflow handler with the view,
        // the limit and its cause. Other ids do nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showLengthOverflowMessage(insertedView, limitedLength, limitedBy);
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

                    viewModel.showLengthOverflowMessage(insertedView, limitedLength, limitedBy);
                }
                break;
            }
        }
}
@Override
public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText editText, int selStart, int selEnd) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

        // Only sourceText registers id 4, so an Enter press there is the only way to reach
        // applySplit.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Passes the current selection range so the view model can split the text at that
            // position.
            viewModel.applySplit(editText, selStart, selEnd);
        }
}
}
