/*
 * Shows or hides a toolbar frame according to the view model's showFocusedLayer LiveData. Setting
 * the view model, a change in that LiveData, and a full invalidation each set one bit in
 * mDirtyFlags and request a rebind. executeBindings then takes those bits, re-registers the
 * observer on the current LiveData, and applies the visibility. The dirty bits are only read and
 * written inside blocks synchronized on the binding, so a change that lands during a rebind is
 * kept for the next pass.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public class ChatBinding2 extends ChatComponentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The messages RecyclerView takes slot 2 of the three-slot bindings array. Slot 0 is the
        // root and slot 1 the toolbar frame, which is the order the constructor's casts expect.
        sViewsWithIds.put(R.id.messages, 2);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    // Every bit set: all variables are dirty.
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ChatBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ChatBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: only local field 0, the showFocusedLayer
        // LiveData, is watched.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Clears the layout tags that mapBindings used to locate these views.
        this.flLayerToolbar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so the toolbar gets a visibility even before any view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 alone is enough because executeBindings
                // tests the combined mask 0x7, so any one of the three bits rereads everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the viewModel variable is known, and any other id returns false so the caller
            // can tell it was not applied. A value of the wrong type fails the cast with
            // ClassCastException.
            if (BR.viewModel == variableId) {
                setViewModel((SEEditorChatViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the LiveData that executeBindings registers under id 0.
                return onShowFocusedLayerChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onShowFocusedLayerChanged(LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-value change (BR._all) sets bit 0x1. Other field ids are ignored and report
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SEEditorChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records a new view model. notifyPropertyChanged then tells observers of this
            // binding that viewModel changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a change arriving while the
            // views update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowFocusedLayer = false;
        LiveData<Boolean> viewModelShowFocusedLayer1 = null;
        SEBaseViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer1 = viewModel.getShowFocusedLayer();
                }
                // Moves the observer to the current view model's LiveData. With a null view model,
                // null is passed, which drops the old registration.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer1);


                // read viewModel.showFocusedLayer.value
                viewModelShowFocusedLayer = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer1 != null ? viewModelShowFocusedLayer1.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model, or a LiveData holding no value, safeUnbox turns null into false
            // and the toolbar frame is hidden. Only a value of true shows it.
            BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayer);
        }
    }
}
