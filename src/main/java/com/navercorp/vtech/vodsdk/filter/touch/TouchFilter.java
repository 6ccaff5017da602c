/*
 * Turns each touch-down into a sprite animation drawn at the touch point, and can also replay
 * recorded touch batches on a timeline. Live touches enter through onTouchEvent and start an
 * animation at once. Recorded batches and clear requests arrive through the weakly held control
 * and wait in queues or fields until update drains them. update must run before render in a frame:
 * it drains those inputs, advances every animation and starts deferred points whose time has come.
 * render then draws the running animations, drops finished ones and fires the finish listener when
 * none remain.
 */
package com.navercorp.vtech.vodsdk.filter.touch;

import android.net.Uri;
import android.opengl.GLES20;

import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.filter.engine.PooledTouchEvent;
import com.navercorp.vtech.vodsdk.previewer.QuadMesh;
import com.navercorp.vtech.vodsdk.previewer.TextureEffect;
import com.navercorp.vtech.vodsdk.renderengine.BufferFactory;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.SequenceSprite;
import com.navercorp.vtech.vodsdk.renderengine.Sprite;
import com.navercorp.vtech.vodsdk.renderengine.SpriteAnimator;
import com.navercorp.vtech.vodsdk.renderengine.Texture;
import com.navercorp.vtech.vodsdk.renderengine.Vector3;
import com.navercorp.vtech.vodsdk.util.storage.FileUtils;

import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 터치이벤트 기능 전달, 렌더링을 위한 기능 제공
 */
public class TouchFilter extends Filter {
    /**
     * Held only while the finish listener is assigned; render reads the listener field without
     * taking it.
     */
    private final Object lock = new Object();

    private static final String TAG = TouchFilter.class.getSimpleName();

    /**
     * Returned by getFilterControl, so callers reach the filter through a weak reference and do
     * not keep it alive.
     */
    private WeakFilterControl filterControl = new WeakFilterControl(this);

    public static class WeakFilterControl implements IFilterControl {
        /**
         * Once the filter has been garbage collected, get returns null and every control method
         * silently does nothing.
         */
        private WeakReference<TouchFilter> filterRef;

        private WeakFilterControl(TouchFilter filter) {
            filterRef = new WeakReference<>(filter);
        }

        public void setAnimationFinishListener(OnAnimationFinishListener listener) {
            TouchFilter filter = filterRef.get();
            if (filter != null) {
                TouchFilter.applyFinishListener(filter, listener);
            }
        }

        public void requestClear() {
            TouchFilter filter = filterRef.get();
            if (filter != null) {
                TouchFilter.applyRequestClear(filter);
            }
        }

        public void queueTouchEvents(long baseTimeMs, List<PooledTouchEvent> events) {
            TouchFilter filter = filterRef.get();
            if (filter != null) {
                TouchFilter.applyTouchEvents(filter, baseTimeMs, events);
            }
        }

        @Override
        public void setEnabled2(boolean enabled) {
            // Forwards to the inherited setEnabled; this differs from setEnabledFlag, which only
            // toggles the flag checked by onTouchEvent.
            TouchFilter filter = filterRef.get();
            if (filter != null) {
                TouchFilter.applyEnabled(filter, enabled);
            }
        }

        public void setEnabledFlag(boolean enabled) {
            TouchFilter filter = filterRef.get();
            if (filter != null) {
                TouchFilter.applyEnabledFlag(filter, enabled);
            }
        }

        @Override
        public void setVisible2(boolean visible) {
            TouchFilter filter = filterRef.get();
            if (filter != null) {
                TouchFilter.applyVisible(filter, visible);
            }
        }
    }

    /**
     * 지정된 시간에 Animation을 시작할 터치 위치를 의미한다.
     */
    public static class TimedPoint {
        private long timeMs;
        private float x;
        private float y;

        /**
         * @param eventTimeMs 터치를 시작한 시간이다. 현재 프레임을 기준으로 시간이 지나면 Animation 동작을 시작하도록 한다.
         * @param x 터치를 시작한 x 좌표이다.
         * @param y 터치를 시작한 y 좌표이다. 뒤집어서(1 - y) 저장한다.
         */
        public TimedPoint(long eventTimeMs, float x, float y) {
            this.timeMs = eventTimeMs;
            this.x = x;
            // The y axis is flipped on storage, so a touch at y = 0.2 is kept as 0.8.
            this.y = 1.0f - y;
        }

