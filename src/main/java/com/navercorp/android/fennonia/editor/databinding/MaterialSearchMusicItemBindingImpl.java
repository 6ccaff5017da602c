/*
 * Fills a shared music item layout, included as a child binding, from a music model: title, image,
 * formatted artist and formatted release date, plus labels and a title line limit read from
 * resources. Invalidation, pending-binding checks and the lifecycle owner are all passed on to the
 * child, and executeBindings ends by running the child's bindings right away. Bit 0x1 means the
 * model changed and bit 0x2 a full refresh; model values are pushed on either bit, resource values
 * only on 0x2.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;

public class MaterialSearchMusicItemBindingImpl extends MaterialSearchMusicItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for both binding slots: the include sits under slot 0 (the container) and takes
        // slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"material_music_base"}, 
            new int[] {1}, 
            new int[] {com.navercorp.fennonia.core.R.layout.material_music_base});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout container;
    /**
     * Child binding for the included music layout, taken from slot 1 of the mapped array.
     */
    @Nullable
    private final com.navercorp.fennonia.core.databinding.MaterialMusicBaseBinding itemBase;

    public MaterialSearchMusicItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MaterialSearchMusicItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Assigned before invalidateAll below, which calls into it; setContainedBinding registers
        // it as this binding's child.
        this.itemBase = (com.navercorp.fennonia.core.databinding.MaterialMusicBaseBinding) bindings[1];
        setContainedBinding(this.itemBase);
        this.container = (android.widget.RelativeLayout) bindings[0];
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
        // Marks the child as well so executeBindingsOn refreshes its views.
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
        // Pending work in the child also counts as pending here.
        if (itemBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the viewModel id is handled; a value that is not a music model makes the cast
            // throw ClassCastException.
            if (BR.viewModel == variableId) {
                setViewModel((com.navercorp.android.fennonia.network.model.material.MaterialMusic) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.material.MaterialMusic ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; labels are not reloaded for it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner as this binding.
        itemBase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear under the lock so a concurrent setViewModel keeps its bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.network.model.material.MaterialMusic viewModel = mViewModel;
        java.lang.String viewModelImage = null;
        java.lang.String viewModelFormattedReleaseDate = null;
        java.lang.String viewModelTitle = null;
        java.lang.String itemBaseAndroidStringMaterialMusicArtistViewModelGetResourcesGetString = null;
        java.lang.String viewModelArtist = null;
        java.lang.String itemBaseAndroidStringMaterialMusicReleaseDateViewModelGetResourcesGetString = null;
        int itemBaseAndroidIntegerMaterialItemTitleLinesViewModelGetResourcesGetInteger = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves every value null, and null is then pushed into each child
                // field.
                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.formattedReleaseDate
                    viewModelFormattedReleaseDate = viewModel.getFormattedReleaseDate();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.formattedArtist
                    viewModelArtist = viewModel.getFormattedArtist();
                }
        }
        // Labels and the line limit do not depend on the model, so they are read only on a full
        // refresh: flags of 0x1 alone give 0x1 & 0x2 = 0, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

                // read getRoot().getResources().getString(R.string.se_text_material_music_artist)
                itemBaseAndroidStringMaterialMusicArtistViewModelGetResourcesGetString = getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_music_artist);
                // read getRoot().getResources().getString(R.string.se_text_material_music_release_date)
                itemBaseAndroidStringMaterialMusicReleaseDateViewModelGetResourcesGetString = getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_music_release_date);
                // read getRoot().getResources().getInteger(R.integer.material_item_title_lines)
                itemBaseAndroidIntegerMaterialItemTitleLinesViewModelGetResourcesGetInteger = getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines);
        }
        // Runs for either bit, so both a new model and a full refresh push the current values.
        if ((dirtyFlags & 0x3L) != 0) {

            this.itemBase.setArtist(viewModelArtist);
            this.itemBase.setReleaseDate(viewModelFormattedReleaseDate);
            this.itemBase.setTitle(viewModelTitle);
            this.itemBase.setImagePath(viewModelImage);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemBase.setArtistLabel(itemBaseAndroidStringMaterialMusicArtistViewModelGetResourcesGetString);
            this.itemBase.setReleaseDateLabel(itemBaseAndroidStringMaterialMusicReleaseDateViewModelGetResourcesGetString);
            this.itemBase.setTitleMaxLines(itemBaseAndroidIntegerMaterialItemTitleLinesViewModelGetResourcesGetInteger);
        }
        // Runs the child's pending bindings in this same pass.
        executeBindingsOn(itemBase);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
