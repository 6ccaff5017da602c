/*
 * Binds a writer, an enabled flag and a writer-modifier view model to a MotionLayout root and a
 * name EditText, choosing a motion state from whether this writer is the one being edited and
 * whether editing is enabled. Each setter stores its value, sets one dirty bit under the lock and
 * schedules a rebind, while a change in the view model's observed editing-writer id sets bit 0x1
 * through onFieldChange. executeBindings takes and clears all bits at once, derives extra bits for
 * the chosen branch, then pushes the state id and the writer's name into the views. The flag
 * mapping at the end lists every bit.
 */
package editor.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;

public class ChatWriterModifyBinding extends WriterModifierItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings: icon to 2, delete_btn
        // to 3, name_length to 4; slot 0 is the root and slot 1 the name field, which is not in
        // this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.icon, 2);
        sViewsWithIds.put(EditorResources.EditorIds.delete_btn, 3);
        sViewsWithIds.put(EditorResources.EditorIds.name_length, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout mboundView0;

    public ChatWriterModifyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 sizes the bindings array for slots 0 to 4 read by the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ChatWriterModifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of locally observed fields, the single slot 0 that updateRegistration
        // later fills with the editing-writer id field.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[3]
            , (ImageView) bindings[2]
            , (EditText) bindings[1]
            , (AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (MotionLayout) bindings[0];
        // Tags on the root and name field are cleared, then setRootTag marks the root with this
        // binding.
        this.mboundView0.setTag(null);
        this.nameEdit.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run every branch even before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, but it lies inside both masks 0x1f and 0x12 checked in
                // executeBindings, so a full invalidate recomputes the motion state and the name.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // General Methods
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown variable id so the caller knows the variable is not part of
        // this layout; a value of the wrong type throws ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.writer == variableId) {
            setWriter((com.navercorp.android.fennonia.editor.chat.model.Writer) variable);
        }
        else if (BR.enabled == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows one pattern: store the value, set its own bit inside the lock so
     * executeBindings sees it atomically, notify property observers, then schedule a rebind.
     */
    @Override
    public void setWriter(@Nullable com.navercorp.android.fennonia.editor.chat.model.Writer Writer) {
        this.writer = Writer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.writer);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable registered, by updateRegistration(0, ...) in
        // executeBindings; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEditingWriterId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelEditingWriterId(androidx.databinding.ObservableField<java.lang.String> ViewModelEditingWriterId, int fieldId) {
        // Only a whole-object change marks bit 0x1; returning true tells the base class a rebind
        // is needed, false drops the notification.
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
            // Copying and zeroing under the lock means a setter running during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String WriterDisplayName = null;
        com.navercorp.android.fennonia.editor.chat.model.Writer writer = this.writer;
        boolean writerIsEditing = false;
        androidx.databinding.ObservableField<java.lang.String> ViewModelEditingWriterId = null;
        java.lang.String WriterItemKey = null;
        java.lang.Boolean enabled = this.enabled;
        int modeEditing = 0;
        int modeEditingNot = 0;
        com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel viewModel = this.viewModel;
        int modeEditingDisabled = 0;
        boolean EnabledSafe = false;

        // 0x1f covers bits 0 to 4, so a change to any input or a full invalidate recomputes
        // whether this writer is being edited.
        if ((dirtyFlags & 0x1fL) != 0) {



                if (writer != null) {
                    // The display name is read only when writer (0x2) or a full invalidate (0x10)
                    // is dirty, because only the hint and text use it.
                    if ((dirtyFlags & 0x12L) != 0) {
                        // read writer.displayName
                        WriterDisplayName = writer.getName();
                    }
                    // read writer.itemKey
                    WriterItemKey = writer.getId();
                }

                if (viewModel != null) {
                    // read viewModel.editingWriterId
                    ViewModelEditingWriterId = viewModel.getEditingWriterId();
                }
            // Re-registering on every pass moves the listener to the current view model's field,
            // or drops it when the field is null, so later set calls reach onFieldChange.
            updateRegistration(0, ViewModelEditingWriterId);


            java.lang.String viewModelEditingWriterIdGet = null;
            if (ViewModelEditingWriterId != null) {
                // read viewModel.editingWriterId.get()
                viewModelEditingWriterIdGet = ViewModelEditingWriterId.get();
            }


            // read writer.itemKey == viewModel.editingWriterId.get()
            writerIsEditing = java.util.Objects.equals(WriterItemKey, viewModelEditingWriterIdGet);
            // Objects.equals counts two nulls as equal, so with both writer and view model null
            // the writer is treated as editing; bit 0x40 or 0x20 then picks which state id is read
            // below.
            if((dirtyFlags & 0x1fL) != 0) {
                if(writerIsEditing) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // The enabled flag matters only when not editing; safeUnbox turns a null Boolean into
        // false.
        if ((dirtyFlags & 0x20L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(enabled)
                EnabledSafe = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x20L) != 0) {
                if(EnabledSafe) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // These reads only fetch constant view ids; the derived bits just choose which one is
        // needed.
        if ((dirtyFlags & 0x40) != 0) {
            // read R.id.editing
            modeEditing = com.navercorp.android.fennonia.editor.EditorResources.EditorIds.editing;
        }
        if ((dirtyFlags & 0x80) != 0) {
            // read R.id.editing_not
            modeEditingNot = com.navercorp.android.fennonia.editor.EditorResources.EditorIds.editing_not;
        }
        if ((dirtyFlags & 0x100) != 0) {
            // read R.id.deletable_editing_not
            modeEditingDisabled = com.navercorp.android.fennonia.editor.EditorResources.EditorIds.deletable_editing_not;
        }

        // Example: not editing with enabled true gives deletable_editing_not; with enabled false
        // or null it gives editing_not.
        int modeEditingStyle = 0;
        if ((dirtyFlags & 0x20L) != 0) {

                // read enabled ? R.id.deletable_editing_not : R.id.editing_not
                modeEditingStyle = (EnabledSafe) ? (modeEditingDisabled) : (modeEditingNot);
        }

        int modeValue = 0;
        // Editing takes precedence over the enabled choice.
        if((dirtyFlags & 0x1fL) != 0) {
            if(writerIsEditing) {
                modeValue = modeEditing;
            }
            else {
                modeValue = modeEditingStyle;
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // The chosen state id reaches the motion layout on any input change, including a full
            // invalidate.
            com.navercorp.android.fennonia.editor.chat.writer.modify.MotionLayoutBindingAdapter.setMotionProgress(this.mboundView0, modeValue);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The display name serves as both hint and text, with null passed as the third
            // bindText argument.
            this.nameEdit.setHint(WriterDisplayName);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindText(this.nameEdit, WriterDisplayName, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.editingWriterId
        flag 1 (0x2L): writer
        flag 2 (0x4L): enabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): writer.itemKey == viewModel.editingWriterId.get() is false
        flag 6 (0x40L): writer.itemKey == viewModel.editingWriterId.get() is true
        flag 7 (0x80L): enabled is false
        flag 8 (0x100L): enabled is true
    flag mapping end*/
}
