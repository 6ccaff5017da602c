/*
 * Concrete binding that styles a video item from a single selection flag. Each pass chooses a
 * selected or normal variant for five backgrounds: the thumbnail colour, the outer border, the
 * status container colour, the index badge and the border on the plain view. setIsSelected sets
 * bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the mask under the lock,
 * then recomputes all five backgrounds if either bit is set. A null selection is unboxed as false,
 * so it yields the normal variants.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class SeMediametaVideoItemBindingImpl extends SeMediametaVideoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // thumbnail_container and the name text view carry no binding expression, so they are
        // found by id and placed in slots 6 and 7 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail_container, 6);
        sViewsWithIds.put(R.id.tv_mediameta_video_item_name, 7);
    }
    // views
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;

    public SeMediametaVideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the size of the bindings array, slots 0 to 7, that the private constructor
        // reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SeMediametaVideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order matters: 0 is the outer container, 1 the thumbnail, 3 the index text, 5 the
        // plain view, and 6 and 7 come from the id map. Slots 2 and 4 are kept as private fields
        // instead.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[7]
            , (android.view.View) bindings[5]
            );
        // Clears the mapping tags on every view that receives a binding expression; the id-mapped
        // views keep theirs.
        this.ivMediametaVideoItemThumbnail.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.seMediametaVideoItemContainer.setTag(null);
        this.tvMediametaVideoItemIndex.setTag(null);
        this.view.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so all five backgrounds are set even if setIsSelected is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies outside the variable bit 0x1, and both fall inside the 0x3 mask
                // tested in executeBindings; this assignment replaces the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask means a pass is still owed; nothing else is checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isSelected == variableId) {
            // Casts to Boolean, so null passes through but any other type throws
            // ClassCastException; an unknown id returns false.
            setIsSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable Boolean isSelected) {
        // The field is stored before the bit is set, so a pass that sees bit 0x1 reads the new
        // value.
        this.mIsSelected = isSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        // Only schedules the rebind; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Zeroing the mask under the lock means a setIsSelected arriving mid-pass sets a new bit
        // and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mboundView4BackgroundColor = 0;
        Drawable mboundView2Background = null;
        Drawable viewBackground = null;
        Drawable tvMediametaVideoItemIndexBackground = null;
        java.lang.Boolean isSelected = mIsSelected;

        int ivMediametaVideoItemThumbnailBackgroundColor = 0;
        boolean isSelectedBoolean = false;

        // Every derived value depends only on isSelectedBoolean. For example, a null isSelected
        // gives false, so each background takes its normal variant; true selects each selected
        // drawable or colour. The colours are resolved against each target view's context.
        if ((dirtyFlags & 0x3L) != 0) {

                // read isSelected
                isSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);

                if ((dirtyFlags & 0x3L) != 0) {
                    if(isSelectedBoolean) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
            }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isSelectedBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
            }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isSelectedBoolean) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
            }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isSelectedBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
            }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isSelectedBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
            }

                // read isSelected ? @drawable/se_mediameta_video_border_selected : @drawable/se_mediameta_video_border
            mboundView2Background = ((isSelectedBoolean) ? (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_mediameta_video_border_selected)) : (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.se_mediameta_video_border)));

                // read isSelected ? @drawable/se_mediameta_video_border_except_left_selected : @drawable/se_mediameta_video_border_except_left
            viewBackground = ((isSelectedBoolean) ? (AppCompatResources.getDrawable(view.getContext(), R.drawable.se_mediameta_video_border_except_left_selected)) : (AppCompatResources.getDrawable(view.getContext(), R.drawable.se_mediameta_video_border_except_left)));

                // read isSelected ? @color/se_mediameta_status_container_background_selected : @color/se_mediameta_status_container_background_normal
            mboundView4BackgroundColor = ((isSelectedBoolean) ? (ViewDataBinding.getColorFromResource(mboundView4, R.color.se_mediameta_status_container_background_selected)) : (ViewDataBinding.getColorFromResource(mboundView4, R.color.se_mediameta_status_container_background_normal)));

                // read isSelected ? @color/se_mediameta_input_thumbnail_placeholder_selected_bg : @color/se_mediameta_input_thumbnail_placeholder_bg
            ivMediametaVideoItemThumbnailBackgroundColor = ((isSelectedBoolean) ? (ViewDataBinding.getColorFromResource(ivMediametaVideoItemThumbnail, R.color.se_mediameta_input_thumbnail_placeholder_selected_bg)) : (ViewDataBinding.getColorFromResource(ivMediametaVideoItemThumbnail, R.color.se_mediameta_input_thumbnail_placeholder_bg)));

                // read isSelected ? @drawable/se_mediameta_video_index_bg_selected : @drawable/se_mediameta_video_index_bg_default
            tvMediametaVideoItemIndexBackground = ((isSelectedBoolean) ? (AppCompatResources.getDrawable(tvMediametaVideoItemIndex.getContext(), R.drawable.se_mediameta_video_index_bg_selected)) : (AppCompatResources.getDrawable(tvMediametaVideoItemIndex.getContext(), R.drawable.se_mediameta_video_index_bg_default)));
        }
        // The two colour values are wrapped as drawables before being set as backgrounds. All five
        // views are updated together on any dirty pass.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.setBackground(this.ivMediametaVideoItemThumbnail, Converters.convertColorToDrawable(ivMediametaVideoItemThumbnailBackgroundColor));
            ViewBindingAdapter.setBackground(this.mboundView2, mboundView2Background);
            ViewBindingAdapter.setBackground(this.mboundView4, Converters.convertColorToDrawable(mboundView4BackgroundColor));
            ViewBindingAdapter.setBackground(this.tvMediametaVideoItemIndex, tvMediametaVideoItemIndexBackground);
            ViewBindingAdapter.setBackground(this.view, viewBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
