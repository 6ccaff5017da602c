/*
 * Binds one sticker pack tab. Each setter stores its value, ORs its dirty bit and asks for a
 * rebind. executeBindings takes and clears the bits under the lock, then updates only the views
 * whose masks those bits hit. invalidateAll, called from the constructor, sets every bit, so the
 * first pass sets everything, including the root's click listener.
 */
package sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.navercorp.android.fennonia.editor.generated.callback.OnClickListener;

import app.listener2.StickerPackListener;
import sticker.naver.com.nsticker.BR;
import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.imageloader.FrescoManager;
import sticker.naver.com.nsticker.network.model.StickerPack;

/**
 * sticker_pack_item's binding: the pack's tab icon (the "on" icon when selected), the play mark on
 * animated packs, and a tap reporting the pack to the listener. Dirty bits: 0x1 animated, 0x2 selected,
 * 0x4 pack, 0x8 listener, 0x10 full rebind.
 */
public class StickerPackItemBinding2 extends StickerPackItemBinding implements OnClickListener.Listener {

    /**
     * Maps the two view ids to binding slots 1 and 2; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sticker_pack_icon, 1);
        sViewsWithIds.put(R.id.sticker_play_icon, 2);
    }

    @NonNull
    public final View.OnClickListener clickListener;
    public long dirtyFlags = -1;

    public StickerPackItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public StickerPackItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 hold the views registered in sViewsWithIds above.
        super(bindingComponent, root, 0, (SimpleDraweeView) bindings[1], (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The 1 is the source id handed back to _internalCallbackOnClick, which does not read it.
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * The OR happens under the same lock executeBindings uses to swap the flags out, so a bit set
     * from another thread during a pass is kept for the next pass.
     */
    private void changed(long bit, int brId) {
        synchronized (this) {
            dirtyFlags |= bit;
        }
        notifyPropertyChanged(brId);
        super.requestRebind();
    }

    @Override
    public void setAnimated(boolean animated) {
        mAnimated = animated;
        changed(0x1L, BR.isAnimated);
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        // The selected state is announced under BR.isClicked, the id setVariable maps back to
        // setSelected.
        changed(0x2L, BR.isClicked);
    }

    @Override
    public void setStickerPack(@Nullable StickerPack stickerPack) {
        mStickerPack = stickerPack;
        changed(0x4L, BR.stickerPack);
    }

    @Override
    public void setStickerPackListener(@Nullable StickerPackListener stickerPackListener) {
        mStickerPackListener = stickerPackListener;
        changed(0x8L, BR.stickerPackListener);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // A tap before both the pack and the listener are set does nothing; the pack sent is
        // whichever is set at tap time.
        if (mStickerPackListener != null && mStickerPack != null) {
            mStickerPackListener.onPackChanged(mStickerPack);
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Only invalidateAll sets 0x10, so the click listener is attached on a full rebind, not by
        // each setter.
        if ((flags & 0x10L) != 0) {
            getRoot().setOnClickListener(clickListener);
        }
        // 0x16 is pack, selected and full. For example, setSelected(true) leaves 0x2, and 0x2 &
        // 0x16 is nonzero, so the controller is rebuilt with the selected icon. With a null pack
        // the icon stays as it was.
        if ((flags & 0x16L) != 0 && mStickerPack != null) {
            stickerPackIcon.setController(FrescoManager.INSTANCE.getDraweeControllerByStickerPack(mStickerPack, mSelected));
        }
        // 0x12 is selected or full rebind.
        if ((flags & 0x12L) != 0) {
            getRoot().setSelected(mSelected);
        }
        // 0x11 is animated or full rebind. The listener bit 0x8 is in no mask, since the click
        // handler reads the listener field at tap time.
        if ((flags & 0x11L) != 0) {
            stickerPlayIcon.setVisibility(mAnimated ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1F: the full-rebind bit plus all four variable bits.
            dirtyFlags = 0x10L | 0x1L | 0x2L | 0x4L | 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.isAnimated == variableId) {
            setAnimated((Boolean) variable);
        } else if (BR.isClicked == variableId) {
            setSelected((Boolean) variable);
        } else if (BR.stickerPack == variableId) {
            setStickerPack((StickerPack) variable);
        } else if (BR.stickerPackListener == variableId) {
            setStickerPackListener((StickerPackListener) variable);
        } else {
            // An unknown id returns false to tell the caller that this layout has no such
            // variable.
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change asks for a rebind.
        return false;
    }
}
