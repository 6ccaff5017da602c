/*
 * Holds a filter's numbered input slots (bitmaps, asset names, file paths, shared sprites and
 * touch frames) and turns them into GPU sprites lazily on the rendering side. Each public
 * schedule* method runs a small task at once on the calling thread; under the filter's lock, the
 * task either queues an apply* callback on the attached engine or, while no context is attached or
 * the filter is paused, parks it in pendingTasks. attachContext replays the parked callbacks in
 * order, marks every entry dirty and sets ready. drawFrame2 refreshes each entry, which rebuilds
 * dirty sprites, then stamps the engine's frame time on entry and output sprites and updates them.
 * release frees the non-shared sprites and detaches the engine but keeps the entries, so a later
 * attachContext can rebuild them.
 */
package filters;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.renderscript.Matrix4f;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.gl.VertexBuffer;
import app.vfx.render.FrameAnimation;
import app.vfx.render.RenderTarget2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.android.vfx.lib.RenderEngine2;
import com.navercorp.android.vfx.lib.sprite.VfxSpriteBatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Base class for rendering a filter or effect.
 */
public class BaseFilter {
    /**
     * Key under which drawSingle and drawSingleSimple put their single output target in the map
     * passed to drawFrame2.
     */
    public static final int DEFAULT_ID = 0;
    public static final int ALT_ID = 1;

    /**
     * Prefix for the drawFrame2 warnings; subclasses overwrite it in their constructors, for
     * example BlindsFilter sets "Blinds".
     */
    protected String tag = "BaseFilter";
    /**
     * Null until attachContext and again after release; every task reads it to choose between
     * queueing on the engine and parking in pendingTasks.
     */
    protected RenderEngine2 vfxContext;
    /**
     * Set true at the end of attachContext and false by release; isReady also requires a non-null
     * context.
     */
    protected boolean ready;
    /**
     * Set by pause and cleared only by release; while it is true, new tasks park even if a context
     * is attached.
     */
    protected boolean paused;

    /**
     * Set true by the constructor.
     */
    public boolean active;

    /**
     * Input slots keyed by id; applyBitmap, applyAssetMode, applyAssetPath and applySprite replace
     * a slot's entry outright, while the touch calls edit the existing entry.
     */
    protected Map<Integer, FilterEntry> filters;
    /**
     * Callbacks parked while detached or paused; attachContext runs them first-in, first-out
     * through drainQueue.
     */
    private Queue<Runnable> pendingTasks;

    /**
     * Filter sprite
     */
    public class FilterEntry {
        /**
         * Source image; after refresh recycles an owned bitmap the reference stays set, which is
         * how markDirty can tell it is no longer usable.
         */
        private Bitmap bitmap;
        /**
         * Ownership flag: when true the entry recycles the bitmap once, either after refresh has
         * built a sprite from it or when a setter replaces the source, and then clears the flag.
         */
        private boolean recycleBitmap;
        /**
         * Sprite supplied from outside through setSpriteEntry; in mode 0 refresh uses it directly
         * as currentSprite.
         */
        private RenderTarget2 sourceSprite;
        /**
         * Loaded by refresh through initFromPathShader; it wins over every other source when set.
         */
        private String assetPath;
        /**
         * Loaded through the engine's AssetManager; setAssetPathMode stores its value here, not in
         * assetPath.
         */
        private String resourceName;
        /**
         * True only for sprites from setSpriteEntry; releaseSprite then leaves the sprite alone,
         * so whoever supplied it keeps control of its lifetime.
         */
        private boolean shared;
        /**
         * refresh rebuilds the sprite only while this is set; every setter sets it, and markDirty
         * sets it only when a usable source remains.
         */
        private boolean dirty;
        /**
         * Makes refresh build a FrameAnimation and replay the stored touches into it.
         */
        private boolean isAnimated = false;
        /**
         * Starts as an uninitialised RenderTarget2 from the constructor and is replaced or
         * reinitialised by refresh.
         */
        private RenderTarget2 currentSprite;
        /**
         * Kept apart from the sprite so the frames survive a rebuild; refresh replays them into
         * each new animation.
         */
        private List<FrameAnimation.Frame2> touches;
        /**
         * 0 installs the newly loaded sprite as is; 1 copies it into a blank currentSprite of the
         * same size.
         */
        private int mode = 0;

        public FilterEntry() {
            this.shared = false;
            this.dirty = false;
            this.currentSprite = new RenderTarget2();
            this.touches = new ArrayList<>();
        }

