/*
 * Binds the section-title view model to a LinearLayout root, an ImageView and the heading edit
 * text, using a bit set in mDirtyFlags to track what must be refreshed. Field-change callbacks,
 * setViewModel and invalidateAll each set bits and request a rebind. executeBindings then takes
 * and clears the bits and updates only the views whose masks overlap them. Title text flows both
 * ways: titleText is pushed into the edit text, and user edits come back through the inverse
 * listener. Delete-key, enter and selection callbacks are forwarded to whichever view model is
 * current when they fire.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentSectiontitleHeading2ObliqueBindingImpl extends SeCtComponentSectiontitleHeading2ObliqueBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener {

    /**
     * Stays null because the layout has no included layouts; it is passed to mapBindings in the
     * public constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Also null, so mapBindings collects only the three tagged views and no views known by id
     * alone.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // inverse binding: pushes the edited text back into viewModel.titleText
    private InverseBindingListener etSectiontitleHeadingandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the user changes the text. If there is no view model or its titleText
            // field is null, the edit is dropped and the model is not updated.
            Spannable spannableText = BindingAdapters.getText(etSectiontitleHeading);
            SEEditorSectionTitleViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<Spannable> viewModelTitleText = viewModel.getTitleText();
                if (viewModelTitleText != null) {
                    viewModelTitleText.set(spannableText);
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites this with 0x10
     * before the first binding pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // callbacks
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback45;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback46;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback44;

    public SeCtComponentSectiontitleHeading2ObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the LinearLayout root, 1 the ImageView and 2 the edit
        // text handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentSectiontitleHeading2ObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText) bindings[2]
            );
        // Clears the tags on the bound views after they have been mapped.
        this.etSectiontitleHeading.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        mCallback46 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        mCallback44 = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        // Marks everything dirty so that the first executeBindings fills every view and installs
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment with 0x10. This bit is part of every mask in executeBindings
                // (0x19, 0x1a, 0x18, 0x1c and 0x10), so all blocks run, including the one-time
                // listener setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one that only comes from a field change, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id leaves the binding unchanged and
        // returns false. A value of the wrong type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorSectionTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorSectionTitleViewModel ViewModel) {
        // Stores the model before marking it dirty. Bit 0x8 lies in the 0x19, 0x1a, 0x18 and 0x1c
        // masks, so every model-derived value is read again; the 0x10 listener block does not run
        // again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for
        // titleText, 1 for focused and 2 for hintValue.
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
        // Only a whole-object change (BR._all) sets the bit. Any other fieldId is reported as not
        // handled and schedules nothing.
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
            // The flags are read and cleared under the lock, so a change made during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<android.text.Spannable> viewModelTitleText = null;
        int ViewModelFocusedViewVISIBLEViewINVISIBLE = 0;
        com.navercorp.android.fennonia.commons.EditorKey viewModelEditorKey = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> viewModelHintValue = null;
        java.lang.CharSequence viewModelHintValueGet = null;
        boolean ViewModelFocusedGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        android.text.Spannable viewModelTitleTextGet = null;

        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                }
                // Moves observation of slot 0 to the current titleText object, or drops it when
                // the model or field is null, so a replaced model's field stops triggering
                // rebinds.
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
                // LiveData is watched through a separate registration path from the
                // ObservableField slots, still in slot 1.
                updateLiveDataRegistration(1, viewModelFocused);


                // safeUnbox turns a missing LiveData or a null value into false, which hides the
                // image.
                ViewModelFocusedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);
            // The 0x20 and 0x40 bits are added only to this local copy and are not tested anywhere
            // later in this method.
            if((dirtyFlags & 0x1aL) != 0) {
                if(ViewModelFocusedGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read ViewModel.focused ? View.VISIBLE : View.INVISIBLE
                ViewModelFocusedViewVISIBLEViewINVISIBLE = ((ViewModelFocusedGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // editorKey is read but never observed, so it is refreshed only when the model is replaced
        // or everything is invalidated (mask 0x18).
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.hintValue
                    viewModelHintValue = viewModel.getPlaceholder();
                }
                // The value read from getPlaceholder is watched in slot 2, so a change to it sets
                // bit 0x4.
                updateRegistration(2, viewModelHintValue);


                if (viewModelHintValue != null) {
                    // read viewModel.hintValue.get()
                    viewModelHintValueGet = viewModelHintValue.get();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Receives null when there is no model or no placeholder field, which clears the hint.
            etSectiontitleHeading.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The library adapter compares the new text with the current text and skips equal
            // content, which keeps a write from the inverse listener from feeding straight back
            // into the edit text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSectiontitleHeading, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.etSectiontitleHeading.setEditorKey(viewModelEditorKey);
        }
        // Runs only when bit 0x10 is set, meaning the first pass or invalidateAll. The callbacks
        // read mViewModel at call time, so they keep working after a model swap without being
        // installed again.
        if ((dirtyFlags & 0x10L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.etSectiontitleHeading, mCallback44);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.etSectiontitleHeading, mCallback45);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.etSectiontitleHeading, mCallback46);
            // Only the after-change hook is supplied, and it is the inverse listener that copies
            // text into titleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSectiontitleHeading, null, null, null, etSectiontitleHeadingandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // INVISIBLE, not GONE, so the image keeps its space in the layout while it is hidden.
            this.mboundView1.setVisibility(ViewModelFocusedViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId, android.widget.EditText view) {
        // localize variables for thread safety
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Checks the local copy rather than the field, so a concurrent setViewModel(null) cannot
        // cause a null dereference between this check and the call.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onDeleteKeyDown(view);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, android.widget.EditText view, int spanEnd, int textEndLength) {
        // localize variables for thread safety
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // spanEnd and textEndLength from the listener are passed through to
            // trimToFirstParagraph unchanged.
            viewModel.trimToFirstParagraph(view, spanEnd, textEndLength);
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, android.widget.EditText view, int start, int end) {
        // localize variables for thread safety
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Forwards the selection range; nothing happens while no view model is set.
            viewModel.postTextEvent(view, start, end);
        }
    }
    // flag mapping
        // flag 0 (0x1L): viewModel.titleText
        // flag 1 (0x2L): viewModel.focused
        // flag 2 (0x4L): viewModel.hintValue
        // flag 3 (0x8L): viewModel
        // flag 4 (0x10L): null
        // flag 5 (0x20L): viewModel.focused ? View.VISIBLE : View.INVISIBLE
        // flag 6 (0x40L): viewModel.focused ? View.VISIBLE : View.INVISIBLE
    // end flag mapping
}
