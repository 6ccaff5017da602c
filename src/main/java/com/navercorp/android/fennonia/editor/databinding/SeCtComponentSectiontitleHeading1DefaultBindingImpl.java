/*
 * Binds the default section-title heading layout to a SEEditorSectionTitleViewModel. The edit text
 * receives the title text, hint, editor key and a text alignment string, and an ImageView is shown
 * only while the focused LiveData is true. Change notifications, setViewModel and invalidateAll
 * each OR a bit into mDirtyFlags; executeBindings then takes those bits, reads only the view-model
 * values they cover and pushes them to the views. Text typed by the user is written back into
 * titleText by the inverse listener, and the field's delete-key, enter and selection events are
 * handed to the view model.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentSectiontitleHeading1DefaultBindingImpl extends SeCtComponentSectiontitleHeading1DefaultBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bits: 0x1 titleText, 0x2 focused, 0x4 textAlignment, 0x8 hint, 0x10 new viewModel and 0x20
     * full rebind, so 0x3f is everything. From hint onward, each bit sits one place higher than in
     * the circle variant because of the added alignment slot. The field is guarded by this
     * binding's lock.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Created once in the constructor with this binding as listener and source ids 3 for
     * selection, 1 for delete and 2 for enter. They are attached to the edit text only during a
     * full rebind.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback155;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback153;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback154;

    /**
     * mapBindings finds 3 views: the RelativeLayout root at index 0, the edit text at 1 and the
     * ImageView at 2.
     */
    public SeCtComponentSectiontitleHeading1DefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentSectiontitleHeading1DefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 here is the number of observable slots, one more than the view count: 0 titleText,
        // 1 focused, 2 textAlignment and 3 hint.
        super(bindingComponent, root, 4
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[1]
            );
        this.etSectiontitleHeading.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback155 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        mCallback153 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        mCallback154 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        // Starts with the full-rebind bit, so the first executeBindings reads every value and
        // attaches the listeners.
        invalidateAll();
    }

    /**
     * Overwrites the field with 0x20 because every mask includes that bit, which makes any finer
     * bits set earlier redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true until executeBindings clears the bits.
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
     * Only BR.viewModel is handled, and it returns true; other ids return false. A value of
     * another type for that id fails the cast with ClassCastException.
     */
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

    /**
     * A null view model is allowed and sets 0x10 like any other. The next bind then registers null
     * in every slot, passes null text, hint, editor key and alignment to the field setters, and
     * hides the ImageView.
     */
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Dispatches by the slot number from executeBindings' registrations. A case returns true only
     * for BR._all notifications, after setting that slot's bit, and the true result makes the base
     * class schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 1 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelHintValue((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelTitleText, int fieldId) {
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
    /**
     * Slot 2 is the alignment String field, and its bit 0x4 drives only the setSeAlignment step.
     */
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintValue(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelHintValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags inside the lock, so a notification arriving during the pass is
     * kept for the next one. Example: if only textAlignment changes, the bits are 0x4. 0x4 & 0x34
     * is nonzero, but 0x4 & 0x31, 0x32, 0x30 and 0x38 are all 0, so only the alignment string is
     * re-read and handed to setSeAlignment.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelHintValueGet = null;
        android.text.Spannable viewModelTitleTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignment = null;
        int viewModelFocusedViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValue = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        java.lang.Boolean viewModelFocusedGet = null;
        java.lang.String viewModelTextAlignmentGet = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelTitleText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    // updateRegistration moves slot 0 to the field now returned, or unregisters it
                    // when that field is null. After this, an old view model's field no longer
                    // marks this binding dirty.
                    updateRegistration(0, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                    // Slot 1 follows the LiveData through its own registration method rather than
                    // updateRegistration.
                    updateLiveDataRegistration(1, viewModelFocused);


                    // safeUnbox below turns a missing view model, LiveData or value into false.
                    // The ImageView then becomes INVISIBLE and still takes layout space.
                    if (viewModelFocused != null) {
                        // read viewModel.focused.getValue()
                        viewModelFocusedGet = viewModelFocused.getValue();
                    }


                    // read safeUnbox(viewModel.focused.getValue())
                    boolean viewModelFocusedGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGet);
                // Records the branch in the local copy as 0x80 for true or 0x40 for false;
                // mDirtyFlags itself is not changed.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelFocusedGetBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read safeUnbox(viewModel.focused.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelFocusedViewVISIBLEViewINVISIBLE = ((viewModelFocusedGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // editorKey comes from a plain getter with no registration, so it is refreshed only
            // for a new view model or a full rebind (0x30).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textAlignment
                        viewModelTextAlignment = viewModel.getTextAlignment();
                    }
                    updateRegistration(2, viewModelTextAlignment);


                    if (viewModelTextAlignment != null) {
                        // read viewModel.textAlignment.get()
                        viewModelTextAlignmentGet = viewModelTextAlignment.get();
                    }
            }
            // The hint comes from getPlaceholder and is tracked in slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hintValue
                        viewModelHintValue = viewModel.getPlaceholder();
                    }
                    updateRegistration(3, viewModelHintValue);


                    if (viewModelHintValue != null) {
                        // read viewModel.hintValue.get()
                        viewModelHintValueGet = viewModelHintValue.get();
                    }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.etSectiontitleHeading.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSectiontitleHeading, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.etSectiontitleHeading.setEditorKey(viewModelEditorKey);
        }
        // Listener wiring runs only on a full rebind. Swapping the view model leaves the listeners
        // in place, because the callbacks read mViewModel at event time.
        if ((dirtyFlags & 0x20L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.etSectiontitleHeading, mCallback153);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.etSectiontitleHeading, mCallback154);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.etSectiontitleHeading, mCallback155);
            // The inverse listener is the after-change hook. The text it stores in titleText comes
            // back through slot 0 and setText on a later bind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSectiontitleHeading, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSectiontitleHeadingandroidTextAttrChanged);
        }
        // The alignment is passed as a String, possibly null, to setSeAlignment.
        if ((dirtyFlags & 0x34L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.etSectiontitleHeading, viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView2.setVisibility(viewModelFocusedViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , android.widget.EditText editText) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;



        // mViewModel is read once into a local, so the null check and the call use the same
        // instance. With no view model, the delete event is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onDeleteKeyDown(editText);
        }
    }
    public final void _internalCallbackOnInputEnter(int sourceId , android.widget.EditText editText, int id, int position) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Passes the id and position from the enter event unchanged.
            viewModel.trimToFirstParagraph(editText, id, position);
        }
    }
    public final void _internalCallbackOnSelectionChanged(int sourceId , android.widget.EditText editText, int selStart, int selEnd) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Forwards the selection bounds to postTextEvent, or does nothing when there is no view
        // model.
        if (viewModelJavaLangObjectNull) {




            viewModel.postTextEvent(editText, selStart, selEnd);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etSectiontitleHeadingandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the edit text's content as a Spannable and writes it into viewModel.titleText.
        // Nothing is written when the view model or its titleText field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.titleText.get()
            //         is viewModel.titleText.set((android.text.Spannable) callbackArg_0)
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(etSectiontitleHeading);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.titleText != null
            boolean viewModelTitleTextJavaLangObjectNull = false;
            // viewModel.titleText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelTitleText = null;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitleText = viewModel.getTitleText();

                viewModelTitleTextJavaLangObjectNull = (viewModelTitleText) != (null);
                if (viewModelTitleTextJavaLangObjectNull) {




                    viewModelTitleText.set(callbackArg_0);
                }
            }
        }
    };
}
