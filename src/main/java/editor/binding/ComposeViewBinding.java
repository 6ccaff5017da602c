/*
 * Drives the visibility of toolbarLayer from the showFocusedLayer LiveData. Three triggers set
 * bits in mDirtyFlags and request a rebind: setting a view model, a LiveData change reported
 * through onFieldChange, and invalidateAll. executeBindings takes and clears those bits under the
 * object lock, re-registers the LiveData in local field slot 0, unboxes its value and calls
 * bindVisibility. The constructor ends with invalidateAll, so a first pass is always scheduled.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;

/**
 * Binds the compose layer. The view model's focus flag shows or hides toolbarLayer.
 */
public class ComposeViewBinding extends ComposeViewholderBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only compose_view is looked up by id, into slot 2 of the three-slot bindings array;
        // slots 0 and 1 are filled from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.compose_view, 2);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bit 0x1 means the focused LiveData changed, 0x2 means a view model was set and 0x4 means a
     * full invalidate. The starting -1 is replaced by 0x4 before construction ends.
     */
    public long mDirtyFlags = -1L;


    public ComposeViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ComposeViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ComposeView and the FrameLayout go to the parent constructor, which assigns
        // toolbarLayer.
        super(bindingComponent, root, 1
            , (androidx.compose.ui.platform.ComposeView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        // The tag is cleared only after super() returns, because toolbarLayer is not assigned
        // until then.
        this.toolbarLayer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so other pending bits are dropped; 0x4 lies inside
                // the 0x7 mask, so the next pass still rebinds everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings resets the field to 0, so this turns
            // false again once a pass starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so callers know the variable was not taken; a value of the
        // wrong type fails the cast.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((com.navercorp.fennonia.core.viewmodel.SEBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.fennonia.core.viewmodel.SEBaseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings, the only local field; any
                // other slot returns false and marks nothing.
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused
, int fieldId) {
        // Only fieldId KeyCodes.KEY_UNKNOWN sets bit 0x1; returning true tells the base class to
        // schedule a rebind.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a change made during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.fennonia.core.viewmodel.SEBaseViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused = null;
        boolean viewModelFocused = false;

        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.showFocusedLayer
                    ViewModelFocused = viewModel != null ? viewModel.getShowFocusedLayer() : null;
                    // Re-registering slot 0 each pass moves the observer to the current view
                    // model's LiveData; with no view model it is given null.
                    updateLiveDataRegistration(0, ViewModelFocused);


                    // read viewModel.showFocusedLayer.getValue()
                    viewModelFocused = ViewDataBinding.safeUnbox(ViewModelFocused != null ? ViewModelFocused.getValue() : null);
        }

            if ((dirtyFlags & 0x7L) != 0) {
                com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.toolbarLayer, viewModelFocused);
            }

    }

}
