/*
 * Binds a MaterialShow to an included item-base layout inside a FrameLayout. The show's title,
 * genre, period and image become fields of that included binding. setMaterial, also reached
 * through setVariable with BR.viewModel, stores the show, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then reads the getters, unescapes HTML in the title and genre name, and
 * pushes the results. Fixed labels and the line limit come from resources and are set only on a
 * full invalidation (bit 0x2).
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.network.model.material.MaterialShow;

import text.html.HtmlEntities;

import app.material.MaterialItemBaseBinding;

public class MaterialShowBindingImpl extends TagSearchShowItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are two binding slots: 0 is the FrameLayout container and 1 is the included
        // item-base binding. No views are looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"material_item_base"},
            new int[] {1}, 
            new int[] {com.navercorp.fennonia.core.R.layout.material_item_base});
        sViewsWithIds = null;
    }
    @NonNull
    public final FrameLayout container;
    @Nullable
    public final MaterialItemBaseBinding mboundView1;

    public MaterialShowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public MaterialShowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0: no observable field is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView1 = (MaterialItemBaseBinding) bindings[1];
        // Attaches the included binding to this one as its container before the initial
        // invalidation below.
        setContainedBinding(this.mboundView1);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-bindings bit. The included binding is invalidated as well, so
                // both rebind from scratch.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id checked is BR.viewModel, but the value goes to setMaterial. Any value that is not
        // a MaterialShow (or null) throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setMaterial((MaterialShow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaterial(@Nullable MaterialShow Material) {
        this.mMaterial = Material;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is never a field change to record.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear the mask under the lock, so bits set while binding survive to the
            // next pass.
            mDirtyFlags = 0;
        }
        MaterialShow material = this.mMaterial;
        String materialGetImage = null;
        String materialGetGenreNameMaterialUnescapeHtml = null;
        String materialGetFormattedPeriod = null;
        String materialGetFormattedTitleMaterialUnescapeHtml = null;
        String materialGetGenreName = null;
        String materialGetFormattedTitle = null;

        // 0x3 matches either a new material (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null material, the four getter values stay null and are still handed to
                // unescapeHtml and then to the included binding.
                if (material != null) {
                    // read material.formattedPeriod
                    materialGetFormattedPeriod = material.getFormattedPeriod();
                    // read material.getGenreName()
                    materialGetGenreName = material.getGenreName();
                    // read material.formattedTitle
                    materialGetFormattedTitle = material.getFormattedTitle();
                    // read material.getImage()
                    materialGetImage = material.getImage();
                }

                // read HtmlEntities.unescapeHtml(material.getGenreName())
                materialGetGenreNameMaterialUnescapeHtml = HtmlEntities.unescapeHtml(materialGetGenreName);
                // read HtmlEntities.unescapeHtml(material.formattedTitle)
                materialGetFormattedTitleMaterialUnescapeHtml = HtmlEntities.unescapeHtml(materialGetFormattedTitle);
        }
        // These values depend only on resources, not on the material, so they are set only on a
        // full invalidation. Example: after setMaterial alone the mask is 0x1, and 0x1 & 0x2 == 0,
        // so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setName(getRoot().getResources().getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_show_genre_android));
            this.mboundView1.setDescription(getRoot().getResources().getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_show_period_android));
            this.mboundView1.setMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.tag_title_lines));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The unescaped genre name is passed to setDuration and the formatted period to
            // setSize.
            this.mboundView1.setDuration(materialGetGenreNameMaterialUnescapeHtml);
            this.mboundView1.setImageUrl(materialGetImage);
            this.mboundView1.setSize(materialGetFormattedPeriod);
            this.mboundView1.setTitle(materialGetFormattedTitleMaterialUnescapeHtml);
        }
        // Runs the included binding's pending bindings after its fields were set above.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): material
        flag 1 (0x2L): all bindings
    flag mapping end*/
}
