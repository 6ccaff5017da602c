package com.navercorp.vtech.vodsdk.util.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one image (file, asset or content Uri) through PrismFileManager. {@link #open} opens the
 * image's stream, {@link #load} decodes it, {@link #close} closes the stream; the bitmap stays the
 * caller's.
 */
public final class BitmapLoader implements AutoCloseable {

    private final Uri uri;
    private final InputStream input;

    private BitmapLoader(Uri uri, InputStream input) {
        this.uri = uri;
        this.input = input;
    }

    public static BitmapLoader open(Uri uri) throws IOException {
        return new BitmapLoader(uri, PrismFileManager.openInputStream(uri));
    }

    /**
     * Throws IOException when the stream holds no decodable image.
     */
    public Bitmap load() throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        if (bitmap == null) {
            throw new IOException("Failed to decode bitmap: " + uri);
        }
        return bitmap;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
