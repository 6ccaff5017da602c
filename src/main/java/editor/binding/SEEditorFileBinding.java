/*
 * Keeps a file component's views in step with its SEEditorFileViewModel. The four observed sources
 * on the model (the layer selection flow, the alignment, the focused-layer flag and the checked
 * flag) and a newly set model each set a bit in mDirtyFlags. executeBindings then reads and clears
 * those bits, recomputes only the values whose sources changed, and writes them to the views. An
 * included selection binding is invalidated, given the lifecycle owner and executed along with
 * this one.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import kotlinx.coroutines.flow.StateFlow;
import remote.RemoteComponentSelection;
import androidx.appcompat.content.res.AppCompatResources;

public class SEEditorFileBinding extends FileComponentBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Bits 1, 2, 4 and 8 mark the selection flow, alignment, focused-layer flag and checked flag;
     * 16 marks a new view model and 32 a full invalidation.
     */
    public long mDirtyFlags;
    @NonNull
    public final RelativeLayout mboundView1;
    @NonNull
    public final ConstraintLayout mboundView2;
    @NonNull
    public final ConstraintLayout mboundView3;
    @NonNull
    public final SETextView mboundView4;
    @NonNull
    public final View mboundView5;
    @Nullable
    public final RemoteComponentSelectionBinding mboundView51;

    static {
        // Nine slots: 0 to 4 for tagged views, 5 for the binding of the
        // se_remote_component_selection_view include hosted by the view in slot 1, and 6 to 8 for
        // the id-mapped views below.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"se_remote_component_selection_view"}, new int[]{5}, new int[]{R.layout.se_remote_component_selection_view});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        // These views are found by id rather than by tag and land in slots 6 to 8, which go to the
        // superclass constructor.
        sparseIntArray.put(R.id.fileIcon, 6);
        sparseIntArray.put(R.id.status, 7);
        sparseIntArray.put(R.id.placeholder_container, 8);
    }

    public SEEditorFileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills the nine-slot array that the other constructor
        // unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIdMap));
    }

    public SEEditorFileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves one listener slot per observed source, numbered 0 to 3 as in
        // onFieldChange; slots 6, 8 and 7 go to the superclass in that order.
        super(bindingComponent, root, 4, (ImageView) bindings[6], (FrameLayout) bindings[8], (ImageView) bindings[7]);
        // -1 sets every bit, but invalidateAll at the end of the constructor replaces it with 32.
        this.mDirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.mboundView1 = relativeLayout;
        // Clearing the tag once the view is captured removes the layout's binding marker from it.
        relativeLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        this.mboundView2 = constraintLayout;
        constraintLayout.setTag(null);
        RemoteComponentSelectionBinding remoteComponentSelectionBinding = (RemoteComponentSelectionBinding) bindings[5];
        this.mboundView51 = remoteComponentSelectionBinding;
        setContainedBinding(remoteComponentSelectionBinding);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) bindings[2];
        this.mboundView3 = constraintLayout2;
        constraintLayout2.setTag(null);
        SETextView textView = (SETextView) bindings[3];
        this.mboundView4 = textView;
        textView.setTag(null);
        View view = (View) bindings[4];
        this.mboundView5 = view;
        view.setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included selection binding also counts, even when this binding
        // has none.
        if (this.mboundView51.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 32 already covers every group in executeBindings
            // because each mask includes it.
            this.mDirtyFlags = 32;
        }
        this.mboundView51.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // Local field ids match the registration calls in executeBindings: 0 is the selection
            // flow, 1 the alignment, 2 the focused-layer flag and 3 the checked flag; any other id
            // is ignored and returns false.
            return onChangeViewModelSelection((StateFlow) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeViewModelGravity((LiveData) object, fieldId);
        }
        if (localFieldId != 2) {
            return localFieldId != 3 ? false : onChangeViewModelIsUploadValid((ObservableField) object, fieldId);
        }
        return onChangeViewModelShowFocusedLayer((LiveData) object, fieldId);
    }

    private boolean onChangeViewModelSelection(StateFlow<RemoteComponentSelection> stateFlow, int fieldId) {
        // Only a whole-value change (BR._all) marks the bit; returning true tells ViewDataBinding
        // to schedule a rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelGravity(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelIsUploadValid(ObservableField<Boolean> observableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding observes its own LiveData on the same
        // lifecycle.
        this.mboundView51.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; a non-null value of another type makes the cast throw.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((SEEditorFileViewModel) variable);
        return true;
    }

    @Override // editor.binding.FileComponentBinding
    public void setViewModel(@Nullable SEEditorFileViewModel viewModel2) {
        this.mViewModel = viewModel2;
        synchronized (this) {
            // Bit 16 is part of every mask used in executeBindings, so a new model refreshes all
            // views.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SEEditorFileViewModel viewModel = this.mViewModel;
        Drawable borderDrawable;
        String nameString;
        int imageStatusVisibility;
        int viewModelGravity;
        int selectionVisibility;
        RemoteComponentSelection viewModelSelectionValue;
        // 63 is the union of all six bits. For example, after only the alignment LiveData changes,
        // dirtyFlags is 2, so the selection, name, checked and border groups are skipped and only
        // setGravity runs below.
        if ((63 & dirtyFlags) != 0) {
            if ((49 & dirtyFlags) != 0) {
                StateFlow<RemoteComponentSelection> viewModelSelection = viewModel != null ? viewModel.getLayerEvents() : null;
                // Registering again on each recompute moves the observation to the flow of the
                // current model.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelSelection);
                viewModelSelectionValue = viewModelSelection != null ? viewModelSelection.getValue() : null;
                boolean viewModelSelectionValueEqualsNull = viewModelSelectionValue == null;
                if ((dirtyFlags & 49) != 0) {
                    if (viewModelSelectionValueEqualsNull) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // 4 and 0 are View.INVISIBLE and View.VISIBLE: the selection view keeps its space
                // but is hidden while the selection is null, including when there is no model.
                selectionVisibility = viewModelSelectionValueEqualsNull ? 4 : 0;
            } else {
                selectionVisibility = 0;
                viewModelSelectionValue = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<Integer> viewModelGravityData = viewModel != null ? viewModel.getAlignment() : null;
                updateLiveDataRegistration(1, viewModelGravityData);
                // safeUnbox turns a missing model or an unset LiveData value into 0.
                viewModelGravity = ViewDataBinding.safeUnbox(viewModelGravityData != null ? viewModelGravityData.getValue() : null);
            } else {
                viewModelGravity = 0;
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData<Boolean> viewModelShowFocusedLayer = viewModel != null ? viewModel.getShowFocusedLayer() : null;
                updateLiveDataRegistration(2, viewModelShowFocusedLayer);
                boolean showFocusedLayer = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
                if ((dirtyFlags & 52) != 0) {
                    if (showFocusedLayer) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                // A false or missing flag picks the transparent border, so a null model shows no
                // focus border.
                borderDrawable = AppCompatResources.getDrawable(this.mboundView5.getContext(), showFocusedLayer ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
            } else {
                borderDrawable = null;
            }
            // The file name is not observed, so a later name change reaches the view only through
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 48) != 0 && viewModel != null) {
                nameString = viewModel.getFileName();
            } else {
                nameString = null;
            }
            if ((dirtyFlags & 56) != 0) {
                ObservableField<Boolean> uploadValidField = viewModel != null ? viewModel.getCheckedObservable() : null;
                updateRegistration(3, uploadValidField);
                boolean uploadValid = ViewDataBinding.safeUnbox(uploadValidField != null ? uploadValidField.get() : null);
                if ((dirtyFlags & 56) != 0) {
                    if (uploadValid) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                // The status container is shown only when the checked flag is true; a false or
                // missing value hides it.
                imageStatusVisibility = uploadValid ? 0 : 4;
            } else {
                imageStatusVisibility = 0;
            }
        } else {
            // With no bit set, the defaults are never applied, since every write below is guarded
            // by one of the same masks.
            imageStatusVisibility = 0;
            selectionVisibility = 0;
            viewModelGravity = 0;
            viewModelSelectionValue = null;
            borderDrawable = null;
            nameString = null;
        }
        if ((dirtyFlags & 50) != 0) {
            this.mboundView1.setGravity(viewModelGravity);
        }
        if ((dirtyFlags & 49) != 0) {
            this.mboundView51.getRoot().setVisibility(selectionVisibility);
            this.mboundView51.setSelection(viewModelSelectionValue);
        }
        if ((dirtyFlags & 56) != 0) {
            this.mboundView3.setVisibility(imageStatusVisibility);
        }
        if ((dirtyFlags & 48) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, nameString);
        }
        if ((dirtyFlags & 52) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView5, borderDrawable);
        }
        // Runs the included binding's own pending bindings on every pass, whether or not any bit
        // here was set.
        ViewDataBinding.executeBindingsOn(this.mboundView51);
    }
}
