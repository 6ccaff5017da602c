/*
 * Binds a code editor layout to an SEEditorCodeViewModel: the text, editor key and text size of
 * the SECodeEditText, plus the visibility and selection of an included remote selection view.
 * Setters and observer callbacks only OR bits into dirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and refreshes just the views whose inputs changed.
 * Typed text flows back into the view model's contents field through textAttrChanged, while key
 * events and max-length hits reach the view model through two listener objects. The included
 * selection binding is invalidated, checked, given the lifecycle owner and executed together with
 * this one.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SECodeEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.viewmodel.CodeViewModel;

import kotlinx.coroutines.flow.StateFlow;
import remote.RemoteComponentSelection;

public class CodeEditorBinding extends CodeComponentBinding implements callbacks.FocusChangeListener.KeyCallback, callbacks.MaxLengthListener.MaxLengthCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final RemoteComponentSelectionBinding selectionBinding;
    @Nullable
    public final app.editor.listeners.OnEditTextKeyListener keyListener;
    @Nullable
    public final OnReachMaxLengthListener maxLengthListener;
    // bit flags of the bindings that still have to be re-evaluated
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        // The root view (index 0) includes the remote selection layout, whose binding goes into
        // slot 2; the scroll view takes slot 3 and the edit text slot 1.
        includes.setIncludes(0, new String[] {"se_remote_component_selection_view"}, new int[] {2}, new int[] {R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 3);
    }

    public CodeEditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }

    public CodeEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the contents ObservableField and slot 1 the remote
        // selection StateFlow, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (HorizontalScrollView) bindings[3]
                , (SECodeEditText) bindings[1]
        );
        this.dirtyFlags = -1;

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectionBinding = (RemoteComponentSelectionBinding) bindings[2];
        this.setContainedBinding(this.selectionBinding);
        this.codeEditText.setTag(null);
        this.setRootTag(root);
        // listeners
        keyListener = new callbacks.FocusChangeListener(this, 1);
        maxLengthListener = new callbacks.MaxLengthListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit; the others are 0x1 contents, 0x2 selection
                // flow, 0x4 skipTextBind and 0x8 view model, and 0x10 is part of every mask in
                // executeBindings.
                dirtyFlags = 0x10L;
        }
        // Invalidating the child keeps the included selection view in step with a full rebind of
        // this one.
        selectionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller flushing bindings covers
        // the child too.
        if (selectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false, telling the caller this layout does not declare them.
        if (BR.skipTextBind == variableId) {
            setSkipTextBind((Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((SEEditorCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSkipTextBind(@Nullable Boolean skipTextBind) {
        this.skipTextBind = skipTextBind;
        synchronized(this) {
            // 0x4 only falls inside the text mask 0x1d, so changing skipTextBind rebinds the text
            // and nothing else.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.skipTextBind);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SEEditorCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in every view-model mask (0x1d, 0x1a, 0x18), so a new view model
            // re-registers both observables and refreshes text, selection, editor key and text
            // size.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so its lifecycle-bound observation matches this
        // binding's.
        this.selectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentsChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onRemoteSelectionChanged((kotlinx.coroutines.flow.StateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onContentsChanged(ObservableField<String> Contents, int fieldId) {
        // Only whole-object notifications (BR._all) set the contents bit; other field ids return
        // false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRemoteSelectionChanged(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> RemoteSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Same rule as for contents; bit 0x2 feeds only the selection mask 0x1a.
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
            // Snapshot and clear under the lock, so changes arriving while the views update set
            // fresh bits and schedule another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean boolObjSkipTextBind = this.skipTextBind;
        SEEditorCodeViewModel viewModelObj = this.viewModel;
        int javaDataRemoteSelectionViewVisibility = 0;
        RemoteComponentSelection javaDataRemoteSelection = null;
        int codeEditTextTextSize = 0;
        EditorKey codeEditTextEditorKey = null;
        ObservableField<String> javaDataContents = null;
        String javaDataContentsGet = null;
        kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> javaDataRemoteSelectionGet = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x1dL) != 0) {
                if(viewModelObj != null) {
                    javaDataContents = viewModelObj.getCodeContents();
                }
                // Points observation slot 0 at the current view model's contents field, so later
                // writes to that field arrive in onContentsChanged.
                this.updateRegistration(0, javaDataContents);

                javaDataContentsGet = (javaDataContents != null) ? javaDataContents.get() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if(viewModelObj != null) {
                    javaDataRemoteSelectionGet = viewModelObj.getLayerEvents();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, javaDataRemoteSelectionGet);

                if(javaDataRemoteSelectionGet != null) {
                    javaDataRemoteSelection = javaDataRemoteSelectionGet.getValue();
                }

                // A null selection yields INVISIBLE and any value VISIBLE; for example a flow
                // holding null hides the view while it keeps its layout space.
                if(javaDataRemoteSelection == null) {
                    javaDataRemoteSelectionViewVisibility = 1;
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if(javaDataRemoteSelectionViewVisibility != 0) {
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x20L;
                    }
                }
                javaDataRemoteSelectionViewVisibility = (javaDataRemoteSelectionViewVisibility != 0) ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if(viewModelObj != null) {
                    // Without a view model the text size stays 0 and the editor key null, and both
                    // are still applied below.
                    codeEditTextTextSize = viewModelObj.getCodeStyle();
                    codeEditTextEditorKey = viewModelObj.getEditorKey();
                }
            }
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.codeEditText.setEditorKey(codeEditTextEditorKey);
            BindingAdapters.bindTextSize(this.codeEditText, codeEditTextTextSize);
        }
        // Listener and text watcher wiring depends on no variable, so it runs only on a full
        // invalidation, such as the first pass after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            EditTextBindings.bindCodeKeyEvent(this.codeEditText, this.keyListener);
            EditTextBindings.bindOnReachMaxLength(this.codeEditText, this.maxLengthListener);
            TextViewBindingAdapter.setTextWatcher(this.codeEditText, null, null, null, textAttrChanged);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // skipTextBind travels with the text to the adapter; the text is null when there is no
            // view model or contents field.
            BindingAdapters.bindText(this.codeEditText, javaDataContentsGet, boolObjSkipTextBind);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.selectionBinding.getRoot().setVisibility(javaDataRemoteSelectionViewVisibility);
            this.selectionBinding.setSelection(javaDataRemoteSelection);
        }
        // Runs the child's pending bindings in the same pass, applying the visibility and
        // selection just set.
        executeBindingsOn(this.selectionBinding);
    }

    @Override
    public final void onReachMaxLength(int mcvfId, EditText editText, int currentLength, OnReachMaxLengthListener.LimitedBy limitedBy) {
        SEEditorCodeViewModel viewModel = this.viewModel;
        if(viewModel != null) {
            viewModel.handleReachMaxLength(editText, currentLength, limitedBy);
        }
    }

    @Override
    public final boolean onKeyEvent(int fcId, EditText view, KeyEvent keyEvent) {
        SEEditorCodeViewModel viewModel = this.viewModel;
        // Without a view model the key event is reported as not handled.
        return viewModel != null ? viewModel.handleKeyEvent(view, keyEvent) : false;
    }
    public InverseBindingListener textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reverse direction of the text binding: the edit text's string is written into the
            // contents field, which is observed in slot 0, so a changed value comes back through
            // onContentsChanged as bit 0x1.
            String objCodeEditTextText = TextViewBindingAdapter.getTextString(CodeEditorBinding.this.codeEditText);
            CodeViewModel viewModelObj = CodeEditorBinding.this.viewModel;
            if (viewModelObj != null) {
                ObservableField<String> javaDataContentsGet = viewModelObj.getCodeContents();
                if (javaDataContentsGet != null) {
                    javaDataContentsGet.set(objCodeEditTextText);
                }
            }
        }
    };

}