        /**
         * Adds the frame to both the list and a live animation so their indices stay aligned,
         * which removeTouchAt depends on.
         */
        public void addTouch(long time, float x, float y, float w, float h) {
            touches.add(new FrameAnimation.Frame2(time, x, y, w, h));
            if(currentSprite instanceof FrameAnimation) {
                ((FrameAnimation)currentSprite).addFrame(time, x, y, w, h);
            }
        }

        /**
         * Empties the list and the live animation's frames together, so a later rebuild replays
         * nothing.
         */
        public void clearTouches() {
            touches.clear();
            if(currentSprite instanceof FrameAnimation) {
                ((FrameAnimation)currentSprite).clearFrames();
            }
        }

        /**
         * Marks the entry for rebuild only if some source can still be loaded; for example, after
         * refresh has recycled an owned bitmap and no other source is set, the entry stays clean
         * and keeps its current sprite.
         */
        public void markDirty() {
            if(assetPath != null || resourceName != null || (bitmap != null && !bitmap.isRecycled()) || sourceSprite != null) {
                this.dirty = true;
            }
        }

        /**
         * Returns the entry's current sprite; before the first refresh this is the placeholder
         * created by the constructor.
         */
        public RenderTarget2 getSpriteOrNull() {
            return currentSprite;
        }

        /**
         * Runs on the rendering side from drawFrame2; releases the old sprite, builds a new one
         * from the highest-priority source, applies the mode, replays touches and recycles an
         * owned bitmap, then clears dirty.
         */
        public void refresh() {
            if(this.dirty) {
                // A sprite that is the externally supplied sourceSprite is not released here,
                // because this entry does not own it.
                if(currentSprite != null && currentSprite != sourceSprite) {
                    currentSprite.release();
                }
                // initialize sprite
                RenderTarget2 newSprite = null;
                // The sprite type must match isAnimated, because the replay step further down
                // casts currentSprite to FrameAnimation.
                if(isAnimated) {
                    newSprite = new FrameAnimation();
                } else {
                    newSprite = new RenderTarget2();
                }

                // Sources are tried in a fixed order: file path, then resource name, then bitmap,
                // then shared sprite; if none is set, the new sprite is left uninitialised.
                if(assetPath != null) {
                    newSprite.initFromPathShader(vfxContext, assetPath, "vflip_quad");
                } else if (resourceName != null) {
                    newSprite.initFromAssetShader(vfxContext, vfxContext.getContext().getAssets(), resourceName, "vflip_quad");
                } else if (bitmap != null) {
                    newSprite.initFromBitmapShader(vfxContext, bitmap, false, "vflip_quad");
                } else if (sourceSprite != null) {
                    // The shared sprite replaces the freshly created instance, so the entry draws
                    // the caller's sprite itself rather than a copy.
                    newSprite = sourceSprite;
                }
                // mode 1: re-create the current sprite blank and draw the new sprite into it
                if (mode == 1) {
                    // In mode 1 the previously released currentSprite, or a new FrameAnimation
                    // when animated, is reinitialised blank at the loaded sprite's width and
                    // height.
                    if (isAnimated) {
                        currentSprite = new FrameAnimation();
                    }
                    currentSprite.initBlank(vfxContext, newSprite.getWidth(), newSprite.getHeight());
                    VfxSpriteBatcher batcher = new VfxSpriteBatcher();
                    batcher.beginWithSource(currentSprite, newSprite, currentSprite.getBounds());
                    // The destination rectangle (-1, 1) to (1, -1) spans the whole clip space, and
                    // the source rectangle (0, 0) to (1, 1) spans the whole texture, so the loaded
                    // image fills the blank target.
                    batcher.addQuad(new RectF(-1, 1, 1, -1), true, new RectF(0, 0, 1, 1), true);
                    batcher.drawBatchBlended(vfxContext, false);
                    // Once its pixels have been copied, the intermediate sprite is no longer
                    // needed.
                    newSprite.release();
                } else {
                    currentSprite = newSprite;
                }
                // A freshly built FrameAnimation has no frames, so the stored touches are added to
                // it again here.
                if(isAnimated) {
                    ((FrameAnimation)currentSprite).addFrames(touches);
                }
                // The GPU copy now exists, so an owned bitmap can be recycled; clearing the flag
                // keeps recycleBitmap() from recycling it a second time.
                if(recycleBitmap && bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    recycleBitmap = false;
                }
                this.dirty = false;
            }
        }

