/*
 * Keeps a layout made of a LinearLayout root, an ImageView and an SEEditText in step with an
 * SEEditorTextViewModel. Observed field changes, setViewModel and invalidateAll only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads only the view-model values those bits touch, and then writes them to the
 * views. Typed text flows back through mboundView2androidTextAttrChanged into the view model's
 * spannable field. Three editor callbacks forward delete, enter and selection events to whichever
 * view model is set when they fire; with no view model set, reads stay null and the callbacks do
 * nothing.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.InverseBindingListener;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One object serves all three listener interfaces. Each wrapper passes a source id (1 delete, 2
 * enter, 3 selection), but no callback here reads it, because each interface has only one wrapper.
 */
public class SeCtComponentTextCircleBindingImpl extends SeCtComponentTextCircleBinding implements OnInputEnterListener.Listener, OnSelectionChangedListener.Listener, OnDeleteKeyDownListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no included layouts and no extra id lookups beyond
     * the three bound views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The views are taken from the mapBindings array by index (0 root, 1 image, 2 edit box), and
     * the constructor's casts depend on that order.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final SEEditText mboundView2;
    /**
     * Runs on each text change of mboundView2 once setTextWatcher has attached it during a full
     * bind. Each edit is written into viewModel.getSpannableText(); if either the view model or
     * that field is null, the edit is dropped and not stored.
     */
    private InverseBindingListener
            mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.value.get()
            //         is viewModel.value.set((android.text.Spannable) value)
            android.text.Spannable spannableText = BindingAdapters.getText(mboundView2);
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


                // The field is looked up on every edit, so the write always goes to the field the
                // current view model returns at that moment.
                viewModelValue = viewModel.getSpannableText();

                viewModelValueJavaLangObjectNull = (viewModelValue) != (null);
                if (viewModelValueJavaLangObjectNull) {




                    // Setting the field notifies registration slot 1, which sets bit 0x2 and
                    // schedules a rebind. TextViewBindingAdapter.setText compares contents before
                    // writing, so the edit does not echo back into the box in a loop.
                    viewModelValue.set(((android.text.Spannable) (spannableText)));
                }
            }
        }
    };
    /**
     * The three wrappers are built once in the constructor, and the same instances are handed to
     * the edit box on every full bind.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback34;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback35;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback33;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and collects the 3 bound views into an array in the index order the
     * private constructor casts against.
     */
    public SeCtComponentTextCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentTextCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 3 is the count of observed fields, not of views: slot 0 focused, 1 value, 2 hint.
        // It must match the slot ids used in executeBindings and onFieldChange.
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view is captured, and setRootTag then ties the root
        // view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mCallback35 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        mCallback33 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        // Queues the first full bind. Until this runs, mDirtyFlags is -1L, so hasPendingBindings
        // already reports true.
        invalidateAll();
    }

    /**
     * Dirty bits are 0x1 focused, 0x2 value, 0x4 hint, 0x8 view model replaced and 0x10
     * everything. Assigning 0x10 instead of OR-ing is enough, because every mask tested in
     * executeBindings includes 0x10, so the next pass rereads every value and also reattaches the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from the moment any change sets a bit until executeBindings takes the bits.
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
        // Only BR.viewModel is accepted, and any other id returns false. A value of the wrong type
        // fails the cast with ClassCastException.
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
            // Bit 0x8 lies in every read mask (0x19, 0x18, 0x1a, 0x1c), so a new model causes
            // focus, text, hint, span types and editor key all to be reread. Listeners are not
            // reattached (that needs 0x10), because each callback reads mViewModel when it fires.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration in executeBindings. Returning true tells the base class a
        // rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelValue((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 2 :
                return onChangeViewModelHintValue((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; a change reported for any
        // other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValue, int fieldId) {
        // ObservableField.set notifies with BR._all, so every set of the text field lands in this
        // branch and sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintValue(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelHintValue, int fieldId) {
        // Hint changes set bit 0x4, which selects only the hint read and the setHint write.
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
        // The bits are snapshotted and cleared under the lock before any read, so a change
        // arriving mid-pass sets fresh bits and is picked up by a later pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        java.util.Set viewModelPermittedSpans = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValue = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValue = null;
        java.lang.CharSequence viewModelHintValueGet = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = mViewModel;
        int boundViewViewModelFocusedIntVisibilityViewInvisibleViewVISIBLE = 0;
        java.lang.Boolean viewModelFocusedGet = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = false;
        android.text.Spannable viewModelValueGet = null;


        // 0x1f covers all five request bits; when none is set, nothing is read and the view writes
        // below are also skipped.
        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 is focused (0x1) plus view model (0x8) plus all (0x10). Re-registering slot
                // 0 with the current LiveData replaces any earlier observer, and passing null just
                // removes it.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.focused
                            viewModelFocused = viewModel.getFocused();
                        }
                        updateLiveDataRegistration(0, viewModelFocused);


                        if (viewModelFocused != null) {
                            // read viewModel.focused.get()
                            viewModelFocusedGet = viewModelFocused.getValue();
                        }
                        // safeUnbox turns a null Boolean into false. For example, if getValue()
                        // returns null, the result is false and the image becomes INVISIBLE; only
                        // true gives VISIBLE.
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGet);
                    if((dirtyFlags & 0x19L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.get())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGet);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.get()) ? View.VISIBLE : View.INVISIBLE
                    boundViewViewModelFocusedIntVisibilityViewInvisibleViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }

                // Span types and editor key are read through plain getters with no registration,
                // so they are reread only when the model is replaced or everything is invalidated
                // (0x18).
                if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.permittedSpans
                        viewModelPermittedSpans = viewModel.getSpanTypes();
                        // read viewModel.editorKey
                        viewModelEditorKey = viewModel.getEditorKey();
                    }
                }





                // 0x1a covers a value change (0x2) or a model or full change. Registering slot 1
                // makes later set calls reach onChangeViewModelValue.
                if ((dirtyFlags & 0x1aL) != 0) {



                        if (viewModel != null) {
                            // read viewModel.value
                            viewModelValue = viewModel.getSpannableText();
                        }
                        updateRegistration(1, viewModelValue);


                        if (viewModelValue != null) {
                            // read viewModel.value.get()
                            viewModelValueGet = viewModelValue.get();
                        }
                }






                // The hint follows the same pattern with slot 2 and bit 0x4 (mask 0x1c).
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
        // View writes come after all reads and reuse the same masks, so each view is touched only
        // when one of its inputs changed. For example, a hint-only change (0x4) skips visibility,
        // text, keys and listeners.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView1.setVisibility(boundViewViewModelFocusedIntVisibilityViewInvisibleViewVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView2.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The view model's Spannable is passed as it is; when the model or field is null, this
            // is null and the box shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelValueGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Editor key and permitted spans come from the same 0x18 read and are applied
            // together.
            this.mboundView2.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.mboundView2, viewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Listener wiring runs only on a full bind (0x10); because the instances never change,
            // attaching them once is enough. setTextWatcher with null before, on and after hooks
            // only reports that text changed, which drives the inverse listener.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.mboundView2, mCallback33);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.mboundView2, mCallback34);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.mboundView2, mCallback35);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null,
                    null, mboundView2androidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , EditText callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SEEditorTextViewModel viewModel = mViewModel;



        // A delete-key press passes the edit box to onTextFocused; with no view model set, the
        // event is dropped.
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



        // An enter press forwards the edit box and both int arguments unchanged to
        // linkifyLastWord.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.linkifyLastWord(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        SEEditorTextViewModel viewModel = mViewModel;



        // A selection change forwards the edit box and both int arguments unchanged to
        // postTextSelectionEvent.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.postTextSelectionEvent(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }

}
