/*
 * Creates upload converters for a single editor key by extending SEDefaultUploadConverter, and
 * overrides the image, video, audio and file upload request getters.
 */
package com.navercorp.android.smarteditor.editor.enterprise;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.component.AudioComponent;
import app.document.component.FileComponent;
import app.document.component.ImageComponent;
import app.document.component.VideoComponent;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.uploader.SEDefaultUploadConverter;
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadRequest;
import com.navercorp.fennonia.uploader.fennonia.FennoNiaUploadListener;

import kotlin.NotImplementedError;

@StabilityInferred(parameters = 1)
public class EnterpriseUploadConverter extends SEDefaultUploadConverter {
    public static final int STABILITY_SIZE = 0;

    /**
     * The editor key is passed to the superclass unchanged, and this class adds no state of its
     * own.
     */
    public EnterpriseUploadConverter(@NonNull EditorKey editorKey) {
        super(editorKey);
    }

    @Nullable
    @Override
    public SEComponentUploadRequest<ImageComponent> getImageUploadRequest(@NonNull ImageComponent component, @Nullable FennoNiaUploadListener fennoNiaUploadListener) {
        throw new NotImplementedError("An operation is not implemented: Image uploader not implemented");
    }

    @Nullable
    @Override
    public SEComponentUploadRequest<VideoComponent> getVideoUploadRequest(@NonNull VideoComponent component, @Nullable FennoNiaUploadListener fennoNiaUploadListener) {
        throw new NotImplementedError("An operation is not implemented: Video uploader not implemented");
    }

    @Nullable
    @Override
    public SEComponentUploadRequest<AudioComponent> getAudioUploadRequest(@NonNull AudioComponent component, @Nullable FennoNiaUploadListener fennoNiaUploadListener) {
        throw new NotImplementedError("An operation is not implemented: Audio uploader not implemented");
    }

    @Nullable
    @Override
    public SEComponentUploadRequest<FileComponent> getFileUploadRequest(@NonNull FileComponent component, @Nullable FennoNiaUploadListener fennoNiaUploadListener) {
        throw new NotImplementedError("An operation is not implemented: File uploader not implemented");
    }

}
