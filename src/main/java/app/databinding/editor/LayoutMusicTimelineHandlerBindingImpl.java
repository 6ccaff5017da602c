/*
 * Concrete binding for the music timeline handler layout. None of its child views carry binding
 * expressions, so each child is found through the id map built in the static block, and only the
 * root is found by its tag. With no variables and no observed fields, the dirty flags only record
 * whether a pass is pending, and executeBindings clears them without changing any view.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.presentation.menu.music.CineHorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutMusicTimelineHandlerBindingImpl extends LayoutMusicTimelineHandlerBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.waveformContainer, 2);
        sViewsWithIds.put(R.id.timelineBorderContainer, 3);
        sViewsWithIds.put(R.id.tvStartTime, 4);
        sViewsWithIds.put(R.id.tvEndTime, 5);
        sViewsWithIds.put(R.id.musicSeeker, 6);
    }

    public LayoutMusicTimelineHandlerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the tagged root in 0 and the six ids above in 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public LayoutMusicTimelineHandlerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The casts follow the slot numbers in the static block, for
        // example slot 6 is the seeker and slot 1 the scroll view, so the two places must change
        // together.
        super(bindingComponent, root, 0, (View) bindings[6], (CineHorizontalScrollView) bindings[1], (View) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (LinearLayout) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's binding tag is cleared, because the children were found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough for a full refresh here; it replaces the initial -1.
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
