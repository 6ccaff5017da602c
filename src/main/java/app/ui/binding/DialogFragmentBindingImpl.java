/*
 * Concrete binding for the dialog fragment layout; it drives the enabled state of two text views
 * from the view model's negativeEnabled and positiveEnabled ObservableBooleans. The two
 * observables are registered in local slots 0 and 1. Each change, or a new view model, sets its
 * own bit in mDirtyFlags and requests a rebind. executeBindings copies and clears the bits under
 * the lock, then uses masks to re-read and apply only the observables whose inputs changed.
 * invalidateAll sets the full-rebind bit, which selects both.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.BR;
import com.navercorp.android.fennonia.commons.R;
import com.navercorp.android.fennonia.commons.dialog.DialogViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogFragmentBindingImpl extends DialogFragmentBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The content frame and divider are found by id in slots 3 and 4. Root, message and title,
        // in slots 0 to 2, come from binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    @NonNull
    public final CardView rootLayout;
    // 0x1: local field 0 changed, 0x2: local field 1 changed, 0x4: view model set, 0x8: full rebind
    public long mDirtyFlags = -1L;

    public DialogFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 5 is the size of the bindings array, with one entry per slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public DialogFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // There are 2 local fields: slot 0 observes negativeEnabled and slot 1 observes
        // positiveEnabled.
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[3]
                , (android.view.View) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (CardView) bindings[0];
        this.rootLayout.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 flags with the full-rebind bit so that the first pass sets
        // both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit 0x8 is in both the 0xd and 0xe masks, so both views are
            // refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Other ids return false. A value that is not a DialogViewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((DialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 lies in both masks, so a new model refreshes both views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 holds the observable that executeBindings registers with
            // updateRegistration(0, ...), which is negativeEnabled.
            case 0 :
                return onViewModelLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onViewModelEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onViewModelLoadingChanged(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        // Only BR._all notifications set bit 0x1. Any other id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onViewModelEnabledChanged(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        // ObservableBoolean reports set() changes with BR._all. That id sets bit 0x2, which lies
        // only in the 0xe mask, so only the title view is refreshed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelPositiveEnabledGet = false;
        com.navercorp.android.fennonia.commons.dialog.DialogViewModel viewModel = this.viewModel;
        boolean viewModelNegativeEnabledGet = false;
        androidx.databinding.ObservableBoolean viewModelPositiveEnabled = null;
        androidx.databinding.ObservableBoolean viewModelNegativeEnabled = null;

        synchronized (this) {
            // Clearing under the same lock as the setters means a change made during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x8 | 0x4 | 0x1, meaning a full rebind, a new model, or a slot 0 change.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.negativeEnabled
                    viewModelNegativeEnabled = viewModel.getNegativeEnabled();
                }
                // A null observable unregisters whatever slot 0 held, so a model that has been
                // replaced stops notifying.
                updateRegistration(0, viewModelNegativeEnabled);


                if (viewModelNegativeEnabled != null) {
                    // read viewModel.negativeEnabled.get()
                    viewModelNegativeEnabledGet = viewModelNegativeEnabled.get();
                }
            }
            // 0xe is 0x8 | 0x4 | 0x2. Example: if only positiveEnabled changes, flags are 0x2. 0x2
            // & 0xd is 0, so negativeEnabled is neither re-read nor applied, while 0x2 & 0xe is
            // non-zero.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.positiveEnabled
                    viewModelPositiveEnabled = viewModel.getPositiveEnabled();
                }
                updateRegistration(1, viewModelPositiveEnabled);


                if (viewModelPositiveEnabled != null) {
                    // read viewModel.positiveEnabled.get()
                    viewModelPositiveEnabledGet = viewModelPositiveEnabled.get();
                }
            }
        }
        // Without a model or observable the read value stays false, so the view is disabled.
        if ((dirtyFlags & 0xdL) != 0) {

            this.messageView.setEnabled(viewModelNegativeEnabledGet);
        }
        // Uses the same mask as the read above, so the value applied is always the one just read
        // in this pass.
        if ((dirtyFlags & 0xeL) != 0) {

            this.titleView.setEnabled(viewModelPositiveEnabledGet);
        }
    }
}
