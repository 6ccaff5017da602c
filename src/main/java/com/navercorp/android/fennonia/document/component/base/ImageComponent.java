/*
 * Declares an image-bearing document component that can be uploaded, exposes image info and holds
 * an image exception, plus a nested helper of static methods. The helper's one-line methods
 * forward to the component's own upload and media methods. The rest aggregate over getImages(),
 * the list of per-image child components: they sum the children's image counts, join their file
 * sizes in order, take the first non-null exception, test whether any child needs an extension
 * check, and collect extensions through ExtensionUtils.
 */
package com.navercorp.android.fennonia.document.component.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import debug.DebugLogger;

import android.content.Context;

import app.talreto.TalreTo;
import app.document.component.ExtensionUtils;
import app.media3.MediaSource;

import com.navercorp.android.fennonia.commons.exception.SEImageXcamException;
import com.navercorp.android.fennonia.commons.util.ImageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public interface ImageComponent extends UploadableComponent2, ImageInfo, XcamExceptionHolder {

    @Override
    @NonNull
    Set<TalreTo> getExtensions();

    @Override
    int getImageCount();

    @Override
    @NonNull
    List<Long> getImageFileSizes();

    @Override
    @Nullable
    SEImageXcamException getImageXcamException();

    @Override
    void setImageXcamException(@Nullable SEImageXcamException imageXcamException);

    @Override
    boolean getNeedToCheckExtension();

    /**
     * Child image components read by each aggregating helper below; toUploadableComponents also
     * returns this same list as the uploadable component list.
     */
    @NonNull
    List<app.document.component.ImageComponent> getImages();

    @NonNull
    @Override
    List<UploadableComponent> getUploadableComponents();

    final class ImageComponentHelper {

        /**
         * This helper and the next three, through copyUploadedDataFrom, only forward to the
         * component's own UploadableComponent methods.
         */
        public static boolean isUploaded(@NonNull ImageComponent imageComponent) {
            return imageComponent.checkUploaded();
        }

        public static boolean checkUploadValid(@NonNull ImageComponent imageComponent, @NonNull Context context) {
            return imageComponent.checkUploadValid(context);
        }

        public static boolean isPublishable(@NonNull ImageComponent imageComponent) {
            return imageComponent.checkPublishable();
        }

        public static void copyUploadedDataFrom(@NonNull ImageComponent imageComponent, @NonNull UploadableComponent original) {
            imageComponent.copyUploadedDataFrom(original);
        }

        @NonNull
        public static Component getComponent(@NonNull ImageComponent imageComponent) {
            return imageComponent.getComponent();
        }

        @NonNull
        public static Set<TalreTo> collectExtensions(@NonNull ImageComponent imageComponent) {
            return ExtensionUtils.collectExtensions(imageComponent.getImages());
        }

        /**
         * Sums each child's own count, so a child holding several images adds them all: children
         * with 1 and 3 images give 4, and an empty list gives 0.
         */
        public static int countImages(@NonNull ImageComponent imageComponent) {
            int count = 0;
            for (app.document.component.ImageComponent item : imageComponent.getImages()) {
                count += item.getImageCount();
            }
            return count;
        }

        /**
         * Builds a new list of every child's sizes in child order: children with [10] and [20, 30]
         * give [10, 20, 30], and no children give an empty list.
         */
        @NonNull
        public static List<Long> collectImageFileSizes(@NonNull ImageComponent imageComponent) {
            ArrayList<Long> fileSizes = new ArrayList<>();
            for (app.document.component.ImageComponent item : imageComponent.getImages()) {
                CollectionsKt.addAll(fileSizes, item.getImageFileSizes());
            }
            return fileSizes;
        }

        /**
         * Checks only the children, not the component's own getImageXcamException; the first
         * non-null exception in list order wins, later ones are ignored, and no match gives null.
         */
        @Nullable
        public static SEImageXcamException findImageXcamException(@NonNull ImageComponent imageComponent) {
            for (app.document.component.ImageComponent item : imageComponent.getImages()) {
                SEImageXcamException exception = item.getImageXcamException();
                if (exception != null) {
                    return exception;
                }
            }
            return null;
        }

        public static boolean needsExtensionCheck(@NonNull ImageComponent imageComponent) {
            List<app.document.component.ImageComponent> images = imageComponent.getImages();
            // An empty list skips the loop and yields false; otherwise the first child that needs
            // a check returns true at once.
            if (!(images instanceof Collection) || !images.isEmpty()) {
                for (app.document.component.ImageComponent item : images) {
                    if (item.getNeedToCheckExtension()) {
                        return true;
                    }
                }
            }
            return false;
        }

        public static boolean hasUploadFailed(@NonNull ImageComponent imageComponent) {
            return imageComponent.getUploadFailed();
        }

        // The image list itself serves as the uploadable component list.
        @NonNull
        public static List<UploadableComponent> toUploadableComponents(@NonNull ImageComponent imageComponent) {
            // The cast hands back the same list object that getImages returned, so no elements are
            // copied or checked for type.
            return (List<UploadableComponent>) (List) imageComponent.getImages();
        }

        public static void handleXcamException(@NonNull ImageComponent imageComponent, @Nullable SEImageXcamException exception) {
            DebugLogger debugLogger = DebugLogger.INSTANCE;
        }

        public static void setUploadFailedState(@NonNull ImageComponent imageComponent, boolean uploadFailed) {
            imageComponent.setUploadFailed(uploadFailed);
        }

        @NonNull
        public static Set<MediaSource> collectUploadedMedia(@NonNull ImageComponent imageComponent) {
            return imageComponent.toUploadedMediaOrEmpty();
        }

    }
}
