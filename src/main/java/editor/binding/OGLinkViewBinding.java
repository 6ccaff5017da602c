/*
 * Binds a link item's views to an SEEditorOGLinkViewModel: title and description texts, a border
 * that switches with the focused-layer flag, the container's gravity, and an included remote
 * component selection view. The focused-layer and gravity LiveData and the layer-event StateFlow
 * are registered under local ids 0 to 2. Their changes, a new view model or invalidateAll set bits
 * in mDirtyFlags. executeBindings reads and clears those bits to update only the affected views,
 * then runs the included binding.
 */
package editor.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;
import com.navercorp.fennonia.core.view.SETextView;
import kotlinx.coroutines.flow.StateFlow;
import remote.RemoteComponentSelection;
import androidx.appcompat.content.res.AppCompatResources;

public class OGLinkViewBinding extends OgLinkShoppingTextBinding {

    /**
     * Places the included selection layout inside view slot 1, the content layout, with its
     * binding in slot 5 of the eight-slot array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the views without binding expressions slots 6 and 7, which are passed to the
     * superclass constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Included binding that shows the latest layer selection; it is invalidated, rebound and given
     * the lifecycle owner together with this binding.
     */
    @Nullable
    public final RemoteComponentSelectionBinding componentSelection;
    @NonNull
    public final View border;
    @NonNull
    public final SETextView linkText;
    @NonNull
    public final SETextView titleText;

    /**
     * Bits: 0x1 focused layer, 0x2 layer events, 0x4 gravity, 0x8 new view model, 0x10 full
     * invalidation. Higher bits are set only inside executeBindings.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"se_remote_component_selection_view"}, new int[]{5}, new int[]{R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.oglink_wrapper, 6);
        sViewsWithIds.put(R.id.npay, 7);
    }

    public OGLinkViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public OGLinkViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observables this binding registers, local ids 0 to 2; slots 7 and 6
        // go to the superclass's views.
        super(bindingComponent, root, 3, (ImageView) bindings[7], (LinearLayout) bindings[6]);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.componentSelection = (RemoteComponentSelectionBinding) bindings[5];
        setContainedBinding(this.componentSelection);

        this.titleText = (SETextView) bindings[2];
        this.titleText.setTag(null);
        this.linkText = (SETextView) bindings[3];
        this.linkText.setTag(null);
        this.border = (View) bindings[4];
        this.border.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings contains 0x10, so this alone forces every view
            // to be rebound.
            mDirtyFlags = 0x10L;
        }
        this.componentSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (componentSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorOGLinkViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;

    }

    @Override
    public void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of every mask, so a new view model refreshes all bound values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registrations in executeBindings; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowFocusedLayer((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelLatestRemoteComponentSelection((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2:
                return onChangeViewModelGravity((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> showFocusedLayer, int fieldId) {
        // Only whole-object notifications (BR._all) set the bit and request a rebind; the other
        // two handlers work the same way.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLatestRemoteComponentSelection(StateFlow<RemoteComponentSelection> latestRmtSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGravity(LiveData<Integer> gravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        RemoteComponentSelection latestSelection = null;
        Drawable borderDrawable = null;
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so changes made during binding are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEEditorOGLinkViewModel viewModel = this.viewModel;
        String oglinkTitle = null;
        boolean showComponentSelection = false;
        int oglinkRootGravity = 0;
        int showComponentSelectionViewVisibility = 0;
        String oglinkTitleDescription = null;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 means the focused-layer LiveData, a new view model or a full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {
                boolean showFocusedStateBorder = false;
                LiveData<Boolean> showFocusedLayerLiveData = null;
                if (viewModel != null) {
                    showFocusedLayerLiveData = viewModel.getShowFocusedLayer();
                }
                updateLiveDataRegistration(0, showFocusedLayerLiveData);
                if (showFocusedLayerLiveData != null) {
                    showFocusedStateBorder = ViewDataBinding.safeUnbox(showFocusedLayerLiveData.getValue());
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= showFocusedStateBorder ? 0x100L : 0x80L;
                }
                Context context = this.border.getContext();
                // Uses the selected border line when the focused layer is shown, and the
                // transparent border otherwise, including when the LiveData or its value is null,
                // which unboxes to false.
                int borderId = showFocusedStateBorder ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line;
                borderDrawable = AppCompatResources.getDrawable(context, borderId);
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // The title and description come from plain getters and are not observed, so
                    // they refresh only on a new view model or invalidateAll.
                    oglinkTitle = viewModel.getTitle();
                    oglinkTitleDescription = viewModel.getDescription();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                StateFlow<RemoteComponentSelection> layerEventLiveData1 = null;
                if (viewModel != null) {
                    layerEventLiveData1 = viewModel.getLayerEvents();
                }
                // The StateFlow is registered through ViewDataBindingKtx, which collects it using
                // the lifecycle owner set on this binding.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, layerEventLiveData1);
                if (layerEventLiveData1 != null) {
                    latestSelection = layerEventLiveData1.getValue();
                }
                // No selection yet, whether from a null value or no flow, makes the selection view
                // INVISIBLE; any selection makes it VISIBLE.
                showComponentSelection = latestSelection == null;
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= showComponentSelection ? 0x40L : 0x20L;
                }
                showComponentSelectionViewVisibility = showComponentSelection ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Integer> oglinkRootGravityLiveData1 = null;
                if (viewModel != null) {
                    oglinkRootGravityLiveData1 = viewModel.getAlignment();
                }
                updateLiveDataRegistration(2, oglinkRootGravityLiveData1);
                if (oglinkRootGravityLiveData1 != null) {
                    // Gravity stays 0 when there is no view model or no LiveData, and a null value
                    // also unboxes to 0.
                    oglinkRootGravity = ViewDataBinding.safeUnbox(oglinkRootGravityLiveData1.getValue());
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.container.setGravity(oglinkRootGravity);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.componentSelection.getRoot().setVisibility(showComponentSelectionViewVisibility);
            // The selection, possibly null, is handed to the included binding, which applies it on
            // its own rebind.
            this.componentSelection.setSelection(latestSelection);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, oglinkTitle);
            TextViewBindingAdapter.setText(this.linkText, oglinkTitleDescription);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Applies the border drawable chosen above.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.border, borderDrawable);
        }
        // Runs the included binding's pending work after this one's.
        executeBindingsOn(componentSelection);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner for its observers.
        this.componentSelection.setLifecycleOwner(lifecycleOwner);
    }
}
