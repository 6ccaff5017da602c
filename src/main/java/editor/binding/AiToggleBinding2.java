/*
 * Binds an AI toggle row to a Boolean flag and a MediaViewCallback. The setters store a value, set
 * a dirty bit and request a rebind. executeBindings takes the bits, clears them and updates only
 * the views whose inputs changed. The view model's hasAiImage observable is registered as local
 * field 0, so its changes return through onFieldChange and set bit 1. Both click listeners forward
 * to the view model's onToggleClick.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.ai.SEEditorAiToggleLayout;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import callback.MediaViewCallback;
import androidx.appcompat.content.res.AppCompatResources;

public class AiToggleBinding2 extends AiToggleBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SEEditorAiToggleLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView1;
    @NonNull
    public final ConstraintLayout mboundView3;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    // dirty bits: 1 = aiContent changed, 2 = toggleChecked, 4 = viewModel, 8 = invalidateAll
    public long mDirtyFlags;

    /**
     * Maps the 6 views under root. There are no included layouts and no extra ID table, since both
     * static tables are null. The array then goes to the other constructor.
     */
    public AiToggleBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public AiToggleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 2, 4 and 5 go to the superclass constructor, and indices 0, 1 and 3 are kept in
        // this class's own fields. The 1 is the count of observable local fields, matching the
        // single slot used for aiContent.
        super(bindingComponent, root, 1, (SETextView)bindings[2], (ConstraintLayout)bindings[4], (ImageView)bindings[5]);
        // Starts with every bit set; invalidateAll at the end narrows this to bit 8 and requests
        // the first rebind.
        this.mDirtyFlags = -1L;
        // The views have already been mapped by this point, so their tags are cleared.
        this.aiToggleText.setTag((Object)null);
        this.mboundView0 = (SEEditorAiToggleLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag((Object)null);
        this.mboundView3 = (ConstraintLayout)bindings[3];
        this.mboundView3.setTag((Object)null);
        this.switchContainer.setTag((Object)null);
        this.toggleThumb.setTag((Object)null);
        this.setRootTag(root);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick. The listeners are
        // only attached in executeBindings when bit 8 is set.
        this.mCallback1 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 1);
        this.mCallback2 = new com.navercorp.android.fennonia.editor.generated.callback.OnClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void setToggleChecked(@Nullable Boolean toggleChecked) {
        // The field is written before the bit is set, so a pass that sees the bit reads the new
        // value.
        this.toggleChecked = toggleChecked;
        synchronized(this) {
            // Bit 2 falls in mask 10, the mask that drives mboundView1's visibility.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(KeyCodes.KEY_SHIFT_RIGHT);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MediaViewCallback viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 4 falls in mask 13, so hasAiImage is re-read and the thumb's state is rebuilt.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (aiContent) is observed; any other id reports no change.
        switch(localFieldId) {
            case 0:
                return this.onAiContentChange((ObservableBoolean)object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onAiContentChange(ObservableBoolean AiContent, int fieldId) {
        // Only a notification with fieldId equal to KeyCodes.KEY_UNKNOWN sets bit 1 and returns
        // true. Any other property id leaves the flags unchanged.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        Boolean toggleChecked;
        int toggleCheckedViewGONEViewVISIBLE = 0;
        ObservableBoolean aiContent = null;
        // The flags are snapshotted and cleared under the lock. Changes that arrive during this
        // pass then set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        toggleChecked = this.toggleChecked;
        MediaViewCallback viewModel = this.viewModel;
        boolean viewModelAiContentGet = false;
        // Mask 10 is bits 2 and 8: toggleChecked changed, or a full invalidate.
        long aiToggleThumbDimensionAiToggleThumbDimension1 = dirtyFlags & 10L;
        boolean toggleCheckedBoolean2;
        if (aiToggleThumbDimensionAiToggleThumbDimension1 != 0L) {
            // safeUnbox turns null into false. A null toggleChecked therefore hides the row: it
            // yields 8, which is GONE.
            toggleCheckedBoolean2 = ViewDataBinding.safeUnbox(toggleChecked);
            if (aiToggleThumbDimensionAiToggleThumbDimension1 != 0L) {
                if (toggleCheckedBoolean2) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }

            if (!toggleCheckedBoolean2) {
                // 8 is View.GONE, so the row takes no space; checked leaves 0, View.VISIBLE.
                toggleCheckedViewGONEViewVISIBLE = 8;
            }
        }

        // Mask 13 is bits 1, 4 and 8: aiContent flipped, the view model changed, or a full
        // invalidate.
        long aiToggleThumbToggleThumbappY = dirtyFlags & 13L;
        Drawable toggleThumbAndroidSrc = null;

        float toggleThumbappXDimension;
        if (aiToggleThumbToggleThumbappY != 0L) {
            // With no view model, aiContent stays null and the thumb is shown as unselected.
            if (viewModel != null) {
                aiContent = viewModel.getHasAiImage();
            }

            // Moves the local field 0 listener onto the current aiContent, or drops it when
            // aiContent is null. Flips of a previous observable then no longer reach
            // onAiContentChange.
            this.updateRegistration(0, aiContent);
            if (aiContent != null) {
                viewModelAiContentGet = aiContent.get();
            }

            boolean viewModelAiContentGetBoolean3 = viewModelAiContentGet;
            if (aiToggleThumbToggleThumbappY != 0L) {
                if (viewModelAiContentGetBoolean3) {
                    dirtyFlags |= 160L;
                } else {
                    dirtyFlags |= 80L;
                }
            }

            // When the value is false the drawable stays null, so setImageDrawable below clears
            // the thumb image.
            if (viewModelAiContentGetBoolean3) {
                toggleThumbAndroidSrc = AppCompatResources.getDrawable(this.toggleThumb.getContext(), R.drawable.se_ai_toggle_check);
            }

            int viewModelAiContentGetDimensionAiToggleThumbapp2;
            if (viewModelAiContentGetBoolean3) {
                viewModelAiContentGetDimensionAiToggleThumbapp2 = R.dimen.se_ai_toggle_thumb_margin_selected;
            } else {
                viewModelAiContentGetDimensionAiToggleThumbapp2 = R.dimen.se_ai_toggle_thumb_margin_selected_not;
            }

            // getDimension returns pixels as a float. Example: hasAiImage true gives
            // se_ai_toggle_thumb_margin_selected in pixels as the thumb's start margin.
            toggleThumbappXDimension = this.toggleThumb.getResources().getDimension(viewModelAiContentGetDimensionAiToggleThumbapp2);
        } else {
            // This value is never applied, because the mask 13 block further down is skipped in
            // the same case.
            toggleThumbappXDimension = 0.0F;
        }

        // Listeners are attached only on a pass that includes bit 8, which the constructor's
        // invalidateAll sets.
        if ((8L & dirtyFlags) != 0L) {
            this.aiToggleText.setOnClickListener(this.mCallback1);
            this.mboundView3.setOnClickListener(this.mCallback2);
        }

        if ((10L & dirtyFlags) != 0L) {
            this.mboundView1.setVisibility(toggleCheckedViewGONEViewVISIBLE);
        }

        // The same boolean sets selected on both switchContainer and toggleThumb, so the two stay
        // in step.
        if ((dirtyFlags & 13L) != 0L) {
            BindingAdapters.bindSelected(this.switchContainer, viewModelAiContentGet);
            BindingAdapters.bindMarginStart(this.toggleThumb, toggleThumbappXDimension);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.toggleThumb, toggleThumbAndroidSrc);
            BindingAdapters.bindSelected(this.toggleThumb, viewModelAiContentGet);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is still waiting for executeBindings.
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Bit 8 alone falls in masks 10 and 13, so the next pass
            // refreshes every view.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other variable id, telling the caller the value was not taken.
        if (KeyCodes.KEY_SHIFT_RIGHT == variableId) {
            this.setToggleChecked((Boolean) variable);
        } else {
            if (KeyCodes.KEY_MEDIA_NEXT != variableId) {
                variableSet = false;
                return variableSet;
            }

            this.setViewModel((MediaViewCallback) variable);
        }

        return variableSet;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Taps on aiToggleText (1) and mboundView3 (2) both call onToggleClick. With a null view
        // model the tap does nothing.
        switch(sourceId) {
            case 1:
                MediaViewCallback viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onToggleClick();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onToggleClick();
                    return;
                }
            default:
        }
    }

    static {
        // Both are null, matching the arguments passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
