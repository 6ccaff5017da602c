/*
 * Shows a MaterialMovie through an included generic material item layout. setMovie stores the
 * movie, sets bit 1 and requests a rebind; a full invalidation sets bit 2. executeBindings copies
 * the title, image, director names and actor names into the item's setters, and on a full pass it
 * also fills the fixed labels from resources. No observable fields are registered, so changes
 * inside a movie object appear only after setMovie or invalidateAll.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.material.MaterialItemBaseBinding;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.network.model.material.Actors;
import com.navercorp.android.fennonia.network.model.material.Directors;
import com.navercorp.android.fennonia.network.model.material.MaterialMovie;
import com.navercorp.fennonia.core.ResourceIds;

public class MaterialMovieBinding2 extends MovieItemBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout container;
    /**
     * Binding of the included item layout, taken from index 1 and kept in step with this binding.
     */
    @Nullable
    public final MaterialItemBaseBinding materialItemBase;
    /**
     * Bit 1 means the movie was replaced and bit 2 means a full invalidation. Guarded by
     * synchronized(this).
     */
    public long dirtyFlags;

    public MaterialMovieBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root container and index 1 is the included item binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public MaterialMovieBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which matches onFieldChange never asking for a rebind.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        this.materialItemBase = (MaterialItemBaseBinding)bindings[1];
        this.setContainedBinding(this.materialItemBase);
        this.container = (FrameLayout)bindings[0];
        this.container.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Mask 3 includes bit 2, so the first pass also binds movie values, all null if no
            // movie has been set yet.
            this.dirtyFlags = 2L;
        }

        this.materialItemBase.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return this.materialItemBase.hasPendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.materialItemBase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only KeyCodes.KEY_MEDIA_NEXT is accepted. Any other id returns false and leaves the
        // movie unchanged.
        if (KeyCodes.KEY_MEDIA_NEXT != variableId) {
            variableSet = false;
        } else {
            this.setMovie((MaterialMovie)variable);
        }

        return variableSet;
    }

    @Override
    public void setMovie(@Nullable MaterialMovie Movie) {
        this.mMovie = Movie;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and reset inside the lock, so a setMovie during binding sets bit 1
            // again and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MaterialMovie movie = this.mMovie;

        Actors movieGetActors = null;
        Directors movieGetDirectors = null;
        String movieGetImage = null;
        String movieGetActorsGetActorsName = null;
        String movieGetDirectorsGetDirectorsName = null;
        String movieGetTitle = null;
        if ((3L & dirtyFlags) != 0L) {
            if (movie != null) {
                movieGetActors = movie.getActors();
                movieGetTitle = movie.getTitle();
                movieGetDirectors = movie.getDirectors();
                movieGetImage = movie.getImage();
            }

            // A null movie, actors object or directors object gives null names, which are passed
            // to the item unchanged.
            movieGetActorsGetActorsName = movieGetActors != null ? movieGetActors.getActorsName() : null;
            if (movieGetDirectors != null) {
                movieGetDirectorsGetDirectorsName = movieGetDirectors.getDirectorsName();
            }
        }

        // Static labels are only bound on the initial pass.
        if ((2L & dirtyFlags) != 0L) {
            this.materialItemBase.setName(this.getRoot().getResources().getString(CommonResources.string.se_text_material_movie_director));
            this.materialItemBase.setDescription(this.getRoot().getResources().getString(CommonResources.string.se_common_casting));
            this.materialItemBase.setMaxLines((int)this.getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines));
        }

        if ((3L & dirtyFlags) != 0L) {
            // Director names go into the item's duration slot and actor names into its size slot.
            this.materialItemBase.setDuration(movieGetDirectorsGetDirectorsName);
            this.materialItemBase.setImageUrl(movieGetImage);
            this.materialItemBase.setSize(movieGetActorsGetActorsName);
            this.materialItemBase.setTitle(movieGetTitle);
        }

        // Runs the included binding's pending work so the values set above reach its views in this
        // pass.
        executeBindingsOn(this.materialItemBase);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The root at index 0 includes material_item_base at index 1, and no further views are
        // looked up by id.
        sIncludes.setIncludes(0, new String[]{"material_item_base"}, new int[]{1}, new int[]{ResourceIds.layout.material_item_base});
        sViewsWithIds = null;
    }
}
