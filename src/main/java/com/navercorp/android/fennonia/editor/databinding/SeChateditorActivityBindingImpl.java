/*
 * Connects the chat editor screen's views to a ChatEditorViewModel and keeps one view,
 * mNoMessagesLayout, in step with the Boolean StateFlow that the model returns from isEmptyFlow.
 * setViewModel and invalidateAll set a dirty bit and ask for a rebind. executeBindings then takes
 * and clears the bits, registers that flow as local field 0, and passes its current value to
 * bindVisibility. When the flow emits, onFieldChange sets bit 0x1 so that the next pass reads the
 * flow again. Every read and write of mDirtyFlags takes the binding's lock.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.smarteditor.editor.databinding.SeChateditorActivityBinding;

/**
 * Binds the chat editor activity layout. The only bound expression is the visibility of the
 * no-messages layout, which follows the view model's isEmptyFlow.
 */
public class SeChateditorActivityBindingImpl extends SeChateditorActivityBinding {

    /**
     * No layouts are included, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. These slot numbers must match the
        // indexes cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.messages, 2);
        sViewsWithIds.put(R.id.gnb, 3);
        sViewsWithIds.put(R.id.no_messages_icon, 4);
        sViewsWithIds.put(R.id.no_messages_text, 5);
        sViewsWithIds.put(R.id.bottom_container, 6);
        sViewsWithIds.put(R.id.settings_btn_container, 7);
        sViewsWithIds.put(R.id.settings_btn, 8);
        sViewsWithIds.put(R.id.writers, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mNoMessagesLayout;

    public SeChateditorActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 sizes the bindings array for slots 0 to 9. A new slot above 9 would need this
        // count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SeChateditorActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Id 0 is the isEmptyFlow registration that
        // onFieldChange and executeBindings both use.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.navercorp.android.fennonia.commons.gnb.SEGnb) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        // Slots 0 and 1 have no entry in sViewsWithIds, so mapBindings places them by tag. Those
        // tags are cleared here.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mNoMessagesLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mNoMessagesLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first full pass, so the visibility is bound even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x4 is flag 2, the full-rebind bit, and the 0x7 mask
                // in executeBindings treats it like any other change.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only mDirtyFlags is checked, because sIncludes is null and there are no included
            // bindings with pending work of their own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable known here. Any other id returns false, so the caller can
        // tell the variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's viewModel property, then schedules executeBindings,
        // which reads isEmptyFlow from the new model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id falls through to false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isNoMessages flow registered through
                // updateStateFlowRegistration(this, 0, ...).
                return onChangeViewModelIsNoMessages((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsNoMessages(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelIsNoMessages, int fieldId) {
        // Only a whole-object change marks dirty. A StateFlow reports its changes with BR._all.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that this field change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits in one locked step means a bit set during the pass stays
        // set for the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // With a null view model these defaults stand: id 0 is registered with null and
        // bindVisibility receives false.
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelIsNoMessages = null;
        boolean viewModelIsNoMessagesGet = false;
        com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel viewModel = mViewModel;

        // The 0x7 mask covers all three flags, so any change reads the flow again. For example,
        // after setViewModel the bits are 0x2, and 0x2 & 0x7 = 2, so the new model's flow is
        // fetched and registered.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isNoMessages
                    viewModelIsNoMessages = viewModel.isEmptyFlow();
                }
                // Registering on every pass makes id 0 follow the flow of the current view model
                // and replaces the flow from a previous model.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelIsNoMessages);


                // safeUnbox turns a null Boolean value into false.
                if (viewModelIsNoMessages != null) {
                    // read viewModel.isNoMessages.get()
                    viewModelIsNoMessagesGet = safeUnbox(viewModelIsNoMessages.getValue());
                }
        }
        // Uses the same mask as above, so the visibility is pushed on every pass. That includes a
        // pass caused only by a flow emission, where the bits are 0x1.
        if ((dirtyFlags & 0x7L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.mNoMessagesLayout, viewModelIsNoMessagesGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isNoMessages
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
