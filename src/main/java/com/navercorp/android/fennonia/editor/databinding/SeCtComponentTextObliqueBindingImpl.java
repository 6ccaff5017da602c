/*
 * Binds an SEEditorTextViewModel to the text-oblique layout: a root LinearLayout, an ImageView
 * shown only while the model's focused LiveData holds true, and a BackgroundEditText whose text,
 * hint, editor key and permitted spans come from the model. Model changes set bits in mDirtyFlags,
 * and executeBindings takes and clears those bits and refreshes only the views they cover. Edits
 * in the text field are written back into the model's spannable field. Delete-key, enter and
 * selection events from the field are forwarded to model methods, and are dropped while no model
 * is set.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Acts as the target of all three listener objects built in the constructor, so each edit-text
 * event comes back here as an _internalCallback call.
 */
public class SeCtComponentTextObliqueBindingImpl extends SeCtComponentTextObliqueBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener {

    /**
     * With no included layouts and no id-to-index map, mapBindings locates views by their binding
     * tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText mboundView2;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback65;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback66;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback64;

    public SeCtComponentTextObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 3-slot array: index 0 the root LinearLayout, 1 the ImageView, 2
        // the BackgroundEditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentTextObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: slot 0 focused, 1 value, 2 hint, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once each view has been located, its binding tag is no longer needed, so it is cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mCallback66 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        mCallback64 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        // Forces a first pass that fills every view and installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 instead of OR-ing loses nothing, since every update mask in
                // executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable; any other id returns false so the caller knows nothing
        // was applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask except the listener one: flags 0x8 run the 0x19, 0x18, 0x1a
            // and 0x1c blocks but skip 0x10, so the listeners stay as installed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules executeBindings instead of running it here.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings; unknown slots report no change.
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
        // Only BR._all, the whole-value notice, marks the view dirty; any other property id
        // returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValue(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValue, int fieldId) {
        // Same rule, mapped to bit 0x2 so that only the text block reruns.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintValue(androidx.databinding.ObservableField<java.lang.CharSequence> ViewModelHintValue, int fieldId) {
        // Same rule, mapped to bit 0x4, which covers only the hint block.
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
            // Taking and zeroing the flags under the lock means changes that arrive during this
            // pass set fresh bits for a later rebind and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelFocusedGetValue = null;
        int viewModelFocusedViewVISIBLEViewINVISIBLE = 0;
        java.util.Set viewModelPermittedSpans = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValue = null;
        androidx.databinding.ObservableField<android.text.Spannable> viewModelValue = null;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        java.lang.CharSequence viewModelHintValueGet = null;
        android.text.Spannable viewModelValueGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = false;

        // 0x1f is the OR of all five input bits; with none set, nothing is read from the model.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a focused change alone (0x1) runs this block, but not the span, text or
            // hint blocks.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.focused
                        viewModelFocused = viewModel.getFocused();
                    }
                // Re-registering slot 0 on each pass here moves observation to the LiveData the
                // current model returns, so a replaced model's LiveData stops driving this
                // binding.
                updateLiveDataRegistration(0, viewModelFocused);


                if (viewModelFocused != null) {
                    // read viewModel.focused.getValue()
                    viewModelFocusedGetValue = viewModelFocused.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.focused.getValue()) ? View.VISIBLE : View.INVISIBLE
                viewModelFocusedViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Spans and editor key have no observable of their own, so they refresh only for a new
            // model (0x8) or a full invalidation (0x10).
            if ((dirtyFlags & 0x18L) != 0) {


                if (viewModel != null) {
                    // read viewModel.permittedSpans
                    viewModelPermittedSpans = viewModel.getSpanTypes();
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                }
            }
            // Example: the text field changing (0x2) reads the value here, and the setText step
            // below then applies it.
            if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.value
                    viewModelValue = viewModel.getSpannableText();
                }
                // Keeping slot 1 registered is what makes onChangeViewModelValue fire on later
                // sets of the field.
                updateRegistration(1, viewModelValue);


                if (viewModelValue != null) {
                    // read viewModel.value.get()
                    viewModelValueGet = viewModelValue.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.hintValue
                    viewModelHintValue = viewModel.getPlaceholder();
                }
                // Slot 2 registration lets hint changes alone mark bit 0x4.
                updateRegistration(2, viewModelHintValue);


                if (viewModelHintValue != null) {
                    // read viewModel.hintValue.get()
                    viewModelHintValueGet = viewModelHintValue.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // A null model, null LiveData or null value all unbox to false, leaving the icon
            // INVISIBLE, which keeps its space, instead of GONE.
            this.mboundView1.setVisibility(viewModelFocusedViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView2.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The library adapter returns early when the new text matches the old, which keeps the
            // write-back below from echoing every keystroke into another set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelValueGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Both depend only on the model object, so they are applied together.
            this.mboundView2.setEditorKey(viewModelEditorKey);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setPermittedSpans(this.mboundView2, viewModelPermittedSpans);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only under 0x10: the listeners read mViewModel when an event arrives, so
            // swapping models needs no reinstall.
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.mboundView2, mCallback64);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.mboundView2, mCallback65);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.mboundView2, mCallback66);
            // Only the inverse listener is given, and the adapter calls it on each text change, so
            // every edit is pushed back into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , EditText UiText) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // On a delete-key event, the edit text is handed to the model's onTextFocused.
            viewModel.onTextFocused(UiText);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , EditText UiText, int cursorStartIndex, int headerCount) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The cursor start and header count from the enter event are passed through unchanged.
            viewModel.linkifyLastWord(UiText, cursorStartIndex, headerCount);
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , EditText UiText, int start, int end) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The new selection start and end are forwarded along with the view.
            viewModel.postTextSelectionEvent(UiText, start, end);
        }
    }
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * first pass installs it.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.value
            android.text.Spannable callbackArg_0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(mboundView2);
            // localize variables for thread safety
            // viewModel.value
            androidx.databinding.ObservableField<android.text.Spannable> viewModelValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.value != null
            boolean viewModelValueJavaLangObjectNull = false;
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The field is looked up again from the current model, not taken from the last
                // pass, so edits land in whatever field the model holds now.
                viewModelValue = viewModel.getSpannableText();

                viewModelValueJavaLangObjectNull = (viewModelValue) != (null);
                if (viewModelValueJavaLangObjectNull) {




                    // When the value changes, ObservableField notifies this binding through slot
                    // 1, and bit 0x2 is marked for the next pass.
                    viewModelValue.set(((android.text.Spannable) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.value
        flag 2 (0x4L): viewModel.hintValue
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.focused.getValue() ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): viewModel.focused.getValue() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
