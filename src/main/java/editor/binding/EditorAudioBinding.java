/*
 * Binds an audio item view to its view model: selection state shown in an included layout, gravity
 * of the root, a file name, a focus border, and the visibility of an upload wrapper. Setters and
 * the observer callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * snapshots those bits and re-reads only the values whose bits are set. It then re-registers the
 * observed StateFlow, LiveData and ObservableField sources, writes the views, and finishes by
 * running the included binding.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAudioViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import remote.RemoteComponentSelection;

public class EditorAudioBinding extends AudioBinding {

    /**
     * Nine slots in all: the included selection layout lands in slot 5, nested under the view in
     * slot 1, and three views found by id alone take slots 6 to 8.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout mboundView0;
    @NonNull
    public final ConstraintLayout mboundView1;
    /**
     * Included binding from slot 5; hasPendingBindings, invalidateAll, executeBindings and
     * setLifecycleOwner all use it with no null check.
     */
    @Nullable
    public final RemoteComponentSelectionBinding selectionComponent;
    @NonNull
    public final SETextView mboundView3;
    @NonNull
    public final View mboundView4;
    /**
     * Pending-change bits: 0x1 selection flow, 0x2 alignment, 0x4 focused layer, 0x8 upload flag,
     * 0x10 new view model, 0x20 full invalidation.
     */
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"se_remote_component_selection_view"}, new int[]{5}, new int[]{R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_audio, 6);
        sViewsWithIds.put(R.id.iv_audio_check, 7);
        sViewsWithIds.put(R.id.placeholder_container, 8);
    }

    public EditorAudioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public EditorAudioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields match registration slots 0 to 3, which executeBindings registers and
        // onFieldChange dispatches on; slots 6, 7, 2 and 8 go to the parent's views.
        super(bindingComponent, root, 4
                             , (ImageView) bindings[6]
                             , (ImageView) bindings[7]
                             , (ConstraintLayout) bindings[2]
                             , (FrameLayout) bindings[8]
                );
        // All bits set is overwritten by invalidateAll at the end of the constructor, which leaves
        // just 0x20.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.wrapper.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.selectionComponent = (RemoteComponentSelectionBinding) bindings[5];
        // Registers the included binding with this one; its bindings are still run explicitly
        // through executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.selectionComponent);
        this.mboundView3 = (SETextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no bits of its own set, this binding still reports pending work while the
        // included binding has unapplied changes.
        if (selectionComponent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the view model unchanged; a value of the wrong
        // type for viewModel fails on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorAudioViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorAudioViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 is in every read mask (0x31, 0x32, 0x34, 0x38, 0x30), so a new view model
            // refreshes every view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR drops earlier bits; nothing is lost, because 0x20 is
            // in every read mask too.
            mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated as well, so its views are redrawn on the next pass.
        selectionComponent.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelSelectionVMGONEViewGONEViewVISIBLE = 0;
        int viewModelAlignmentGetValue = 0;
        String viewModelFileName = null;
        Integer flag = null;
        android.graphics.drawable.Drawable viewModelShowFocusedLayerBooleanDrawableSeSelectedComponentBorderLineDrawableSeTransparentBorderLine = null;
        RemoteComponentSelection viewModelLatestRemoteComponentSelectionValue = null;
        int viewModelUploadValueBooleanViewVISIBLEViewINVISIBLE = 0;
        synchronized (this) {
            // Snapshot and reset happen under the lock. A callback that arrives while views are
            // being written sets new bits, which trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection = null;
        boolean viewModelSelectionVMNULL = false;
        androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerBoolean = false;
        androidx.lifecycle.LiveData<Integer> viewModelAlignment = null;
        ObservableField<Boolean> viewModelUploadValid = null;
        SEEditorAudioViewModel viewModel = this.mViewModel;
        Boolean viewModelUploadValueBoolean = null;
        Boolean viewModelShowFocusedLayerGetValueJavaLangBoolean = null;

        // 0x3f covers the six request bits; with none of them set, no value is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // The selection is read on 0x1, 0x10 or 0x20. For example, a flow emission sets 0x1,
            // and 0x1 & 0x31 is non-zero.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read viewModel.latestRemoteComponentSelection
                    viewModelLatestRemoteComponentSelection = viewModel.getLayerEvents();
                }
                // Moves the slot 0 listener to the current flow, or drops it when the flow is
                // null, so emissions from a replaced view model stop reaching onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLatestRemoteComponentSelection);


                if (viewModelLatestRemoteComponentSelection != null) {
                    // read viewModel.latestRemoteComponentSelection.value
                    viewModelLatestRemoteComponentSelectionValue = viewModelLatestRemoteComponentSelection.getValue();
                }

                // A missing view model, a null flow, or a null current value all leave the value
                // null, which gives View.INVISIBLE below; otherwise the result is View.VISIBLE.
                viewModelSelectionVMNULL = (viewModelLatestRemoteComponentSelectionValue) == (null);
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModelSelectionVMNULL) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.latestRemoteComponentSelection.value == null ? View.INVISIBLE : View.VISIBLE
                viewModelSelectionVMGONEViewGONEViewVISIBLE = ((viewModelSelectionVMNULL) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.alignment
                    viewModelAlignment = viewModel.getAlignment();
                }
                // Observes alignment through slot 1; LiveData registration depends on the
                // binding's lifecycle owner.
                updateLiveDataRegistration(1, viewModelAlignment);


                if (viewModelAlignment != null) {
                    // read viewModel.alignment.getValue()
                    flag = viewModelAlignment.getValue();
                }
                // safeUnbox turns a null Integer into 0, so a missing view model or an unset
                // alignment passes gravity 0 to the root.
                viewModelAlignmentGetValue = ViewDataBinding.safeUnbox(flag);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(2, viewModelShowFocusedLayer);


                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValueJavaLangBoolean = viewModelShowFocusedLayer.getValue();
                }
                // A null Boolean unboxes to false, which selects the transparent border drawable;
                // true selects the selected-component border.
                viewModelShowFocusedLayerBoolean = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValueJavaLangBoolean);
                if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModelShowFocusedLayerBoolean) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }


                // read viewModel.showFocusedLayer ? se_selected_component_border_line : se_transparent_border_line
                viewModelShowFocusedLayerBooleanDrawableSeSelectedComponentBorderLineDrawableSeTransparentBorderLine = (viewModelShowFocusedLayerBoolean) ? (AppCompatResources.getDrawable(mboundView4.getContext(), com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line))
                        : (AppCompatResources.getDrawable(mboundView4.getContext(), com.navercorp.fennonia.core.R.drawable.se_transparent_border_line));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.uploadValid
                    viewModelUploadValid = viewModel.getCheckedObservable();
                }
                // The ObservableField is watched through slot 3, so its change notifications reach
                // onUploadValidChanged.
                updateRegistration(3, viewModelUploadValid);


                if (viewModelUploadValid != null) {
                    // read viewModel.uploadValid.get()
                    viewModelUploadValueBoolean = viewModelUploadValid.get();
                }
                // Null or false hides the wrapper with View.INVISIBLE, which keeps its space in
                // the layout; true shows it.
                viewModelUploadValueBooleanViewVISIBLEViewINVISIBLE = ((ViewDataBinding.safeUnbox(viewModelUploadValueBoolean)) ? (View.VISIBLE) : (View.INVISIBLE));
                if ((dirtyFlags & 0x38L) != 0) {
                    if (ViewDataBinding.safeUnbox(viewModelUploadValueBoolean)) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }

            // fileName is read through a plain getter with no registration. It refreshes only on
            // 0x10 or 0x20, not when the value behind it changes.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fileName
                    viewModelFileName = viewModel.getFileName();
                }
            }
        }
        // Writing phase: a view is touched only when one of its bits is in the snapshot, and it
        // uses the values computed above.
        if ((dirtyFlags & 0x38L) != 0) {

            this.wrapper.setVisibility(viewModelUploadValueBooleanViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView0.setGravity(viewModelAlignmentGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The included root's visibility is set before its selection value, and both come from
            // the same snapshot.
            this.selectionComponent.getRoot().setVisibility(viewModelSelectionVMGONEViewGONEViewVISIBLE);
            this.selectionComponent.setSelection(viewModelLatestRemoteComponentSelectionValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelFileName);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView4, viewModelShowFocusedLayerBooleanDrawableSeSelectedComponentBorderLineDrawableSeTransparentBorderLine);
        }
        // Runs the included binding's pending work after this binding's own views are written.
        executeBindingsOn(selectionComponent);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so its LiveData observations follow
        // the same lifecycle.
        this.selectionComponent.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onRemoteSelectionChanged(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> selection, int fieldId) {
        // Only the whole-object notification BR._all sets the bit; any other field id returns
        // false and no rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onGravityChanged(androidx.lifecycle.LiveData<Integer> alignment, int fieldId) {
        // Same pattern as the selection handler, but for bit 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFocusedLayerChanged(androidx.lifecycle.LiveData<Boolean> showFocusedLayer, int fieldId) {
        // Sets 0x4 on a whole-object change of the focused-layer LiveData.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onUploadValidChanged(ObservableField<Boolean> uploadValid, int fieldId) {
        // Sets 0x8 when the upload ObservableField reports BR._all.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot used in executeBindings, which decides the cast
        // for each case; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onRemoteSelectionChanged((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 1:
                return onGravityChanged((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 2:
                return onFocusedLayerChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 3:
                return onUploadValidChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
}
