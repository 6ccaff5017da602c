/*
 * Fills a news card from seven nullable values: a title and its line limit, a subscription line,
 * an office name with its text color, and an image path with a big-image switch. Setters store a
 * value, set one bit of mDirtyFlags and schedule a rebind. executeBindings takes and clears the
 * bits under the lock and updates only the views whose masks match, with 0x80 in every mask to
 * force a full refresh. The image reloads when either its path or the big-image switch changes,
 * and the subscription line is hidden when it is empty.
 */
package com.navercorp.fennonia.core.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.fennonia.core.BR;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialNewsBaseBindingImpl extends MaterialNewsBaseBinding {


    /**
     * These views are not exposed by the parent class: the root sits at slot 0 and the office name
     * text at slot 4.
     */
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final SETextView officeNameView;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    static {
        // Slots 5 to 10 hold views found by id; slots 0 to 4 hold the root and the views with
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.material_layout, 5);
        sViewsWithIds.put(R.id.image_layout, 6);
        sViewsWithIds.put(R.id.txt_image_loading, 7);
        sViewsWithIds.put(R.id.text_layout, 8);
        sViewsWithIds.put(R.id.button_container, 9);
        sViewsWithIds.put(R.id.delete_btn, 10);
    }

    /**
     * Bits: 0x1 subscription, 0x2 officeName, 0x4 imagePath, 0x8 titleMaxLines, 0x10 isBigImage,
     * 0x20 officeNameColor, 0x40 title, 0x80 full refresh. Every bit stays set until the
     * constructor's invalidateAll sets the value to 0x80.
     */
    private long mDirtyFlags = -1L;

    public MaterialNewsBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, indices 0 through 10, covering both the tagged views and the id
        // table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MaterialNewsBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[9]
                , (ImageButton) bindings[10]
                , (FrameLayout) bindings[6]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[5]
                , (SETextView) bindings[3]
                , (SETextView) bindings[2]
                , (ConstraintLayout) bindings[8]
                , (SETextView) bindings[7]
        );
        this.materialContentImage.setTag(null);
        this.materialSubscription.setTag(null);
        this.materialTitle.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.officeNameView = (SETextView) bindings[4];
        this.officeNameView.setTag(null);
        // This registers the binding on the root view, then schedules a first pass that covers
        // every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // An id this layout does not declare returns false; a value of the wrong type throws
        // ClassCastException at its cast.
        if (BR.subscription == variableId) {
            setSubscription((String) variable);
        } else if (BR.officeName == variableId) {
            setOfficeName((String) variable);
        } else if (BR.imagePath == variableId) {
            setImagePath((String) variable);
        } else if (BR.titleMaxLines == variableId) {
            setTitleMaxLines((Integer) variable);
        } else if (BR.isBigImage == variableId) {
            setIsBigImage((Boolean) variable);
        } else if (BR.officeNameColor == variableId) {
            setOfficeNameColor((Integer) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setImagePath(@Nullable String imagePath) {
        this.mImagePath = imagePath;
        // The path and isBigImage have separate bits but share the image mask 0x94, so changing
        // either one reloads the image.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.imagePath);
        super.requestRebind();
    }

    @Override
    public void setIsBigImage(@Nullable final Boolean isBigImage) {
        this.mIsBigImage = isBigImage;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isBigImage);
        super.requestRebind();
    }

    @Override
    public void setOfficeNameColor(@Nullable Integer officeNameColor) {
        this.mOfficeNameColor = officeNameColor;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.officeNameColor);
        super.requestRebind();
    }

    @Override
    public void setOfficeName(@Nullable String officeName) {
        this.mOfficeName = officeName;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.officeName);
        super.requestRebind();
    }

    @Override
    public void setSubscription(@Nullable String subscription) {
        this.mSubscription = subscription;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.subscription);
        super.requestRebind();
    }

    @Override
    public void setTitleMaxLines(@Nullable Integer titleMaxLines) {
        this.mTitleMaxLines = titleMaxLines;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.titleMaxLines);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            // Title uses 0x40 while the line limit uses 0x8, so the text and the line count are
            // applied in separate blocks.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false because no observable fields are registered; the local field
        // count passed to the parent is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the lock means a setter that runs during this
        // pass sets a new bit and is applied in a later pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String subscription = mSubscription;
        String officeName = mOfficeName;
        String imagePath = mImagePath;
        Integer titleMaxLines = mTitleMaxLines;
        Boolean isBigImageValue = mIsBigImage;
        Integer officeNameColorValue = mOfficeNameColor;
        String title = mTitle;

        boolean subscriptionVisible = false;
        // A null or an empty subscription gives false, and that hides the subscription view below.
        if ((dirtyFlags & 0x81L) != 0) {
            subscriptionVisible = !TextUtils.isEmpty(subscription);
        }

        boolean isBigImage = false;
        if ((dirtyFlags & 0x94L) != 0) {
            // A null Boolean unboxes to false. For example, setIsBigImage(true) alone sets 0x10;
            // 0x10 & 0x94 is nonzero, so the image loads again with the current path and big-image
            // true.
            isBigImage = ViewDataBinding.safeUnbox(isBigImageValue);
        }

        int titleMaxLinesInt = 0;
        boolean isSingleLine = false;
        if ((dirtyFlags & 0x88L) != 0) {
            // A null or 0 limit gives setMaxLines(0) and no single-line mode, while 1 turns
            // single-line on.
            titleMaxLinesInt = ViewDataBinding.safeUnbox(titleMaxLines);
            isSingleLine = titleMaxLinesInt == 1;
        }

        int officeNameColor = 0;
        if ((dirtyFlags & 0xa0L) != 0) {
            // A null color unboxes to 0, and setTextColor treats an ARGB value of 0 as fully
            // transparent.
            officeNameColor = ViewDataBinding.safeUnbox(officeNameColorValue);
        }

        if ((dirtyFlags & 0x94L) != 0) {
            BindingAdapters.loadMaterialImage(materialContentImage, imagePath, txtImageLoading, isBigImage);
        }

        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(materialSubscription, subscription);
            BindingAdapters.bindVisibility(materialSubscription, subscriptionVisible);
        }

        if ((dirtyFlags & 0x88L) != 0) {
            materialTitle.setMaxLines(titleMaxLinesInt);
            BindingAdapters.bindOptionalSingleLine(materialTitle, isSingleLine);
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            // The title text has its own mask, 0xc0, apart from the line limit mask, 0x88, so
            // either one can change without setting the other again.
            TextViewBindingAdapter.setText(materialTitle, title);
        }

        if ((dirtyFlags & 0x82L) != 0) {
            // The office name text and its color use separate masks (0x82 and 0xa0), so a color
            // change leaves the text untouched.
            TextViewBindingAdapter.setText(officeNameView, officeName);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            officeNameView.setTextColor(officeNameColor);
        }
    }
}
