/*
 * Binds a music-style item layout that includes the thumbnail, on top of MaterialMusicBaseBinding.
 * It collects 13 view slots once, records changed values in a bit mask and writes only the
 * affected views when executeBindings runs. Each setter stores its value, sets a bit under the
 * lock, notifies observers and requests a rebind. invalidateAll sets 0x100, which every mask test
 * includes. A null album or duration is replaced by a localized not-found string before display.
 * executeBindings adds bits 0x200 to 0x1000 to its local copy of the mask to record which side of
 * those null checks was taken.
 */
package app.material;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialNewsItemBindingImpl extends MaterialMusicBaseBinding  {

    /**
     * Bits: 0x1 thumbnail change, 0x2 genre, 0x4 composer, 0x8 album, 0x10 track number, 0x20
     * artist, 0x40 title, 0x80 duration, 0x100 full refresh. The initial -1 marks everything
     * pending until the constructor's invalidateAll runs.
     */
    public long mDirtyFlags = -1;
    /**
     * These views are not passed to the super constructor, so they are kept here. They are taken
     * from slots 1, 0, 3, 4, 5 and 6 below.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.FrameLayout rootFrame;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView subtitleView;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView titleView2;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView valuesView;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView headingsView;

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        // The table is sized for 13 slots. The view in slot 1 contains the thumbnail include,
        // whose binding lands in slot 7.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(
            1, new String[] {"material_item_thumbnail"},
            new int[] {7},
            new int[] {com.navercorp.fennonia.core.R.layout.material_item_thumbnail});
        viewsWithIds = new android.util.SparseIntArray();
        // The divider, headings, values, button container and delete button ids map to slots 8
        // through 12.
        viewsWithIds.put(com.navercorp.fennonia.core.R.id.divider, 8);
        viewsWithIds.put(com.navercorp.fennonia.core.R.id.headings, 9);
        viewsWithIds.put(com.navercorp.fennonia.core.R.id.values, 10);
        viewsWithIds.put(com.navercorp.fennonia.core.R.id.button_container, 11);
        viewsWithIds.put(com.navercorp.fennonia.core.R.id.delete_btn, 12);
    }

    public MaterialNewsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[13] according to the two static tables. The other
        // constructor then casts those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    public MaterialNewsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the thumbnail binding, which onFieldChange
        // handles as id 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (MaterialItemThumbnailBinding) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Links the included binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.thumbnailBinding);
        this.titleView.setTag(null);
        // Slot 1 is the view that the includes table names as the container of the thumbnail
        // include.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.subtitleView = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
        this.subtitleView.setTag(null);
        this.titleView2 = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.titleView2.setTag(null);
        this.valuesView = (com.navercorp.fennonia.core.view.SETextView) bindings[5];
        this.valuesView.setTag(null);
        this.headingsView = (com.navercorp.fennonia.core.view.SETextView) bindings[6];
        this.headingsView.setTag(null);
        // Stores this binding on the root view, so binding that view again returns this instance.
        setRootTag(root);
        // Runs last, after all view fields are assigned, because it uses thumbnailBinding and
        // schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the mask drops any older bits, which is harmless because 0x100 is part
                // of every test.
                mDirtyFlags = 0x100L;
        }
        thumbnailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means either a non-zero mask here or queued work in the thumbnail binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (thumbnailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.navercorp.fennonia.core.Ids.genre == variableId) {
            setGenre((java.lang.String) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.imageUrl == variableId) {
            setComposer((java.lang.String) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.album == variableId) {
            setAlbum((java.lang.String) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.titleMaxLines == variableId) {
            setTrackNumber((java.lang.Integer) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.artist == variableId) {
            setArtist((java.lang.String) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (com.navercorp.fennonia.core.Ids.duration == variableId) {
            setDuration((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGenre(@Nullable java.lang.String Genre) {
        // Each setter stores its value first and then sets its bit under the lock shared with
        // executeBindings. A change that arrives during a pass is therefore applied in the next
        // one.
        this.mGenre = Genre;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.genre);
        super.requestRebind();
    }
    @Override
    public void setComposer(@Nullable java.lang.String Composer) {
        this.mComposer = Composer;
        synchronized(this) {
            // Bit 0x4 drives the thumbnail image URL.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.imageUrl);
        super.requestRebind();
    }
    @Override
    public void setAlbum(@Nullable java.lang.String Album) {
        this.mAlbum = Album;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.album);
        super.requestRebind();
    }
    @Override
    public void setTrackNumber(@Nullable java.lang.Integer TrackNumber) {
        this.mTrackNumber = TrackNumber;
        synchronized(this) {
            // Bit 0x10 drives the title's maxLines and single-line mode.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.titleMaxLines);
        super.requestRebind();
    }
    @Override
    public void setArtist(@Nullable java.lang.String Artist) {
        this.mArtist = Artist;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.artist);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.title);
        super.requestRebind();
    }
    @Override
    public void setDuration(@Nullable java.lang.String Duration) {
        this.mDuration = Duration;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.Ids.duration);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((MaterialItemThumbnailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MaterialItemThumbnailBinding ViewModel, int fieldId) {
        if (fieldId == com.navercorp.fennonia.core.Ids.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared atomically, so setters running during the view writes
        // schedule another pass instead of losing their bits.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass works from one set of values.
        java.lang.String genre = mGenre;
        java.lang.String composer = mComposer;
        java.lang.String album = mAlbum;
        java.lang.Integer trackNumber = mTrackNumber;
        java.lang.String artist = mArtist;
        java.lang.String title = mTitle;
        java.lang.String duration = mDuration;
        boolean durationIsNull = false;
        boolean genreNotEmpty = false;
        boolean albumIsNull = false;
        int safeUnboxEqualValue = 0;
        boolean trackNumberoptionalSingleLineEqualValue = false;

        if (((dirtyFlags & 0x102L) != 0)) {
            // One genre flag controls the visibility of both titleView2 and headingsView further
            // down. For example, "" hides both and "Jazz" shows both.
            genreNotEmpty = !TextUtils.isEmpty(genre);
        }
        if (((dirtyFlags & 0x108L) != 0)) {
            // The null test decides whether the not-found string replaces the album. The 0x1000 or
            // 0x800 bit is added only to the local copy and is not read afterwards in this method.
            albumIsNull = album == null;
            if((dirtyFlags & 0x108L) != 0) {
                if(albumIsNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        if (((dirtyFlags & 0x110L) != 0)) {
            // A null track number unboxes to 0. A value of 1 sets single-line mode, while 4 gives
            // maxLines 4 with single-line off.
            safeUnboxEqualValue = androidx.databinding.ViewDataBinding.safeUnbox(trackNumber);
            trackNumberoptionalSingleLineEqualValue = safeUnboxEqualValue == 1;
        }
        if (((dirtyFlags & 0x180L) != 0)) {
            // Same pattern as album: a null duration is recorded so it can be replaced below, and
            // 0x400 or 0x200 is added only to the local mask.
            durationIsNull = duration == null;
            if((dirtyFlags & 0x180L) != 0) {
                if(durationIsNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // missing values are shown as the "not found" text
        if ((dirtyFlags & 0x180L) != 0) {
            if (durationIsNull) {
                // The lookup uses headingsView's resources. A null duration becomes the not-found
                // string, and a value such as "3:15" is left unchanged.
                duration = this.headingsView.getResources().getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_data_not_found);
            }
        }
        else {
            // When duration is not dirty the local is cleared. It is unused either way, because
            // the write to headingsView below is guarded by the same 0x180 mask.
            duration = null;
        }
        if ((dirtyFlags & 0x108L) != 0) {
            if (albumIsNull) {
                // Same replacement for the album, with the string read through valuesView's
                // resources.
                album = this.valuesView.getResources().getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_data_not_found);
            }
        }
        else {
            // Cleared for the same reason as duration: the only use, the valuesView write, checks
            // 0x108 again.
            album = null;
        }
        if ((dirtyFlags & 0x104L) != 0) {
                // The thumbnail's image URL comes from the composer value.
                this.thumbnailBinding.setImageUrl(composer);
        }
        if ((dirtyFlags & 0x110L) != 0) {
                // maxLines receives the unboxed track number, so null passes 0.
                this.titleView.setMaxLines(safeUnboxEqualValue);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindOptionalSingleLine(this.titleView, trackNumberoptionalSingleLineEqualValue);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                adapters.TextBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                // subtitleView shows the artist value.
                adapters.TextBindingAdapter.setText(this.subtitleView, artist);
        }
        if ((dirtyFlags & 0x102L) != 0) {
                // titleView2 shows the genre, and the same flag sets the visibility of titleView2
                // and headingsView.
                adapters.TextBindingAdapter.setText(this.titleView2, genre);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.titleView2, genreNotEmpty);
                com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.headingsView, genreNotEmpty);
        }
        if ((dirtyFlags & 0x108L) != 0) {
                // valuesView shows the album, or the not-found string when the album is null.
                adapters.TextBindingAdapter.setText(this.valuesView, album);
        }
        if ((dirtyFlags & 0x180L) != 0) {
                // headingsView shows the duration, or the not-found string when the duration is
                // null.
                adapters.TextBindingAdapter.setText(this.headingsView, duration);
        }
        // Flushes the thumbnail binding's own pending work at the end, after its URL has been set
        // above.
        executeBindingsOn(thumbnailBinding);
    }
}
