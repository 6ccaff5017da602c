/*
 * Connects a quotation layout of two BackgroundEditText views and three image views to an
 * SEEditorQuotationViewModel, in both directions. Setting the view model, or a change in one of
 * its observed fields, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the lock and pushes only the affected values into the views.
 * Text typed into either edit text flows back through the two InverseBindingListener fields into
 * the view model's start or end text. Enter, selection, length-limit and remaining-length events
 * arrive through listener objects built in the constructor and are routed by source id to
 * view-model calls, each skipped when no view model is set.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * Implements the four callback listener interfaces so that each listener object made in the
 * constructor can hand its event back here with a numeric source id, which the _internalCallback
 * methods switch on.
 */
public class SeCtComponentQuotationLineObliqueBindingImpl extends SeCtComponentQuotationLineObliqueBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so the include table is null.
        sIncludes = null;
        // Maps view ids that carry no binding expressions to their slots in the array filled by
        // mapBindings: top mask 3, quote image 4, bottom mask 5. Slots 0 to 2 hold the root and
        // the two edit texts, as the constructor casts show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topMask, 3);
        sViewsWithIds.put(R.id.quoteImage, 4);
        sViewsWithIds.put(R.id.bottomMask, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback59;
    /**
     * Reports length overflow on the sourceText view (source id 5). mCallback58 below makes the
     * same call for valueText under id 1.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback62;
    /**
     * Supplies valueText's remaining allowed length (id 3) from allowedLengthForValue. mCallback63
     * (id 6) does the same for sourceText.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback60;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback58;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback63;
    /**
     * Handles Enter on sourceText (id 4) by calling the view model's applySplit.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback61;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sourceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each text change in the sourceText view, through the text watcher attached in
        // executeBindings. It copies the view's current Spannable into the view model's start-text
        // field and does nothing when the view model or that field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.sourceText.get()
            //         is viewModel.sourceText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.sourceText != null
            boolean viewModelSourceTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSourceText = viewModel.getStartText();

                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != (null);
                if (viewModelSourceTextJavaLangObjectNull) {




                    // ObservableField notifies observers when the stored reference changes, so
                    // this binding marks flag 0x2 and rebinds. TextViewBindingAdapter.setText then
                    // leaves the view alone when its contents already match.
                    viewModelSourceText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener valueTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirror of the listener above for the valueText view. It writes into the view model's
        // end-text field, so a rebind it triggers marks flag 0x4 instead.
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get()
            //         is viewModel.valueText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;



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

    /**
     * mapBindings collects the six views of the layout (root, two edit texts, three images) into
     * an array. It finds the untagged ones through sViewsWithIds.
     */
    public SeCtComponentQuotationLineObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeCtComponentQuotationLineObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count. It matches the three observed view-model fields
        // (focused, start text, end text) that executeBindings registers at slots 0 to 2.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clear the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback59 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        // Source ids are what tell otherwise identical listener types apart: 1 and 5 length
        // overflow, 2 selection, 3 and 6 remaining length, 4 Enter.
        mCallback62 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        mCallback60 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback58 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        mCallback63 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback61 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        // Marks everything dirty so that the first executeBindings also attaches these listeners.
        // That happens only under flag 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x10 rather than ORing. Every mask that
                // executeBindings tests includes 0x10 (0x1f, 0x1b, 0x18, 0x1a, 0x1c, 0x10), so one
                // pass rebinds all values and listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while executeBindings has not yet consumed some dirty bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.viewModel. Any other id returns false so the caller knows the variable
        // does not belong to this layout. A value of the wrong type fails the cast.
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
        // The new instance is stored before flag 0x8 is set. That way the next executeBindings
        // reads it and re-registers its observed fields at slots 0 to 2, replacing those of any
        // previous view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 focused, 1 start text, 2 end text. A true result makes the base class
        // schedule a rebind.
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
        // Only whole-object notices (BR._all) mark a flag. Notices carrying a specific property id
        // return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Flag 0x1 makes the next pass re-read focus and recompute sourceText's
                    // expandability.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Flag 0x2 drives both the start-text setText and the expandability
                    // recomputation, since masks 0x1a and 0x1b include it.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Flag 0x4 only re-reads and resets the end text. Among the value masks only
                    // 0x1c includes it.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear the flags in one locked step. Changes that arrive during the pass then
        // set fresh bits and trigger another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean focusedJavaLangObjectNullFocusedGetValue = false;
        boolean focusedGetValueSafeUnbox = false;
        java.lang.Boolean focusedGetValue = null;
        boolean valueTextGetJavaLangStringEmpty = false;
        Set viewModelSourcePermittedSpans = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
        EditorKey viewModelEditorKey = null;
        android.text.Spannable viewModelValueTextGet = null;
        android.text.Spannable viewModelSourceTextGet = null;

        // 0x1f covers every source flag. The derived bits 0x20 and 0x40 are only added to this
        // local copy below.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b means focus, start text, view model or full rebind changed. Any of these can
            // change whether sourceText is expandable.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                // Registering even a null LiveData at slot 0 drops the observer on the previous
                // view model's focus data.
                updateLiveDataRegistration(0, viewModelFocused);


                if (viewModelFocused != null) {
                    // read viewModel.focused.getValue()
                    focusedGetValue = viewModelFocused.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.focused.getValue())
                focusedGetValueSafeUnbox = ViewDataBinding.safeUnbox(focusedGetValue);
                // A null focus value unboxes to false. False adds bit 0x20, which requests the
                // start-text emptiness check below. True adds 0x40 and skips that check, because
                // the OR is already true.
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (focusedGetValueSafeUnbox) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            // The editor key and pinned span types are read only when the view model is replaced
            // or on a full rebind. Nothing is registered for them, so later changes inside the
            // view model are not picked up.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel.sourcePermittedSpans
                    viewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
                }
            }
            // 0x1a means start text changed, new view model, or full rebind. The pass re-registers
            // slot 1 and reads the current Spannable.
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
            // 0x1c is the same step for the end text at slot 2.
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
        // Reached only when focus was false. TextUtils.isEmpty treats null or zero length as
        // empty. Example: focus false and start text "abc" gives true || false = true, so
        // sourceText stays expandable. Focus false with empty text gives false. Focus true gives
        // true without this block running.
        if ((dirtyFlags & 0x20L) != 0) {
            if (viewModel != null) {
                // read viewModel.sourceText
                viewModelSourceText = viewModel.getStartText();
            }

            updateRegistration(1, viewModelSourceText);


            if (viewModelSourceText != null) {
                // read viewModel.sourceText.get()
                viewModelSourceTextGet = viewModelSourceText.get();
            }


            // read !TextUtils.isEmpty(viewModel.sourceText.get())
            valueTextGetJavaLangStringEmpty = !android.text.TextUtils.isEmpty(viewModelSourceTextGet);
        }

        // When 0x20 was not set, the emptiness result keeps its false default and the focus value
        // alone decides.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read (!TextUtils.isEmpty(viewModel.sourceText.get())) || (viewModel.focused.getValue())
            focusedJavaLangObjectNullFocusedGetValue = (valueTextGetJavaLangStringEmpty) || (focusedGetValueSafeUnbox);
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Editor key and input-content handler go to both edit texts. Only sourceText gets the
            // permitted-span set.
            this.sourceText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermittedSpans);
            this.valueText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // Expandability of sourceText follows focus or non-empty start text, as computed
            // above.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, focusedJavaLangObjectNullFocusedGetValue);
        }
        // Listeners and text watchers are attached only on a full rebind. They refer to this
        // binding rather than to view-model values, so replacing the view model does not need to
        // re-attach them.
        if ((dirtyFlags & 0x10L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback61);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback62);
            this.sourceText.setRemainedLengthInDocument(mCallback63);
            // Only the after-change hook is set. It runs the inverse listener, which pushes each
            // edit in sourceText back into the view model's start text.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback58);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback59);
            this.valueText.setRemainedLengthInDocument(mCallback60);
            // Same wiring for valueText, feeding the end-text field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, valueTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId) {
        // inlined
        switch(sourceId) {
            // Id 3 is valueText's remaining-length query and returns
            // allowedLengthForValue().invoke(). A missing view model or function yields null.
            case 3: {
                // localize variables for thread safety
                // viewModel.allowedLengthForValue != null
                boolean viewModelAllowedLengthForValueJavaLangObjectNull = false;
                // viewModel.allowedLengthForValue
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForValue = null;
                // viewModel.allowedLengthForValue.invoke()
                java.lang.Integer viewModelAllowedLengthForValueInvoke = null;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelAllowedLengthForValue = viewModel.getAllowedLengthForValue();

                    viewModelAllowedLengthForValueJavaLangObjectNull = (viewModelAllowedLengthForValue) != (null);
                    if (viewModelAllowedLengthForValueJavaLangObjectNull) {


                        viewModelAllowedLengthForValueInvoke = viewModelAllowedLengthForValue.invoke();
                    }
                }
                return viewModelAllowedLengthForValueInvoke;
            }
            // Id 6 answers the same query for sourceText through allowedLengthForSource, with the
            // same null result when either is missing.
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.allowedLengthForSource.invoke()
                java.lang.Integer viewModelAllowedLengthForSourceInvoke = null;
                // viewModel.allowedLengthForSource
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForSource = null;
                // viewModel.allowedLengthForSource != null
                boolean viewModelAllowedLengthForSourceJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelAllowedLengthForSource = viewModel.getAllowedLengthForSource();

                    viewModelAllowedLengthForSourceJavaLangObjectNull = (viewModelAllowedLengthForSource) != (null);
                    if (viewModelAllowedLengthForSourceJavaLangObjectNull) {


                        viewModelAllowedLengthForSourceInvoke = viewModelAllowedLengthForSource.invoke();
                    }
                }
                return viewModelAllowedLengthForSourceInvoke;
            }
            // Any other id returns null.
            default: {
            }
        }
        return null;
    }
    /**
     * Only valueText registers a selection listener (id 2), so sourceId is not consulted. The edit
     * text and both ints go to postSelectionEvent as received.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.postSelectionEvent(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Ids 1 (valueText) and 5 (sourceText) make the identical overflow-message call. The EditText
     * argument already tells the view model which field overflowed.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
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
            case 5: {
                // localize variables for thread safety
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
     * Only sourceText has an Enter listener (id 4), so sourceId is not consulted. Without a view
     * model the event is dropped.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.applySplit(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.sourceText
        flag 2 (0x4L): viewModel.valueText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.focused.getValue() is false
        flag 6 (0x40L): viewModel.focused.getValue() is true
    flag mapping end*/
}
