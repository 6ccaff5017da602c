/*
 * Concrete binding that shows a total-count string in one TextView, taken from a
 * CountDummyTemplate view model. setViewModel and invalidateAll set bits in mDirtyFlags under the
 * instance lock and request a rebind. executeBindings later takes a snapshot of those bits, clears
 * them, and rewrites the text whenever either bit was set. No observable fields are tracked, so
 * view-model changes only show up through setViewModel or invalidateAll.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.paging.CountDummyTemplate;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.CommonResources;
import com.navercorp.android.fennonia.editor.KeyCodes;

public class TextListCountBinding extends TemplateItemCountBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;

    // bit 0: view model changed, bit 1: full rebind requested
    public long mDirtyFlags = -1L;

    public TextListCountBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the two tagged views into the array the next constructor indexes:
        // slot 0 is the root ConstraintLayout and slot 1 is the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public TextListCountBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                View root,
                                Object[] bindings) {
        // A local field count of 0 means no observable is watched, which is why onFieldChange
        // below has nothing to handle.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, once the reference is kept.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags rather than OR-ing them, so any pending view-model bit is
            // replaced by the full-rebind bit; both fall inside the mask that executeBindings
            // checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet applied the latest change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this one variable id is handled; any other id returns false and leaves the binding
        // unchanged.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((CountDummyTemplate) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CountDummyTemplate ViewModel) {
        this.mViewModel = ViewModel;
        // Marking the bit under the lock means a concurrent executeBindings either sees the bit in
        // its snapshot or leaves it set for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local observable fields were registered, so no change can need a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a change made during this
        // pass is kept for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CountDummyTemplate viewModel = this.mViewModel;
        int viewModelGetCount = 0;
        java.lang.String viewModelGetCountGetResourcesGetStringSeTextListTotalCountViewModel = null;

        // Mask 0x3 covers both the view-model bit and the full-rebind bit, so either one
        // recomputes the text.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model the count stays 0, so the string is still formatted, with
                // 0; a count of 5 formats the same resource with 5.
                if (viewModel != null) {
                    // read viewModel.getCount()
                    viewModelGetCount = viewModel.getCount();
                }

                // total count text formatted with the view model's count
                viewModelGetCountGetResourcesGetStringSeTextListTotalCountViewModel = this.mboundView1.getResources().getString(CommonResources.string.se_text_list_total_count, viewModelGetCount);
        }
        // Same mask as above, so the text is only written when the string was just recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelGetCountGetResourcesGetStringSeTextListTotalCountViewModel);
        }
    }
}
