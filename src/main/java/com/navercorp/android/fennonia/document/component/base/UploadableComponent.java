package com.navercorp.android.fennonia.document.component.base;

import Nullability.NonNull2;

import android.content.Context;

import media.UploadedMedia;

import java.util.Set;

/**
 * Upload state of one component; implementers are expected to also be Component instances.
 */
public interface UploadableComponent {

    boolean checkPublishable();

    boolean getUploadFailed();

    void setUploadFailed(boolean uploadFailed);

    boolean checkUploaded();

    boolean checkUploadValid(@NonNull2 Context context);

    void copyUploadedDataFrom(@NonNull2 UploadableComponent original);

    @NonNull2
    Component getComponent();

    @NonNull2
    Set<UploadedMedia> toUploadedMediaOrEmpty();

    final class UploadableComponentHelper {

        public static boolean isUploadedComponent(@NonNull2 UploadableComponent uploadableComponent) {
            return uploadableComponent.checkUploaded();
        }

        @NonNull2
        public static Component asComponent(@NonNull2 UploadableComponent uploadableComponent) {
            // Rejects implementers that are not a Component with IllegalArgumentException instead
            // of failing later on a cast.
            if (!(uploadableComponent instanceof Component)) {
                throw new IllegalArgumentException("UploadableComponent must be Component".toString());
            }
            return (Component) uploadableComponent;
        }
    }
}
