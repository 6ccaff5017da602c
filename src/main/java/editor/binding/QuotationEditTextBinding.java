/*
 * Binds an SEEditorQuotationViewModel to a quotation block with two SEEditText fields, sourceText
 * and valueText, plus an included remote component selection view. Each observed view-model value
 * (focus, both texts, both line spacings and the latest remote selection) owns a registration slot
 * and a dirty bit. onFieldChange sets that bit, and executeBindings pushes only the affected
 * values into the views. Edits flow back through two InverseBindingListener watchers that write
 * each field's text into the view model. Key, enter, max-length, selection and length-limit
 * callbacks arrive with numeric ids and are routed to view-model methods.
 */
package editor.binding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import java.util.Set;

import kotlin.jvm.functions.Function0;


import remote.RemoteComponentSelection;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class QuotationEditTextBinding extends ComponentQuotationPostitBinding implements
        com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener,
        com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener,
        com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener,
        com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener,
        com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener {
    @Nullable
    public static final IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Nullable
    public final Function0 mSourceMaxLengthProvider;

    @Nullable
    public final Function0 mValueMaxLengthProvider;

    @Nullable
    public final OnSelectionChangedListener mSourceTextChangeListener;

    @Nullable
    public final OnInputEnterListener mSourceInputListener;

    @Nullable
    public final OnSelectionChangedListener mValueInputListener;

    @Nullable
    public final RemoteComponentSelectionBinding mSelectionViewBinding;

    @NonNull
    public final ConstraintLayout mRootLayout;
    /**
     * Dirty bits: 1 focused, 2 source line spacing, 4 source text, 8 value text, 16 remote
     * selection and 32 value line spacing, matching registration slots 0 to 5. Then 0x40 is
     * visibleFlag, 0x80 viewModel and 0x100 full invalidation. Bits 0x200/0x400 and 0x800/0x1000
     * are set within executeBindings from the focus and selection values. The starting value -1 is
     * replaced by 0x100 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final OnEditTextKeyListener mValueKeyListener;
    @Nullable
    public final OnEditTextKeyListener mSourceKeyListener;
    @Nullable
    public final OnReachMaxLengthListener mSourceMaxLengthListener;
    @Nullable
    public final OnReachMaxLengthListener mValueMaxLengthListener;

    public QuotationEditTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 and 2 the edit texts, 3 the included selection
        // view's binding, and 4 the content layout mapped by id in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public QuotationEditTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed local fields, one per registration slot used in executeBindings.
        super(bindingComponent, root, 6, (ConstraintLayout) bindings[4], (SEEditText) bindings[2], (SEEditText) bindings[1]);
        // Each listener reports its id back to this binding's callback methods.
        this.mSourceKeyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 6);
        this.mSourceMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 7);
        this.mSourceMaxLengthProvider = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 9);
        this.mSourceInputListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 5);
        // Ids 1 to 4 belong to valueText's listeners and ids 5 to 9 to sourceText's. The
        // _internalCallback methods switch on these ids, so changing an id here requires changing
        // the matching case.
        this.mValueKeyListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 1);
        this.mValueMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        this.mValueMaxLengthProvider = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 4);
        this.mValueInputListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        this.mSourceTextChangeListener = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 8);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mSelectionViewBinding = (RemoteComponentSelectionBinding) bindings[3];
        this.setContainedBinding(this.mSelectionViewBinding);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        this.setRootTag(root);
        // The two text watcher fields are set by instance initializers, which have already run at
        // this point, so the first executeBindings pass can attach them.
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each case
        // casts to the observable type registered in that slot; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelFocused((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return this.onChangeViewModelSourceLineSpacing((ObservableField<Float>) object, fieldId);
            case 2:
                return this.onChangeViewModelSourceText((ObservableField<Spannable>) object, fieldId);
            case 3:
                return this.onChangeViewModelValueText((ObservableField<Spannable>) object, fieldId);
            case 4:
                return this.onChangeViewModelLatestRemoteComponentSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 5:
                return this.onChangeViewModelValueLineSpacing((ObservableField<Float>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<Boolean> ViewModelFocused, int fieldId) {
        // Only a change reported with KeyCodes.KEY_UNKNOWN marks the focus bit; any other field id
        // returns false and leaves the flags alone. The five handlers below follow the same
        // pattern, each with its own bit.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSourceLineSpacing(ObservableField<Float> ViewModelSourceLineSpacing, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSourceText(ObservableField<Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelValueText(ObservableField<Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelLatestRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelValueLineSpacing(ObservableField<Float> ViewModelValueLineSpacing, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mSelectionViewBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts KEY_TAB as the visible flag and KEY_MEDIA_NEXT as the view model; any other id
        // returns false.
        boolean z = true;
        if (KeyCodes.KEY_TAB == variableId) {
            this.setVisibleFlag((Boolean) variable);
        } else if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            this.setViewModel((SEEditorQuotationViewModel) variable);
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void setVisibleFlag(@Nullable Boolean SkipTextBind) {
        this.visibleFlag = SkipTextBind;
        synchronized (this) {
            // Bit 0x40 appears only in the masks 0x1C4 and 0x1C8, so a flag change reruns just the
            // two bindText calls.
            this.mDirtyFlags |= 0x40;
        }

        this.notifyPropertyChanged(KeyCodes.KEY_TAB);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SEEditorQuotationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x80 is in every value mask of executeBindings, so a new view model rebinds all
            // values and re-registers every observed field on it. The listeners are not
            // reattached, because that needs 0x100.
            this.mDirtyFlags |= 0x80;
        }

        this.notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        float valueLineSpacing = 0.0f;
        boolean nextFocusDownRes = false;
        Spannable endTextGet = null;
        ObservableField<Spannable> settingGet = null;
        // The flags are read and cleared together under the lock, so bits that observers set
        // during this pass are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Boolean visible = this.visibleFlag;
        SEEditorQuotationViewModel viewModel = this.viewModel;
        // Covers bits 1 through 0x100. When none of them is set, no view-model value is read and
        // hasData stays false.
        long localDirty = dirtyFlags & 0x1FF;
        boolean hasData;
        Set validSpanTypes = null;
        EditorKey editorKey = null;
        Set permittedSpanTypes = null;
        int selectionVisibility = 0;
        Spannable secondEndText = null;
        RemoteComponentSelection endTextSet = null;
        ObservableField<Float> sourceLineSpacingObservableField = null;
        float sourceLineSpacing = 0.0f;
        if (localDirty != 0L) {
            // Focus is read when the focus LiveData, the source text, the view model or a full
            // invalidation changed, because all of these feed sourceText's expandability.
            long selectionFilters = dirtyFlags & 0x185;
            if (selectionFilters != 0L) {
                androidx.lifecycle.LiveData<Boolean> hasDataGet = null;
                if (viewModel != null) {
                    hasDataGet = viewModel.getFocused();
                }

                // Re-registers slot 0 to the current view model's LiveData, or clears the slot
                // when there is none, so later focus changes reach onChangeViewModelFocused.
                this.updateLiveDataRegistration(0, hasDataGet);
                // A null LiveData or a null value unboxes to false.
                hasData = ViewDataBinding.safeUnbox(hasDataGet != null ? hasDataGet.getValue() : null);
                if (selectionFilters != 0L) {
                    // Bit 0x400 means focused and 0x200 means not focused; only 0x200 is read
                    // below, where the source text decides.
                    if (hasData) {
                        dirtyFlags |= 0x400;
                    } else {
                        dirtyFlags |= 0x200;
                    }
                }
            } else {
                hasData = false;
            }

            // Span types and the editor key are read only when the view model itself changed or
            // everything was invalidated.
            if ((dirtyFlags & 0x180) != 0L && viewModel != null) {
                validSpanTypes = viewModel.getAllowedSpanTypes();
                editorKey = viewModel.getEditorKey();
                permittedSpanTypes = viewModel.getPinnedSpanTypes();
            }

            if ((dirtyFlags & 0x182) != 0L) {
                if (viewModel != null) {
                    sourceLineSpacingObservableField = viewModel.getSourceLineSpacing();
                }

                this.updateRegistration(1, sourceLineSpacingObservableField);
                sourceLineSpacing = ViewDataBinding.safeUnbox(sourceLineSpacingObservableField != null ? sourceLineSpacingObservableField.get() : null);
            }

            // Source text is read when its field, the view model, the visible flag or a full
            // invalidation is marked, because bindText below also takes the visible flag.
            if ((dirtyFlags & 0x1C4) != 0L) {
                if (viewModel != null) {
                    settingGet = viewModel.getStartText();
                }

                this.updateRegistration(2, settingGet);
                if (settingGet != null) {
                    endTextGet = settingGet.get();
                }
            }

            ObservableField<Float> valueLineSpacingObservableField;
            if ((dirtyFlags & 0x1C8) != 0L) {
                ObservableField<Spannable> endTextObservableField;
                if (viewModel != null) {
                    endTextObservableField = viewModel.getEndText();
                } else {
                    endTextObservableField = null;
                }

                this.updateRegistration(3, endTextObservableField);
                if (endTextObservableField != null) {
                    secondEndText = endTextObservableField.get();
                }
            }

            // The latest remote selection comes from a StateFlow registered in slot 4 through
            // ViewDataBindingKtx, so its changes reach
            // onChangeViewModelLatestRemoteComponentSelection.
            if ((dirtyFlags & 0x190) != 0L) {
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> finalValueLineSpacing = null;
                if (viewModel != null) {
                    finalValueLineSpacing = viewModel.getLayerEvents();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, finalValueLineSpacing);
                if (finalValueLineSpacing != null) {
                    endTextSet = finalValueLineSpacing.getValue();
                }

                boolean emptySelection = endTextSet == null;
                if ((dirtyFlags & 0x190) != 0L) {
                    if (emptySelection) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }

                // A null selection hides the included view with View.INVISIBLE (4), keeping its
                // space; any selection shows it with View.VISIBLE (0).
                if (emptySelection) {
                    selectionVisibility = 4;
                } else {
                    selectionVisibility = 0;
                }
            }

            if ((dirtyFlags & 0x1A0) != 0L) {
                if (viewModel != null) {
                    valueLineSpacingObservableField = viewModel.getValueLineSpacing();
                } else {
                    valueLineSpacingObservableField = null;
                }

                this.updateRegistration(5, valueLineSpacingObservableField);
                valueLineSpacing = ViewDataBinding.safeUnbox(valueLineSpacingObservableField != null ? valueLineSpacingObservableField.get() : null);
            }
        } else {
            hasData = false;
        }

        // When not focused, expandability follows whether the source text is non-empty. The text
        // is fetched again here because the earlier read ran only under mask 0x1C4, which a focus
        // change alone does not set.
        if ((dirtyFlags & 0x200) != 0L) {
            if (viewModel != null) {
                settingGet = viewModel.getStartText();
            }

            this.updateRegistration(2, settingGet);
            if (settingGet != null) {
                endTextGet = settingGet.get();
            }

            nextFocusDownRes = !TextUtils.isEmpty(endTextGet);
        }

        // sourceText is expandable when focused or when it holds text. For example, unfocused with
        // text "ab" gives true from the 0x200 branch, focused gives true whatever the text, and
        // unfocused with empty text gives false.
        long selectionFilters = dirtyFlags & 0x185;
        if (selectionFilters != 0L) {
            if (hasData) {
                nextFocusDownRes = true;
            }
        } else {
            nextFocusDownRes = false;
        }

        if ((dirtyFlags & 0x190) != 0L) {
            // Visibility and selection go to the included binding together; that binding's own
            // pass runs at the end of this method.
            this.mSelectionViewBinding.getRoot().setVisibility(selectionVisibility);
            this.mSelectionViewBinding.setSelection(endTextSet);
        }

        if ((dirtyFlags & 0x182) != 0L) {
            TextViewBindingAdapter.setLineSpacingExtra(this.sourceText, sourceLineSpacing);
        }

        // Both fields get the same editor key and input content handler, but sourceText takes the
        // pinned span types and valueText the allowed ones.
        if ((dirtyFlags & 0x180) != 0L) {
            this.sourceText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.sourceText, viewModel);
            EditTextBindings.bindPermittedSpans(this.sourceText, permittedSpanTypes);
            this.valueText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.valueText, viewModel);
            EditTextBindings.bindPermittedSpans(this.valueText, validSpanTypes);
        }

        if (selectionFilters != 0L) {
            BindingAdapters.bindExpandability(this.sourceText, nextFocusDownRes);
        }

        // Bit 0x100 is set only by invalidateAll, so listeners, length providers and text watchers
        // are attached once per full invalidation, not on each view-model change. valueText gets
        // no input-enter listener.
        if ((dirtyFlags & 0x100) != 0L) {
            EditTextBindings.bindOnInputEnter(this.sourceText, this.mSourceInputListener);
            EditTextBindings.bindKeyEvent(this.sourceText, this.mSourceKeyListener);
            EditTextBindings.bindOnReachMaxLength(this.sourceText, this.mSourceMaxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.sourceText, this.mSourceTextChangeListener);
            this.sourceText.setRemainedLengthInDocument(this.mSourceMaxLengthProvider);
            // After each edit the watcher calls mSourceTextWatcher, which writes the field's text
            // into the view model's start text.
            TextViewBindingAdapter.setTextWatcher(this.sourceText, null, null, null, this.mSourceTextWatcher);
            EditTextBindings.bindKeyEvent(this.valueText, this.mValueKeyListener);
            EditTextBindings.bindOnReachMaxLength(this.valueText, this.mValueMaxLengthListener);
            EditTextBindings.bindOnSelectionChanged(this.valueText, this.mValueInputListener);
            this.valueText.setRemainedLengthInDocument(this.mValueMaxLengthProvider);
            TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, this.mValueTextWatcher);
        }

        if ((dirtyFlags & 0x1C4) != 0L) {
            BindingAdapters.bindText(this.sourceText, endTextGet, visible);
        }

        if ((dirtyFlags & 0x1A0) != 0L) {
            TextViewBindingAdapter.setLineSpacingExtra(this.valueText, valueLineSpacing);
        }

        if ((dirtyFlags & 0x1C8) != 0L) {
            BindingAdapters.bindText(this.valueText, secondEndText, visible);
        }

        // Runs the included selection binding's pending work after its selection and visibility
        // were set above.
        ViewDataBinding.executeBindingsOn(this.mSelectionViewBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Bindings are also pending while the included selection binding still has work.
        return this.mSelectionViewBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask, so the next pass rebinds every value and reattaches all
            // listeners; the included binding is invalidated separately.
            this.mDirtyFlags = 256;
        }

        this.mSelectionViewBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText editText, int maxLength, OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Ids 2 (valueText) and 7 (sourceText) both show the overflow message through the view
        // model. Other ids do nothing, and so does a missing view model.
        switch (sourceId) {
            case 2: {
                SEEditorQuotationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy);
                }

                return;
            }
            case 7:
                SEEditorQuotationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(editText, maxLength, limitedBy);
                }
            default:
        }
    }

    @Override
    public final Integer _internalCallbackInvoke(int sourceId) {
        SEEditorQuotationViewModel viewModel;
        Function0<Integer> function;
        // Supplies the remaining-length limit for each field: id 4 uses the view model's value
        // limit and id 9 its source limit. A missing view model or limit function yields null.
        switch (sourceId) {
            case 4: {
                viewModel = this.viewModel;
                function = viewModel != null ? viewModel.getValueLengthLimit() : null;
                return function != null ? function.invoke() : null;
            }
            case 9:
                viewModel = this.viewModel;
                function = viewModel != null ? viewModel.getSourceLengthLimit() : null;
                return function != null ? function.invoke() : null;
            default:
                return null;
        }
    }


    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText editText, KeyEvent data) {
        SEEditorQuotationViewModel viewModel;
        // Ids 1 (valueText) and 6 (sourceText) share the view model's key handling. Without a view
        // model the event is reported as not handled by returning false.
        switch (sourceId) {
            case 1: {
                viewModel = this.viewModel;
                return viewModel != null ? viewModel.handleKeyEvent(editText, data) : false;
            }
            case 6:
                viewModel = this.viewModel;
                return viewModel != null ? viewModel.handleKeyEvent(editText, data) : false;
            default:
                return false;
        }
    }

    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText editText, int nextStart, int nextEnd) {
        // Only sourceText registers an input-enter listener (id 5), so the id is not checked here.
        // The edited field and the next start and end go to applySplit.
        SEEditorQuotationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.applySplit(editText, nextStart, nextEnd);
        }

    }

    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText editText, int start, int end) {
        SEEditorQuotationViewModel viewModel;
        // Id 3 comes from valueText and posts a span event; id 8 comes from sourceText and posts a
        // selection event.
        switch (sourceId) {
            case 3: {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.postSpanEvent(editText, start, end);
                }

                return;
            }
            case 8:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.postSelectionEvent(editText, start, end);
                }
            default:
        }
    }

    static {
        // Root slot 0 includes the remote component selection view in slot 3. The content layout
        // is found by id and stored in slot 4, which the constructor passes to the superclass.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{3}, new int[]{EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.content, 4);
    }

    /**
     * Inverse binding for sourceText: reads the field's text and stores it in the view model's
     * start text field, doing nothing when the view model or the field is null.
     */
    public InverseBindingListener mSourceTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable sourceText = BindingAdapters.getText(QuotationEditTextBinding.this.sourceText);
            SEEditorQuotationViewModel viewModel = QuotationEditTextBinding.this.viewModel;
            if (viewModel == null) {
                return;
            }

            ObservableField<Spannable> startText = viewModel.getStartText();
            if (startText == null) {
                return;
            }

            startText.set(sourceText);
        }
    };
    /**
     * Same as mSourceTextWatcher, but for valueText, writing into the view model's end text field.
     */
    public InverseBindingListener mValueTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            Spannable valueText = BindingAdapters.getText(QuotationEditTextBinding.this.valueText);
            SEEditorQuotationViewModel viewModel = QuotationEditTextBinding.this.viewModel;
            if (viewModel == null) {
                return;
            }

            ObservableField<Spannable> endText = viewModel.getEndText();
            if (endText == null) {
                return;
            }

            endText.set(valueText);
        }
    };
}
