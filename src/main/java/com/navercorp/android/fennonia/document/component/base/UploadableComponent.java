/*
 * Defines the upload lifecycle a document component exposes: publishability, a failure flag,
 * upload checks, copying uploaded data from another instance, and listing uploaded media. The
 * nested helper forwards the uploaded check and casts an uploadable back to Component.
 */
package com.navercorp.android.fennonia.document.component.base;

import androidx.annotation.NonNull;

import android.content.Context;

import media.UploadedMedia;

import java.util.Set;

public interface UploadableComponent {

    boolean checkPublishable();

    boolean getUploadFailed();

    void setUploadFailed(boolean uploadFailed);

    boolean checkUploaded();

    boolean checkUploadValid(@NonNull Context context);

    void copyUploadedDataFrom(@NonNull UploadableComponent original);

    @NonNull
    Component getComponent();

    @NonNull
    Set<UploadedMedia> toUploadedMediaOrEmpty();

    final class UploadableComponentHelper {

        public static boolean isUploadedComponent(@NonNull UploadableComponent uploadableComponent) {
            return uploadableComponent.checkUploaded();
        }

        @NonNull
        public static Component asComponent(@NonNull UploadableComponent uploadableComponent) {
            // Fails with IllegalArgumentException and a clear message, instead of a
            // ClassCastException, when the implementation does not extend Component.
            if (!(uploadableComponent instanceof Component)) {
                throw new IllegalArgumentException("UploadableComponent must be Component".toString());
            }
            return (Component) uploadableComponent;
        }
    }
}
