/*
 * Concrete binding for the sticker item layout that tracks pending work as a bit mask in
 * dirtyFlags: 0x1 controller, 0x2 sticker, 0x4 listener and 0x8 full invalidate. Each setter
 * stores its value, sets its bit under the object lock, notifies observers and requests a rebind.
 * executeBindings then takes and clears the mask and applies only the branches whose bits are set.
 * Only the controller is pushed into the image view; the sticker and listener are read later, when
 * a click on the image reaches _internalCallbackOnClick.
 */
package sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.interfaces.DraweeController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.BR;
import com.navercorp.android.fennonia.editor.generated.callback.OnClickListener;
import app.listener2.StickerSelectListener;
import sticker.naver.com.nsticker.network.model.Sticker;

public class StickerItemBindingImpl extends StickerItemBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // listeners
    @Nullable
    public final View.OnClickListener clickListener;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x8
     * before any binding pass runs.
     */
    public long dirtyFlags = -1;

    public StickerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 covers the root layout at bindings[0] and the sticker image at
        // bindings[1].
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public StickerItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        super(bindingComponent, root, 0, (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the view tags now that mapBindings has found the views, so they are not mapped a
        // second time.
        this.rootLayout.setTag(null);
        this.stickerImage.setTag(null);
        // Links the root view to this binding so a later bind call on the same view can find it
        // again.
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Sets the 0x8 bit so the first binding pass attaches the click listener and applies the
        // controller.
        invalidateAll();
    }

    @Override
    public void setDraweeController(@Nullable DraweeController DraweeController) {
        this.mDraweeController = DraweeController;
        // The lock is the same one executeBindings holds while it reads and clears the mask, so a
        // bit set here is never lost between those two steps.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.draweeController);
        super.requestRebind();
    }

    @Override
    public void setSticker(@Nullable Sticker Sticker) {
        this.mSticker = Sticker;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.sticker);
        super.requestRebind();
    }

    @Override
    public void setStickerItemListener(@Nullable StickerSelectListener StickerItemListener) {
        this.mStickerItemListener = StickerItemListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.stickerItemListener);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // stickerItemListener != null
        boolean stickerItemListenerJavaLangObjectNull = false;
        // stickerItemListener
        StickerSelectListener stickerItemListener = mStickerItemListener;
        // sticker
        Sticker sticker = mSticker;


        // The listener is read into a local once, so the null check and the call see the same
        // reference; the sticker is passed as it stands and may be null.
        stickerItemListenerJavaLangObjectNull = (stickerItemListener) != (null);
        if (stickerItemListenerJavaLangObjectNull) {


            stickerItemListener.onStickerSelected(sticker);
        }
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared together, so a setter that runs during this pass sets
        // bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // draweeController
        DraweeController draweeController = mDraweeController;

        // Only invalidateAll sets 0x8, so the click listener is attached on a full rebind, not on
        // each variable change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.stickerImage.setOnClickListener(clickListener);
        }
        // 0x9 is 0x1 or 0x8: the controller is applied when it changed or on a full rebind. For
        // example, a mask of 0x2 (only the sticker changed) skips both branches.
        if ((dirtyFlags & 0x9L) != 0) {
            this.stickerImage.setController(draweeController);
        }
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
            // Assigns rather than ORs, dropping other pending bits; that is enough because 0x8
            // alone runs both branches of executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare; a value of the wrong type fails at
        // the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.draweeController == variableId) {
            setDraweeController((DraweeController) variable);
        } else if (BR.sticker == variableId) {
            setSticker((Sticker) variable);
        } else if (BR.stickerItemListener == variableId) {
            setStickerItemListener((StickerSelectListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The variables are plain fields, not observables, so no field change ever asks for a
        // rebind.
        return false;
    }
}
