/*
 * Binds one media tag link object to a small card made of an icon, a title and a description
 * inside a frame. setTag stores the object, marks a dirty bit and requests a rebind.
 * executeBindings later takes and clears the dirty bits under the object lock. When the tag bit or
 * the full-rebind bit is set, it reads the title and description and pushes them, along with icon
 * and width settings, into the views. The views are looked up once, in the constructor, from the
 * inflated root.
 */
package com.navercorp.fennonia.core.databinding;

import com.navercorp.fennonia.core.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeImageTagDetailLayerContentBindingImpl extends SeImageTagDetailLayerContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SeImageTagDetailLayerContentBindingImpl(
            @Nullable   androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull    android.view.View root) {
        // mapBindings fills a four-slot array from the root: slot 0 is the frame, slot 1 the icon,
        // slot 2 the title and slot 3 the description; the layout declares no included layouts and
        // no id-only views, so both lookup tables are null.
        this(bindingComponent, root,
                androidx.databinding.ViewDataBinding.mapBindings(bindingComponent,
                        root,
                        4,
                        sIncludes,
                        sViewsWithIds));
    }
    private SeImageTagDetailLayerContentBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root,
            Object[] bindings) {
        super(bindingComponent,
                root,
                0
                , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
                );

        // Clears the tags that mapBindings used to find these views, so the views are not matched
        // again.
        this.descriptionText.setTag(null);

        this.iconImage.setTag(null);
        this.container =  (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);

        this.titleText.setTag(null);

        setRootTag(root);
        // Replaces the all-ones start value with 0x2 and schedules the first bind, so the views
        // are filled even if setTag is never called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown variable id returns false, which tells the caller this layout has no such
        // variable.
        if (BR.tag == variableId) {
            setTag((com.navercorp.android.fennonia.document.component.sub.MediaTagLinkSubComponent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTag(@Nullable com.navercorp.android.fennonia.document.component.sub.MediaTagLinkSubComponent Tag) {
        // The field is written before the dirty bit is set, so the pass that follows reads the new
        // value.
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.navercorp.fennonia.core.BR.tag);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed: the super constructor was given a local field count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setTag that races with this
        // pass sets a fresh bit and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean descriptionEmptyText = false;
        com.navercorp.android.fennonia.document.component.sub.MediaTagLinkSubComponent Tag = mTag;
        java.lang.String descriptionText = null;
        java.lang.String titleText = null;

        // Mask 0x3 covers both the tag bit and the full-rebind bit; for example, after
        // invalidateAll 0x2 & 0x3 = 0x2, which is non-zero, so everything is rebound.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null tag both strings stay null, the texts are set to null, and
                // descriptionEmptyText stays false.
                if (Tag != null) {
                    // read Tag.description
                    descriptionText = Tag.getDescription();
                    // read Tag.title
                    titleText = Tag.getTitle();
                }


                // read !TextUtils.isEmpty(Tag.description)
                descriptionEmptyText = !android.text.TextUtils.isEmpty(descriptionText);
        }
        // descriptionEmptyText is true only when the description has at least one character, and
        // that value goes to bindVisibility; the helper methods receive the whole tag, even when
        // it is null.
        if ((dirtyFlags & 0x3L) != 0) {

            com.navercorp.fennonia.core.view.groupimage.ImageTagViewHelper.bindTextMaxWidth(this.descriptionText, Tag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionText);
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.descriptionText, descriptionEmptyText);
            com.navercorp.fennonia.core.view.groupimage.ImageTagViewHelper.bindIconResource(this.iconImage, Tag);
            com.navercorp.fennonia.core.view.groupimage.ImageTagViewHelper.bindIconVisibility(this.iconImage, Tag);
            com.navercorp.fennonia.core.view.groupimage.ImageTagViewHelper.bindTextMaxWidth(this.titleText, Tag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleText);
        }
    }
    // flag mapping
        // flag 0 (0x1L): tag
        // flag 1 (0x2L): null
    // flag mapping end
}
