/*
 * Binds the main menu layout. The constructor maps the inflated views into a two-slot array, keeps
 * slot 0 as the root ConstraintLayout and passes the LinearLayout in slot 1 to the superclass.
 * Dirty flags are kept under the instance lock: invalidateAll marks a full rebind and requests
 * one. executeBindings only clears the flags, because no expression here writes a value into any
 * view. The view model is stored, but no view reads it.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.R;
import com.navercorp.cineditor.BR;
import com.navercorp.cineditor.presentation.menu.main.MainMenuViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MainMenuBindingImpl extends FragmentMenuMainBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 of the bindings array receives the view with id menuContainer, and the
        // constructor reads slot 0 as the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        MainMenuBindingImpl.sViewsWithIds.put(R.id.menuContainer, 1);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;
    @NonNull
    public final ConstraintLayout menuContainer2;

    public MainMenuBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 2 sizes the array to hold exactly slot 0 and slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, MainMenuBindingImpl.sViewsWithIds));
    }

    public MainMenuBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[1]);
        // All bits set marks everything dirty until invalidateAll, called below, narrows the flags
        // to 2.
        this.mDirtyFlags = -1L;
        (this.menuContainer2 = (ConstraintLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not run since the last invalidation.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // The super constructor is given zero local fields, so no observable field ever reports
        // here and the result stays false.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Any id other than BR.viewModel returns false, so the caller can tell the variable is
        // not part of this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((MainMenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final MainMenuViewModel ViewModel) {
        // Only the field changes: no dirty bit is set and no rebind is requested, so nothing on
        // screen reacts to this call.
        this.mViewModel = ViewModel;
    }
}
