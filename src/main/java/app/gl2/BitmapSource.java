/*
 * Uploads either a Bitmap or an image Uri into this node's output framebuffer, deferring all GL
 * work until onDraw. setBitmap and setUri record the source, ownership and state on the caller's
 * side and queue a Runnable in pendingTasks. onDraw drains that queue under its lock. Each upload
 * task releases the old output, draws a temporary Sprite2 into a freshly sized framebuffer through
 * a VgxFilter with a rotation shader, and frees the helpers. Owned bitmaps are recycled by a
 * queued task, so recycling runs after the uploads queued before it. onResume re-queues the
 * current source.
 */
package app.gl2;

import android.graphics.Bitmap;
import android.net.Uri;

import app.effects.EffectPipeline;

import com.navercorp.android.vgx.lib.filter.VgxFilter;

import java.util.LinkedList;
import java.util.Queue;

public class BitmapSource extends RenderNode {
    public Bitmap bitmap;
    public boolean ownsBitmap;
    public Uri uri;
    /**
     * The state constants are instance fields fixed at 0 to 3 by the constructor. state holds one
     * of them, and onResume treats STATE_URI and STATE_URI_FALLBACK alike.
     */
    public final int STATE_EMPTY;
    public final int STATE_BITMAP;
    public final int STATE_URI;
    public final int STATE_URI_FALLBACK;
    public int state;
    /**
     * Queue of Runnable upload and recycle tasks. Every access in this class synchronizes on the
     * queue itself, so tasks can be queued from one thread while onDraw drains them on another.
     */
    public Queue pendingTasks;


