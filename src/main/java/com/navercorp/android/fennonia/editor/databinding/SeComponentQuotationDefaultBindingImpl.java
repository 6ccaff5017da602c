/*
 * Binds an SEEditorQuotationViewModel to a LinearLayout holding two SEEditText fields, sourceText
 * and valueText, using the Android data binding library's dirty-bit scheme. Setters and observable
 * change handlers only OR bits into mDirtyFlags under a lock and request a rebind. executeBindings
 * later copies and clears those bits, reads the parts of the view model each bit covers, and
 * re-registers the observables so their changes come back through onFieldChange. It then pushes
 * the values into the views. Six callback objects, each tagged with an int id, forward editor
 * events through the _internalCallback methods to the current view model, and two inverse
 * listeners copy edited text back into the view model's observable fields.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements four callback listener interfaces so that each callback object built in the
 * constructor can call back into this binding with its own id, which the _internalCallback methods
 * switch on.
 */
public class SeComponentQuotationDefaultBindingImpl extends SeComponentQuotationDefaultBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener {

    /**
     * No included layouts and no id-only views are mapped, so mapBindings collects just the three
     * views counted in the constructor.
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
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback166;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback164;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback162;
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback167;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback165;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback163;

    public SeComponentQuotationDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3 views: index 0 is the root LinearLayout, 1 is valueText
        // and 2 is sourceText, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentQuotationDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field ids (0–4) are used for the observables routed in onFieldChange.
        // bindings[2] is sourceText and bindings[1] is valueText.
        super(bindingComponent, root, 5
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
            );
        // Clears the tags these views carried into mapping, then ties this binding to its root
        // view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback166 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 5);
        mCallback164 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 3);
        mCallback162 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 1);
        mCallback167 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback165 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 4);
        mCallback163 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 2);
        // Runs last, so the first bind pass sees fully built views and callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x40 is set, yet every mask tested in executeBindings includes 0x40.
                // This one bit therefore forces every read and every view update, including the
                // listener attachment that no other bit triggers. It also replaces the all-ones
                // start value of mDirtyFlags.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted; any other id leaves state untouched and
        // returns false.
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
        // Bit 0x20 marks every value taken from the view model as stale. The next pass then reads
        // all five observables and the span and key values again, but skips the listener block
        // guarded by 0x40 alone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls in executeBindings: 0 is the focused
        // LiveData, 1 the source line spacing, 2 the value line spacing, 3 the field from
        // getStartText and 4 the field from getEndText. Unknown ids report no change.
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
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<Boolean> ViewModelFocused, int fieldId) {
        // Only a whole-object change counts. For example, a change on id 0 sets 0x1, which matches
        // mask 0x69, so focus is read again and bindExpandability runs again.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a change that arrives while views are
            // being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelSourceLineSpacingGet = 0.0F;
        boolean viewModelFocusedValue = false;
        float viewModelValueLineSpacingGet = 0.0F;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        java.util.Set viewModelPermittedSpans = null;
        android.text.Spannable viewModelSourceTextGet = null;
        boolean viewModelSourceTextIsNotEmpty = false;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        java.util.Set viewModelSourcePermittedSpans = null;
        android.text.Spannable viewModelValueTextGet = null;

        // Mask 0x7f covers bits 0 to 6, every bit that makes a value from the view model stale;
        // with none of them set, no value is read.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x69 combines the focused, source text, view model and full-refresh bits. The
            // expandability of sourceText depends on focus and on the source text, so any of these
            // forces focus to be read.
            if ((dirtyFlags & 0x69L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
                if (viewModel != null) {
                    // read viewModel.focused
                    viewModelFocused = viewModel.getFocused();
                }
                // Registering the LiveData under id 0 is what lets a later focus change reach
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelFocused);

                // read viewModel.focused.getValue()
                viewModelFocusedValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);
                // The chosen branch is stored in the local copy only, as bit 0x80 (not focused) or
                // 0x100 (focused). Bit 0x80 makes the block below read the source text for the
                // emptiness check.
                if((dirtyFlags & 0x69L) != 0) {
                    if(viewModelFocusedValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // The editor key and both span sets are read only on a view-model change or a full
            // refresh, because they are not registered for change tracking.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.permittedSpans
                        viewModelPermittedSpans = viewModel.getSpanTypes();
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                        // read viewModel.sourcePermittedSpans
                        viewModelSourcePermittedSpans = viewModel.getPinnedSpanTypes();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Float> viewModelSourceLineSpacing = null;

                    if (viewModel != null) {
                        // read viewModel.sourceLineSpacing
                        viewModelSourceLineSpacing = viewModel.getSourceLineSpacing();
                    }
                    // Re-registering under id 1 keeps change tracking on the current field after
                    // the view model is replaced. safeUnbox turns a missing field or a null value
                    // into 0.0.
                    updateRegistration(1, viewModelSourceLineSpacing);

                    // read viewModel.sourceLineSpacing.get()
                    viewModelSourceLineSpacingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSourceLineSpacing != null ? viewModelSourceLineSpacing.get() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Float> viewModelValueLineSpacing = null;

                    if (viewModel != null) {
                        // read viewModel.valueLineSpacing
                        viewModelValueLineSpacing = viewModel.getValueLineSpacing();
                    }
                    updateRegistration(2, viewModelValueLineSpacing);

                    // read viewModel.valueLineSpacing.get()
                    viewModelValueLineSpacingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelValueLineSpacing != null ? viewModelValueLineSpacing.get() : null);
            }
            // 0x68 combines the source text, view model and full-refresh bits. The field from
            // getStartText is registered under id 3, and its current Spannable, possibly null, is
            // kept for setText.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sourceText
                        viewModelSourceText = viewModel.getStartText();
                    }
                    updateRegistration(3, viewModelSourceText);


                    if (viewModelSourceText != null) {
                        // read viewModel.sourceText.get()
                        viewModelSourceTextGet = viewModelSourceText.get();
                    }
            }
            // Same as the source text block, for the field from getEndText, registered under id 4
            // and applied to valueText.
            if ((dirtyFlags & 0x70L) != 0) {
                    androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;

                    if (viewModel != null) {
                        // read viewModel.valueText
                        viewModelValueText = viewModel.getEndText();
                    }
                    updateRegistration(4, viewModelValueText);


                    if (viewModelValueText != null) {
                        // read viewModel.valueText.get()
                        viewModelValueTextGet = viewModelValueText.get();
                    }
            }
        }
        // the source text is only checked while the view model is not focused
        if ((dirtyFlags & 0x80L) != 0) {

                    // Reached only when focus was read as false. The source text is read and
                    // registered again here because the block above may have been skipped, for
                    // example when only bit 0x1 changed. With the text "abc" the result is true;
                    // with null or empty text it is false.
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
                    viewModelSourceTextIsNotEmpty = !android.text.TextUtils.isEmpty(viewModelSourceTextGet);
        }

        boolean viewModelFocusedOrSourceTextIsNotEmpty = false;
        if ((dirtyFlags & 0x69L) != 0) {

                // When focused the result is true without looking at the text, since the 0x80
                // block was skipped and the emptiness flag stayed false. When not focused it
                // equals the emptiness check.
                viewModelFocusedOrSourceTextIsNotEmpty = viewModelFocusedValue ? true : viewModelSourceTextIsNotEmpty;
        }
        // Each view update runs under the same mask as the read that produced its value, so only
        // views whose inputs changed are touched.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.sourceText, viewModelSourceLineSpacingGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, viewModelSourceTextGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Both editors get the same editor key and the view model as input content handler.
            // sourceText gets the set from getPinnedSpanTypes, and valueText the set from
            // getSpanTypes.
            this.sourceText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.sourceText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.sourceText, viewModelSourcePermittedSpans);
            this.valueText.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.valueText, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.valueText, viewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // sourceText is expandable while the view model is focused or while the source text is
            // not empty.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindExpandability(this.sourceText, viewModelFocusedOrSourceTextIsNotEmpty);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Listeners are attached only on a full refresh (bit 0x40), which the constructor
            // triggers. They read mViewModel when an event fires, so replacing the view model
            // needs no reattachment.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.sourceText, mCallback165);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.sourceText, mCallback166);
            this.sourceText.setRemainedLengthInDocument(mCallback167);
            // Only the after-change slot of the text watcher is used: each edit runs the inverse
            // listener, which writes the view's text back into the view model field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sourceText, null, null, null, sourceTextandroidTextAttrChanged);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.valueText, mCallback162);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.valueText, mCallback163);
            this.valueText.setRemainedLengthInDocument(mCallback164);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, valueTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.valueText, viewModelValueLineSpacingGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValueTextGet);
        }
    }
    /**
     * Serves both Function0 callbacks: id 3, set on valueText, returns the result of
     * getAllowedLengthForValue, and id 6, set on sourceText, returns the result of
     * getAllowedLengthForSource. A null view model or null function yields null, as does any other
     * id.
     */
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId ) {
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getAllowedLengthForValue
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForValue = null;
        // viewModel.getAllowedLengthForSource
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelAllowedLengthForSource = null;
        // viewModel != null ? viewModel.getAllowedLengthForSource.invoke() : null
        java.lang.Integer viewModelAllowedLengthForSourceInvokeViewModelNullAll = null;
        // viewModel.getAllowedLengthForSource.invoke()
        java.lang.Integer viewModelAllowedLengthForSourceInvoke = null;
        // viewModel.getAllowedLengthForSource != null
        boolean viewModelAllowedLengthForSourceJavaLangObjectNull = false;
        // viewModel.getAllowedLengthForValue.invoke()
        java.lang.Integer viewModelAllowedLengthForValueInvoke = null;
        // viewModel != null ? viewModel.getAllowedLengthForValue.invoke() : null
        java.lang.Integer viewModelAllowedLengthForValueInvokeViewModelNullAll = null;
        // viewModel.getAllowedLengthForValue != null
        boolean viewModelAllowedLengthForValueJavaLangObjectNull = false;



        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);

                // viewModel != null
                if (viewModelJavaLangObjectNull) {

                        if (viewModel != null) {
                            // read viewModel.allowedLengthForValue
                            viewModelAllowedLengthForValue = viewModel.getAllowedLengthForValue();
                        }
                }


                // viewModel.allowedLengthForValue != null
                viewModelAllowedLengthForValueJavaLangObjectNull = (viewModelAllowedLengthForValue) != (null);
                if (viewModelAllowedLengthForValueJavaLangObjectNull) {


                    // read viewModel.allowedLengthForValue.invoke()
                    viewModelAllowedLengthForValueInvoke = viewModelAllowedLengthForValue.invoke();
                }


                viewModelAllowedLengthForValueInvokeViewModelNullAll = viewModelJavaLangObjectNull ? viewModelAllowedLengthForValueInvoke : null;
                return viewModelAllowedLengthForValueInvokeViewModelNullAll;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);

                // viewModel != null
                if (viewModelJavaLangObjectNull) {

                        if (viewModel != null) {
                            // read viewModel.allowedLengthForSource
                            viewModelAllowedLengthForSource = viewModel.getAllowedLengthForSource();
                        }
                }


                // viewModel.allowedLengthForSource != null
                viewModelAllowedLengthForSourceJavaLangObjectNull = (viewModelAllowedLengthForSource) != (null);
                if (viewModelAllowedLengthForSourceJavaLangObjectNull) {


                    // read viewModel.allowedLengthForSource.invoke()
                    viewModelAllowedLengthForSourceInvoke = viewModelAllowedLengthForSource.invoke();
                }


                viewModelAllowedLengthForSourceInvokeViewModelNullAll = viewModelJavaLangObjectNull ? viewModelAllowedLengthForSourceInvoke : null;
                return viewModelAllowedLengthForSourceInvokeViewModelNullAll;
            }
        }
        return null;
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText password, int arg1, int arg2) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a bound view model the enter event is dropped; otherwise applySplit receives the
        // editor and both int arguments unchanged. Only sourceText registers this callback, as id
        // 4.
        if (viewModelJavaLangObjectNull) {



            viewModel.applySplit(password, arg1, arg2);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText arg0, int arg1, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limit) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;



        // Ids 1 (valueText) and 5 (sourceText) take the same path to showLengthOverflowMessage,
        // and the EditText is passed along so the handler receives the editor that hit its limit.
        switch(sourceId) {
            case 1: {

                        // viewModel != null
                        viewModelJavaLangObjectNull = (viewModel) != (null);
                        if (viewModelJavaLangObjectNull) {



                            viewModel.showLengthOverflowMessage(arg0, arg1, limit);
                        }
                break;
            }
            case 5: {

                        // viewModel != null
                        viewModelJavaLangObjectNull = (viewModel) != (null);
                        if (viewModelJavaLangObjectNull) {




                            viewModel.showLengthOverflowMessage(arg0, arg1, limit);
                        }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText target, int arg1, int arg2) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Only valueText registers this callback, as id 2; events that arrive while no view model
        // is bound are dropped.
        if (viewModelJavaLangObjectNull) {



            viewModel.postSelectionEvent(target, arg1, arg2);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener sourceTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each change to sourceText. It takes the view's Spannable first, then stores
        // it in the field from getStartText only if both the view model and that field exist;
        // otherwise the edit is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.sourceText.get()
            //         is viewModel.sourceText.set(BindingAdapters.getSpannableText(sourceText))
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.sourceText != null
            boolean viewModelSourceTextJavaLangObjectNull = false;
            // BindingAdapters.getSpannableText(sourceText)
            android.text.Spannable sourceTextSpannable = null;
            // viewModel.sourceText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelSourceText = null;



            // When the stored value differs, ObservableField.set notifies its observers. Through
            // registration id 3 this sets bit 0x8 and schedules a rebind of sourceText's text.
            sourceTextSpannable = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel != null
            if (viewModelJavaLangObjectNull) {


                    // read viewModel.sourceText
                    viewModelSourceText = viewModel.getStartText();

                    // viewModel.sourceText != null
                    viewModelSourceTextJavaLangObjectNull = (viewModelSourceText) != (null);
                    // viewModel.sourceText != null
                    if (viewModelSourceTextJavaLangObjectNull) {


                        // read viewModel.sourceText.set(BindingAdapters.getSpannableText(sourceText))
                        viewModelSourceText.set(sourceTextSpannable);
                    }
            }
        }
    };
    private androidx.databinding.InverseBindingListener valueTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Mirrors the sourceText listener for valueText, writing into the field from getEndText
        // and, through id 4, marking bit 0x10.
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get()
            //         is viewModel.valueText.set(BindingAdapters.getSpannableText(valueText))
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // BindingAdapters.getSpannableText(valueText)
            android.text.Spannable valueTextSpannable = null;
            // viewModel.valueText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValueText = null;
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;



            valueTextSpannable = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel != null
            if (viewModelJavaLangObjectNull) {


                    // read viewModel.valueText
                    viewModelValueText = viewModel.getEndText();

                    // viewModel.valueText != null
                    viewModelValueTextJavaLangObjectNull = (viewModelValueText) != (null);
                    // viewModel.valueText != null
                    if (viewModelValueTextJavaLangObjectNull) {


                        // read viewModel.valueText.set(BindingAdapters.getSpannableText(valueText))
                        viewModelValueText.set(valueTextSpannable);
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
        flag 7 (0x80L): viewModel.focused.getValue() is false
        flag 8 (0x100L): viewModel.focused.getValue() is true
    flag mapping end*/
}
