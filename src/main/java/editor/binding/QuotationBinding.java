/*
 * Binds a quotation view model to two Spannable editors, one for the quoted value and one for its
 * source, plus an included selection view shown only while a selection exists. Text flows both
 * ways: executeBindings pushes the model's observable fields into the editors, and text watchers
 * hand edits back through the two InverseBindingListener fields. Editor events reach the model
 * through nine callback objects. Each carries a numeric id that the _internalCallback methods
 * switch on to tell the two editors apart. Setters and change callbacks only OR bits into
 * mDirtyFlags, and executeBindings consumes a snapshot of them to decide which sources to re-read
 * and which views to write.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;


import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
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

public class QuotationBinding extends QuotationBubbleBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener {

    @androidx.annotation.Nullable
    public static final IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Callback ids 1 to 4 serve the value editor (key, max length, selection, remaining length)
     * and 5 to 9 the source editor, which alone also gets an input-enter callback; the
     * _internalCallback switches test these ids.
     */
    @androidx.annotation.Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback5;
    @androidx.annotation.Nullable
    public final OnReachMaxLengthListener mCallback2;
    @androidx.annotation.Nullable
    public final OnEditTextKeyListener mCallback1;
    @androidx.annotation.Nullable
    public final Function0 mCallback9;
    @androidx.annotation.Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback3;
    @androidx.annotation.Nullable
    public final Function0 mCallback4;
    @androidx.annotation.Nullable
    public final OnEditTextKeyListener mCallback6;
    @androidx.annotation.Nullable
    public final OnReachMaxLengthListener mCallback7;
    @androidx.annotation.Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback8;
    @androidx.annotation.Nullable
    public final RemoteComponentSelectionBinding mboundView01;
    /**
     * Installed on the source editor as the after-change hook of its text watcher; with no model
     * or no source field, the edit is simply not written back.
     */
    public InverseBindingListener sourceTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited source text back to the view model
            Spannable sourceTextGetText = BindingAdapters.getText(quotationSourceText);
            SEEditorQuotationViewModel ViewModel = mViewModel;
            if (ViewModel != null) {
                ObservableField<Spannable> SourceTextViewModelSourceText = ViewModel.getSourceText();
                if (SourceTextViewModelSourceText != null) {
                    // Setting the field notifies registration slot 2, which marks bit 0x4 dirty
                    // and schedules bindText for the source editor again.
                    SourceTextViewModelSourceText.set(sourceTextGetText);
                }
            }
        }
    };

    /**
     * Works like sourceTextCallback but for the value editor, writing to the field observed on
     * registration slot 3.
     */
    public InverseBindingListener valueTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited quotation text back to the view model
            Spannable valueTextGetText = BindingAdapters.getText(quotationValueText);
            SEEditorQuotationViewModel ViewModel = mViewModel;
            if (ViewModel != null) {
                ObservableField<Spannable> ValueTextViewModelValueText = ViewModel.getValueText();
                if (ValueTextViewModelValueText != null) {
                    ValueTextViewModelValueText.set(valueTextGetText);
                }
            }
        }
    };

    /**
     * Bits: 0x1 focused, 0x2 source line spacing, 0x4 source text, 0x8 value text, 0x10 selection,
     * 0x20 value line spacing, 0x40 selected flag, 0x80 view model replaced, 0x100 full rebind.
     * 0x200 and 0x400 are only ever added to the local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        // Five slots: 0 root layout, 1 value editor, 2 source editor, 3 included selection
        // binding, 4 content layout found by id.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{3}, new int[]{EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.id.content, 4);
    }

    @androidx.annotation.NonNull
    public final ConstraintLayout rootLayout;

    public QuotationBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public QuotationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed model sources, matching local field ids 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
                , (ConstraintLayout) bindings[4]
                , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[2]
                , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView01 = (RemoteComponentSelectionBinding) bindings[3];
        this.setContainedBinding(this.mboundView01);
        this.quotationSourceText.setTag(null);
        this.quotationValueText.setTag(null);
        setRootTag(root);
        // Each callback wrapper is built with this binding and its id; when an editor fires it,
        // the wrapper calls the matching _internalCallback method with that id.
        this.mCallback5 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 5);
        this.mCallback2 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        this.mCallback1 = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 1);
        this.mCallback9 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 9);
        this.mCallback3 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        this.mCallback6 = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 6);
        this.mCallback4 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 4);
        this.mCallback7 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 7);
        this.mCallback8 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 8);
        // Sets only 0x100; since that bit is in every mask, the first pass writes every view and
        // binds all listeners and text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x100 already implies every other bit.
            mDirtyFlags = 0x100L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts pending work in the included binding as well, because executeBindings runs it at
        // its end.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Two variable ids are accepted: KEY_TAB for the selected flag and KEY_MEDIA_NEXT for the
        // view model; any other id returns false without effect.
        if (KeyCodes.KEY_TAB == variableId) {
            setSelected((Boolean) variable);
        } else if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorQuotationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@androidx.annotation.Nullable Boolean SkipTextBind) {
        // Bit 0x40 appears only in the two bindText masks, so changing this flag rewrites both
        // editors' text and nothing else.
        this.mSelected = SkipTextBind;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(KeyCodes.KEY_TAB);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable SEEditorQuotationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x80 is in every source mask, so a new model causes every observed source to be
            // re-read and re-registered and the editor keys and span sets to be rebound.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registration calls in executeBindings: 0 focused, 1 source spacing, 2
        // source text, 3 value text, 4 selection, 5 value spacing; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelSourceLineSpacing((ObservableField<Float>) object, fieldId);
            case 2:
                return onChangeViewModelSourceText((ObservableField<Spannable>) object, fieldId);
            case 3:
                return onChangeViewModelValueText((ObservableField<Spannable>) object, fieldId);
            case 4:
                return onChangeViewModelLatestSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 5:
                return onChangeViewModelValueLineSpacing((ObservableField<Float>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<Boolean> ViewModelFocused, int fieldId) {
        // Only KEY_UNKNOWN as the field id dirties this source; any other field id returns false,
        // and the same rule holds for the five handlers below.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSourceLineSpacing(ObservableField<Float> ViewModelSourceLineSpacing, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSourceText(ObservableField<Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelValueText(ObservableField<Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelValueLineSpacing(ObservableField<Float> ViewModelValueLineSpacing, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLatestSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by a change arriving during this pass
            // are kept for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Local copies keep the whole pass working on one model and one selected value even if a
        // setter replaces the fields meanwhile.
        Boolean selected = mSelected;
        SEEditorQuotationViewModel ViewModel = mViewModel;
        float valueLineSpacing = 0.0F;
        boolean focused;
        Set permittedSpanTypes;
        float sourceLineSpacing;
        Spannable valueText;
        int selectionVisibility;
        EditorKey editorKey;
        Set sourceSpanTypes;
        RemoteComponentSelection latestSelection;
        ObservableField<Spannable> SourceTextViewModelSourceText;
        Spannable sourceText;

        // 0x1ff is the union of all nine input bits; when none is set, every value takes the
        // default from the else branch.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // 0x185 means focused, source text, new model or full rebind; source text is in the
            // mask because expandability also depends on it.
            long focusedFlags = dirtyFlags & 0x185L;
            if (focusedFlags != 0L) {
                androidx.lifecycle.LiveData<Boolean> focusedViewModelFocused;
                if (ViewModel != null) {
                    focusedViewModelFocused = ViewModel.getFocused();
                } else {
                    focusedViewModelFocused = null;
                }
                // Re-registers slot 0 on the current LiveData, dropping any previous observer; a
                // null LiveData or value unboxes to false.
                updateLiveDataRegistration(0, focusedViewModelFocused);
                focused = ViewDataBinding.safeUnbox(focusedViewModelFocused != null ? focusedViewModelFocused.getValue() : null);
                if (focusedFlags != 0L) {
                    // Records which expandability rule applies in the local flags: 0x400 when
                    // focused, 0x200 when not, so the source text is only checked in the unfocused
                    // case.
                    if (focused) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                focused = false;
            }
            // Editor key and span sets are read on a model change or full rebind and are not
            // observed; a null model leaves all three null.
            if ((dirtyFlags & 0x180L) != 0L && ViewModel != null) {
                permittedSpanTypes = ViewModel.getPermittedSpanTypes();
                editorKey = ViewModel.getEditorKey();
                sourceSpanTypes = ViewModel.getSourceSpanTypes();
            } else {
                permittedSpanTypes = null;
                editorKey = null;
                sourceSpanTypes = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                ObservableField<Float> ViewModelSourceLineSpacing;
                if (ViewModel != null) {
                    ViewModelSourceLineSpacing = ViewModel.getSourceLineSpacing();
                } else {
                    ViewModelSourceLineSpacing = null;
                }
                // A null field or null value unboxes to 0.0F.
                updateRegistration(1, ViewModelSourceLineSpacing);
                sourceLineSpacing = ViewDataBinding.safeUnbox(ViewModelSourceLineSpacing != null ? ViewModelSourceLineSpacing.get() : null);
            } else {
                sourceLineSpacing = 0.0F;
            }
            // 0x1c4 means source text, selected flag, new model or full rebind; the field
            // reference is kept so the expandability step can reuse it.
            if ((dirtyFlags & 0x1c4L) != 0L) {
                if (ViewModel != null) {
                    SourceTextViewModelSourceText = ViewModel.getSourceText();
                } else {
                    SourceTextViewModelSourceText = null;
                }
                updateRegistration(2, SourceTextViewModelSourceText);
                if (SourceTextViewModelSourceText != null) {
                    sourceText = SourceTextViewModelSourceText.get();
                } else {
                    sourceText = null;
                }
            } else {
                SourceTextViewModelSourceText = null;
                sourceText = null;
            }
            // 0x1c8 means value text, selected flag, new model or full rebind.
            if ((dirtyFlags & 0x1c8L) != 0L) {
                ObservableField<Spannable> ValueTextViewModelValueText;
                if (ViewModel != null) {
                    ValueTextViewModelValueText = ViewModel.getValueText();
                } else {
                    ValueTextViewModelValueText = null;
                }
                updateRegistration(3, ValueTextViewModelValueText);
                if (ValueTextViewModelValueText != null) {
                    valueText = ValueTextViewModelValueText.get();
                } else {
                    valueText = null;
                }
            } else {
                valueText = null;
            }
            // 0x190 means selection, new model or full rebind; the StateFlow is registered on slot
            // 4 through the Kotlin helper.
            long latestSelectionFlags = dirtyFlags & 0x190L;
            if (latestSelectionFlags != 0L) {
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> LatestSelectionViewModelLatestSelection;
                if (ViewModel != null) {
                    LatestSelectionViewModelLatestSelection = ViewModel.getLayerEvents();
                } else {
                    LatestSelectionViewModelLatestSelection = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, LatestSelectionViewModelLatestSelection);
                if (LatestSelectionViewModelLatestSelection != null) {
                    latestSelection = LatestSelectionViewModelLatestSelection.getValue();
                } else {
                    latestSelection = null;
                }
                boolean noSelection = latestSelection == null;
                if (latestSelectionFlags != 0L) {
                    dirtyFlags |= noSelection ? 0x1000L : 0x800L;
                }
                // the selection view is hidden while nothing is selected
                selectionVisibility = noSelection ? View.INVISIBLE : View.VISIBLE;
            } else {
                // This default never reaches the view, since the visibility write is guarded by
                // the same 0x190 mask.
                selectionVisibility = 0;
                latestSelection = null;
            }
            // 0x1a0 means value line spacing, new model or full rebind; otherwise the initial 0.0F
            // is kept but not applied, because the write uses the same mask.
            if ((dirtyFlags & 0x1a0L) != 0L) {
                ObservableField<Float> ValueLineSpacingViewModelValueLineSpacing;
                if (ViewModel != null) {
                    ValueLineSpacingViewModelValueLineSpacing = ViewModel.getValueLineSpacing();
                } else {
                    ValueLineSpacingViewModelValueLineSpacing = null;
                }
                updateRegistration(5, ValueLineSpacingViewModelValueLineSpacing);
                valueLineSpacing = ViewDataBinding.safeUnbox(ValueLineSpacingViewModelValueLineSpacing != null ? ValueLineSpacingViewModelValueLineSpacing.get() : null);
            }
        } else {
            sourceLineSpacing = 0.0F;
            valueLineSpacing = 0.0F;
            permittedSpanTypes = null;
            selectionVisibility = 0;
            focused = false;
            valueText = null;
            editorKey = null;
            sourceSpanTypes = null;
            latestSelection = null;
            sourceText = null;
            SourceTextViewModelSourceText = null;
        }
        // the source text is expandable while focused or while it has content
        boolean expandable;
        // Set only when unfocused; the source text is re-read here because the block above may
        // have skipped it. For example, a pure focus change sets only 0x1, which is outside 0x1c4,
        // so sourceText is still null at this point.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (ViewModel != null) {
                SourceTextViewModelSourceText = ViewModel.getSourceText();
            }
            updateRegistration(2, SourceTextViewModelSourceText);
            if (SourceTextViewModelSourceText != null) {
                sourceText = SourceTextViewModelSourceText.get();
            }
            // Example: unfocused with source text "abc" gives true; unfocused with empty or null
            // source text gives false.
            expandable = !TextUtils.isEmpty(sourceText);
        } else {
            expandable = false;
        }
        long focusedFlags = dirtyFlags & 0x185L;
        // Focus always makes the source expandable, so focused with empty text still gives true;
        // without any 0x185 bit the value is forced false but never written, because
        // bindExpandability uses the same mask.
        if (focusedFlags != 0L) {
            if (focused) {
                expandable = true;
            }
        } else {
            expandable = false;
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            this.mboundView01.getRoot().setVisibility(selectionVisibility);
            this.mboundView01.setSelection(latestSelection);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingMultiplier(this.quotationSourceText, sourceLineSpacing);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            // Both editors share the model's editor key and input content handler but take
            // different span sets: sourceSpanTypes for the source editor, permittedSpanTypes for
            // the value editor.
            this.quotationSourceText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.quotationSourceText, ViewModel);
            EditTextBindings.bindPermittedSpans(this.quotationSourceText, sourceSpanTypes);
            this.quotationValueText.setEditorKey(editorKey);
            EditTextBindings.bindInputContentHandler(this.quotationValueText, ViewModel);
            EditTextBindings.bindPermittedSpans(this.quotationValueText, permittedSpanTypes);
        }
        if (focusedFlags != 0L) {
            BindingAdapters.bindExpandability(this.quotationSourceText, expandable);
        }
        // Listeners and text watchers are bound only on a full rebind, which the constructor
        // triggers; they look up mViewModel at call time, so a new model does not require binding
        // them again.
        if ((dirtyFlags & 0x100L) != 0L) {
            EditTextBindings.bindOnInputEnter(this.quotationSourceText, this.mCallback5);
            EditTextBindings.bindKeyEvent(this.quotationSourceText, this.mCallback6);
            EditTextBindings.bindOnReachMaxLength(this.quotationSourceText, this.mCallback7);
            EditTextBindings.bindOnSelectionChanged(this.quotationSourceText, this.mCallback8);
            this.quotationSourceText.setRemainedLengthInDocument(this.mCallback9);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.quotationSourceText, null, null, null, this.sourceTextCallback);
            EditTextBindings.bindKeyEvent(this.quotationValueText, this.mCallback1);
            EditTextBindings.bindOnReachMaxLength(this.quotationValueText, this.mCallback2);
            EditTextBindings.bindOnSelectionChanged(this.quotationValueText, this.mCallback3);
            this.quotationValueText.setRemainedLengthInDocument(this.mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.quotationValueText, null, null, null, this.valueTextCallback);
        }
        if ((dirtyFlags & 0x1c4L) != 0L) {
            // bindText also receives the selected flag, which is why 0x40 is part of both text
            // masks.
            BindingAdapters.bindText(this.quotationSourceText, sourceText, selected);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setLineSpacingMultiplier(this.quotationValueText, valueLineSpacing);
        }
        if ((dirtyFlags & 0x1c8L) != 0L) {
            BindingAdapters.bindText(this.quotationValueText, valueText, selected);
        }
        // Runs the included binding's pending work after it has been given the new selection and
        // visibility.
        executeBindingsOn(mboundView01);
    }

    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText editText, int selStart,
                                       int selEnd) {
        // Id 3 comes from the value editor and goes to onSelectionChanged; id 8 comes from the
        // source editor and goes to onSourceSelectionChanged; any other id does nothing.
        switch (sourceId) {
            case 3: {
                SEEditorQuotationViewModel ViewModel1 = mViewModel;
                if (ViewModel1 != null) {
                    ViewModel1.onSelectionChanged(editText, selStart, selEnd);
                }
                break;
            }
            case 8: {
                SEEditorQuotationViewModel ViewModel = mViewModel;
                if (ViewModel != null) {
                    ViewModel.onSourceSelectionChanged(editText, selStart, selEnd);
                }
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText editText, int selStart, int selEnd) {
        SEEditorQuotationViewModel ViewModel1 = mViewModel;
        if (ViewModel1 != null) {
            ViewModel1.onInputEnter(editText, selStart, selEnd);
        }
    }

    @Override
    public final Integer _internalCallbackInvoke(int sourceId) {
        Integer remained = null;
        switch (sourceId) {
            case 4: {
                SEEditorQuotationViewModel ViewModel1 = mViewModel;
                if (ViewModel1 != null) {
                    Function0<Integer> remainedLength = ViewModel1.getValueRemainedLength();
                    if (remainedLength != null) {
                        remained = remainedLength.invoke();
                    }
                }
                return remained;
            }
            case 9: {
                SEEditorQuotationViewModel ViewModel = mViewModel;
                if (ViewModel != null) {
                    Function0<Integer> remainedLength = ViewModel.getSourceRemainedLength();
                    if (remainedLength != null) {
                        remained = remainedLength.invoke();
                    }
                }
                return remained;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText editText, KeyEvent event) {
        // Key events from both editors (ids 1 and 6) go to the same onKeyEvent; without a model,
        // or for any other id, false reports the key as unhandled.
        switch (sourceId) {
            case 1: {
                SEEditorQuotationViewModel ViewModel1 = mViewModel;
                return (ViewModel1 != null) && ViewModel1.onKeyEvent(editText, event);
            }
            case 6: {
                SEEditorQuotationViewModel ViewModel = mViewModel;
                return (ViewModel != null) && ViewModel.onKeyEvent(editText, event);
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText editText, int limit,
                                      com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Ids 2 and 7 both forward to the same onReachMaxLength, so the EditText argument is the
        // only thing that differs between the two editors; other ids are ignored.
        switch (sourceId) {
            case 2: {
                SEEditorQuotationViewModel ViewModel1 = mViewModel;
                if (ViewModel1 != null) {
                    ViewModel1.onReachMaxLength(editText, limit, limitedBy);
                }
                break;
            }
            case 7: {
                SEEditorQuotationViewModel ViewModel = mViewModel;
                if (ViewModel != null) {
                    ViewModel.onReachMaxLength(editText, limit, limitedBy);
                }
                break;
            }
        }
    }
}
