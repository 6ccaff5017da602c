/*
 * Keeps a section-title view model and a LinearLayout that holds one SEEditText in sync. Each
 * change sets a bit in mDirtyFlags: setViewModel, invalidateAll and the four observed-field
 * handlers all do this. executeBindings then takes the bits under the lock, clears them, and
 * pushes into the edit text only the properties whose bits were set (title text, alignment, hint,
 * line spacing, editor key and permitted spans). In the other direction, edits in the view are
 * written back into titleText through an inverse text listener. Six listener wrappers built in the
 * constructor send view events to the _internalCallback methods, and each of those reaches the
 * view model only if one is currently set.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * The six Listener interfaces let the wrapper objects call back into this binding. Each listener
 * type is used for exactly one wrapper, so the sourceId (1 to 6) passed back is never needed to
 * tell events apart.
 */
public class SeComponentSectionTitleDefaultBindingImpl extends SeComponentSectionTitleDefaultBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * With both of these null, mapBindings finds views only through their binding tags, which
     * gives the root at bindings[0] and the edit text at bindings[1].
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
    /**
     * Every view-model property and every listener this binding sets targets this edit text.
     */
    @NonNull
    private final com.navercorp.android.fennonia.editor.view.SEEditText mboundView1;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener mCallback126;
    /**
     * The edit text calls this Function0 wrapper to ask for the remaining length, and the answer
     * comes from _internalCallbackInvoke.
     */
    @Nullable
    private final kotlin.jvm.functions.Function0 mCallback127;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mCallback124;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback125;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback122;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback123;
    // Inverse Binding Event Handlers

    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the edit text's text changes. It reads the current content with
        // BindingAdapters.getText and stores it in viewModel.titleText. If the view model or its
        // titleText field is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.titleText
            android.text.Spannable viewModelTitleText = com.navercorp.fennonia.core.utils.BindingAdapters.getText(mboundView1);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
            // viewModel.titleText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelTitleText1 = null;
            // mViewModel was copied into a local first, so a setViewModel on another thread cannot
            // swap the object between this null check and its use.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // viewModel.titleText != null
            boolean viewModelTitleText1JavaLangObjectNull = false;

            if (viewModelJavaLangObjectNull) {

                viewModelTitleText1 = viewModel.getTitleText();

                viewModelTitleText1JavaLangObjectNull = (viewModelTitleText1) != (null);
                if (viewModelTitleText1JavaLangObjectNull) {

                    // Setting the field notifies this binding through slot 0, which sets bit 0x1
                    // and schedules setText back onto the view. TextViewBindingAdapter.setText
                    // compares contents before writing, which keeps this round trip from looping.
                    viewModelTitleText1.set(((android.text.Spannable) viewModelTitleText));
                }
            }
        }
    };

    /**
     * mapBindings is given 2 slots, one for the root LinearLayout and one for the edit text.
     */
    public SeComponentSectionTitleDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeComponentSectionTitleDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots this binding can register: titleText 0,
        // textAlignment 1, hintValue 2 and lineSpacing 3, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tags only serve to locate views during mapBindings, so they are cleared once
        // the views are held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback126 = new com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener(this, 5);
        mCallback127 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 6);
        mCallback124 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 3);
        mCallback125 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 4);
        mCallback122 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        mCallback123 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        // Marks everything dirty, so the first executeBindings also installs the listeners guarded
        // by bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x20 alone satisfies every mask that
                // executeBindings checks (0x3f, 0x31, 0x30, 0x32, 0x34, 0x38 and 0x20), so a full
                // invalidation rebinds every property and reinstalls the listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Returns true from any change until the next executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than BR.viewModel returns false, which tells the caller this layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every property mask but not the 0x20 listener mask. A new view
            // model therefore re-reads and re-registers all fields without reinstalling the
            // listeners; those need no reinstall because they read mViewModel at event time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        // notifyPropertyChanged informs observers of this binding first, and requestRebind then
        // schedules executeBindings to apply the new object.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings. The
        // object is cast to that slot's field type, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 1 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHintValue((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelLineSpacing((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set reports changes with fieldId BR._all. Only that case sets a bit and
     * returns true to trigger a rebind; any other fieldId returns false and nothing happens. The
     * other three handlers follow the same pattern with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelTitleText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintValue(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelHintValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelLineSpacing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All reads below use this one snapshot of the view model, even if setViewModel runs
        // meanwhile.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        java.lang.Float viewModelLineSpacing = null;
        java.lang.CharSequence viewModelHintValue = null;
        Set viewModelPermittedSpans = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValueAndroidXDatabindingObservableFieldOfJavaLangCharSequence = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelLineSpacingAndroidXDatabindingObservableFieldOfJavaLangFloat = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignmentAndroidXDatabindingObservableFieldOfJavaLangString = null;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelLineSpacing = 0f;
        java.lang.String viewModelTextAlignment = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelTitleTextAndroidXDatabindingObservableFieldOfAndroidTextSpannable = null;
        android.text.Spannable viewModelTitleText = null;
        EditorKey viewModelEditorKey = null;

        // 0x3f covers all six bits, but this outer check only guards the titleText read.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 means titleText (0x1), a new view model (0x10) or a full invalidation (0x20).
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleTextAndroidXDatabindingObservableFieldOfAndroidTextSpannable = viewModel.getTitleText();
                }
                // Passing a null field unregisters slot 0, and passing a different field moves the
                // listener. This stops a replaced view model's field from triggering rebinds here.
                updateRegistration(0, viewModelTitleTextAndroidXDatabindingObservableFieldOfAndroidTextSpannable);

                if (viewModelTitleTextAndroidXDatabindingObservableFieldOfAndroidTextSpannable != null) {
                    // read viewModel.titleText.get()
                    viewModelTitleText = viewModelTitleTextAndroidXDatabindingObservableFieldOfAndroidTextSpannable.get();
                }
            }
        }
        // The span types and editor key come from plain getters that are not observed, so they
        // refresh only on a new view model or a full invalidation (mask 0x30).
        if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.permittedSpans
                    viewModelPermittedSpans = viewModel.getSpanTypes();
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                }
        }
        // 0x32 is alignment (0x2) plus 0x10 and 0x20. When the field is missing, the alignment
        // stays null and is passed on as null.
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.textAlignment
                    viewModelTextAlignmentAndroidXDatabindingObservableFieldOfJavaLangString = viewModel.getTextAlignment();
                }
            updateRegistration(1, viewModelTextAlignmentAndroidXDatabindingObservableFieldOfJavaLangString);

            if (viewModelTextAlignmentAndroidXDatabindingObservableFieldOfJavaLangString != null) {

                    // read viewModel.textAlignment.get()
                    viewModelTextAlignment = viewModelTextAlignmentAndroidXDatabindingObservableFieldOfJavaLangString.get();
            }
        }
        // The hint is read from getPlaceholder under mask 0x34. A null field or value leaves the
        // hint null.
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hintValue
                    viewModelHintValueAndroidXDatabindingObservableFieldOfJavaLangCharSequence = viewModel.getPlaceholder();
                }
            updateRegistration(2, viewModelHintValueAndroidXDatabindingObservableFieldOfJavaLangCharSequence);

            if (viewModelHintValueAndroidXDatabindingObservableFieldOfJavaLangCharSequence != null) {

                    // read viewModel.hintValue.get()
                    viewModelHintValue = viewModelHintValueAndroidXDatabindingObservableFieldOfJavaLangCharSequence.get();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lineSpacing
                    viewModelLineSpacingAndroidXDatabindingObservableFieldOfJavaLangFloat = viewModel.getLineSpacing();
                }
            updateRegistration(3, viewModelLineSpacingAndroidXDatabindingObservableFieldOfJavaLangFloat);

            // If the field or its value is null, viewModelLineSpacing stays null and safeUnbox
            // turns it into 0f, so the extra line spacing is reset to zero.
            if (viewModelLineSpacingAndroidXDatabindingObservableFieldOfJavaLangFloat != null) {

                    // read viewModel.lineSpacing.get()
                    viewModelLineSpacing = viewModelLineSpacingAndroidXDatabindingObservableFieldOfJavaLangFloat.get();
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelLineSpacing)
                androidxDatabindingViewDataBindingSafeUnboxViewModelLineSpacing = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLineSpacing);
        }
        // Each write uses the same mask as its read, so it runs only when its local was actually
        // filled this pass. For example, a lineSpacing change sets dirty bit 0x8: that matches
        // 0x38 but not 0x31, 0x32, 0x34 or 0x30, so only setLineSpacingExtra runs.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView1.setHint(viewModelHintValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingExtra(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelLineSpacing);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.mboundView1.setEditorKey(viewModelEditorKey);
            // The handler receives the view model object itself, so it is rebound whenever the
            // view model is replaced.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputContentHandler(this.mboundView1, viewModel);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.mboundView1, viewModelPermittedSpans);
        }
        // The six wrappers live as long as the binding and look up mViewModel at event time, so
        // they are installed only on a full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.mboundView1, mCallback122);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.mboundView1, mCallback123);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.mboundView1, mCallback124);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.mboundView1, mCallback125);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnTextPasted(this.mboundView1, mCallback126);
            this.mboundView1.setRemainedLengthInDocument(mCallback127);
            // The watcher gets only the inverse listener, so every text change in the view flows
            // to mboundView1androidTextAttrChanged and from there into titleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleText);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The alignment string goes through setSeAlignment as read, including null when no
            // field or value exists.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.mboundView1, viewModelTextAlignment);
        }
    }
    // callback impls
    @Override
    public final java.lang.Integer _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.remainedLengthInDocument != null
        boolean viewModelRemainedLengthInDocumentJavaLangObjectNull = false;
        // viewModel.remainedLengthInDocument
        kotlin.jvm.functions.Function0<java.lang.Integer> viewModelRemainedLengthInDocument = null;
        // viewModel.remainedLengthInDocument.invoke()
        java.lang.Integer viewModelRemainedLengthInDocumentInvoke = null;

        // When the view model is null, or it has no remainedLengthInDocument function, the method
        // returns null and the edit text receives null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The function is looked up and invoked on each query, so the length reflects the view
            // model's state at the moment of the call.
            viewModelRemainedLengthInDocument = viewModel.getRemainedLengthInDocument();

            viewModelRemainedLengthInDocumentJavaLangObjectNull = (viewModelRemainedLengthInDocument) != (null);
            if (viewModelRemainedLengthInDocumentJavaLangObjectNull) {

                viewModelRemainedLengthInDocumentInvoke = viewModelRemainedLengthInDocument.invoke();
            }
        }
        return viewModelRemainedLengthInDocumentInvoke;
    }
    /**
     * A paste is sent to viewModel.onTextChanged with the view and the TextChangedData unchanged.
     */
    @Override
    public final void _internalCallbackOnTextPasted(int sourceId , android.widget.EditText view, com.navercorp.android.fennonia.editor.view.SEEditText.TextChangedData changedData) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onTextChanged(view, changedData);
        }
    }
    /**
     * On Enter, the input type and selection start are passed to trimToFirstParagraph as received.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText view, int editorInputType, int selectionStartValue) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.trimToFirstParagraph(view, editorInputType, selectionStartValue);
        }
    }
    /**
     * Forwards the max length and its LimitedBy reason to the view model unchanged.
     */
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId , android.widget.EditText view, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onReachMaxLength(view, maxLength, limitedBy);
        }
    }
    /**
     * Selection changes are reported through postTextEvent with both selection bounds.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText view, int selectionStart, int selectionEnd) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.postTextEvent(view, selectionStart, selectionEnd);
        }
    }
    /**
     * Like every other callback here, a delete key press is ignored while no view model is set.
     */
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , android.widget.EditText view) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onDeleteKeyDown(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.textAlignment
        flag 2 (0x4L): viewModel.hintValue
        flag 3 (0x8L): viewModel.lineSpacing
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
