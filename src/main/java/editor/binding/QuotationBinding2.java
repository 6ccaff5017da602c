/*
 * Binds a quotation view model to two SEEditText fields, one for source and one for value, plus an
 * included remote-selection binding. Six observables (focus, two line spacings, two texts, latest
 * remote selection) are registered in slots 0 to 5. Changes set dirty bits via onFieldChange, and
 * executeBindings re-reads and applies only what the masks hit. Text is two-way: inverse listeners
 * copy each field's edited text back into the model's ObservableField. Key, selection, max-length,
 * enter and length-limit callbacks are built with numeric ids in the constructor and routed by id
 * to the model in the _internalCallback methods.
 */
package editor.binding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;


import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.StateFlow;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import remote.RemoteComponentSelection;

/**
 * The listener interfaces let each callback object built in the constructor call back into this
 * binding along with its id.
 */
public class QuotationBinding2 extends QuotationBindingBase implements com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; the include nested in the view at index 0 gets slot 3, and the
        // content view found by id gets slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"se_remote_component_selection_view"},
            new int[] {3},
            new int[] {R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener valueTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited value text back into viewModel.valueText
            Spannable valueText = BindingAdapters.getText(valueEditText);
            SEEditorQuotationViewModel viewModel = mViewModel;
            // With no model or no valueText field, the edit is dropped. Otherwise setting the
            // field notifies slot 3, which marks bit 0x8 so the next pass sees the new text.
            if (viewModel != null) {
                ObservableField<Spannable> viewModelValueText = viewModel.getValueText();
                if (viewModelValueText != null) {
                    viewModelValueText.set(valueText);
                }
            }
        }
    };
    public InverseBindingListener sourceTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited source text back into viewModel.sourceText
            Spannable sourceText = BindingAdapters.getText(sourceEditText);
            SEEditorQuotationViewModel viewModel = mViewModel;
            // Same as the value listener, but for the source field: a stored edit notifies slot 2
            // and marks bit 0x4.
            if (viewModel != null) {
                ObservableField<Spannable> viewModelSourceText = viewModel.getSourceText();
                if (viewModelSourceText != null) {
                    viewModelSourceText.set(sourceText);
                }
            }
        }
    };

    // dirty flag bits: 0x1 focused, 0x2 source line spacing, 0x4 source text, 0x8 value text,
    // 0x10 remote component selection, 0x20 value line spacing, 0x40 skipTextBind,
    // 0x80 viewModel, 0x100 invalidate all
    public long dirtyFlags = -1L;

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final RemoteComponentSelectionBinding selectionView;
    // listeners
    @Nullable
    public final Function0 valueLengthProvider;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener sourceSelectionListener;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener sourceCursorListener;
    @Nullable
    public final OnEditTextKeyListener valueKeyListener;
    @Nullable
    public final Function0 sourceLengthProvider;
    @Nullable
    public final OnReachMaxLengthListener valueMaxLengthListener;
    @Nullable
    public final OnEditTextKeyListener sourceKeyListener;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener valueSelectionListener;
    @Nullable
    public final OnReachMaxLengthListener sourceMaxLengthListener;

    /**
     * Maps the views under root into a 5-slot array via sIncludes and sViewsWithIds and passes it
     * on.
     */
    public QuotationBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * 6 is the number of observable slots, matching ids 0 to 5 in onFieldChange. The pass
     * scheduled by invalidateAll at the end has bit 0x100 set, and only that bit attaches the
     * listener objects built here.
     */
    public QuotationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (LinearLayout) bindings[4]
            , (SEEditText) bindings[2]
            , (SEEditText) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectionView = (RemoteComponentSelectionBinding) bindings[3];
        setContainedBinding(this.selectionView);
        this.sourceEditText.setTag(null);
        this.valueEditText.setTag(null);
        setRootTag(root);
        // listeners
        valueLengthProvider = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 4);
        // Each callback object carries an id that the _internalCallback methods switch on. Ids 1
        // to 4 are attached to the value field and ids 5 to 9 to the source field; the value
        // length provider above has id 4.
        sourceSelectionListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 8);
        sourceCursorListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 5);
        valueKeyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 1);
        sourceLengthProvider = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 9);
        valueMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        sourceKeyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 6);
        valueSelectionListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        sourceMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 7);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 lies inside every read mask, so the next pass re-reads everything and
                // re-attaches all listeners and watchers. The included binding is invalidated as
                // well.
                dirtyFlags = 0x100L;
        }
        selectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while this binding or the included one still has bits to apply.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (selectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts skipTextBind and viewModel; any other id returns false without storing anything.
        if (com.navercorp.android.fennonia.editor.BR.skipTextBind == variableId) {
            setSkipTextBind((Boolean) variable);
        }
        else if (com.navercorp.android.fennonia.editor.BR.viewModel == variableId) {
            setViewModel((SEEditorQuotationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSkipTextBind(@Nullable Boolean SkipTextBind) {
        this.mSkipTextBind = SkipTextBind;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.BR.skipTextBind);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SEEditorQuotationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData and StateFlow observers follow
        // the same lifecycle.
        this.selectionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are those passed to the registration calls in executeBindings, and slot N
        // sets bit 1 shifted left N times. Example: slot 3 sets 0x8 and slot 5 sets 0x20.
        switch (localFieldId) {
            case 0 :
                return onFocusedChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onSourceLineSpacingChanged((ObservableField<Float>) object, fieldId);
            case 2 :
                return onSourceTextChanged((ObservableField<Spannable>) object, fieldId);
            case 3 :
                return onValueTextChanged((ObservableField<Spannable>) object, fieldId);
            case 4 :
                return onRemoteSelectionChanged((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 5 :
                return onValueLineSpacingChanged((ObservableField<Float>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks a bit; other field ids return false. The five
     * handlers below follow the same rule.
     */
    private boolean onFocusedChanged(LiveData<Boolean> ViewModelFocused, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSourceLineSpacingChanged(ObservableField<Float> ViewModelSourceLineSpacing, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSourceTextChanged(ObservableField<Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onValueTextChanged(ObservableField<Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onRemoteSelectionChanged(StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onValueLineSpacingChanged(ObservableField<Float> ViewModelValueLineSpacing, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so bits set by observers while this pass runs are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean skipTextBind = mSkipTextBind;
        SEEditorQuotationViewModel viewModel = mViewModel;
        float valueLineSpacing = 0.0F;
        boolean focused;
        Set allowedSpanTypes;
        float sourceLineSpacing;
        Spannable valueText;
        int selectionVisibility;
        EditorKey editorKey;
        Set pinnedSpanTypes;
        RemoteComponentSelection latestSelection;
        ObservableField<Spannable> viewModelSourceText;
        Spannable sourceText;

        // 0x1ff covers all nine stored bits. Bits 0x200 and above are set only on this local copy,
        // to steer the steps below.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x185 includes the source-text bit 0x4 as well as focus, because the source field's
            // expanded state depends on both.
            long focusedFlags = dirtyFlags & 0x185L;
            if (focusedFlags != 0) {
                LiveData<Boolean> viewModelFocused;
                if (viewModel != null) {
                    // read viewModel.focused
                    viewModelFocused = viewModel.getFocused();
                } else {
                    viewModelFocused = null;
                }
                updateLiveDataRegistration(0, viewModelFocused);
                focused = ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);
                if (focusedFlags != 0) {
                    // Records the focus result for the expansion step: 0x400 when focused, 0x200
                    // when not. Only 0x200 triggers the source-text check further down.
                    if (focused) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                focused = false;
            }
            // Span types and editor key are plain getters with no registration, so they are
            // refreshed only on a new model or a full invalidation. Without a model they are null.
            if ((dirtyFlags & 0x180L) != 0 && viewModel != null) {
                allowedSpanTypes = viewModel.getAllowedSpanTypes();
                editorKey = viewModel.getEditorKey();
                pinnedSpanTypes = viewModel.getPinnedSpanTypes();
            } else {
                allowedSpanTypes = null;
                editorKey = null;
                pinnedSpanTypes = null;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<Float> viewModelSourceLineSpacing;
                if (viewModel != null) {
                    // read viewModel.sourceLineSpacing
                    viewModelSourceLineSpacing = viewModel.getSourceLineSpacing();
                } else {
                    viewModelSourceLineSpacing = null;
                }
                updateRegistration(1, viewModelSourceLineSpacing);
                // safeUnbox gives 0.0F for a missing field or value.
                sourceLineSpacing = ViewDataBinding.safeUnbox(viewModelSourceLineSpacing != null ? viewModelSourceLineSpacing.get() : null);
            } else {
                sourceLineSpacing = 0.0F;
            }
            // The mask includes 0x40, so toggling skipTextBind also re-reads the text.
            // viewModelSourceText is declared outside the block because the expansion step reuses
            // it.
            if ((dirtyFlags & 0x1c4L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sourceText
                    viewModelSourceText = viewModel.getSourceText();
                } else {
                    viewModelSourceText = null;
                }
                updateRegistration(2, viewModelSourceText);
                if (viewModelSourceText != null) {
                    sourceText = viewModelSourceText.get();
                } else {
                    sourceText = null;
                }
            } else {
                viewModelSourceText = null;
                sourceText = null;
            }
            if ((dirtyFlags & 0x1c8L) != 0) {
                ObservableField<Spannable> viewModelValueText;
                if (viewModel != null) {
                    // read viewModel.valueText
                    viewModelValueText = viewModel.getValueText();
                } else {
                    viewModelValueText = null;
                }
                updateRegistration(3, viewModelValueText);
                if (viewModelValueText != null) {
                    valueText = viewModelValueText.get();
                } else {
                    valueText = null;
                }
            } else {
                valueText = null;
            }
            long selectionFlags = dirtyFlags & 0x190L;
            if (selectionFlags != 0) {
                StateFlow<RemoteComponentSelection> viewModelLatestSelection;
                if (viewModel != null) {
                    // read viewModel.latestRemoteComponentSelection
                    viewModelLatestSelection = viewModel.getLayerEvents();
                } else {
                    viewModelLatestSelection = null;
                }
                // Starts as INVISIBLE and turns VISIBLE only when the flow holds a selection. A
                // missing model or flow counts as no selection.
                selectionVisibility = View.INVISIBLE;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelLatestSelection);
                if (viewModelLatestSelection != null) {
                    latestSelection = viewModelLatestSelection.getValue();
                } else {
                    latestSelection = null;
                }
                boolean selectionMissing = latestSelection == null;
                if (selectionFlags != 0) {
                    dirtyFlags |= selectionMissing ? 0x1000L : 0x800L;
                }
                // the selection view is hidden while there is no remote selection
                if (!selectionMissing) {
                    selectionVisibility = View.VISIBLE;
                }
            } else {
                // These values are never applied, since the selection view is written only under
                // the same 0x190 mask that skipped this block.
                selectionVisibility = 0;
                latestSelection = null;
            }
            // valueLineSpacing was set to 0.0F at its declaration, so no else branch is needed
            // here.
            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<Float> viewModelValueLineSpacing;
                if (viewModel != null) {
                    // read viewModel.valueLineSpacing
                    viewModelValueLineSpacing = viewModel.getValueLineSpacing();
                } else {
                    viewModelValueLineSpacing = null;
                }
                updateRegistration(5, viewModelValueLineSpacing);
                valueLineSpacing = ViewDataBinding.safeUnbox(viewModelValueLineSpacing != null ? viewModelValueLineSpacing.get() : null);
            }
        } else {
            // No bits are set, so every apply step below is skipped and these values are never
            // written to a view.
            sourceLineSpacing = 0.0F;
            valueLineSpacing = 0.0F;
            allowedSpanTypes = null;
            selectionVisibility = 0;
            focused = false;
            valueText = null;
            editorKey = null;
            pinnedSpanTypes = null;
            latestSelection = null;
            sourceText = null;
            viewModelSourceText = null;
        }
        // the source edit text is expanded while focused or while it holds text
        boolean expanded;
        // Reached only when focus was read and is false. Example: not focused with source text
        // "ab" gives expanded true; not focused with empty or null text gives false.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // The text is read again because the earlier read ran only under 0x1c4. Example: a
                // pure focus change (0x1) sets 0x200 without loading sourceText.
                viewModelSourceText = viewModel.getSourceText();
            }
            updateRegistration(2, viewModelSourceText);
            if (viewModelSourceText != null) {
                sourceText = viewModelSourceText.get();
            }
            expanded = !TextUtils.isEmpty(sourceText);
        } else {
            expanded = false;
        }
        // When focused, expanded is forced true whatever the text is. When the focus mask is
        // clear, the value is never used, since bindExpandability below is guarded by the same
        // mask.
        long focusedFlags = dirtyFlags & 0x185L;
        if (focusedFlags != 0) {
            if (focused) {
                expanded = true;
            }
        } else {
            expanded = false;
        }
        // Visibility and the selection value are written together, under the same mask that read
        // them.
        if ((dirtyFlags & 0x190L) != 0) {
            this.selectionView.getRoot().setVisibility(selectionVisibility);
            this.selectionView.setRemoteComponentSelection(latestSelection);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingMultiplier(this.sourceEditText, sourceLineSpacing);
        }
        // Both fields get the same editor key and input content handler but different span sets:
        // pinned types for the source, allowed types for the value.
        if ((dirtyFlags & 0x180L) != 0) {
            this.sourceEditText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.sourceEditText, viewModel);
            EditTextBindings.bindPermittedSpans(this.sourceEditText, pinnedSpanTypes);
            this.valueEditText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.valueEditText, viewModel);
            EditTextBindings.bindPermittedSpans(this.valueEditText, allowedSpanTypes);
        }
        if (focusedFlags != 0) {
            BindingAdapters.bindExpandability(this.sourceEditText, expanded);
        }
        // Listeners and text watchers are attached only on a full invalidation (0x100), as in the
        // first pass after construction. Each watcher's last argument is the inverse listener that
        // writes edits back to the model.
        if ((dirtyFlags & 0x100L) != 0) {
            EditTextBindings.bindOnInputEnter(this.sourceEditText, sourceCursorListener);
            EditTextBindings.bindKeyEvent(this.sourceEditText, sourceKeyListener);
            EditTextBindings.bindOnReachMaxLength(this.sourceEditText, sourceMaxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.sourceEditText, sourceSelectionListener);
            // The length providers fetch the model's current limit on each call rather than a
            // value fixed here.
            this.sourceEditText.setRemainedLengthInDocument(this.sourceLengthProvider);
            TextViewBindingAdapter.setTextWatcher(this.sourceEditText, null, null, null, sourceTextListener);
            EditTextBindings.bindKeyEvent(this.valueEditText, valueKeyListener);
            EditTextBindings.bindOnReachMaxLength(this.valueEditText, valueMaxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.valueEditText, valueSelectionListener);
            this.valueEditText.setRemainedLengthInDocument(valueLengthProvider);
            TextViewBindingAdapter.setTextWatcher(this.valueEditText, null, null, null, valueTextListener);
        }
        if ((dirtyFlags & 0x1c4L) != 0) {
            // skipTextBind is passed along with the text; what it changes is decided inside
            // bindText.
            BindingAdapters.bindText(this.sourceEditText, sourceText, skipTextBind);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingMultiplier(this.valueEditText, valueLineSpacing);
        }
        if ((dirtyFlags & 0x1c8L) != 0) {
            BindingAdapters.bindText(this.valueEditText, valueText, skipTextBind);
        }
        // Runs the included binding's pending work after its visibility and selection were set
        // above.
        ViewDataBinding.executeBindingsOn(selectionView);
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText callbackArg_0, KeyEvent callbackArg_1) {
        // Key events from both fields (id 1 value, id 6 source) go to the same model handler. With
        // no model or an unknown id, false is returned.
        switch(sourceId) {
            case 1: {
                SEEditorQuotationViewModel viewModel = mViewModel;
                return viewModel != null ? viewModel.handleKeyEvent(callbackArg_0, callbackArg_1) : false;
            }
            case 6: {
                SEEditorQuotationViewModel viewModel = mViewModel;
                return viewModel != null ? viewModel.handleKeyEvent(callbackArg_0, callbackArg_1) : false;
            }
            default: {
                return false;
            }
        }
    }
    @Override
    public final Integer _internalCallbackInvoke(int sourceId) {
        // Length-limit lookups: id 4 reads the value limit and id 9 the source limit. null is
        // returned when the model, the limit function or the id is missing.
        switch(sourceId) {
            case 4: {
                Integer viewModelValueLengthLimitInvoke = null;
                SEEditorQuotationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Integer> viewModelValueLengthLimit = viewModel.getValueLengthLimit();
                    if (viewModelValueLengthLimit != null) {
                        viewModelValueLengthLimitInvoke = viewModelValueLengthLimit.invoke();
                    }
                }
                return viewModelValueLengthLimitInvoke;
            }
            case 9: {
                Integer viewModelSourceLengthLimitInvoke = null;
                SEEditorQuotationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Integer> viewModelSourceLengthLimit = viewModel.getSourceLengthLimit();
                    if (viewModelSourceLengthLimit != null) {
                        viewModelSourceLengthLimitInvoke = viewModelSourceLengthLimit.invoke();
                    }
                }
                return viewModelSourceLengthLimitInvoke;
            }
            default: {
                return null;
            }
        }
    }
    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // A selection change on the value field (id 3) posts a span event; one on the source field
        // (id 8) posts a selection event. The arguments pass through unchanged, and nothing
        // happens without a model.
        switch(sourceId) {
            case 3: {
                SEEditorQuotationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.postSpanEvent(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 8: {
                SEEditorQuotationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.postSelectionEvent(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText callbackArg_0, int callbackArg_1, OnReachMaxLengthListener.LimitedBy callbackArg_2) {
        // Max-length hits from both fields (ids 2 and 7) go to the same overflow-message call on
        // the model.
        switch(sourceId) {
            case 2: {
                SEEditorQuotationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
            case 7: {
                SEEditorQuotationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(callbackArg_0, callbackArg_1, callbackArg_2);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText callbackArg_0, int callbackArg_1, int callbackArg_2) {
        // Only the source field (id 5) registers an enter listener, so sourceId is not checked.
        // The split is skipped when no model is bound.
        SEEditorQuotationViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.applySplit(callbackArg_0, callbackArg_1, callbackArg_2);
        }
    }
}