        /**
         * Unlike refresh, this also drops the reference; each setter calls it first so an owned
         * bitmap from the previous source is freed.
         */
        public final void recycleBitmap() {
            if(recycleBitmap && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
                recycleBitmap = false;
            }
        }

        /**
         * Shared sprites are skipped so this entry never releases a sprite it does not own.
         */
        public void releaseSprite() {
            if(currentSprite != null && !shared) {
                currentSprite.release();
                shared = false;
            }
        }

        /**
         * index must be valid for touches; List.remove(int) throws IndexOutOfBoundsException
         * otherwise, before the animation is touched.
         */
        public void removeTouchAt(int index) {
            touches.remove(index);
            if(currentSprite instanceof FrameAnimation) {
                ((FrameAnimation)currentSprite).removeFrame(index);
            }
        }
        /**
         * Stores value as the resource name and keeps mode for refresh; the entry counts as owned,
         * not shared.
         */
        public void setAssetPathMode(String value, boolean animated, int mode) {
            this.recycleBitmap();
            assetPath = null;
            resourceName = value;
            sourceSprite = null;
            isAnimated = animated;
            shared = false;
            dirty = true;
            this.mode = mode;
        }
        /**
         * With recycle set, the entry takes ownership of value and recycles it after the sprite is
         * built or when the source is replaced.
         */
        public void setBitmapEntry(Bitmap value, boolean recycle, boolean animated) {
            this.recycleBitmap();
            assetPath = null;
            resourceName = null;
            sourceSprite = null;
            bitmap = value;
            recycleBitmap = recycle;
            shared = false;
            dirty = true;
        }
        /**
         * Stores a file path, which refresh loads through initFromPathShader.
         */
        public void setAssetEntry(String value, boolean animated) {
            this.recycleBitmap();
            assetPath = value;
            resourceName = null;
            sourceSprite = null;
            isAnimated = animated;
            shared = false;
            dirty = true;
        }
        /**
         * Marks the sprite as shared so releaseSprite skips it, and makes it animated exactly when
         * it is a FrameAnimation.
         */
        public void setSpriteEntry(RenderTarget2 value) {
            this.recycleBitmap();
            assetPath = null;
            resourceName = null;
            sourceSprite = value;
            shared = true;
            dirty = true;
            isAnimated = (sourceSprite instanceof FrameAnimation);
        }
    }

    /**
     * Starts detached, not ready, not paused and active, with no slots and no parked tasks.
     */
    public BaseFilter() {
        this.vfxContext = null;
        this.ready = false;
        this.paused = false;
        this.active = true; // enabled by default
        this.filters = new HashMap<Integer, BaseFilter.FilterEntry>();
        this.pendingTasks = new LinkedList<>();
    }

    /**
     * Set a filter intensity value.
     * <p>
     * @param value Filter intensity.
     */
    public void setIntensity(float value) {
        // override by children
    }

    /**
     * Set the input bitmap.
     * <p>
     * @param id Input slot to write to.
     * @param target Input bitmap.
     * @param recycleBitmap Recycle the bitmap when discarding.
     * @param animated Unused.
     */
    public void scheduleBitmap(int id, Bitmap target, boolean recycleBitmap, boolean animated) {
        // The task runs on the caller's thread and only decides where applyBitmap will run: on the
        // engine's queue, or later from attachContext.
        new BitmapTask(this, id, target, recycleBitmap, animated).run();
    }

    /**
     * @hide
     */
    public void applyBitmap(int id, Bitmap target, boolean recycleBitmap, boolean animated) {
        // Replaces any existing entry in this slot; applying the same bitmap again skips the
        // recycle, so the bitmap being installed is not destroyed.
        if(filters.containsKey(id)) {
            if(filters.get(id).bitmap != target) {
                filters.get(id).recycleBitmap();
            }
            filters.get(id).releaseSprite();
            filters.remove(id);
        }
        // The new entry is dirty, so the next drawFrame2 builds its sprite through refresh.
        FilterEntry entry = new FilterEntry();
        entry.setBitmapEntry(target, recycleBitmap, animated);
        filters.put(id, entry);
    }

    /**
     * Same as scheduleBitmap with animated passed as false.
     */
    public void scheduleBitmapFlag(int id, Bitmap target, boolean recycleBitmap) {
        scheduleBitmap(id, target, recycleBitmap, false);
    }

