/*
 * Binds a news-tag view model to a layout that includes a news base binding and a divider.
 * setViewModel sets bit 0x4. Through onFieldChange, a change in the included content (local field
 * 0) sets 0x1, and a change in the focus ObservableBoolean (local field 1) sets 0x2.
 * executeBindings snapshots and clears those bits under the lock. It then pushes texts and
 * visibility into the include only on view-model or full changes, and re-subscribes to the focus
 * observable and toggles the divider on focus, view-model or full changes. The resource colour and
 * line count are applied only on full invalidation.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.material.MaterialNewsBaseBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.imagetag.search.material.MaterialNewsImageTag;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.utils.BindingAdapters;

public class MaterialNewsItemBinding extends ImageTagMaterialNewsBinding {
    @Nullable
    public static final IncludedLayouts INCLUDES;

    static {
        // Three binding indexes: 0 the root, 1 the divider, and 2 the include's root, which is
        // placed inside index 0.
        INCLUDES = new IncludedLayouts(3);
        INCLUDES.setIncludes(0, new String[]{"material_news_base"}, new int[]{2}, new int[]{ResourceIds.layout.material_news_base});
    }

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    public final ConstraintLayout newsRoot;

    @NonNull
    public final View divider;
    // 0x1: content, 0x2: focused, 0x4: view model, 0x8: invalidate all
    public long dirtyFlags = -1L;

    public MaterialNewsItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    public MaterialNewsItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Local field count 2 gives slots 0 and 1, matching the cases in onFieldChange. The
        // included binding at index 2 goes to the superclass, and the next line reaches it through
        // the inherited content field.
        super(bindingComponent, root, 2, (MaterialNewsBaseBinding) bindings[2]);
        this.setContainedBinding(this.content);
        this.newsRoot = (ConstraintLayout) bindings[0];
        this.newsRoot.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.setRootTag(root);
        // Sets the flags to 8, which passes the 0xe, 0xc and 0x8 tests alike, so the first pass
        // runs every branch.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8L;
        }
        this.content.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.content.hasPendingBindings();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            this.setViewModel((MaterialNewsImageTag) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final MaterialNewsImageTag viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 falls inside both 0xe and 0xc, so a new view model refreshes the content
            // setters, the focus registration and the divider, but not the resource-based colour
            // and line count.
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MaterialNewsImageTag viewModel = this.viewModel;
        String price = null;
        String desc = null;
        String title = null;
        boolean visible = false;
        ObservableBoolean isFocused = null;
        boolean focused = false;
        // Example: a focus change sets 0x2. 0xe & 0x2 is nonzero, so focus is re-read and the
        // divider updated, but 0xc & 0x2 is zero, so the content setters are skipped. A content
        // change alone (0x1) passes none of these tests and only reaches executeBindingsOn.
        if ((0xeL & dirtyFlags) != 0L) {
            // The four view-model values are read only for bits 0x4 or 0x8. With a null view model
            // they stay null or false and are pushed to the include as such.
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                price = viewModel.i();
                desc = viewModel.c();
                title = viewModel.j();
                visible = viewModel.k();
            }
            isFocused = viewModel != null ? viewModel.a() : null;
            // Slot 1 is re-pointed at the current observable on each such pass, so a replaced view
            // model's old flag no longer triggers rebinds, and a null clears the slot.
            this.updateRegistration(1, isFocused);
            if (isFocused != null) {
                // A missing view model or observable leaves focused false, and that is what the
                // divider binding receives.
                focused = isFocused.get();
            }
        }
        if ((0xcL & dirtyFlags) != 0L) {
            this.content.setPrice(price);
            this.content.setVisible(visible);
            this.content.setDescription(desc);
            this.content.setTitle(title);
        }
        if ((dirtyFlags & 0x8L) != 0L) {
            this.content.setColor(getColorFromResource(this.getRoot(), EditorResources.color.se_image_tag_news_office_name));
            this.content.setCount(this.getRoot().getResources().getInteger(EditorResources.integer.tag_title_lines));
        }
        if ((0xeL & dirtyFlags) != 0L) {
            BindingAdapters.bindVisibility(this.divider, focused);
        }
        // Flushes the include after its setters have run, so it reflects this pass immediately.
        executeBindingsOn(this.content);
    }

    @Override
    public boolean onFieldChange(final int index, final Object object, final int fieldId) {
        switch (index) {
            case 0: {
                return this.onContentChanged((MaterialNewsBaseBinding) object, fieldId);
            }
            case 1: {
                return this.onFocusedChanged((ObservableBoolean) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onContentChanged(final MaterialNewsBaseBinding object, final int fieldId) {
        // Only notifications carrying KeyCodes.KEY_UNKNOWN set the bit; any other field id is
        // ignored and returns false.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onFocusedChanged(final ObservableBoolean object, final int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        content.setLifecycleOwner(lifecycleOwner);
    }
}
