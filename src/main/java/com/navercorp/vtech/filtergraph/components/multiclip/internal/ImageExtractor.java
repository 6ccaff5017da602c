/*
 * Shows a still image as a one-track video extractor. It reads only the image's bounds and MIME
 * type, with no pixel decode, plus its EXIF orientation, and reports one video track of the
 * oriented size. It produces no samples: readSample returns null, seeking and release do nothing,
 * and track selection throws UnsupportedOperationException. The same single-element list is
 * returned as both all tracks and selected tracks.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.Sample;
import com.navercorp.vtech.media.extractor.TrackInfo;
import com.navercorp.vtech.media.video.ColorInfo;
import com.navercorp.vtech.vodsdk.previewer.ExifOrientation;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

class ImageExtractor implements Extractor {
    private final Uri uri;
    private final List tracks;

    public ImageExtractor(Uri uri) {
        this.uri = uri;
        this.tracks = readTrackInfos(uri);
    }

    private static List readTrackInfos(Uri uri) {
        var options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeStream fill outWidth, outHeight and outMimeType without
        // allocating a bitmap.
        options.inJustDecodeBounds = true;

        try (var stream = PrismFileManager.openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);

            var orientation = ExifOrientation.readOrientation(uri);

            int width = options.outWidth;
            int height = options.outHeight;

            // Width and height swap for rotated orientations, which matches the frame size
            // ImageDecoder derives for the same file.
            if (ExifOrientation.isRotatedOrientation(orientation)) {
                width = options.outHeight;
                height = options.outWidth;
            }

            return Collections.singletonList(TrackInfo.createVideoTrackInfo(
                    0,
                    options.outMimeType,
                    Collections.emptyList(),
                    width,
                    height,
                    30,
                    0,
                    ColorInfo.SRGB_BT709_FULL));
        } catch (IOException e) {
            // Failures while opening the file, decoding it or reading EXIF all surface as
            // IllegalArgumentException.
            throw new IllegalArgumentException("an error has occurred while reading the EXIF data of file " + uri, e);
        }
    }

    @Override
    public List getSelectedTrackInfos() {
        return tracks;
    }

    @Override
    public List getTrackInfos() {
        return tracks;
    }

    @Override
    public void selectTrack(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unselectTrack(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Sample readSample() {
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public void seekTo(long ptsUs, int seekMode) {
    }
}