        public TimedPoint(long eventTimeMs, PooledTouchEvent event) {
            // Unlike the coordinate constructor, this one stores the event's normalized
            // coordinates without flipping y.
            this.timeMs = eventTimeMs;
            this.x = event.getNormalizedX();
            this.y = event.getNormalizedY();
        }

        public static float getX(TimedPoint timedPoint) {
            return timedPoint.x;
        }

        public static float getY(TimedPoint timedPoint) {
            return timedPoint.y;
        }

        public static long getTimeMs(TimedPoint timedPoint) {
            return timedPoint.timeMs;
        }
    }


    /**
     * 제스처 유형을 가지는 Spec이다.
     */
    public static abstract class GestureSpec {
        protected GestureType gestureType;

        public GestureSpec(GestureType gestureType) {
            this.gestureType = gestureType;
        }
    }

    /**
     * 동작 중인 Animation이 모두 종료되면 호출되는 Listener이다.
     */
    public interface OnAnimationFinishListener {
        void onAnimationFinish();
    }

    /**
     * 제스처의 유형을 나타낸다.
     */
    public enum GestureType {
        Press,
        Drag,
        LongPress,
    }

    /**
     * {@link TouchFilter}를 생성한다.
     * <p>직접 생성하지 않고, Builder Pattern을 이용한다.</p>
     */
    public static class Builder extends GestureSpec {
        private Sprite.Type spriteType;
        private Uri uri;
        private List<Uri> files;
        /**
         * Serves as both the required png count and the frame count for the duration; left at 0, a
         * sequence build succeeds only when no png is found, and the duration becomes 0.
         */
        private int expectedCount = 0;
        /**
         * Divisor of the animation duration; 0 makes the TouchFilter constructor throw
         * ArithmeticException from long division.
         */
        private int frameRate = 24;
        private int loopCount = 1;
        private float scale = 1.0f;
        private int firstFrame = -1;
        private int lastFrame = -1;

        /**
         * @param spriteType Texture를 Sprite 그대로 사용할 것인지, Tile 방식을 사용할 것인지를 지정한다.
         * @param uri Texture 파일 혹은 Tile 파일이 들어있는 디렉토리의 URI를 지정한다.
         */
        public Builder(Sprite.Type spriteType, Uri uri) {
            super(GestureType.Press);
            this.spriteType = spriteType;
            this.uri = uri;
        }

        public static Sprite.Type getSpriteType(Builder builder) {
            return builder.spriteType;
        }

        public static List<Uri> getFiles(Builder builder) {
            return builder.files;
        }

        public static int getExpectedCount(Builder builder) {
            return builder.expectedCount;
        }

        public static int getFrameRate(Builder builder) {
            return builder.frameRate;
        }

        public static float getScale(Builder builder) {
            return builder.scale;
        }

        public Builder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        /** 애니메이션의 재생 속도(frames per second)를 지정한다. 이 값에 따라 재생 시간이 결정된다. */
        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        /** Uri에서 찾아야 하는 png 파일의 개수를 지정한다. */
        public Builder setExpectedCount(int expectedCount) {
            this.expectedCount = expectedCount;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        /** @return Texture를 찾을 수 없거나 기타 등등의 이유로 생성이 안될 경우 null이 return된다. */
        public TouchFilter build() {
            // Only SEQUENCE sprites list files; for other types files stays null and is handed on
            // as is.
            if (spriteType == Sprite.Type.SEQUENCE) {
                files = FileUtils.listFiles(uri, new FileUtils.FilenameFilter() {
                    @Override
                    public boolean accept(Uri file) {
                        return file.getPath().endsWith(".png");
                    }
                });

                // Compared by identity with the shared empty list, so an empty result that is a
                // different instance falls through to the size check below.
                if (files == Collections.<Uri>emptyList()) {
                    return null;
                }
                // The png count must match exactly; 23 files with expectedCount 24 makes build
                // return null.
                if (files.size() != expectedCount) {
                    return null;
                }
            }
            return new TouchFilter(this);
        }
    }

