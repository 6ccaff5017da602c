/*
 * Binds a book entry to an included base item layout. setMaterialBook stores the book, sets bit
 * 0x1 and schedules a rebind. executeBindings later copies the book's publisher, author, title and
 * cover into the included binding, unescaping HTML in author and title first. Resource-driven
 * labels and the title line limit are applied only on a full invalidation. Dirty bits are read and
 * cleared under the instance lock, so a change that arrives during a pass is kept for the next
 * one. The included binding is invalidated, rebound and given the lifecycle owner together with
 * this one.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.material.MaterialItemBaseBinding;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.network.model.material.MaterialBook;
import com.navercorp.fennonia.core.ResourceIds;
import text.html.HtmlEntities;

public class MaterialItemBinding2 extends TagSearchBookItemBinding {
    @Nullable
    public static final IncludedLayouts INCLUDES;

    static {
        // Two binding indexes: index 0, the wrapper, holds one include whose root lands at index 1
        // and whose layout is material_item_base.
        INCLUDES = new IncludedLayouts(2);
        INCLUDES.setIncludes(0, new String[]{"material_item_base"}, new int[]{1}, new int[]{ResourceIds.layout.material_item_base});
    }

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    public final FrameLayout itemWrapper;
    @Nullable
    public final MaterialItemBaseBinding itemBinding;
    // 0x1: material book changed, 0x2: invalidate all
    public long dirtyFlags = -1L;

    public MaterialItemBinding2(@Nullable final DataBindingComponent bindingComponent,
                                @NonNull final View root) {
        // mapBindings walks the root and returns a two-slot array, with the wrapper at 0 and the
        // included binding at 1, which the three-argument constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    public MaterialItemBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero observable local fields: nothing is registered for change callbacks, which is why
        // onFieldChange can return false.
        super(bindingComponent, root, 0);
        this.itemBinding = (MaterialItemBaseBinding) bindings[1];
        // Registering the include as contained links its rebinds to this binding.
        this.setContainedBinding(this.itemBinding);
        this.itemWrapper = (FrameLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view.
        this.itemWrapper.setTag(null);
        this.setRootTag(root);
        // Replaces the initial -1 with 2, so the first executeBindings passes both the 2L and 3L
        // tests and fills every field.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: bit 2 alone satisfies every 3L test, so a pending
            // 0x1 is still covered.
            this.dirtyFlags = 2L;
        }
        this.itemBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // With no bits of its own pending, work may still be waiting in the included binding.
        return this.itemBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only KeyCodes.KEY_MEDIA_NEXT is accepted; any other id returns false so the caller knows
        // the variable was not taken.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            this.setMaterialBook((MaterialBook) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMaterialBook(@Nullable final MaterialBook bookInfo) {
        this.mMaterialBook = bookInfo;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot, then clear under the lock; a setMaterialBook that runs after this sets 0x1
            // again and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MaterialBook bookInfo = this.mMaterialBook;
        String title = null;
        String author = null;
        String publisher = null;
        String cover = null;
        // Example: flags 0x1 gives 3 & 1 = 1, so the four values are read; with a null book they
        // stay null and are still pushed below, which clears the item's fields.
        if ((3L & dirtyFlags) != 0L && bookInfo != null) {
            publisher = bookInfo.getPublisher();
            author = bookInfo.getFormattedAuthor();
            title = bookInfo.getFormattedTitle();
            cover = bookInfo.getImage();
        }
        String titleDecoded = null;
        String authorDecoded = null;
        if ((3L & dirtyFlags) != 0L) {
            authorDecoded = HtmlEntities.unescapeHtml(author);
            titleDecoded = HtmlEntities.unescapeHtml(title);
        }
        // Bit 2 only: a book change alone (0x1) leaves the resource strings and the line count as
        // they were.
        if ((2L & dirtyFlags) != 0L) {
            this.itemBinding.setName(this.getRoot().getResources().getString(CommonResources.string.se_text_material_book_author));
            this.itemBinding.setDescription(this.getRoot().getResources().getString(CommonResources.string.se_text_material_book_publisher));
            this.itemBinding.setMaxLines(this.getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines));
        }
        if ((3L & dirtyFlags) != 0L) {
            this.itemBinding.setDuration(authorDecoded);
            this.itemBinding.setImageUrl(cover);
            this.itemBinding.setSize(publisher);
            this.itemBinding.setTitle(titleDecoded);
        }
        // Runs the include's pending bindings right away, so both layouts reflect this pass when
        // the call returns.
        executeBindingsOn(itemBinding);
    }

    @Override
    public boolean onFieldChange(final int index, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemBinding.setLifecycleOwner(lifecycleOwner);
    }
}
