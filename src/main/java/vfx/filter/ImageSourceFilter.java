/*
 * Provides a still image as a source texture, loaded from a Bitmap, a file path or an asset.
 * Loader methods record the request and queue a Runnable under a lock on pendingTasks. draw drains
 * that queue, so the GL upload, the copy through a rotation shader into texture and the release of
 * the temporary target all happen on the drawing thread. pendingSource and the stored bitmap or
 * path let resize replay the last request. recycleBitmap decides whether this object recycles the
 * bitmap it holds.
 */
package vfx.filter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.vfx.render.RenderTarget2;
import com.navercorp.android.vfx.lib.RenderEngine2;
import filters.BaseFilter2;
import java.util.LinkedList;
import java.util.Queue;
import loader.BitmapLoader2;

public class ImageSourceFilter extends SourceFilter {
    /**
     * Codes stored in pendingSource for the kind of source last requested; sourceNone means resize
     * replays nothing.
     */
    public final int sourceNone = 0;
    public final int sourceBitmap = 1;
    public final int sourceUri = 2;
    public final int sourceAsset = 3;

    public int pendingSource;
    /**
     * Gates resize; only the first constructor leaves it false.
     */
    public boolean active;
    /**
     * Shared by loader callers and draw; every access is synchronized on the queue itself.
     */
    public Queue<Runnable> pendingTasks;
    public Bitmap bitmap;
    public String assetPath;
    public AssetManager assets;
    /**
     * True when this object owns bitmap and must recycle it when replacing or dropping it.
     */
    public boolean recycleBitmap;
    /**
     * Size limits passed through to the path and asset loaders; the convenience constructors and
     * loaders pass -1 for both.
     */
    public int requestWidth;
    public int requestHeight;

    /**
     * Wraps an existing texture and starts inactive, so resize never reloads anything.
     */
    public ImageSourceFilter(final RenderEngine2 filter, final RenderTarget2 texture, final boolean hasCachedTarget, final boolean enabled) {
        super(filter, texture, hasCachedTarget, enabled);
        pendingSource = sourceNone;
        active = false;
        pendingTasks = new LinkedList<>();
    }

    public ImageSourceFilter(RenderEngine2 filter, final Bitmap bitmap, final boolean recycle) {
        super(filter, null, false, false);
        pendingSource = sourceNone;
        active = true;
        pendingTasks = new LinkedList<>();
        active = true;
        setBitmap(bitmap, recycle);
    }

    public ImageSourceFilter(RenderEngine2 filter, AssetManager assets, final String filename) {
        this(filter, assets, filename, -1, -1);
    }

    public ImageSourceFilter(RenderEngine2 filter, AssetManager assets, final String filename, int maxWidth, int maxHeight) {
        super(filter, null, false, false);
        pendingSource = sourceNone;
        active = true;
        pendingTasks = new LinkedList<>();
        active = true;
        requestWidth = maxWidth;
        requestHeight = maxHeight;
        loadAssetWithSize(assets, filename, maxWidth, maxHeight);
    }

    public ImageSourceFilter(RenderEngine2 filter, final String filename) {
        this(filter, filename, -1, -1);
    }

    public ImageSourceFilter(RenderEngine2 filter, final String filename, int maxWidth, int maxHeight) {
        super(filter, null, false, false);
        pendingSource = sourceNone;
        active = true;
        pendingTasks = new LinkedList<>();
        active = true;
        requestWidth = maxWidth;
        requestHeight = maxHeight;
        loadUriWithSize(filename, maxWidth, maxHeight);
    }

    @Override
    public void update() {
    }

    @Override
    public void draw() {
        synchronized (pendingTasks) {
            // Runs queued loads in order. The lock is held throughout, so a loader call from
            // another thread blocks until the queue is drained.
            while (!pendingTasks.isEmpty()) {
                final Runnable task = pendingTasks.poll();
                task.run();
            }
            if (texture != null && texture.isReady()) {
                // Uptime milliseconds times 1,000,000 gives a nanosecond timestamp, refreshed on
                // every draw once the texture is ready.
                setTimestamp(SystemClock.uptimeMillis() * 1000000L);
            }
        }
    }