    private TouchFilter(Builder builder) {
        super(TAG);

        spriteType = Builder.getSpriteType(builder);
        spriteFiles = Builder.getFiles(builder);

        // Duration in milliseconds spans all frames at the frame rate, e.g. 12 frames at 24 fps
        // gives 12000 / 24 = 500 ms; integer division truncates, so 10 frames at 24 fps gives 416.
        animationDurationMs = (1000L * Builder.getExpectedCount(builder)) / Builder.getFrameRate(builder);
        scale = Builder.getScale(builder);
    }

    public static void applyFinishListener(TouchFilter filter, OnAnimationFinishListener listener) {
        filter.setAnimationFinishListener(listener);
    }

    public static void applyRequestClear(TouchFilter filter) {
        filter.requestClear();
    }

    public static void applyTouchEvents(TouchFilter filter, long baseTimeMs, List<PooledTouchEvent> events) {
        filter.queueTouchEvents(baseTimeMs, events);
    }

    public static void applyEnabled(TouchFilter filter, boolean enabled) {
        filter.setEnabled(enabled);
    }

    public static void applyEnabledFlag(TouchFilter filter, boolean enabled) {
        filter.setEnabledFlag(enabled);
    }

    public static void applyVisible(TouchFilter filter, boolean visible) {
        filter.setVisible(visible);
    }

    private long getAnimationDurationMs() {
        return animationDurationMs;
    }

    /**
     * Recognized by reference in processQueues as a clear request; it never starts an animation.
     */
    private static final TimedPoint SENTINEL_POINT = new TimedPoint(Long.MIN_VALUE, 0, 0);

    private Sprite sprite;

    /** Animation 종료 이벤트 */
    private OnAnimationFinishListener animationFinishListener;

    /** Animation이 동작하는 시간을 위함. */
    private long animationDurationMs;

    /** Sprite 유형 */
    private Sprite.Type spriteType;
    private float scale;

    @Override
    public IFilterControl getFilterControl() {
        return filterControl;
    }

    /** Vertex -> Texture coordinates */
    private final float[] texCoords = new float[8];
    /**
     * Holds the eight texture-coordinate floats the animator writes into texCoords, refilled
     * before each draw.
     */
    private final FloatBuffer texCoordBuffer = BufferFactory.createFloatBuffer(texCoords.length);
    private final QuadMesh rectangle = new QuadMesh(QuadMesh.QuadType.FULL_RECTANGLE);

    /** Sequence sprite의 프레임 파일 목록 */
    private List<Uri> spriteFiles;

    /** Renderer */
    private TextureEffect renderer;

    private Matrix modelMatrix = Matrix.identity();
    /**
     * Left as identity, so the translated and scaled model coordinates land directly in normalized
     * device space.
     */
    private Matrix projectionMatrix = Matrix.identity();

    static public class TouchAnimation {
        private SpriteAnimator animator;
        private Vector3 position;
        /** Time context */
        private long lastUpdateMs;

        /**
         * @param animator Sprite Texture를 그대로 이용하는 {@link SpriteAnimator}이다.
         * @param x 0~1로 정규화된 x 좌표이다.
         * @param y 0~1로 정규화된 y 좌표이다.
         */
        private TouchAnimation(SpriteAnimator animator, float x, float y) {
            this(animator, x, y, -1);
        }

        static public void advanceAnimation(TouchAnimation animation, long frameTimeMs) {
            animation.updateTime(frameTimeMs);
        }

        static public Vector3 getPosition(TouchAnimation animation) {
            return animation.position;
        }

        static public SpriteAnimator getAnimator(TouchAnimation animation) {
            return animation.animator;
        }

        /**
         * @param animator Sprite Texture를 그대로 이용하는 {@link SpriteAnimator}이다.
         * @param x 0~1로 정규화된 x 좌표이다. OpenGL 좌표계로 변환된다.
         * @param y 0~1로 정규화된 y 좌표이다. OpenGL 좌표계로 변환된다.
         * @param lastUpdateTimeMs 마지막으로 갱신한 시간을 지정한다. 음수이면 첫 갱신의 시간 간격은 0이다.
         */
        private TouchAnimation(SpriteAnimator animator, float x, float y, long lastUpdateTimeMs) {
            this.animator = animator;
            // Maps 0..1 to the -1..1 OpenGL range, e.g. x = 0.25 becomes -0.5 and 0.5 becomes the
            // centre.
            this.position = new Vector3(x * 2 - 1, y * 2 - 1, 0);
            this.lastUpdateMs = lastUpdateTimeMs;
        }

