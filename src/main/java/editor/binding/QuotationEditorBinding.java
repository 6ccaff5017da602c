/*
 * Two-way binds a quotation editor's two BackgroundEditText fields to an
 * SEEditorQuotationViewModel. Each binding pass reads the view model's focus LiveData and its
 * start and end text observables, registers them in observer slots 0 to 2 so their changes raise
 * dirty bits, and then pushes text, span rules, editor key and an expandability flag to the
 * fields. Edits flow back into the view model's start and end text through the two
 * InverseBindingListeners. Key, enter, selection, max-length and remaining-length events arrive
 * through callback wrappers that carry a numeric source id and are dispatched by the
 * _internalCallback methods. Each callback reads mQuotationViewModel when it fires and does
 * nothing, or returns null or false, while it is null.
 */
package editor.binding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.EditorResources.EditorIds;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import java.util.Set;

import kotlin.jvm.functions.Function0;


public class QuotationEditorBinding extends QuotationEditorBindingBase implements
        com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener,
        com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener,
        com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener,
        com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener,
        com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener
{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Nullable
    public final OnInputEnterListener mboundView2;
    @Nullable
    public final OnSelectionChangedListener mboundView21;
    @Nullable
    public final OnEditTextKeyListener mboundView22;
    @Nullable
    public final OnReachMaxLengthListener mboundView23;
    @Nullable
    public final OnEditTextKeyListener mboundView4;
    @Nullable
    public final Function0 mboundView41;
    @Nullable
    public final OnReachMaxLengthListener mboundView5;
    @Nullable
    public final Function0 mboundView51;

    /**
     * Inverse half of the valueText binding: reads the field's current Spannable and stores it in
     * the view model's startText. The write is skipped when the view model or the observable is
     * null. If the observable then notifies, the change arrives at onFieldChange through slot 1.
     */
    public InverseBindingListener topTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable startTextGet = BindingAdapters.getText(valueText);
            SEEditorQuotationViewModel viewModel = mQuotationViewModel;
            if (viewModel != null) {
                ObservableField<Spannable> startText = viewModel.getStartText();
                if (startText != null) {
                    startText.set(startTextGet);
                }
            }
        }
    };
    /**
     * Same path for sourceText into endText, with notifications arriving through slot 2.
     */
    public InverseBindingListener bottomTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable endTextGet = BindingAdapters.getText(sourceText);
            SEEditorQuotationViewModel viewModel = mQuotationViewModel;
            if (viewModel != null) {
                ObservableField<Spannable> endText = viewModel.getEndText();
                if (endText != null) {
                    endText.set(endTextGet);
                }
            }
        }
    };
    /**
     * Bits: 0x1 focus LiveData changed, 0x2 start text changed, 0x4 end text changed, 0x8 view
     * model replaced, 0x10 full refresh. Bits 0x20 and 0x40 are only added to the local copy
     * inside executeBindings. The initial -1 is replaced by 0x10 in the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Masks and quote image are found by id at slots 3 to 5. Slots 0 to 2 (container and both
        // text fields) come from layout tags, which makes the six slots given to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorIds.topMask, 3);
        sViewsWithIds.put(EditorIds.quoteImage, 4);
        sViewsWithIds.put(EditorIds.bottomMask, 5);
    }


    public QuotationEditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public QuotationEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching slots 0 to 2 used by the registrations
        // and by onFieldChange.
        super(bindingComponent, root, 3
                , (ImageView) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[4]
                , (BackgroundEditText) bindings[2]
                , (ImageView) bindings[3]
                , (BackgroundEditText) bindings[1]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.quoteContainer.setTag(null);
        this.valueText.setTag(null);
        this.sourceText.setTag(null);
        setRootTag(root);
        // listeners
        this.mboundView2 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 5);
        this.mboundView21 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        this.mboundView22 = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 1);
        this.mboundView23 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 7);
        this.mboundView4 = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 6);
        this.mboundView41 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 4);
        this.mboundView5 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        this.mboundView51 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 8);
        invalidateAll();
    }

    @Override
    public Integer _internalCallbackInvoke(int sourceId) {
        // Supplies a length limit: id 8 invokes getAllowedLengthForSource and id 4 invokes
        // getAllowedLengthForValue. The result is null when the view model or its supplier is
        // null, and any other id also yields null.
        switch (sourceId) {
            case 8: {
                // viewModel
                SEEditorQuotationViewModel viewModel = mQuotationViewModel;
                // viewModel.sourceLengthLimit
                Function0<Integer> sourceLengthLimit = null;
                // null != viewModel ? viewModel.getSourceLengthLimit() : null
                Integer viewModelSourceLengthLimitInvoke = null;
                if (viewModel != null) {
                    sourceLengthLimit = viewModel.getAllowedLengthForSource();
                    if (sourceLengthLimit != null) {
                        viewModelSourceLengthLimitInvoke = sourceLengthLimit.invoke();
                    }
                }


                return viewModelSourceLengthLimitInvoke;
            }

            case 4: {
                // viewModel
                SEEditorQuotationViewModel viewModel = mQuotationViewModel;
                // viewModel.valueLengthLimit
                Function0<Integer> valueLengthLimit = null;
                // null != viewModel ? viewModel.getValueLengthLimit() : null
                Integer viewModelValueLengthLimitInvoke = null;
                if (viewModel != null) {
                    valueLengthLimit = viewModel.getAllowedLengthForValue();
                    if (valueLengthLimit != null) {
                        viewModelValueLengthLimitInvoke = valueLengthLimit.invoke();
                    }
                }


                return viewModelValueLengthLimitInvoke;
            }

        }
        return null;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registrations in executeBindings: 0 is the focus LiveData, 1 the
        // start text, 2 the end text. Returning true tells the framework a rebind is needed;
        // unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onFocusedChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onSourceTextChanged((ObservableField<Spannable>) object, fieldId);
            case 2:
                return onValueTextChanged((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }

    private boolean onFocusedChanged(LiveData<Boolean> ViewModelFocused, int fieldId) {
        // Only a notification whose field id is KeyCodes.KEY_UNKNOWN counts; any other field id
        // leaves the flags unchanged and returns false, and the same rule holds in the two
        // handlers below.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSourceTextChanged(ObservableField<Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onValueTextChanged(ObservableField<Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setQuotationViewModel(@Nullable SEEditorQuotationViewModel ViewModel) {
        this.mQuotationViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 lies in every mask except the listener block's, so all values derived from
            // the view model are recomputed on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only KEY_MEDIA_NEXT is accepted; other ids return false, and a value of the wrong type
        // throws ClassCastException.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setQuotationViewModel((SEEditorQuotationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during the pass raise new bits
            // and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        SEEditorQuotationViewModel viewModel = mQuotationViewModel;
        // viewModel.endText
        ObservableField<Spannable> viewModelEndText = null;
        // viewModel.editorKey
        EditorKey viewModelEditorKey = null;
        // focused, or start text not empty
        boolean viewModelPinnedSpanTypesAppliedToFocusedEmptyFocused = false;
        // viewModel.startText
        ObservableField<Spannable> viewModelStartText = null;
        // viewModel.startText.get()
        Spannable viewModelStartTextGet = null;
        // viewModel.allowedSpanTypes
        Set viewModelAllowedSpanTypes = null;
        // viewModel.endText.get()
        Spannable viewModelEndTextGet = null;
        // viewModel.pinnedSpanTypes
        Set viewModelPinnedSpanTypes = null;
        // start text not empty
        boolean viewModelIsSourceFocusedStartTextEndTextGetEmptyFocused = false;
        // viewModel.focused
        LiveData<Boolean> viewModelFocused = null;
        // viewModel.focused.getValue()
        Boolean viewModelFocusedGetValue = null;
        // viewModel.focused.getValue(), unboxed
        boolean viewModelFocusedGetValueNull = false;

        // Mask 0x1f covers bits 0x1 through 0x10, so any observed or structural change enters;
        // each inner block filters further.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x1b is focus, start text, view model or full refresh, which are exactly the
            // inputs of the expandability flag.
            if ((dirtyFlags & 0x1bL) != 0) {
                // read viewModel.focused
                viewModelFocused = (viewModel != null) ? viewModel.getFocused() : null;
                // Slot 0 now observes whichever LiveData the current view model returns, replacing
                // any earlier one; passing null leaves the slot unobserved.
                updateLiveDataRegistration(0, viewModelFocused);


                if (viewModelFocused != null) {
                    // read viewModel.focused.getValue()
                    viewModelFocusedGetValue = viewModelFocused.getValue();
                }

                // safeUnbox maps a null LiveData value to false. A true value adds 0x40 and a
                // false one adds 0x20 to the local flags, so the start text is checked for
                // emptiness only when the field is not focused.
                viewModelFocusedGetValueNull = ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (viewModelFocusedGetValueNull) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                viewModelFocusedGetValueNull = ViewDataBinding.safeUnbox(viewModelFocusedGetValue);
            }

            // Span types, editor key and pinned span types are read only when the view model
            // changed or on a full refresh.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.allowedSpanTypes
                    viewModelAllowedSpanTypes = viewModel.getSpanTypes();
                    // read viewModel.editorKey
                    viewModelEditorKey = viewModel.getEditorKey();
                    // read viewModel.pinnedSpanTypes
                    viewModelPinnedSpanTypes = viewModel.getPinnedSpanTypes();
                }


            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.startText
                    viewModelStartText = viewModel.getStartText();
                }
                // Registering slot 1 here ties start-text notifications to the current observable;
                // a null observable leaves the slot unobserved and the text null.
                updateRegistration(1, viewModelStartText);


                if (viewModelStartText != null) {
                    // read viewModel.startText.get()
                    viewModelStartTextGet = viewModelStartText.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.endText
                    viewModelEndText = viewModel.getEndText();
                }
                updateRegistration(2, viewModelEndText);


                if (viewModelEndText != null) {
                    // read viewModel.endText.get()
                    viewModelEndTextGet = viewModelEndText.get();
                }
            }
        }

        // Unfocused case: the start text is read again and slot 1 re-registered, repeating the
        // read above when both ran. For example, a start text "Hi" gives true, and an empty or
        // null text gives false.
        if ((dirtyFlags & 0x20L) != 0) {


            if (viewModel != null) {
                // read viewModel.startText
                viewModelStartText = viewModel.getStartText();
            }
            updateRegistration(1, viewModelStartText);


            if (viewModelStartText != null) {
                // read viewModel.startText.get()
                viewModelStartTextGet = viewModelStartText.get();
            }


            viewModelIsSourceFocusedStartTextEndTextGetEmptyFocused = !TextUtils.isEmpty(viewModelStartTextGet);
        }

        if ((dirtyFlags & 0x1bL) != 0) {

            // For example, focused gives true whatever the text, while unfocused with an empty
            // start text gives false.
            viewModelPinnedSpanTypesAppliedToFocusedEmptyFocused = viewModelFocusedGetValueNull ? true : viewModelIsSourceFocusedStartTextEndTextGetEmptyFocused;
        }

        if ((dirtyFlags & 0x18L) != 0) {

            // valueText gets the pinned span types and sourceText the allowed span types; both get
            // the same editor key and an input-content handler bound to the view model.
            this.valueText.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindInputContentHandler(this.valueText, viewModel);
            EditTextBindings.bindPermittedSpans(this.valueText, viewModelPinnedSpanTypes);
            this.sourceText.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindInputContentHandler(this.sourceText, viewModel);
            EditTextBindings.bindPermittedSpans(this.sourceText, viewModelAllowedSpanTypes);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            BindingAdapters.bindExpandability(this.valueText, viewModelPinnedSpanTypesAppliedToFocusedEmptyFocused);
        }
        // Runs only after invalidateAll, so listeners and watchers are attached once. They read
        // mQuotationViewModel when an event fires, so a later setQuotationViewModel needs no reattaching.
        if ((dirtyFlags & 0x10L) != 0) {

            EditTextBindings.bindOnInputEnter(this.valueText, this.mboundView2);
            EditTextBindings.bindKeyEvent(this.valueText, this.mboundView4);
            EditTextBindings.bindOnReachMaxLength(this.valueText, this.mboundView23);
            this.valueText.setRemainedLengthInDocument(this.mboundView51);
            TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, topTextCallback);
            EditTextBindings.bindKeyEvent(this.sourceText, this.mboundView22);
            EditTextBindings.bindOnReachMaxLength(this.sourceText, this.mboundView5);
            EditTextBindings.bindOnSelectionChanged(this.sourceText, this.mboundView21);
            this.sourceText.setRemainedLengthInDocument(this.mboundView41);
            TextViewBindingAdapter.setTextWatcher(this.sourceText, null, null, null, bottomTextCallback);
        }
        // Pushes the start text into valueText when the start text, the view model or everything
        // changed; a null text is passed on as null.
        if ((dirtyFlags & 0x1aL) != 0) {

            BindingAdapters.bindText(this.valueText, viewModelStartTextGet, null);
        }
        // Pushes the end text into sourceText on bits 0x4, 0x8 or 0x10.
        if ((dirtyFlags & 0x1cL) != 0) {

            BindingAdapters.bindText(this.sourceText, viewModelEndTextGet, null);
        }
    }

    @Override
    public void _internalCallbackOnSelectionChanged(int sourceId, EditText view, int start, int repeatCount) {
        // Selection changes from sourceText (id 3) go to the view model as a span event with their
        // position arguments.
        SEEditorQuotationViewModel viewModel = mQuotationViewModel;
        if (viewModel != null) {
            viewModel.postSpanEvent(view, start, repeatCount);
        }
    }

    @Override
    public void _internalCallbackOnInputEnter(int sourceId, EditText view, int start, int repeatCount) {
        // Enter in valueText (id 5) asks the view model to split, passing the reported arguments
        // through unchanged.
        SEEditorQuotationViewModel viewModel = mQuotationViewModel;
        if (viewModel != null) {
            viewModel.applySplit(view, start, repeatCount);
        }
    }

    @Override
    public void _internalCallbackOnReachMaxLength(int sourceId, EditText view, int nonSpanLength, OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Ids 2 (sourceText) and 7 (valueText) forward in the same way; any other id is ignored.
        switch (sourceId) {
            case 2: {
                SEEditorQuotationViewModel viewModel = mQuotationViewModel;
                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(view, nonSpanLength, limitedBy);
                }
                break;
            }
            case 7: {
                SEEditorQuotationViewModel viewModel = mQuotationViewModel;
                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(view, nonSpanLength, limitedBy);
                }
                break;
            }
        }
    }

    @Override
    public boolean _internalCallbackOnKey(int sourceId, EditText view, KeyEvent event) {
        // Returns the view model's result for ids 1 and 6; it returns false when the view model is
        // null or the id is unknown.
        switch (sourceId) {
            case 1: {
                SEEditorQuotationViewModel viewModel = mQuotationViewModel;
                if (viewModel != null) {
                    return viewModel.handleKeyEvent(view, event);
                }
                break;
            }
            case 6: {
                SEEditorQuotationViewModel viewModel = mQuotationViewModel;
                if (viewModel != null) {
                    return viewModel.handleKeyEvent(view, event);
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits are checked, since it holds no child bindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment is enough because 0x10 is in every mask, including that of the listener
            // block, which no other bit reaches.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
