/*
 * Binds a quotation editor layout to an SEEditorQuotationViewModel and an enabled flag. The layout
 * holds two edit texts, sourceText and valueText, plus an included remote-selection view. Setters
 * and observed view-model fields record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and pushes only the affected
 * values into the views, re-registering observers on whatever view model is current. The listener
 * objects built in the constructor carry ids that match the case labels of the dispatch methods at
 * the bottom, which read mViewModel at event time. Two inverse listeners copy edited text back
 * into the view model.
 */
package editor.binding;

import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener;
import app.editor.listeners.OnEditTextKeyListener;
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import remote.RemoteComponentSelection;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public class QuotationComponentBinding extends QuotationDefaultBinding implements callback.EditorKeyListener.Listener, callback.MaxLengthListener.Listener, callback.CaptionEditListener.Listener, callback.LengthSupplierListener.Listener, callback.CaptionFocusListener.Listener  {

    /**
     * Filled in the static block: root view index 0 contains one included layout, whose binding
     * lands at index 3 of the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings gets no extra table of views looked up by id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits 0x1 to 0x20 mark the six observed slots in registration order: focused, source line
     * spacing, start text, end text, remote selection and value line spacing. 0x40 marks enabled,
     * 0x80 the view model and 0x100 a full invalidate. executeBindings adds 0x200 or 0x400
     * (unfocused or focused) and 0x800 or 0x1000 (selection present or missing) to its local copy.
     * The -1 start value is replaced by invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Child binding of the included remote-selection layout. executeBindings sets its visibility
     * and selection, and it is invalidated, given the lifecycle owner and executed together with
     * this binding.
     */
    @Nullable
    public final binding.RemoteComponentSelectionBinding mboundView3;
    // listeners
    @Nullable
    public final OnEditTextKeyListener mCallback12;
    @Nullable
    public final OnReachMaxLengthListener mCallback13;
    @Nullable
    public final OnReachMaxLengthListener mCallback14;
    @Nullable
    public final OnInputEnterListener mCallback15;
    @Nullable
    public final OnInputEnterListener mCallback16;
    @Nullable
    public final Function0 mCallback17;
    @Nullable
    public final OnEditTextKeyListener mCallback18;
    @Nullable
    public final Function0 mCallback19;
    @Nullable
    public final OnSelectionChangedListener mCallback20;

    /**
     * Takes the array built by mapBindings: index 0 is the root layout, indices 2 and 1 are the
     * two edit texts, passed to the parent in that order, and index 3 is the included binding. The
     * 6 is the number of observable slots that onFieldChange switches on.
     */
    public QuotationComponentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[2]
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapping relied on, now that the view has been taken from the array.
        this.mboundView0.setTag(null);
        this.mboundView3 = (binding.RemoteComponentSelectionBinding) bindings[3];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView3);
        this.sourceText.setTag(null);
        this.valueText.setTag(null);
        // Tags the root with this binding so that it can later be found from the view.
        setRootTag(root);
        // listeners
        this.mCallback12 = new callback.EditorKeyListener(this, 6);
        // Each listener gets this binding and an id, and the id is the case label its dispatch
        // method switches on. For example, MaxLengthListener id 2 is bound to valueText and id 7
        // to sourceText, and onEditorMaxLengthReached treats both the same.
        this.mCallback13 = new callback.MaxLengthListener(this, 2);
        this.mCallback14 = new callback.MaxLengthListener(this, 7);
        this.mCallback15 = new callback.CaptionEditListener(this, 3);
        this.mCallback16 = new callback.CaptionEditListener(this, 8);
        this.mCallback17 = new callback.LengthSupplierListener(this, 4);
        this.mCallback18 = new callback.EditorKeyListener(this, 1);
        this.mCallback19 = new callback.LengthSupplierListener(this, 9);
        this.mCallback20 = new callback.CaptionFocusListener(this, 5);
        // Must come after mboundView3 is assigned, because it invalidates that child too. It sets
        // the full-invalidate bit, so the first pass binds every value and attaches every
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any bit is set here or if the included binding has pending work
        // of its own. The lock only guards the read of the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the bit rather than OR-ing it in, because 0x100 is part of every mask
                // that executeBindings tests, so one full pass covers whatever bits were set
                // before.
                mDirtyFlags = 0x100L;
        }
        // The child is invalidated as well, so the next pass re-binds the included layout fully
        // too.
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to the registration calls in executeBindings: 0
        // focused LiveData, 1 source line spacing, 2 start text, 3 end text, 4 the remote
        // selection StateFlow and 5 value line spacing. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSourceLineSpacing((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 2 :
                return onChangeViewModelSourceText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 3 :
                return onChangeViewModelValueText((androidx.databinding.ObservableField<android.text.Spannable>) object, fieldId);
            case 4 :
                return onChangeViewModelRemoteComponentSelection((kotlinx.coroutines.flow.StateFlow<remote.RemoteComponentSelection>) object, fieldId);
            case 5 :
                return onChangeViewModelValueLineSpacing((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<Boolean> ViewModelFocused, int fieldId) {
        // Sets the slot's bit only when fieldId equals KeyCodes.KEY_UNKNOWN, and returning true
        // lets the base class schedule a rebind. For any other fieldId the flags stay as they are.
        // The five handlers below follow the same pattern with bits 0x2 to 0x20.
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSourceLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelSourceLineSpacing, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is registered with viewModel.getStartText(), so bit 0x4 re-runs the text of
     * sourceText and its activated state.
     */
    private boolean onChangeViewModelSourceText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelSourceText, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is registered with getEndText(), so bit 0x8 re-runs the text binding of valueText.
     */
    private boolean onChangeViewModelValueText(androidx.databinding.ObservableField<android.text.Spannable> ViewModelValueText, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<remote.RemoteComponentSelection> ViewModelRemoteComponentSelection, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelValueLineSpacing(androidx.databinding.ObservableField<java.lang.Float> ViewModelValueLineSpacing, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same owner to the included binding, so that its observations follow the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a variable id to its setter: KEY_TAB to enabled and KEY_MEDIA_NEXT to the view
        // model. Any other id returns false. A value of the wrong type fails at the cast.
        if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_TAB == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean EnabledParameter) {
        this.mEnabled = EnabledParameter;
        synchronized(this) {
            // Bit 0x40 appears only in masks 0x1c4 and 0x1c8, so a change to enabled re-runs just
            // the two bindText calls, which receive the new value.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_TAB);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel ViewModelParameter) {
        this.mViewModel = ViewModelParameter;
        synchronized(this) {
            // Bit 0x80 is in every mask except the listener one. A new view model therefore
            // re-registers all six slots against it and re-reads the options, editor key, texts,
            // spacing and selection. Listeners are not re-attached, because they read mViewModel
            // when they fire.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Fields are copied into locals once, so the whole pass works on one consistent view model
        // and enabled value.
        java.lang.Boolean enabled = mEnabled;
        SEEditorQuotationViewModel viewModel = mViewModel;
        // Starts at zero because the value-spacing block below has no else branch.
        float viewModelValueLineSpacing = 0.0F;
        boolean viewModelFocused;
        Set viewModelValueOptions;
        float viewModelSourceLineSpacing;
        Spannable viewModelEndTextGet;
        int remoteSelectionVisibility;
        EditorKey viewModelEditorKey;
        Set viewModelSourceOptions;
        RemoteComponentSelection viewModelRemoteSelection;
        ObservableField<Spannable> viewModelStartText;
        Spannable viewModelStartTextGet;
        // Skipped only when none of bits 0x1 to 0x100 are set. In that case every value falls back
        // to null, false or zero and no view update below runs.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // focusedFlags covers focus (0x1), start text (0x4), view model (0x80) and invalidate
            // (0x100), which are the inputs of the activated state.
            long focusedFlags = dirtyFlags & 0x185L;
            if (focusedFlags != 0L) {
                androidx.lifecycle.LiveData<Boolean> viewModelFocusedData;
                if (viewModel != null) {
                    viewModelFocusedData = viewModel.getFocused();
                } else {
                    viewModelFocusedData = null;
                }
                // Re-registering slot 0 moves the LiveData observer to the current view model's
                // focused data, or drops it when there is none.
                updateLiveDataRegistration(0, viewModelFocusedData);
                // safeUnbox turns a null LiveData or an unset value into false, so that case
                // counts as not focused.
                viewModelFocused = ViewDataBinding.safeUnbox(viewModelFocusedData != null ? viewModelFocusedData.getValue() : null);
                if (focusedFlags != 0L) {
                    // Records the outcome for the second stage: 0x200 (not focused) makes the
                    // start-text emptiness check below run.
                    if (viewModelFocused) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                viewModelFocused = false;
            }
            // Options and the editor key are plain getters with no observer, so they are read
            // again only when the view model is set or everything is invalidated.
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                viewModelValueOptions = viewModel.getValueOptions();
                viewModelEditorKey = viewModel.getEditorKey();
                viewModelSourceOptions = viewModel.getSourceOptions();
            } else {
                viewModelValueOptions = null;
                viewModelEditorKey = null;
                viewModelSourceOptions = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                ObservableField<Float> viewModelSourceLineSpacingField;
                if (viewModel != null) {
                    viewModelSourceLineSpacingField = viewModel.getSourceLineSpacing();
                } else {
                    viewModelSourceLineSpacingField = null;
                }
                updateRegistration(1, viewModelSourceLineSpacingField);
                // A missing field or a null value gives a spacing of 0.0F.
                viewModelSourceLineSpacing = ViewDataBinding.safeUnbox(viewModelSourceLineSpacingField != null ? viewModelSourceLineSpacingField.get() : null);
            } else {
                viewModelSourceLineSpacing = 0.0F;
            }
            // The mask includes 0x40, because enabled is passed to bindText together with this
            // text.
            if ((dirtyFlags & 0x1c4L) != 0L) {
                if (viewModel != null) {
                    viewModelStartText = viewModel.getStartText();
                } else {
                    viewModelStartText = null;
                }
                updateRegistration(2, viewModelStartText);
                if (viewModelStartText != null) {
                    viewModelStartTextGet = viewModelStartText.get();
                } else {
                    viewModelStartTextGet = null;
                }
            } else {
                viewModelStartText = null;
                viewModelStartTextGet = null;
            }
            if ((dirtyFlags & 0x1c8L) != 0L) {
                ObservableField<Spannable> viewModelEndText;
                if (viewModel != null) {
                    viewModelEndText = viewModel.getEndText();
                } else {
                    viewModelEndText = null;
                }
                updateRegistration(3, viewModelEndText);
                if (viewModelEndText != null) {
                    viewModelEndTextGet = viewModelEndText.get();
                } else {
                    viewModelEndTextGet = null;
                }
            } else {
                viewModelEndTextGet = null;
            }
            // Covers the selection flow (0x10), the view model and invalidate.
            long remoteSelectionFlags = dirtyFlags & 0x190L;
            if (remoteSelectionFlags != 0L) {
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection;
                if (viewModel != null) {
                    viewModelLatestRemoteComponentSelection = viewModel.getLayerEvents();
                } else {
                    viewModelLatestRemoteComponentSelection = null;
                }
                // View.INVISIBLE until a selection is present
                remoteSelectionVisibility = 4;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelLatestRemoteComponentSelection);
                if (viewModelLatestRemoteComponentSelection != null) {
                    viewModelRemoteSelection = viewModelLatestRemoteComponentSelection.getValue();
                } else {
                    viewModelRemoteSelection = null;
                }
                int selectionMissing;
                // Example: a null flow, or a flow whose value is null, gives selectionMissing 1
                // and keeps visibility at 4. Any non-null selection gives selectionMissing 0 and
                // visibility 0.
                if (viewModelRemoteSelection == null) {
                    selectionMissing = 1;
                } else {
                    selectionMissing = 0;
                }
                if (remoteSelectionFlags != 0L) {
                    dirtyFlags |= selectionMissing != 0 ? 4096L : 2048L;
                }
                if (selectionMissing == 0) {
                    remoteSelectionVisibility = 0;
                }
            } else {
                // These are only defaults: the included view is touched only under the same 0x190
                // mask.
                remoteSelectionVisibility = 0;
                viewModelRemoteSelection = null;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                ObservableField<Float> viewModelValueLineSpacingField;
                if (viewModel != null) {
                    viewModelValueLineSpacingField = viewModel.getValueLineSpacing();
                } else {
                    viewModelValueLineSpacingField = null;
                }
                // Slot 5 follows the value-spacing field of the current view model, and safeUnbox
                // maps null to 0.0F.
                updateRegistration(5, viewModelValueLineSpacingField);
                viewModelValueLineSpacing = ViewDataBinding.safeUnbox(viewModelValueLineSpacingField != null ? viewModelValueLineSpacingField.get() : null);
            }
        } else {
            // Nothing is dirty, so all of the values get neutral defaults.
            viewModelSourceLineSpacing = 0.0F;
            viewModelValueLineSpacing = 0.0F;
            viewModelValueOptions = null;
            remoteSelectionVisibility = 0;
            viewModelFocused = false;
            viewModelEndTextGet = null;
            viewModelEditorKey = null;
            viewModelSourceOptions = null;
            viewModelRemoteSelection = null;
            viewModelStartTextGet = null;
            viewModelStartText = null;
        }
        // active while focused or while the start text is not empty
        boolean sourceActive;
        // Runs only when focus was evaluated and was false. The start text is fetched again
        // because a focus-only change skips the 0x1c4 block and leaves viewModelStartText null.
        // Example: dirty 0x1 with focused false sets 0x200, this block reads the text, and a null
        // or empty text gives sourceActive false.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (viewModel != null) {
                viewModelStartText = viewModel.getStartText();
            }
            updateRegistration(2, viewModelStartText);
            if (viewModelStartText != null) {
                viewModelStartTextGet = viewModelStartText.get();
            }
            sourceActive = !TextUtils.isEmpty(viewModelStartTextGet);
        } else {
            sourceActive = false;
        }
        // This is the same mask as focusedFlags. When focus was evaluated, being focused forces
        // true and otherwise the text check stands. When it was not evaluated, sourceActive is
        // false, but the activated update below is skipped under the same mask.
        long activeFlags = dirtyFlags & 0x185L;
        if (activeFlags != 0L) {
            if (viewModelFocused) {
                sourceActive = true;
            }
        } else {
            sourceActive = false;
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            // Shows or hides the included view's root, then hands it the selection, which is null
            // whenever the view is hidden.
            mboundView3.getRoot().setVisibility(remoteSelectionVisibility);
            mboundView3.setSelection(viewModelRemoteSelection);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            TextViewBindingAdapter.setLineSpacing(sourceText, viewModelSourceLineSpacing);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            // Both edit texts share the editor key and the input content handler, but each gets
            // its own set of permitted spans: source options for sourceText and value options for
            // valueText. With no view model all three are null.
            sourceText.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindInputContentHandler(sourceText, viewModel);
            EditTextBindings.bindPermittedSpans(sourceText, viewModelSourceOptions);
            valueText.setEditorKey(viewModelEditorKey);
            EditTextBindings.bindInputContentHandler(valueText, viewModel);
            EditTextBindings.bindPermittedSpans(valueText, viewModelValueOptions);
        }
        if (activeFlags != 0L) {
            BindingAdapters.setActivated(sourceText, sourceActive);
        }
        // Listener wiring runs only on a full invalidate, such as the one after construction. The
        // last argument of each text watcher is the inverse listener that writes edits back into
        // the view model.
        if ((0x100L & dirtyFlags) != 0L) {
            EditTextBindings.bindOnSelectionChanged(sourceText, mCallback20);
            EditTextBindings.bindKeyEvent(sourceText, mCallback12);
            EditTextBindings.bindOnReachMaxLength(sourceText, mCallback14);
            EditTextBindings.bindOnInputEnter(sourceText, mCallback16);
            sourceText.setRemainedLengthInDocument(mCallback19);
            TextViewBindingAdapter.setTextWatcher(sourceText, null, null, null, firstEditorTextCallback);
            EditTextBindings.bindKeyEvent(valueText, mCallback18);
            EditTextBindings.bindOnReachMaxLength(valueText, mCallback13);
            EditTextBindings.bindOnInputEnter(valueText, mCallback15);
            valueText.setRemainedLengthInDocument(mCallback17);
            TextViewBindingAdapter.setTextWatcher(valueText, null, null, null, secondEditorTextCallback);
        }
        if ((0x1c4L & dirtyFlags) != 0L) {
            // Passes enabled along with the text, which is why setEnabled alone is enough to reach
            // this call.
            BindingAdapters.bindText(sourceText, viewModelStartTextGet, enabled);
        }
        if ((0x1a0L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setLineSpacing(valueText, viewModelValueLineSpacing);
        }
        if ((dirtyFlags & 0x1c8L) != 0L) {
            BindingAdapters.bindText(valueText, viewModelEndTextGet, enabled);
        }
        // Runs the included binding's pending work in this same pass, after its visibility and
        // selection were set above.
        ViewDataBinding.executeBindingsOn(mboundView3);
    }

    // Listener Stub Implementations
    @Override
    public final void onCaptionFocus(int type, android.widget.EditText editText, int before, int count) {
        // localize variables for thread safety
        // viewModel
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Only mCallback20 (id 5, on sourceText) is built for this interface, so type is not
        // checked. mViewModel is read into a local once, so the value that passes the null check
        // is the one that is called. With no view model the cursor change is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onCursorChanged(editText, before, count);
        }
    }
    @Override
    public final void onCaptionEdit(int type, android.widget.EditText editText, int before, int count) {
        // Id 3 is the input-enter binding of valueText and calls onValueSelectionChanged. Id 8 is
        // that of sourceText and calls onSourceSelectionChanged. Other ids, or a null view model,
        // do nothing.
        switch(type) {
            case(3): {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onValueSelectionChanged(editText, before, count);
                }
                break;
            }
            case(8): {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSourceSelectionChanged(editText, before, count);
                }
                break;
            }
        }
    }
    @Override
    public final java.lang.Integer getLength(int type) {
        // Backs the remaining-length callbacks: id 4 (valueText) invokes valueLengthLimit and id 9
        // (sourceText) invokes sourceLengthLimit. The result is null when the view model or its
        // limit function is null, and for any other id.
        switch(type) {
            case(4): {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.valueLengthLimit != null
                boolean viewModelValueLengthLimitJavaLangObjectNull = false;
                // viewModel.valueLengthLimit
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelValueLengthLimit = null;
                // viewModel.valueLengthLimit.invoke()
                java.lang.Integer viewModelValueLengthLimitInvoke = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelValueLengthLimit = viewModel.getValueLengthLimit();

                    viewModelValueLengthLimitJavaLangObjectNull = (viewModelValueLengthLimit) != (null);
                    if (viewModelValueLengthLimitJavaLangObjectNull) {


                        viewModelValueLengthLimitInvoke = viewModelValueLengthLimit.invoke();
                    }
                }
                return viewModelValueLengthLimitInvoke;
            }
            case(9): {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.sourceLengthLimit != null
                boolean viewModelSourceLengthLimitJavaLangObjectNull = false;
                // viewModel.sourceLengthLimit
                kotlin.jvm.functions.Function0<java.lang.Integer> viewModelSourceLengthLimit = null;
                // viewModel.sourceLengthLimit.invoke()
                java.lang.Integer viewModelSourceLengthLimitInvoke = null;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelSourceLengthLimit = viewModel.getSourceLengthLimit();

                    viewModelSourceLengthLimitJavaLangObjectNull = (viewModelSourceLengthLimit) != (null);
                    if (viewModelSourceLengthLimitJavaLangObjectNull) {


                        viewModelSourceLengthLimitInvoke = viewModelSourceLengthLimit.invoke();
                    }
                }
                return viewModelSourceLengthLimitInvoke;
            }
        }
        return null;
    }
    @Override
    public final boolean onEditorKey(int type, android.widget.EditText editText, android.view.KeyEvent keyEvent) {
        // Ids 1 (valueText) and 6 (sourceText) both forward the key event and the EditText that
        // received it to handleKeyEvent. False is returned when there is no view model or when the
        // id is unknown.
        switch(type) {
            case(1): {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.handleKeyEvent()
                boolean viewModelHandleKeyEvent = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelHandleKeyEvent = viewModel.handleKeyEvent(editText, keyEvent);
                }
                return viewModelHandleKeyEvent;
            }
            case(6): {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel.handleKeyEvent()
                boolean viewModelHandleKeyEvent = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModelHandleKeyEvent = viewModel.handleKeyEvent(editText, keyEvent);
                }
                return viewModelHandleKeyEvent;
            }
        }
        return false;
    }
    @Override
    public final void onEditorMaxLengthReached(int type, android.widget.EditText editText, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Ids 2 (valueText) and 7 (sourceText) forward the limit and its LimitedBy cause to
        // onReachMaxLength in the same way. Nothing happens without a view model.
        switch(type) {
            case(2): {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onReachMaxLength(editText, maxLength, limitedBy);
                }
                break;
            }
            case(7): {
                // localize variables for thread safety
                // viewModel
                com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onReachMaxLength(editText, maxLength, limitedBy);
                }
                break;
            }
        }
    }

    public QuotationComponentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Entry point used after inflation: mapBindings walks the root into a four-slot array
        // using the include table, and the primary constructor takes the entries by their index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    static {
        // Sized 4 to match the bindings array. The include sits under view index 0, uses the
        // se_remote_component_selection_view layout and gets binding index 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{3}, new int[]{
            com.navercorp.android.fennonia.editor.EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener firstEditorTextCallback = new androidx.databinding.InverseBindingListener() {
        // Called through sourceText's text watcher. It reads the field's current text and stores
        // it in viewModel.startText, and it does nothing when the view model or that field is
        // null.
        @Override
        public void onChange() {
            // Inverse of viewModel.startText
            android.text.Spannable callbackArg0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(sourceText);
            // localize variables for thread safety
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.startText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelStartText = null;



            // viewModel.startText != null
            boolean viewModelStartTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStartText = viewModel.getStartText();

                viewModelStartTextJavaLangObjectNull = (viewModelStartText) != (null);
                if (viewModelStartTextJavaLangObjectNull) {




                    viewModelStartText.set(((android.text.Spannable) (callbackArg0)));
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener secondEditorTextCallback = new androidx.databinding.InverseBindingListener() {
        // The same for valueText: its current text goes into viewModel.endText, and nothing is
        // written when the view model or endText is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.endText
            android.text.Spannable callbackArg0 = com.navercorp.fennonia.core.utils.BindingAdapters.getText(valueText);
            // localize variables for thread safety
            // viewModel
            com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel viewModel = mViewModel;
            // viewModel.endText
            androidx.databinding.ObservableField<android.text.Spannable> viewModelEndText = null;



            // viewModel.endText != null
            boolean viewModelEndTextJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEndText = viewModel.getEndText();

                viewModelEndTextJavaLangObjectNull = (viewModelEndText) != (null);
                if (viewModelEndTextJavaLangObjectNull) {




                    viewModelEndText.set(((android.text.Spannable) (callbackArg0)));
                }
            }
        }
    };
}