        /**
         * @param frameTimeMs 현재 프레임 시간이다. 이전 갱신 시간과의 간격만큼 Animation을 진행한다.
         */
        private void updateTime(long frameTimeMs) {
            long deltaMs = 0;
            // A negative last-update time makes the first step advance the animator by 0 ms; later
            // steps use the real gap between frames.
            if (lastUpdateMs >= 0) {
                deltaMs = frameTimeMs - lastUpdateMs;
            }

            animator.update(deltaMs);
            // Stored so the next call advances only by the time elapsed since this frame.
            lastUpdateMs = frameTimeMs;
        }
    }

    /** 여러개가 동시에 동작 가능해야 한다. */
    private final List<TouchAnimation> activeAnimations = Collections.synchronizedList(new ArrayList<TouchAnimation>());

    /**
     * Gates onTouchEvent only; render and update keep running while it is false.
     */
    private boolean enabled = true;

    /**
     * Drained in processQueues, each event handled like a live touch and then recycled.
     */
    private final BlockingQueue<PooledTouchEvent> pendingEvents = new LinkedBlockingQueue<PooledTouchEvent>();
    /**
     * Any entry here makes processQueues clear all active and deferred animations before draining
     * it.
     */
    private final BlockingQueue<TimedPoint> queuedPoints = new LinkedBlockingQueue<TimedPoint>();
    /**
     * Replay points whose time is still ahead of the current frame; update starts and removes them
     * as frame time reaches them.
     */
    private List<TimedPoint> deferredPoints = new ArrayList<TimedPoint>();
    /**
     * The latest replay batch; a new batch overwrites one that update has not consumed yet.
     */
    private List<TimedPoint> pendingPoints;
    private float screenAspectRatio;

    private float getScreenAspectRatio() {
        return screenAspectRatio;
    }

    @Override
    public void initialize(FrameBuffer screenFrameBuffer) {
        switch (spriteType) {
            case SEQUENCE:
                sprite = SequenceSprite.createFromUri(spriteFiles, 1);
                break;
            case TILED:
                throw new RuntimeException("Not yet implemented");
            default:
        }
        // Width over height; a height of 0 yields infinity rather than an exception, because this
        // is float division.
        this.screenAspectRatio = (float) screenFrameBuffer.getWidth() / screenFrameBuffer.getHeight();

        renderer = new TextureEffect(Texture.Type.TEXTURE_2D);
    }

    @Override
    public void onResizeEvent(int width, int height) {
        // Kept in step with the surface so render keeps sprites at their own aspect ratio after a
        // resize.
        this.screenAspectRatio = (float) width / height;
    }

    private void setAnimationFinishListener(OnAnimationFinishListener listener) {
        synchronized (lock) {
            animationFinishListener = listener;
        }
    }

    private void setEnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(PooledTouchEvent event) {
        // While disabled the event is neither handled nor claimed, so false is returned.
        if (!enabled) {
            return false;
        }

        handleTouchEvent(event);

        return true;
    }

    private void handleTouchEvent(PooledTouchEvent event) {
        // Only primary and extra-pointer down actions start an animation; moves and ups are
        // ignored.
        if (event.getAction() == PooledTouchEvent.TouchAction.DOWN
                || event.getAction() == PooledTouchEvent.TouchAction.POINT_DOWN) {
            SpriteAnimator.Options options = new SpriteAnimator.Options();
            options.inFrameDuration = getAnimationDurationMs();
            SpriteAnimator spriteAnimator = SpriteAnimator.create(sprite, options);
            spriteAnimator.start();
            int actionIndex = event.getActionIndex();
            // Uses the pointer that triggered the action, so a second finger's down starts at that
            // finger. The three-argument constructor sets lastUpdateMs to -1, so the first update
            // advances by 0 ms.
            TouchAnimation touchAnimation = new TouchAnimation(spriteAnimator,
                    event.getNormalizedXAt(actionIndex), event.getNormalizedYAt(actionIndex));
            activeAnimations.add(touchAnimation);
        }
    }

