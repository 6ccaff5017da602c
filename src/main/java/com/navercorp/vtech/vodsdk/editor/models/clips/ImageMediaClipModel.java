/*
 * Media clip for a still image, built only from a URI that PrismFileManager reports as existing.
 */
package com.navercorp.vtech.vodsdk.editor.models.clips;

import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.editor.exceptions.UnsupportedSchemeException;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;

public class ImageMediaClipModel extends MediaClipBaseModel {
    public ImageMediaClipModel(long startTime, long duration, @NonNull Uri mediaPathUri) throws UnsupportedOperationException, UnsupportedSchemeException, FileNotFoundException {
        super(startTime, duration, mediaPathUri);

        // Reports a nonexistent URI as UnsupportedSchemeException. The superclass constructor
        // checks existence first and throws FileNotFoundException.
        if (!PrismFileManager.exists(mediaPathUri)) {
            throw new UnsupportedSchemeException("mediaPathUri is not supported");
        }
    }
}
