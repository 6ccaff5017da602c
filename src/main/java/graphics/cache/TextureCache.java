/*
 * Creates textures from bitmaps, file paths, assets or empty allocations and caches each under a
 * label built from its inputs and reusable flag, reusing a free pooled texture when the label
 * matches. The obtain helpers fill in fixed target, filter and wrap values and reusable false,
 * then call the matching create method. Path and asset loading reads the renderer's maximum
 * texture size, so bind must have run first.
 */
package graphics.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import app.gl.Texture2;
import loader.BitmapLoader2;

public class TextureCache extends ResourceCache {
    public TextureCache(Context context) {
        super(context);
    }

    /**
     * Routes to the bitmap path with the same fixed target, filter and wrap values as the other
     * obtain helpers.
     */
    public Texture2 obtainTextureFromBitmap(Bitmap bitmap, boolean released) {
        return obtainBitmapTextureWithTarget(bitmap, 3553, released);
    }

    /**
     * Width or height of zero or less means the renderer's maximum; -1 by -1 with a maximum of
     * 4096 requests 4096 by 4096 from loadScaled.
     */
    public Texture2 createTextureFromPath(String path, int width, int height, boolean reusable, boolean released) {
        // Size is not in the label, so a free texture for the same path is returned whatever width
        // and height are asked.
        String label = path + "_" + reusable;
        Texture2 texture;
        if (getPool().hasFree(label)) {
            texture = (Texture2)acquire(label);
        } else {
            int maxSize = renderer.getMaxTextureSize();
            if (width <= 0) {
                width = maxSize;
            }

            if (height <= 0) {
                height = maxSize;
            }

            Bitmap bitmap = BitmapLoader2.loadScaled(path, width, height);
            texture = new Texture2();
            texture.setLabel(label);
            texture.uploadBitmap(bitmap, 3553);
            texture.setReleased(released);
            texture.setReusable(reusable);
            addResource(texture);
        }

        return texture;
    }

    /**
     * Passes -1 for both sizes, so the renderer's maximum is used, and reusable false.
     */
    public Texture2 obtainTextureFromPath(String path, boolean released) {
        return createTextureFromPath(path, -1, -1, false, released);
    }

    public void removeTexture(Texture2 texture) {
        removeResource(texture);
    }

    public void clearPool() {
        getPool().clear();
    }

    public Texture2 obtainTextureWithParams(int width, int height, int target, int minFilter, int magFilter, int wrapS, int wrapT, boolean released) {
        return createTextureWithParams(width, height, target, minFilter, magFilter, wrapS, wrapT, false, released);
    }

    /**
     * Every parameter is in the label, so textures differing only in size, filter or wrap never
     * share a pool entry; 256, 256, 3553, 9729, 9729, 33071, 33071 and reusable false give
     * "256_256_3553_9729_9729_33071_33071_false".
     */
    public Texture2 createTextureWithParams(int width, int height, int target, int minFilter, int magFilter, int wrapS, int wrapT, boolean reusable, boolean released) {
        String label = width + "_" + height + "_" + target + "_" + minFilter + "_" + magFilter + "_" + wrapS + "_" + wrapT + "_" + reusable;
        Texture2 texture;
        if (getPool().hasFree(label)) {
            texture = (Texture2)acquire(label);
        } else {
            texture = new Texture2();
            texture.setLabel(label);
            texture.allocate(width, height, target, minFilter, magFilter, wrapS, wrapT);
            texture.setReleased(released);
            texture.setReusable(reusable);
            addResource(texture);
        }

        return texture;
    }

    public Texture2 obtainTextureWithDefaults(int target, int minFilter, int magFilter, int wrapS, int wrapT, boolean released) {
        return createTextureWithDefaults(target, minFilter, magFilter, wrapS, wrapT, false, released);
    }

    /**
     * Same keying as createTextureWithParams without width and height; createWithParams receives
     * no size.
     */
    public Texture2 createTextureWithDefaults(int target, int minFilter, int magFilter, int wrapS, int wrapT, boolean reusable, boolean released) {
        String label = target + "_" + minFilter + "_" + magFilter + "_" + wrapS + "_" + wrapT + "_" + reusable;
        Texture2 texture;
        if (getPool().hasFree(label)) {
            texture = (Texture2)acquire(label);
        } else {
            texture = new Texture2();
            texture.setLabel(label);
            texture.createWithParams(target, minFilter, magFilter, wrapS, wrapT);
            texture.setReleased(released);
            texture.setReusable(reusable);
            addResource(texture);
        }

        return texture;
    }

    /**
     * Uses one fixed filter value for both min and mag and one fixed wrap value for both axes.
     */
    public Texture2 obtainTextureWithTarget(int width, int height, int target, boolean released) {
        return obtainTextureWithParams(width, height, target, 9729, 9729, 33071, 33071, released);
    }

    /**
     * Also fixes the target to the same value used for path and asset uploads.
     */
    public Texture2 obtainTextureForTarget(int width, int height, boolean released) {
        return obtainTextureWithTarget(width, height, 3553, released);
    }

    public Texture2 obtainTextureWithWrap(int target, boolean released) {
        return obtainTextureWithDefaults(target, 9729, 9729, 33071, 33071, released);
    }

    /**
     * Key holds the manager's string form and the path; sizes follow the same zero-or-below rule
     * as path loading.
     */
    public Texture2 createTextureFromAsset(AssetManager manager, String path, int width, int height, boolean reusable, boolean released) {
        String label = manager.toString() + "_" + path + "_" + reusable;
        Texture2 texture;
        if (getPool().hasFree(label)) {
            texture = (Texture2)acquire(label);
        } else {
            int maxSize = renderer.getMaxTextureSize();
            if (width <= 0) {
                width = maxSize;
            }

            if (height <= 0) {
                height = maxSize;
            }

            Bitmap bitmap = BitmapLoader2.load(manager, path, width, height);
            texture = new Texture2();
            texture.setLabel(label);
            texture.uploadBitmap(bitmap, 3553);
            texture.setReleased(released);
            texture.setReusable(reusable);
            addResource(texture);
        }

        return texture;
    }

    public Texture2 obtainTextureFromAsset(AssetManager manager, String path, boolean released) {
        return createTextureFromAsset(manager, path, -1, -1, false, released);
    }

    public Texture2 obtainBitmapTextureWithParams(Bitmap bitmap, int target, int minFilter, int magFilter, int wrapS, int wrapT, boolean released) {
        return createBitmapTextureWithParams(bitmap, target, minFilter, magFilter, wrapS, wrapT, false, released);
    }

    /**
     * Label starts with the bitmap's toString result, so whether two bitmaps share an entry
     * depends on that string, not on any comparison of pixels.
     */
    public Texture2 createBitmapTextureWithParams(Bitmap bitmap, int target, int minFilter, int magFilter, int wrapS, int wrapT, boolean reusable, boolean released) {
        String label = bitmap.toString() + "_" + target + "_" + minFilter + "_" + magFilter + "_" + wrapS + "_" + wrapT + "_" + reusable;
        Texture2 texture;
        if (getPool().hasFree(label)) {
            texture = (Texture2)acquire(label);
        } else {
            texture = new Texture2();
            texture.setLabel(label);
            texture.uploadBitmap(bitmap, target, minFilter, magFilter, wrapS, wrapT);
            texture.setReleased(released);
            texture.setReusable(reusable);
            addResource(texture);
        }

        return texture;
    }

    public Texture2 obtainBitmapTextureWithTarget(Bitmap bitmap, int target, boolean released) {
        return obtainBitmapTextureWithParams(bitmap, target, 9729, 9729, 33071, 33071, released);
    }
}
