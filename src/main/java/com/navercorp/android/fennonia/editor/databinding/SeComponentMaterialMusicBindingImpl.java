/*
 * Binds the music card layout to an SEEditorMaterialMusicViewModel with the same dirty-bit scheme
 * as the movie card. The bits are 0x1 content, 0x2 showFocusedLayer, 0x4 view model and 0x8 full
 * invalidation; mask 0xc gates the text values and mask 0xe gates the overlay. Setters and
 * observers set bits and request a rebind. executeBindings clears them under the lock, writes the
 * title, artist, release and thumbnail values into the included content binding, hands the
 * overlay's flag to a shared binding adapter and then runs the include's own bindings.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMusicViewModel;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.databinding.MaterialMusicBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeComponentMaterialMusicBindingImpl extends SeComponentMaterialMusicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Uses the same three slots as the movie card: the root at 0, the overlay view at 1 and
        // the material_music_base include at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"material_music_base"}, new int[]{2}, new int[]{R.layout.material_music_base});
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View mboundView1;

    private long mDirtyFlags = -1L;
    public SeComponentMaterialMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeComponentMaterialMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (MaterialMusicBaseBinding) bindings[2]
                );
        setContainedBinding(this.content);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues the first pass so that every value is written once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x8, which still matches both 0xe and 0xc, so all
                // values are rewritten and the title line limit is set.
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
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorMaterialMusicViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorMaterialMusicViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: 0x4 alone refreshes the texts and the overlay on the next pass but not the
            // title line limit, since 0x4 & 0x8 is 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Lets the include observe LiveData with the same owner as this binding.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((MaterialMusicBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(MaterialMusicBaseBinding Content, int fieldId) {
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
                    // A LiveData change sets 0x2, which is inside 0xe but outside 0xc, so only the
                    // overlay is updated.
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
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under the lock, so bits set during this pass wait for the
            // next one.
            mDirtyFlags = 0;
        }
        java.lang.String contentImagePath = null;
        java.lang.String contentReleaseDate = null;
        java.lang.String contentReleaseDateLabel = null;
        java.lang.String contentArtist = null;
        java.lang.String contentTitle = null;
        androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer = null;
        java.lang.String contentArtistLabel = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        SEEditorMaterialMusicViewModel viewModel = mViewModel;


        if ((dirtyFlags & 0xeL) != 0) {


            if (viewModel != null) {
                // read viewModel.showFocusedLayer
                viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
            }
            // Registers whichever LiveData the current view model returns as local field 1, or
            // none for a null view model.
            updateLiveDataRegistration(1, viewModelShowFocusedLayer);


            // safeUnbox maps a null value to false.
            if (viewModelShowFocusedLayer != null) {
                // read viewModel.showFocusedLayer.getValue()
                viewModelShowFocusedLayerGetValue = safeUnbox(viewModelShowFocusedLayer.getValue());
            }


                // Texts are read only when 0xc is set and the view model is non-null. Otherwise
                // they stay null, and the setters below pass null to the include.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel.thumbnailPath
                    contentImagePath = viewModel.getThumbnailSrc();
                    // read viewModel.artist
                    contentArtist = viewModel.getArtistValue();
                    // read viewModel.title
                    contentTitle = viewModel.getTitle();
                    // read viewModel.releaseLabel
                    contentReleaseDateLabel = viewModel.getReleaseLabel();
                    // read viewModel.release
                    contentReleaseDate = viewModel.getReleaseValue();
                    // read viewModel.artistLabel
                    contentArtistLabel = viewModel.getArtistLabel();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.content.setArtist(contentArtist);
            this.content.setArtistLabel(contentArtistLabel);
            this.content.setImagePath(contentImagePath);
            this.content.setReleaseDate(contentReleaseDate);
            this.content.setReleaseDateLabel(contentReleaseDateLabel);
            this.content.setTitle(contentTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The title line limit comes from an integer resource and is written only when 0x8 is
            // set, which only invalidateAll does.
            this.content.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Hands the raw boolean to the shared adapter instead of mapping it to a visibility
            // constant here.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mboundView1, viewModelShowFocusedLayerGetValue);
        }
        // Runs the include's pending work after it has received the new values above.
        executeBindingsOn(content);
    }
}
