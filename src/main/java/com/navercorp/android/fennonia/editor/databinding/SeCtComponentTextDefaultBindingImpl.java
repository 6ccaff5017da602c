/*
 * Keeps a layout made of a LinearLayout root, an ImageView and a BackgroundEditText (the base
 * class's text field) in step with an SEEditorTextViewModel, including text alignment. Observed
 * field changes, setViewModel and invalidateAll only set bits in mDirtyFlags and schedule a
 * rebind. executeBindings then takes and clears the bits, rereads only the affected view-model
 * values, and pushes them into the views, applying alignment last. Edits in text flow back through
 * textandroidTextAttrChanged into the view model's spannable field, and the delete, enter and
 * selection callbacks forward editor events to the view model set at the time they fire.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.InverseBindingListener;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A single object handles all three editor callbacks. The wrappers carry source ids 1, 2 and 3,
 * which the callback methods here do not read.
 */
public class SeCtComponentTextDefaultBindingImpl extends SeCtComponentTextDefaultBinding implements OnSelectionChangedListener.Listener, OnDeleteKeyDownListener.Listener, OnInputEnterListener.Listener {

    /**
     * With no included layouts and no extra view ids, mapBindings finds only the bound views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Root and image come from bindings[0] and bindings[1]; the edit box, bindings[2], is stored
     * by the base class as text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Attached to text through setTextWatcher on a full bind, this listener copies every edit into
     * viewModel.getSpannableText(). If either the model or that field is null, the edit is not
     * stored anywhere.
     */
    private InverseBindingListener
            textandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.value.get()
            //         is viewModel.value.set((android.text.Spannable) value)
            android.text.Spannable spannableText = BindingAdapters.getText(text);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            SEEditorTextViewModel viewModel = mViewModel;
            // viewModel.value != null
            boolean viewModelValueJavaLangObjectNull = false;
            // viewModel.value
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValue = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The field is fetched on every edit, so the write follows whatever field the
                // current model returns at that moment.
                viewModelValue = viewModel.getSpannableText();

