/*
 * Binds a music-tag view model to a ConstraintLayout root that holds a content view and an
 * included music-base binding. Album, artist, composer and title are read from the model and
 * passed into the included binding. The model's ObservableBoolean focus flag drives the content
 * view's visibility through BindingAdapters.bindVisibility, and a title line count comes from
 * integer resources. setViewModel and the focus observer set bits in mDirtyFlags. executeBindings
 * clears them under the lock, writes only the parts those bits select and then runs the included
 * binding.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;

public class MaterialMusicBinding4 extends MaterialMusicBinding3  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots are used: 0 is the root ConstraintLayout, 1 is the content view, and 2 is
        // the included material_music_base layout placed under the root. No extra view is looked
        // up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"material_music_base"},
                new int[]{2},
                new int[]{ResourceIds.layout.material_music_base});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.view.View contentView;

    public MaterialMusicBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MaterialMusicBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared, slot 0 for the included binding and slot 1 for the focus
        // ObservableBoolean. The included binding from slot 2 goes to the parent class and is used
        // below as content.
        super(bindingComponent, root, 2
            , (app.material.MaterialMusicBaseBinding) bindings[2]
            );
        setContainedBinding(this.content);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (android.view.View) bindings[1];
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) lies in all of 0xe, 0xc and 0x8, so the next pass re-reads the text
                // fields, the title lines and focus. It also invalidates the included binding.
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
        // Only variable id KeyCodes.KEY_MEDIA_NEXT is accepted. The value is cast to
        // MaterialMusicImageTag, so another type throws ClassCastException, and any other id
        // returns false.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialMusicImageTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialMusicImageTag ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 2 (0x4) lies in 0xe and 0xc but not in 0x8. A new model refreshes the four text
            // fields and focus visibility but leaves the title line count as it was.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included content binding and slot 1 is the focus ObservableBoolean
        // registered in executeBindings. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((app.material.MaterialMusicBaseBinding) object, fieldId);
            case 1 :
                return onChangeViewModelFocused((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Sets flag 0 (0x1), which none of the masks 0xe, 0xc or 0x8 contains. A change in the
     * included binding therefore leads to a pass that only runs that binding's own work.
     */
    private boolean onChangeContent(app.material.MaterialMusicBaseBinding Content, int fieldId) {
        switch (fieldId) {
            case KeyCodes.KEY_UNKNOWN: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets flag 1 (0x2), which lies only in 0xe. A focus toggle re-reads focus and visibility
     * without touching the text fields or title lines.
     */
    private boolean onChangeViewModelFocused(androidx.databinding.ObservableBoolean ViewModelFocused, int fieldId) {
        switch (fieldId) {
            case KeyCodes.KEY_UNKNOWN: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelArtist = null;
        com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialMusicImageTag viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelFocused = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelAlbum = null;
        boolean viewModelFocusedGet = false;
        java.lang.String viewModelComposer = null;

        // Mask 0xe covers flags 1 to 3: a focus change, a new model or a full invalidate.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                // With a null model, all four strings stay null and null is passed to content.
                if (viewModel != null) {
                    // read viewModel.artist
                    viewModelArtist = viewModel.getArtist();
                    // read viewModel.album
                    viewModelAlbum = viewModel.getAlbum();
                    // read viewModel.composer
                    viewModelComposer = viewModel.getComposer();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
            }
            // Focus is read on any 0xe bit. A null model leaves viewModelFocused null, so slot 1
            // is updated with null and visibility is bound with false.
            if (viewModel != null) {
                // read viewModel.focused
                viewModelFocused = viewModel.getFocused();
            }
            updateRegistration(1, viewModelFocused);

            if (viewModelFocused != null) {
                // read viewModel.focused.get()
                viewModelFocusedGet = viewModelFocused.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            content.setAlbum(viewModelAlbum);
            content.setArtist(viewModelArtist);
            content.setComposer(viewModelComposer);
            content.setTitle(viewModelTitle);
        }
        // Title lines come from the tag_title_lines integer resource. They are written only on
        // flag 3 (0x8), which only invalidateAll sets in this class.
        if ((dirtyFlags & 0x8L) != 0) {
            // read context.getResources().getInteger(R.integer.tag_title_lines)
            content.setTitleLines(getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines));
        }
        // Example: a focus toggle alone gives 0x2. 0x2 & 0xc and 0x2 & 0x8 are 0, while 0x2 & 0xe
        // is not, so only bindVisibility runs before the included binding executes.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.bindVisibility(this.contentView, viewModelFocusedGet);
        }
        // The included binding runs last, so the text and title-line values set above reach its
        // views in this same pass.
        executeBindingsOn(content);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): viewModel.focused
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
