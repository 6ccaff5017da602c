/*
 * Pushes the crop menu view model into the bottom menu view: after a view model change or an
 * invalidation, executeBindings calls ratioBottomMenuView.setViewModel with the current value. Two
 * dirty flags drive this, 0x1 for the view model and 0x2 for a full invalidation, and either one
 * triggers the same update. The ratio RecyclerView is only mapped, not bound.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.BR;
import com.navercorp.cineditor.presentation.menu.crop.CropMenuViewModel;

public class FragmentMenuCropBindingImpl extends FragmentMenuCropBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ratio RecyclerView is mapped by its resource id into slot 2 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ratioRecyclerView, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentMenuCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: 0 is the root ConstraintLayout, 1 the bottom menu view, 2 the ratio
        // RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentMenuCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.navercorp.cineditor.presentation.menu.BottomMenuView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The root layout is held only by this subclass, not by the abstract class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ratioBottomMenuView.setTag(null);
        this.setRootTag(root);
        // binding invalidate
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 passes the same 0x3 mask as a view model change, so a full invalidation
                // also re-sends the current view model.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CropMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CropMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 plus requestRebind defers the work to executeBindings. The view model is
            // not handed to the bottom menu view here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once after the flags are taken, so the bottom menu view gets one value
        // for this pass.
        com.navercorp.cineditor.presentation.menu.crop.CropMenuViewModel viewModel = mViewModel;
        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the bottom
        // menu view is updated. The same holds for 0x2 after invalidateAll. A null view model is
        // passed through as null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ratioBottomMenuView.setViewModel(viewModel);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
