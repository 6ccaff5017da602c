/*
 * Binds a MaterialNews item into an included material_news_base layout that sits inside a
 * FrameLayout container. Setting the news raises bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings takes and clears these bits under the object lock, reads image, title and office
 * name from the item, and passes them, with a color and an integer from resources, to the included
 * binding. The included binding is then executed in the same pass, and its pending state and
 * lifecycle owner follow this binding's.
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

import app.material.MaterialNewsBaseBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.network.model.material.MaterialNews;
import com.navercorp.fennonia.core.ResourceIds;

public class MaterialNewsBinding2 extends MaterialNewsBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    public final FrameLayout container;

    static {
        // Sized for the two binding slots: slot 0 (the container) includes material_news_base,
        // bound at slot 1, which is where the constructor reads baseBinding from.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(
                0
                , new String[]{"material_news_base"}
                , new int[]{1}
                , new int[]{ResourceIds.layout.material_news_base});
        // No view is located by id alone, so mapBindings finds both slots through layout tags and
        // the include table.
        sViewsWithIds = null;
    }

    @Nullable
    public final MaterialNewsBaseBinding baseBinding;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x2 before any pass. Bit
     * 0x1 means the news changed and bit 0x2 means a full refresh.
     */
    public long dirtyFlags = -1;

    public MaterialNewsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-element array: index 0 is the container and index 1 is the
        // included binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public MaterialNewsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Must be assigned before invalidateAll below, which calls baseBinding.invalidateAll and
        // would otherwise dereference null.
        this.baseBinding = (MaterialNewsBaseBinding) bindings[1];
        setContainedBinding(this.baseBinding);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setNews(@Nullable MaterialNews ViewModel) {
        // The field is written before the bit is raised, so a pass that sees 0x1 reads the new
        // item.
        this.mNewsItem = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only KeyCodes.KEY_MEDIA_NEXT maps to the news; any other id returns false and changes
        // nothing. A value of another type for that id throws ClassCastException at the cast.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setNews((MaterialNews) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setNews that arrives during the pass
            // raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MaterialNews materialNews = this.mNewsItem;
        // materialNews ? materialNews.getImage() : null
        String newsImage = null
                ;
        // materialNews ? materialNews.getTitle() : null
        String newsTitle = null
                ;
        // materialNews ? materialNews.getOfficeName() : null
        String newsDescription = null
                ;
        // Runs on a news change or a full refresh; with a null item all three values stay null,
        // and those nulls are what the included binding receives.
        if ((dirtyFlags & 0x3L) != 0) {
            // read materialNews.getImage()
            newsImage = (materialNews != null) ? materialNews.getImage() : null;
            // read materialNews.getTitle()
            newsTitle = (materialNews != null) ? materialNews.getTitle() : null;
            // read materialNews.getOfficeName()
            newsDescription = (materialNews != null) ? materialNews.getOfficeName() : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.baseBinding.setPrice(newsImage);
            this.baseBinding.setDescription(newsDescription);
            this.baseBinding.setTitle(newsTitle);
        }
        // Resource values are reread only on 0x2. For example, right after construction the flags
        // are 0x2 and both blocks run, while a later setNews gives 0x1, so only the news values
        // are pushed.
        if ((dirtyFlags & 0x2L) != 0) {

            this.baseBinding.setColor(ViewDataBinding.getColorFromResource(getRoot(), EditorResources.color.se_image_tag_news_office_name));
            this.baseBinding.setCount(getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines));
        }
        // Makes the included binding apply the values just set within this pass.
        ViewDataBinding.executeBindingsOn(baseBinding);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x2 passes both masks in executeBindings.
            dirtyFlags = 0x2L;
        }
        baseBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the include has unapplied changes, even if this binding has
        // none.
        if (baseBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        baseBinding.setLifecycleOwner(lifecycleOwner);
    }
}
