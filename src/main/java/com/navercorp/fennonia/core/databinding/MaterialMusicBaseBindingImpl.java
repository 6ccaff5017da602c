/*
 * Binds seven nullable values onto a music card layout whose root is a FrameLayout: a title and
 * its line limit, an image path, an artist, a release date, and labels for the artist and the
 * date. Each setter stores its value, sets one bit in mDirtyFlags and schedules a rebind.
 * executeBindings later takes those bits under the lock and pushes only the affected values into
 * the views. The 0x80 bit stands for a full refresh, so it is part of every mask test. A null
 * artist or release date is shown as a fallback string resource, and the release date pair is
 * shown or hidden by whether its label has text.
 */
package com.navercorp.fennonia.core.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.fennonia.core.BR;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialMusicBaseBindingImpl extends MaterialMusicBaseBinding {

    @NonNull
    private final FrameLayout rootLayout;
    /**
     * These views have binding expressions but are not exposed by the parent class; they come from
     * slots 3 to 6 of the mapped bindings array.
     */
    @NonNull
    private final SETextView artistLabelView;
    @NonNull
    private final SETextView releaseDateLabelView;
    @NonNull
    private final SETextView artistView;
    @NonNull
    private final SETextView releaseDateView;

    /**
     * There are no included layouts, so mapBindings only needs the id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These views are found by id rather than by binding tag and fill slots 7 to 11 of the
        // array; slots 0 to 6 hold the root and the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.navercorp.fennonia.core.R.id.txt_image_loading, 7);
        sViewsWithIds.put(com.navercorp.fennonia.core.R.id.divider, 8);
        sViewsWithIds.put(com.navercorp.fennonia.core.R.id.headings, 9);
        sViewsWithIds.put(com.navercorp.fennonia.core.R.id.button_container, 10);
        sViewsWithIds.put(com.navercorp.fennonia.core.R.id.delete_btn, 11);
    }

    /**
     * Bits 0x1 to 0x40 each mark one variable and 0x80 marks a full refresh; every bit stays set
     * until the constructor's invalidateAll narrows the value to 0x80.
     */
    private long mDirtyFlags = -1L;

    public MaterialMusicBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array: slots 0 through 11 cover both the tagged views and
        // the id table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MaterialMusicBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.ImageButton) bindings[11]
                , (android.view.View) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
                , (com.navercorp.fennonia.core.view.SETextView) bindings[7]
        );
        // Clearing the tags drops the markers mapBindings used to locate these views, which leaves
        // the views free for ordinary tags.
        this.materialContentImage.setTag(null);
        this.materialTitle.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.artistLabelView = (com.navercorp.fennonia.core.view.SETextView) bindings[3];
        this.artistLabelView.setTag(null);
        this.releaseDateLabelView = (com.navercorp.fennonia.core.view.SETextView) bindings[4];
        this.releaseDateLabelView.setTag(null);
        this.artistView = (com.navercorp.fennonia.core.view.SETextView) bindings[5];
        this.artistView.setTag(null);
        this.releaseDateView = (com.navercorp.fennonia.core.view.SETextView) bindings[6];
        this.releaseDateView.setTag(null);
        // Attaching the binding to the root lets bind and getBinding on that view return this
        // instance; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This replaces the flags instead of ORing them, because the single 0x80 bit already
        // drives every block in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings, and again after any
            // setter until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false so a caller can try other bindings; a value of the wrong
        // type fails its cast with ClassCastException.
        if (BR.releaseDateLabel == variableId) {
            setReleaseDateLabel((java.lang.String) variable);
        } else if (BR.imagePath == variableId) {
            setImagePath((java.lang.String) variable);
        } else if (BR.artist == variableId) {
            setArtist((java.lang.String) variable);
        } else if (BR.titleMaxLines == variableId) {
            setTitleMaxLines((java.lang.Integer) variable);
        } else if (BR.artistLabel == variableId) {
            setArtistLabel((java.lang.String) variable);
        } else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        } else if (BR.releaseDate == variableId) {
            setReleaseDate((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReleaseDateLabel(@Nullable java.lang.String releaseDateLabel) {
        this.mReleaseDateLabel = releaseDateLabel;
        // Each setter uses its own bit: 0x1 releaseDateLabel, 0x2 imagePath, 0x4 artist, 0x8
        // titleMaxLines, 0x10 artistLabel, 0x20 title, 0x40 releaseDate. notifyPropertyChanged
        // informs listeners on this binding, and requestRebind only schedules executeBindings, so
        // several setters called in a row share one pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.releaseDateLabel);
        super.requestRebind();
    }

    @Override
    public void setImagePath(@Nullable java.lang.String imagePath) {
        this.mImagePath = imagePath;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imagePath);
        super.requestRebind();
    }

    @Override
    public void setArtist(@Nullable java.lang.String artist) {
        this.mArtist = artist;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.artist);
        super.requestRebind();
    }

    @Override
    public void setTitleMaxLines(@Nullable java.lang.Integer titleMaxLines) {
        this.mTitleMaxLines = titleMaxLines;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.titleMaxLines);
        super.requestRebind();
    }

    @Override
    public void setArtistLabel(@Nullable java.lang.String artistLabel) {
        this.mArtistLabel = artistLabel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.artistLabel);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setReleaseDate(@Nullable java.lang.String releaseDate) {
        this.mReleaseDate = releaseDate;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.releaseDate);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This returns false because no observable fields are tracked; the constructor passes a
        // local field count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together under the lock means a setter called during this
        // pass sets a fresh bit and gets a later pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once here, so every view in this pass sees the same value.
        java.lang.String releaseDateLabel = mReleaseDateLabel;
        java.lang.String imagePath = mImagePath;
        java.lang.String artist = mArtist;
        java.lang.Integer titleMaxLines = mTitleMaxLines;
        java.lang.String artistLabel = mArtistLabel;
        java.lang.String title = mTitle;
        java.lang.String releaseDate = mReleaseDate;

        boolean releaseDateLabelVisible = false;
        boolean artistNull = false;
        boolean titleSingleLine = false;
        int titleMaxLinesInt = 0;
        boolean releaseDateNull = false;
        java.lang.String otherArtist = null;
        java.lang.String otherReleaseDate = null;

        // The mask 0x81 matches a releaseDateLabel change or a full refresh. For example, an empty
        // or null label gives false, and that later hides both the label and the release date
        // value.
        if ((dirtyFlags & 0x81L) != 0) {
            releaseDateLabelVisible = !TextUtils.isEmpty(releaseDateLabel);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // Only null selects the fallback text below; an empty artist string is shown as it is.
            artistNull = (artist) == (null);
            if ((dirtyFlags & 0x84L) != 0) {
                dirtyFlags |= artistNull
                        ? 0x800L : 0x400L;
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // safeUnbox turns a null Integer into 0, so a missing limit means setMaxLines(0) and
            // titleSingleLine false, while a limit of 1 gives true.
            titleMaxLinesInt = ViewDataBinding.safeUnbox(titleMaxLines);
            titleSingleLine = titleMaxLinesInt == 1;
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            releaseDateNull = (releaseDate) == (null);
            if ((dirtyFlags & 0xc0L) != 0) {
                dirtyFlags |= releaseDateNull
                        ? 0x200L : 0x100L;
            }
        }
        // For example, setReleaseDate(null) sets 0x40, the 0xc0 test passes, and the view shows
        // R.string.se_text_material_data_not_found resolved from its own resources.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (releaseDateNull) {
                otherReleaseDate = releaseDateView.getResources().getString(R.string.se_text_material_data_not_found);
            } else {
                otherReleaseDate = releaseDate;
            }
        }
        if ((dirtyFlags & 0x84L) != 0) {
            if (artistNull) {
                otherArtist = artistView.getResources().getString(R.string.se_text_material_data_not_found);
            } else {
                otherArtist = artist;
            }
        }

        // The image reloads when the path changes or on a full refresh, and the loading text view
        // is passed along with it.
        if ((dirtyFlags & 0x82L) != 0) {
            BindingAdapters.loadMaterialImage(this.materialContentImage, imagePath, this.txtImageLoading);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // Both calls follow titleMaxLines (0x88), while the title text is set separately under
            // 0xa0, so changing the line limit does not set the text again.
            this.materialTitle.setMaxLines(titleMaxLinesInt);
            BindingAdapters.bindOptionalSingleLine(this.materialTitle, titleSingleLine);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            TextViewBindingAdapter.setText(this.materialTitle, title);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            TextViewBindingAdapter.setText(this.artistLabelView, artistLabel);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.releaseDateLabelView, releaseDateLabel);
            // The visibility of both the label and the value follows the label alone, so a release
            // date with an empty label stays hidden.
            BindingAdapters.bindVisibility(this.releaseDateLabelView, releaseDateLabelVisible);
            BindingAdapters.bindVisibility(this.releaseDateView, releaseDateLabelVisible);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The text comes from the locals chosen above, so a null artist or date never reaches
            // setText.
            TextViewBindingAdapter.setText(this.artistView, otherArtist);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.releaseDateView, otherReleaseDate);
        }
    }
}
