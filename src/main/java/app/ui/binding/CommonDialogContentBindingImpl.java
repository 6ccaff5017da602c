/*
 * Concrete binding for the common dialog content layout; it shows or hides the title according to
 * the view model's enabled flag. Setting a view model, or a change in the observed enabled
 * ObservableBoolean, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock, re-reads the observable, re-registers it in slot 0 and
 * applies the visibility. invalidateAll forces the whole pass, and the constructor triggers it
 * once.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.BR;
import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.dialog.common.CommonDialogViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonDialogContentBindingImpl extends CommonDialogContentBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only the message view is found by id, at slot 2. Slots 0 and 1 (root and title) are
        // filled from the views' binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 2);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    // 0x1: enabled observable changed, 0x2: view model set, 0x4: full rebind
    public long mDirtyFlags = -1L;

    public CommonDialogContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The array size 3 gives one slot each for root, title and message.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CommonDialogContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the local field count: the single observable slot used for viewModel.enabled.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used. setRootTag then marks the root with this binding
        // so that DataBindingUtil can find it later.
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because the full-rebind bit alone already selects
            // everything in the 0x7 mask.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted and other ids return false. A value for that id that
        // is not a CommonDialogViewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((CommonDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CommonDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The lock guards mDirtyFlags because executeBindings reads and clears it under the
            // same monitor.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the @Bindable property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the slot that executeBindings fills through updateRegistration(0, ...).
            case 0 :
                return onViewModelEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onViewModelEnabledChanged(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        // Only a change reported under BR._all sets bit 0x1. Other ids return false and leave
        // the flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelEnabledViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        com.navercorp.android.fennonia.commons.dialog.common.CommonDialogViewModel viewModel = this.viewModel;
        boolean viewModelEnabledGet = false;

        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives during this
            // pass sets fresh bits and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x7 covers all three bits, so any dirty cause re-evaluates the title.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabled();
                }
                // Registering null when there is no view model unregisters any ObservableBoolean
                // observed before. After that, an old model no longer triggers rebinds.
                updateRegistration(0, viewModelEnabled);


                // A missing model or observable leaves viewModelEnabledGet false, which hides the
                // title.
                if (viewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelEnabledGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.enabled.get() ? View.VISIBLE : View.GONE
                viewModelEnabledViewVISIBLEViewGONE = ((viewModelEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: setViewModel with a model whose enabled is true gives flags 0x2, and 0x2 & 0x7
        // is non-zero, so the title becomes VISIBLE. A false value or no model gives GONE, which
        // also drops the title from layout.
        if ((dirtyFlags & 0x7L) != 0) {

            this.titleView.setVisibility(viewModelEnabledViewVISIBLEViewGONE);
        }
    }
}
