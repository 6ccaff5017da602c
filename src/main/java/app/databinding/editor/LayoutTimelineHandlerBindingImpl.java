/*
 * Concrete binding for the timeline handler layout. The five child views are found through the id
 * map built in the static block, and the root is found by its tag. There are no variables or
 * observed fields, so the dirty flags only mark a pending pass, which executeBindings clears
 * without changing any view.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutTimelineHandlerBindingImpl extends LayoutTimelineHandlerBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.leftHandler, 1);
        sViewsWithIds.put(R.id.leftHandlerBar, 2);
        sViewsWithIds.put(R.id.rightHandler, 3);
        sViewsWithIds.put(R.id.rightHandlerBar, 4);
        sViewsWithIds.put(R.id.timelineSeeker, 5);
    }

    public LayoutTimelineHandlerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the tagged root in 0 and the five ids above in 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public LayoutTimelineHandlerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The casts must follow the slot numbers in the static block,
        // for example slot 1 is the left handler and slot 5 the seeker.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[2], (ConstraintLayout) bindings[3], (ImageView) bindings[4], (View) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's binding tag is cleared, because the children were found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks a full refresh; it replaces the initial -1.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing, since the layout has no variables.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
