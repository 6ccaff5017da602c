/*
 * Hands out GlTexture objects keyed by how they were made. Each getter builds a string key from
 * its inputs and returns the store's available entry through obtain. On a miss it creates the
 * texture, sets its cacheable, sharable and key fields, passes it to recycle and returns it. The
 * short getters only fill in defaults (2D target, linear filters, clamp-to-edge wrapping, not
 * shared) before delegating. getEmpty differs: it wraps a handle the caller already owns, is never
 * sharable and skips recycle.
 */
package app.gl2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;

public class GlTextureCache extends ResourceCache {
    public GlTexture getBitmap(Bitmap bitmap, boolean cache) {
        return getFromBitmapWithFilter(bitmap, GLES20.GL_TEXTURE_2D, cache);
    }

    public GlTexture getDefault(int type, boolean cache) {
        return getFiltered(type, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, cache);
    }

    public GlTexture getEmpty(int width, int height, int handle, boolean cache) {
        // Handle + Width + Height
        final String key = handle + "_" + width + "_" + height;

        if (getStore().hasAvailable(key)) {
            final GlTexture resource = (GlTexture) obtain(key);

            // A hit is reused only while its handle is still valid. Otherwise control falls
            // through and a fresh wrapper is built under the same key.
            if (resource != null) {
                if (resource.isCreated()) {
                    return resource;
                } else {
                    // Cached entry without a valid handle: reset its reference count.
                    resource.setRefCount(0);
                }
            }
        }

        final GlTexture texture = new GlTexture();
        texture.initialize(width, height, handle);
        texture.setCacheable(cache);
        texture.setSharable(false);
        texture.setKey(key);

        return texture;
    }

    public GlTexture getFiltered(int subType, int min, int mag, int wrapS, int wrapT, boolean cache) {
        return getFilteredWithOptions(subType, min, mag, wrapS, wrapT, false, cache);
    }

    public GlTexture getFilteredWithOptions(int subType, int min, int mag, int wrapS, int wrapT, boolean shared, boolean cache) {
        // SubType + MinFilter + MagFilter + WrapS + WrapT + Shared.
        final String key = subType + "_" + min + "_" + mag + "_" + wrapS + "_" + wrapT + "_" + shared;

        if (getStore().hasAvailable(key)) {
            return (GlTexture) obtain(key);
        }

        final GlTexture texture = new GlTexture();
        texture.createWithFilter(subType, min, mag, wrapS, wrapT);
        texture.setCacheable(cache);
        texture.setSharable(shared);
        texture.setKey(key);

        recycle(texture);

        return texture;
    }

    public GlTexture getFromBitmap(Bitmap bitmap, int subType, int min, int mag, int wrapS, int wrapT, boolean cache) {
        return getFromBitmapWithParams(bitmap, subType, min, mag, wrapS, wrapT, false, cache);
    }

    public GlTexture getFromBitmapWithFilter(Bitmap bitmap, int subType, boolean cache) {
        return getFromBitmap(bitmap, subType, GLES20.GL_LINEAR, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_CLAMP_TO_EDGE, cache);
    }

    public GlTexture getFromBitmapWithParams(Bitmap bitmap, int subType, int min, int mag, int wrapS, int wrapT, boolean shared, boolean cache) {
        // Bitmap + SubType + MinFilter + MagFilter + WrapS + WrapT + Shared.
        final String key = bitmap.toString() + "_" + subType + "_" + min + "_" + mag + "_" + wrapS + "_" + wrapT + "_" + shared;

        if (getStore().hasAvailable(key)) {
            return (GlTexture) obtain(key);
        }

        final GlTexture texture = new GlTexture();
        texture.loadBitmapWithParams(bitmap, subType, min, mag, wrapS, wrapT);
        texture.setCacheable(cache);
        texture.setSharable(shared);
        texture.setKey(key);

        recycle(texture);

        return texture;
    }

    public GlTexture getFromUri(Uri uri, boolean cache) {
        return getFromUriWithOptions(uri, false, cache);
    }

    public GlTexture getFromUriWithOptions(Uri uri, boolean shared, boolean cache) {
        // Path + Shared.
        final String key = uri.toString() + "_" + shared;

        if (getStore().hasAvailable(key)) {
            return (GlTexture) obtain(key);
        }

        // The device's maximum texture size is passed to BitmapDecoder.decodeBounds as both the
        // width and the height bound.
        final int maxSize = GlCapabilities.getInstance().getMaxTextureSize();
        final Bitmap bitmap = BitmapDecoder.decodeBounds(uri, maxSize, maxSize);

        // A failed decode throws before any GL texture is generated, so nothing has to be cleaned
        // up.
        if (bitmap == null)
            throw new IllegalArgumentException("could not decode file : " + uri);

        final GlTexture texture = new GlTexture();
        texture.loadBitmap(bitmap, GLES20.GL_TEXTURE_2D);
        texture.setCacheable(cache);
        texture.setSharable(shared);
        texture.setKey(key);

        recycle(texture);

        return texture;
    }

    public GlTexture getAllocated(int width, int height, int subType, int min, int mag, int wrapS, int wrapT, boolean cache) {
        return getAllocatedWithFormat(width, height, subType, min, mag, wrapS, wrapT, false, cache);
    }

    public GlTexture getAllocatedWithFormat(int width, int height, int subType, int min, int mag, int wrapS, int wrapT, boolean shared, boolean cache) {
        // Width + Height + SubType + MinFilter + MagFilter + WrapS + WrapT + Shared.
        final String key = width + "_" + height + "_" + subType + "_" + min + "_" + mag + "_" + wrapS + "_" + wrapT + "_" + shared;

        if (getStore().hasAvailable(key)) {
            return (GlTexture) obtain(key);
        }

        final GlTexture texture = new GlTexture();
        // allocate reserves RGBA unsigned-byte storage of width by height with no pixel data
        // uploaded.
        texture.allocate(width, height, subType, min, mag, wrapS, wrapT);
        texture.setCacheable(cache);
        texture.setSharable(shared);
        texture.setKey(key);

        recycle(texture);

        return texture;
    }

    /**
     * Counterpart of the getters: hands the texture to discard.
     */
    public void release(GlTexture resource) {
        discard(resource);
    }
}