                viewModelValueJavaLangObjectNull = (viewModelValue) != (null);
                if (viewModelValueJavaLangObjectNull) {




                    // This set notifies registration slot 2, which sets bit 0x4 and queues a
                    // rebind. TextViewBindingAdapter.setText compares contents first, so the same
                    // text is not written back in a loop.
                    viewModelValue.set(((android.text.Spannable) (spannableText)));
                }
            }
        }
    };
    /**
     * All three wrappers are created once in the constructor and reused on every full bind.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback41;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback42;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback43;
    // dirty flag
    private long mDirtyFlags = -1L;

    public SeCtComponentTextDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 passed here is the number of bound views that mapBindings collects from root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentTextDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed here is the number of observed fields, matching registration slots 0 to 3:
        // focused, text alignment, value and hint.
        super(bindingComponent, root, 4
        , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // After capture, each view's tag is cleared, and setRootTag links the root view to this
        // binding.
        this.text.setTag(null);
        setRootTag(root);

        // listeners

        mCallback43 = new OnSelectionChangedListener(this, 3);
        mCallback41 = new OnDeleteKeyDownListener(this, 1);
        mCallback42 = new OnInputEnterListener(this, 2);
        // Starts the first full bind. Before this line, mDirtyFlags is -1L, so every bit reads as
        // set.
        invalidateAll();
    }

    /**
     * Dirty bits are 0x1 focused, 0x2 alignment, 0x4 value, 0x8 hint, 0x10 view model and 0x20
     * everything. 0x20 appears in every mask in executeBindings, so setting it alone forces every
     * read and every view write, including the listener wiring.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever some dirty bit is waiting for executeBindings.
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
        // Any id other than BR.viewModel returns false; a value of another type throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in every read mask (0x31, 0x30, 0x32, 0x34, 0x38) but not in the
            // listener mask 0x20. A new model therefore refreshes all values, while the callbacks
            // keep working because they read mViewModel when called.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the ids given to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Returning true asks the base class for a rebind, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTextAlignment((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelValue((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 3 :
                return onChangeViewModelHintValue((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only a change of the whole object (BR._all) is counted; notifications for any other
        // property id are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextAlignment(androidx.databinding.ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        // An alignment change sets 0x2, which selects only the alignment read (mask 0x32) and the
        // setSeAlignment write.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValue, int fieldId) {
        // ObservableField.set reports BR._all, so each set of the text field sets bit 0x4 here.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintValue(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelHintValue, int fieldId) {
        // A hint change sets 0x8, which affects only the hint read and setHint.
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
        // The bits are copied and zeroed inside the lock before reading, so changes that arrive
        // during the pass set fresh bits and are handled by a following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        java.util.Set viewModelPermittedSpans = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTextAlignment = null;
        java.lang.String viewModelTextAlignmentGet = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValue = null;
        int boundViewViewModelFocusedIntVisibilityViewInvisibleViewVISIBLE = 0;
        java.lang.Boolean viewModelFocusedGet = null;
        java.lang.CharSequence viewModelHintValueGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = false;
        android.text.Spannable viewModelValueGet = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;


        // 0x3f covers all six request bits.
        if ((dirtyFlags & 0x3fL) != 0) {



                // 0x31 is focused (0x1) plus model (0x10) plus all (0x20). Registering slot 0
                // swaps the observer to the current LiveData, and passing null removes the old
                // one.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.focused
                            viewModelFocused = viewModel.getFocused();
                        }
                        updateLiveDataRegistration(0, viewModelFocused);


                        if (viewModelFocused != null) {
                            // read viewModel.focused.get()
                            viewModelFocusedGet = viewModelFocused.getValue();
                        }
                        // A null focus value unboxes to false. For example, no LiveData or an
                        // unset value makes the image INVISIBLE, and only true makes it VISIBLE.
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGet);
                    if((dirtyFlags & 0x31L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.get())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.get()) ? View.VISIBLE : View.INVISIBLE
                    boundViewViewModelFocusedIntVisibilityViewInvisibleViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }

                // Span types and editor key are read without any registration, so only a model
                // replacement or a full bind (0x30) refreshes them.
                if ((dirtyFlags & 0x30L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.permittedSpans
                        viewModelPermittedSpans = viewModel.getSpanTypes();
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                    }
                }





                // Alignment is read on bit 0x2 or a model or full change. Registering slot 1
                // routes later alignment sets to onChangeViewModelTextAlignment.
                if ((dirtyFlags & 0x32L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.textAlignment
                            viewModelTextAlignment = viewModel.getTextAlignment();
                        }
                        updateRegistration(1, viewModelTextAlignment);


                        if (viewModelTextAlignment != null) {
                            // read viewModel.textAlignment.get()
                            viewModelTextAlignmentGet = viewModelTextAlignment.get();
                        }
                }





                // Text is read on bit 0x4 or a model or full change, and slot 2 is registered so
                // later edits or sets reach onChangeViewModelValue.
                if ((dirtyFlags & 0x34L) != 0) {



                        if (viewModel != null) {
                            // read viewModel.value
                            viewModelValue = viewModel.getSpannableText();
                        }
                        updateRegistration(2, viewModelValue);


                        if (viewModelValue != null) {
                            // read viewModel.value.get()
                            viewModelValueGet = viewModelValue.get();
                        }
                }






                // The hint uses slot 3 and bit 0x8.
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
        // Each view write reuses its read mask, so only views whose inputs changed are touched.
        // For example, an alignment-only change (0x2) runs just the last block.
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView1.setVisibility(boundViewViewModelFocusedIntVisibilityViewInvisibleViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.text.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // A null model or field passes null here, which leaves the box empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelValueGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Editor key and permitted spans come from the same 0x30 read and are applied
            // together.
            this.text.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.text, viewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The listeners are attached only on a full bind, since the instances never change.
            // setTextWatcher with null before, on and after hooks only signals that the text
            // changed, which triggers textandroidTextAttrChanged.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.text, mCallback41);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.text, mCallback42);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.text, mCallback43);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.text, null, null,
                    null, textandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Alignment is applied after the text, hint, key and listener writes in the same pass;
            // a null model passes a null string here.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.text, viewModelTextAlignmentGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SEEditorTextViewModel viewModel = mViewModel;



        // A selection change sends the edit box and both ints unchanged to postTextSelectionEvent,
        // or does nothing if no model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.postTextSelectionEvent(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , EditText callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SEEditorTextViewModel viewModel = mViewModel;



        // A delete-key press hands the edit box to onTextFocused when a model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onTextFocused(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SEEditorTextViewModel viewModel = mViewModel;



        // An enter press forwards the edit box and both ints unchanged to linkifyLastWord; without
        // a model, it is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.linkifyLastWord(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }

}
