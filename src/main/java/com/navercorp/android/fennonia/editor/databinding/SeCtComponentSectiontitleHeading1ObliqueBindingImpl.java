/*
 * Concrete binding for the heading-1 oblique title: it keeps a LinearLayout root, an ImageView and
 * the title edit text in sync with an SEEditorSectionTitleViewModel. Model changes and observer
 * notifications set bits in mDirtyFlags under synchronized(this) and call requestRebind.
 * executeBindings then takes a snapshot of the bits, clears them, rereads only the affected values
 * and applies them to the views. Going the other way, three callback objects send delete-key,
 * enter and selection events from the edit text to view-model methods. An inverse listener writes
 * typed text back into the model's titleText.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("KotlinInternalInJava")
public class SeCtComponentSectiontitleHeading1ObliqueBindingImpl extends SeCtComponentSectiontitleHeading1ObliqueBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener {

    /**
     * Both tables stay null, so mapBindings collects no included layouts and no id-only views,
     * only the three bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 titleText, 0x2 focused, 0x4 hint, 0x8 viewModel, 0x10 one-time setup. The all-ones
     * start value is replaced with 0x10 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * The callback ids passed at construction are 1 for delete, 2 for enter and 3 for selection.
     * The handlers below receive them as sourceId but do not branch on them.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener mCallback171;
    @Nullable
    private final com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener mCallback172;
    @Nullable
    private final com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener mCallback170;

    public SeCtComponentSectiontitleHeading1ObliqueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: 0 is the root LinearLayout, 1 the ImageView and 2
        // the edit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentSectiontitleHeading1ObliqueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 matches the observer slots 0 to 2 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]);
        this.etSectiontitleHeading.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding, so a later bind(view) on the same root finds it.
        setRootTag(root);
        // listeners
        mCallback171 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mCallback172 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        mCallback170 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        // runs
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only 0x10 is set, yet every apply mask (0x19, 0x1a, 0x18, 0x1c, 0x10) contains 0x10. So
        // one pass recomputes every view property and installs the listeners.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including a lone 0x10 before the first pass, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
    public void setViewModel(@Nullable SEEditorSectionTitleViewModel ViewModel) {
        // Bit 0x8 appears in masks 0x19, 0x1a, 0x18 and 0x1c, so a new model rereads text, focus,
        // key and hint. It does not reinstall the listeners, which look up mViewModel when each
        // event fires.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (0 titleText, 1 focused, 2 hint).
        // Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 1 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHintValue((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelTitleText, int fieldId) {
        // Only whole-object change notifications (BR._all) mark the title dirty. Notifications for
        // any other field id are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<android.text.Spannable> viewModelTitleText = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        android.text.Spannable viewModelTitleTextGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValue = null;
        int viewModelFocusedViewVISIBLEViewINVISIBLE = 0;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        java.lang.CharSequence viewModelHintValueGet = null;
        java.lang.Boolean viewModelFocusedGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    // Re-points observer slot 0 at the current titleText, or at null when there is
                    // no model, which drops the previous field's observer.
                    updateRegistration(0, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                    // LiveData takes its own registration path because it is observed through a
                    // lifecycle rather than through property callbacks.
                    updateLiveDataRegistration(1, viewModelFocused);


                    if (viewModelFocused != null) {
                        // read viewModel.focused.getValue()
                        viewModelFocusedGet = viewModelFocused.getValue();
                    }

                    // safeUnbox turns null into false, so a missing model, LiveData or value gives
                    // INVISIBLE. For example, a value of true yields View.VISIBLE.
                    boolean viewModelFocusedViewVISIBLEViewINVISIBLEViewModelFocusedGetBooleanValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGet);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelFocusedViewVISIBLEViewINVISIBLEViewModelFocusedGetBooleanValue1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.focused.getValue().booleanValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelFocusedViewVISIBLEViewINVISIBLE = ((viewModelFocusedViewVISIBLEViewINVISIBLEViewModelFocusedGetBooleanValue1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // editorKey is not observed, so it is reread only when the model itself changes (0x8)
            // or during setup (0x10).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                    }
            }
            // The hint comes from getPlaceholder() and is watched in slot 2, so changes to the
            // placeholder mark 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hintValue
                        viewModelHintValue = viewModel.getPlaceholder();
                    }
                    updateRegistration(2, viewModelHintValue);


                    if (viewModelHintValue != null) {
                        // read viewModel.hintValue.get()
                        viewModelHintValueGet = viewModelHintValue.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // The apply steps run after every read, and each uses the same mask as its read block.
            // A value is written only when its source or the model changed.
            this.etSectiontitleHeading.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The library adapter compares against the current text first, which avoids resetting
            // the cursor when the text is equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSectiontitleHeading, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.etSectiontitleHeading.setEditorKey(viewModelEditorKey);
        }
        // Runs only on the 0x10 setup bit. The listeners are installed once and stay valid across
        // model swaps.
        if ((dirtyFlags & 0x10L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.etSectiontitleHeading, mCallback170);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.etSectiontitleHeading, mCallback171);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.etSectiontitleHeading, mCallback172);
            // Only the attribute-changed listener is passed. Every text edit fires
            // etSectiontitleHeadingandroidTextAttrChanged, which drives the write back to the
            // model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSectiontitleHeading, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSectiontitleHeadingandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // INVISIBLE rather than GONE, so the image keeps its space in the layout while the
            // title is unfocused.
            this.mboundView1.setVisibility(viewModelFocusedViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , android.widget.EditText editText) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the null check and the call see the same model.
        // With no model the delete key is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onDeleteKeyDown(editText);
        }
    }
    /**
     * The enter key hands the current selection bounds to trimToFirstParagraph. It does nothing
     * while no model is set.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText editText, int selStart, int selEnd) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.trimToFirstParagraph(editText, selStart, selEnd);
        }
    }
    /**
     * Each selection change sends the edit text and its selection range to postTextEvent on the
     * current model.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText editText, int selStart, int selEnd) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.postTextEvent(editText, selStart, selEnd);
        }
    }
    /**
     * Two-way half of the title binding. Typed text is read through the core getText adapter and
     * stored in titleText, and the write is skipped if the model or its titleText is null.
     */
    private androidx.databinding.InverseBindingListener etSectiontitleHeadingandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.titleText.get()
            //         is viewModel.titleText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(etSectiontitleHeading);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;
            // viewModel.titleText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelTitleText = null;
            // viewModel.titleText != null
            boolean viewModelTitleTextJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {





                viewModelTitleText = viewModel.getTitleText();

                viewModelTitleTextJavaLangObjectNull = (viewModelTitleText) != (null);
                if (viewModelTitleTextJavaLangObjectNull) {




                    // ObservableField.set notifies with BR._all, so slot 0 marks bit 0x1 and
                    // schedules a pass that sends the stored text back to the view.
                    viewModelTitleText.set((android.text.Spannable) (callbackArg0));
                }
            }
        }
    };

    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.focused
        flag 2 (0x4L): viewModel.hintValue
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.focused.getValue().booleanValue() ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): viewModel.focused.getValue().booleanValue() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