    /**
     * @hide
     */
    protected static class BitmapTask implements Runnable {
        private final BaseFilter owner;
        private final int id;
        private final Bitmap bitmap;
        private final boolean recycle;
        /**
         * Carries the animated argument through to applyBitmap.
         */
        private final boolean flag;
        public BitmapTask(BaseFilter owner, int id, Bitmap bitmap, boolean recycle, boolean flag) {
            this.owner = owner; this.id = id; this.bitmap = bitmap; this.recycle = recycle; this.flag = flag;
        }
        @Override
        public void run() {
            // Takes the same lock as attachContext and release, so the context check and the
            // choice between queueing and parking cannot interleave with attaching or detaching.
            synchronized (owner) {
                // A live, unpaused engine gets the work at once; otherwise it waits in
                // pendingTasks.
                if(owner.vfxContext != null && !owner.paused) {
                    // queue on the render engine
                    synchronized (owner.vfxContext) {
                        // The engine's own monitor is held around queueEvent.
                        owner.vfxContext.queueEvent(new BitmapReadyCallback(this));
                    }
                } else {
                    // Parked callbacks run later from drainQueue inside attachContext, on the
                    // thread that calls attachContext.
                    owner.pendingTasks.add(new BitmapQueuedCallback(this));
                }
            }
        }
    }

    /**
     * @hide
     */
    protected static class BitmapReadyCallback implements Runnable {
        private final BitmapTask task;
        public BitmapReadyCallback(BitmapTask task) {
            this.task = task;
        }
        @Override
        public void run() {
            // Applies the bitmap once the engine runs the queued event.
            task.owner.applyBitmap(task.id, task.bitmap, task.recycle, task.flag);
        }
    }

    /**
     * @hide
     */
    protected static class BitmapQueuedCallback implements Runnable {
        private final BitmapTask task;
        public BitmapQueuedCallback(BitmapTask task) {
            this.task = task;
        }
        @Override
        public void run() {
            // Does the same work as BitmapReadyCallback; only the path that created it differs,
            // here the parked queue.
            task.owner.applyBitmap(task.id, task.bitmap, task.recycle, task.flag);
        }
    }


    /**
     * Set the texture resource name.
     * <p>
     * @param id Input slot to write to.
     * @param target Resource name.
     */
    public void scheduleAssetName(int id, String target) { scheduleAssetNameFlag(id, target, false); }

    /**
     * @hide
     */
    public void scheduleAssetNameFlag(int id, String target, boolean animated) { scheduleAssetMode(id, target, animated, 0); }

    /**
     * @hide
     */
    public void scheduleAssetMode(int id, String target, boolean animated, int mode) {
        // Runs the task at once; the asset name reaches applyAssetMode through the engine queue or
        // pendingTasks.
        new AssetModeTask(this, id, target, animated, mode).run();
    }

    /**
     * @hide
     */
    public void applyAssetMode(int id, String target, boolean animated, int mode) {
        // Frees the old entry's owned sprite before it is replaced, so its GPU resources are not
        // left behind.
        if(filters.containsKey(id)) {
            filters.get(id).releaseSprite();
            filters.remove(id);
        }
        // The stored mode decides in refresh whether the loaded sprite is used directly or copied
        // into a blank one.
        FilterEntry info = new FilterEntry();
        info.setAssetPathMode(target, animated, mode);
        filters.put(id, info);
    }

    /**
     * @hide
     */
    protected static class AssetModeTask implements Runnable {
        private final BaseFilter owner;
        private final int id;
        private final String name;
        private final boolean flag;
        /**
         * 0 or 1 as understood by FilterEntry.refresh; it passes through unchanged.
         */
        private final int mode;
        public AssetModeTask(BaseFilter owner, int id, String name, boolean flag, int mode) {
            this.owner = owner; this.id = id; this.name = name; this.flag = flag; this.mode = mode;
        }
        @Override
        public void run() {
            synchronized (owner) {
                // The same queue-or-park choice as the other tasks, under the owner's lock.
                if(owner.vfxContext != null && !owner.paused) {
                    // queue on the render engine
                    synchronized (owner.vfxContext) {
                        owner.vfxContext.queueEvent(new AssetModeReadyCallback(this));
                    }
                } else {
                    owner.pendingTasks.add(new AssetModeQueuedCallback(this));
                }
            }
        }
    }

