/*
 * Binds a quotation view model to a layout that holds a root LinearLayout and two SEEditText
 * views, sourceText and valueText, and routes their editor events back to the model. Setters and
 * observable change hooks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock, re-reads the parts of the model the bits cover,
 * registers observers for them and pushes the values into the views. Six callback wrappers, made
 * once in the constructor, carry ids that the _internalCallback methods switch on. Two inverse
 * listeners copy typed text back into the model's observable fields.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;

import java.util.Set;

/**
 * Implements the four callback listener interfaces so that each generated wrapper can call back
 * into this binding with its own id.
 */
public class SeComponentQuotationCornerBindingImpl extends SeComponentQuotationCornerBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * With no included layouts and no views captured only by id, mapBindings collects just the
     * three tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static  {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback89;
    /**
     * These wrapper fields are built in the constructor, and the number in each name does not
     * match its id (mCallback87 carries id 4, mCallback84 carries id 1), so trace a view's
     * callback through the constructor, not the field name.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback87;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback86;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback84;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback88;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback85;

    /**
     * mapBindings gathers the three tagged views of root into an array, with index 0 being the
     * root layout, and the private constructor casts that array into fields.
     */
    public SeComponentQuotationCornerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentQuotationCornerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the count of observable slots, matching the registration ids 0 to 4 used by
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, now that the views are held
        // in fields.
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        // Tags the root with this binding so that a later lookup on the same view returns it.
        setRootTag(root);
        // listeners
        mCallback89 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback87 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        mCallback86 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback84 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        mCallback88 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        mCallback85 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        // Sets flag 0x40 so that the first executeBindings runs every branch, including the one
        // that attaches these wrappers to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x40 alone rather than OR-ing it in. Every mask tested
                // in executeBindings includes 0x40, so this one bit reruns all branches; for
                // example, 0x40 & 0x62 is nonzero, so the source line spacing is refreshed.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings instead of running it here, so several invalidations before
        // the next frame are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x40 left by the constructor, means a bind is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id returns false. A value of the
        // wrong type fails the cast with a ClassCastException.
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
        // Stores the model before raising 0x20, so the next executeBindings, which snapshots
        // mViewModel, reads the new one. Bit 0x20 is in every data mask (0x60, 0x62, 0x64, 0x68,
        // 0x69, 0x70) but not in the 0x40-only listener branch. The wrappers look up mViewModel
        // each time they fire, so they already follow the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding's bindable viewModel property that it changed,
        // separately from scheduling the view refresh below.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 is focus, 1 and 2 are the line spacings, 3 and 4 are the texts. A
        // true result makes the base class request a rebind, while an unknown slot returns false.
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
        // Only a whole-object change (BR._all) marks the field dirty. A notification for any other
        // property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 matches only the 0x69 branches, which recompute focus and the
                    // expandability of sourceText.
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
                    // Bit 0x8 reruns both the source text branch (0x68) and the expandability
                    // branch (0x69), because the latter depends on whether the source text is
                    // empty.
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
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step. A change that arrives while
        // the views are being updated therefore sets fresh bits and gets its own pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or one of its fields is null: null references, and
        // false or 0f after unboxing.
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused = null;
        boolean ViewModelFocusedGet = false;
        float ViewModelSourceLineSpacingGet = 0f;
        EditorKey ViewModelEditorKey = null;
        java.lang.Boolean ViewModelFocusedGetValue = null;
        Set ViewModelPermittedSpans = null;
        float ViewModelValueLineSpacingGet = 0f;
        androidx.databinding.ObservableField<java.lang.Float> ViewModelSourceLineSpacing = null;
        Set ViewModelSourcePermittedSpans = null;
        // Reads mViewModel once, so every branch in this pass works on the same model even if
        // setViewModel runs meanwhile.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        boolean sourceTextEmpty = false;
        boolean viewModelSourceTextGetEmpty = false;
        java.lang.Float ViewModelSourceLineSpacingGetValue = null;
        androidx.databinding.ObservableField<android.text.Spannable> ViewModelSourceText = null;
        java.lang.Float ViewModelValueLineSpacingGetValue = null;
        android.text.Spannable ViewModelSourceTextGet = null;
        androidx.databinding.ObservableField<java.lang.Float> ViewModelValueLineSpacing = null;
        androidx.databinding.ObservableField<android.text.Spannable> ViewModelValueText = null;
        android.text.Spannable ViewModelValueTextGet = null;

        // 0x7f covers flags 0 through 6, which are the ones set from outside. Bits 0x80 and 0x100
        // are only ever set below, in this local copy.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Runs when focus, source text, the model or everything changed, because the
            // expandability of sourceText depends on both focus and source text.
            if ((dirtyFlags & 0x69L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focused
                        ViewModelFocused = viewModel.getFocused();
                    }
                    // Registers slot 0 even when the LiveData is null, which drops an observer
                    // left on a previous model's LiveData.
                    updateLiveDataRegistration(0, ViewModelFocused);


                    if (ViewModelFocused != null) {
                        // read viewModel.focused.getValue()
                        ViewModelFocusedGetValue = ViewModelFocused.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue())
                    ViewModelFocusedGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFocusedGetValue);
                if((dirtyFlags & 0x69L) != 0) {
                    // Records the focus result as 0x100 when focused and 0x80 when not. Only 0x80
                    // leads on to reading the source text, since a focused field counts as
                    // expandable whatever its text.
                    if(ViewModelFocusedGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // The span sets and the editor key come from plain getters, not observables. They are
            // read without registration and refresh only when the model is replaced or everything
            // is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.permittedSpans
                        ViewModelPermittedSpans = viewModel.getSpanTypes();
                        // read viewModel.editorKey
                        ViewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.sourcePermittedSpans
                        ViewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
                    }
            }
            // The value is observed in slot 1, and safeUnbox turns a null Float into 0f, so a
            // missing line spacing adds no extra spacing.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceLineSpacing
                        ViewModelSourceLineSpacing = viewModel.getSourceLineSpacing();
                    }
                    updateRegistration(1, ViewModelSourceLineSpacing);


                    if (ViewModelSourceLineSpacing != null) {
                        // read viewModel.sourceLineSpacing.get()
                        ViewModelSourceLineSpacingGetValue = ViewModelSourceLineSpacing.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.sourceLineSpacing.get())
                    ViewModelSourceLineSpacingGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelSourceLineSpacingGetValue);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valueLineSpacing
                        ViewModelValueLineSpacing = viewModel.getValueLineSpacing();
                    }
                    updateRegistration(2, ViewModelValueLineSpacing);


                    if (ViewModelValueLineSpacing != null) {
                        // read viewModel.valueLineSpacing.get()
                        ViewModelValueLineSpacingGetValue = ViewModelValueLineSpacing.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.valueLineSpacing.get())
                    ViewModelValueLineSpacingGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelValueLineSpacingGetValue);
            }
            // The text is not unboxed: a null Spannable is passed on to setText as it is.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceText
                        ViewModelSourceText = viewModel.getStartText();
                    }
                    updateRegistration(3, ViewModelSourceText);


                    if (ViewModelSourceText != null) {
                        // read viewModel.sourceText.get()
                        ViewModelSourceTextGet = ViewModelSourceText.get();
                    }
            }
            // Mirrors the source text branch for valueText, using slot 4 and bit 0x10.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valueText
                        ViewModelValueText = viewModel.getEndText();
                    }
                    updateRegistration(4, ViewModelValueText);


                    if (ViewModelValueText != null) {
                        // read viewModel.valueText.get()
                        ViewModelValueTextGet = ViewModelValueText.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

                // Reads the source text again because the 0x68 branch above may not have run: with
                // only bit 0x1 set, 0x1 & 0x68 is 0. TextUtils.isEmpty treats null and zero length
                // alike, so a missing text counts as empty.
                if (viewModel != null) {
                    // read viewModel.sourceText
                    ViewModelSourceText = viewModel.getStartText();
                }
                updateRegistration(3, ViewModelSourceText);


                if (ViewModelSourceText != null) {
                    // read viewModel.sourceText.get()
                    ViewModelSourceTextGet = ViewModelSourceText.get();
                }


                // read viewModel.sourceText.get().isEmpty()
                sourceTextEmpty = android.text.TextUtils.isEmpty(ViewModelSourceTextGet);
                // read !viewModel.sourceText.get().isEmpty()
                viewModelSourceTextGetEmpty = !sourceTextEmpty;
        }
        // batch finished
        if ((dirtyFlags & 0x69L) != 0) {

                // read viewModel.focused.getValue() || !viewModel.sourceText.get().isEmpty()
                if(ViewModelFocusedGet) {
                    // The flag passed to bindExpandability ends up as focused || source text not
                    // empty. Focused true gives true; focused false with text "" gives false;
                    // focused false with text "a" gives true.
                    viewModelSourceTextGetEmpty = true;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x62L) != 0) {

            // Views are written only after all the reads, each under the same mask as the read
            // that fed it, so a view whose inputs did not change is left alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.sourceText, ViewModelSourceLineSpacingGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, ViewModelSourceTextGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Both editors get the same editor key and the model as input-content handler, but
            // different span sets: sourceText gets the pinned span types and valueText gets the
            // general span types.
            this.sourceText.setEditorKey(ViewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, ViewModelSourcePermittedSpans);
            this.valueText.setEditorKey(ViewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.valueText, ViewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // Runs under the same 0x69 mask as the branches above, so the flag it reads has always
            // been computed in this pass.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, viewModelSourceTextGetEmpty);
        }
        // Only flag 0x40, set by invalidateAll, attaches the listeners. A model change does not
        // need this step because the wrappers resolve mViewModel when they fire.
        if ((dirtyFlags & 0x40L) != 0) {

            // sourceText gets ids 4, 5 and 6 (input enter, max length, remaining length), and
            // valueText below gets ids 1, 2 and 3 (max length, selection, remaining length).
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback87);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback88);
            this.sourceText.setRemainedLengthInDocument(mCallback89);
            // Only the inverse listener is passed, so each text change on sourceText writes the
            // view's text back into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, null, null, null, sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback84);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback85);
            this.valueText.setRemainedLengthInDocument(mCallback86);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, valueTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Mirrors the source spacing write, driven by slot 2 and bit 0x4.
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.valueText, ViewModelValueLineSpacingGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, ViewModelValueTextGet);
        }
    }
    // callback impls
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForSource = null;
        // Serves the two remaining-length wrappers: id 3 (valueText) asks allowedLengthForValue
        // and id 6 (sourceText) asks allowedLengthForSource. A null model, a null function or any
        // other id yields null, so the editor can receive a null Integer.
        java.lang.Integer viewModelAllowedLengthForSourceInvoke;
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForValue = null;
        java.lang.Integer viewModelAllowedLengthForValueInvoke;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



 switch(sourceId) {

            case 3: {
                // viewModel.allowedLengthForValue != null ? viewModel.allowedLengthForValue.invoke() : null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelAllowedLengthForValueInvoke = null;
                // viewModel != null
                if (viewModelJavaLangObjectNull) {

                        if (viewModel != null) {
                            // read viewModel.allowedLengthForValue
                            viewModelAllowedLengthForValue = viewModel.getAllowedLengthForValue();
                        }


                    // read viewModel.allowedLengthForValue != null ? viewModel.allowedLengthForValue.invoke() : null
                    if (viewModelAllowedLengthForValue != null) {

                            // read viewModel.allowedLengthForValue.invoke()
                            viewModelAllowedLengthForValueInvoke = viewModelAllowedLengthForValue.invoke();
                    }
                }
                return viewModelAllowedLengthForValueInvoke;
            }
            case 6: {
                // viewModel.allowedLengthForSource != null ? viewModel.allowedLengthForSource.invoke() : null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewModelAllowedLengthForSourceInvoke = null;
                // viewModel != null
                if (viewModelJavaLangObjectNull) {

                        if (viewModel != null) {
                            // read viewModel.allowedLengthForSource
                            viewModelAllowedLengthForSource = viewModel.getAllowedLengthForSource();
                        }


                    // read viewModel.allowedLengthForSource != null ? viewModel.allowedLengthForSource.invoke() : null
                    if (viewModelAllowedLengthForSource != null) {

                            // read viewModel.allowedLengthForSource.invoke()
                            viewModelAllowedLengthForSourceInvoke = viewModelAllowedLengthForSource.invoke();
                    }
                }
                return viewModelAllowedLengthForSourceInvoke;
            }
        }
        return null;
    }
    /**
     * Only id 4, on sourceText, is wired to this callback, so sourceId is not checked. It passes
     * the view, selection and action id to applySplit, and does nothing while no model is bound.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText view, int transformedSelection, int actionId) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel.applySplit(view, transformedSelection, actionId)
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null
        if (viewModelJavaLangObjectNull) {

            if (viewModel != null) {
                // read viewModel.applySplit(view, transformedSelection, actionId)
                viewModel.applySplit(view, transformedSelection, actionId);
            }
        }
    }
    /**
     * Ids 1 (valueText) and 5 (sourceText) both call showLengthOverflowMessage, and the EditText
     * passed in is what tells the two apart.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText view, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



 switch(sourceId) {

            case 1: {
                // viewModel.showLengthOverflowMessage(view, maxLength, limitedBy)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {

                    if (viewModel != null) {
                        // read viewModel.showLengthOverflowMessage(view, maxLength, limitedBy)
                        viewModel.showLengthOverflowMessage(view, maxLength, limitedBy);
                    }
                }
                return;
            }
            case 5: {
                // viewModel.showLengthOverflowMessage(view, maxLength, limitedBy)
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {

                    if (viewModel != null) {
                        // read viewModel.showLengthOverflowMessage(view, maxLength, limitedBy)
                        viewModel.showLengthOverflowMessage(view, maxLength, limitedBy);
                    }
                }
                return;
            }
        }
    }
    /**
     * Only id 2, on valueText, is wired here. Selection changes are forwarded to
     * postSelectionEvent while a model is bound.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText view, int start, int end) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel.postSelectionEvent(view, start, end)
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // viewModel != null
        if (viewModelJavaLangObjectNull) {

            if (viewModel != null) {
                // read viewModel.postSelectionEvent(view, start, end)
                viewModel.postSelectionEvent(view, start, end);
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sourceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on each text change of sourceText and writes into the model's start-text field,
        // the same field executeBindings reads for sourceText. When the value changes, that raises
        // slot 3 and schedules another pass over the 0x68 and 0x69 branches. With no model or no
        // field, the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of getSpannableText(sourceText)
            //         is viewModel.sourceText.set(sourceTextSpannableText)
            android.text.Spannable sourceTextSpannableText = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.sourceText != null
            boolean viewModelSourceTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                if (viewModel != null) {
                    // read viewModel.sourceText
                    viewModelSourceText = viewModel.getStartText();
                }

                viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != (null);
                if (viewModelSourceTextJavaLangObjectNull) {

                        // read viewModel.sourceText.set(sourceTextSpannableText)


                        viewModelSourceText.set(sourceTextSpannableText);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener valueTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Makes the same round trip for valueText through the end-text field, which raises slot 4
        // and bit 0x10.
        @Override
        public void onChange() {
            // Inverse of getSpannableText(valueText)
            //         is viewModel.valueText.set(valueTextSpannableText)
            android.text.Spannable valueTextSpannableText = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                if (viewModel != null) {
                    // read viewModel.valueText
                    viewModelValueText = viewModel.getEndText();
                }

                viewModelValueTextJavaLangObjectNull = (viewModelValueText) != (null);
                if (viewModelValueTextJavaLangObjectNull) {

                        // read viewModel.valueText.set(valueTextSpannableText)


                        viewModelValueText.set(valueTextSpannableText);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.sourceLineSpacing
        flag 2 (0x4L): viewModel.valueLineSpacing
        flag 3 (0x8L): viewModel.sourceText
        flag 4 (0x10L): viewModel.valueText
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.focused.getValue() is false, so !viewModel.sourceText.get().isEmpty() is read
        flag 8 (0x100L): viewModel.focused.getValue() is true
    flag mapping end*/
}
