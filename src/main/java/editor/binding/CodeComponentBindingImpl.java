/*
 * Binds the code block views to an SEEditorCodeViewModel: executeBindings pushes the view model's
 * code text, text size style, editor key and latest remote selection into the edit text and the
 * included selection view. The dirtyFlags bitmask records which inputs changed. Setters and
 * observable callbacks set bits under the object lock, and executeBindings takes the bits and
 * clears them atomically before it acts. Text the user types flows back through contentsListener
 * into the view model's code contents, and key and max-length events reach the view model through
 * two numbered callback objects.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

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

import app.editor.listeners.OnEditTextKeyListener;


import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SECodeEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.viewmodel.CodeViewModel;

import kotlinx.coroutines.flow.StateFlow;

import remote.RemoteComponentSelection;

public class CodeComponentBindingImpl extends CodeBlockBinding  implements com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots in total. Slot 2 is the included selection layout, mounted inside the
        // root view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
            0
            , new String[] {"se_remote_component_selection_view"}
            , new int[] {2}
            , new int[] {R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        // The scroll view has only an id and no expressions, so it takes slot 3 and goes straight
        // to the superclass.
        sViewsWithIds.put(R.id.scroll_view, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Built in the constructor with source id 1, and its key events end up in
     * _internalCallbackOnKey.
     */
    @Nullable
    public final OnEditTextKeyListener editorListener;
    /**
     * Built with source id 2, and routes to _internalCallbackOnReachMaxLength.
     */
    @Nullable
    public final OnReachMaxLengthListener maxLengthListener;
    // listeners
    public InverseBindingListener contentsListener = new InverseBindingListener(){
        @Override
        public void onChange() {
                    // Inverse Binding Event Handlers
                    String codeViewModelCodeContentsJava = TextViewBindingAdapter.getTextString(codeEditText);
                    // localize variables for thread safety
                    // viewModel
                    CodeViewModel viewModel = CodeComponentBindingImpl.this.viewModel;
                    // viewModel.getCodeContents()
                    ObservableField<String> codeContents = null;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel.getCodeContents() != null
                    boolean viewModelCodeContentsJavaLangObjectNull = false;

                    // The current text is written back only when both the view model and its code
                    // contents field exist; otherwise the edit is dropped without effect.
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        codeContents = viewModel.getCodeContents();

                        viewModelCodeContentsJavaLangObjectNull = (codeContents) != (null);
                        if (viewModelCodeContentsJavaLangObjectNull) {

                            codeContents.set(((java.lang.String) (codeViewModelCodeContentsJava)));
                        }
                    }
                }
    };
    @Nullable
    public final RemoteComponentSelectionBinding remoteSelectionBinding;
    /**
     * Bit 0x1 means the code contents changed, 0x2 the selection flow emitted, 0x4 the enabled
     * variable, 0x8 the view model and 0x10 a full refresh. It starts at -1 with every bit set,
     * until invalidateAll in the constructor replaces it.
     */
    public long dirtyFlags = -1L;

    public CodeComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public CodeComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two observed sources, the contents field and the
        // selection flow, which register under ids 0 and 1.
        super(bindingComponent, root, 2
            , (HorizontalScrollView) bindings[3]
            , (SECodeEditText) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remoteSelectionBinding = (RemoteComponentSelectionBinding) bindings[2];
        // Registers the included binding as contained in this one.
        setContainedBinding(this.remoteSelectionBinding);
        this.codeEditText.setTag(null);
        setRootTag(root);
        // listeners
        this.editorListener = new com.navercorp.android.fennonia.editor.generated.callback.OnEditTextKeyListener(this, 1);
        this.maxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        // Runs after both listeners exist, because the full refresh it schedules attaches them to
        // the edit text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is enough because every branch mask in
                // executeBindings includes it, so all the views refresh.
                dirtyFlags = 0x10L;
        }
        // The included selection binding keeps its own flags, so it has to be invalidated
        // separately.
        remoteSelectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (remoteSelectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variables are matched by id, and only these two ids are accepted. Any other id returns
        // false, and a value of the wrong type throws ClassCastException in the cast.
        if (KeyCodes.KEY_TAB == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean SkipTextBind) {
        // Only the field and bit 0x4 change here. The text bind that reads the value runs later,
        // in executeBindings.
        this.enabled = SkipTextBind;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(KeyCodes.KEY_TAB);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable SEEditorCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 re-reads the contents, style, editor key and selection flow, since every one
            // of them comes from the view model.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included selection binding uses the same lifecycle owner.
        remoteSelectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration (0) or
        // updateStateFlowRegistration (1) in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onCodeContentsChange((ObservableField<String>) object, fieldId);
            case 1 :
                return onLatestRemoteComponentSelectionChange((StateFlow<RemoteComponentSelection>) object, fieldId);
        }
        return false;
    }
    public final boolean onCodeContentsChange(ObservableField<String> ViewModelCodeContents, int fieldId) {
        // Only a change reported with KeyCodes.KEY_UNKNOWN as the field id marks the contents
        // dirty. Any other id is ignored and returns false.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLatestRemoteComponentSelectionChange(StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        // Same rule as for the contents, but it sets bit 0x2 so that the selection is re-read.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so a change that arrives during the rebind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;
        SEEditorCodeViewModel codeViewModel = this.viewModel;
        java.lang.String codeContentsCodeContents = null;
        int codeViewModelCodeStyle = 0;
        EditorKey codeViewModelEditorKey = null;
        RemoteComponentSelection latestSelectionValue = null;
        int codeVisibility = 0;

        // 0x1f covers the five input bits. For example, after only setViewModel dirtyFlags is 0x8,
        // and the 0x1d contents, 0x18 style and 0x1a selection blocks all run.
        if ((dirtyFlags & 0x1fL) != 0L) {
            // The contents depend on the contents bit, enabled, the view model or a full refresh.
            // The registration in slot 0 is updated even when codeContents is null, so the slot
            // always tracks the current field.
            if ((dirtyFlags & 0x1dL) != 0L) {
                ObservableField<java.lang.String> codeContents = null;
                if (codeViewModel != null) {
                    codeContents = codeViewModel.getCodeContents();
                }
                updateRegistration(0, codeContents);
                if (codeContents != null) {
                    codeContentsCodeContents = codeContents.get();
                }
            }
            // With a null view model, style stays 0 and the editor key stays null, and both are
            // still applied below.
            if ((dirtyFlags & 0x18L) != 0L && codeViewModel != null) {
                codeViewModelCodeStyle = codeViewModel.getCodeStyle();
                codeViewModelEditorKey = codeViewModel.getEditorKey();
            }
            // The selection depends on a flow emission, the view model or a full refresh.
            if ((dirtyFlags & 0x1aL) != 0L) {
                StateFlow<RemoteComponentSelection> latestSelection = null;
                if (codeViewModel != null) {
                    latestSelection = codeViewModel.getLayerEvents();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, latestSelection);
                if (latestSelection != null) {
                    latestSelectionValue = latestSelection.getValue();
                }
                boolean latestSelectionMissing = latestSelectionValue == null;
                if ((dirtyFlags & 0x1aL) != 0L) {
                    // Marks only the local copy, recording that the selection was missing (0x40)
                    // or present (0x20).
                    dirtyFlags |= latestSelectionMissing ? 0x40L : 0x20L;
                }
                // the selection view is hidden while no selection is available
                codeVisibility = latestSelectionMissing ? View.INVISIBLE : View.VISIBLE;
            }
        }
        // Applied under the same 0x1a mask as the read above. For example, a null view model
        // leaves the value null, so the selection view is made INVISIBLE and given a null
        // selection.
        if ((dirtyFlags & 0x1aL) != 0L) {
            this.remoteSelectionBinding.getRoot().setVisibility(codeVisibility);
            this.remoteSelectionBinding.setSelection(latestSelectionValue);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            this.codeEditText.setEditorKey(codeViewModelEditorKey);
            BindingAdapters.bindTextSize(this.codeEditText, codeViewModelCodeStyle);
        }
        // The listeners and the text watcher are attached only on a full refresh, that is once
        // after construction or after invalidateAll, not on every change.
        if ((dirtyFlags & 0x10L) != 0) {
            EditTextBindings.bindCodeKeyEvent(this.codeEditText, this.editorListener);
            EditTextBindings.bindOnReachMaxLength(this.codeEditText, this.maxLengthListener);
            TextViewBindingAdapter.setTextWatcher(this.codeEditText, null, null, null, contentsListener);
        }
        if ((dirtyFlags & 0x1dL) != 0L) {
            // Bits 0x1, 0x4, 0x8 or 0x10 push the text again. For instance, a user edit written
            // back through contentsListener fires the contents field, sets 0x1 and lands here.
            BindingAdapters.bindText(this.codeEditText, codeContentsCodeContents, enabled);
        }
        // Runs the included binding after this one has handed it the latest selection.
        executeBindingsOn(remoteSelectionBinding);
    }
    // Listener Stub Implementations

    @Override
    public final boolean _internalCallbackOnKey(int sourceId, EditText view, KeyEvent event) {
        // Copying the field into a local means the value checked is the value called. With no view
        // model, the key is reported as unhandled (false).
        SEEditorCodeViewModel viewModel = this.viewModel;
        boolean result = false;
        if (viewModel != null) {
            result = viewModel.handleKeyEvent(view, event);
        }
        return result;
    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText view, int maxLength, OnReachMaxLengthListener.LimitedBy limit) {
        SEEditorCodeViewModel viewModel = this.viewModel;
        // Without a view model, the overflow notice is skipped.
        if (viewModel != null) {
            viewModel.showCodeLengthOverflow(view, maxLength, limit);
        }
    }
}