    /**
     * @hide
     */
    protected static class AssetModeReadyCallback implements Runnable {
        private final AssetModeTask task;
        public AssetModeReadyCallback(AssetModeTask task) { this.task = task; }
        @Override
        public void run() {
            // Runs on the engine's queue.
            task.owner.applyAssetMode(task.id, task.name, task.flag, task.mode);
        }
    }

    /**
     * @hide
     */
    protected static class AssetModeQueuedCallback implements Runnable {
        private final AssetModeTask task;
        public AssetModeQueuedCallback(AssetModeTask task) { this.task = task; }
        @Override
        public void run() { task.owner.applyAssetMode(task.id, task.name, task.flag, task.mode); }
    }

    /**
     * Set the asset file path.
     * <p>
     * @param id Input slot to write to.
     * @param path Asset file path.
     */
    public void scheduleAssetPath(int id, String path) {
        // Equivalent to scheduleAssetPathFlag with animated passed as false.
        scheduleAssetPathFlag(id, path, false);
    }

    /**
     * @hide
     */
    public void scheduleAssetPathFlag(int id, String path, boolean animated) {
        // Runs the task at once; applyAssetPath happens through the engine queue or pendingTasks.
        new AssetTask(this, id, path, animated).run();
    }

    /**
     * @hide
     */
    public void applyAssetPath(int id, String path, boolean animated) {
        // Releasing the old sprite before removing the entry keeps a replaced slot from holding
        // stale GPU resources.
        if(filters.containsKey(id)) {
            filters.get(id).releaseSprite();
            filters.remove(id);
        }
        // The path goes to assetPath, which refresh loads before any other source.
        FilterEntry entry = new FilterEntry();
        entry.setAssetEntry(path, animated);
        filters.put(id, entry);
    }

    /**
     * @hide
     */
    protected static class AssetTask implements Runnable {
        private final BaseFilter owner;
        private final int id;
        private final String path;
        private final boolean flag;
        public AssetTask(BaseFilter owner, int id, String path, boolean flag) {
            this.owner = owner; this.id = id; this.path = path; this.flag = flag;
        }
        @Override
        public void run() {
            synchronized (owner) {
                // Queue when attached and unpaused; park otherwise.
                if(owner.vfxContext != null && !owner.paused) {
                    // queue on the render engine
                    synchronized (owner.vfxContext) {
                        owner.vfxContext.queueEvent(new AssetReadyCallback(this));
                    }
                } else {
                    owner.pendingTasks.add(new AssetQueuedCallback(this));
                }
            }
        }
    }

    /**
     * @hide
     */
    protected static class AssetReadyCallback implements Runnable {
        private final AssetTask task;
        public AssetReadyCallback(AssetTask task) { this.task = task; }
        @Override
        public void run() {
            // Installs the path entry; the sprite is built on the next drawFrame2.
            task.owner.applyAssetPath(task.id, task.path, task.flag);
        }
    }

    /**
     * @hide
     */
    protected static class AssetQueuedCallback implements Runnable {
        private final AssetTask task;
        public AssetQueuedCallback(AssetTask task) { this.task = task; }
        @Override
        public void run() { task.owner.applyAssetPath(task.id, task.path, task.flag); }
    }

    /**
     * Set the input sprite.
     * <p>
     * @param id Input slot to write to.
     * @param target Input sprite.
     */
    public void scheduleSprite(int id, RenderTarget2 target) {
        // Runs the task at once; applySprite happens through the engine queue or pendingTasks.
        new SpriteTask(this, id, target).run();
    }

    /**
     * @hide
     */
    public void applySprite(int id, RenderTarget2 target) {
        // The replaced entry's sprite is released only if it was not itself shared.
        if(filters.containsKey(id)) {
            filters.get(id).releaseSprite();
            filters.remove(id);
        }
        // The new entry is marked shared, so release() and later replacements leave target to its
        // owner.
        FilterEntry info = new FilterEntry();
        info.setSpriteEntry(target);
        filters.put(id, info);
    }

    /**
     * @hide
     */
    protected static class SpriteTask implements Runnable {
        private final BaseFilter owner;
        private final int id;
        private final RenderTarget2 sprite;
        public SpriteTask(BaseFilter owner, int id, RenderTarget2 sprite) {
            this.owner = owner; this.id = id; this.sprite = sprite;
        }
        @Override
        public void run() {
            synchronized (owner) {
                // Queue when attached and unpaused; park otherwise.
                if(owner.vfxContext != null && !owner.paused) {
                    // queue on the render engine
                    synchronized (owner.vfxContext) {
                        owner.vfxContext.queueEvent(new SpriteReadyCallback(this));
                    }
                } else {
                    owner.pendingTasks.add(new SpriteQueuedCallback(this));
                }
            }
        }
    }