    @Override
    public void resize() {
        if (!active) {
            return;
        }
        // Each case clears the stored field before reloading. Otherwise the loader would see the
        // same value and return without queueing; for example, setBitmap ignores the bitmap it
        // already holds.
        switch (pendingSource) {
            case sourceBitmap: {
                final Bitmap b = bitmap;
                bitmap = null;
                setBitmap(b, recycleBitmap);
                break;
            }
            case sourceUri: {
                final String path = assetPath;
                assetPath = null;
                loadUriWithSize(path, requestWidth, requestHeight);
                break;
            }
            case sourceAsset: {
                final String path = assetPath;
                assetPath = null;
                loadAssetWithSize(assets, path, requestWidth, requestHeight);
                break;
            }
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void pause2() {
        // Only an owned, unrecycled bitmap is recycled, but all references are dropped. A later
        // resize then passes nulls, which each loader ignores, so nothing is replayed.
        if (bitmap != null && !bitmap.isRecycled() && recycleBitmap) {
            bitmap.recycle();
        }
        bitmap = null;
        assets = null;
        assetPath = null;
    }

    @Override
    public void resume2() {
        // Releases the uploaded texture of an active source; new content then comes only from
        // resize or a loader call.
        if (this.texture != null && this.texture.isReady() && hasCachedTarget && active) {
            this.texture.release();
        }
    }

    @Override
    public void release() {
        // Besides dropping the sources, texture is nulled, so any later queued task creates a
        // fresh RenderTarget2.
        if (bitmap != null && !bitmap.isRecycled() && recycleBitmap) {
            bitmap.recycle();
        }
        bitmap = null;
        if (texture != null) {
            this.texture.release();
            this.texture = null;
        }
        assets = null;
        assetPath = null;
    }

    public void loadAsset(AssetManager assets, final String filename) {
        loadAssetWithSize(assets, filename, -1, -1);
    }

    public void loadAssetWithSize(AssetManager assets, final String filename, int maxWidth, int maxHeight) {
        // Skips only when the same AssetManager and the same String instance are passed, since
        // both are compared with ==.
        if (this.assets == assets && assetPath == filename) {
            return;
        }
        // An owned previous bitmap is recycled. recycleBitmap is then cleared because the new
        // source is not a Bitmap.
        if (bitmap != null && !bitmap.isRecycled() && recycleBitmap) {
            bitmap.recycle();
            bitmap = null;
        }
        recycleBitmap = false;
        this.assets = assets;
        assetPath = filename;
        // Queued with rotation 0, which selects vflip_quad. pendingSource is set so that resize
        // replays an asset load.
        enqueueAssetLoad(assets, filename, 0, maxWidth, maxHeight);
        pendingSource = sourceAsset;
    }

    public void setBitmap(Bitmap bitmap, final boolean recycle) {
        // Passing the bitmap already held only updates ownership and queues nothing.
        if (this.bitmap == bitmap) {
            recycleBitmap = recycle;
            return;
        }
        if (this.bitmap != null && !this.bitmap.isRecycled() && recycleBitmap) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        this.bitmap = bitmap;
        recycleBitmap = recycle;
        enqueueBitmapLoad(bitmap, recycle, 0);
        pendingSource = sourceBitmap;
    }

    public void loadUri(final String path) {
        loadUriWithSize(path, -1, -1);
    }

    public void loadUriWithSize(final String path, int maxWidth, int maxHeight) {
        if (pendingSource == sourceUri && assetPath == path) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled() && recycleBitmap) {
            bitmap.recycle();
            bitmap = null;
        }
        recycleBitmap = false;
        assets = null;
        assetPath = path;
        // The rotation read from the file drives both the shader and, for 90 or 270, the swap of
        // texture sides.
        enqueueUriLoad(path, BitmapLoader2.readRotation(path), maxWidth, maxHeight);
        pendingSource = sourceUri;
    }

    /**
     * Queues a rotated load without touching pendingSource, assets or assetPath, so resize does
     * not replay it; loadUriRotated behaves the same way.
     */
    public final void loadAssetRotated(AssetManager assets, final String filename, final int rotation) {
        enqueueAssetLoad(assets, filename, rotation, -1, -1);
    }

    public final String getShaderForRotation(int rotation) {
        // Only 90, 180 and 270 get a rotation shader; for example, 270 gives vflip_rot_270. Zero,
        // negatives and any other angle fall back to vflip_quad.
        if (rotation != 90 && rotation != 180 && rotation != 270) {
            return "vflip_quad";
        }
        return "vflip_rot_" + rotation;
    }

    public final void loadUriRotated(final String path, final int rotation) {
        enqueueUriLoad(path, rotation, -1, -1);
    }

    public final void enqueueBitmapLoad(final Bitmap sourceBitmap, final boolean recycle, final int rotation) {
        // A null or recycled bitmap queues nothing.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        final String shader = getShaderForRotation(rotation);
        final Bitmap source = sourceBitmap;
        synchronized (pendingTasks) {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    if (texture == null) {
                        texture = new RenderTarget2();
                    }
                    // The bitmap may have been recycled between queueing and the draw that runs
                    // this task.
                    if (source.isRecycled()) {
                        return;
                    }
                    // An earlier upload is released only when hasCachedTarget marks it as owned
                    // here; each completed load then sets the flag.
                    if (texture.isReady() && hasCachedTarget) {
                        texture.release();
                    }
                    final RenderTarget2 t = new RenderTarget2();
                    // Uploads into a temporary target with the rotation shader, then copies into a
                    // blank texture of the bitmap's size. texture keeps the result after t is
                    // released.
                    t.initFromBitmapShader(filter, source, true, shader);
                    texture.initBlank(filter, source.getWidth(), source.getHeight());
                    hasCachedTarget = true;
                    final BaseFilter2 filter = new BaseFilter2();
                    filter.attachContext(ImageSourceFilter.this.filter);
                    filter.drawSingleSimple(texture, t, texture.getBounds());
                    filter.release();
                    t.release();
                    // The source is recycled only if recycle was requested and this object no
                    // longer holds a bitmap, as after pause2 or release. A bitmap still held is
                    // recycled later by those methods.
                    if (bitmap == null && recycle) {
                        source.recycle();
                    }
                }
            });
        }
    }

    public final void enqueueAssetLoad(AssetManager assets, final String filename, final int rotation, int maxWidth, int maxHeight) {
        final String shader = getShaderForRotation(rotation);
        synchronized (pendingTasks) {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    if (texture == null) {
                        texture = new RenderTarget2();
                    }
                    if (texture.isReady() && hasCachedTarget) {
                        texture.release();
                    }
                    final RenderTarget2 t = new RenderTarget2();
                    t.initFromAssetSized(filter, assets, filename, shader, maxWidth, maxHeight);
                    // Sized from the loaded target without swapping sides, unlike enqueueUriLoad.
                    texture.initBlank(filter, t.getWidth(), t.getHeight());
                    hasCachedTarget = true;
                    final BaseFilter2 filter = new BaseFilter2();
                    filter.attachContext(ImageSourceFilter.this.filter);
                    filter.drawSingleSimple(texture, t, texture.getBounds());
                    filter.release();
                    t.release();
                }
            });
        }
    }

    public final void enqueueUriLoad(final String path, final int rotation, int maxWidth, int maxHeight) {
        final String shader = getShaderForRotation(rotation);
        synchronized (pendingTasks) {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    if (texture == null) {
                        texture = new RenderTarget2();
                    }
                    if (texture.isReady() && hasCachedTarget) {
                        texture.release();
                    }
                    final RenderTarget2 t = new RenderTarget2();
                    t.initFromPathSized(filter, path, shader, maxWidth, maxHeight);
                    int textureWidth = t.getWidth();
                    int textureHeight = t.getHeight();
                    // Quarter turns swap the sides: a 4000x3000 target at rotation 90 gives a
                    // 3000x4000 texture.
                    if (rotation == 90 || rotation == 270) {
                        textureWidth = t.getHeight();
                        textureHeight = t.getWidth();
                    }
                    texture.initBlank(filter, textureWidth, textureHeight);
                    hasCachedTarget = true;
                    final BaseFilter2 filter = new BaseFilter2();
                    filter.attachContext(ImageSourceFilter.this.filter);
                    filter.drawSingleSimple(texture, t, texture.getBounds());
                    filter.release();
                    t.release();
                }
            });
        }
    }
}
