/*
 * Binds an SEEditorMaterialBroadcastViewModel to a layout that includes two child bindings,
 * content and materialItem. It invalidates and executes both children and hands them its lifecycle
 * owner. The view model's strings go into content, its layer-event StateFlow drives materialItem's
 * visibility and selection, its alignment LiveData sets the container gravity, and its focus
 * LiveData toggles focusLayer. Change callbacks and setViewModel set bits in dirtyFlags, and
 * executeBindings reads and clears them, touching only the views whose bits are set.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import app.material.MaterialItemBaseBinding;

import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialBroadcastViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import kotlinx.coroutines.flow.StateFlow;

import remote.RemoteComponentSelection;

public class MaterialBroadcastBinding3 extends MaterialBroadcastBinding2 {

    /**
     * The layout has 5 bound views. The view at index 1 (constraintContainer) hosts two included
     * layouts placed at indexes 3 and 4, which the constructor reads as content and materialItem.
     */
    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @androidx.annotation.Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        INCLUDES.setIncludes(1
                ,new String[] {"material_item_base", "se_remote_component_selection_view"}
                ,new int[] {3, 4}
                ,new int[] {com.navercorp.fennonia.core.ResourceIds.layout.material_item_base
                ,com.navercorp.android.fennonia.editor.EditorResources.layout.se_remote_component_selection_view});
        VIEWS_WITH_IDS = null;
    }
    // views
    @androidx.annotation.NonNull
    public final ConstraintLayout constraintContainer;
    @androidx.annotation.NonNull
    public final View focusLayer;
    @androidx.annotation.Nullable
    public final RemoteComponentSelectionBinding materialItem;
    @androidx.annotation.NonNull
    public final RelativeLayout relativeContainer;

    // dirty flag
    public long dirtyFlags = -1L;
    /**
     * 32 is the full-refresh bit present in every mask in executeBindings. The reset is cascaded
     * to both child bindings so they redraw too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        content.invalidateAll();
        this.materialItem.invalidateAll();
        requestRebind();
    }
    /**
     * Reports pending work if this binding or either child still has unexecuted changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.content.hasPendingBindings()) {
            return true;
        }
        if (this.materialItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Bit 1 marks the content child in slot 0; no mask in executeBindings reads it, but the
     * children are executed on every pass anyway.
     */
    private boolean onChangeContent(MaterialItemBaseBinding materialItemBaseBinding, int i) {
        if (i == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 2 marks the layer-event StateFlow in slot 1, which controls materialItem.
     */
    private boolean onChangeSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> layerEvents, int i) {
        if (i == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 4 marks the alignment LiveData in slot 2, which feeds the container gravity.
     */
    private boolean onChangeAlignment(androidx.lifecycle.LiveData<Integer> alignment, int i) {
        if (i == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 8 marks the focus-layer LiveData in slot 3.
     */
    private boolean onChangeShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> showFocusedLayer, int i) {
        if (i == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                dirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeContent((MaterialItemBaseBinding) obj, i2);
            case 1:
                return onChangeSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) obj, i2);
            case 2:
                return onChangeAlignment((androidx.lifecycle.LiveData<Integer>) obj, i2);
            case 3:
                return onChangeShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) obj, i2);
            default:
                return false;
        }
    }
    /**
     * Passes the same owner to both children, because LiveData and StateFlow registrations only
     * observe while a lifecycle owner is set.
     */
    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
        this.materialItem.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only the view-model id is accepted; anything else returns false.
     */
    @Override
    public boolean setVariable(int i, @androidx.annotation.Nullable Object obj) {
        boolean z = true;
        if (KeyCodes.KEY_MEDIA_NEXT == i) {
            setViewModel((SEEditorMaterialBroadcastViewModel) obj);
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Bit 16 is part of every data mask, so a new model causes everything it feeds to be re-read.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable SEEditorMaterialBroadcastViewModel sEEditorMaterialBroadcastViewModel) {
        this.viewModel = sEEditorMaterialBroadcastViewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }
    /**
     * Masks: 48 = 16|32 for the strings, 50 adds 2 for selection, 52 adds 4 for alignment, 56 adds
     * 8 for focus, and 62 is their union.
     */
    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SEEditorMaterialBroadcastViewModel viewModel = this.viewModel;
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        String str6;
        String str7;
        String str8;
        int i;
        int i3;
        boolean z2;
        RemoteComponentSelection remoteComponentSelection;
        // Bit 1 is outside 62, so a change in content alone skips reading the model but still
        // reaches the child executions at the end.
        if ((62 & j) != 0) {
            // All eight strings are plain getters with no registration, so they refresh only on a
            // model swap or a full refresh.
            if ((j & 48) != 0 && viewModel != null) {
                str3 = viewModel.getSize();
                str6 = viewModel.getExtra();
                str8 = viewModel.getDescription();
                str7 = viewModel.getName();
                str4 = viewModel.getLabel();
                str5 = viewModel.getTitle();
                str2 = viewModel.getDuration();
                str = viewModel.getDate();
            } else {
                str3 = null;
                str6 = null;
                str8 = null;
                str7 = null;
                str4 = null;
                str5 = null;
                str2 = null;
                str = null;
            }
            if ((j & 50) != 0) {
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> layerEvents = viewModel != null ? viewModel.getLayerEvents() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, layerEvents);
                if (layerEvents != null) {
                    remoteComponentSelection = layerEvents.getValue();
                } else {
                    remoteComponentSelection = null;
                }
                // Example: if the flow holds null, z is true, i becomes 4 (View.INVISIBLE) and
                // materialItem's root is hidden; any non-null selection gives 0 (View.VISIBLE).
                boolean z = remoteComponentSelection == null;
                if ((j & 50) != 0) {
                    // marks which visibility branch was taken
                    j |= z ? 128 : 64;
                }
                if (!z) {
                    i = 0;
                } else {
                    i = 4;
                }
            } else {
                remoteComponentSelection = null;
                i = 0;
            }
            if ((j & 52) != 0) {
                androidx.lifecycle.LiveData<Integer> alignment = viewModel != null ? viewModel.getAlignment() : null;
                updateLiveDataRegistration(2, alignment);
                // A missing model, LiveData or value unboxes to 0, which is then passed as the
                // gravity.
                i3 = ViewDataBinding.safeUnbox(alignment != null ? alignment.getValue() : null);
            } else {
                i3 = 0;
            }
            if ((j & 56) != 0) {
                androidx.lifecycle.LiveData<Boolean> showFocusedLayer = viewModel != null ? viewModel.getShowFocusedLayer() : null;
                updateLiveDataRegistration(3, showFocusedLayer);
                // A missing flag unboxes to false before it is passed to bindVisibility.
                z2 = ViewDataBinding.safeUnbox(showFocusedLayer != null ? showFocusedLayer.getValue() : null);
            } else {
                z2 = false;
            }
        } else {
            str = null;
            str2 = null;
            str3 = null;
            str4 = null;
            str5 = null;
            str6 = null;
            str7 = null;
            str8 = null;
            remoteComponentSelection = null;
            i3 = 0;
            z2 = false;
            i = 0;
        }
        if ((j & 48) != 0) {
            content.setName(str7);
            content.setDuration(str2);
            content.setLabel(str4);
            content.setDescription(str8);
            content.setSize(str3);
            content.setExtra(str6);
            content.setDate(str);
            content.setTitle(str5);
        }
        if ((j & 32) != 0) {
            // The title line limit comes from an integer resource and is applied only on a full
            // refresh.
            content.setMaxLines(getRoot().getResources().getInteger(com.navercorp.fennonia.core.ResourceIds.integer.material_item_title_lines));
        }
        if ((j & 52) != 0) {
            this.relativeContainer.setGravity(i3);
        }
        if ((j & 50) != 0) {
            this.materialItem.getRoot().setVisibility(i);
            this.materialItem.setSelection(remoteComponentSelection);
        }
        if ((j & 56) != 0) {
            BindingAdapters.bindVisibility(this.focusLayer, z2);
        }
        // The children run after the setters above, so values pushed into them take effect in this
        // same pass.
        ViewDataBinding.executeBindingsOn(this.content);
        ViewDataBinding.executeBindingsOn(this.materialItem);
    }

    /**
     * mapBindings walks the 5 views, including the two included layouts described by INCLUDES.
     */
    public MaterialBroadcastBinding3(@androidx.annotation.Nullable DataBindingComponent dataBindingComponent, @androidx.annotation.NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    public MaterialBroadcastBinding3(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Reserves 4 local slots for the four registrations; objArr[3] is the content child.
        super(dataBindingComponent, view, 4, (MaterialItemBaseBinding) objArr[3]);
        setContainedBinding(this.content);
        this.relativeContainer = (RelativeLayout) objArr[0];
        this.relativeContainer.setTag(null);
        this.constraintContainer = (ConstraintLayout) objArr[1];
        this.constraintContainer.setTag(null);
        this.materialItem = (RemoteComponentSelectionBinding) objArr[4];
        // Registers materialItem as a child of this binding, as was done for content.
        setContainedBinding(this.materialItem);
        this.focusLayer = (View) objArr[2];
        this.focusLayer.setTag(null);
        setRootTag(view);
        // Must come after materialItem is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

}