    private void requestClear() {
        // Queued rather than applied here, so the clear happens on the next update, before that
        // frame's drawing.
        queuedPoints.add(SENTINEL_POINT);
    }

    private void queueTouchEvents(long baseTimeMs, List<PooledTouchEvent> events) {
        List<TimedPoint> points = new ArrayList<TimedPoint>();

        // Offsets are measured from the first event, so an empty list throws
        // IndexOutOfBoundsException here.
        long firstEventMs = events.get(0).getEventTime();
        for (PooledTouchEvent event : events) {
            if (event.getAction() == PooledTouchEvent.TouchAction.DOWN
                    || event.getAction() == PooledTouchEvent.TouchAction.POINT_DOWN) {
                // The gap from the first event is multiplied by 1000 and added to baseTimeMs, e.g.
                // base 5000 and a 40 ms gap give 45000.
                long offsetUs = (event.getEventTime() - firstEventMs) * 1000L;
                TimedPoint point = new TimedPoint(offsetUs + baseTimeMs, event);
                points.add(point);
            }

            // Every event in the list is recycled, including those that produced no point, so
            // callers must not reuse them afterward.
            event.recycle();
        }
        // Published for the next update, which replaces all current animations with this batch.
        pendingPoints = points;
    }

    @Override
    public void release() {
        // Both objects are created in initialize, so calling this before initialize throws
        // NullPointerException.
        sprite.release();
        renderer.release();

        sprite = null;
        renderer = null;
    }

    @Override
    public void render(FrameBuffer screenFrameBuffer, long frameTimeMs, long deltaMs) {
        // Iterates the live list; finished animations are removed through the iterator while the
        // loop runs.
        Iterator<TouchAnimation> iterator = activeAnimations.iterator();
        while (iterator.hasNext()) {
            TouchAnimation touchAnimation = iterator.next();
            SpriteAnimator spriteAnimator = TouchAnimation.getAnimator(touchAnimation);

            if (spriteAnimator.isRunning()) {
                switch (spriteAnimator.getBlendMode()) {
                    case NORMAL:
                    default:
                        // Source colour is added unscaled over destination times one minus source
                        // alpha, which suits textures whose colour is premultiplied by alpha.
                        GLES20.glEnable(GLES20.GL_BLEND);
                        // 투명도 계산을 위해 블렌딩 함수 설정
                        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                        break;
                }
                {
                    // Drawing
                    Texture spriteTexture = spriteAnimator.getTexture(texCoords);
                    // When the animator yields no texture, nothing is drawn for this frame, but
                    // blending is still enabled and disabled below.
                    if (spriteTexture != null) {
                        // Texture 좌표 적용
                        texCoordBuffer.put(texCoords);
                        // put leaves the position at the end; rewinding lets the renderer read the
                        // coordinates from index 0.
                        texCoordBuffer.rewind();

                        // Reset each draw because one matrix is shared by all animations.
                        modelMatrix.setIdentity();
                        modelMatrix.translate(TouchAnimation.getPosition(touchAnimation));

                        /** Screen에 sprite scale, position 조정. */
                        float spriteAspectRatio = spriteAnimator.getSprite().getAspectRatio();
                        // Scale factors are chosen to keep the sprite's aspect ratio on screen.
                        // For a 720x1280 portrait screen (0.5625) and a square sprite at scale 1,
                        // this gives x 1 and y 0.5625: 720 and 720 pixels across the two axes.
                        if (getScreenAspectRatio() < 1.0f) {
                            modelMatrix.scale(scale, scale * (getScreenAspectRatio() / spriteAspectRatio), 1);
                        } else {
                            // Landscape case: for 1280x720 (1.778) and a square sprite at scale 1,
                            // x = 0.5625 and y = 1, again spanning 720 pixels on each axis.
                            modelMatrix.scale(scale / getScreenAspectRatio(), scale / spriteAspectRatio, 1);
                        }

                        renderer.draw(
                                modelMatrix,
                                rectangle.getVertexArray(),
                                0,
                                rectangle.getVertexCount(),
                                rectangle.getCoordsPerVertex(),
                                rectangle.getVertexStride(),
                                projectionMatrix,
                                texCoordBuffer,
                                spriteTexture,
                                rectangle.getTexCoordStride());
                    }
                }
                // Release
                switch (spriteAnimator.getBlendMode()) {
                    case NORMAL:
                    default:
                        GLES20.glDisable(GLES20.GL_BLEND);
                        break;
                }
            } else {
                // A stopped animator is dropped and released during the same pass that would have
                // drawn it.
                iterator.remove();
                spriteAnimator.release(false);

                // The listener fires each time the last remaining animation is removed, which can
                // happen again after new touches start more animations.
                if (activeAnimations.isEmpty()) {
                    OnAnimationFinishListener listener = animationFinishListener;
                    if (listener != null) {
                        listener.onAnimationFinish();
                    }
                }
            }
        }
    }

