/*
 * Binds a section-title view model to a layout made of a LinearLayout, an ImageView and a
 * BackgroundEditText. It drives text, hint, editor key and text alignment on the edit text, and
 * image visibility from focus. Typed text returns to titleText through an inverse listener.
 * Setters and four field observers set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under lock, rereads the values whose masks match, then writes the
 * views. Delete, enter and selection events reach the view model through three callback wrappers.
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

public class SeCtComponentSectiontitleHeading2DefaultBindingImpl extends SeCtComponentSectiontitleHeading2DefaultBinding implements OnSelectionChangedListener.Listener, OnDeleteKeyDownListener.Listener, OnInputEnterListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Called by the text watcher attached in executeBindings on each text change. It copies the
     * edit text's Spannable into viewModel.titleText, and skips the write when the view model or
     * titleText is null. The write makes titleText notify, which marks 0x1 and reapplies the text;
     * since the view already shows that text, TextViewBindingAdapter.setText leaves it as is,
     * which keeps the round trip from looping.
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
     * Shown only while focused holds true; a false, null or missing value makes it INVISIBLE,
     * which keeps its space in the row.
     */
    @NonNull
    private final ImageView mboundView1;
    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback49;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener mCallback47;
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback48;

    /**
     * The 3 passed to mapBindings counts views (container, image, edit text), not observed fields;
     * the array is indexed as the private constructor casts it.
     */
    public SeCtComponentSectiontitleHeading2DefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeCtComponentSectiontitleHeading2DefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 4 is the number of observed slots: 0 titleText, 1 focused, 2 textAlignment, 3 the
        // hint field, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (BackgroundEditText) bindings[2]
            );
        this.etSectiontitleHeading.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new OnSelectionChangedListener(this, 3);
        mCallback47 = new OnDeleteKeyDownListener(this, 1);
        mCallback48 = new OnInputEnterListener(this, 2);
        // Overwrites the all-ones initial flags with 0x20, so the first pass reads everything and
        // attaches the listeners exactly once.
        invalidateAll();
    }

    /**
     * Bit 0x20 is part of every mask in executeBindings (0x31, 0x32, 0x30, 0x34, 0x38 and 0x20),
     * so it alone forces a full refresh; other pending bits are dropped.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings zeroes the flags.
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
     * Returns false for any id other than BR.viewModel; a wrong value type throws
     * ClassCastException at the cast.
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
     * Marks 0x10. Example: with flags 0x10, the masks 0x31, 0x32, 0x30, 0x34 and 0x38 all match,
     * but 0x10 & 0x20 is zero, so all values are reread and observers move to the new model while
     * the listeners stay as they are.
     */
    @Override
    public void setViewModel(@Nullable SEEditorSectionTitleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Routes a notification by the slot it was registered under; an unknown slot returns false and
     * causes no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleText((ObservableField<Spannable>) object, fieldId);
            case 1 :
                return onChangeViewModelFocused((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTextAlignment((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelHintValue((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all, the id ObservableField uses when its value is set; other ids return
     * false.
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
     * Focus updates mark 0x2 and so touch only the image visibility.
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
     * A new alignment string marks 0x4, which reaches only the 0x34 read and the setSeAlignment
     * call.
     */
    private boolean onChangeViewModelTextAlignment(ObservableField<String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8, so only the hint is reread and set.
     */
    private boolean onChangeViewModelHintValue(ObservableField<CharSequence> ViewModelHintValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and clearing the flags in one locked step lets bits set by another thread during this
     * pass wait for the next pass.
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
        ObservableField<String> viewModelTextAlignment = null;
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        String viewModelTextAlignmentGet = null;
        boolean viewModelFocusedSafeUnbox = false;
        int viewModelFocusedViewVISIBLEViewINVISIBLE = 0;

        // 0x3f covers every input bit from 0x1 to 0x20; with none set, nothing is read and no view
        // is written.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    // Passing null here removes any observer on the previous titleText, so a
                    // replaced or cleared field stops triggering rebinds.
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
                    // The LiveData is watched only after a lifecycle owner has been set on this
                    // binding; until then, focus is read only on each rebind.
                    updateLiveDataRegistration(1, viewModelFocused);

                    // A null LiveData or a null value leaves viewModelFocusedGet null, and
                    // safeUnbox maps that to false, which gives INVISIBLE.
                    if (viewModelFocused != null) {
                        // read viewModel.focused.getValue()
                        viewModelFocusedGet = viewModelFocused.getValue();
                    }

                    // read safeUnbox(viewModel.focused.getValue())
                    viewModelFocusedSafeUnbox = ViewDataBinding.safeUnbox(viewModelFocusedGet);
                    if ((dirtyFlags & 0x32L) != 0) {
                        if (viewModelFocusedSafeUnbox) {
                            dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x40L;
                        }
                    }

                    // read safeUnbox(viewModel.focused.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelFocusedViewVISIBLEViewINVISIBLE = ((viewModelFocusedSafeUnbox) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // The editor key has no observer and is refreshed only through bit 0x10 or 0x20, so
            // changes inside the view model are not seen until it is set again or the binding is
            // invalidated.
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
                    // Observes the alignment field in slot 2; a null field leaves
                    // viewModelTextAlignmentGet null, and that null is still passed to
                    // setSeAlignment.
                    updateRegistration(2, viewModelTextAlignment);

                    if (viewModelTextAlignment != null) {
                        // read viewModel.textAlignment.get()
                        viewModelTextAlignmentGet = viewModelTextAlignment.get();
                    }
            }
            // The hint comes from getPlaceholder and is watched in slot 3.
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

        // Each write repeats the mask of its read, so views whose inputs did not change keep their
        // current values.
        if ((dirtyFlags & 0x38L) != 0) {
            this.etSectiontitleHeading.setHint(viewModelHintValueGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.etSectiontitleHeading, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.etSectiontitleHeading.setEditorKey(viewModelEditorKey);
        }
        // Runs only on full invalidation (0x20). The callbacks look up mViewModel when an event
        // fires, so they need no rewiring when the model changes.
        if ((dirtyFlags & 0x20L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnDeleteKeyDown(this.etSectiontitleHeading, mCallback47);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.etSectiontitleHeading, mCallback48);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnSelectionChangedListener(this.etSectiontitleHeading, mCallback49);
            // Only the inverse text listener is given; the three per-stage text callbacks are
            // null.
            TextViewBindingAdapter.setTextWatcher(this.etSectiontitleHeading, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etSectiontitleHeadingandroidTextAttrChanged);
        }
        // The alignment string goes to setSeAlignment unchanged, including null when the view
        // model or its field is missing.
        if ((dirtyFlags & 0x34L) != 0) {
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setSeAlignment(this.etSectiontitleHeading, viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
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

        // A delete-key event is dropped when no view model is set; otherwise it goes to
        // onDeleteKeyDown.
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

        // An enter event is forwarded to trimToFirstParagraph with both ints as received.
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

        // A selection change is forwarded to postTextEvent with both ints as received, and only
        // while a view model is set.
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
        flag 2 (0x4L): viewModel.textAlignment
        flag 3 (0x8L): viewModel.hintValue
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): safeUnbox(viewModel.focused.getValue()) is false
        flag 7 (0x80L): safeUnbox(viewModel.focused.getValue()) is true
    flag mapping end*/
}
