/*
 * Connects the section-title heading editor to an SEEditorSectionTitleViewModel through Android
 * data binding. Changes are tracked as bits in dirtyFlags: setViewModel, invalidateAll and the
 * four observed view-model fields (title text, focused, text alignment, hint) set bits and request
 * a rebind. executeBindings then takes and clears those bits, re-reads only the values they cover,
 * and re-applies them to the views. Edits flow back through spannableListener, which copies the
 * heading's text into the view model's title text field. Five callback objects pass paste, key,
 * delete, enter and selection events to view-model methods. The listener wiring runs only on flag
 * 5, which in this class only invalidateAll sets.
 */
package editor.binding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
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

import com.navercorp.android.fennonia.editor.view.edittext.OnDeleteKeyDownListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnTextPastedListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import java.util.Set;

public class SectionTitleBinding extends SectionTitleBindingBase implements com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener{
    /**
     * Passed, with sViewsWithIds, as null to mapBindings, so the constructor gets no included
     * layouts and no id-only views, only the three bound views at indices 0 to 2.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * bindings[0], the layout root; its tag is cleared in the constructor.
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Despite the name this is the paste callback, source id 5. bindOnTextPasted attaches it, and
     * it dispatches to _internalCallbackOnTextPasted.
     */
    @Nullable
    public final OnTextPastedListener focusListener;
    /**
     * The key-event callback, source id 3. bindKeyEvent attaches it, and it dispatches to
     * _internalCallbackOnKey.
     */
    @Nullable
    public final OnEditTextKeyListener textListener;
    /**
     * The delete-key callback, source id 1, attached by bindOnDeleteKeyDown and dispatching to
     * _internalCallbackOnDeleteKeyDown.
     */
    @Nullable
    public final OnDeleteKeyDownListener selectionListener;
    /**
     * The selection-changed callback, source id 4, attached by bindOnSelectionChanged and
     * dispatching to _internalCallbackOnSelectionChanged.
     */
    @Nullable
    public final OnSelectionChangedListener keyListener;
    /**
     * The input-enter callback, source id 2, attached by bindOnInputEnter and dispatching to
     * _internalCallbackOnInputEnter.
     */
    @Nullable
    public final OnInputEnterListener touchListener;


