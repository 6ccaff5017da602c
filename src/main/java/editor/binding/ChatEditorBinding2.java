/*
 * Binds a chat editor layout to a ChatEditorViewModel and keeps the no-messages icon and text in
 * step with the view model's isEmptyFlow. Setting the view model, or a new value on that flow, ORs
 * a bit into dirtyFlags and requests a rebind. executeBindings then takes and clears those bits,
 * registers the flow again under local field 0, reads its current value and passes it to
 * bindVisibility for both views. Every access to dirtyFlags in this class happens inside
 * synchronized (this).
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.chat.ChatEditorViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import kotlinx.coroutines.flow.StateFlow;

public class ChatEditorBinding2 extends ChatEditorBinding {

    @Nullable
    public static final IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a new isEmptyFlow value, 0x2 a new view model and 0x4 a full invalidation.
     * Starting at -1 sets every bit, so hasPendingBindings reports true until a pass clears the
     * flags.
     */
    public long dirtyFlags = -1L;

    static {
        includes = null;
        // Maps layout view ids to slots 3 to 10 of the array built by mapBindings. Slots 0 to 2
        // hold the container, icon and text that the second constructor casts and passes to super.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.background, 3);
        sViewsWithIds.put(EditorResources.EditorIds.messages, 4);
        sViewsWithIds.put(EditorResources.EditorIds.gnb, 5);
        sViewsWithIds.put(EditorResources.EditorIds.placeholder_container, 6);
        sViewsWithIds.put(EditorResources.EditorIds.bottom_container, 7);
        sViewsWithIds.put(EditorResources.EditorIds.settings_btn_container, 8);
        sViewsWithIds.put(EditorResources.EditorIds.settings_btn, 9);
        sViewsWithIds.put(EditorResources.EditorIds.writers, 10);
    }

    public ChatEditorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 to 10, which the other constructor reads. includes is null
        // because no included layouts are bound here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, sViewsWithIds));
    }

    public ChatEditorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single isEmptyFlow
        // registration at id 0. Each cast fixes which slot holds which view, so changing the
        // layout's ids means changing these indices as well.
        super(bindingComponent, root, 1, (View) bindings[3], (ConstraintLayout) bindings[7], (MotionLayout) bindings[0], (ComposeView) bindings[5], (RecyclerView) bindings[4], (ImageView) bindings[1], (SETextView) bindings[2], (ConstraintLayout) bindings[6], (ImageButton) bindings[9], (LinearLayout) bindings[8], (RecyclerView) bindings[10]);

        this.container.setTag(null);
        this.noMessagesIcon.setTag(null);
        this.noMessagesText.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        // Sets the flags to the full-invalidation bit and requests the first bind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // This is the only variable id accepted. Returning false for any other id tells the caller
        // that the variable does not belong to this binding.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel(((ChatEditorViewModel) variable));
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChatEditorViewModel ViewModel) {
        // The field is written before the flag is set. The next executeBindings reads mViewModel
        // after it takes the flags, so it sees the new value.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the flags instead of ORing them, because the 0x4 bit on its own already
            // passes the 0x7 mask that guards every step.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean updated;
        switch (localFieldId) {
            case 0:
                // Local field 0 is the StateFlow registered in executeBindings. Any other id is
                // ignored and reports no update.
                updated = onViewModelIsNoMessagesChanged((kotlinx.coroutines.flow.StateFlow<Boolean>) object, fieldId);
                break;
            default:
                updated = false;
                break;
        }
        return updated;
    }

    public final boolean onViewModelIsNoMessagesChanged(kotlinx.coroutines.flow.StateFlow<Boolean> ViewModelIsNoMessages, int fieldId) {
        // Only a KEY_UNKNOWN change marks the binding dirty. Returning true reports that a rebind
        // is needed.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelIsNoMessagesGet = false;
        synchronized (this) {
            // The flags are taken and cleared under the lock. A change that arrives during this
            // pass therefore sets fresh bits and causes another pass, instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatEditorViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            {
                kotlinx.coroutines.flow.StateFlow<Boolean> isEmptyFlow = null;

                if (viewModel != null) {
                    isEmptyFlow = viewModel.isEmptyFlow();
                }
                // The flow is registered again on each pass, so a new view model's flow replaces
                // the previous one as the observed source.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, isEmptyFlow);

                Boolean isNoMessages = null;
                if (isEmptyFlow != null) {
                    isNoMessages = isEmptyFlow.getValue();
                }

                // safeUnbox turns a null value into false, and so does a missing flow or a missing
                // view model. In each of those cases both views receive false.
                viewModelIsNoMessagesGet = ViewDataBinding.safeUnbox(isNoMessages);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.bindVisibility(this.noMessagesIcon, viewModelIsNoMessagesGet);
            BindingAdapters.bindVisibility(this.noMessagesText, viewModelIsNoMessagesGet);
        }
    }
}
