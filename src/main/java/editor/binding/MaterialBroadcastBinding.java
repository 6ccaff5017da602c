/*
 * Shows a MaterialBroadcast through an included material_item_base binding. setBroadcast, also
 * reachable through the viewModel variable id, stores the broadcast, raises a dirty bit and
 * requests a rebind. executeBindings then copies four broadcast strings and, on a full rebind
 * only, three resource values into the child, then runs the child's bindings. Nothing is observed,
 * so updates happen only through setBroadcast or invalidateAll.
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

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast;
import com.navercorp.fennonia.core.R;

public class MaterialBroadcastBinding extends TagSearchBroadcastItemBinding  {

    /**
     * One include: the root at index 0 holds material_item_base, whose binding lands in slot 1 of
     * a two-entry array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"material_item_base"},
            new int[] {1},
            new int[] {R.layout.material_item_base});
        // No views are mapped by id; only the root container and the include get slots.
        sViewsWithIds = null;
    }
    @Nullable
    public final MaterialItemBaseBinding materialItemBase;
    @NonNull
    public final FrameLayout container;

    // bit 0x1: broadcast changed, bit 0x2: full rebind
    public long mDirtyFlags = -1L;
    @Override
    public void setBroadcast(@Nullable MaterialBroadcast Broadcast) {
        // Stores the broadcast and marks 0x1 so its fields are copied on the next pass; the change
        // is announced under the viewModel id that setVariable also uses.
        this.broadcast = Broadcast;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public MaterialBroadcastBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings yields slot 0 for the root container and slot 1 for the included item
        // binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public MaterialBroadcastBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable sources, which matches the empty switch in
        // onFieldChange.
        super(bindingComponent, root, 0
            );
        this.materialItemBase = (MaterialItemBaseBinding) bindings[1];
        setContainedBinding(this.materialItemBase);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means full rebind; it is in both masks below, so resource texts and
                // broadcast fields are all refreshed, and the child is invalidated too.
                mDirtyFlags = 0x2L;
        }
        materialItemBase.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (materialItemBase.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id maps to setBroadcast; other ids return false, and a value of
        // another type fails the cast.
        if (BR.viewModel == variableId) {
            setBroadcast((MaterialBroadcast) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so every call returns false and requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding follows the same lifecycle.
        materialItemBase.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String joinedGuestNames = null;
        java.lang.String title = null;
        java.lang.String joinedProducerNames = null;
        MaterialBroadcast broadcast = this.broadcast;
        java.lang.String image = null;

        // Runs on 0x1 or 0x2; with a null broadcast all four values stay null and are still passed
        // to the child.
        if ((dirtyFlags & 0x3L) != 0) {
                if (broadcast != null) {
                    // read Broadcast.joinedGuestNames
                    joinedGuestNames = broadcast.getJoinedGuestNames();
                    // read Broadcast.title
                    title = broadcast.getTitle();
                    // read Broadcast.joinedProducerNames
                    joinedProducerNames = broadcast.getJoinedProducerNames();
                    // read Broadcast.image
                    image = broadcast.getImage();
                }
        }
        // Name, description and max lines come from resources only, so they are written only on a
        // full rebind (0x2), not when the broadcast changes.
        if ((dirtyFlags & 0x2L) != 0) {
                this.materialItemBase.setName(getRoot().getResources().getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_broadcast_director));
                this.materialItemBase.setDescription(getRoot().getResources().getString(com.navercorp.android.fennonia.commons.R.string.se_common_casting));
                this.materialItemBase.setMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.tag_title_lines));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Copies the four broadcast values into the child's setters as shown; the child
                // renders them on its own pass.
                this.materialItemBase.setDuration(joinedProducerNames);
                this.materialItemBase.setImageUrl(image);
                this.materialItemBase.setSize(joinedGuestNames);
                this.materialItemBase.setTitle(title);
        }
        // Runs the child's pending bindings in this pass so the values set above appear at once.
        executeBindingsOn(materialItemBase);
    }

}