    // writes the edited title text back into viewModel.titleText
    public InverseBindingListener
            spannableListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Nothing is written when the view model or its title field is null. When the set
            // changes the stored value, the observer registered in slot 0 marks flag 0 (0x1), and
            // the next pass rebinds the heading from the field.
            Spannable titleTextTextString = BindingAdapters.getText(etSectiontitleHeading);
            // The view model is read once into a local, so the null check and the write see the
            // same instance.
            SEEditorSectionTitleViewModel VM = viewModel;
            if (VM != null) {
                ObservableField<Spannable> titleTextField = VM.getTitleText();
                if (titleTextField != null) {
                    titleTextField.set(titleTextTextString);
                }
            }
        }
    };

    // dirty flag
    public long dirtyFlags = -1;

    /**
     * bindings is filled by mapBindings by index: 0 is the LinearLayout root, 2 the
     * BackgroundEditText and 1 the ImageView, the last two passed on to the base constructor. The
     * 4 given to super is the number of local observable fields, matching slots 0 to 3 used by
     * updateRegistration and onFieldChange.
     */
    public SectionTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4,
              (BackgroundEditText) bindings[2],
              (ImageView) bindings[1]
        );
        // mapBindings has already used these tags to find the views, so they are cleared here.
        this.etSectiontitleHeading.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seCtTextGuide.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        this.focusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnTextPastedListener(this, 5);
        this.textListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 3);
        this.selectionListener = new com.navercorp.android.fennonia.editor.generated.callback.OnDeleteKeyDownListener(this, 1);
        this.keyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 4);
        this.touchListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 2);
        // Sets flag 5 and requests a rebind, so the first executeBindings pass reads every
        // view-model value and attaches the listeners.
        invalidateAll();
    }

    public SectionTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and collects its 3 bound views into the array the main
        // constructor reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR: 0x20 alone is enough because every mask in executeBindings
            // includes it. For example, 0x20 & 0x31 and 0x20 & 0x38 are both nonzero, and the
            // 0x20-only listener block also runs.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setViewModel, invalidateAll or a field change, means
            // executeBindings has work pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the viewModel variable is known here; any other id changes nothing and returns
            // false.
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
        // The model is stored before flag 4 (0x10) is set, so the rebind requested below reads it.
        // 0x10 is part of the 0x31, 0x32, 0x34, 0x30 and 0x38 masks, so every view-model value is
        // re-read and re-registered. The 0x20-only listener wiring is not repeated.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings. Returning true makes ViewDataBinding schedule a rebind; any slot
        // outside 0 to 3 returns false.
        switch (localFieldId) {
            case 0 :
                return onTitleTextChanged((ObservableField<Spannable>) object, fieldId);
            case 1 :
                return onFocusedChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onTextAlignmentChanged((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onHintChanged((ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    /**
     * The same rule holds for all four handlers: only a notification with fieldId BR._all sets the
     * handler's bit and returns true. Any other fieldId leaves dirtyFlags unchanged and returns
     * false.
     */
    private boolean onTitleTextChanged(ObservableField<Spannable> ViewModelTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFocusedChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextAlignmentChanged(ObservableField<java.lang.String> ViewModelTextAlignment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onHintChanged(ObservableField<java.lang.CharSequence> ViewModelHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The pending bits are taken and cleared under the lock. Bits set while the views are
        // being updated stay in the field and are handled by a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Set jAllowedSpanTypesViewmodel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFocused = null;
        Boolean viewModelFocusedGetValue = null;
        ObservableField<CharSequence> viewModelHint = null;
        java.lang.CharSequence viewModelHintGet = null;
        ObservableField<Spannable> viewModelTitleText = null;
        Spannable viewModelTitleTextGet = null;
        int intendedViewYViewModel = 0;
        ObservableField<String> viewModelTextAlignment = null;
        String viewModelTextAlignmentGet = null;
        EditorKey EditorKeyVMViewmodelEditorKey = null;
        // The view model is read once for the whole pass, so every section uses the same instance.
        // A null model leaves all derived locals at null, false or 0.
        SEEditorSectionTitleViewModel viewModel = this.viewModel;


        // 0x3f covers flags 0 to 5. Example: a title-text change leaves 0x1 pending, so only the
        // 0x31 read runs and only bindText is applied; 0x1 & 0x32, 0x34, 0x30 and 0x38 are all 0.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                // read viewModel.title_text
                viewModelTitleText = viewModel.getTitleText();
            }
            // Re-registers slot 0 on the current field, replacing the observer on a field from an
            // earlier view model. With a null model, slot 0 ends up watching nothing.
            updateRegistration(0, viewModelTitleText);
            if (viewModelTitleText != null) {
                // read viewModel.title_text.get()
                viewModelTitleTextGet = viewModelTitleText.get();
            }
        }
        // safeUnbox turns a null model, a null LiveData or an unset value into false. The guide
        // view is therefore INVISIBLE, still taking layout space, unless focused holds true.
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
                // read viewModel.focused
                viewModelFocused = viewModel.getFocused();
            }
            // Slot 1 observes LiveData rather than an ObservableField, so focus changes reach
            // onFocusedChanged through a LiveData observer.
            updateLiveDataRegistration(1, viewModelFocused);


            if (viewModelFocused != null) {
                // read viewModel.focused.getValue()
                viewModelFocusedGetValue = viewModelFocused.getValue();
            }


            // read ViewModel.focused.getValue().booleanValue()
            boolean viewModelFocusedValueBooleanValue = ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
            if((dirtyFlags & 0x32L) != 0) {
                if(viewModelFocusedValueBooleanValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read ViewModel.focused.getValue().booleanValue() ? View.VISIBLE : View.INVISIBLE
            intendedViewYViewModel = ((viewModelFocusedValueBooleanValue) ? (View.VISIBLE) : (View.INVISIBLE));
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
        // The editor key and span types are not observed, so they are re-read only when the view
        // model changes (flag 4) or on a full invalidation (flag 5).
        if ((dirtyFlags & 0x30L) != 0) {
            if (viewModel != null) {
                // read viewModel.allowedSpanTypes
                jAllowedSpanTypesViewmodel = viewModel.getSpanTypes();
                // read viewModel.editorKey
                EditorKeyVMViewmodelEditorKey = viewModel.getEditorKey();
            }
            }


        // The hint comes from getPlaceholder and is observed in slot 3; a change to it sets flag
        // 3, and 0x38 includes that bit.
        if ((dirtyFlags & 0x38L) != 0) {


                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelHint = viewModel.getPlaceholder();
                }
                updateRegistration(3, viewModelHint);


                if (viewModelHint != null) {
                    // read viewModel.hint.get()
                    viewModelHintGet = viewModelHint.get();
                }
            }
        }
        // Views are written only after all reads, each under the same mask as its read, so a value
        // is applied only when it was re-read in this pass.
        if ((dirtyFlags & 0x38L) != 0) {
            this.etSectiontitleHeading.setHint(viewModelHintGet);
        }
        // With a null view model, both the editor key and the permitted span set are applied as
        // null.
        if ((dirtyFlags & 0x30L) != 0) {
            this.etSectiontitleHeading.setEditorKey(EditorKeyVMViewmodelEditorKey);
            EditTextBindings.bindPermittedSpans(this.etSectiontitleHeading, jAllowedSpanTypesViewmodel);
        }
        // Runs only on flag 5, so the five callbacks and the text watcher are attached on full
        // invalidation, not on every view-model change. The text watcher's change notifier is
        // spannableListener, which copies each edit back into the title text field.
        if ((dirtyFlags & 0x20L) != 0) {
            BackgroundEditText editTextView = this.etSectiontitleHeading;
            EditTextBindings.bindOnDeleteKeyDown(editTextView, this.selectionListener);
            EditTextBindings.bindOnInputEnter(editTextView, this.touchListener);
            EditTextBindings.bindKeyEvent(editTextView, this.textListener);
            EditTextBindings.bindOnSelectionChanged(editTextView, this.keyListener);
            EditTextBindings.bindOnTextPasted(editTextView, this.focusListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSectiontitleHeading,
                    null,
                    null,
                    null,
                    spannableListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            EditTextBindings.bindTextAlignment(this.etSectiontitleHeading,
                        viewModelTextAlignmentGet);
        }
        // bindText receives null when the model, its title field or the field's value is null.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.bindText(this.etSectiontitleHeading, viewModelTitleTextGet,
                    null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The value applied here was computed from focused in the 0x32 read section of this
            // pass.
            this.seCtTextGuide.setVisibility(intendedViewYViewModel);
        }
    }


    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnTextPasted(int sourceId, EditText editText, SEEditText.TextChangedData source) {
        // localize variables for thread safety
        // viewModel
        SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // this.viewModel was copied to a local above, so a concurrent setViewModel(null) cannot
        // empty the checked reference before the call. With no view model, the event is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // A paste is reported to the view model as a text change, together with the
            // SEEditText.TextChangedData describing it.
            viewModel.onTextChanged(editText, source);
        }
    }
    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText editText, KeyEvent keyEvent) {
        // localize variables for thread safety
        // viewModel
        SEEditorSectionTitleViewModel viewModel = this.viewModel;
        boolean viewModelHandleKeyEventEditTextKeyEvent = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // read viewModel.handleKeyEvent(editText, keyEvent)
            viewModelHandleKeyEventEditTextKeyEvent = viewModel.onKeyEvent(editText, keyEvent);
        }
        // false when there is no view model, reporting the key event as not handled.
        return viewModelHandleKeyEventEditTextKeyEvent;
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText editText, int start, int count) {
        // localize variables for thread safety
        // viewModel
        SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The enter event is forwarded to trimToFirstParagraph with the start and count values
            // it carried.
            viewModel.trimToFirstParagraph(editText, start, count);
        }
    }
    @Override
    public final void _internalCallbackOnDeleteKeyDown(int sourceId, EditText editText) {
        // localize variables for thread safety
        // viewModel
        SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onDeleteKeyDown(editText);
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText editText, int start, int count) {
        // localize variables for thread safety
        // viewModel
        SEEditorSectionTitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The selection change is forwarded to postTextEvent with the same start and count.
            viewModel.postTextEvent(editText, start, count);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title_text
        flag 1 (0x2L): viewModel.focused
        flag 2 (0x4L): viewModel.textAlignment
        flag 3 (0x8L): viewModel.hint
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