    public BitmapSource(EffectPipeline effectPipeline) {
        super(effectPipeline);

        this.STATE_EMPTY = 0;
        this.STATE_BITMAP = 1;
        this.STATE_URI = 2;
        this.STATE_URI_FALLBACK = 3;
        this.state = STATE_EMPTY;
        this.uri = null;
        this.bitmap = null;
        this.ownsBitmap = false;

        this.pendingTasks = new LinkedList();
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {
        // Frees only the output framebuffer, and only if it exists and is valid. The bitmap, the
        // uri and any queued tasks are kept.
        if (this.output == null || !this.output.isValid()) {
            return;
        }
        this.output.release();
    }

    @Override
    public void onDraw() {
        // The lock is held for the whole drain, so tasks run in the order they were queued. Other
        // threads trying to queue wait until the queue is empty.
        synchronized (this.pendingTasks) {
            while (!this.pendingTasks.isEmpty()) {
                ((Runnable)this.pendingTasks.poll()).run();
            }
        }
    }

    @Override
    public void onResume() {
        if (this.state == STATE_BITMAP) {
            // The field is cleared before calling setBitmap so its same-bitmap check fails and the
            // upload is queued again. With the field null, recyclePreviousBitmapLater does
            // nothing, so the bitmap survives.
            Bitmap previousBitmap = this.bitmap;
            this.bitmap = null;
            setBitmap(previousBitmap, this.ownsBitmap);
        } else if (this.state == STATE_URI || this.state == STATE_URI_FALLBACK) {
            // Same trick as for bitmaps: clearing uri defeats setUri's identity check. A source in
            // STATE_URI_FALLBACK comes back as STATE_URI.
            Uri previousUri = this.uri;
            this.uri = null;
            setUri(previousUri);
        }

    }

    @Override
    public void releaseResources() {
        // Only an owned, not yet recycled bitmap is recycled. A borrowed one is just dropped.
        if (this.bitmap != null && !this.bitmap.isRecycled() && this.ownsBitmap) {
            this.bitmap.recycle();
        }
        this.bitmap = null;

        if (this.output != null) {
            this.output.release();
            this.output = null;
        }
        this.uri = null;
    }

    /**
     * Picks the vertical-flip shader for the rotation. Exactly 90, 180 and 270 get their own
     * shader, and any other value, such as 0, 45 or -90, falls back to "vflip_quad".
     */
    public final String rotationShaderName(int degrees) {
        if (degrees != 0) {
            if (degrees == 90) {
                return "vflip_rot_90";
            }
            if (degrees == 180) {
                return "vflip_rot_180";
            }
            if (degrees == 270) {
                return "vflip_rot_270";
            }
        }
        return "vflip_quad";
    }

    public void setBitmap(Bitmap bitmap, boolean ownsBitmap) {
        // Passing the current bitmap again only updates ownership. Nothing is re-uploaded, and
        // state is left as it was.
        if (this.bitmap == bitmap) {
            this.ownsBitmap = ownsBitmap;
            return;
        }
        // Must run before this.bitmap is overwritten, because it reads the current bitmap and its
        // ownership.
        recyclePreviousBitmapLater();
        this.bitmap = bitmap;
        this.ownsBitmap = ownsBitmap;
        // Rotation 0 makes the task use "vflip_quad". State is still set below even when
        // enqueueBitmap queued nothing for a null or recycled bitmap.
        enqueueBitmap(bitmap, ownsBitmap, 0);
        this.state = STATE_BITMAP;
    }

    public final void enqueueBitmap(final Bitmap bitmap, final boolean ownsBitmap, final int rotation) {
        // A null or already recycled bitmap queues nothing, so output keeps its previous content.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        synchronized (this.pendingTasks) {
            this.pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    if (output.isValid()) {
                        output.release();
                    }

                    Sprite2 tmpSprite = new Sprite2();
                    tmpSprite.initFromBitmapNamed(
                            context,
                            bitmap,
                            true,
                            rotationShaderName(rotation)
                    );

                    // The framebuffer takes the bitmap's own width and height. Unlike enqueueUri,
                    // there is no swap for 90 or 270 degrees.
                    output.initFramebuffer(
                            context,
                            bitmap.getWidth(),
                            bitmap.getHeight()
                    );

                    VgxFilter vgxFilter = new VgxFilter();
                    vgxFilter.create(context);
                    vgxFilter.drawFrame(output, tmpSprite, output.getBounds());
                    vgxFilter.release();

                    tmpSprite.release();

                    // BitmapSource.this.bitmap is the outer field, because the parameter shadows
                    // it. The uploaded bitmap is recycled here only when the node no longer holds
                    // any bitmap and this one was owned.
                    if (BitmapSource.this.bitmap == null && ownsBitmap) {
                        bitmap.recycle();
                    }
                }
            });
        }
    }

    /** An owned current bitmap is let go and recycled once the queued tasks ahead of it have run. */
    private void recyclePreviousBitmapLater() {
        if (this.bitmap != null && !this.bitmap.isRecycled() && this.ownsBitmap) {
            // Kept in a final local because the field is cleared below and may be replaced before
            // the queued task runs.
            final Bitmap previousBitmap = this.bitmap;
            synchronized (this.pendingTasks) {
                this.pendingTasks.add(new Runnable() {
                    @Override
                    public void run() {
                        if (!previousBitmap.isRecycled()) {
                            previousBitmap.recycle();
                        }
                    }
                });
            }
            this.bitmap = null;
        }
    }

    public void setUri(Uri uri) {
        // Compares with == rather than equals, so an equal but distinct Uri object still re-queues
        // an upload.
        if (this.uri == uri) {
            return;
        }
        recyclePreviousBitmapLater();
        // A Uri source is never owned, so a later recyclePreviousBitmapLater call finds nothing to
        // recycle.
        this.ownsBitmap = false;
        this.uri = uri;
        // The EXIF rotation is read on the calling thread when the source is set, not when the
        // task runs.
        enqueueUri(uri, BitmapDecoder.readExifRotation(uri));
        this.state = STATE_URI;
    }

    public final void enqueueUri(final Uri uri, final int rotation) {
        synchronized (this.pendingTasks) {
            this.pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    if (output.isValid()) {
                        output.release();
                    }

                    Sprite2 tmpSprite = new Sprite2();
                    tmpSprite.initFromUriNamed(
                            context,
                            uri,
                            rotationShaderName(rotation)
                    );

                    int width = tmpSprite.getTextureWidth();
                    int height = tmpSprite.getTextureHeight();

                    // Quarter turns swap the framebuffer size. For example, a 4000x3000 texture
                    // with rotation 90 gets a 3000x4000 framebuffer; with 0 or 180 it stays
                    // 4000x3000.
                    if ((rotation == 90 || rotation == 270)) {
                        width = tmpSprite.getTextureHeight();
                        height = tmpSprite.getTextureWidth();
                    }

                    output.initFramebuffer(
                            context,
                            width,
                            height
                    );

                    VgxFilter vgxFilter = new VgxFilter();
                    vgxFilter.create(context);
                    vgxFilter.drawFrame(output, tmpSprite, output.getBounds());
                    vgxFilter.release();

                    tmpSprite.release();
                }
            });
        }
    }

    public void onRestore() {
    }
}
