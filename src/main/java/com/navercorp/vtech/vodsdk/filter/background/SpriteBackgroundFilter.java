/*
 * Draws an animated sprite, either a tiled sheet or a sequence of PNG images, as one quad over the
 * target frame buffer, blended in with a chosen GL blend mode. The quad is fitted to the frame's
 * aspect ratio and then placed by anchor, offset, scale and rotation. Other threads drive it
 * through the weak-referenced control: start posts a repeat count and timestamp under a lock, and
 * stop raises a volatile flag. On each frame, update consumes those requests, builds or advances
 * the animator and sets shouldRender, which the following render call reads and then clears.
 * initialize must run before update or render, and release comes after them.
 */
package com.navercorp.vtech.vodsdk.filter.background;

import android.net.Uri;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.previewer.QuadMesh;
import com.navercorp.vtech.vodsdk.previewer.TextureEffect;
import com.navercorp.vtech.vodsdk.renderengine.BufferFactory;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.SequenceSprite;
import com.navercorp.vtech.vodsdk.renderengine.Sprite;
import com.navercorp.vtech.vodsdk.renderengine.SpriteAnimator;
import com.navercorp.vtech.vodsdk.renderengine.Texture;
import com.navercorp.vtech.vodsdk.renderengine.TiledSprite;
import com.navercorp.vtech.vodsdk.renderengine.Vector2;
import com.navercorp.vtech.vodsdk.util.storage.FileUtils;

