/*
 * Binds title, subtitle, description, count, price, enabled and visible variables onto a layout
 * that includes a thumbnail binding. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and uses bit
 * masks so that only views depending on changed variables are touched. During that pass it adds
 * derived bits for the subtitle, visible and enabled branches that decide which icon, if any, the
 * description view shows. invalidateAll marks everything dirty, and the included thumbnail binding
 * is invalidated, rebound, checked for pending work and given the lifecycle owner together with
 * this one.
 */
package app.material;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import adapters.TextBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.fennonia.core.BR;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;
import drawables.ContextDrawables;

public class MaterialTravelBindingImpl extends MaterialShoppingBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The bindings array has 9 slots: slot 1 holds the included material_item_thumbnail at
        // index 5, and the id-only views divider, button_container and delete_btn take slots 6, 7
        // and 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1,
                new String[]{"material_item_thumbnail"},
                new int[]{5},
                new int[]{R.layout.material_item_thumbnail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.button_container, 7);
        sViewsWithIds.put(R.id.delete_btn, 8);
    }

    // views
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final SETextView descriptionView;
    @NonNull
    public final SETextView subtitleView;

    /**
     * Bits 0x1 to 0x80 stand for the thumbnail, enabled, price, count, subtitle, visible,
     * description and title in that order, and 0x100 for a full invalidation; the all-ones start
     * value is replaced by 0x100 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public MaterialTravelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * The local field count of 1 covers the included thumbnail binding, which is local field 0 in
     * onFieldChange; clearing the view tags removes the markers that mapBindings used to locate
     * these views.
     */
    public MaterialTravelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[7],
                (android.widget.ImageButton) bindings[8],
                (android.view.View) bindings[6],
                (MaterialItemThumbnailBinding) bindings[5],
                (SETextView) bindings[2]);
        // Registers the included binding with this one, so that its changes are routed back
        // through onFieldChange.
        setContainedBinding(this.thumbnailBinding);
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.descriptionView = (SETextView) bindings[3];
        this.descriptionView.setTag(null);
        this.subtitleView = (SETextView) bindings[4];
        this.subtitleView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Only a change of the whole included binding (BR._all) counts; it sets bit 0x1 and reports
     * the change as handled, while any other field id returns false.
     */
    private boolean onThumbnailChanged(MaterialItemThumbnailBinding ThumbnailBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every setter follows the same order: store the value, set its dirty bit under the lock,
     * notify observers, then schedule a rebind; the views update later in executeBindings, not
     * here.
     */
    @Override
    public void setPrice(@Nullable String price) {
        this.price = price;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enabled);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String description) {
        this.description = description;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setCount(@Nullable Integer count) {
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The dirty bits are copied and cleared in one synchronized step, so a setter that runs
        // during this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;
        java.lang.String price = this.price;
        java.lang.Integer count = this.count;
        java.lang.String subtitle = this.subtitle;
        java.lang.Boolean visible = this.visible;
        java.lang.String description = this.description;
        java.lang.String title = this.title;
        int countSafeUnbox = 0;
        boolean countOptionalSingleLine = false;
        java.lang.Integer strCountCount = count;
        boolean hasSubtitle = false;
        android.graphics.drawable.Drawable logoDrawable = null;
        java.lang.String strTitle = title;
        boolean hasDescription = false;
        float floatDimmarginTopDefaultSubtitleEmptyMaterialNewsMarginTopSimpleMarginTop = 0f;
        java.lang.String strDescription = description;
        boolean strSubtitleIsEmpty = false;
        java.lang.String strSubtitle = subtitle;
        java.lang.String strPrice = price;
        boolean enabledSafeUnbox = false;
        java.lang.Boolean enabled1 = enabled;
        boolean visibleSafeUnbox = false;

        // A null count unboxes to 0; the title is single-line only when the count is exactly 1,
        // e.g. count 2 gives maxLines 2 and no single-line mode.
        if ((dirtyFlags & 0x108L) != 0) {
            countSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(strCountCount);
            countOptionalSingleLine = (countSafeUnbox) == (1);
        }
        // Mask 0x132 covers invalidation, visible, subtitle and enabled, because the icon choice
        // depends on all four; so a change to visible alone still recomputes whether the subtitle
        // is empty.
        if ((dirtyFlags & 0x132L) != 0) {
            strSubtitleIsEmpty = android.text.TextUtils.isEmpty(strSubtitle);

            if ((dirtyFlags & 0x110L) != 0) {
                if (strSubtitleIsEmpty) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }

            if ((dirtyFlags & 0x110L) != 0) {
                // With an empty subtitle the description uses the smaller-named simple top margin,
                // otherwise the default one; this is recomputed only when the subtitle changes or
                // on invalidation (0x110).
                floatDimmarginTopDefaultSubtitleEmptyMaterialNewsMarginTopSimpleMarginTop = strSubtitleIsEmpty ? this.descriptionView.getResources().getDimension(R.dimen.material_news_margin_top_simple) : this.descriptionView.getResources().getDimension(R.dimen.material_news_margin_top_default);
            }

            hasSubtitle = !strSubtitleIsEmpty;
            if ((dirtyFlags & 0x132L) != 0) {
                // Bit 0x10000 marks a non-empty subtitle and drives the visible check below;
                // 0x8000 marks an empty one and leads to no icon.
                if (hasSubtitle) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }
        if ((dirtyFlags & 0x140L) != 0) {
            hasDescription = !android.text.TextUtils.isEmpty(strDescription);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            visibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(visible);

            if ((dirtyFlags & 0x10000L) != 0) {
                // visible false sets 0x800, which is the only way the enabled flag gets looked at,
                // so enabled matters only when there is a subtitle and visible is false.
                if (visibleSafeUnbox) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
            enabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(enabled1);

            if ((dirtyFlags & 0x800L) != 0) {
                if (enabledSafeUnbox) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            // Worked case: subtitle "A", visible false, enabled true gives 0x10000, then 0x800,
            // then the plain Npay icon; the visible check below leaves it in place, and the
            // non-empty subtitle keeps it.
            if (enabledSafeUnbox) {
                logoDrawable = ContextDrawables.getDrawable(this.descriptionView.getContext(), R.drawable.se_icon_search_npay);
            } else {
                logoDrawable = null;
            }
        }
        // The Npay plus icon takes precedence over the plain Npay icon; without a subtitle no icon is shown.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (visibleSafeUnbox) {
                logoDrawable = ContextDrawables.getDrawable(this.descriptionView.getContext(), R.drawable.se_icon_search_npayplus);
            }
        } else {
            logoDrawable = null;
        }
        // Clears the icon again for an empty subtitle, covering passes where the branches above
        // did not run.
        if ((dirtyFlags & 0x132L) != 0) {
            if (strSubtitleIsEmpty) {
                logoDrawable = null;
            }
        }

        if ((dirtyFlags & 0x104L) != 0) {
            // The price value is passed on to the thumbnail binding as its image URL.
            this.thumbnailBinding.setImageUrl(strPrice);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.titleView.setMaxLines(countSafeUnbox);
            BindingAdapters.setSingleLine(this.titleView, countOptionalSingleLine);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            TextBindingAdapter.setText(this.titleView, strTitle);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            BindingAdapters.setMarginTop(this.descriptionView, floatDimmarginTopDefaultSubtitleEmptyMaterialNewsMarginTopSimpleMarginTop);
            TextBindingAdapter.setText(this.subtitleView, strSubtitle);
            BindingAdapters.setVisible(this.subtitleView, hasSubtitle);
        }
        if ((dirtyFlags & 0x132L) != 0) {
            // The icon is reapplied whenever any of its four inputs changed, even if the drawable
            // turns out the same.
            TextBindingAdapter.setDrawable(this.descriptionView, logoDrawable);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextBindingAdapter.setText(this.descriptionView, strDescription);
            BindingAdapters.setVisible(this.descriptionView, hasDescription);
        }
        // The included binding is executed on every pass, even when none of this binding's bits
        // are set.
        executeBindingsOn(this.thumbnailBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either this binding or the included thumbnail binding counts; the flags
        // are read under the same lock the setters use.
        synchronized (this) {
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x100 is part of every mask in executeBindings, so this alone makes the next
            // pass refresh all views.
            mDirtyFlags = 0x100L;
        }
        thumbnailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included thumbnail binding; any other local id is ignored.
        switch (localFieldId) {
            case 0:
                return onThumbnailChanged((MaterialItemThumbnailBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.enabled == variableId) {
            setEnabled((java.lang.Boolean) variable);
        } else if (BR.price == variableId) {
            setPrice((java.lang.String) variable);
        } else if (BR.count == variableId) {
            setCount((java.lang.Integer) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        } else if (BR.visible == variableId) {
            setVisible((java.lang.Boolean) variable);
        } else if (BR.description == variableId) {
            setDescription((java.lang.String) variable);
        } else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
