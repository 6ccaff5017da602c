/*
 * Base view holder for template items: subclasses fix the item type and implement bind, while
 * bindThumbnail loads the item's thumbnail into R.id.preview with the shared Coil image loader and
 * then calls bind. Local paths load as files cached by modification time, other values as given.
 */
package com.navercorp.android.fennonia.editor.template.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.RecyclerView;

import app.paging.TemplateItem;

import coil.request.ImageRequest;

import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver;
import com.navercorp.android.fennonia.commons.image.LocalFileMapper;
import com.navercorp.android.fennonia.commons.image.SECoilHelpersKt;
import com.navercorp.android.fennonia.commons.image.SECoilSingletonsKt;
import com.navercorp.android.fennonia.editor.R;

import java.io.File;

@StabilityInferred(parameters = 2)
public abstract class TemplateViewHolder<T extends TemplateItem> extends RecyclerView.ViewHolder {
    public TemplateViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(@NonNull T item);

    public final void bindThumbnail(@Nullable TemplateItem element) {
        // Without a preview view the image load is skipped, but a non-null element is still bound.
        ImageView preview = itemView.findViewById(R.id.preview);
        if (preview != null) {
            String url = element != null ? element.getThumbnailUrl() : null;
            // The instanceof also rejects a null url; a url that LocalFileMapper reports as not a
            // URL is wrapped in a File.
            Object data = (url instanceof String) && LocalFileMapper.instance.isNotUrl(url) ?
                    new File(url) : url;

            ImageRequest.Builder builder =
                    new ImageRequest.Builder(preview.getContext())
                            .data(data != null ? data : 0)
                            .target(preview)
                            .size(new LimitedViewSizeResolver<>(4096, preview, true, 1f));
            if (data instanceof File) {
                File file = (File) data;
                // Keying on path plus last-modified time means a file rewritten in place gets a
                // new cache entry instead of the stale image.
                builder.memoryCacheKey(SECoilHelpersKt.buildCacheKey(file.getPath(), file.lastModified()));
            }
            ImageRequest request = builder.build();
            SECoilSingletonsKt.getImageLoader(preview.getContext()).enqueue(request);
        }
        T element2 = element instanceof TemplateItem ? (T) element : null;
        if (element2 != null) bind(element2);
    }
}
