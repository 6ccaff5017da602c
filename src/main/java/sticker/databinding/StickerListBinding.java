/*
 * Concrete binding for the sticker page layout, made up of a download button, a progress bar, two
 * text views and a recycler list. Each of the six variables owns a dirty bit: 0x1 page listener,
 * 0x2 download progress model, 0x4 downloading flag, 0x8 items, 0x10 item decoration and 0x20
 * sticker pack, with 0x40 meaning full invalidate. executeBindings takes and clears the mask, then
 * calls the StickerDownloadBindingAdapters and BindingAdapters methods only for groups whose
 * inputs changed. A download button click goes to _internalCallbackOnClick, which hands the
 * current sticker pack to the page listener's onPackClick.
 */
package sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.BR;
import binding.BindingAdapters;
import bindingadapter.StickerDownloadBindingAdapters;
import com.navercorp.android.fennonia.editor.generated.callback.OnClickListener;
import app.listener2.StickerPackSelectListener;

import java.util.List;

import sticker.naver.com.nsticker.network.model.StickerPack;
import sticker.naver.com.nsticker.ui.model.StickerDownloadProgress;

public class StickerListBinding extends StickerPageBinding implements OnClickListener.Listener {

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
     * All bits are set until the constructor's call to invalidateAll replaces them with 0x40.
     */
    public long dirtyFlags = -1;

    public StickerListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped: bindings[0] root, [1] recycler list, [2] download title, [3] bytes
        // text, [4] progress bar and [5] download button.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public StickerListBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // The array indices must follow the parent constructor's parameter order; a mismatch fails
        // at these casts.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[5]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.downloadButton.setTag(null);
        this.downloadProgress.setTag(null);
        this.downloadTitle.setTag(null);
        this.downloadingBytesText.setTag(null);
        this.stickerList.setTag(null);
        // Links the root view to this binding so a later bind call on the same view returns it.
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Sets the 0x40 bit so the first pass runs every adapter branch and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void setIsDownloading(boolean IsNetworkAvailable) {
        // The flag is stored in mIsDownloading and announced as BR.isNetworkAvailable, so
        // setVariable routes that id here and executeBindings passes the flag to setDownloadTitle
        // as isNetworkAvailable.
        this.mIsDownloading = IsNetworkAvailable;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isNetworkAvailable);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StickerDownloadProgress StickerDownloadProgress) {
        this.mViewModel = StickerDownloadProgress;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.stickerDownloadProgress);
        super.requestRebind();
    }

    @Override
    public void setItems(@Nullable List StickerList) {
        // Raw List with no element type; the list is passed as it is to the button-state and title
        // adapters.
        this.mItems = StickerList;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.stickerList);
        super.requestRebind();
    }

    @Override
    public void setItemDecoration(@Nullable RecyclerView.ItemDecoration StickerListItemDecoration) {
        this.mItemDecoration = StickerListItemDecoration;
        synchronized (this) {
            // The 0x10 bit drives only the item decoration branch.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.stickerListItemDecoration);
        super.requestRebind();
    }

    @Override
    public void setStickerPack(@Nullable StickerPack StickerPack) {
        this.mStickerPack = StickerPack;
        synchronized (this) {
            // 0x20 is in none of executeBindings' masks; the pack is read only when the button is
            // clicked.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.stickerPack);
        super.requestRebind();
    }

    @Override
    public void setPageListener(@Nullable StickerPackSelectListener StickerPageListener) {
        this.mPageListener = StickerPageListener;
        synchronized (this) {
            // Like the pack, the listener's 0x1 bit has no effect in executeBindings, because the
            // listener is read at click time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stickerPageListener);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // stickerPageListener != null
        boolean stickerPageListenerJavaLangObjectNull = false;
        // stickerPageListener
        StickerPackSelectListener stickerPageListener = mPageListener;
        // stickerPack
        StickerPack stickerPack = mStickerPack;


        // The listener is read into a local so the null check and the call use one reference; the
        // pack may be null and is passed on as it stands.
        stickerPageListenerJavaLangObjectNull = (stickerPageListener) != (null);
        if (stickerPageListenerJavaLangObjectNull) {


            stickerPageListener.onPackClick(stickerPack);
        }
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so setters that run during this pass
        // queue their bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // stickerDownloadProgress
        StickerDownloadProgress stickerDownloadProgress = mViewModel;
        // isNetworkAvailable
        boolean isNetworkAvailable = mIsDownloading;
        // stickerList
        List stickerList = mItems;
        // stickerListItemDecoration
        RecyclerView.ItemDecoration stickerListItemDecoration = mItemDecoration;

        // 0x40 is only set by invalidateAll, so the click listener is attached on a full rebind
        if ((dirtyFlags & 0x40L) != 0) {
            this.downloadButton.setOnClickListener(clickListener);
        }
        // 0x4a is 0x40, 0x8 and 0x2: the button state is redone when the items or the progress
        // model change. For example, setItems alone leaves 0x8, and 0x8 & 0x4a is nonzero.
        if ((dirtyFlags & 0x4aL) != 0) {
            StickerDownloadBindingAdapters.setDownloadButtonState(this.downloadButton, stickerList, stickerDownloadProgress);
        }
        // 0x42 is 0x40 or 0x2, so the progress bar and byte text follow only the progress model.
        if ((dirtyFlags & 0x42L) != 0) {
            StickerDownloadBindingAdapters.setDownloadProgress(this.downloadProgress, stickerDownloadProgress);
            StickerDownloadBindingAdapters.setDownloadingBytesText(this.downloadingBytesText, stickerDownloadProgress);
        }
        // 0x4e adds the 0x4 flag bit; a call to setIsDownloading alone leaves 0x4, and of the four
        // adapter branches only this one runs.
        if ((dirtyFlags & 0x4eL) != 0) {
            StickerDownloadBindingAdapters.setDownloadTitle(this.downloadTitle, stickerList, stickerDownloadProgress, isNetworkAvailable);
        }
        // 0x50 is 0x40 or 0x10: the decoration is rebound only when it changed or on a full
        // rebind.
        if ((dirtyFlags & 0x50L) != 0) {
            BindingAdapters.bindItemDecoration(this.stickerList, stickerListItemDecoration);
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
            // Assigns rather than ORs; 0x40 alone enters every branch, so the dropped bits are not
            // needed.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.stickerPageListener == variableId) {
            setPageListener((StickerPackSelectListener) variable);
        } else if (BR.stickerDownloadProgress == variableId) {
            setViewModel((StickerDownloadProgress) variable);
        } else if (BR.isNetworkAvailable == variableId) {
            // The value is cast to Boolean and unboxed for the primitive setter, so passing null
            // for this id throws NullPointerException.
            setIsDownloading((Boolean) variable);
        } else if (BR.stickerList == variableId) {
            setItems((List) variable);
        } else if (BR.stickerListItemDecoration == variableId) {
            setItemDecoration((RecyclerView.ItemDecoration) variable);
        } else if (BR.stickerPack == variableId) {
            setStickerPack((StickerPack) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The variables are plain fields, not observables, so no field change asks for a rebind.
        return false;
    }
}
