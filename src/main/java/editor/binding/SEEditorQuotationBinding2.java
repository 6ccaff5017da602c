/*
 * Connects an SEEditorQuotationViewModel to a layout holding two SEEditText fields, sourceText and
 * valueText, plus an included remote component selection binding. Setters and observed fields only
 * OR bits into dirtyFlags and request a rebind. executeBindings later snapshots those bits, pushes
 * just the affected values into the views and re-registers observers on whatever fields the
 * current view model returns. Text typed into either field flows back through the two
 * InverseBindingListener fields into the view model's ObservableFields. Editor events reach
 * numbered callback objects, which call the _internalCallback methods; those forward to the
 * current view model, or do nothing while it is null.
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
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import kotlinx.coroutines.flow.StateFlow;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import remote.RemoteComponentSelection;

import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Each listener interface implemented here is fed by callback objects that the constructor builds
 * with a numeric source id. The _internalCallback switches use that id to tell which view and
 * which event fired.
 */
public class SEEditorQuotationBinding2 extends QuotationUnderlineBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.Function0.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Runs when the text watcher attached to sourceText in executeBindings reports an edit. It
     * reads the field's current Spannable and stores it into viewModel.sourceText. When the stored
     * value differs, the field notifies, onChangeViewModelSourceText marks bit 0x4, and a later
     * pass calls bindText with skipTextBind.
     */
    public InverseBindingListener firstTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.sourceText.get()
            //         is viewModel.sourceText.set((android.text.Spannable) callbackArg_0)
            Spannable callbackArg_0 = BindingAdapters.getText(SEEditorQuotationBinding2.this.sourceText);
            // localize variables for thread safety
            SEEditorQuotationViewModel viewModel = SEEditorQuotationBinding2.this.mViewModel;
            // With no view model or no source field, the edit is not written back, and nothing is
            // queued or retried.
            if (viewModel != null) {
                ObservableField<Spannable> viewModelSourceText = viewModel.getSourceText();
                if (viewModelSourceText != null) {
                    viewModelSourceText.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same write-back as firstTextAttrChanged, but from valueText into viewModel.valueText, whose
     * notification marks bit 0x8.
     */
    public InverseBindingListener secondTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.valueText.get()
            //         is viewModel.valueText.set((android.text.Spannable) callbackArg_0)
            Spannable callbackArg_0 = BindingAdapters.getText(SEEditorQuotationBinding2.this.valueText);
            // localize variables for thread safety
            SEEditorQuotationViewModel viewModel = SEEditorQuotationBinding2.this.mViewModel;
            if (viewModel != null) {
                ObservableField<Spannable> viewModelValueText = viewModel.getValueText();
                if (viewModelValueText != null) {
                    viewModelValueText.set(callbackArg_0);
                }
            }
        }
    };
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Binding of the included selection layout. This class forwards lifecycle owner, invalidation,
     * pending checks and execution to it, and executeBindings sets its root visibility and
     * selection from the view model's layer events.
     */
    @Nullable
    public final RemoteComponentSelectionBinding mboundView01;
    // listeners
    @Nullable
    public final OnEditTextKeyListener mCallback6;
    @Nullable
    public final OnReachMaxLengthListener mCallback2;
    @Nullable
    public final OnReachMaxLengthListener mCallback7;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback3;
    @Nullable
    public final Function0 mCallback4;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener mCallback8;
    @Nullable
    public final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mCallback5;
    @Nullable
    public final OnEditTextKeyListener mCallback1;
    @Nullable
    public final Function0 mCallback9;
    /**
     * Bits of pending work, guarded by synchronizing on this. It starts as all ones, and the
     * constructor's invalidateAll replaces it with 0x100. Every mask tested in executeBindings,
     * apart from the derived 0x200, includes 0x100, so the first pass binds everything.
     */
    public long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{3},
                new int[]{EditorResources.layout.se_remote_component_selection_view});
    }

    public SEEditorQuotationBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and fills four slots: root, the two edit
        // texts and the included binding. The three-argument constructor unpacks them by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public SEEditorQuotationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable-field slots, matching the localFieldIds 0 to 5 used by
        // the registrations and onFieldChange. The SEEditText views from slots 2 and 1 go to the
        // superclass, from which the sourceText and valueText fields used below are inherited.
        super(bindingComponent, root, 6
                , (SEEditText) bindings[2]
                , (SEEditText) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The layout tags that the mapping step relied on are cleared. setRootTag then tags the
        // root with this binding so the binding can be found from the view.
        this.rootLayout.setTag(null);
        this.mboundView01 = (RemoteComponentSelectionBinding) bindings[3];
        // Registers this binding as the container of the included one, so a rebind requested by
        // the included binding is routed through this one.
        setContainedBinding(this.mboundView01);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback6 = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 6);
        this.mCallback2 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        this.mCallback7 = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 7);
        this.mCallback3 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 3);
        this.mCallback4 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 4);
        this.mCallback8 = new com.navercorp.android.fennonia.editor.generated.callback.OnSelectionChangedListener(this, 8);
        this.mCallback5 = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 5);
        this.mCallback1 = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 1);
        this.mCallback9 = new com.navercorp.android.fennonia.editor.generated.callback.Function0(this, 9);
        // Done last, so the first full pass it schedules attaches the callbacks created just
        // above, under bit 0x100.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, then asks the included binding.
        // Pending work in either one counts.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only skipTextBind and viewModel are accepted; any other id returns false, telling the
        // caller this layout has no such variable. A value of the wrong type fails with
        // ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.skipTextBind == variableId) {
            setSkipTextBind((Boolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SEEditorQuotationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSkipTextBind(@Nullable Boolean SkipTextBind) {
        // Null is accepted and passed to bindText unchanged. Bit 0x40 belongs to the text masks
        // 0x1c4 and 0x1c8, so both fields get their text rebound in the next pass.
        this.mSkipTextBind = SkipTextBind;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.skipTextBind);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SEEditorQuotationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x80 is in every field mask, so a new view model, or null, makes the next pass
            // re-read and re-register every observed field from it.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so any lifecycle-aware observers in it follow
        // this binding's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x100 alone selects every step of executeBindings.
            // The included binding is invalidated as well, so both rebind fully.
            dirtyFlags = 0x100L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used when registering in executeBindings: 0 focused, 1 source
        // line spacing, 2 source text, 3 value text, 4 layer events (a StateFlow), 5 value line
        // spacing. Unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFocused((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelSourceLineSpacing((ObservableField<Float>) object, fieldId);
            case 2:
                return onChangeViewModelSourceText((ObservableField<Spannable>) object, fieldId);
            case 3:
                return onChangeViewModelValueText((ObservableField<Spannable>) object, fieldId);
            case 4:
                return onChangeViewModelLatestRemoteComponentSelection((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 5:
                return onChangeViewModelValueLineSpacing((ObservableField<Float>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFocused(LiveData<Boolean> ViewModelFocused, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; a single-property notification
        // returns false and leaves the flags alone. The five handlers below follow the same rule,
        // each with its own bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSourceLineSpacing(ObservableField<Float> ViewModelSourceLineSpacing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSourceText(ObservableField<Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelValueText(ObservableField<Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLatestRemoteComponentSelection(StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelValueLineSpacing(ObservableField<Float> ViewModelValueLineSpacing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and gets its own pass instead of being lost. Bits added below
            // (0x200 and up) go only to this local copy and steer this pass alone.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean skipTextBind = mSkipTextBind;
        SEEditorQuotationViewModel viewModel = mViewModel;
        // Pre-set because, when some bit of 0x1ff is set but none of 0x1a0, no branch below
        // assigns it.
        float viewModelValueLineSpacingGet = 0.0F;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet;
        Set viewModelAllowedSpanTypes;
        float viewModelSourceLineSpacingGet;
        Spannable viewModelValueTextGet;
        int viewModelLatestRemoteComponentSelectionVisibility;
        EditorKey viewModelEditorKey;
        Set viewModelPinnedSpanTypes;
        RemoteComponentSelection viewModelLatestRemoteComponentSelectionGet;
        ObservableField<Spannable> viewModelSourceText;
        Spannable viewModelSourceTextGet;

        // 0x1ff covers bits 0x1 through 0x100. When none is set, every local takes the empty
        // default in the else branch, and each view-updating block below is skipped by its mask.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // 0x185 means focused, sourceText, viewModel or a full invalidation. The source text
            // bit is included because the expandability computed below also depends on that text.
            if ((dirtyFlags & 0x185L) != 0L) {
                // read viewModel != null ? viewModel.getFocused() : null
                LiveData<Boolean> viewModelFocused = (viewModel != null) ? viewModel.getFocused() : null;
                updateLiveDataRegistration(0, viewModelFocused);
                // read ViewDataBinding.safeUnbox(viewModel.getFocused().getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = ViewDataBinding.safeUnbox(viewModelFocused != null ? viewModelFocused.getValue() : null);
                // Records in the local flags whether focus is true (0x400) or false (0x200). A
                // null LiveData or null value unboxes to false, which chooses 0x200.
                if ((dirtyFlags & 0x185L) != 0L) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = false;
            }

            // Editor key and span sets are read through plain getters with no observer, so they
            // refresh only when the view model changes or everything is invalidated (mask 0x180).
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                viewModelAllowedSpanTypes = viewModel.getAllowedSpanTypes();
                viewModelEditorKey = viewModel.getEditorKey();
                viewModelPinnedSpanTypes = viewModel.getPinnedSpanTypes();
            } else {
                viewModelAllowedSpanTypes = null;
                viewModelEditorKey = null;
                viewModelPinnedSpanTypes = null;
            }
            // updateRegistration moves observer slot 1 to the field the current view model
            // returns, or leaves the slot empty for null. A null field or value unboxes to 0.0F
            // line spacing.
            if ((dirtyFlags & 0x182L) != 0L) {
                // read viewModel != null ? viewModel.getSourceLineSpacing() : null
                ObservableField<Float> viewModelSourceLineSpacing = (viewModel != null) ? viewModel.getSourceLineSpacing() : null;
                updateRegistration(1, viewModelSourceLineSpacing);
                viewModelSourceLineSpacingGet = ViewDataBinding.safeUnbox(viewModelSourceLineSpacing != null ? viewModelSourceLineSpacing.get() : null);
            } else {
                viewModelSourceLineSpacingGet = 0.0F;
            }
            // The field reference is kept in a wider-scoped variable so the 0x200 step can reuse
            // it without asking the view model again.
            if ((dirtyFlags & 0x1c4L) != 0L) {
                // read viewModel.getSourceText()
                viewModelSourceText = (viewModel != null) ? viewModel.getSourceText() : null;
                updateRegistration(2, viewModelSourceText);
                viewModelSourceTextGet = (viewModelSourceText != null) ? viewModelSourceText.get() : null;
            } else {
                viewModelSourceText = null;
                viewModelSourceTextGet = null;
            }
            if ((dirtyFlags & 0x1c8L) != 0L) {
                // read viewModel.getValueText()
                ObservableField<Spannable> viewModelValueText = (viewModel != null) ? viewModel.getValueText() : null;
                updateRegistration(3, viewModelValueText);
                viewModelValueTextGet = (viewModelValueText != null) ? viewModelValueText.get() : null;
            } else {
                viewModelValueTextGet = null;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                // read viewModel.getLayerEvents()
                StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection = (viewModel != null) ? viewModel.getLayerEvents() : null;
                // Slot 4 observes the layer events StateFlow, so each emitted value marks bit
                // 0x10; its current value is read directly below.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelLatestRemoteComponentSelection);
                viewModelLatestRemoteComponentSelectionGet = (viewModelLatestRemoteComponentSelection != null) ? viewModelLatestRemoteComponentSelection.getValue() : null;
                // read (viewModel.getLayerEvents().getValue()) == (null)
                boolean viewModelLatestRemoteComponentSelectionGetJavaLangObjectNull = viewModelLatestRemoteComponentSelectionGet == null;
                if ((dirtyFlags & 0x190L) != 0L) {
                    if (viewModelLatestRemoteComponentSelectionGetJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // read (viewModel.getLayerEvents().getValue()) == (null) ? View.INVISIBLE : View.VISIBLE
                viewModelLatestRemoteComponentSelectionVisibility = viewModelLatestRemoteComponentSelectionGetJavaLangObjectNull ? View.INVISIBLE : View.VISIBLE;
            } else {
                viewModelLatestRemoteComponentSelectionVisibility = 0;
                viewModelLatestRemoteComponentSelectionGet = null;
            }
            // When this mask is clear, viewModelValueLineSpacingGet keeps its declared 0.0F, and
            // it is applied to valueText only under this same mask.
            if ((dirtyFlags & 0x1a0L) != 0L) {
                // read viewModel != null ? viewModel.getValueLineSpacing() : null
                ObservableField<Float> viewModelValueLineSpacing = (viewModel != null) ? viewModel.getValueLineSpacing() : null;
                updateRegistration(5, viewModelValueLineSpacing);
                viewModelValueLineSpacingGet = ViewDataBinding.safeUnbox(viewModelValueLineSpacing != null ? viewModelValueLineSpacing.get() : null);
            }
        } else {
            viewModelSourceLineSpacingGet = 0.0F;
            viewModelValueLineSpacingGet = 0.0F;
            viewModelAllowedSpanTypes = null;
            viewModelLatestRemoteComponentSelectionVisibility = 0;
            androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet = false;
            viewModelValueTextGet = null;
            viewModelEditorKey = null;
            viewModelPinnedSpanTypes = null;
            viewModelLatestRemoteComponentSelectionGet = null;
            viewModelSourceTextGet = null;
            viewModelSourceText = null;
        }

        boolean androidTextTextUtilsIsEmptyViewModelSourceTextGet;
        // Bit 0x200 is set in this pass only when focus read false. If the 0x1c4 step did not run,
        // for instance when only focus changed, viewModelSourceText is still null, so the field is
        // fetched and registered again here before its text is tested.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (viewModel != null) {
                // read viewModel.getSourceText()
                viewModelSourceText = viewModel.getSourceText();
            }
            updateRegistration(2, viewModelSourceText);
            if (viewModelSourceText != null) {
                viewModelSourceTextGet = viewModelSourceText.get();
            }
            // read !(TextUtils.isEmpty(viewModel.getSourceText().get()))
            androidTextTextUtilsIsEmptyViewModelSourceTextGet = !TextUtils.isEmpty(viewModelSourceTextGet);
        } else {
            androidTextTextUtilsIsEmptyViewModelSourceTextGet = false;
        }

        boolean viewModelFocusedOrSourceTextNotEmpty;
        // Expandable when focused, otherwise when the source text is non-empty. Focused true gives
        // true without reading text; focused false gives false for "" and true for "a".
        if ((dirtyFlags & 0x185L) != 0L) {
            // read focused ? true : !(TextUtils.isEmpty(viewModel.getSourceText().get()))
            viewModelFocusedOrSourceTextNotEmpty = androidxDatabindingViewDataBindingSafeUnboxViewModelFocusedGet ? true : androidTextTextUtilsIsEmptyViewModelSourceTextGet;
        } else {
            viewModelFocusedOrSourceTextNotEmpty = false;
        }

        // Visibility and selection come from the same StateFlow read, so they can't disagree
        // within one pass.
        if ((dirtyFlags & 0x190L) != 0L) {
            this.mboundView01.getRoot().setVisibility(viewModelLatestRemoteComponentSelectionVisibility);
            this.mboundView01.setSelection(viewModelLatestRemoteComponentSelectionGet);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setLineSpacing(this.sourceText, viewModelSourceLineSpacingGet);
        }
        // sourceText is limited to the pinned span types, while valueText gets the allowed span
        // types. Both share the editor key and receive the view model as their input content
        // handler.
        if ((dirtyFlags & 0x180L) != 0L) {
            this.sourceText.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindInputContentHandler(this.sourceText, viewModel);
            EditTextBindings.bindPermittedSpans(this.sourceText, viewModelPinnedSpanTypes);
            this.valueText.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindInputContentHandler(this.valueText, viewModel);
            EditTextBindings.bindPermittedSpans(this.valueText, viewModelAllowedSpanTypes);
        }
        if ((dirtyFlags & 0x185L) != 0L) {
            BindingAdapters.bindExpandability(this.sourceText, viewModelFocusedOrSourceTextNotEmpty);
        }
        // Listeners and text watchers are attached only on a full invalidation. They reach the
        // view model through mViewModel when they fire, so replacing the view model does not
        // require attaching them again.
        if ((dirtyFlags & 0x100L) != 0L) {
            EditTextBindings.bindOnInputEnter(this.sourceText, mCallback5);
            EditTextBindings.bindKeyEvent(this.sourceText, mCallback6);
            EditTextBindings.bindOnReachMaxLength(this.sourceText, mCallback7);
            EditTextBindings.bindOnSelectionChanged(this.sourceText, mCallback8);
            this.sourceText.setRemainedLengthInDocument(mCallback9);
            // The inverse listener goes in the last slot, so every text change in sourceText is
            // written back to viewModel.sourceText.
            TextViewBindingAdapter.setTextWatcher(this.sourceText, null, null, null, firstTextAttrChanged);
            EditTextBindings.bindKeyEvent(this.valueText, mCallback1);
            EditTextBindings.bindOnReachMaxLength(this.valueText, mCallback2);
            EditTextBindings.bindOnSelectionChanged(this.valueText, mCallback3);
            this.valueText.setRemainedLengthInDocument(mCallback4);
            TextViewBindingAdapter.setTextWatcher(this.valueText, null, null, null, secondTextAttrChanged);
        }
        // Reruns when the text, skipTextBind, the view model or everything changes. skipTextBind
        // is passed through to bindText unchanged.
        if ((dirtyFlags & 0x1c4L) != 0L) {
            BindingAdapters.bindText(this.sourceText, viewModelSourceTextGet, skipTextBind);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            TextViewBindingAdapter.setLineSpacing(this.valueText, viewModelValueLineSpacingGet);
        }
        if ((dirtyFlags & 0x1c8L) != 0L) {
            BindingAdapters.bindText(this.valueText, viewModelValueTextGet, skipTextBind);
        }
        // Runs the included binding's pending work at the end of this pass, after its selection
        // and visibility were set above.
        ViewDataBinding.executeBindingsOn(mboundView01);
    }

    // callback impls
    @Override
    public final Integer _internalCallbackInvoke(int sourceId) {
        // Answers the length-limit lookups wired through setRemainedLengthInDocument: id 4 from
        // valueText asks valueLengthLimit, and id 9 from sourceText asks sourceLengthLimit. The
        // result is null with no view model, no limit function or an unknown id.
        switch (sourceId) {
            case 4: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.valueLengthLimit
                Function0<Integer> valueLengthLimit = null;
                // viewModel.valueLengthLimit.invoke()
                Integer valueLengthLimitInvoke = null;

                if (viewModel != null) {
                    valueLengthLimit = viewModel.getValueLengthLimit();

                    if (valueLengthLimit != null) {
                        valueLengthLimitInvoke = valueLengthLimit.invoke();
                    }
                }
                return valueLengthLimitInvoke;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.sourceLengthLimit
                Function0<Integer> sourceLengthLimit = null;
                // viewModel.sourceLengthLimit.invoke()
                Integer sourceLengthLimitInvoke = null;

                if (viewModel != null) {
                    sourceLengthLimit = viewModel.getSourceLengthLimit();

                    if (sourceLengthLimit != null) {
                        sourceLengthLimitInvoke = sourceLengthLimit.invoke();
                    }
                }
                return sourceLengthLimitInvoke;
            }
        }
        return null;
    }

    /**
     * Only mCallback5, attached to sourceText, reaches this method, so sourceId is not checked.
     * The split request goes to the view model with the reported length and start.
     */
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText view, int len, int start) {
        // localize variables for thread safety
        // viewModel
        SEEditorQuotationViewModel viewModel = mViewModel;

        if (viewModel != null) {
            viewModel.applySplit(view, len, start);
        }
    }

    @Override
    public final void _internalCallbackOnSelectionChanged(int sourceId, EditText view, int beforeLength, int count) {
        // Id 3 comes from valueText and posts a span event; id 8 comes from sourceText and posts a
        // selection event. Both pass the view and the two counts through unchanged.
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    viewModel.postSpanEvent(view, beforeLength, count);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    viewModel.postSelectionEvent(view, beforeLength, count);
                }
                break;
            }
        }
    }

    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText view, KeyEvent event) {
        // Ids 1 (valueText) and 6 (sourceText) both return handleKeyEvent's result. With no view
        // model, or with any other id, the method returns false.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    return viewModel.handleKeyEvent(view, event);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    return viewModel.handleKeyEvent(view, event);
                }
                break;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText view, int collapseLength, OnReachMaxLengthListener.LimitedBy type) {
        // Ids 2 (valueText) and 7 (sourceText) both show the overflow message for the view that
        // hit its limit, with the collapse length and limit type it reported. Nothing happens
        // without a view model.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(view, collapseLength, type);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                SEEditorQuotationViewModel viewModel = mViewModel;

                if (viewModel != null) {
                    viewModel.showLengthOverflowMessage(view, collapseLength, type);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.focused
        flag 1 (0x2L): viewModel.sourceLineSpacing
        flag 2 (0x4L): viewModel.sourceText
        flag 3 (0x8L): viewModel.valueText
        flag 4 (0x10L): viewModel.latestRemoteComponentSelection
        flag 5 (0x20L): viewModel.valueLineSpacing
        flag 6 (0x40L): skipTextBind
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): viewModel.focused is false
        flag 10 (0x400L): viewModel.focused is true
        flag 11 (0x800L): viewModel.latestRemoteComponentSelection.value != null
        flag 12 (0x1000L): viewModel.latestRemoteComponentSelection.value == null
    flag mapping end*/
}
