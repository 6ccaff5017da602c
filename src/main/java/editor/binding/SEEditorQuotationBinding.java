/*
 * Binds a quotation editor line, with a source edit text, a value edit text and an included
 * selection view, to its view model in both directions. Setters and observable callbacks OR bits
 * into mDirtyFlags under the object lock and request a rebind, and executeBindings then takes and
 * clears those bits and refreshes only the views whose bits are set. User edits flow back through
 * the two InverseBindingListener fields into the view model's text fields. Each listener object
 * built in the constructor carries a number that the _internalCallback methods switch on to route
 * events to the view model.
 */
package editor.binding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;


import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import kotlinx.coroutines.flow.StateFlow;

import remote.RemoteComponentSelection;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public class SEEditorQuotationBinding extends QuotationLineBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener {
    /**
     * Declares the included selection layout for mapBindings; it is filled in by the static block
     * at the end.
     */
    @Nullable
    public static final IncludedLayouts INCLUDES;
    /**
     * Maps the line view id to its slot in the bindings array handed to the three-argument
     * constructor.
     */
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final OnReachMaxLengthListener sourceMaxLengthListener;
    @Nullable
    public final OnReachMaxLengthListener valueMaxLengthListener;
    @Nullable
    public final OnSelectionChangedListener valueCursorListener;
    @Nullable
    public final OnSelectionChangedListener sourceCursorListener;
    @Nullable
    public final OnEditTextKeyListener valueKeyListener;
    @Nullable
    public final OnInputEnterListener sourceSelectionListener;
    @Nullable
    public final OnEditTextKeyListener sourceKeyListener;
    @Nullable
    public final RemoteComponentSelectionBinding selectionBinding;
    /**
     * Runs when the source text changes in the view and copies it into the view model's source
     * text field. It does nothing when the view model or that field is null. Setting the field
     * reports back to this binding through local field 2.
     */
    public InverseBindingListener sourceTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable text = BindingAdapters.getText(SEEditorQuotationBinding.this.sourceEditText);
            SEEditorQuotationViewModel viewModel = SEEditorQuotationBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<Spannable> sourceText = viewModel.getSourceText();
                if (sourceText != null) {
                    sourceText.set(text);
                }
            }
        }
    };

    /**
     * Works like the source callback, but for the value edit text and the view model's value text
     * field.
     */
    public InverseBindingListener valueTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable text = BindingAdapters.getText(SEEditorQuotationBinding.this.valueEditText);
            SEEditorQuotationViewModel viewModel = SEEditorQuotationBinding.this.viewModel;
            if (viewModel != null) {
                ObservableField<Spannable> valueText = viewModel.getValueText();
                if (valueText != null) {
                    valueText.set(text);
                }
            }
        }
    };

    @Nullable
    public final Function0 valueRemainedLength;
    @Nullable
    public final Function0 sourceRemainedLength;
    /**
     * Bits: 1 focus LiveData, 2 source line spacing, 4 source text, 8 value text, 16 selection
     * StateFlow, 32 value line spacing, 64 skipTextBind, 128 viewModel, 256 full invalidation.
     * Bits 512/1024 and 2048/4096 are set only inside executeBindings, for focus false/true and
     * selection present/absent. Every write is guarded by synchronized(this).
     */
    public long mDirtyFlags;
    public SEEditorQuotationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: 0 root layout, 1 and 2 edit texts, 3 included
        // selection binding, 4 line view, as set by the static maps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    public SEEditorQuotationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of local observable fields, matching registration ids 0 through 5
        // used in executeBindings and onFieldChange.
        super(bindingComponent, root, 6, (View)bindings[4], (SEEditText)bindings[2], (SEEditText)bindings[1]);
        // All bits set is only a starting value; invalidateAll at the end of the constructor
        // overwrites it with 256.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.selectionBinding = (RemoteComponentSelectionBinding)bindings[3];
        this.setContainedBinding(this.selectionBinding);
        this.sourceEditText.setTag((Object)null);
        this.valueEditText.setTag((Object)null);
        this.setRootTag(root);
        // Each listener wraps this binding and a number, and its events come back to the matching
        // _internalCallback method with that number as sourceId. The value side uses 1–4 and the
        // source side 5–9.
        this.sourceMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 7);
        this.valueMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        this.sourceCursorListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 8);
        this.valueCursorListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        this.sourceRemainedLength = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 9);
        this.sourceSelectionListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 5);
        this.valueRemainedLength = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 4);
        this.sourceKeyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 6);
        this.valueKeyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 1);
        // This must follow the listener assignments, because the first bind pass attaches the
        // listeners under bit 256.
        this.invalidateAll();
    }

    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<Boolean> viewModelFocused, int fieldId) {
        // Only a whole-object change marks the binding dirty; any other field id returns false and
        // asks for no rebind. The five handlers below follow the same pattern, each with its own
        // bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;

                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLatestRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;

                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSourceLineSpacing(ObservableField<Float> viewModelSourceLineSpacing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;

                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSourceText(ObservableField<Spannable> viewModelSourceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;

                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeValueLineSpacing(ObservableField<Float> viewModelValueLineSpacing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;

                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeValueText(ObservableField<Spannable> viewModelValueText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setSkipTextBind(@Nullable Boolean skipTextBind) {
        this.skipTextBind = skipTextBind;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(BR.skipTextBind);
        // Bit 64 appears only in masks 452 and 456, so only the two bindText calls rerun.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SEEditorQuotationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 128 is part of every data mask in executeBindings, so a new view model refreshes
            // all views, but not the listener wiring, which needs 256.
            this.mDirtyFlags |= 128L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText editText, int start, int end) {
        // Id 3 comes from the value cursor listener and posts a span event; id 8 comes from the
        // source cursor listener and posts a selection event. Any other id does nothing.
        if (sourceId != 3) {
            if (sourceId == 8) {
                SEEditorQuotationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.postSelectionEvent(editText, start, end);
                }
            }
        } else {
            SEEditorQuotationViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.postSpanEvent(editText, start, end);
            }
        }

    }

    @Override
    public void executeBindings() {
        long flags = 0L;
        float sourceSpacing = 0.0F;
        Set allowedSpans = null;
        int visibility = 0;
        boolean expanded = false;
        Spannable text = null;
        EditorKey editorKey = null;

        Spannable valueText = null;
        Set pinnedSpans = null;
        boolean focused = false;
        float sSpacing = 0.0F;
        RemoteComponentSelection selection = null;
        ObservableField<Spannable> enabled = null;

        synchronized (this) {
            // Reading and clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits for another pass instead of being lost.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean insertDeleteEnabled = this.skipTextBind;
        SEEditorQuotationViewModel viewModel = this.viewModel;

        // 511 covers bits 1 through 256, so this block runs on any field change, variable change
        // or invalidation.
        if ((flags & 511L) != 0L) {
            // 389 is 256+128+4+1: invalidation, a new view model, source text or focus, the inputs
            // that decide whether the source field expands.
            if ((flags & 389L) != 0L) {
                androidx.lifecycle.LiveData<Boolean> focusState = null;
                if (viewModel != null) {
                    focusState = viewModel.getFocused();
                }
                // Points local field 0 at the current focus LiveData, so its later changes arrive
                // in onFieldChange as id 0.
                this.updateLiveDataRegistration(0, focusState);
                focused = ViewDataBinding.safeUnbox(focusState != null ? focusState.getValue() : null);
                if ((flags & 389L) != 0L) {
                    // Records focus in the derived bits, 1024 when focused and 512 when not; 512
                    // makes the code further down read the source text.
                    flags |= focused ? 1024L : 512L;
                }
            }
            // 384 is 256+128, so the editor key and span type sets change only with a new view
            // model or a full invalidation.
            if ((flags & 384L) != 0L && viewModel != null) {
                allowedSpans = viewModel.getAllowedSpanTypes();
                editorKey = viewModel.getEditorKey();
                pinnedSpans = viewModel.getPinnedSpanTypes();
            }
            if ((flags & 386L) != 0L) {
                ObservableField<Float> sourceLineSpacingEnabled = null;
                if (viewModel != null) {
                    sourceLineSpacingEnabled = viewModel.getSourceLineSpacing();
                }
                this.updateRegistration(1, sourceLineSpacingEnabled);

                sourceSpacing = ViewDataBinding.safeUnbox(sourceLineSpacingEnabled != null ? sourceLineSpacingEnabled.get() : null);
             }
            // 452 adds skipTextBind (64) and source text (4) to 384.
            if ((flags & 452L) != 0L) {
                if (viewModel != null) {
                    enabled = viewModel.getSourceText();
                }
                this.updateRegistration(2, enabled);
                text = enabled != null ? enabled.get() : null;
            }
            if ((flags & 456L) != 0L) {
                ObservableField<Spannable> displayCheckingEnabled = null;
                if (viewModel != null) {
                    displayCheckingEnabled = viewModel.getValueText();
                }
                this.updateRegistration(3, displayCheckingEnabled);
                valueText = displayCheckingEnabled != null ? displayCheckingEnabled.get() : null;
            }
            if ((flags & 400L) != 0L) {
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> latestSelection = null;
                if (viewModel != null) {
                    latestSelection = viewModel.getLayerEvents();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, latestSelection);
                selection = latestSelection != null ? latestSelection.getValue() : null;

                // A null selection makes the included view INVISIBLE (4), so it keeps its space; a
                // non-null selection makes it VISIBLE (0).
                boolean invisible = selection == null;
                if ((flags & 400L) != 0L) {
                    flags |= invisible ? 4096L : 2048L;
                }
                visibility = invisible ? 4 : 0;
            }
            if ((flags & 416L) != 0L) {
                ObservableField<Float> displayCheckingEnabled = null;
                if (viewModel != null) {
                    displayCheckingEnabled = viewModel.getValueLineSpacing();
                }

                this.updateRegistration(5, displayCheckingEnabled);
                sSpacing = ViewDataBinding.safeUnbox(displayCheckingEnabled != null ? displayCheckingEnabled.get() : null);
             }
         }

        // This runs only when focus is false, and then the source field expands only if its text
        // is non-empty. Example: unfocused with text "ab" gives true; unfocused with empty or null
        // text gives false.
        if ((flags & 512L) != 0L) {
            if (viewModel != null) {
                enabled = viewModel.getSourceText();
            }
            this.updateRegistration(2, enabled);
            text = enabled != null ? enabled.get() : null;

            expanded = !TextUtils.isEmpty(text);
        }
        if ((flags & 389L) != 0L) {
            // Focus wins: when focused, the field is expanded whatever its text.
            expanded = focused ? true : expanded;
        } else {
            expanded = false;
        }

        if ((flags & 400L) != 0L) {
            this.selectionBinding.getRoot().setVisibility(visibility);
            // Hands the selection to the included binding, which applies it in the
            // executeBindingsOn call at the end.
            this.selectionBinding.setSelection(selection);
        }

        if ((flags & 386L) != 0L) {
            TextViewBindingAdapter.setLineSpacing(this.sourceEditText, sourceSpacing);
        }
        if ((flags & 384L) != 0L) {
            this.sourceEditText.setEditorKey(editorKey);
            // Both edit texts get the same editor key and content handler but different span sets:
            // pinned types for the source and allowed types for the value.
            EditTextBindings.bindInputContentHandler(this.sourceEditText, viewModel);
            EditTextBindings.bindPermittedSpans(this.sourceEditText, pinnedSpans);
            this.valueEditText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.valueEditText, viewModel);
            EditTextBindings.bindPermittedSpans(this.valueEditText, allowedSpans);
        }
        if ((flags & 389L) != 0L) {
            BindingAdapters.bindExpandability(this.sourceEditText, expanded);
        }
        // Bit 256 is set only by invalidateAll, so listeners, remaining-length suppliers and text
        // watchers are attached once per full invalidation, not on each data change.
        if ((flags & 256L) != 0L) {
            EditTextBindings.bindOnInputEnter(this.sourceEditText, this.sourceSelectionListener);
            EditTextBindings.bindKeyEvent(this.sourceEditText, this.sourceKeyListener);
            EditTextBindings.bindOnReachMaxLength(this.sourceEditText, this.sourceMaxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.sourceEditText, this.sourceCursorListener);
            this.sourceEditText.setRemainedLengthInDocument(this.sourceRemainedLength);
            // The watcher's only non-null part is the after-change listener, which feeds the
            // user's edits back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.sourceEditText, null, null, null, this.sourceTextCallback);
            EditTextBindings.bindKeyEvent(this.valueEditText, this.valueKeyListener);
            EditTextBindings.bindOnReachMaxLength(this.valueEditText, this.valueMaxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.valueEditText, this.valueCursorListener);
            this.valueEditText.setRemainedLengthInDocument(this.valueRemainedLength);
            TextViewBindingAdapter.setTextWatcher(this.valueEditText, null, null, null, this.valueTextCallback);
        }
        if ((flags & 452L) != 0L) {
            // skipTextBind is passed to bindText together with the model text.
            BindingAdapters.bindText(this.sourceEditText, text, insertDeleteEnabled);
        }
        if ((flags & 416L) != 0L) {
            TextViewBindingAdapter.setLineSpacing(this.valueEditText, sSpacing);
        }
        if ((flags & 456L) != 0L) {
            BindingAdapters.bindText(this.valueEditText, valueText, insertDeleteEnabled);
        }
        // Runs any pending bindings of the included selection view in the same pass.
        ViewDataBinding.executeBindingsOn(this.selectionBinding);
    }

    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText editText, int start, int end) {
        // The enter listener is registered only on the source side (id 5), so the id is not
        // checked before calling applySplit with the edit text and range.
        SEEditorQuotationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.applySplit(editText, start, end);
        }

    }

    @Override
    public final Integer _internalCallbackInvoke(int sourceId) {
        // Supplies the remaining length: id 9 uses the source limit function and id 4 the value
        // limit function, returning its Integer. It returns null for any other id, a null view
        // model, or a missing function.
        Function0<Integer> lengthSupplier = null;
        SEEditorQuotationViewModel viewModel;
        if (sourceId != 4 && sourceId != 9) {
            return null;
        } else {
            viewModel = this.viewModel;
            if (viewModel != null) {
                lengthSupplier = sourceId == 9 ? viewModel.getSourceLengthLimit() : viewModel.getValueLengthLimit();
            }
            return lengthSupplier != null ? lengthSupplier.invoke() : null;
        }
    }

    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText editText, KeyEvent keyEvent) {
        // Ids 1 (value) and 6 (source) both delegate to handleKeyEvent and return whether it
        // consumed the key; other ids and a null view model give false.
        boolean handled = false;
        SEEditorQuotationViewModel viewModel;
        if (sourceId != 1) {
            if (sourceId != 6) {
                return false;
            }
            viewModel = this.viewModel;
            if (viewModel != null) {
                handled = viewModel.handleKeyEvent(editText, keyEvent);
            }
            return handled;
        } else {
            viewModel = this.viewModel;
            if (viewModel != null) {
               handled = viewModel.handleKeyEvent(editText, keyEvent);
            }
            return handled;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding has dirty bits or the included selection binding has
        // pending bindings.
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.selectionBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags instead of ORing them, and 256 alone still matches every mask
            // used in executeBindings.
            this.mDirtyFlags = 256L;
        }

        // The included binding is invalidated too, so it rebinds in the same pass.
        this.selectionBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText editText, int maxLength, OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Ids 2 (value) and 7 (source) both show the overflow message with the edit text, the
        // limit and what caused it.
        if (sourceId != 2) {
            if (sourceId == 7) {
                SEEditorQuotationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy);
                }
            }
        } else {
            SEEditorQuotationViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot from executeBindings: 0 focus, 1 source spacing, 2
        // source text, 3 value text, 4 selection flow, 5 value spacing.
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModelFocused((androidx.lifecycle.LiveData)object, fieldId);
            case 1:
                return this.onChangeSourceLineSpacing((ObservableField)object, fieldId);
            case 2:
                return this.onChangeSourceText((ObservableField)object, fieldId);
            case 3:
                return this.onChangeValueText((ObservableField)object, fieldId);
            case 4:
                return this.onChangeLatestRemoteComponentSelection((kotlinx.coroutines.flow.StateFlow)object, fieldId);
            case 5:
                return this.onChangeValueLineSpacing((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its observations follow the same lifecycle.
        this.selectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true only for skipTextBind and viewModel; any other variable id gives false.
        if (BR.skipTextBind == variableId) {
            this.setSkipTextBind((Boolean)value);
        } else {
            if (BR.viewModel != variableId) {
                return false;
            }

            this.setViewModel((SEEditorQuotationViewModel)value);
        }

        return true;
    }

    static {
        INCLUDES = new IncludedLayouts(5);
        // Slot 3 of the bindings array is the included selection layout.
        INCLUDES.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{3}, new int[]{R.layout.se_remote_component_selection_view});
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot 4 is the view with id line.
        VIEWS_WITH_IDS.put(R.id.line, 4);
    }
}
