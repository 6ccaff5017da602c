/*
 * Keeps one music list row in step with its MusicItem. The item's title and producer, its
 * play-status field and its loading flag drive the row's texts, colors, buttons, progress bar and
 * visibility. Changes arrive as bits in mDirtyFlags: bit 1 is the status field, 2 the loading
 * flag, 4 the item and 8 a full refresh. setItem, invalidateAll and onFieldChange set these bits,
 * and a rebind then runs executeBindings. That method snapshots and clears the bits, reads only
 * the parts of the item whose bits are set, re-registers the two observables and updates only the
 * affected views.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.navercorp.cineditor.BR;
import com.navercorp.cineditor.R;
import com.navercorp.cineditor.domain.music.entity.MusicEntity;
import com.navercorp.cineditor.presentation.menu.music.MusicItem;
import com.navercorp.cineditor.presentation.menu.music.PlayerBindingAdapters;
import com.navercorp.cineditor.presentation.menu.music.PreviewMusicPlayer;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMusicListBindingImpl extends ItemMusicListBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are found through this map;
     * musicPlayStatusLayout lands in slot 8 of the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * full-refresh bit.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.musicPlayStatusLayout, 8);
    }

    public ItemMusicListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 7 come from views tagged for binding, and 8 comes from the id map
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ItemMusicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 for the item's play status and 1 for its loading flag. The
        // slot order in these casts must match the base constructor's parameters; for example,
        // slot 5 is the check mark and slot 8 the status frame.
        super(bindingComponent, root, 2, (ImageView) bindings[5], (TextView) bindings[7], (TextView) bindings[4], (ImageView) bindings[2], (ImageView) bindings[1], (ProgressBar) bindings[3], (FrameLayout) bindings[8], (TextView) bindings[6]);
        // Clears the tags that mapBindings matched on. The status frame was found by id, so it is
        // not in this list.
        this.checkedSelectedMusicItem.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.musicComposerTextView.setTag(null);
        this.musicDurationTextView.setTag(null);
        this.musicPauseBtn.setTag(null);
        this.musicPlayBtn.setTag(null);
        this.musicPlayLoadingProgress.setTag(null);
        this.musicTitleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // app.databinding.editor.ItemMusicListBinding
    public void setItem(@Nullable MusicItem Item) {
        // The field is written before the dirty bit is set, so the rebind that follows sees the
        // new item.
        this.mItem = Item;
        synchronized (this) {
            // Bit 4 falls inside masks 12, 13 and 14 in executeBindings, so a new item refreshes
            // every group of views.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 also falls inside masks 12, 13 and 14. Assigning it, rather than OR-ing it in,
            // replaces any partial bits already set.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings: 0 for the
        // status field, 1 for the loading flag. Returning true tells ViewDataBinding to request a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onPlayStatusChanged((ObservableField) object, fieldId);
            case 1:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onPlayStatusChanged(ObservableField<PreviewMusicPlayer.PlayStatus> playStatusField, int fieldId) {
        // Only a change reported as BR._all marks the status dirty. Any other property id returns
        // false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onSelectedChanged(ObservableBoolean selectedField, int fieldId) {
        // Same rule as the status handler, but it uses bit 2, so only the views under mask 14 are
        // refreshed.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted; other ids return false and leave mItem unchanged.
        if (BR.item != variableId) {
            variableSet = false;
        } else {
            setItem((MusicItem) variable);
        }
        return variableSet;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        ObservableBoolean itemLoading;
        int musicItemLoadingVisibility;
        long dirtyFlags;
        long updatedDirtyFlags;
        int checkedMusicItemVisibility;
        MusicEntity musicEntity;
        PreviewMusicPlayer.PlayStatus playStatus;
        String producer;
        String title;
        // The flags are read and cleared under the lock, so a change that lands while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean musicItemSelected = false;
        MusicItem item = this.mItem;
        // 15 covers all four bits. When none is set, every value keeps its default and no view is
        // touched below.
        if ((dirtyFlags & 15) != 0) {
            PreviewMusicPlayer.PlayStatus currentPlayStatus = null;
            // Title and producer depend only on the item, so mask 12 is bits 4 and 8. A null item
            // or null music entity yields null texts.
            if ((dirtyFlags & 12) != 0) {
                musicEntity = item != null ? item.getMusic() : null;
                if (musicEntity != null) {
                    producer = musicEntity.getProducer();
                    title = musicEntity.getTitle();
                } else {
                    producer = null;
                    title = null;
                }
            } else {
                musicEntity = null;
                producer = null;
                title = null;
            }
            // Mask 13 adds bit 1 to 12. A status-only change, with flags = 1, reads the status but
            // skips the texts, because 1 & 12 is 0.
            if ((dirtyFlags & 13) != 0) {
                ObservableField<PreviewMusicPlayer.PlayStatus> playStatusField = item != null ? item.getStatus() : null;
                // Re-registering moves the observer to the current item's field, or drops it when
                // that field is null, so onFieldChange only hears changes from the bound item.
                updateRegistration(0, playStatusField);
                currentPlayStatus = playStatusField != null ? playStatusField.get() : null;
                playStatus = currentPlayStatus;
            } else {
                playStatus = null;
            }
            if ((dirtyFlags & 14) != 0) {
                // The flag comes from item.getLoading() and is registered as local field 1. A null
                // item or null flag reads as false.
                itemLoading = item != null ? item.getLoading() : null;
                updateRegistration(1, itemLoading);
                musicItemSelected = ViewDataBinding.safeUnbox(itemLoading != null ? itemLoading.get() : false);
                if ((dirtyFlags & 14) != 0) {
                    updatedDirtyFlags = dirtyFlags | (musicItemSelected ? 160L : 80L);
                } else {
                    updatedDirtyFlags = dirtyFlags;
                }
                dirtyFlags = updatedDirtyFlags;
                // 0 and 8 are View.VISIBLE and View.GONE. When the flag is true, the check mark
                // shows and the duration hides; when it is false, the reverse happens.
                checkedMusicItemVisibility = musicItemSelected ? 0 : 8;
                musicItemLoadingVisibility = !musicItemSelected ? 0 : 8;
            } else {
                musicItemLoadingVisibility = 0;
                checkedMusicItemVisibility = 0;
                musicItemSelected = false;
            }
        } else {
            playStatus = null;
            producer = null;
            title = null;
            musicItemLoadingVisibility = 0;
            checkedMusicItemVisibility = 0;
        }
        // Mask 14 (bits 2, 4 and 8) guards the check mark, the background color and the duration.
        // With flags = 2, only this block runs.
        if ((14 & dirtyFlags) != 0) {
            this.checkedSelectedMusicItem.setVisibility(checkedMusicItemVisibility);
            PlayerBindingAdapters.bindBackgroundColor(this.rootLayout, musicItemSelected);
            this.musicDurationTextView.setVisibility(musicItemLoadingVisibility);
        }
        // Runs only for a new item or a full refresh; null producer or title values are passed
        // straight to the text views.
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.musicComposerTextView, producer);
            TextViewBindingAdapter.setText(this.musicTitleTextView, title);
        }
        if ((dirtyFlags & 13) != 0) {
            // Each adapter receives the status, which is null when the item or its status field is
            // null. Both texts take their color from the same status.
            PlayerBindingAdapters.bindTextColor(this.musicComposerTextView, playStatus);
            PlayerBindingAdapters.bindPauseButton(this.musicPauseBtn, playStatus);
            PlayerBindingAdapters.bindPlayButton(this.musicPlayBtn, playStatus);
            PlayerBindingAdapters.bindLoading(this.musicPlayLoadingProgress, playStatus);
            PlayerBindingAdapters.bindTextColor(this.musicTitleTextView, playStatus);
        }
    }
}