    @Override
    public void update(FrameBuffer screenFrameBuffer, long deltaMs, long frameTimeMs) {
        // Queues are drained first so that cleared or replaced animations are not advanced and
        // newly started ones are already current.
        processQueues(frameTimeMs);

        // Update Animations
        Iterator<TouchAnimation> iterator = activeAnimations.iterator();
        while (iterator.hasNext()) {
            TouchAnimation touchAnimation = iterator.next();
            // Each animation advances by the gap since its own last update, so animations started
            // inside startAnimation this frame advance by 0 ms here.
            TouchAnimation.advanceAnimation(touchAnimation, frameTimeMs);
        }

        // collect pending points for current timeMs
        Iterator<TimedPoint> pointIterator = deferredPoints.iterator();
        while (pointIterator.hasNext()) {
            TimedPoint point = pointIterator.next();
            // A point is due when its time is at or before the frame time; startAnimation advances
            // it by the lateness, so it is not advanced twice.
            if (TimedPoint.getTimeMs(point) <= frameTimeMs) {
                startAnimation(point, frameTimeMs);
                pointIterator.remove();
            }
        }
    }

    private void processQueues(long timeMs) {
        // Any queued entry, sentinel or not, first wipes the active and deferred animations.
        if (!queuedPoints.isEmpty()) {
            activeAnimations.clear();
            deferredPoints.clear();

            TimedPoint point;
            while (null != (point = queuedPoints.poll())) {
                // The sentinel is skipped. Other points start now if due, or wait in
                // deferredPoints.
                if (point == SENTINEL_POINT) {
                    // Sentinel은 초기화 요청이므로 Animation을 시작하지 않는다.
                } else if (TimedPoint.getTimeMs(point) > timeMs) {
                    deferredPoints.add(point);
                } else {
                    startAnimation(point, timeMs);
                }
            }
        }

        // A replay batch replaces whatever is active or deferred, including anything the clear
        // block just started.
        if (pendingPoints != null) {
            activeAnimations.clear();
            deferredPoints.clear();

            for (TimedPoint point : pendingPoints) {
                if (TimedPoint.getTimeMs(point) > timeMs) {
                    deferredPoints.add(point);
                } else {
                    startAnimation(point, timeMs);
                }
            }
            // The list is emptied and the field reset so the same batch is applied only once.
            pendingPoints.clear();
            pendingPoints = null;
        }

        // Queued events are handled in order; each is recycled after use.
        if (!pendingEvents.isEmpty()) {
            PooledTouchEvent event;
            while (null != (event = pendingEvents.poll())) {
                handleTouchEvent(event);
                event.recycle();
            }
        }
    }

    private void startAnimation(TimedPoint point, long timeMs) {
        SpriteAnimator.Options options = new SpriteAnimator.Options();
        options.inFrameDuration = getAnimationDurationMs();
        SpriteAnimator spriteAnimator = SpriteAnimator.create(sprite, options);
        spriteAnimator.start();

        // lastUpdateMs is set to the point's own time, so the following advance catches up by the
        // lateness. A point at 1000 processed in frame 1040 starts 40 ms into its animation.
        TouchAnimation touchAnimation = new TouchAnimation(spriteAnimator,
                TimedPoint.getX(point),
                TimedPoint.getY(point),
                TimedPoint.getTimeMs(point));
        // 현재 프레임 시간까지 즉시 갱신
        TouchAnimation.advanceAnimation(touchAnimation, timeMs);
        activeAnimations.add(touchAnimation);
    }
}
