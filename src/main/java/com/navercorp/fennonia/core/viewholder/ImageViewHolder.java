package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.runtime.internal.StabilityInferred;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.navercorp.android.fennonia.commons.extfunc.WindowExtKt;
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver;
import com.navercorp.android.fennonia.commons.image.LocalFileMapper;
import com.navercorp.android.fennonia.commons.image.SECoilHelpersKt;
import com.navercorp.android.fennonia.commons.image.SECoilSingletonsKt;
import com.navercorp.fennonia.core.viewmodel.StickerViewModel;

import document.subcomponent.ThumbnailSubComponent;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Abstract base ViewHolder for {@link StickerViewModel} components that loads images with Coil,
 * choosing the image type from the screen density and whether the item is animated.
 */
@StabilityInferred(parameters = 1)
public abstract class ImageViewHolder extends BaseViewHolder<StickerViewModel> {

	/**
	 * Returns the ImageView that displays the image content.
	 *
	 * @return The ImageView where images will be displayed.
	 */
	@NonNull
	public abstract ImageView getImageView();

	public ImageViewHolder(@NonNull View itemView) {
        super(itemView, false);
	}

	/**
	 * 320 dpi and above counts as high density and gets the 100 variants instead of 75.
	 */
	public final boolean isHighDensity() {
		return WindowExtKt.getDisplayMetrics().densityDpi >= 320;
	}

	/**
	 * Exactly four fixed values: the animated flag picks the pa prefix over p, and density picks
	 * 100 over 75.
	 */
	public final String buildSizeParam (boolean isAnimated) {
		return isAnimated ?
				isHighDensity() ? "pa100_100" : "pa75_75" :
				isHighDensity() ? "p100_100" : "p75_75";
	}

	/**
     * Loads the image of the given sub component into the target with Coil.
     * Does nothing when the width or height is missing or the source is blank.
     * A source that is a local path is loaded as a file; onError, if given, is called when loading fails.
     */
    public final void loadImage(@NonNull ImageView target, @Nullable ThumbnailSubComponent image, @Nullable Function2<? super ImageRequest, ? super ErrorResult, Unit> onError) {
		// Also returns when image itself is null, so no request is ever sent without both sizes
		// and a non-blank src.
		if ((image != null ? image.getWidth() : null) == null || image.getHeight() == null || StringsKt.isBlank(image.getSrc())) return;

		String path = new StringBuilder()
				.append(image.getSrc())
				.append("?type=")
				.append(buildSizeParam(getViewModel().isAnimated()))
				.toString();

        Object data = path;
        // A string that is not a URL becomes File data; URLs stay strings.
        if (data instanceof String && LocalFileMapper.instance.isNotUrl((String) data)) data = new File((String) data);

		ImageRequest.Builder builder = new ImageRequest.Builder(target.getContext())
				.data(data != null ? data : 0)
				.target(target)
				.size(new LimitedViewSizeResolver<>(4096, target, false, 0));

        // The cache key combines path and last-modified time, so a file rewritten at the same path
        // gets a new key.
        if (data instanceof File) {
            File videoFile = (File)data;
            builder.memoryCacheKey(SECoilHelpersKt.buildCacheKey(videoFile.getPath(), videoFile.lastModified()));
        }

		// Without onError no listener is set. With it, only failures are forwarded, and the other
		// callbacks do nothing.
		if (onError != null)
			builder.listener(new ImageRequest.Listener() {
				@Override
				public void onStart(@NonNull ImageRequest request) {}

				@Override
				public void onCancel(@NonNull ImageRequest request) {}

				@Override
				public void onError(@NonNull ImageRequest request, @NonNull ErrorResult result) {
					onError.invoke(request, result);
				}

				@Override
				public void onSuccess(@NonNull ImageRequest request, @NonNull SuccessResult result) {}
			});


		ImageRequest request = builder
				.build();
		// The animated loader is used whether or not the item is animated.
		var imageLoader = SECoilSingletonsKt.getAnimatedImageLoader(target.getContext());
		imageLoader.enqueue(request);
    }
}
