/*
 * Connects a section-title view model to a heading edit text and a text guide image. Four observed
 * values (title text, focus LiveData, text alignment and hint) are registered in executeBindings,
 * and their changes set dirty bits through onFieldChange. setViewModel sets bit 0x10,
 * invalidateAll sets 0x20, and executeBindings reads and applies only the values whose bits are
 * set. Typing flows the other way: the text watcher installed on a full rebind calls
 * spannableCallback, which writes the edited Spannable into the view model's title field. Five
 * editor callbacks reach view model methods through small listener objects, each skipping the call
 * when no view model is set.
 */
package editor.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener;


import java.util.Set;

public class SectionTitleBindingImpl extends SectionTitleHeadingBinding implements OnSelectionChangedListener.Listener, OnTextPastedListener.Listener, OnInputEnterListener.Listener, OnDeleteKeyDownListener.Listener, OnEditTextKeyListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views; all three binding slots are tagged
        // views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final RelativeLayout container;
    /**
     * Each callback field is wired by its type, not its name. alignmentListener handles Enter,
     * textChangeListener paste, titleListener the delete key, keyListener key events and
     * focusListener selection changes.
     */
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener alignmentListener;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener textChangeListener;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener titleListener;
    @Nullable
    public final app.editor.listeners.OnEditTextKeyListener keyListener;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener focusListener;
    // Writes the edited text back into viewModel.getTitleText()
    public InverseBindingListener spannableCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text from the edit text. If the view model or its title field is
            // null, the edit is simply not written back.
            Spannable titleText = BindingAdapters.getText(headingEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTitleText()
            ObservableField<Spannable> viewModelTitleText = null;
            SEEditorSectionTitleViewModel viewModel = mViewModel;
            // viewModel.getTitleText() != null
            boolean viewModelTitleTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelTitleText = viewModel.getTitleText();

                viewModelTitleTextJavaLangObjectNull = (viewModelTitleText) != (null);
                if (viewModelTitleTextJavaLangObjectNull) {
                    // ObservableField.set notifies observers when the value differs, including
                    // this binding through local field 0 once registered. That sets bit 0x1 and
                    // schedules another text bind.
                    viewModelTitleText.set(titleText);
                }
            }
        }
    };


    public SectionTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the container, 1 the heading edit text and 2 the guide
        // image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SectionTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the observed values handled in onFieldChange, ids 0
        // to 3.
        super(bindingComponent, root, 4
            , (BackgroundEditText) bindings[1]
            , (ImageView) bindings[2]
            );
        this.headingEditText.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.textGuideImage.setTag(null);
        setRootTag(root);

        // Each listener carries its own id (1 to 5), which is passed back to the _internalCallback
        // methods; those methods do not use it.
        focusListener = new OnSelectionChangedListener(this, 5);
        textChangeListener = new OnTextPastedListener(this, 3);
        alignmentListener = new OnInputEnterListener(this, 1);
        titleListener = new OnDeleteKeyDownListener(this, 4);
        keyListener = new OnEditTextKeyListener(this, 2);
        // Called after the listeners are assigned, so they are non-null when the full rebind hands
        // them to the edit text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the all-bindings bit. On its own it satisfies every mask tested in
                // executeBindings, such as 0x31, 0x32 or 0x38.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings here, so the mask alone decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 marks a new view model. Every read block tests a mask containing it (0x31,
            // 0x32, 0x30, 0x34, 0x38), so each value is re-read and re-registered against the new
            // model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids are the ones given to updateRegistration and updateLiveDataRegistration:
        // 0 title text, 1 focused, 2 alignment, 3 hint.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((ObservableField<Spannable>) object, fieldId);
            case 1 :
                return onChangeFocused((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeTextAlignment((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeHintValue((ObservableField<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleText(ObservableField<Spannable> object, int fieldId) {
        // Only a whole-object change marks a bit; any other field id returns false. The three
        // handlers below follow the same rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFocused(LiveData<Boolean> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The focus bit 0x2 is read by the 0x32 blocks that set the guide image's
                    // visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextAlignment(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The alignment bit 0x4 feeds the 0x34 read and apply blocks.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintValue(ObservableField<CharSequence> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The hint bit 0x8 feeds the 0x38 read and apply blocks.
                    mDirtyFlags |= 0x8L;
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
            // Take and clear the mask under the lock, so bits set by callbacks during this pass
            // are kept for the next one.
            mDirtyFlags = 0;
        }
        boolean liveDataGetValueViewModelFocusedBoolean = false;
        Set viewModelGetNonPermittedSpanSet = null;
        LiveData<Boolean> viewModelFocused = null;
        CharSequence viewModelGetHintValueGet = null;
        int viewModelFocusedViewVISIBLEViewINVISIBLE = 0;
        String viewModelTextAlignmentGet = null;
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        ObservableField<Spannable> viewModelTitleText = null;
        ObservableField<CharSequence> viewModelGetHintValue = null;
        ObservableField<String> viewModelTextAlignment = null;
        EditorKey viewModelGetEditorKey = null;
        Spannable titleText = null;

        // 0x3f is the union of bits 0x1 through 0x20. Bits 0x40 and 0x80 are set only on the local
        // copy further down.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitleText()
                    viewModelTitleText = viewModel.getTitleText();
                }
                // Registration runs even when the field is null. That replaces or drops the
                // earlier registration, so a replaced view model's field no longer marks this
                // binding.
                updateRegistration(0, viewModelTitleText);

                if (viewModelTitleText != null) {
                    // read viewModel.getTitleText().get()
                    titleText = viewModelTitleText.get();
                }
            }
            // Focus is a LiveData rather than an ObservableField, so it is registered with
            // updateLiveDataRegistration.
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFocused()
                    viewModelFocused = viewModel.getFocused();
                }
                // LiveData is observed through the binding's lifecycle owner; with no owner set,
                // value changes are not delivered.
                updateLiveDataRegistration(1, viewModelFocused);

                // read ViewDataBinding.safeUnbox(viewModel.getFocused().getValue())
                liveDataGetValueViewModelFocusedBoolean = ViewDataBinding.safeUnbox((viewModelFocused != null) ? viewModelFocused.getValue() : null);
                if((dirtyFlags & 0x32L) != 0) {
                    if(liveDataGetValueViewModelFocusedBoolean) {
                            // These bits only record the branch taken on the local copy; no later
                            // test includes them.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                viewModelFocusedViewVISIBLEViewINVISIBLE = ((liveDataGetValueViewModelFocusedBoolean) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getNonPermittedSpan()
                    viewModelGetNonPermittedSpanSet = viewModel.getSpanTypes();
                    // read viewModel.getEditorKey()
                    viewModelGetEditorKey = viewModel.getEditorKey();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTextAlignment()
                    viewModelTextAlignment = viewModel.getTextAlignment();
                }
                updateRegistration(2, viewModelTextAlignment);

                if (viewModelTextAlignment != null) {
                    // read viewModel.getTextAlignment().get()
                    viewModelTextAlignmentGet = viewModelTextAlignment.get();
                }
            }
            // Example: a hint change sets 0x8, and 0x8 & 0x38 != 0, so the placeholder is re-read
            // while the 0x31, 0x32 and 0x34 blocks are skipped.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getHintValue()
                    viewModelGetHintValue = viewModel.getPlaceholder();
                }
                updateRegistration(3, viewModelGetHintValue);

                if (viewModelGetHintValue != null) {
                    // read viewModel.getHintValue().get()
                    viewModelGetHintValueGet = viewModelGetHintValue.get();
                }
            }
        }
        // Each value is applied under the same mask it was read under. A null left by a skipped
        // read is therefore never pushed to a view.
        if ((dirtyFlags & 0x38L) != 0) {
            this.headingEditText.setHint(viewModelGetHintValueGet);
        }
        // The editor key and span set are not observed, so the view picks up changes to them only
        // with a new view model or a full rebind.
        if ((dirtyFlags & 0x30L) != 0) {
            this.headingEditText.setEditorKey(viewModelGetEditorKey);
            EditTextBindings.bindPermittedSpans(this.headingEditText, viewModelGetNonPermittedSpanSet);
        }
        // Listeners and the text watcher are installed only on a full rebind. The callbacks read
        // mViewModel when they fire, so a later setViewModel needs no reinstall.
        if ((dirtyFlags & 0x20L) != 0) {
            EditTextBindings.bindOnInputEnter(this.headingEditText, alignmentListener);
            EditTextBindings.bindKeyEvent(this.headingEditText, keyListener);
            EditTextBindings.bindOnTextPasted(this.headingEditText, textChangeListener);
            EditTextBindings.bindOnDeleteKeyDown(this.headingEditText, titleListener);
            EditTextBindings.bindOnSelectionChanged(this.headingEditText, focusListener);
            // The three plain watcher callbacks are null. spannableCallback is called on each text
            // change, writing the text back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.headingEditText, null, null, null, spannableCallback);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            EditTextBindings.bindTextAlignment(this.headingEditText, viewModelTextAlignmentGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.bindText(this.headingEditText, titleText, null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The image is VISIBLE only when focused is true. INVISIBLE keeps its layout space
            // while hidden.
            this.textGuideImage.setVisibility(viewModelFocusedViewVISIBLEViewINVISIBLE);
        }
    }
    /**
     * Delete-key callback: hands the edit text to onTitleAction and does nothing when no view
     * model is set.
     */
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int id, EditText editText) {
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onTitleAction(editText);
        }
    }
    /**
     * Enter callback: forwards the edit text with start and end to trimToFirstParagraph.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int id, EditText editText, int start, int end) {
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.trimToFirstParagraph(editText, start, end);
        }
    }
    /**
     * Selection-change callback: passes the move direction and remaining space count to
     * postTextEvent unchanged.
     */
    @Override
    public final void _internalCallbackOnSelectionChanged(int id, EditText editText, int moveDirection, int remainSpaceCount) {
        SEEditorSectionTitleViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.postTextEvent(editText, moveDirection, remainSpaceCount);
        }
    }
    /**
     * Key callback, the only one with a result. It returns onKeyEvent's answer, or false without a
     * view model, so the key is then reported as not handled.
     */
    @Override
    public final boolean _internalCallbackOnKey(int id, EditText editText, KeyEvent keyEvent) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        SEEditorSectionTitleViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            return viewModel.onKeyEvent(editText, keyEvent);
        }
        return false;
    }
    /**
     * Paste callback: forwards the TextChangedData to onTextChanged when a view model is set.
     */
    @Override
    public final void _internalCallbackOnTextPasted(int id, EditText editText, SEEditText.TextChangedData textChangedData) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        SEEditorSectionTitleViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onTextChanged(editText, textChangedData);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.focused
        flag 2 (0x4L): viewModel.textAlignment
        flag 3 (0x8L): viewModel.hintValue
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): all bindings
        flag 6 (0x40L): viewModel.focused.getValue() is false
        flag 7 (0x80L): viewModel.focused.getValue() is true
    flag mapping end*/
}
