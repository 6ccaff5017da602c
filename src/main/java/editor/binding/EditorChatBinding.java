/*
 * Gives mboundView1 one of two background drawables, se_selected_component_border_line or
 * se_transparent_border_line, chosen from the view model's showFocusedLayer LiveData. The messages
 * RecyclerView goes to the parent from slot 2, while the root layout and mboundView1 take slots 0
 * and 1. Setting a view model, a LiveData change seen in onFieldChange, and invalidateAll each set
 * a bit in mDirtyFlags and request a rebind. executeBindings takes and clears the bits,
 * re-registers the LiveData, picks the drawable and sets the background.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;
import androidx.appcompat.content.res.AppCompatResources;

public class EditorChatBinding extends ChatBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the messages view is found by id, into slot 2; slots 0 and 1 come from binding
        // tags.
        sViewsWithIds.put(EditorResources.EditorIds.messages, 2);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.view.View mboundView1;

    /**
     * Bit 0x1 means the focused LiveData changed, 0x2 means a view model was set and 0x4 means a
     * full invalidate. The constructor's invalidateAll turns the starting -1 into 0x4.
     */
    public long mDirtyFlags = -1L;


    public EditorChatBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EditorChatBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single slot that executeBindings fills with the
        // focused LiveData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites any pending bits with 0x4, which is still inside the 0x7 mask,
                // so the next pass rebinds everything.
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
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            // The cast demands SEEditorChatViewModel, although executeBindings only reads the
            // value as SEBaseViewModel through getShowFocusedLayer.
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property listeners are told about the change before the rebind is queued.
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the LiveData registered during executeBindings; no other slot
                // exists, so other ids return false.
                return onChangeViewModelFocused((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFocused(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused
, int fieldId) {
        // Only fieldId KeyCodes.KEY_UNKNOWN sets bit 0x1; returning true makes the base class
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
            // Copying and clearing the flags together under the lock keeps changes that arrive
            // mid-pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SEBaseViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelFocused = null;
        boolean viewModelFocused1 = false;
        android.graphics.drawable.Drawable viewModelFocusedBorderViewViewContextGetDrawableIdSeSelectedComponentBorderLineViewModelFocusedBorderViewViewContextGetDrawableIdSeTransparentBorderLine1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    // read viewModel.showFocusedLayer
                    ViewModelFocused = viewModel != null ? viewModel.getShowFocusedLayer() : null;
                    // Re-registering slot 0 moves observation to the current view model's
                    // LiveData; with a null view model, null is registered.
                    updateLiveDataRegistration(0, ViewModelFocused);


                    // read viewModel.showFocusedLayer.getValue()
                    viewModelFocused1 = ViewDataBinding.safeUnbox(ViewModelFocused != null ? ViewModelFocused.getValue() : null);
                if((dirtyFlags & 0x7L) != 0) {
                    if(viewModelFocused1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            if((dirtyFlags & 0x7L) != 0) {

                    // read viewModel.showFocusedLayer.getValue() ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                    viewModelFocusedBorderViewViewContextGetDrawableIdSeSelectedComponentBorderLineViewModelFocusedBorderViewViewContextGetDrawableIdSeTransparentBorderLine1 = viewModelFocused1 ? AppCompatResources.getDrawable(mboundView1.getContext(), ResourceIds.drawable.se_selected_component_border_line) : AppCompatResources.getDrawable(mboundView1.getContext(), ResourceIds.drawable.se_transparent_border_line);
                }
        }

            if ((dirtyFlags & 0x7L) != 0) {
                // Every bit a caller can set lies in 0x7, so each pass that has work resets the
                // background, null included.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelFocusedBorderViewViewContextGetDrawableIdSeSelectedComponentBorderLineViewModelFocusedBorderViewViewContextGetDrawableIdSeTransparentBorderLine1);
            }

    }

}
