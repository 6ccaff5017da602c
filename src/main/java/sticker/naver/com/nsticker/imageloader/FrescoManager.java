/*
 * Builds Fresco image requests and Drawee controllers for sticker images, and copies pack icons
 * into local pack directories. Every request goes through buildImageRequest, so decoding and fetch
 * settings are the same for display and for downloads. The sticker and preview lookups resolve a
 * file or URI through StickerFileUtils and fall back to an empty controller when nothing resolves.
 * Loading a pack icon first calls cacheStickerPack for both the clicked and unclicked variants,
 * which starts background copies of any icon file that is not on disk yet.
 */
package sticker.naver.com.nsticker.imageloader;

import util.StickerFileUtils;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;

import com.facebook.imagepipeline.core.DefaultExecutorSupplier;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import listener.PreviewControllerListener;

import subscriber.CopyToFileSubscriber;

import sticker.naver.com.nsticker.GlobalContext;
import sticker.naver.com.nsticker.network.model.Sticker;
import sticker.naver.com.nsticker.network.model.StickerPack;

public enum FrescoManager {
    INSTANCE
    ;

    /**
     * One listener instance is shared by every controller built in buildControllerWithListener, so
     * any state it keeps is seen across all of them.
     */
    public static final PreviewControllerListener CONTROLLER_LISTENER = new PreviewControllerListener();
    /**
     * Supplies only the local-storage-write executor used in downloadImage, so file copies run off
     * the caller's thread.
     */
    private static final DefaultExecutorSupplier EXECUTOR_SUPPLIER = new DefaultExecutorSupplier(1);
    /**
     * RGB_565 stores two bytes per pixel and has no alpha channel, which halves bitmap memory
     * against ARGB_8888 but drops transparency.
     */
    public static final ImageDecodeOptions RGB565_OPTIONS = new ImageDecodeOptionsBuilder<>()
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * FULL_FETCH lets the pipeline go past the memory and disk caches to the source, and disabling
     * local thumbnail previews makes local files decode in full rather than through a thumbnail.
     */
    public final ImageRequest buildImageRequest(@NonNull Uri uri) {
        return ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(RGB565_OPTIONS)
                .setProgressiveRenderingEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setLocalThumbnailPreviewsEnabled(false)
                .build();
    }

    // Fetches the image and has the subscriber copy it into the target file
    public final void downloadImage(Uri imageUri, File targetCopiedFile){
        // The call returns at once; the file is written later by the subscriber on the write
        // executor, and this enum instance is passed as the pipeline's caller context.
        Fresco.getImagePipeline().fetchEncodedImage(buildImageRequest(imageUri), this).subscribe(new CopyToFileSubscriber(targetCopiedFile), EXECUTOR_SUPPLIER.forLocalStorageWrite());
    }

    /**
     * Serves as the fallback in the lookups below, so callers get a controller with no image
     * rather than null.
     */
    public final AbstractDraweeController createEmptyController() {
        return Fresco.newDraweeControllerBuilder().build();
    }

    public final DraweeController buildControllerWithListener(@NonNull Uri uri) {
        return Fresco.newDraweeControllerBuilder().setImageRequest(buildImageRequest(uri))
                .setControllerListener(CONTROLLER_LISTENER)
                .build();
    }

    public DraweeController getDraweeController(@NonNull Uri uri) {
        return Fresco.newDraweeControllerBuilder().setImageRequest(buildImageRequest(uri)).build();
    }

    @NonNull
    public DraweeController getDraweeControllerByPage(@NonNull Context context, @Nullable Sticker sticker) {
        // A missing sticker and a sticker with no resolved local file both end in an empty
        // controller.
        if (sticker == null) {
            return createEmptyController();
        }

        File file = StickerFileUtils.getStickerFile(context, sticker.getPackCode(), sticker.getFileName());
        if(file == null){
            return createEmptyController();
        }
        Uri imageUri = Uri.fromFile(file);

        return getDraweeController(imageUri);
    }

    public DraweeController getDraweeControllerByPreview(@NonNull Context context, @Nullable Sticker sticker) {
        if (sticker == null) {
            return createEmptyController();
        }
        Uri imageUri = StickerFileUtils.getPreviewUri(context, sticker);
        if(imageUri == null){
            return createEmptyController();
        }

        // Only stickers that StickerFileUtils flags get the shared listener; the rest get a plain
        // controller for the same URI.
        if (StickerFileUtils.needsPreviewListener(sticker) ) {
            return buildControllerWithListener(imageUri);
        }
        return getDraweeController(imageUri);
    }

    public DraweeController getDraweeControllerByStickerPack(@NonNull StickerPack stickerPack, boolean isClicked) {
        // Both variants are checked on every call, so opening one state also starts the copy of
        // the other icon if it is missing.
        cacheStickerPack(stickerPack, true);
        cacheStickerPack(stickerPack, false);
        return getDraweeController(StickerFileUtils.getPackIconUri(GlobalContext.INSTANCE.getContext(), stickerPack, isClicked));
    }

    // Copies the pack icon into the pack directory when it is not there yet
    public final void cacheStickerPack(StickerPack stickerPack, boolean isClicked) {
        GlobalContext globalContext = GlobalContext.INSTANCE;
        File dirPack = StickerFileUtils.getPackDirectory(globalContext.getContext(), stickerPack.getPack());
        Uri uri = StickerFileUtils.getPackIconUri(globalContext.getContext(), stickerPack, isClicked);
        String fileName = StickerFileUtils.getPackIconFileName(isClicked);
        // The check reads only the URI's path as a local file path; when nothing exists there, the
        // image at the URI is fetched and copied to the pack directory under the variant's icon
        // file name.
        if(!new File(uri.getPath()).exists()){
            downloadImage(uri, new File (dirPack, fileName));
        }
    }
}
