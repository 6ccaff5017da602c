/*
 * Binds a material show view model onto an included item layout and one overlay view.
 * setViewModel, the LiveData and content callbacks through onFieldChange, and invalidateAll only
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * and reads the view model. It pushes eight text or image values and a title line limit into the
 * included content binding, and sets the overlay's visibility from showFocusedLayer. The included
 * binding is invalidated, checked for pending work and given the lifecycle owner together with
 * this one, and it is executed last in each pass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentMaterialShowBindingImpl extends SeComponentMaterialShowBinding {

    /**
     * Describes layout index 0 as holding one included material_item_base layout, whose binding
     * mapBindings stores in slot 2 of the three-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"material_item_base"},
            new int[] {2},
            new int[] {com.navercorp.fennonia.core.R.layout.material_item_base});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Overlay whose visibility follows the view model's showFocusedLayer value.
     */
    @NonNull
    private final android.view.View mboundView1;

    public SeComponentMaterialShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentMaterialShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: id 0 is the included content binding and id 1 is the
        // showFocusedLayer LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) bindings[2]
            );
        // Registers the included binding as a child, so its changes reach onFieldChange under
        // local id 0.
        setContainedBinding(this.content);

        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x8 alone rather than ORing it in. Both the 0xe and
                // 0xc masks in executeBindings contain 0x8, so every value is still read and
                // applied again, including the title line count that only 0x8 controls.
                mDirtyFlags = 0x8L;
        }
        // Also invalidates the included binding, so both redraw from scratch.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, even when this
        // binding's own flags are clear.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 selects every view model read. The title line count is not reapplied,
            // because that step needs bit 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so LiveData in the included layout is observed under the same
        // lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding Content, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; any other field id is ignored and
        // reported as unhandled. Bit 0x1 is in none of the masks in executeBindings, so it only
        // keeps hasPendingBindings true until the next pass.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGenreLabel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelPlace = null;
        java.lang.String viewModelPeriodLabel = null;
        java.lang.String viewModelPlaceLabel = null;
        java.lang.String viewModelPeriod = null;
        java.lang.String viewModelGenre = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        int contentTitleMaxLines = 0;
        java.lang.String viewModelThumbnailPath = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel viewModel = mViewModel;

        // Mask 0xe covers bits 0x2, 0x4 and 0x8. For example, a showFocusedLayer change sets only
        // 0x2: this block rereads the LiveData, but 0x2 & 0xc is 0, so the eight text and image
        // values are neither read nor pushed.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Points local field 1 at whichever LiveData the current view model returns, which
                // is how its later changes reach onFieldChange with id 1.
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                // A null view model, a null LiveData or a null value all leave the flag false,
                // because safeUnbox turns a null Boolean into false.
                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = safeUnbox(viewModelShowFocusedLayer.getValue());
                }
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.thumbnailPath
                    viewModelThumbnailPath = viewModel.getThumbnailSrc();
                    // read viewModel.genreLabel
                    viewModelGenreLabel = viewModel.getGenreLabel();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.place
                    viewModelPlace = viewModel.getLocationName();
                    // read viewModel.periodLabel
                    viewModelPeriodLabel = viewModel.getPeriodLabel();
                    // read viewModel.placeLabel
                    viewModelPlaceLabel = viewModel.getLocationNameLabel();
                    // read viewModel.period
                    viewModelPeriod = viewModel.getPeriod();
                    // read viewModel.genre
                    viewModelGenre = viewModel.getGenre();
                }
            }
            if ((dirtyFlags & 0x8L) != 0) {


                    // read getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines)
                    contentTitleMaxLines = getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines);
            }
        }
        // When the view model is null, these setters receive null for every heading, value, image
        // path and title.
        if ((dirtyFlags & 0xcL) != 0) {

            this.content.setFirstHeading(viewModelGenreLabel);
            this.content.setFirstValue(viewModelGenre);
            this.content.setImagePath(viewModelThumbnailPath);
            this.content.setSecondHeading(viewModelPlaceLabel);
            this.content.setSecondValue(viewModelPlace);
            this.content.setThirdHeading(viewModelPeriodLabel);
            this.content.setThirdValue(viewModelPeriod);
            this.content.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.content.setTitleMaxLines(contentTitleMaxLines);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, viewModelShowFocusedLayerGetValue);
        }
        // Runs the included binding's pending bindings after the setters above, so it applies the
        // values pushed in this pass.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): viewModel.showFocusedLayer
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
