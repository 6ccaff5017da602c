package com.navercorp.fennonia.core.viewmodel;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.fennonia.core.stylizer.ComponentMeta;

import app.document.component.MaterialComponent;
import document.subcomponent.ThumbnailSubComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class LinkCardViewModel extends SEBaseViewModel<MaterialComponent> {
    @Nullability.NonNull
    public final String layout;
    @Nullability.Nullable
    public final String title;
    @Nullability.Nullable
    public final String thumbnailSrc;
    @Nullability.NonNull
    public final String link;

    public LinkCardViewModel(
            @Nullability.NonNull EditorKey editorKey,
            @Nullability.NonNull MaterialComponent component,
            @Nullability.NonNull String layout
    ) {
        super(editorKey, component);
        this.layout = layout;
        this.title = component.getTitle();
        ThumbnailSubComponent thumbnail = component.getThumbnail();
        // The thumbnail is optional. Without one, thumbnailSrc is null instead of a dereference
        // failing.
        this.thumbnailSrc = thumbnail != null ? thumbnail.getSrc() : null;
        this.link = component.getLink();
    }

    @Nullability.Nullable
    @Override
    public LayoutResAndHolder getLayoutResAndHolder(
            @Nullability.NonNull String s,
            @Nullability.NonNull String defaultStr,
            @Nullability.Nullable ComponentMeta meta
    ) {
        // The layout key given to the constructor replaces the incoming key, so one class can back
        // several layouts.
        return super.getLayoutResAndHolder(this.layout, defaultStr, meta);
    }

    @Nullability.NonNull
    public final String getLink() {
        return this.link;
    }

    @Nullability.Nullable
    public String getThumbnailSrc() {
        return this.thumbnailSrc;
    }

    @Nullability.Nullable
    public String getTitle() {
        return this.title;
    }

    public static final int $stable = 0;
}
