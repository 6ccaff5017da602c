/*
 * Maps the group image cell's views into slots and hands them to the base class, with no
 * expressions to evaluate. Because the layout has no variables and no observed fields, the
 * dirty-flag cycle is minimal. invalidateAll sets a single bit, hasPendingBindings reports that
 * bit, and executeBindings only clears it.
 */
package gallery.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.navercorp.fennonia.gallerypicker.ui.Resources2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GroupImageItemBindingImpl extends GroupImageItemBinding {

    /**
     * There are no included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views with ids land in slots 1 to 4; slot 0 is the root FrameLayout, which is found by
        // its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Resources2.ViewIds.image_group_cell_item, 1);
        sViewsWithIds.put(Resources2.ViewIds.btn_preview, 2);
        sViewsWithIds.put(Resources2.ViewIds.deleted_component_holder, 3);
        sViewsWithIds.put(Resources2.ViewIds.item_selected_border, 4);
    }

    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout container;

    public GroupImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public GroupImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[1]
                , (View) bindings[4]
        );
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The id is never checked and nothing is stored, since the layout has no variable to hold it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags; the views keep whatever the caller has set on them.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