import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SpriteBackgroundFilter extends Filter {
    /**
     * Used as the log tag, as the prefix of every builder error message and as the first part of
     * the filter name.
     */
    private static final String TAG = "b";

    private final Uri resourceUri;
    private final List files;
    private final Sprite.Type type;
    private final BackgroundFilter.Alignment anchor;
    private final float scale;
    private final float offsetX;
    private final float offsetY;
    private final int rowCount;
    private final int columnCount;
    private final int spriteStartOffset;
    private final int repeatStartOffset;
    private final int repeatEndOffset;
    private final int startOffset;
    private final int endOffset;
    private final int frameCount;
    private final int fps;
    private final BackgroundFilter.Rotation orientation;
    private final SpriteAnimator.BlendMode blendMode;

    /**
     * Set by update and cleared after every render, so a frame is drawn only when the update just
     * before it found a running animator.
     */
    private boolean shouldRender;
    /**
     * Time value at the last animator step, so each update advances the animator by the difference
     * rather than by the total elapsed time.
     */
    private long lastElapsedTime;
    /**
     * Volatile because stop() may set it from another thread and update reads it on the render
     * thread.
     */
    private volatile boolean stopRequested;
    private BackgroundAnimationFilter.AnimationFinishCallback finishListener;
    private Sprite sprite;
    private TextureEffect renderer;
    private Matrix modelMatrix = Matrix.identity();
    private Matrix textureMatrix = Matrix.identity();
    /**
     * Four vertices with a u and v each, refilled from the animator for every drawn frame.
     */
    private float[] texCoords = new float[8];
    private FloatBuffer texCoordBuffer = BufferFactory.createFloatBuffer(texCoords);
    private WeakFilterControl control;
    private SpriteAnimator animator;

    /**
     * Written by setPendingStart and taken by update, both under lock; a value above zero means a
     * start request is waiting.
     */
    private int pendingRepeat;
    private long pendingStartTime;

    /**
     * Guards pendingRepeat, pendingStartTime and finishListener across the caller thread and the
     * render thread.
     */
    private final Object lock = new Object();
    /**
     * Atomic so isRunning() on another thread sees what update last stored.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private final QuadMesh quad = new QuadMesh(QuadMesh.Shape.FULL_RECTANGLE);

    private SpriteBackgroundFilter(final Builder builder) {
        // Filter name joins the tag, the builder's filter id and the resource URI with '$'.
        super(TAG + "$" + builder.id + "$" + builder.uri);

        resourceUri = builder.uri;
        files = builder.pngFiles;
        type = builder.type;
        anchor = builder.anchor;
        scale = builder.scale;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;

        rowCount = builder.rowCount;
        columnCount = builder.columnCount;

        spriteStartOffset = builder.spriteStartOffset;
        repeatStartOffset = builder.repeatStartOffset;
        repeatEndOffset = builder.repeatEndOffset;
        startOffset = builder.startOffset;
        endOffset = builder.endOffset;
        frameCount = builder.frameCount;
        fps = builder.fps;

        orientation = builder.orientation;
        blendMode = builder.blendMode;

        this.control = new WeakFilterControl(this);
    }

    @Override
    public IFilterControl getFilterControl() {
        return control;
    }

    @Override
    public void initialize(final FrameBuffer bound) {
        // The sprite must load before updateTransform, because the fit scale reads the sprite's
        // aspect ratio.
        sprite = loadSprite();
        updateTransform(bound.getWidth(), bound.getHeight());
        renderer = new TextureEffect(Texture.Type.TEXTURE_2D);
    }

    @Override
    public void onResizeEvent(int boundW, int boundH) {
        updateTransform(boundW, boundH);
    }

    @Override
    public void release() {
        if (animator != null) {
            animator.stop();
            animator.release(false);
            animator = null;
        }

        // Assumes initialize ran; sprite and renderer are only created there.
        sprite.release();
        renderer.release();
        sprite = null;
        renderer = null;
    }

    @Override
    public void render(final FrameBuffer target, final long startTimeUs, final long currentTimeUs) {
        if (shouldRender) {
            Texture texture = animator.getTexture(texCoords);
            if (texture == null) {
                Log.e(TAG, "texture is null : " + resourceUri);
            }

            // put advances the buffer position by eight, so rewind resets it to zero before the
            // draw reads the coordinates.
            texCoordBuffer.put(texCoords);
            texCoordBuffer.rewind();

            // Factors are set again before every draw because GL blend state is shared with
            // whatever else draws into the target.
            applyBlendMode(blendMode);

            renderer.draw(
                    modelMatrix,
                    quad.getVertexArray(), 0, quad.getVertexCount(),
                    quad.getCoordsPerVertex(),
                    quad.getVertexStride(),
                    textureMatrix,
                    texCoordBuffer,
                    texture,
                    quad.getTexCoordStride()
            );
        }

        // Cleared even when nothing was drawn, so a stale flag never draws a second frame without
        // a fresh update.
        shouldRender = false;
    }

    @Override
    public void update(final FrameBuffer target, final long startTimeUs, final long currentTimeUs) {
        // A stop request wins over everything else this frame; a start posted earlier stays
        // pending and is taken on the next update.
        if (stopRequested) {
            if (animator != null) {
                animator.stop();
            }
            stopRequested = false;
            running.set(false);
            return;
        }
        int repeat;
        long startTime;
        // Both values are copied together under the lock so a concurrent start can't mix an old
        // repeat with a new timestamp; only the repeat is reset, and the start time is reread
        // every frame.
        synchronized (lock) {
            repeat = pendingRepeat;
            startTime = pendingStartTime;
            pendingRepeat = 0;
        }
        if (repeat > 0) {
            // Elapsed time since the requested start, in the same units as the timestamps passed
            // to start().
            long elapsedTimeMs = currentTimeUs - startTime;
            lastElapsedTime = elapsedTimeMs;
            // Replaces any existing animator and fast-forwards it to the elapsed time, so a start
            // stamped in the past begins mid-animation.
            animator = createAnimator(sprite, repeat, elapsedTimeMs);

            shouldRender = animator.isRunning();
            running.set(shouldRender);
        } else if (animator != null && animator.isRunning()) {
            long elapsedTimeMs = currentTimeUs - startTime;
            // Advances by the delta only: with lastElapsedTime 1000 and a new elapsed 1033, the
            // animator moves 33.
            animator.update(elapsedTimeMs - lastElapsedTime);
            lastElapsedTime = elapsedTimeMs;

            shouldRender = animator.isRunning();

            if (!shouldRender) {
                running.set(false);
                synchronized (lock) {
                    if (finishListener != null) {
                        // The callback runs on the render thread while lock is held, so
                        // setFinishListener on another thread waits until it returns.
                        finishListener.onAnimationFinished();
                    }
                }
            }
        }
    }

    public long getAnimationDurationMs() {
        // Total frames over fps in integer math: startOffset 0, frameCount 48, endOffset 0 and fps
        // 24 give 48000 / 24 = 2000 ms; 10 frames at 24 fps truncate to 416.
        return (startOffset + frameCount + endOffset) * 1000 / fps;
    }

    private float computeAspectRatio() {
        float ratio = sprite.getAspectRatio();
        // Counts how many LEFT-sized rotation steps the orientation holds; an odd count turns the
        // sprite sideways, so width and height swap and the ratio is inverted.
        int direction = orientation.getDegrees() / BackgroundFilter.Rotation.LEFT.getDegrees();
        if (direction % 2 != 0) {
            ratio = 1.f / ratio;
        }

        return ratio;
    }

    private void applyEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    private void applyVisible(boolean visible) {
        setVisible(visible);
    }

    /**
     *
     *animation stop
     */
    private void markStopRequested() {
        stopRequested = true;
    }

    private boolean isAnimationRunning() {
        return running.get();
    }

    /**
     * hook 을 등록한다.
     *
     * @param finishListener 등록할 hook
     */
    private void setFinishListener(BackgroundAnimationFilter.AnimationFinishCallback finishListener) {
        synchronized (lock) {
            this.finishListener = finishListener;
        }
    }

    private void setPendingStart(int repeat, long timestampUs) {
        // Only records the request; nothing starts until the next update on the render thread
        // picks it up.
        synchronized (lock) {
            pendingRepeat = repeat;
            pendingStartTime = timestampUs;
        }
    }

    /**
     * Holds the filter weakly so a handed-out control does not keep the filter alive; once the
     * filter is collected every call is a no-op and isRunning returns false.
     */
    public static class WeakFilterControl implements IFilterControl{
        private WeakReference<SpriteBackgroundFilter> owner;

        private WeakFilterControl(SpriteBackgroundFilter filter) {
            owner = new WeakReference<>(filter);
        }

        @Override
        public void setEnabled2(boolean enabled) {
            SpriteBackgroundFilter filter = owner.get();
            if (filter != null) {
                filter.applyEnabled(enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            SpriteBackgroundFilter filter = owner.get();
            if (filter != null) {
                filter.applyVisible(visible);
            }
        }

        /**
         * animation listener를 등록한다.
         *
         * @param finishListener 등록할 hook
         */
        public void setFinishListener(BackgroundAnimationFilter.AnimationFinishCallback finishListener) {
            SpriteBackgroundFilter filter = owner.get();
            if (filter != null) {
                filter.setFinishListener(finishListener);
            }
        }

        public void stop() {
            SpriteBackgroundFilter filter = owner.get();
            if (filter != null) {
                filter.markStopRequested();
            }
        }

        public boolean isRunning() {
            SpriteBackgroundFilter filter = owner.get();
            return filter != null && filter.isAnimationRunning();
        }

        public void start(int repeat, long timestampUs) {
            SpriteBackgroundFilter filter = owner.get();
            if (filter != null) {
                filter.setPendingStart(repeat, timestampUs);
            }
        }
    }

    private Sprite loadSprite() {
        Sprite spr;
        if (type == Sprite.Type.SEQUENCE) {
            // A sequence sprite gets every listed file, while a tiled sprite below uses only the
            // first file, cut into columnCount by rowCount cells.
            spr = SequenceSprite.createFromUri(files);
        } else {
            spr = TiledSprite.createFromFileUri(
                    (Uri) files.get(0),
                    columnCount,
                    rowCount
            );
        }

        if (spr == null) {
            throw new NullPointerException("sprite == null");
        }

        // Seeds texCoords with frame 0's coordinates before any animator exists.
        spr.getTexture(0, texCoords);

        return spr;
    }

    private void updateTransform(int width, int height) {
        float vw = width;
        float vh = height;
        // View aspect ratio, width over height; a 1920 by 1080 bound gives about 1.778.
        float vr = vw / vh;

        Vector2 baseScale = computeFitScale(vr);
        Vector2 anchorShift = applyAnchor(baseScale);

        // Rebuilt from identity on each resize, so the transforms never stack across calls.
        modelMatrix.setIdentity();
        modelMatrix.translate(anchorShift.x, anchorShift.y, 0);
        modelMatrix.scale(baseScale.x, baseScale.y, 1);
        // The user scale is applied on top of the fit scale, so 1.0 keeps the fitted size.
        modelMatrix.scale(scale, scale, 1);

        float theta = (float) Math.toRadians(orientation.getDegrees());
        modelMatrix.rotateZ(theta);
    }

    private Vector2 computeFitScale(float viewAspectRatio) {
        Vector2 result = new Vector2(1, 1);
        float textureAspectRatio = computeAspectRatio();

        // Stretches the axis that would otherwise fall short, so the quad keeps the sprite's
        // aspect ratio while covering the view: a square sprite (1.0) on a 1.778 view gives y =
        // 1.778, and a 2.0 sprite on the same view gives x = 2.0 / 1.778 = 1.125.
        if (textureAspectRatio < viewAspectRatio) {
            result.y *= viewAspectRatio / textureAspectRatio;
        } else {
            result.x *= textureAspectRatio / viewAspectRatio;
        }

        return result;
    }

    private Vector2 applyAnchor(Vector2 scale) {
        // The user offset comes first, then the anchor adds a further shift along one axis.
        Vector2 output = applyOffset(scale);

        // A shift equal to the fitted scale moves the quad along that axis; CENTER, or any value
        // without a case, leaves the offset unchanged.
        switch (anchor) {
            case TOP: output.y += scale.y * 1.f; break;
            case BOTTOM: output.y -= scale.y * 1.f; break;
            case LEFT: output.x -= scale.x * 1.f; break;
            case RIGHT: output.x += scale.x * 1.f; break;
        }

        return output;
    }

    private Vector2 applyOffset(Vector2 scale) {
        // Offsets are doubled and multiplied by the fitted scale; offsetX 0.25 with scale.x 1.0
        // moves 0.5.
        float offsetOutputX = offsetX * 2.f * scale.x;
        // Y is negated, so a positive offsetY gives a negative shift: 0.1 with scale.y 1.5 gives
        // -0.3.
        float offsetOutputY = -offsetY * 2.f * scale.y;

        return new Vector2(offsetOutputX, offsetOutputY);
    }

    private void applyBlendMode(SpriteAnimator.BlendMode blendMode) {
        switch (blendMode) {
            case NORMAL:
                // Source weighted by one plus destination times one minus source alpha, the usual
                // over rule for premultiplied colour; these factors only take effect while
                // GL_BLEND is enabled.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                break;
            case MULTIPLY:
                // Source times destination colour plus the destination left uncovered by source
                // alpha.
                GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                break;
            case ADDITIVE:
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
                break;
            case SCREEN:
                // Source plus destination times one minus source colour, which brightens and never
                // darkens.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
                break;
        }
    }

    private SpriteAnimator createAnimator(Sprite sprite, int repeat, long elapsedTimeMs) {
        // The old animator is released before it is replaced, so repeated starts do not pile up
        // animators.
        if (animator != null) {
            animator.release(false);
        }

        SpriteAnimator.Options animatorOptions = new SpriteAnimator.Options();
        animatorOptions.inBlendMode = blendMode;
        animatorOptions.inRepeat = repeat;
        animatorOptions.inStartFrameIndex = spriteStartOffset;
        // Receives the whole animation length from getAnimationDurationMs, not a per-frame time.
        animatorOptions.inFrameDuration = getAnimationDurationMs();

        SpriteAnimator created = SpriteAnimator.create(sprite, animatorOptions);
        created.start();
        // Applied right after start so the animator matches the elapsed time already passed since
        // the requested start.
        created.update(elapsedTimeMs);
        return created;
    }

    public static class Builder {
        private final Uri uri;
        private final Sprite.Type type;
        private BackgroundFilter.BackgroundFilterBuilder descriptor;
        private String id;

        /**
         * Stays empty until build lists the PNGs in the URI's directory.
         */
        private List pngFiles = new ArrayList();
        private BackgroundFilter.Alignment anchor = BackgroundFilter.Alignment.CENTER;
        private float scale = 1.f;
        private float offsetX = 0.f;
        private float offsetY = 0.f;
        private int rowCount = 1;
        private int columnCount = 1;
        private int spriteStartOffset = 0;
        private int repeatStartOffset = 0;
        /**
         * -1 is the lowest value build accepts here.
         */
        private int repeatEndOffset = -1;
        private int startOffset = 0;
        private int endOffset = 0;
        private int frameCount = 1;
        private int fps = 24;
        private BackgroundFilter.Rotation orientation = BackgroundFilter.Rotation.NONE;
        private SpriteAnimator.BlendMode blendMode = SpriteAnimator.BlendMode.NORMAL;

        public Builder(BackgroundFilter.BackgroundFilterBuilder descriptor, Sprite.Type type, Uri uri) {
            this.descriptor = descriptor;
            // The filter id comes from the parent builder, and build rejects it when empty.
            this.id = descriptor.filterId;
            this.type = type;
            this.uri = uri;
        }

        public SpriteBackgroundFilter.Builder setAnchor(BackgroundFilter.Alignment anchor) {
            this.anchor = anchor;
            return this;
        }

        public SpriteBackgroundFilter.Builder setTranslateX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public SpriteBackgroundFilter.Builder setTranslateY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public SpriteBackgroundFilter.Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public SpriteBackgroundFilter.Builder setExpectedCount(int frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        public SpriteBackgroundFilter.Builder setFrameRate(int fps) {
            this.fps = fps;
            return this;
        }

        public BackgroundFilter.BackgroundFilterBuilder done() {
            // Returns the parent builder for further chaining; it does not build this filter.
            return descriptor;
        }

        private boolean hasInvalidRepeat() {
            return repeatStartOffset < 0 || repeatEndOffset < -1;
        }

        public Builder setRotation(BackgroundFilter.Rotation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setBlendMode(SpriteAnimator.BlendMode blendMode) {
            this.blendMode = blendMode;
            return this;
        }

        private boolean hasEmptyResource() {
            // True only if the URI exists, its string is empty and no PNGs have been listed; build
            // calls this before loadPngFiles, so the list is still empty at that point.
            return uri != null && TextUtils.isEmpty(uri.toString()) && pngFiles.isEmpty();
        }

        private void loadPngFiles() {
            if (pngFiles.isEmpty()) {
                try {
                    // Keeps only entries whose display name ends in ".png"; any failure is logged
                    // and the list stays as it was, without aborting the build.
                    pngFiles = FileUtils.listFiles(uri, new FileUtils.FilenameFilter() {
                        @Override
                        public boolean accept(Uri path) {
                            return PrismFileManager.getDisplayName(path).endsWith(".png");
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Directory Not found : " + uri, e);
                }
            }
        }

        public SpriteBackgroundFilter build() {
            // Every check below runs before any files are listed, so invalid settings fail without
            // touching storage.
            if (TextUtils.isEmpty(id)) {
                throw new IllegalArgumentException(TAG + "Builder : Id is empty");
            }

            if (hasEmptyResource()) {
                throw new IllegalArgumentException(TAG + "Builder : Empty Resource");
            }

            if (hasInvalidRepeat()) {
                throw new IllegalArgumentException(TAG + "Builder : Invalid repeat data."
                        + "  repeatStartOffset : "
                        + repeatStartOffset
                        + ", repeatEndOffset : "
                        + repeatEndOffset);
            }

            if (scale < 0) {
                throw new IllegalArgumentException(TAG + "Builder : Invalid scale : " + scale);
            }

            if (rowCount <= 0 || columnCount <= 0) {
                throw new IllegalArgumentException(TAG + "Builder : Invalid row/column count."
                        + " row : " + rowCount + ", column : " + columnCount);
            }

            if (spriteStartOffset < 0) {
                throw new IllegalArgumentException(TAG + "Builder : Invalid sprite start offset : "
                        + spriteStartOffset);
            }

            if (startOffset < 0 || endOffset < 0) {
                throw new IllegalArgumentException(TAG + "Builder : Invalid start/end offset."
                        + " startOffset : " + startOffset + ", endOffset : " + endOffset);
            }

            // Checked against the set value; for tiled sprites it is then replaced below.
            if (frameCount <= 0) {
                throw new IllegalArgumentException(TAG + "Builder : Invalid frameCount : " + frameCount);
            }

            if (fps <= 0) {
                throw new IllegalArgumentException(TAG + "Builder : Invalid fps : " + fps);
            }

            loadPngFiles();
            // A tiled sheet's frame count is its cell count, overriding any expected count: 4
            // columns by 3 rows give 12.
            if (type == Sprite.Type.TILED) {
                frameCount = columnCount * rowCount;
            }

            return new SpriteBackgroundFilter(this);
        }
    }
}
