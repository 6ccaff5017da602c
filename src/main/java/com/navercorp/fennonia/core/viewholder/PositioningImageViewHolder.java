/*
 * Loads the bound view model's image into the subclass's image view with Coil on every bind. For
 * an SEPositioningImageView, it first sets the focus point from the view model's background
 * position. onBind hands getImagePath(false) to loadImageSource. That method either enqueues a
 * placeholder request for an empty source or builds a full request. Load results come back through
 * the SEImageRequestListener callbacks, which this class leaves empty.
 */
package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;

import coil.request.ImageRequest;

import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver;
import com.navercorp.android.fennonia.commons.image.LocalFileMapper;
import com.navercorp.android.fennonia.commons.image.SECoilHelpersKt;
import com.navercorp.android.fennonia.commons.image.SECoilSingletonsKt;
import com.navercorp.android.fennonia.commons.util.PassLoggingKt;
import com.navercorp.fennonia.core.utils.ImageSize;
import com.navercorp.fennonia.core.view.SEImageRequestListener;
import com.navercorp.fennonia.core.view.SEPositioningImageView;
import com.navercorp.fennonia.core.viewmodel.SEBackgroundViewModel;

import java.io.File;

/**
 * ViewHolder that loads the image of its view model and, when the image view is an
 * {@link SEPositioningImageView}, sets its focus point from the view model's background position.
 *
 * @param <T> The specific type of SEBackgroundViewModel used in this holder
 */
@StabilityInferred(parameters = 2)
public abstract class PositioningImageViewHolder<T extends SEBackgroundViewModel> extends ScrollAwareViewHolder<T> implements SEImageRequestListener {

	@NonNull
	public abstract ImageView getImageView();

	public PositioningImageViewHolder(@NonNull View itemView) {
		// Unlike the sibling holders, this passes true for the detachedOnRecycled flag of
		// ScrollAwareViewHolder.
		super(itemView, true);
	}

    public void loadImageSource(@Nullable String source) {
        // A null or empty source sends a request with data 0 to the plain image loader and
        // returns. It sets no focus point, listener or cache key.
        if (source == null || source.length() == 0) {
			ImageView target = getImageView();
            var clearRequest = new ImageRequest.Builder(target.getContext())
                    .data(0)
					.target(target)
					.size(new LimitedViewSizeResolver<>(4096, target, false, 0))
                    .build();
            SECoilSingletonsKt.getImageLoader(target.getContext()).enqueue(clearRequest);
            return;
        }

		PointF position = getViewModel().getBackgroundPosition();
		// A missing background position falls back to the point (0, 0).
		if (position == null) {
            position = new PointF(0f, 0f);
		}

		ImageView imageView = getImageView();
		SEPositioningImageView seImageView = imageView instanceof SEPositioningImageView ? (SEPositioningImageView) imageView : null;
		if (seImageView != null) {
            seImageView.setFocusPoint(position.x, position.y);
		}
		
		ImageView targetImageView = getImageView();

        Object data = source;
        // A source that LocalFileMapper reports as not a URL is treated as a local path and loaded
        // as a File.
        if (data instanceof String && LocalFileMapper.instance.isNotUrl((String) data)) data = new File((String) data);

		ImageRequest.Builder builder = new ImageRequest.Builder(targetImageView.getContext())
				.data(data != null ? data : 0)
				.target(targetImageView)
				.size(new LimitedViewSizeResolver<>(4096, targetImageView, false, 0));

        // A local file gets a memory cache key built from its path and last-modified time.
        if (data instanceof File) {
            File videoFile = (File)data;
            builder.memoryCacheKey(SECoilHelpersKt.buildCacheKey(videoFile.getPath(), videoFile.lastModified()));
        }

		// With this holder as listener, the SEImageRequestListener defaults route errors to
		// onLoadFailure and successes to onLoadSuccess.
		builder.listener(this);
		// The scaled size is only applied when both dimensions are positive.
		ImageSize scaledSize = getViewModel().getScaledImageSize(itemView.getContext());
		if (scaledSize.getWidth() > 0 && scaledSize.getHeight() > 0) {
			// This replaces the LimitedViewSizeResolver set above with a fixed size. For example,
			// a scaled size of 0x300 keeps the resolver.
			builder.size(scaledSize.getWidth(), scaledSize.getHeight());
		}

		ImageRequest request = builder
				.build();

		// Real images use the animated image loader, while the empty-source request above uses
		// getImageLoader.
		var imageLoader = SECoilSingletonsKt.getAnimatedImageLoader(targetImageView.getContext());
		imageLoader.enqueue(request);
    }

    @Override
    public void onBind(@NonNull T viewModel) {
        super.onBind(viewModel);
        // This runs after super.onBind, since loadImageSource reads the view model through
        // getViewModel().
        loadImageSource(viewModel.getImagePath(false));
    }

	@Override
	public void onLoadSuccess() {
		// A successful load needs no handling here; subclasses may override this.
		PassLoggingKt.pass();
	}

	@Override
	public void onLoadFailure() {
		// A failed load is ignored here; subclasses may override this.
		PassLoggingKt.pass();
	}

}
