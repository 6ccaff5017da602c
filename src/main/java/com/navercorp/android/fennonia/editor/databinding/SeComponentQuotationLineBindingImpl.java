/*
 * Binds one SEEditorQuotationViewModel to a LinearLayout that holds two SEEditText fields,
 * sourceText and valueText, in both directions. View-model values flow into the views: five
 * observable view-model fields are watched under local ids 0–4, and each change sets a bit in
 * mDirtyFlags. executeBindings then takes and clears those bits and re-reads and applies only the
 * affected values. User edits flow back through the two InverseBindingListeners into the start and
 * end text fields, and enter, max-length, selection and remaining-length events are routed by
 * source id through the _internalCallback methods to the view model. With no view model set, the
 * views receive null text, zero line spacing, a null editor key and no expandability, and every
 * callback does nothing or returns null.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.navercorp.android.fennonia.editor.BR;

/**
 * The four listener interfaces let each callback wrapper built in the constructor call back into
 * this instance along with its own source id, which the _internalCallback methods switch on.
 */
public class SeComponentQuotationLineBindingImpl extends SeComponentQuotationLineBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-only views to collect
     * beyond the three tagged views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback134;
    /**
     * Source id 3: installed on valueText as its remaining-length supplier and answered with
     * viewModel.getAllowedLengthForValue().
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback132;
    /**
     * Source id 1: valueText's max-length callback, forwarded to showLengthOverflowMessage.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback130;
    /**
     * Source id 6: installed on sourceText as its remaining-length supplier and answered with
     * viewModel.getAllowedLengthForSource().
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback135;
    /**
     * Source id 4: sourceText's enter-key callback, forwarded to applySplit.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback133;
    /**
     * Source id 2: valueText's selection callback, forwarded to postSelectionEvent.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback131;
    // inverse binding event handlers
    private InverseBindingListener sourceTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in sourceText and copies the view's current Spannable into
        // the view model; if the view model or its field is null, the edit stays only in the view.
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



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The source field is backed by the view model's start text, the same
                // ObservableField that executeBindings reads and registers under local id 3.
                viewModelSourceText = viewModel.getStartText();

                // The same boolean is reused for the second null check, this time on the field
                // itself.
                viewModelJavaLangObjectNull = (viewModelSourceText) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Setting the field notifies its observers, so onFieldChange(3) sets bit 0x8
                    // and schedules a rebind that reapplies this text to sourceText.
                    viewModelSourceText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirror of the listener above for valueText, writing into the end text field, which is
     * registered under local id 4 (bit 0x10).
     */
    private InverseBindingListener valueTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get()
            //         is viewModel.valueText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // localize variables for thread safety
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The value field is backed by the view model's end text, not its start text.
                viewModelValueText = viewModel.getEndText();

                viewModelJavaLangObjectNull = (viewModelValueText) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelValueText.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };

    public SeComponentQuotationLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three bound views, the root LinearLayout and the two SEEditText
        // fields, into the array used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentQuotationLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching local ids 0–4 in onFieldChange.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags used to find these views are cleared once the views have been captured.
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback134 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        // Each wrapper is given a distinct source id from 1 to 6, and these must match the
        // branches in the _internalCallback methods.
        mCallback132 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback130 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        mCallback135 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback133 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        mCallback131 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        // Runs last so that the first binding pass, under flag 0x40, finds all six callbacks
        // already built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits, including the all-ones initial value, with 0x40.
                // Every value mask in executeBindings (0x60, 0x62, 0x64, 0x68, 0x69, 0x70)
                // contains 0x40, so the next pass refreshes every value and also installs the
                // listeners.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from an observable change, a new view model or invalidateAll,
            // means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; for any other id nothing changes and false is
        // returned.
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
            // Bit 0x20 is part of every value mask, so a new view model refreshes all bound
            // values. It leaves out 0x40, so listeners installed earlier stay in place; the
            // callbacks read mViewModel at call time, so they follow the new view model anyway.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0–4 are the slots passed to updateLiveDataRegistration and updateRegistration
        // in executeBindings; each maps to one dirty bit (0x1, 0x2, 0x4, 0x8, 0x10). Any other id
        // reports no change.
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
        // Only whole-object notifications (BR._all) mark the binding dirty; returning true asks
        // the base class to schedule a rebind.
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
    /**
     * Bit 0x8 drives two things: the sourceText text (mask 0x68) and its expandability (mask
     * 0x69).
     */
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
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.sourceText
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
        // viewModel.valueText
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
        // viewModel.focused
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        // viewModel.valueLineSpacing
        androidx.databinding.ObservableField<java.lang.Float> viewModelValueLineSpacing = null;
        // viewModel.sourceText.get()
        android.text.Spannable viewModelSourceTextGet = null;
        // viewModel.focused.getValue()
        java.lang.Boolean viewModelFocusedGetValue = null;
        // viewModel.sourceLineSpacing
        androidx.databinding.ObservableField<java.lang.Float> viewModelSourceLineSpacing = null;
        // viewModel.valueLineSpacing.get()
        float viewModelValueLineSpacingFloat = 0f;
        // viewModel.valueText.get()
        android.text.Spannable viewModelValueTextGet = null;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel.focused.getValue()
        boolean viewModelFocusedGetValueJavaLangBooleanUnboxed = false;
        // viewModel.sourceLineSpacing.get()
        float viewModelSourceLineSpacingFloat = 0f;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null ? viewModel.getSpanTypes() : null
        java.util.Set viewModelPermittedSpans = null;
        // viewModel != null ? viewModel.getEditorKey() : null
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        // viewModel != null ? viewModel.getPinnedSpanTypes() : null
        java.util.Set viewModelSourcePermittedSpans = null;
        // TextUtils.isEmpty(viewModel.getStartText().get())
        boolean viewModelSourceTextGetJavaLangObjectNullTextUtilsIsEmpty = false;
        // !TextUtils.isEmpty(viewModel.getStartText().get())
        boolean viewModelSourceTextGetJavaLangObjectNullSourceTextWrapperAndroidViewViewInvisibleViewVISIBLE = false;

        // 0x7f covers bits 0–6, meaning every observed field, the view model and the initial pass;
        // bits 0x80 and 0x100 are set only inside this method.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x69 combines focused (0x1), start text (0x8), view model (0x20) and the initial
            // pass (0x40), which are the inputs to sourceText's expandability.
            if (((dirtyFlags & 0x69L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                // Re-points slot 0 at the current LiveData, or drops the observer when it is null,
                // so a later view model's focus is the one watched.
                updateLiveDataRegistration(0, viewModelFocused);


                if (viewModelFocused != null) {
                    // read viewModel.focused.getValue()
                    viewModelFocusedGetValue = viewModelFocused.getValue();
                }


                    // read viewModel.focused.getValue()
                    viewModelFocusedGetValueJavaLangBooleanUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
                // Focus chooses the branch. If focused is true, bit 0x100 is set and expandability
                // is true without looking at the text; if it is false or null, bit 0x80 is set and
                // the start text decides. For example, with focused false and start text "ab",
                // 0x80 is set, isEmpty is false, and the result is true.
                if((dirtyFlags & 0x69L) != 0) {
                    if(viewModelFocusedGetValueJavaLangBooleanUnboxed) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // Span sets and the editor key are plain reads, not observed, so they are refreshed
            // only on a new view model or the initial pass.
            if ((dirtyFlags & 0x60L) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                        // read viewModel != null ? viewModel.getSpanTypes() : null
                    viewModelPermittedSpans = viewModel.getSpanTypes();

                        // read viewModel != null ? viewModel.getEditorKey() : null
                    viewModelEditorKey = viewModel.getEditorKey();

                        // read viewModel != null ? viewModel.getPinnedSpanTypes() : null
                    viewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
                }
            }
            // Line spacing for sourceText is read from an observed Float field. If the field or
            // its value is null, safeUnbox and the default leave the spacing at 0f.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceLineSpacing
                        viewModelSourceLineSpacing = viewModel.getSourceLineSpacing();
                    }
                // Registering slot 1 means later set() calls on this field set bit 0x2 and reapply
                // only the spacing.
                updateRegistration(1, viewModelSourceLineSpacing);


                if (viewModelSourceLineSpacing != null) {
                    // read viewModel.sourceLineSpacing.get()
                    viewModelSourceLineSpacingFloat = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSourceLineSpacing.get());
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valueLineSpacing
                        viewModelValueLineSpacing = viewModel.getValueLineSpacing();
                    }
                updateRegistration(2, viewModelValueLineSpacing);


                if (viewModelValueLineSpacing != null) {
                    // read viewModel.valueLineSpacing.get()
                    viewModelValueLineSpacingFloat = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValueLineSpacing.get());
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceText
                        viewModelSourceText = viewModel.getStartText();
                    }
                // Slot 3 makes later changes to the start text, including ones pushed from the
                // view by the inverse listener, set bit 0x8.
                updateRegistration(3, viewModelSourceText);


                if (viewModelSourceText != null) {
                    // read viewModel.sourceText.get()
                    viewModelSourceTextGet = viewModelSourceText.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.valueText
                        viewModelValueText = viewModel.getEndText();
                    }
                // Slot 4 does the same for the end text with bit 0x10.
                updateRegistration(4, viewModelValueText);


                if (viewModelValueText != null) {
                    // read viewModel.valueText.get()
                    viewModelValueTextGet = viewModelValueText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

                // Reached only when focus is false. The start text is read again here because the
                // 0x68 block may not have run in this pass. Registering slot 3 again re-targets
                // the same slot.
                if (viewModel != null) {
                    // read viewModel.sourceText
                    viewModelSourceText = viewModel.getStartText();
                }
                updateRegistration(3, viewModelSourceText);


                // TextUtils.isEmpty treats both a null Spannable and zero-length text as empty, so
                // either one gives non-expandable when unfocused.
                if (viewModelSourceText != null) {
                    // read viewModel.sourceText.get()
                    viewModelSourceTextGet = viewModelSourceText.get();
                }


                // read TextUtils.isEmpty(viewModel.getStartText().get())
                viewModelSourceTextGetJavaLangObjectNullTextUtilsIsEmpty = android.text.TextUtils.isEmpty(viewModelSourceTextGet);


                // read !TextUtils.isEmpty(viewModel.getStartText().get())
                viewModelSourceTextGetJavaLangObjectNullSourceTextWrapperAndroidViewViewInvisibleViewVISIBLE = !viewModelSourceTextGetJavaLangObjectNullTextUtilsIsEmpty;
        }
        // batch finished

        if ((dirtyFlags & 0x69L) != 0) {
            // viewModel.focused.getValue() ? true : !TextUtils.isEmpty(viewModel.getStartText().get())
            viewModelSourceTextGetJavaLangObjectNullSourceTextWrapperAndroidViewViewInvisibleViewVISIBLE = viewModelFocusedGetValueJavaLangBooleanUnboxed ? true : viewModelSourceTextGetJavaLangObjectNullSourceTextWrapperAndroidViewViewInvisibleViewVISIBLE;
        }
        else {
            // This default is never applied to the view, because the result is used only under the
            // same 0x69 mask below.
            viewModelSourceTextGetJavaLangObjectNullSourceTextWrapperAndroidViewViewInvisibleViewVISIBLE = false;
        }

        if ((dirtyFlags & 0x62L) != 0) {

            // Applies the unboxed spacing, which is 0f when there is no view model or field.
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.sourceText, viewModelSourceLineSpacingFloat);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Passes the start text, possibly null, to sourceText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Both fields share the view model's editor key and use the view model as content
            // handler. sourceText is limited to the pinned span types, and valueText to the
            // general span types.
            this.sourceText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermittedSpans);
            this.valueText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.valueText, viewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // Applies the focus-or-non-empty result computed above to sourceText only.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, viewModelSourceTextGetJavaLangObjectNullSourceTextWrapperAndroidViewViewInvisibleViewVISIBLE);
        }
        // Bit 0x40 is set only by invalidateAll, and by the field's all-ones initial value, which
        // the constructor replaces. So listeners and text watchers are installed once and are not
        // reinstalled by setViewModel.
        if ((dirtyFlags & 0x40L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback133);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback134);

            this.sourceText.setRemainedLengthInDocument(mCallback135);
            // Only the inverse listener is supplied, with the other three watcher slots null, so
            // each text change in sourceText just pushes the text back into the start text.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sourceTextandroidTextAttrChanged);
            // valueText receives the max-length and selection callbacks, while sourceText receives
            // the enter and max-length callbacks.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback130);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback131);

            this.valueText.setRemainedLengthInDocument(mCallback132);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, valueTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Applies valueText's observed line spacing, 0f when it is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.valueText, viewModelValueLineSpacingFloat);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Passes the end text, possibly null, to valueText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    // callback impls
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // viewModel.getAllowedLengthForValue() != null ? viewModel.getAllowedLengthForValue().invoke() : null
        java.lang.Integer viewModelGetAllowedLengthForValueJavaLangObjectNullViewModelGetAllowedLengthForValueInvoke = null;
        // viewModel.getAllowedLengthForValue() != null
        boolean viewModelGetAllowedLengthForValueJavaLangObjectNull = false;
        // viewModel.getAllowedLengthForValue()
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelGetAllowedLengthForValue = null;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getAllowedLengthForSource() != null ? viewModel.getAllowedLengthForSource().invoke() : null
        java.lang.Integer viewModelGetAllowedLengthForSourceJavaLangObjectNullViewModelGetAllowedLengthForSourceInvoke = null;
        // viewModel.getAllowedLengthForSource() != null
        boolean viewModelGetAllowedLengthForSourceJavaLangObjectNull = false;
        // viewModel.getAllowedLengthForSource()
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelGetAllowedLengthForSource = null;



        // Id 3 is the remaining-length supplier on valueText, and id 6 is the one on sourceText.
        // Each returns null when the view model or its length function is null; any other id falls
        // through to null.
        if (sourceId == 3) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                    // read viewModel.getAllowedLengthForValue()
                    viewModelGetAllowedLengthForValue = viewModel.getAllowedLengthForValue();


                    // read viewModel.getAllowedLengthForValue() != null
                    viewModelGetAllowedLengthForValueJavaLangObjectNull = (viewModelGetAllowedLengthForValue) != (null);
                if (viewModelGetAllowedLengthForValueJavaLangObjectNull) {


                        // read viewModel.getAllowedLengthForValue() != null ? viewModel.getAllowedLengthForValue().invoke() : null
                        viewModelGetAllowedLengthForValueJavaLangObjectNullViewModelGetAllowedLengthForValueInvoke = viewModelGetAllowedLengthForValue.invoke();
                }
            }
            // The Integer from the view model's function is returned as is, including null if the
            // function yields null.
            return viewModelGetAllowedLengthForValueJavaLangObjectNullViewModelGetAllowedLengthForValueInvoke;
        }
        else if (sourceId == 6) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                    // read viewModel.getAllowedLengthForSource()
                    viewModelGetAllowedLengthForSource = viewModel.getAllowedLengthForSource();


                    // read viewModel.getAllowedLengthForSource() != null
                    viewModelGetAllowedLengthForSourceJavaLangObjectNull = (viewModelGetAllowedLengthForSource) != (null);
                if (viewModelGetAllowedLengthForSourceJavaLangObjectNull) {


                        // read viewModel.getAllowedLengthForSource() != null ? viewModel.getAllowedLengthForSource().invoke() : null
                        viewModelGetAllowedLengthForSourceJavaLangObjectNullViewModelGetAllowedLengthForSourceInvoke = viewModelGetAllowedLengthForSource.invoke();
                }
            }
            return viewModelGetAllowedLengthForSourceJavaLangObjectNullViewModelGetAllowedLengthForSourceInvoke;
        }
        return null;
    }
    /**
     * Only source id 4, on sourceText, reaches this method, so the id is not checked. The EditText
     * and the two ints are handed unchanged to applySplit when a view model is set.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.applySplit(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Ids 1 (valueText) and 5 (sourceText) do the same thing; the view model tells the fields
     * apart by the EditText argument. Events arriving with no view model are dropped.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText callbackArg_0, int callbackArg_1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



        if (sourceId == 1) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
            }
        }
        else if (sourceId == 5) {

                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
            }
        }
    }
    /**
     * Only source id 2, on valueText, uses this path. The selection bounds are forwarded to
     * postSelectionEvent, or dropped when no view model is set.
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
        flag 7 (0x80L): viewModel.focused.getValue() ? true : !TextUtils.isEmpty(viewModel.getStartText().get())
        flag 8 (0x100L): viewModel.focused.getValue() ? true : !TextUtils.isEmpty(viewModel.getStartText().get())
    flag mapping end*/
}
