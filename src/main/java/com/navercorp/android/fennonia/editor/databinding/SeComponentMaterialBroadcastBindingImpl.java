/*
 * Binds a broadcast view model onto a root ConstraintLayout holding an overlay view and an
 * included material_item_base binding, content. Changes arrive through setViewModel or through
 * observation of the view model's showFocusedLayer LiveData; each one ORs a bit into mDirtyFlags
 * and requests a rebind. executeBindings then swaps the bits out under the lock and updates only
 * the matching groups: directors, actors and making year with their labels, title and thumbnail
 * into content; the title line limit from resources; the overlay's visibility. Invalidation,
 * lifecycle owner and pending-binding checks are forwarded to content as well.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialBroadcastViewModel;
import com.navercorp.fennonia.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentMaterialBroadcastBindingImpl extends SeComponentMaterialBroadcastBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 the overlay view, and 2 the binding of material_item_base
        // included by slot 0, which becomes content in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"material_item_base"},
                new int[] {2},
                new int[] {R.layout.material_item_base});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView1;

    /**
     * Bit meanings: 0x1 content changed, 0x2 showFocusedLayer changed, 0x4 new view model, 0x8
     * full refresh. -1 marks everything dirty until the constructor's invalidateAll sets it to
     * 0x8; access is guarded by synchronized(this) because bits can be added while executeBindings
     * reads them.
     */
    private long mDirtyFlags = -1L;

    public SeComponentMaterialBroadcastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentMaterialBroadcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers id 0 for content and id 1 for the LiveData observed in
        // executeBindings.
        super(bindingComponent, root, 2
            , (com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) bindings[2]
            );
        // Registers this binding as the container of content.
        setContainedBinding(this.content);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        // Tags that led mapBindings to these views are cleared now that the views are held in
        // fields.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything stale and requests the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Setting only 0x8 is enough: each mask checked in executeBindings (0xc, 0xe, 0x8)
                // contains it.
                mDirtyFlags = 0x8L;
        }
        // The included binding has its own dirty bits and needs its own invalidation.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in content counts, because executeBindings finishes by executing
        // content.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other variable ids return false and change nothing; an object that is not this view
        // model type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorMaterialBroadcastViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorMaterialBroadcastViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 reaches the text and visibility blocks but not the 0x8 resource block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // content shares this binding's lifecycle owner for its LiveData observation.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids follow registration order; an unknown id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding Content, int fieldId) {
        // Only BR._all, a whole-object change, sets 0x1; single-property changes of content
        // schedule nothing here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshot and reset happen in one locked step, so a bit added during this pass is kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDirectorLabel = null;
        java.lang.String viewModelActors = null;
        java.lang.String viewModelThumbnailPath = null;
        java.lang.String viewModelDirectors = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialBroadcastViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        boolean viewModelShowFocusedLayerGetValue1 = false;
        java.lang.String viewModelMakingYearLabel = null;
        java.lang.String viewModelMakingYear = null;
        java.lang.String viewModelActorLabel = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        int integerMaterialItemTitleLines = 0;

        // Mask 0xc: new view model or full refresh. Example: with dirtyFlags 0x8 after
        // invalidateAll, 0x8 & 0xc = 0x8, so every block below runs. If the view model is null the
        // strings stay null and are handed to content as null.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.directorLabel
                    viewModelDirectorLabel = viewModel.getDirectorsLabel();
                    // read viewModel.actors
                    viewModelActors = viewModel.getActorsValue();
                    // read viewModel.thumbnailPath
                    viewModelThumbnailPath = viewModel.getThumbnailSrc();
                    // read viewModel.directors
                    viewModelDirectors = viewModel.getDirectorsValue();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.makingYearLabel
                    viewModelMakingYearLabel = viewModel.getMakingYearLabel();
                    // read viewModel.makingYear
                    viewModelMakingYear = viewModel.getMakingYearValue();
                    // read viewModel.actorLabel
                    viewModelActorLabel = viewModel.getActorsLabel();
                }


        }
        // A showFocusedLayer change alone (dirtyFlags 0x2) passes 0x2 & 0xe but fails 0xc and 0x8,
        // so only the visibility is recomputed.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Observes the current LiveData under local id 1, replacing any earlier
                // registration under that id; updates come back through onFieldChange case 1.
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                // When the LiveData or its value is null, safeUnbox below yields false.
                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }


                // read viewModel.showFocusedLayer.getValue().booleanValue()
                viewModelShowFocusedLayerGetValue1 = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        // The title line limit comes from resources, not the view model, so only a full refresh
        // rereads it.
        if ((dirtyFlags & 0x8L) != 0) {



                // read getRoot().getResources().getInteger(R.integer.material_item_title_lines)
                integerMaterialItemTitleLines = getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines);


        }
        // Directors, actors and making year fill content's first, second and third heading/value
        // slots in that order.
        if ((dirtyFlags & 0xcL) != 0) {

            this.content.setFirstHeading(viewModelDirectorLabel);
            this.content.setFirstValue(viewModelDirectors);
            this.content.setImagePath(viewModelThumbnailPath);
            this.content.setSecondHeading(viewModelActorLabel);
            this.content.setSecondValue(viewModelActors);
            this.content.setThirdHeading(viewModelMakingYearLabel);
            this.content.setThirdValue(viewModelMakingYear);
            this.content.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.content.setTitleMaxLines(integerMaterialItemTitleLines);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, viewModelShowFocusedLayerGetValue1);
        }
        // Executes content's pending bindings now, after the setters above, so the included layout
        // is updated in the same pass.
        executeBindingsOn(content);
    }
}
