package com.navercorp.android.smarteditor.editor.enterprise;

import Cl.k_2;
import Cl.l_2;

import app.document.component.AudioComponent;
import app.document.component.FileComponent;
import app.document.component.ImageComponent;
import app.document.component.VideoComponent;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.smarteditor.commons.EditorKey;
import com.navercorp.android.smarteditor.editor.uploader.SEDefaultUploadConverter;
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadRequest;
import com.navercorp.fennonia.uploader.fennonia.FennoNiaUploadListener;

import kotlin.NotImplementedError;

@StabilityInferred(parameters = 1)
public class EnterpriseUploadConverter extends SEDefaultUploadConverter {
    public static final int STABILITY_SIZE = 0;

    /**
     * The editor key is only passed on to SEDefaultUploadConverter.
     */
    public EnterpriseUploadConverter(@k_2 EditorKey editorKey) {
        super(editorKey);
    }

    @l_2
    @Override
    public SEComponentUploadRequest<ImageComponent> createImageUploadRequest(@k_2 ImageComponent component, @l_2 FennoNiaUploadListener fennoNiaUploadListener) {
        throw new NotImplementedError("An operation is not implemented: Image uploader not implemented");
    }

    @l_2
    @Override
    public SEComponentUploadRequest<VideoComponent> createVideoUploadRequest(@k_2 VideoComponent component, @l_2 FennoNiaUploadListener fennoNiaUploadListener) {
        throw new NotImplementedError("An operation is not implemented: Video uploader not implemented");
    }

    @l_2
    @Override
    public SEComponentUploadRequest<AudioComponent> createAudioUploadRequest(@k_2 AudioComponent component, @l_2 FennoNiaUploadListener fennoNiaUploadListener) {
        throw new NotImplementedError("An operation is not implemented: Audio uploader not implemented");
    }

    @l_2
    @Override
    public SEComponentUploadRequest<FileComponent> createFileUploadRequest(@k_2 FileComponent component, @l_2 FennoNiaUploadListener fennoNiaUploadListener) {
        throw new NotImplementedError("An operation is not implemented: File uploader not implemented");
    }

}