    /**
     * @hide
     */
    protected static class SpriteReadyCallback implements Runnable {
        private final SpriteTask task;
        public SpriteReadyCallback(SpriteTask task) { this.task = task; }
        @Override
        public void run() {
            task.owner.applySprite(task.id, task.sprite);
        }
    }

    /**
     * @hide
     */
    protected static class SpriteQueuedCallback implements Runnable {
        private final SpriteTask task;
        public SpriteQueuedCallback(SpriteTask task) { this.task = task; }
        @Override
        public void run() { task.owner.applySprite(task.id, task.sprite); }
    }


    /**
     * Add a new touch event. Adds a new frame to a FrameAnimation-backed buffer.
     * <p>
     * @param id Input slot to write to.
     * @param time Event time.
     */
    public void scheduleTouch(int id, long time, float x, float y, float w, float h) {
        // Runs the task at once; the frame reaches applyTouch through the engine queue or
        // pendingTasks.
        new TouchTask(this, id, time, x, y, w, h).run();
    }

    /**
     * @hide
     */
    public void applyTouch(int id, long time, float x, float y, float w, float h) {
        // A touch for a slot with no entry is dropped; the frame is kept in the entry so a later
        // rebuild replays it.
        FilterEntry entry = filters.get(id);
        if(entry != null) {
            entry.addTouch(time, x, y, w, h);
        }
    }

    /**
     * @hide
     */
    protected static class TouchTask implements Runnable {
        private final BaseFilter owner;
        private final int id;
        /**
         * Holds the time argument of scheduleTouch, which is forwarded to applyTouch as the frame
         * time.
         */
        private final long duration;
        private final float x;
        private final float y;
        private final float w;
        private final float h;
        public TouchTask(BaseFilter owner, int id, long duration, float x, float y, float w, float h) {
            this.owner = owner; this.id = id; this.duration = duration; this.x = x; this.y = y; this.w = w; this.h = h;
        }
        @Override
        public void run() {
            synchronized (owner) {
                // Queue when attached and unpaused; park otherwise.
                if(owner.vfxContext != null && !owner.paused) {
                    // queue on the render engine
                    synchronized (owner.vfxContext) {
                        owner.vfxContext.queueEvent(new TouchReadyCallback(this));
                    }
                } else {
                    owner.pendingTasks.add(new TouchQueuedCallback(this));
                }
            }
        }
    }

    /**
     * @hide
     */
    protected static class TouchReadyCallback implements Runnable {
        private final TouchTask task;
        public TouchReadyCallback(TouchTask task) { this.task = task; }
        @Override
        public void run() {
            task.owner.applyTouch(task.id, task.duration, task.x, task.y, task.w, task.h);
        }
    }

    /**
     * @hide
     */
    protected static class TouchQueuedCallback implements Runnable {
        private final TouchTask task;
        public TouchQueuedCallback(TouchTask task) { this.task = task; }
        @Override
        public void run() { task.owner.applyTouch(task.id, task.duration, task.x, task.y, task.w, task.h); }
    }

    /**
     * Remove a touch event at the provided index.
     * <p>
     * @param id Input slot to write to.
     * @param index Event index in queue.
     */
    public void scheduleRemoveAt(int id, int index) {
        // Runs the task at once; the removal reaches applyRemoveAt through the engine queue or
        // pendingTasks.
        new RemoveTask(this, id, index).run();
    }

    /**
     * @hide
     */
    public void applyRemoveAt(int id, int index) {
        // Ignored for an unknown slot; the index is not checked here, so an out-of-range index
        // throws from removeTouchAt.
        FilterEntry entry = filters.get(id);
        if(entry != null) {
            entry.removeTouchAt(index);
        }
    }

