/*
 * View model for a MaterialComponent shown as a link card, using a layout name that the caller
 * chooses at construction. The title, thumbnail source and link are read from the component once.
 * The stored layout name replaces whatever key would otherwise go to the base layout lookup.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.fennonia.core.stylizer.ComponentMeta;

import app.document.component.MaterialComponent;
import document.subcomponent.ThumbnailSubComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class LinkCardViewModel extends SEBaseViewModel<MaterialComponent> {
    @NonNull
    public final String layout;
    @Nullable
    public final String title;
    @Nullable
    public final String thumbnailSrc;
    @NonNull
    public final String link;

    public LinkCardViewModel(
            @NonNull EditorKey editorKey,
            @NonNull MaterialComponent component,
            @NonNull String layout
    ) {
        super(editorKey, component);
        this.layout = layout;
        this.title = component.getTitle();
        ThumbnailSubComponent thumbnail = component.getThumbnail();
        // The thumbnail is optional: without one, thumbnailSrc is null and the constructor does
        // not fail.
        this.thumbnailSrc = thumbnail != null ? thumbnail.getSrc() : null;
        this.link = component.getLink();
    }

    /**
     * Always passes the constructor's layout name instead of s, so different instances of the same
     * component type can bind to different card layouts.
     */
    @Nullable
    @Override
    public LayoutResAndHolder getLayoutResAndHolder(
            @NonNull String s,
            @NonNull String defaultStr,
            @Nullable ComponentMeta meta
    ) {
        return super.getLayoutResAndHolder(this.layout, defaultStr, meta);
    }

    @NonNull
    public final String getLink() {
        return this.link;
    }

    @Nullable
    public String getThumbnailSrc() {
        return this.thumbnailSrc;
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    public static final int $stable = 0;
}
