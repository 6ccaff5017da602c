/*
 * Binds an SEEditorQuotationViewModel to a quotation editor made of two BackgroundEditText fields:
 * sourceText, with start text, and valueText, with end text. Three observables (a focused
 * LiveData, startText and endText) are registered in local field slots 0 to 2. Their changes set
 * bits in dirtyFlags, and executeBindings pushes the texts, span rules, editor key and
 * expandability into the fields. In the other direction, text edits go back into the view model
 * through two InverseBindingListener fields. Key, enter, selection, max-length and
 * remaining-length events arrive through indexed callback objects, and the _internalCallback
 * methods route them by index to the current view model.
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

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;


import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Implements the five generated Listener interfaces so that each indexed callback object created
 * in the constructor can call back into this binding. The binding then looks up the view model at
 * call time.
 */
public class QuotationEditorBinding2 extends QuotationLineEdgeBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // views with ids that don't have corresponding xml tags
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 3, 4 and 5 in the mapBindings array hold these id-only views; the constructor
        // passes them to the superclass as masks and the quote image.
        viewsWithIds.put(EditorResources.EditorIds.topMask, 3);
        viewsWithIds.put(EditorResources.EditorIds.quoteImage, 4);
        viewsWithIds.put(EditorResources.EditorIds.bottomMask, 5);
    }

    @Nullable
    public final OnInputEnterListener topTextWatcher;

    @Nullable
    public final OnEditTextKeyListener topEditorListener;

    @Nullable
    public final OnReachMaxLengthListener topMaxLengthListener;

    @Nullable
    public final Function0 topRemainedLengthProvider;

    /**
     * Inverse binding for sourceText: reads its current Spannable and stores it in the view
     * model's startText. A null view model or null startText drops the edit. The store notifies
     * the registered slot 1 observer, which marks bit 0x2.
     */
    public InverseBindingListener topTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable textValue = BindingAdapters.getText(sourceText);

            SEEditorQuotationViewModel _viewModel = viewModel;
            if (_viewModel != null) {
                ObservableField<Spannable> startText = _viewModel.getStartText();

                if (startText != null) {
                    startText.set(textValue);
                }
            }
        }
    };
    /**
     * Same for valueText into endText; storing there marks bit 0x4 through the slot 2
     * registration.
     */
    public InverseBindingListener bottomTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable textValue = BindingAdapters.getText(valueText);

            SEEditorQuotationViewModel _viewModel = viewModel;
            if (_viewModel != null) {
                ObservableField<Spannable> endText = _viewModel.getEndText();

                if (endText != null) {
                    endText.set(textValue);
                }
            }
        }
    };

    @Nullable
    public final OnReachMaxLengthListener bottomMaxLengthListener;

    @Nullable
    public final Function0 bottomRemainedLengthProvider;

    @Nullable
    public final OnSelectionChangedListener bottomFocusListener;

    @Nullable
    public final OnEditTextKeyListener bottomEditorListener;

    // bits of the bindings that still have to be executed
    public long dirtyFlags = -1L;

    public QuotationEditorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 6 view slots from the root, including the three id-only views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                sIncludes, viewsWithIds));
    }

    public QuotationEditorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the count of observed local fields: 0 for focused, 1 for startText, 2
        // for endText.
        super(bindingComponent, root, 3, (ImageView) bindings[5],
                (ConstraintLayout) bindings[0], (ImageView) bindings[4],
                (BackgroundEditText) bindings[2], (ImageView) bindings[3], (BackgroundEditText) bindings[1]
        );
        this.quoteContainer.setTag(null);
        this.sourceText.setTag(null);
        // Clears the tags that mapBindings used to find these views.
        this.valueText.setTag(null);

        setRootTag(root);

        // listeners
        this.topMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 7);
        // Each callback object gets this binding and a fixed index: 1 to 4 serve valueText and 5
        // to 8 serve sourceText. The _internalCallback methods below switch on these same numbers,
        // so renumbering one side requires renumbering the other.
        this.topTextWatcher = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 5);
        this.bottomMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        this.topRemainedLengthProvider = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 8);
        this.topEditorListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 6);
        this.bottomRemainedLengthProvider = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 4);
        bottomFocusListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        this.bottomEditorListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 1);

        // Sets dirtyFlags to 16 (0x10), and the constructor ends by requesting the first full
        // binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the lock shared with every writer of dirtyFlags.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is bit 0x10, and every mask in executeBindings (0x1f, 0x1b, 0x18, 0x1a, 0x1c,
            // 0x10) includes it. A full invalidate therefore also attaches the listeners, which
            // happens on no other bit.
            dirtyFlags = 16;
        }
        requestRebind();
    }

    private boolean onFocusChanged(LiveData<Boolean> focused, int fieldId) {
        switch (fieldId) {
            // Only BR._all notifications mark the bit; any other field id returns false.
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSourceTextChanged(ObservableField<Spannable> startText, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    // Bit 0x2 rebinds sourceText's text and its expandability, because both masks
                    // 0x1a and 0x1b include 0x2.
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onValueTextChanged(ObservableField<Spannable> endText, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    // Bit 0x4 rebinds only valueText's text (mask 0x1c).
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match the updateLiveDataRegistration and updateRegistration calls in
        // executeBindings; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onFocusChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onSourceTextChanged((ObservableField<Spannable>) object, fieldId);
            case 2:
                return onValueTextChanged((ObservableField<Spannable>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 falls in masks 0x1b, 0x18, 0x1a and 0x1c, so a new view model re-registers
            // all three observables and rebinds span rules, editor key and both texts, but not the
            // listeners.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot and clears the bits in one locked step, so changes made while views
            // are written trigger a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Set pinnedTypes = null;
        ObservableField<Spannable> startText = null;
        boolean StartTextEmpty = false;
        Spannable startTextText = null;
        EditorKey editorKey = null;
        boolean viewmodelFocused = false;
        ObservableField<Spannable> endText = null;
        Spannable endTextText = null;
        SEEditorQuotationViewModel _viewModel = this.viewModel;
        Set allowedSpanTypes = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1b means focus, startText, a new view model or a full invalidate; each of these
            // can change sourceText's expandability, which depends on focus.
            if ((dirtyFlags & 0x1bL) != 0) {
                LiveData<Boolean> focused = null;
                focused = _viewModel != null ? _viewModel.getFocused() : null;
                // Observes the focused LiveData in slot 0, replacing any earlier registration; a
                // null view model leaves nothing observed.
                updateLiveDataRegistration(0, focused);
                // safeUnbox turns a null LiveData value into false, so a missing view model counts
                // as not focused.
                viewmodelFocused = ViewDataBinding.safeUnbox(focused != null ? focused.getValue() : null);
                if ((dirtyFlags & 0x1bL) != 0) {
                    if (viewmodelFocused) {
                        // Focused sets 0x40; not focused sets 0x20, which triggers the extra
                        // start-text check below.
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            // Span types, pinned span types and the editor key are read only for a new view model
            // or a full invalidate; they are not observed.
            if ((dirtyFlags & 0x18L) != 0) {
                if (_viewModel != null) {
                    allowedSpanTypes = _viewModel.getSpanTypes();
                    editorKey = _viewModel.getEditorKey();
                    pinnedTypes = _viewModel.getPinnedSpanTypes();
                }
            }
            startText = null;
            // Re-registers slot 1 on the current view model's startText whenever startText, the
            // view model or everything changed.
            if ((dirtyFlags & 0x1a) != 0) {
                if (_viewModel != null) {
                    startText = _viewModel.getStartText();
                }
                updateRegistration(1, startText);
                startTextText = startText != null ? startText.get() : null;
            }

            endText = null;
            // Same for endText in slot 2, under mask 0x1c.
            if ((dirtyFlags & 0x1c) != 0) {
                if (_viewModel != null) {
                    endText = _viewModel.getEndText();
                }
                updateRegistration(2, endText);
                endTextText = endText != null ? endText.get() : null;
            }
        }

        // the start text is only checked while not focused
        if ((dirtyFlags & 0x20) != 0) {
            // Reached after a focus-only change too, where the 0x1a block above was skipped, so
            // startText is fetched and registered again to read its text.
            if (_viewModel != null) {
                startText = _viewModel.getStartText();
            }
            updateRegistration(1, startText);
            startTextText = startText != null ? startText.get() : null;

            // StartTextEmpty is true when the start text has content, despite its name; null or ""
            // gives false.
            StartTextEmpty = !TextUtils.isEmpty(startTextText);
        }

        boolean sourceE = false;
        if ((dirtyFlags & 0x1b) != 0) {
            // Example: focused gives true. Not focused with start text "abc" gives true. Not
            // focused with "" gives false.
            sourceE = viewmodelFocused ? true : StartTextEmpty;
        }
        if ((dirtyFlags & 0x18) != 0) {
            this.sourceText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.sourceText, _viewModel);
            // sourceText takes the pinned span types while valueText below takes the view model's
            // span types; each field receives its own set.
            EditTextBindings.bindPermittedSpans(this.sourceText, pinnedTypes);
        }

        if ((dirtyFlags & 0x18) != 0) {
            this.valueText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.valueText, _viewModel);
            EditTextBindings.bindPermittedSpans(this.valueText, allowedSpanTypes);
        }
        if ((dirtyFlags & 0x1b) != 0) {
            BindingAdapters.bindExpandability(this.sourceText, sourceE);
        }

        // The listener objects are final and look up the view model only when they fire, so they
        // are attached once on a full invalidate and need no rebinding when the view model
        // changes.
        if ((dirtyFlags & 0x10) != 0) {
            EditTextBindings.bindOnInputEnter(this.sourceText, topTextWatcher);
            EditTextBindings.bindKeyEvent(this.sourceText, topEditorListener);
            EditTextBindings.bindOnReachMaxLength(this.sourceText, topMaxLengthListener);
            this.sourceText.setRemainedLengthInDocument(topRemainedLengthProvider);
            // Passes topTextCallback as the text-attribute-changed listener, which is how edits in
            // sourceText flow back into startText.
            TextViewBindingAdapter.setTextWatcher(this.sourceText,
                    null,
                    null,
                    null,
                    topTextCallback);
            EditTextBindings.bindKeyEvent(this.valueText, bottomEditorListener);
            EditTextBindings.bindOnReachMaxLength(this.valueText, bottomMaxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.valueText, bottomFocusListener);
            this.valueText.setRemainedLengthInDocument(bottomRemainedLengthProvider);
            TextViewBindingAdapter.setTextWatcher(this.valueText,
                    null,
                    null,
                    null,
                    bottomTextCallback);
        }
        if ((dirtyFlags & 0x1a) != 0) {
            // Writes startText into sourceText whenever it, the view model or everything changed;
            // a null value is passed on as it is.
            BindingAdapters.bindText(this.sourceText, startTextText, null);
        }
        if ((dirtyFlags & 0x1c) != 0) {
            BindingAdapters.bindText(this.valueText, endTextText, null);
        }
    }

    @Override
    public final void _internalCallbackOnSelectionChanged(int index, EditText textView, int start, int end) {
        SEEditorQuotationViewModel _viewModel = viewModel;
        if (_viewModel != null) {
            _viewModel.postSpanEvent(textView, start, end);
        }
    }

    @Override
    public final void _internalCallbackOnInputEnter(int index, EditText textView, int start, int end) {
        SEEditorQuotationViewModel _viewModel = viewModel;
        if (_viewModel != null) {
            _viewModel.applySplit(textView, start, end);
        }
    }

    @Override
    public final boolean _internalCallbackOnKey(int index, EditText textView, KeyEvent event) {
        boolean result = false;
        // Indices 1 (valueText) and 6 (sourceText) both go to the same handleKeyEvent. A null view
        // model or an unknown index returns false, which reports the key as not handled.
        switch (index) {
            case 1: {
                result = false;
                SEEditorQuotationViewModel _viewModel = viewModel;
                if (_viewModel != null) {
                    result = _viewModel.handleKeyEvent(textView, event);
                }
                return result;
            }
            case 6: {
                result = false;
                SEEditorQuotationViewModel _viewModel = viewModel;
                if (_viewModel != null) {
                    result = _viewModel.handleKeyEvent(textView, event);
                }
                return result;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final Integer _internalCallbackInvoke(int index) {
        // Index 4 serves valueText and 8 serves sourceText. Each returns the view model's
        // allowed-length provider result, or null when the view model or the provider is null.
        switch (index) {
            case 4: {
                SEEditorQuotationViewModel _viewModel = viewModel;
                Integer result = null;
                Function0<Integer> property1 = _viewModel != null ? _viewModel.getAllowedLengthForValue() : null;
                result = property1 != null ? property1.invoke() : null;
                return result;
            }
            case 8: {
                SEEditorQuotationViewModel _viewModel = viewModel;
                Integer result = null;
                Function0<Integer> property1 = _viewModel != null ? _viewModel.getAllowedLengthForSource() : null;
                result = property1 != null ? property1.invoke() : null;
                return result;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int index, EditText textView, int msg_id, OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Indices 2 (valueText) and 7 (sourceText) both show the overflow message with the
        // reported limit. Unknown indices and a null view model do nothing.
        switch (index) {
            case 2: {
                SEEditorQuotationViewModel _viewModel = viewModel;
                if (_viewModel != null) {
                    _viewModel.showLengthOverflowMessage(textView, msg_id, limitedBy);
                }
                break;
            }
            case 7: {
                SEEditorQuotationViewModel _viewModel = viewModel;
                if (_viewModel != null) {
                    _viewModel.showLengthOverflowMessage(textView, msg_id, limitedBy);
                }
                break;
            }
            default:
        }
    }
}