    /**
     * @hide
     */
    protected static class RemoveTask implements Runnable {
        private final BaseFilter owner;
        private final int id;
        /**
         * Position in the slot's touch list at the time the callback runs, which is after any
         * earlier queued touch or remove calls.
         */
        private final int index;
        public RemoveTask(BaseFilter owner, int id, int index) {
            this.owner = owner; this.id = id; this.index = index;
        }
        @Override
        public void run() {
            synchronized (owner) {
                if(owner.vfxContext != null && !owner.paused) {
                    // queue on the render engine
                    synchronized (owner.vfxContext) {
                        owner.vfxContext.queueEvent(new RemoveReadyCallback(this));
                    }
                } else {
                    owner.pendingTasks.add(new RemoveQueuedCallback(this));
                }
            }
        }
    }

    /**
     * @hide
     */
    protected static class RemoveReadyCallback implements Runnable {
        private final RemoveTask task;
        public RemoveReadyCallback(RemoveTask task) { this.task = task; }
        @Override
        public void run() {
            task.owner.applyRemoveAt(task.id, task.index);
        }
    }

    /**
     * @hide
     */
    protected static class RemoveQueuedCallback implements Runnable {
        private final RemoveTask task;
        public RemoveQueuedCallback(RemoveTask task) { this.task = task; }
        @Override
        public void run() { task.owner.applyRemoveAt(task.id, task.index); }
    }

    /**
     * Clear the animation buffers.
     * <p>
     * @param id Input slot to write to.
     */
    public void scheduleClear(int id) {
        // Runs the task at once; clearEntry happens through the engine queue or pendingTasks.
        new ClearTask(this, id).run();
    }

    /**
     * @hide
     */
    public void clearEntry(int id) {
        // Empties the slot's touch frames without changing its source or sprite; unknown slots are
        // ignored.
        FilterEntry entry = filters.get(id);
        if(entry != null) {
            entry.clearTouches();
        }
    }

    /**
     * @hide
     */
    protected static class ClearTask implements Runnable {
        private final BaseFilter owner;
        private final int id;
        public ClearTask(BaseFilter owner, int id) {
            this.owner = owner; this.id = id;
        }
        @Override
        public void run() {
            synchronized (owner) {
                if(owner.vfxContext != null && !owner.paused) {
                    // queue on the render engine
                    synchronized (owner.vfxContext) {
                        owner.vfxContext.queueEvent(new ClearReadyCallback(this));
                    }
                } else {
                    owner.pendingTasks.add(new ClearQueuedCallback(this));
                }
            }
        }
    }

    /**
     * @hide
     */
    protected static class ClearReadyCallback implements Runnable {
        private final ClearTask task;
        public ClearReadyCallback(ClearTask task) { this.task = task; }
        @Override
        public void run() { task.owner.clearEntry(task.id); }
    }

    /**
     * @hide
     */
    protected static class ClearQueuedCallback implements Runnable {
        private final ClearTask task;
        public ClearQueuedCallback(ClearTask task) { this.task = task; }
        @Override
        public void run() { task.owner.clearEntry(task.id); }
    }

    /**
     * @hide
     */
    public void pause() {
        // Only sets the flag; the context stays attached, so work queued earlier still runs, while
        // new tasks park until release and a later attachContext.
        this.paused = true;
    }

    /**
     * @hide
     */
    public final void drainQueue(Queue<Runnable> sourceQueue) {
        // Locks the queue itself and runs each callback on the current thread; in attachContext
        // these are the parked *QueuedCallback objects, which call apply* directly.
        synchronized (sourceQueue) {
            if (sourceQueue.size() > 0) {
                while (!sourceQueue.isEmpty()) {
                    Runnable pendingCallback = sourceQueue.poll();
                    // If a callback throws, draining stops and the callbacks still in the queue
                    // stay there.
                    pendingCallback.run();
                }
            }
        }
    }

    /*
     * @hide
     */
    public void releaseIfPaused() {
        // Releases only if pause was called, which also clears the paused flag through release.
        if(this.paused) {
            this.release();
        }
    }

    /**
     * @hide
     */
    public void release() {
        // Holds the filter's lock so no task can queue on an engine that is being detached.
        synchronized (this) {
            this.ready = false;
            // Entries stay in filters with only their owned sprites released; attachContext later
            // marks them dirty so refresh rebuilds them.
            for(FilterEntry sprite : this.filters.values()) {
                sprite.releaseSprite();
            }
            // With the context gone and paused cleared, new tasks park in pendingTasks until the
            // next attachContext.
            this.vfxContext = null;
            this.paused = false;
        }
    }

