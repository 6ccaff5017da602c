/*
 * Binds a section-title view model to a layout made of a LinearLayout, an ImageView and a
 * BackgroundEditText. Text, hint and editor key flow from the view model into the edit text, and
 * typed text flows back into titleText through an inverse listener. Changes are tracked as bits in
 * mDirtyFlags: setters and field-change handlers set bits and request a rebind. executeBindings
 * takes and clears those bits under the object lock, rereads only the values whose masks match,
 * and updates only the affected views. Key, enter and selection events reach the view model
 * through three callback wrappers that call back into this binding.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

public class SeCtComponentSectiontitleHeading2CircleBindingImpl extends SeCtComponentSectiontitleHeading2CircleBinding implements OnDeleteKeyDownListener.Listener, OnInputEnterListener.Listener, OnSelectionChangedListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Called by the text watcher attached in executeBindings whenever the edit text changes. It
     * copies the edit text's current Spannable into viewModel.titleText, and drops the change when
     * the view model or its titleText is null. A new value makes titleText notify, which marks bit
     * 0x1 and schedules a rebind; TextViewBindingAdapter.setText then finds matching text and
     * leaves the view alone, so typing does not loop.
     */
    private InverseBindingListener etSectiontitleHeadingandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.titleText.get()
            //         is viewModel.titleText.set((Spannable) callbackArg_0)
            Spannable etSectiontitleHeadingandroidTextgetSpannableText = BindingAdapters.getText(etSectiontitleHeading);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.titleText
            ObservableField<Spannable> viewModelTitleText = null;
            // viewModel.titleText != null
            boolean viewModelTitleTextJavaLangObjectNull = false;
            // viewModel
            SEEditorSectionTitleViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTitleText = viewModel.getTitleText();

                viewModelTitleTextJavaLangObjectNull = (viewModelTitleText) != (null);
                if (viewModelTitleTextJavaLangObjectNull) {

                    viewModelTitleText.set(((Spannable) (etSectiontitleHeadingandroidTextgetSpannableText)));
                }
            }
        }
    };

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The image whose visibility follows focused: VISIBLE only when focused holds true, INVISIBLE
     * (still taking up space) otherwise, including when focused or its value is null.
     */
    @NonNull
    private final ImageView mboundView1;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback78;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback79;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback80;

    /**
     * mapBindings walks the root and collects the three views into an array in the order the
     * private constructor casts them: 0 is the LinearLayout, 1 is the ImageView and 2 is the edit
     * text.
     */
    public SeCtComponentSectiontitleHeading2CircleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentSectiontitleHeading2CircleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 3 is the number of observed fields (titleText, focused and the hint field), and it
        // must cover the slots 0 to 2 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (BackgroundEditText) bindings[2]
            );
        this.etSectiontitleHeading.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback78 = new OnDeleteKeyDownListener(this, 1);
        // Each wrapper carries a source id (1 for delete key, 2 for enter, 3 for selection) and
        // calls back into this binding; the handlers below ignore the id because each event has a
        // single wrapper.
        mCallback79 = new OnInputEnterListener(this, 2);
        mCallback80 = new OnSelectionChangedListener(this, 3);
        // Replaces the all-ones starting value of mDirtyFlags with 0x10, so the first
        // executeBindings reads every view-model value and attaches the listeners.
        invalidateAll();
    }

    /**
     * Setting only 0x10 is enough to refresh everything, because every mask tested in
     * executeBindings includes 0x10; any bits already pending are discarded.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings, which resets the set to 0.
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
     * Only BR.viewModel is accepted, and any other id returns false so callers can tell the
     * variable was not taken; a value of another type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorSectionTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x8, which lies inside the 0x19, 0x1a, 0x18 and 0x1c masks, so the next pass rereads
     * text, focus, editor key and hint from the new model and moves the field observers to it. A
     * null model is allowed and clears those values.
     */
    @Override
    public void setViewModel(@Nullable SEEditorSectionTitleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration or updateLiveDataRegistration: 0 is
     * titleText, 1 is focused and 2 is the hint field. A true result asks the base class to
     * schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((ObservableField<Spannable>) object, fieldId);
            case 1 :
                return onChangeViewModelFocused((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHintValue((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all), as ObservableField.set sends, marks bit 0x1; any other
     * property id is ignored and returns false.
     */
    private boolean onChangeViewModelTitleText(ObservableField<Spannable> ViewModelTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A LiveData update arrives as BR._all and marks bit 0x2, which changes only the image
     * visibility.
     */
    private boolean onChangeViewModelFocused(LiveData<Boolean> ViewModelFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x4, so only the hint is reread and reapplied.
     */
    private boolean onChangeViewModelHintValue(ObservableField<CharSequence> ViewModelHintValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and clearing mDirtyFlags inside the lock means changes that arrive during this pass
     * set fresh bits for the next pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence viewModelHintValueGet = null;
        ObservableField<CharSequence> viewModelHintValue = null;
        Boolean viewModelFocusedGet = null;
        Spannable viewModelTitleTextGet = null;
        EditorKey viewModelEditorKey = null;
        LiveData<Boolean> viewModelFocused = null;
        ObservableField<Spannable> viewModelTitleText = null;
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        boolean viewModelFocusedSafeUnbox = false;
        int viewModelFocusedViewVISIBLEViewINVISIBLE = 0;

        // Example: after only titleText changes, dirtyFlags is 0x1. The test 0x1 & 0x19 is
        // non-zero, but 0x1 & 0x1a, 0x18 and 0x1c are all zero, so only the text is read and set.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    // Called even when the field is null: it drops the observer on the previous
                    // field and, for a non-null field, observes the new one in slot 0.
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
                    // LiveData is observed only once a lifecycle owner is set on the binding;
                    // without one, focus changes are not pushed here.
                    updateLiveDataRegistration(1, viewModelFocused);

                    // A null LiveData or a null value leaves viewModelFocusedGet null, which
                    // safeUnbox turns into false and so into INVISIBLE.
                    if (viewModelFocused != null) {
                        // read viewModel.focused.getValue()
                        viewModelFocusedGet = viewModelFocused.getValue();
                    }

                    // read safeUnbox(viewModel.focused.getValue())
                    viewModelFocusedSafeUnbox = ViewDataBinding.safeUnbox(viewModelFocusedGet);
                    if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModelFocusedSafeUnbox) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }
                    }

                    // read safeUnbox(viewModel.focused.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelFocusedViewVISIBLEViewINVISIBLE = ((viewModelFocusedSafeUnbox) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // The editor key is read through a plain getter and has no observer, so it is reread
            // only when the view model is set or everything is invalidated (0x18).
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
                    // The hint field comes from getPlaceholder and is observed in slot 2.
                    updateRegistration(2, viewModelHintValue);

                    if (viewModelHintValue != null) {
                        // read viewModel.hintValue.get()
                        viewModelHintValueGet = viewModelHintValue.get();
                    }
            }
        }

        // Views are written only after all reads, and each write tests the same mask as the read
        // that produced its value, so a value that was not reread is never written as null.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.etSectiontitleHeading.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.etSectiontitleHeading, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.etSectiontitleHeading.setEditorKey(viewModelEditorKey);
        }
        // Listeners and the text watcher are attached only on a full invalidation (0x10), as in
        // the constructor; setViewModel does not reattach them. The callbacks read mViewModel when
        // an event fires, so they follow a newer view model anyway.
        if ((dirtyFlags & 0x10L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.etSectiontitleHeading, mCallback78);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.etSectiontitleHeading, mCallback79);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.etSectiontitleHeading, mCallback80);
            // Only the inverse text listener is wired; the before, on and after text callbacks are
            // passed as null.
            TextViewBindingAdapter.setTextWatcher(this.etSectiontitleHeading, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etSectiontitleHeadingandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView1.setVisibility(viewModelFocusedViewVISIBLEViewINVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId , EditText editor) {
        // viewModel
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Delete-key events go to the view model read at event time; with no view model the event
        // is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.onDeleteKeyDown(editor);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId , EditText editor,int argument,int argument1) {
        // viewModel
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Enter events go to trimToFirstParagraph with both int arguments passed through
        // unchanged.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.trimToFirstParagraph(editor, argument, argument1);
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId , EditText editor,int argument,int argument1) {
        // viewModel
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Selection changes go to postTextEvent with both ints unchanged; nothing happens without
        // a view model.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.postTextEvent(editor, argument, argument1);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.focused
        flag 2 (0x4L): viewModel.hintValue
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): safeUnbox(viewModel.focused.getValue()) is false
        flag 6 (0x40L): safeUnbox(viewModel.focused.getValue()) is true
    flag mapping end*/
}
