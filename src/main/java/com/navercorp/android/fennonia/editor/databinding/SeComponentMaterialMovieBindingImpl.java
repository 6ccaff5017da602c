/*
 * Keeps a movie card layout in step with an SEEditorMaterialMovieViewModel. Setters and observer
 * callbacks record what changed as bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and pushes only the affected values. Text and
 * thumbnail values go to the included item binding in content, whose own bindings run at the end
 * of the same pass, while the view model's showFocusedLayer LiveData sets the visibility of an
 * overlay view. The bits are 0x1 content, 0x2 showFocusedLayer, 0x4 view model and 0x8 full
 * invalidation.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMovieViewModel;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentMaterialMovieBindingImpl extends SeComponentMaterialMovieBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills three slots: the root layout at 0, the overlay view at 1 and the
        // material_item_base include, declared under the root, at 2. No extra views are looked up
        // by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"material_item_base"}, new int[]{2}, new int[]{R.layout.material_item_base});
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView1;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;
    public SeComponentMaterialMovieBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentMaterialMovieBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: index 0 is the include and index 1 the showFocusedLayer
        // LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (MaterialItemBaseBinding) bindings[2]
                );
        // Links the include as a child so that its rebind requests go through this binding.
        setContainedBinding(this.content);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone matches both 0xe and 0xc, so the next pass
                // recomputes everything, and it is the only bit that also sets the title line
                // limit.
                mDirtyFlags = 0x8L;
        }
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
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id returns false and
        // changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorMaterialMovieViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorMaterialMovieViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with only 0x4 set, the next pass refreshes the texts and the overlay (0x4
            // is in both 0xc and 0xe) but skips the title limit (0x4 & 0x8 is 0).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that LiveData bound inside the include is observed with the same
        // lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((MaterialItemBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(MaterialItemBaseBinding Content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: a new showFocusedLayer value sets 0x2, which matches 0xe but not
                    // 0xc, so only the overlay visibility is refreshed.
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
            // Copies and clears the flags under the lock, so changes that arrive during the pass
            // stay queued for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentImagePath = null;
        java.lang.String contentFirstValue = null;
        java.lang.String contentThirdValue = null;
        java.lang.String contentTitle = null;
        java.lang.String contentFirstHeading = null;
        java.lang.String contentSecondValue = null;
        androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        java.lang.String contentThirdHeading = null;
        java.lang.String contentSecondHeading = null;
        java.util.List<String> viewModelContentDate = null;
        int viewModelShowFocusedLayerViewVISIBLEViewGONE = 0;
        SEEditorMaterialMovieViewModel viewModel = mViewModel;


        if ((dirtyFlags & 0xeL) != 0) {


                // With a null view model every text stays null, and makeMovieReleaseDate is still
                // called, with a null year list.
                if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.directorLabel
                        contentFirstHeading = viewModel.getDirectorsLabel();
                        // read viewModel.thumbnailPath
                        contentImagePath = viewModel.getThumbnailSrc();
                        // read viewModel.actor
                        contentSecondValue = viewModel.getActorsValue();
                        // read viewModel.director
                        contentFirstValue = viewModel.getDirectorsValue();
                        // read viewModel.title
                        contentTitle = viewModel.getTitle();
                        // read viewModel.contentDate
                        viewModelContentDate = viewModel.getMakingYearValues();
                        // read viewModel.actorLabel
                        contentSecondHeading = viewModel.getActorsLabel();
                        // read viewModel.contentDateLabel
                        contentThirdHeading = viewModel.getMakingYearLabel();
                    }

                    // read SEMaterialComponentFactoryKt.makeMovieReleaseDate(getRoot().getContext(), viewModel.getMakingYearValues())
                    contentThirdValue = com.navercorp.fennonia.core.utils.componentfactories.SEMaterialComponentFactoryKt.makeMovieReleaseDate(getRoot().getContext(), viewModelContentDate);
                }
            if (viewModel != null) {
                // read viewModel.showFocusedLayer
                viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
            }
            // Registered again on each such pass, so a LiveData swapped in by a new view model is
            // the one observed at index 1.
            updateLiveDataRegistration(1, viewModelShowFocusedLayer);


            // safeUnbox turns a null value into false, so a missing LiveData or an unset value
            // hides the overlay.
            if (viewModelShowFocusedLayer != null) {
                // read viewModel.showFocusedLayer.getValue()
                viewModelShowFocusedLayerGetValue = safeUnbox(viewModelShowFocusedLayer.getValue());
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelShowFocusedLayerGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read viewModel.showFocusedLayer.getValue() ? View.VISIBLE : View.GONE
            viewModelShowFocusedLayerViewVISIBLEViewGONE = ((viewModelShowFocusedLayerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.content.setFirstHeading(contentFirstHeading);
            this.content.setFirstValue(contentFirstValue);
            this.content.setImagePath(contentImagePath);
            this.content.setSecondHeading(contentSecondHeading);
            this.content.setSecondValue(contentSecondValue);
            this.content.setThirdHeading(contentThirdHeading);
            this.content.setThirdValue(contentThirdValue);
            this.content.setTitle(contentTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.content.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView1.setVisibility(viewModelShowFocusedLayerViewVISIBLEViewGONE);
        }
        // Runs the include's pending bindings after the setters above, so it shows the new values
        // in this same pass.
        executeBindingsOn(content);
    }
}