    /**
     * Register the rendering engine context for the filter.
     * <p>
     * @param ctx Rendering engine.
     */
    public void attachContext(RenderEngine2 ctx) {
        // The order matters: the context is set first, the parked callbacks then create or edit
        // entries, every entry is then marked dirty so sprites from an earlier context are
        // rebuilt, and ready is set last. It does not clear paused.
        synchronized (this) {
            vfxContext = ctx;

            // run queued tasks
            this.drainQueue(this.pendingTasks);
            for(FilterEntry entry : this.filters.values()) {
                entry.markDirty();
            }
            // Set only after the replay so isReady stays false while parked work is still being
            // applied.
            this.ready = true;
        }
    }

    /**
     * Register a touch event with the filter.
     * <p>
     * @param sender View that triggered the touch event.
     * @param event Touch event delivered from the source.
     * @param viewWidth Current viewport width.
     * @param viewHeight Current viewport height.
     * @param transform Transformation matrix of current geometry.
     */
    public void onTouch(View sender, MotionEvent event, int viewWidth, int viewHeight, Matrix4f transform) {
        // override by children
    }

    /**
     * Draw a single frame with the filter.
     * <p>
     * @param input Input render target.
     * @param target Output render target.
     * @param state Passed on to drawFrame2.
     * @param rect Output rect.
     */
    public void drawSingle(@Nullable RenderTarget2 input, @NonNull RenderTarget2 target, @NonNull VertexBuffer state, @NonNull Rect rect) {
        // Wraps the single target in a map under DEFAULT_ID so the multi-output drawFrame2 can
        // serve one output.
        Map m = new HashMap<Integer, RenderTarget2>();
        m.put(DEFAULT_ID, target);
        drawFrame2(input, m, state, rect);
    }

    /**
     * Draw a single frame with the filter.
     * <p>
     * @param inputImage Input render target.
     * @param outputImage Output render target.
     * @param outRect Output rect.
     */
    public void drawSingleSimple(@Nullable RenderTarget2 inputImage, @NonNull RenderTarget2 outputImage, @NonNull Rect outRect){
        // Same wrapping as drawSingle, but it goes through drawFrameSimple, which passes no vertex
        // state.
        Map m = new HashMap<Integer, RenderTarget2>();
        m.put(DEFAULT_ID, outputImage);
        drawFrameSimple(inputImage, m, outRect);
    }

    /**
     * @hide
     */
    public void drawFrame2(@Nullable RenderTarget2 inputImage, @NonNull Map<Integer, RenderTarget2> outputImages, @NonNull VertexBuffer state, @NonNull Rect outRect) {
        // update frame buffers and filter sprites
        long time = vfxContext.getFrameTime();
        // The frame time comes from vfxContext, so this needs an attached context; each entry is
        // refreshed first so dirty slots get sprites before they are stamped and updated.
        for(FilterEntry entry : this.filters.values()) {
            entry.refresh();
            // A sprite that is not ready is logged and skipped rather than stopping the frame.
            if(entry.getSpriteOrNull() != null && entry.getSpriteOrNull().isReady()) {
                entry.getSpriteOrNull().setTime(time);
                entry.getSpriteOrNull().update();
            } else {
                Log.w(tag, "BaseFilter > drawFrame() > Invalid image.");
            }
        }
        // Each output target gets the same frame time; a null or unready target is only logged.
        for(RenderTarget2 sprite : outputImages.values()) {
            if (sprite != null && sprite.isReady()) {
                sprite.setTime(time);
                sprite.update();
            } else {
                Log.w(tag, "BaseFilter > drawFrame() > Invalid sprite.");
            }
        }
    }

    /**
     * @hide
     */
    public void drawFrameSimple(@Nullable RenderTarget2 inputImage, @NonNull Map<Integer, RenderTarget2> outputImages, @NonNull Rect outRect) {
        // Delegates with a null vertex state.
        drawFrame2(inputImage, outputImages, null, outRect);
    }

    public boolean isReady() {
        // Both checks are needed because release clears the context and ready together, but ready
        // is set only after the replay in attachContext.
        return this.ready && this.vfxContext != null;
    }

    public String getTag() { return this.tag; }

    /**
     * Looks up the slot under the filter's lock; returns null for an unknown slot, and before the
     * entry's first refresh it returns the placeholder sprite.
     */
    public RenderTarget2 getSprite(int index) {
        synchronized (this) {
            FilterEntry entry = this.filters.get(index);
            if(entry == null) {
                return null;
            }
            return entry.getSpriteOrNull();
        }
    }
}
