/*
 * Binds ten item values onto the text views of a list item and an included thumbnail binding:
 * image URL, footer, label, selection, caption, description, line limit, subtitle, title and a
 * visibility flag. Each setter stores its value in a field inherited from MaterialTravelBinding,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears the
 * flags under the lock, recomputes only the outputs whose own bit or the full-rebind bit 2048 is
 * set, and writes them to views. Missing values are replaced by string resources before display.
 * The thumbnail binding is registered as a contained binding, so its invalidation, lifecycle owner
 * and pending state follow this one.
 */
package app.material;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.fennonia.core.BR;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Binding implementation for a material item layout. */
public class MaterialItemBinding extends MaterialTravelBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // There are fourteen slots. View index 1 holds the include, whose binding goes into slot 8
        // and uses the material_item_thumbnail layout.
        includedLayouts = new IncludedLayouts(14);
        includedLayouts.setIncludes(1, new String[] { "material_item_thumbnail" },
                new int[] { 8 }, new int[] { R.layout.material_item_thumbnail });
        // Views located by resource id take slots 9 to 13, and mapBindings places them at these
        // indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.headings, 10);
        sViewsWithIds.put(R.id.values, 11);
        sViewsWithIds.put(R.id.button_container, 12);
        sViewsWithIds.put(R.id.delete_btn, 13);
    }

    public final @NonNull FrameLayout frameLayout;
    public final @NonNull ConstraintLayout constraintLayout;
    /**
     * Shows the description, or the travel description resource when the description is null.
     */
    public final @NonNull SETextView descriptionView;
    /**
     * Shows the label text and, when selected is true, a star drawable at its start.
     */
    public final @NonNull SETextView hotelStarView;
    /**
     * Shows the caption, but its visibility follows the footer, not the caption.
     */
    public final @NonNull SETextView priceView;
    /**
     * Shows the footer text. It is hidden or shown together with priceView.
     */
    public final @NonNull SETextView valueView;

    /**
     * Dirty bits: 1 thumbnail binding, 2 hint (the image url), 4 footer, 8 label, 16 selected, 32 caption, 64
     * description, 128 maxLines, 256 subtitle, 512 title, 1024 npayEnabled (subtitle shown), 2048 full rebind.
     * It starts as all ones until the constructor's invalidateAll sets 2048.
     */
    public long mDirtyFlags = -1L;

    public MaterialItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 matches the IncludedLayouts size declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, sViewsWithIds));
    }

    public MaterialItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots passed to MaterialTravelBinding in order: 12 button container, 13 delete button, 9
        // divider, 10 headings, 8 thumbnail binding, 3 and 2 text views, 11 values. The single
        // local field is the thumbnail.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[12]
                , (ImageButton) bindings[13], (View) bindings[9], (LinearLayout) bindings[10]
                , (MaterialItemThumbnailBinding) bindings[8], (SETextView) bindings[3]
                , (SETextView) bindings[2], (LinearLayout) bindings[11]);
        // Registers the thumbnail as a child binding, so changes to it arrive in onFieldChange as
        // local field 0.
        setContainedBinding(this.contentBinding);
        this.frameLayout = (FrameLayout) bindings[0];
        // Each mapped view's tag is cleared once the view has been collected into its slot.
        this.frameLayout.setTag((Object) null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag((Object) null);
        this.descriptionView = (SETextView) bindings[4];
        this.descriptionView.setTag((Object) null);
        this.hotelStarView = (SETextView) bindings[6];
        this.hotelStarView.setTag((Object) null);
        this.priceView = (SETextView) bindings[7];
        this.priceView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.valueView = (SETextView) bindings[5];
        this.valueView.setTag((Object) null);
        setRootTag(root);
        // Starts with a full pass so every view is written once, even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 2048 alone makes every mask tested in executeBindings
            // match.
            this.mDirtyFlags = 2048L;
        }
        // The thumbnail is invalidated as well, so its next pass also rewrites everything.
        this.contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has any bit set; otherwise the answer comes from the
            // thumbnail.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return super.contentBinding.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the thumbnail binding observes with the same lifecycle owner.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object contextAwareObject, int fieldId) {
        // Local field 0 is the thumbnail registered by setContainedBinding, and no other slot
        // exists.
        switch (localFieldId) {
            case 0:
                return onThumbnailChange((MaterialItemThumbnailBinding) contextAwareObject, fieldId);
            default:
                return false;
        }
    }

    private boolean onThumbnailChange(MaterialItemThumbnailBinding contextAwareObject, int fieldId) {
        // Only a whole-binding change counts and sets bit 1. No mask below tests bit 1; the
        // thumbnail is refreshed by executeBindingsOn at the end of every pass anyway.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Each cast follows the variable's declared type, so a value of another type throws
        // ClassCastException. Unknown ids return false and change nothing.
        if (BR.hint == variableId) {
            setHint((String) data);
        } else if (BR.footer == variableId) {
            setFooter((String) data);
        } else if (BR.label == variableId) {
            setLabel((String) data);
        } else if (BR.selected == variableId) {
            setSelected((Boolean) data);
        } else if (BR.caption == variableId) {
            setCaption((String) data);
        } else if (BR.description == variableId) {
            setDescription((String) data);
        } else if (BR.maxLines == variableId) {
            setMaxLines((Integer) data);
        } else if (BR.subtitle == variableId) {
            setSubtitle((String) data);
        } else if (BR.title == variableId) {
            setTitle((String) data);
        } else if (BR.npayEnabled == variableId) {
            setNpayEnabled((Boolean) data);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        // All ten setters follow the same order. They store the field outside the lock, OR in
        // their bit under the lock, notify property observers, and schedule a rebind. The view
        // update waits for executeBindings.
        this.mSelected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    @Override
    public void setCaption(@Nullable String caption) {
        this.mCaption = caption;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(BR.caption);
        super.requestRebind();
    }

    @Override
    public void setMaxLines(@Nullable Integer maxTitleLines) {
        // Despite the parameter name, this sets mMaxLines, which executeBindings applies to
        // subtitleView as its line limit.
        this.mMaxLines = maxTitleLines;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(BR.maxLines);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String description) {
        this.mDescription = description;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.mLabel = label;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Override
    public void setNpayEnabled(@Nullable Boolean subtitleVisible) {
        // Bit 1024 drives only the visibility of titleView, and a null value counts as false.
        this.mNpayEnabled = subtitleVisible;
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
        }
        notifyPropertyChanged(BR.npayEnabled);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            this.mDirtyFlags |= 512L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 256L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable String imageUrl) {
        // Stores the thumbnail's image URL under bit 2.
        this.mHint = imageUrl;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.hint);
        super.requestRebind();
    }

    @Override
    public void setFooter(@Nullable String footer) {
        this.mFooter = footer;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.footer);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        // Snapshots and clears the flags in one locked step. A setter that runs during this pass
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String imageUrl = this.mHint;
        String footer = this.mFooter;
        String label = this.mLabel;
        Boolean starred = this.mSelected;
        String caption = this.mCaption;
        String description = this.mDescription;
        Integer titleLines = this.mMaxLines;
        String subtitle = this.mSubtitle;
        String title = this.mTitle;
        Boolean subtitleVisible = this.mNpayEnabled;

        // Bits from 4096 up only mark which null/empty branch was taken; they are not read again.
        boolean footerNull = false;
        boolean footerVisible = false;
        // 2052 is 2048 plus footer bit 4. Example: a footer of "" gives footerNull false and
        // footerVisible false, so the empty text is set and both views get false. A null footer
        // also gives footerVisible false, since TextUtils.isEmpty(null) is true, but its text is
        // replaced by the not-found string later.
        if ((mDirtyFlags & 2052) != 0) {
            boolean footerEmpty = TextUtils.isEmpty(footer);
            footerNull = footer == null;
            if ((mDirtyFlags & 2052) != 0) {
                if (footerNull) {
                    mDirtyFlags |= 32768L;
                } else {
                    mDirtyFlags |= 16384L;
                }
            }
            footerVisible = !footerEmpty;
        }
        boolean labelNull = false;
        // 2056 is 2048 plus label bit 8. Only null triggers the not-found text; an empty label is
        // shown as empty.
        if ((mDirtyFlags & 2056) != 0) {
            labelNull = label == null;
            if ((mDirtyFlags & 2056) != 0) {
                if (labelNull) {
                    mDirtyFlags |= 8192L;
                } else {
                    mDirtyFlags |= 4096L;
                }
            }
        }
        Drawable starImage = null;
        // 2064 is 2048 plus selected bit 16. safeUnbox turns null into false, so a null selection
        // behaves exactly like false.
        if ((mDirtyFlags & 2064) != 0) {
            boolean starShown = ViewDataBinding.safeUnbox(starred);
            if ((mDirtyFlags & 2064) != 0) {
                if (starShown) {
                    mDirtyFlags |= 131072L;
                } else {
                    mDirtyFlags |= 65536L;
                }
            }
            // The star is loaded only when selected is true. Otherwise starImage stays null, and
            // setDrawableStart below removes any earlier star.
            if (starShown) {
                starImage = AppCompatResources.getDrawable(this.hotelStarView.getContext(), R.drawable.se_material_travel_hotel_star);
            }
        }
        boolean captionNull = false;
        // 2080 is 2048 plus caption bit 32.
        if ((mDirtyFlags & 2080) != 0) {
            captionNull = caption == null;
            if ((mDirtyFlags & 2080) != 0) {
                if (captionNull) {
                    mDirtyFlags |= 33554432L;
                } else {
                    mDirtyFlags |= 16777216L;
                }
            }
        }
        boolean descriptionNull = false;
        // 2112 is 2048 plus description bit 64.
        if ((mDirtyFlags & 2112) != 0) {
            descriptionNull = description == null;
            if ((mDirtyFlags & 2112) != 0) {
                if (descriptionNull) {
                    mDirtyFlags |= 524288L;
                } else {
                    mDirtyFlags |= 262144L;
                }
            }
        }
        int descriptionLinesCount = 0;
        boolean descriptionSingleLine = false;
        // 2176 is 2048 plus maxLines bit 128. A null limit unboxes to 0, so setMaxLines(0) is
        // applied with single-line off. A limit of 1 sets descriptionSingleLine true, and a limit
        // of 3 leaves it false.
        if ((mDirtyFlags & 2176) != 0) {
            descriptionLinesCount = ViewDataBinding.safeUnbox(titleLines);
            descriptionSingleLine = descriptionLinesCount == 1;
        }
        boolean subtitleNull = false;
        // 2304 is 2048 plus subtitle bit 256.
        if ((mDirtyFlags & 2304) != 0) {
            subtitleNull = subtitle == null;
            if ((mDirtyFlags & 2304) != 0) {
                if (subtitleNull) {
                    mDirtyFlags |= 8388608L;
                } else {
                    mDirtyFlags |= 4194304L;
                }
            }
        }
        boolean titleNotEmpty = false;
        // 2560 is 2048 plus title bit 512. Unlike the other texts, the title is tested with
        // isEmpty, so both null and "" fall back to the not-found string; a non-empty title passes
        // through unchanged.
        if ((mDirtyFlags & 2560) != 0) {
            titleNotEmpty = !TextUtils.isEmpty(title);
            if ((mDirtyFlags & 2560) != 0) {
                if (titleNotEmpty) {
                    mDirtyFlags |= 2097152L;
                } else {
                    mDirtyFlags |= 1048576L;
                }
            }
        }
        boolean subtitleShown = false;
        // 3072 is 2048 plus npayEnabled bit 1024.
        if ((mDirtyFlags & 3072) != 0) {
            subtitleShown = ViewDataBinding.safeUnbox(subtitleVisible);
        }
        // Fallback substitution runs only after every branch result above is known. When a mask
        // misses, the local is set to null, and the matching setText below is skipped under the
        // same mask.
        if ((mDirtyFlags & 2056) != 0) {
            if (labelNull) {
                label = this.hotelStarView.getResources()
                        .getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_data_not_found);
            }
        } else {
            label = null;
        }
        if ((mDirtyFlags & 2052) != 0) {
            if (footerNull) {
                footer = this.valueView.getResources()
                        .getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_data_not_found);
            }
        } else {
            footer = null;
        }
        if ((mDirtyFlags & 2112) != 0) {
            if (descriptionNull) {
                // Description falls back to a travel description resource rather than the
                // not-found text used for the other strings.
                description = this.descriptionView.getResources()
                        .getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_travel_desc);
            }
        } else {
            description = null;
        }
        if ((mDirtyFlags & 2560) != 0) {
            if (!titleNotEmpty) {
                // Each fallback is read through whichever view's Resources is at hand; all of them
                // resolve the same string resource.
                title = this.subtitleView.getResources()
                        .getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_data_not_found);
            }
        } else {
            title = null;
        }
        if ((mDirtyFlags & 2304) != 0) {
            if (subtitleNull) {
                subtitle = this.titleView.getResources()
                        .getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_data_not_found);
            }
        } else {
            subtitle = null;
        }
        if ((mDirtyFlags & 2080) != 0) {
            if (captionNull) {
                caption = this.priceView.getResources()
                        .getString(com.navercorp.android.fennonia.commons.R.string.se_text_material_data_not_found);
            }
        } else {
            caption = null;
        }

        // 2050 is 2048 plus hint bit 2. The URL is handed to the thumbnail binding, which applies
        // it when executeBindingsOn runs at the end.
        if ((mDirtyFlags & 2050) != 0) {
            super.contentBinding.setImageUrl(imageUrl);
        }

        if ((mDirtyFlags & 2304) != 0) {
            // The subtitle value is written into titleView, while the title value and the line
            // limit go to subtitleView.
            TextViewBindingAdapter.setText(this.titleView, subtitle);
        }

        if ((mDirtyFlags & 3072) != 0) {
            // titleView visibility follows npayEnabled alone, whatever the subtitle text is.
            BindingAdapters.bindVisibility(this.titleView, subtitleShown);
        }

        if ((mDirtyFlags & 2176) != 0) {
            // Both calls use the limit unboxed above, so a null maxLines reaches setMaxLines as 0.
            this.subtitleView.setMaxLines(descriptionLinesCount);
            BindingAdapters.bindOptionalSingleLine(this.subtitleView, descriptionSingleLine);
        }

        if ((mDirtyFlags & 2560) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, title);
        }
        if ((mDirtyFlags & 2112) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, description);
        }
        if ((mDirtyFlags & 2052) != 0) {
            // Footer text and the visibility of both valueView and priceView share one mask, so a
            // caption change alone never alters priceView's visibility.
            TextViewBindingAdapter.setText(this.valueView, footer);
            BindingAdapters.bindVisibility(this.valueView, footerVisible);
            BindingAdapters.bindVisibility(this.priceView, footerVisible);
        }
        if ((mDirtyFlags & 2064) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.hotelStarView, starImage);
        }
        if ((mDirtyFlags & 2056) != 0) {
            TextViewBindingAdapter.setText(this.hotelStarView, label);
        }
        if ((mDirtyFlags & 2080) != 0) {
            TextViewBindingAdapter.setText(this.priceView, caption);
        }
        // Runs the thumbnail's pending bindings last, so the image URL set above takes effect in
        // this same pass.
        ViewDataBinding.executeBindingsOn(super.contentBinding);
    }
}
