/*
 * View model for one web link image tag row. It wraps a link component and exposes its title,
 * description and thumbnail source for display. It also stores four optional click listeners that
 * a view holder assigns after creation. The view type is the web item layout resource id.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.web;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.type.ObservableEditorViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import document.subcomponent.MediaTagLinkSubComponent;

@StabilityInferred(parameters = 0)
public final class WebSearchItemViewModel extends ObservableEditorViewModel {
    public static final int STABLE_FLAG = 8;
    @NotNull
    public final MediaTagLinkSubComponent item;
    /**
     * Set once in the constructor, so every instance reports the same view type.
     */
    public final int layoutResId;
    /**
     * All four listeners start null and stay so until a setter runs, so readers must allow for
     * null.
     */
    @Nullable public View.OnClickListener onEditClick;
    @Nullable public View.OnClickListener onDeleteClick;
    @Nullable public View.OnClickListener onLinkClick;
    @Nullable public View.OnClickListener onImageClick;

    public WebSearchItemViewModel(@NotNull MediaTagLinkSubComponent item) {
        this.item = item;
        this.layoutResId = R.layout.se_image_tag_web_item;
    }

    @Override
    public int getViewType() {
        return layoutResId;
    }

    @Nullable
    public final View.OnClickListener getOnEditClick() {
        return this.onEditClick;
    }

    @NotNull
    public final String getDescription() {
        // Getters read through to the wrapped component on each call, so they reflect its current
        // values rather than a copy taken at construction.
        return this.item.getDescription();
    }

    @Nullable
    public final View.OnClickListener getOnImageClick() {
        return this.onImageClick;
    }

    @Nullable
    public final View.OnClickListener getOnDeleteClick() {
        return this.onDeleteClick;
    }

    @Nullable
    public final View.OnClickListener getOnLinkClick() {
        return this.onLinkClick;
    }

    @NotNull
    public final MediaTagLinkSubComponent getItem() {
        return this.item;
    }

    @NotNull
    public final String getThumbnailUrl() {
        // Reads the source through the component's thumbnail object on each call.
        return this.item.getThumbnail().getSrc();
    }

    @NotNull
    public final String getTitle() {
        return this.item.getTitle();
    }

    /**
     * Setters just replace the field; WebImageTagViewHolder.bind calls the edit, image and delete
     * setters on every bind.
     */
    public final void setOnEditClick(@Nullable View.OnClickListener onEditClick) {
        this.onEditClick = onEditClick;
    }

    public final void setOnImageClick(@Nullable View.OnClickListener onImageClick) {
        this.onImageClick = onImageClick;
    }

    public final void setOnDeleteClick(@Nullable View.OnClickListener onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    public final void setOnLinkClick(@Nullable View.OnClickListener onLinkClick) {
        this.onLinkClick = onLinkClick;
    }
}
