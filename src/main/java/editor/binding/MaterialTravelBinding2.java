/*
 * Binds a travel material card to an SEEditorMaterialTravelViewModel. Text fields go into an
 * included content binding, the alignment into the root layout's gravity, a focus flag into a base
 * view's visibility and the latest remote selection into an included selection view. Setters and
 * observer callbacks OR bits into dirtyFlags and request a rebind; executeBindings snapshots the
 * bits, updates only views whose inputs changed, then executes both included bindings.
 * Invalidation, pending-work checks and the lifecycle owner are passed on to both children, which
 * are dereferenced without null checks and so must be present.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialTravelViewModel;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import kotlinx.coroutines.flow.StateFlow;
import remote.RemoteComponentSelection;

public class MaterialTravelBinding2 extends MaterialTravelBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // bit flags of the bindings that still have to be re-evaluated
    public long dirtyFlags;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final View baseView;
    @Nullable
    public final RemoteComponentSelectionBinding selectionBinding;

    static {
        includes = new ViewDataBinding.IncludedLayouts(5);
        // Both layouts are included inside the container view at index 1, going into slots 3
        // (content) and 4 (selection); slot 0 is the root, 1 the container and 2 the base view,
        // five in all.
        includes.setIncludes(1, new String[] {"material_travel_base", "se_remote_component_selection_view"}, new int[] {3, 4},
                new int[] {R.layout.material_travel_base,
                com.navercorp.android.fennonia.editor.R.layout.se_remote_component_selection_view});
        sViewsWithIds = null;
    }

    public MaterialTravelBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    public MaterialTravelBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields: 0 the content binding, 1 the selection StateFlow, 2 the
        // alignment LiveData and 3 the focused-layer LiveData, matching onFieldChange.
        super(bindingComponent, root, 4
                , (app.material.MaterialTravelBinding) bindings[3]
        );
        this.dirtyFlags = -1;
        // content was already assigned by the superclass constructor from slot 3, so it can be
        // linked as a child before the local views are read.
        this.setContainedBinding(this.content);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.selectionBinding = (RemoteComponentSelectionBinding) bindings[4];
        setContainedBinding(this.selectionBinding);
        this.baseView = (View) bindings[2];
        this.baseView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidation bit; the others are 0x1 content, 0x2 selection
                // flow, 0x4 alignment, 0x8 focused layer and 0x10 view model, and 0x20 is part of
                // every mask in executeBindings.
                dirtyFlags = 0x20L;
        }
        content.invalidateAll();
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
        if (content.hasPendingBindings()) {
            return true;
        }
        if (selectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorMaterialTravelViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorMaterialTravelViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in each view-model mask (0x32, 0x34, 0x30, 0x38), so a new view model
            // re-registers all three observables and refreshes every bound view.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
        this.selectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentChanged((app.material.MaterialTravelBinding) object, fieldId);
            case 1 :
                return onLatestSelectionChanged((kotlinx.coroutines.flow.StateFlow) object, fieldId);
            case 2 :
                return onGravityChanged((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onFocusedLayerChanged((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onContentChanged(app.material.MaterialTravelBinding Content, int fieldId) {
        // Only whole-object notifications set a bit; 0x1 is outside the outer mask 0x3e, so a
        // content change updates nothing here and the child refreshes itself through
        // executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLatestSelectionChanged(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> LatestSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x2 only matches mask 0x32, the selection view.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onGravityChanged(androidx.lifecycle.LiveData<Integer> Gravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x4 only matches mask 0x34, so a new alignment value touches just the root
                // gravity.
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFocusedLayerChanged(androidx.lifecycle.LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x8 only matches mask 0x38, so a focus change touches just the base view.
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock; bits set while the views update below schedule
            // another pass.
            this.dirtyFlags = 0;
        }
        SEEditorMaterialTravelViewModel viewModelObj = this.viewModel;
        int javaDataLatestSelectionViewVisibility = 0;
        RemoteComponentSelection javaDataLatestSelection = null;
        int javaDataAlignmentGetValueToIntOrDefault = 0;
        boolean javaDataShowFocusedLayerGetValueToBooleanOrDefault = false;
        String viewModelGetFooter = null;
        String viewModelGetHint = null;
        String viewModelGetDescription = null;
        String viewModelGetTitle = null;
        String viewModelGetLabel = null;
        String viewModelGetSubtitle = null;
        String viewModelGetSecondary = null;
        boolean viewModelIsSelected = false;
        androidx.lifecycle.LiveData<Integer> javaDataAlignmentGet = null;
        androidx.lifecycle.LiveData<Boolean> javaDataShowFocusedLayerGet = null;
        kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> javaDataLatestSelectionGet = null;

        if ((dirtyFlags & 0x3eL) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                if(viewModelObj != null) {
                    javaDataLatestSelectionGet = viewModelObj.getLayerEvents();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, javaDataLatestSelectionGet);

                if(javaDataLatestSelectionGet != null) {
                    javaDataLatestSelection = javaDataLatestSelectionGet.getValue();
                }

                // A null selection makes the selection view INVISIBLE and any value VISIBLE; for
                // example a flow holding null hides it while keeping its space.
                if(javaDataLatestSelection == null) {
                    javaDataLatestSelectionViewVisibility = 1;
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    if(javaDataLatestSelectionViewVisibility != 0) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                javaDataLatestSelectionViewVisibility = (javaDataLatestSelectionViewVisibility != 0) ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if(viewModelObj != null) {
                    javaDataAlignmentGet = viewModelObj.getAlignment();
                }
                this.updateLiveDataRegistration(2, javaDataAlignmentGet);

                // safeUnbox turns a missing LiveData or a null value into 0, and that 0 is then
                // applied as the gravity.
                javaDataAlignmentGetValueToIntOrDefault = ViewDataBinding.safeUnbox((javaDataAlignmentGet != null) ? javaDataAlignmentGet.getValue() : null);
            }
            if ((dirtyFlags & 0x30L) != 0) {
                if(viewModelObj != null) {
                    // Without a view model these stay null and false and are still pushed into
                    // content, clearing its fields. Footer comes from the category value, caption
                    // from the category label, hint from the thumbnail source and subtitle from
                    // the English name.
                    viewModelIsSelected = viewModelObj.isOverseasHotel();
                    viewModelGetFooter = viewModelObj.getCategoryValue();
                    viewModelGetHint = viewModelObj.getThumbnailSrc();
                    viewModelGetDescription = viewModelObj.getDescription();
                    viewModelGetTitle = viewModelObj.getTitle();
                    viewModelGetLabel = viewModelObj.getDescriptionLabel();
                    viewModelGetSubtitle = viewModelObj.getNameEn();
                    viewModelGetSecondary = viewModelObj.getCategoryLabel();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if(viewModelObj != null) {
                    javaDataShowFocusedLayerGet = viewModelObj.getShowFocusedLayer();
                }
                this.updateLiveDataRegistration(3, javaDataShowFocusedLayerGet);

                // A missing LiveData or a null value unboxes to false.
                javaDataShowFocusedLayerGetValueToBooleanOrDefault = ViewDataBinding.safeUnbox((javaDataShowFocusedLayerGet != null) ? javaDataShowFocusedLayerGet.getValue() : null);
            }
        }

        if ((dirtyFlags & 0x30L) != 0) {
            this.content.setFooter(viewModelGetFooter);
            this.content.setCaption(viewModelGetSecondary);
            this.content.setHint(viewModelGetHint);
            this.content.setSelected(viewModelIsSelected);
            this.content.setLabel(viewModelGetLabel);
            this.content.setSubtitle(viewModelGetSubtitle);
            this.content.setDescription(viewModelGetDescription);
            this.content.setTitle(viewModelGetTitle);
        }
        // Values that depend on no variable are set only on a full invalidation: the npay flag and
        // the title line count read from an integer resource.
        if ((dirtyFlags & 0x20L) != 0) {
            this.content.setNpayEnabled(Boolean.TRUE);
            this.content.setMaxLines(getRoot().getResources().getInteger(R.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.rootLayout.setGravity(javaDataAlignmentGetValueToIntOrDefault);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.selectionBinding.getRoot().setVisibility(javaDataLatestSelectionViewVisibility);
            this.selectionBinding.setSelection(javaDataLatestSelection);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.bindVisibility(this.baseView, javaDataShowFocusedLayerGetValueToBooleanOrDefault);
        }
        // Both children run their own pending bindings after receiving the new values, within the
        // same pass.
        executeBindingsOn(this.content);
        executeBindingsOn(this.selectionBinding);
    }
}
