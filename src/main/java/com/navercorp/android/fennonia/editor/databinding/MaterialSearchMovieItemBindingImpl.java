/*
 * Fills a shared item layout, included as a child binding, from a movie model: title, image,
 * director names, actor names and a formatted release date, plus fixed headings and a title line
 * limit read from resources. The outer binding owns the child. Invalidation, pending-binding
 * checks and the lifecycle owner are passed on to it, and executeBindings ends by running the
 * child's bindings at once so the values reach its views in the same pass. Bit 0x1 means the model
 * changed and bit 0x2 a full refresh; model values are pushed on either bit, resource values only
 * on 0x2.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.network.model.material.Actors;
import com.navercorp.android.fennonia.network.model.material.Directors;

public class MaterialSearchMovieItemBindingImpl extends MaterialSearchMovieItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for both binding slots: the include lives under slot 0 (the container) and takes
        // slot 1, with its layout name and id used to build the child binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"material_item_base"}, 
            new int[] {1}, 
            new int[] {com.navercorp.fennonia.core.R.layout.material_item_base});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    /**
     * Child binding for the included item layout, taken from slot 1 of the mapped array.
     */
    @Nullable
    private final com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding itemBase;

    public MaterialSearchMovieItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots: 0 is the container and 1 is the included child binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MaterialSearchMovieItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // itemBase must be assigned before invalidateAll below, because invalidateAll calls into
        // it; setContainedBinding registers it as this binding's child.
        this.itemBase = (com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) bindings[1];
        setContainedBinding(this.itemBase);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and replaces the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        // The child is marked too, so its own views are refreshed when executeBindingsOn runs at
        // the end of executeBindings.
        itemBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // clear.
        if (itemBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the viewModel id is handled; a value that is not a movie model makes the cast
            // throw ClassCastException.
            if (BR.viewModel == variableId) {
                setViewModel((com.navercorp.android.fennonia.network.model.material.MaterialMovie) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.material.MaterialMovie ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; resource headings are not reloaded for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings share one lifecycle.
        itemBase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock so a setViewModel during the update leaves its bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.network.model.material.MaterialMovie viewModel = mViewModel;
        Actors viewModelActors = null;
        java.lang.String viewModelActorsActorsName = null;
        java.lang.String itemBaseAndroidStringMaterialMovieDirectorViewModelGetResourcesGetString = null;
        java.lang.String itemBaseAndroidStringCommonCastingViewModelGetResourcesGetString = null;
        java.lang.String itemBaseAndroidStringMaterialMovieReleaseDateViewModelGetResourcesGetString = null;
        int itemBaseAndroidIntegerMaterialItemTitleLinesViewModelGetResourcesGetInteger = 0;
        Directors viewModelDirectors = null;
        java.lang.String viewModelDirectorsDirectorsName = null;
        java.lang.String viewModelImage = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelGetReleaseDateModelGetContext = null;
        java.util.List<java.lang.String> viewModelGetReleaseDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value below stays null, and null is pushed into each
                // child field.
                if (viewModel != null) {
                    // read viewModel.actors
                    viewModelActors = viewModel.getActors();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.directors
                    viewModelDirectors = viewModel.getDirectors();
                    // read viewModel.releaseDate
                    viewModelGetReleaseDate = viewModel.getReleaseDate();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                }


                // Actors and directors are checked separately, so either may be missing while the
                // other's name is still shown.
                if (viewModelActors != null) {
                    // read viewModel.actors.actorsName
                    viewModelActorsActorsName = viewModelActors.getActorsName();
                }
                if (viewModelDirectors != null) {
                    // read viewModel.directors.directorsName
                    viewModelDirectorsDirectorsName = viewModelDirectors.getDirectorsName();
                }


                // read com.navercorp.fennonia.core.utils.componentfactories.SEMaterialComponentFactoryKt.makeMovieReleaseDate(getRoot().getContext(), viewModel.getReleaseDate())
                viewModelGetReleaseDateModelGetContext = com.navercorp.fennonia.core.utils.componentfactories.SEMaterialComponentFactoryKt.makeMovieReleaseDate(getRoot().getContext(), viewModelGetReleaseDate);
        }
        // Headings and the line limit do not depend on the model, so they are read only on a full
        // refresh. For example, after invalidateAll the flags are 0x2 and both blocks run; after
        // only setViewModel the flags are 0x1, 0x1 & 0x2 is 0, and the child keeps the headings it
        // already has.
        if ((dirtyFlags & 0x2L) != 0) {

                // read getRoot().getResources().getString(R.string.se_text_material_movie_director)
                itemBaseAndroidStringMaterialMovieDirectorViewModelGetResourcesGetString = getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_movie_director);
                // read getRoot().getResources().getString(R.string.se_common_casting)
                itemBaseAndroidStringCommonCastingViewModelGetResourcesGetString = getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_common_casting);
                // read getRoot().getResources().getString(R.string.se_text_material_movie_release_date)
                itemBaseAndroidStringMaterialMovieReleaseDateViewModelGetResourcesGetString = getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_movie_release_date);
                // read getRoot().getResources().getInteger(R.integer.material_item_title_lines)
                itemBaseAndroidIntegerMaterialItemTitleLinesViewModelGetResourcesGetInteger = getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemBase.setFirstHeading(itemBaseAndroidStringMaterialMovieDirectorViewModelGetResourcesGetString);
            this.itemBase.setSecondHeading(itemBaseAndroidStringCommonCastingViewModelGetResourcesGetString);
            this.itemBase.setThirdHeading(itemBaseAndroidStringMaterialMovieReleaseDateViewModelGetResourcesGetString);
            this.itemBase.setTitleMaxLines(itemBaseAndroidIntegerMaterialItemTitleLinesViewModelGetResourcesGetInteger);
        }
        // Runs for either bit, so a new model and a full refresh both push the current model
        // values.
        if ((dirtyFlags & 0x3L) != 0) {

            this.itemBase.setFirstValue(viewModelDirectorsDirectorsName);
            this.itemBase.setImagePath(viewModelImage);
            this.itemBase.setSecondValue(viewModelActorsActorsName);
            this.itemBase.setThirdValue(viewModelGetReleaseDateModelGetContext);
            this.itemBase.setTitle(viewModelTitle);
        }
        // Runs the child's pending bindings now instead of waiting for its own scheduled pass.
        executeBindingsOn(itemBase);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
