/*
 * Binds one writer row of a chat editor. It shows the writer's name in an editable field and moves
 * a MotionLayout root into one of three states, depending on whether this row's writer is the one
 * being edited and whether the row may be deleted. Setters for the value, the deletable flag and
 * the view model set bits in mDirtyFlags and request a rebind. So do change callbacks from the
 * view model's observable editing id, which is the only observed field and is held in listener
 * slot 0. executeBindings later takes and clears those bits under the object lock and re-applies
 * only the views whose inputs changed.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierAdapterKtKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeChateditorWriterModifierItemBindingImpl extends SeChateditorWriterModifierItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views reachable only by id, mapped to their index in the bindings array; slots 0 and 1
        // (the root and the name field) are filled without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.delete_btn, 3);
        sViewsWithIds.put(R.id.name_length, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout mboundView0;

    public SeChateditorWriterModifierItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in all: root, name field, icon, delete button and name length.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeChateditorWriterModifierItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by the editing-writer observable that executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        // After mapping, the tags used to find the root and name field are cleared.
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; bit 0x10 lies inside both masks checked in
                // executeBindings (0x1f and 0x12), so it forces a full pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including bits set by setters before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than value, isDeletable and viewModel change nothing and return false.
        boolean variableSet = true;
        if (BR.value == variableId) {
            setValue((com.navercorp.android.fennonia.editor.chat.model.Writer) variable);
        }
        else if (BR.isDeletable == variableId) {
            setIsDeletable((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValue(@Nullable com.navercorp.android.fennonia.editor.chat.model.Writer Value) {
        this.mValue = Value;
        synchronized(this) {
            // Bit 0x2 falls in both 0x12 and 0x1f, so a new writer refreshes the name text and the
            // motion state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.value);
        super.requestRebind();
    }
    @Override
    public void setIsDeletable(@Nullable java.lang.Boolean IsDeletable) {
        this.mIsDeletable = IsDeletable;
        synchronized(this) {
            // Bit 0x4 falls only in 0x1f, so a deletable change recomputes the motion state but
            // leaves the name alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDeletable);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes executeBindings re-read getEditingWriterId and move listener slot 0 to
            // the returned observable.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the ObservableField registered by updateRegistration(0, ...); no other
                // slot exists, so any other id returns false.
                return onChangeViewModelEditingWriter((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEditingWriter(androidx.databinding.ObservableField<java.lang.String> ViewModelEditingWriter, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x1; any other field id is reported
        // as no change.
        if (fieldId == BR._all) {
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
            // Copying and clearing under the lock lets bits set while this pass runs remain for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.chat.model.Writer value = mValue;
        java.lang.Boolean isDeletable = mIsDeletable;
        java.lang.String valueName = null;
        com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel viewModel = mViewModel;
        java.lang.String valueId = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEditingWriter = null;
        boolean viewModelEditingWriterOnValueId = false;
        java.lang.String viewModelEditingWriterJavaLangObjectNullValueId = null;
        boolean boxIsDeletable = false;
        int viewModelIsEditingWriterMboundViewAndroidGetInt0EditingViewModelIsEditingWriterMboundViewAndroidGetInt0EditingNot = 0;

        // Any stored input bit (0 to 4) triggers a recomputation of whether this row is the
        // editing one.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The name is read only when the writer changed or on a full invalidate.
            if ((dirtyFlags & 0x12L) != 0) {

                    if (value != null) {
                        // read value.name
                        valueName = value.getName();
                    }
            }
            if (value != null) {
                // read value.id
                valueId = value.getId();
            }
            if (viewModel != null) {
                // read viewModel.editingWriter
                viewModelEditingWriter = viewModel.getEditingWriterId();
            }
            // Re-registering slot 0 on each pass makes the listener follow a swapped view model to
            // its new observable.
            updateRegistration(0, viewModelEditingWriter);
            if (viewModelEditingWriter != null) {
                // read viewModel.editingWriter.get()
                viewModelEditingWriterJavaLangObjectNullValueId = viewModelEditingWriter.get();
            }
            // read value.id == viewModel.editingWriter.get()
            viewModelEditingWriterOnValueId = java.util.Objects.equals(valueId, viewModelEditingWriterJavaLangObjectNullValueId);
            // Objects.equals on the line above counts two nulls as equal, so a missing writer id
            // matches a missing editing id and selects bit 0x40. Bits 0x20 to 0x100 exist only in
            // this local copy and are never stored in mDirtyFlags.
            if((dirtyFlags & 0x1fL) != 0) {
                if(viewModelEditingWriterOnValueId) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // Deletability matters only when the row is not the editing one; safeUnbox turns a null
        // Boolean into false.
        if ((dirtyFlags & 0x20L) != 0) {
            // read isDeletable.booleanValue()
            boxIsDeletable = androidx.databinding.ViewDataBinding.safeUnbox(isDeletable);

            if ((dirtyFlags & 0x20L) != 0) {
                if(boxIsDeletable) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // motion states for the editing, not editing and deletable not editing cases
        int viewModelIsEditingWriterMboundViewAndroidGetInt0Editing = 0;
        // Each candidate stays 0 unless its derived bit was set. For example, ids "w1" and "w1"
        // set 0x40, so this is R.id.editing and both not-editing candidates remain 0.
        viewModelIsEditingWriterMboundViewAndroidGetInt0Editing = (dirtyFlags & 0x40L) != 0 ? R.id.editing : 0;
        int viewModelIsEditingWriterMboundViewAndroidGetInt0EditingNot = 0;
        viewModelIsEditingWriterMboundViewAndroidGetInt0EditingNot = (dirtyFlags & 0x80L) != 0 ? R.id.editing_not : 0;
        int viewModelIsEditingWriterMboundViewAndroidGetInt0DeletableEditingNot = 0;
        viewModelIsEditingWriterMboundViewAndroidGetInt0DeletableEditingNot = (dirtyFlags & 0x100L) != 0 ? R.id.deletable_editing_not : 0;
        // When not editing, a deletable row takes deletable_editing_not in place of editing_not.
        // The else branch zeroes the value when the row is being edited, and the ternary below
        // does not pick it in that case.
        if ((dirtyFlags & 0x20L) != 0) {
            if (boxIsDeletable) {
                viewModelIsEditingWriterMboundViewAndroidGetInt0EditingNot = viewModelIsEditingWriterMboundViewAndroidGetInt0DeletableEditingNot;
            }
        }
        else {
            viewModelIsEditingWriterMboundViewAndroidGetInt0EditingNot = 0;
        }

        if ((dirtyFlags & 0x1fL) != 0) {

                // Example: ids "w1" and "w2" with isDeletable true set 0x20 and then 0x100, giving
                // R.id.deletable_editing_not; with isDeletable null the result is
                // R.id.editing_not.
                viewModelIsEditingWriterMboundViewAndroidGetInt0EditingViewModelIsEditingWriterMboundViewAndroidGetInt0EditingNot = (viewModelEditingWriterOnValueId) ? viewModelIsEditingWriterMboundViewAndroidGetInt0Editing : viewModelIsEditingWriterMboundViewAndroidGetInt0EditingNot;

                // The chosen state id, or 0 if none, is handed to updateMotionLayoutState along
                // with the MotionLayout root.
                WriterModifierAdapterKtKt.updateMotionLayoutState(this.mboundView0, viewModelIsEditingWriterMboundViewAndroidGetInt0EditingViewModelIsEditingWriterMboundViewAndroidGetInt0EditingNot);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The name serves as both hint and text; a null writer passes null to both.
            this.name.setHint(valueName);
            TextViewBindingAdapter.setText(this.name, valueName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.editingWriter
        flag 1 (0x2L): value
        flag 2 (0x4L): isDeletable
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): value.id != viewModel.editingWriter
        flag 6 (0x40L): value.id == viewModel.editingWriter
        flag 7 (0x80L): !isDeletable
        flag 8 (0x100L): isDeletable
    flag mapping end*/
}
