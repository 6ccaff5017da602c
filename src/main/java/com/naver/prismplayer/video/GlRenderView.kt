/*
 * Draws a video stream with OpenGL ES 2.0 as a list of named rectangles, each either a video
 * sprite that samples part of the decoded frame or a gradient dim layer. Callers pass lists of
 * GlObject values to updateGlObjects, or edit glObjects and call syncGlObjects. Both paths push
 * changes into activeGlObjects under glObjectsLock and raise dirty flags on GlRenderer. On the GL
 * thread the renderer snapshots activeGlObjects, rebuilds the vertex buffers the flags name, and
 * draws each object in list order with one shared shader program. The renderer's
 * SurfaceTexture-backed Surface is handed to registered VideoSurfaceListeners on the main thread,
 * and window attachment, lifecycle state and rendererPaused together decide whether the
 * GLSurfaceView runs.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import app.projection.ProjectionConfig
import app.projection.VideoController
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.ui.setLabel
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.nio.ShortBuffer
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * FrameLayout host for a single GLSurfaceView; exposes a VideoController through
 * projectionRenderer so the player side can register for the Surface the renderer creates.
 */
open class GlRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RenderView.ProjectionHost {

    override var player: PrismPlayer? = null
        set(value) {
            // Assigning the same player again does nothing; otherwise the old player is detached
            // before the new one is attached, so a subclass never sees two players attached at
            // once. Both hooks run on whichever thread assigns the property.
            if (field != value) {
                val oldPlayer = field
                field = value
                oldPlayer?.also {
                    onPlayerDetached(it)
                }
                value?.also {
                    onPlayerAttached(it)
                }
            }
        }

    /**
     * Main-thread list of objects to draw; the render thread reads activeGlObjects, not this list,
     * and syncGlObjects brings the two together.
     */
    open val glObjects = mutableListOf<GlObject>()
    /**
     * Read by onSurfaceChanged to choose the projection matrix, so an override takes effect at the
     * next surface change.
     */
    open val projectionMode: ProjectionMode = ProjectionMode.ORTHOGONAL
    /**
     * Guards activeGlObjects between the main thread and the GL thread in onDrawFrame.
     */
    private val glObjectsLock = Object()
    /**
     * Objects the renderer snapshots from; syncGlObjects updates entries in place through
     * diffFrom, so they carry the latest values without being replaced.
     */
    val activeGlObjects = mutableListOf<GlObject>()
    /**
     * True between an off-main-thread updateGlObjects call and its posted main-thread follow-up;
     * while it is set, syncGlObjects returns at once.
     */
    private val updatePending = AtomicBoolean(false)
    private val glSurfaceView = GLSurfaceView(context)
    private val renderer = GlRenderer()
    private val surfaceCallbacks = CopyOnWriteArraySet<VideoSurfaceListener>()
    /**
     * Both sizes start at -1, so onDrawFrame draws nothing until the GL surface and the view have
     * each reported a real size. Each Point is read and written under its own monitor.
     */
    private val surfaceSize = Point(-1, -1)
    private val viewSize = Point(-1, -1)

    override val projectionRenderer: VideoController = ViewProjectionRenderer()

    init {
        // Requests an ES 2.0 context to match the GLES20 calls and shaders; GLSurfaceView needs
        // this before setRenderer.
        glSurfaceView.setEGLContextClientVersion(2)
        glSurfaceView.setRenderer(renderer)
        addView(
            glSurfaceView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * glObjects 중 GlVideoSprite 목록
     */
    val glVideoSprites
        get() = glObjects.mapNotNull {
            // Rebuilt on each access from glObjects, so it reflects the main-thread list and
            // allocates a new list per call.
            it as? GlVideoSprite
        }

    open fun onLifecycleChanged(lifecycle: Lifecycle) {
        // Background state maps onto paused, whose setter then pauses or resumes rendering.
        paused = lifecycle.isInBackground
    }

    /**
     * 렌더러 일시 정지 여부
     */
    @get:Synchronized
    @set:Synchronized
    var rendererPaused: Boolean = false
        set(value) {
            // Synchronized so it can be set from any thread. Pausing takes effect immediately.
            // Unpausing resumes the GL view only when the window is attached and the app is in the
            // foreground; otherwise updateRendering resumes it later.
            if (field != value) {
                field = value
                if (value) {
                    glSurfaceView.onPause()
                } else if (!paused && attached) {
                    glSurfaceView.onResume()
                }
            }
        }

    /**
     * 처리 후 결과를 받을 콜백
     * 매 프레임 호출되는게 아니라 bitmap 작업을 수행하라고 외부에서 요청이 들어왔을 때 이를 종합해 사용자분에게 비트맵을 보내주기 위한 콜백
     */
    private var frameCaptureCallback: ((Bitmap?) -> Unit)? = null

    /**
     * 화면 녹화를 하지 못하게 하기 위한 옵션
     */
    var secure: Boolean = false
        set(value) {
            // Forwards to SurfaceView.setSecure, which keeps the surface's contents out of
            // screenshots and off non-secure displays.
            if (field != value) {
                field = value
                glSurfaceView.setSecure(value)
            }
        }

    /**
     * GLView를 Attach/Detach 시킨다.
     * Detach가 되면 GL Surface를 일시 정지하고 렌더러를 해제한다.
     */
    private var attached = false
        set(value) {
            // Changing either attached or paused reruns updateRendering; assigning the current
            // value is ignored.
            if (field != value) {
                field = value
                updateRendering()
            }
        }

    private var paused = false
        set(value) {
            if (field != value) {
                field = value
                updateRendering()
            }
        }

    fun updateRendering() {
        Logger.verbose(TAG, "${if (paused) "Pause" else "Play"} Renderer. attached=$attached")
        // Marks target and source buffers dirty, so the first frame drawn after a resume rebuilds
        // vertex buffers from the current activeGlObjects.
        renderer.markDirty(true, true)
        // Rendering runs only when all three conditions hold. Any other combination pauses the GL
        // view and releases the shader program and the renderer's Surface reference.
        if (attached && !paused && !rendererPaused) {
            glSurfaceView.onResume()
        } else {
            glSurfaceView.onPause()
            renderer.reset()
        }
    }

    /**
     * Subclasses can return false to skip drawing; the video frame is latched before this is
     * checked, so the texture and timestamp keep advancing.
     */
    open fun shouldRender() =
        true

    /**
     * Called on the thread that ran syncGlObjects, whenever any diff flag was raised.
     */
    open fun onGlObjectsChanged() {}

    /**
     * Surface 변화를 감지하는 콜백을 제거한다.
     */
    fun removeSurfaceCallback(callback: VideoSurfaceListener) {
        surfaceCallbacks.remove(callback)
    }

    fun updateGlObjects(glObjects: List<GlObject>, onUpdated: (() -> Unit)? = null) {
        // On the main thread the list goes straight into glObjects and no duplicate-name check is
        // made; activeGlObjects catches up at the next syncGlObjects call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.glObjects.copySprites(glObjects)
            onUpdated?.invoke()
            return
        }

        val nameSet = mutableSetOf<String>()
        // filter with Set.add keeps the first object of each name, so a shorter result means a
        // repeated name. For example, names a, b, a keep 2 of 3, and the call throws before any
        // list is touched.
        val safeGlObjects = glObjects.filter { nameSet.add(it.name) }
        if (safeGlObjects.size != glObjects.size) {
            throw Exception("code error = Duplicate GlObject name. The name property must be unique in list.")
        }
        // Set before the active list changes, so a syncGlObjects running meanwhile does not diff
        // the stale glObjects against the new active list and copy old values back into it.
        updatePending.set(true)
        synchronized(glObjectsLock) {
            // The render thread sees the new list at its next frame, ahead of the main-thread
            // copy.
            activeGlObjects.copySprites(glObjects)
        }
        // Only target and source are marked, but onDrawFrame recopies the whole active list
        // whenever any flag is set, so property values come along.
        renderer.markDirty(true, true)
        // Runs later on the main thread: glObjects takes the same input, the pending flag clears,
        // syncGlObjects compares the two lists, and onUpdated runs last.
        postToMainThread {
            this.glObjects.copySprites(glObjects)
            updatePending.set(false)
            syncGlObjects()
            onUpdated?.invoke()
        }
    }

    override fun invalidate() {
        super.invalidate()
        // Each invalidate also pushes edits made to glObjects to the renderer, so callers can
        // mutate glObjects and then invalidate.
        syncGlObjects()
    }

    /**
     * Surface 변화를 감지하는 콜백을 추가한다.
     */
    fun addSurfaceCallback(callback: VideoSurfaceListener) {
        surfaceCallbacks.add(callback)
    }

    /**
     * 화면 캡쳐 요청
     */
    fun captureFrame(callback: (Bitmap?) -> Unit) {
        // There is one callback slot. A second request before the next drawn frame replaces the
        // first callback, and both requests yield one bitmap.
        frameCaptureCallback = callback
        renderer.captureRequested.set(true)
    }

    /**
     * Compares glObjects with activeGlObjects index by index and folds each diffFrom result into
     * three change flags, which become renderer dirty flags. diffFrom copies changed values into
     * the active object, so after this call the active list matches glObjects whether or not it
     * was recopied wholesale.
     */
    fun syncGlObjects() {
        if (updatePending.get()) {
            return
        }
        var targetChanged = false
        var sourceChanged = false
        var propertyChanged = false
        // 크기가 다르거나, 비교할 수 없거나, depth가 바뀌면 활성 목록을 다시 복사한다.
        var copyActive = true
        synchronized(glObjectsLock) {
            val nameSet = mutableSetOf<String>()
            // The same unique-name rule is applied to the active list; the exception leaves the
            // synchronized block and releases the lock as it unwinds.
            val safeGlObjects = activeGlObjects.filter { nameSet.add(it.name) }
            if (safeGlObjects.size != activeGlObjects.size) {
                throw Exception("code error = Duplicate GlObject name. The name property must be unique in list.")
            }
            // A length change, for example 3 objects against 2 active ones, marks everything
            // changed and recopies the list.
            if (glObjects.size != activeGlObjects.size) {
                sourceChanged = true
                targetChanged = true
                propertyChanged = true
            } else {
                copyActive = false
                for ((index, targetGlObject) in glObjects.withIndex()) {
                    val diff = activeGlObjects[index].diffFrom(targetGlObject)
                    // NOT_COMPARABLE is -1, whose bits would match every flag test below, so it is
                    // handled first and ends the loop. A type or name mismatch at any index
                    // therefore recopies the whole list.
                    if (diff == GlObject.FLAGS.NOT_COMPARABLE) {
                        sourceChanged = true
                        targetChanged = true
                        copyActive = true
                        break
                    }
                    if (diff.hasFlag(GlObject.FLAGS.TARGET_CHANGED)) {
                        targetChanged = true
                    }
                    if (diff.hasFlag(GlObject.FLAGS.SOURCE_CHANGED)) {
                        sourceChanged = true
                    }
                    if (diff.hasFlag(GlObject.FLAGS.PROPERTY_CHANGED)) {
                        propertyChanged = true
                    }
                    // A depth change recopies the whole list and marks both buffer sets dirty,
                    // since sprite target buffers carry 1 - depth as their z value.
                    if (diff.hasFlag(GlObject.FLAGS.DEPTH_CHANGED)) {
                        sourceChanged = true
                        targetChanged = true
                        copyActive = true
                    }
                }
            }
            if (copyActive) {
                activeGlObjects.copySprites(glObjects)
            }
        }
        // Called even when nothing changed; markDirty only sets flags, so false arguments leave
        // flags that are already raised untouched.
        renderer.markDirty(targetChanged, sourceChanged, propertyChanged)
        if (targetChanged || sourceChanged || propertyChanged) {
            onGlObjectsChanged()
        }
    }

    private var lifecycleUnsubscriber: Runnable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // attached becomes true before the lifecycle state is read, so updateRendering runs once
        // for the attach and again if paused then changes.
        attached = true
        onLifecycleChanged(Lifecycle.getCurrent())
        // The returned Runnable undoes the subscription and is run on detach.
        lifecycleUnsubscriber = Lifecycle.subscribe {
            onLifecycleChanged(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Unsubscribing first means no lifecycle event can change paused after attached turns
        // false.
        lifecycleUnsubscriber?.run()
        lifecycleUnsubscriber = null
        attached = false
        super.onDetachedFromWindow()
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        super.onDimensionChanged(dimension)
    }

    open fun onPlayerAttached(player: PrismPlayer) {}

    open fun onPlayerDetached(player: PrismPlayer) {}

    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        // Stored for onDrawFrame on the GL thread, which uses it as a draw precondition and as the
        // capture size.
        synchronized(viewSize) {
            viewSize.set(w, h)
        }
        renderer.markDirty()
    }

    /**
     * Posted from the GL thread to the main thread. The callback slot is cleared after delivery so
     * a later frame does not reuse it. A null bitmap reaches the callback when reading pixels
     * failed.
     */
    private fun notifyFrameCaptured(bitmap: Bitmap?) {
        postToMainThread {
            frameCaptureCallback?.invoke(bitmap)
            frameCaptureCallback = null
        }
    }

    /**
     * Called on the GL thread; listeners are invoked on the main thread, and the
     * CopyOnWriteArraySet lets them add or remove listeners during the iteration.
     */
    private fun notifySurfaceChanged(surface: Surface, width: Int, height: Int) {
        postToMainThread {
            Logger.verbose(TAG, "notifySurfaceChanged: ${width}x${height}")
            surfaceCallbacks.forEach {
                it.onSurfaceChanged(surface, width, height)
            }
        }
    }

    /**
     * Posted from the GL thread after a new SurfaceTexture-backed Surface exists, so listeners can
     * attach it as a video output.
     */
    private fun notifySurfaceCreated(surface: Surface) {
        postToMainThread {
            Logger.verbose(TAG, "notifySurfaceCreated")
            surfaceCallbacks.forEach {
                it.onSurfaceCreated(surface)
            }
        }
    }

    //****************************************************************************************/
    // GL Object DataSource
    enum class GlLocations(val shaderValueName: String) {
        /**
         * Each name must match a uniform in the shaders. setupLocations stores each location at
         * the entry's ordinal, so entry order only decides the array index. A name absent from the
         * program gets location -1, and GLES ignores uniform writes to -1.
         */
        Matrix("uMatrix"),
        StMatrix("uSTMatrix"),

        Alpha("uAlpha"),
        Roundness("uRoundness"),
        ScreenRect("uScreenRect"),

        Dimed("uDimed"),
        CenterColorRate("uCenterColorRate"),
        DimedAngle("uDimedAngle"),
        DimedStartColor("uDimedStartColor"),
        DimedCenterColor("uDimedCenterColor"),
        DimedEndColor("uDimedEndColor"),

        ShadowSize("uShadowSize"),
        ShadowRadius("uShadowRadius"),

        TintColor("uTintColor"),
        TintColorRate("uTintColorRate"),

        BlurSize("uBlurSize"),
        BlurStepSize("uBlurStepSize"),
        TextureWidth("uTextureWidth"),
        TextureHeight("uTextureHeight")
    }

    /**
     * Gradient overlay drawn with the shader's dim branch; it has no texture coordinates, and its
     * target buffer always gets z 1 whatever its depth.
     */
    data class GlDim constructor(
        override val source: RectF = RectF(0f, 0f, 1.0f, 1.0f),
        override val target: RectF = RectF(0f, 0f, 1.0f, 1.0f),
        override val name: String = "",
        override var isActive: Boolean = true,
        override var depth: Float = 0.0f,
        @FloatRange(from = 0.0, to = 360.0)
        var dimAngle: Float = 0f,
        var dimStartColor: Int = Color.BLACK,
        var dimCenterColorRate: Float = 0f,
        var dimCenterColor: Int = Color.GRAY,
        var dimEndColor: Int = Color.WHITE,
        @FloatRange(from = 0.0, to = 1.0)
        var dimForce: Float = 0.5f
    ) : GlObject {
        /**
         * Copies each changed group from other into this object and reports it. source and target
         * are set in place, depth is copied alone, and all dim fields plus isActive are copied
         * together as PROPERTY_CHANGED. For example, other differing only in target and dimAngle
         * gives TARGET_CHANGED or PROPERTY_CHANGED, which is 9.
         */
        override fun diffFrom(other: GlObject): Int {
            if (other !is GlDim) {
                return GlObject.FLAGS.NOT_COMPARABLE
            }
            if (name != other.name) {
                return GlObject.FLAGS.NOT_COMPARABLE
            }
            var flag = GlObject.FLAGS.NO_CHANGE
            if (source != other.source) {
                source.set(other.source)
                flag = flag or GlObject.FLAGS.SOURCE_CHANGED
            }
            if (target != other.target) {
                target.set(other.target)
                flag = flag or GlObject.FLAGS.TARGET_CHANGED
            }
            if (depth != other.depth) {
                depth = other.depth
                flag = flag or GlObject.FLAGS.DEPTH_CHANGED
            }
            if (isActive != other.isActive
                || dimAngle != other.dimAngle
                || dimStartColor != other.dimStartColor
                || dimCenterColorRate != other.dimCenterColorRate
                || dimCenterColor != other.dimCenterColor
                || dimEndColor != other.dimEndColor
                || dimForce != other.dimForce
            ) {
                isActive = other.isActive
                dimAngle = other.dimAngle
                dimStartColor = other.dimStartColor
                dimCenterColorRate = other.dimCenterColorRate
                dimCenterColor = other.dimCenterColor
                dimEndColor = other.dimEndColor
                dimForce = other.dimForce
                flag = flag or GlObject.FLAGS.PROPERTY_CHANGED
            }
            return flag
        }

        /**
         * The RectFs are copied because a data-class copy would share them, and the in-place set
         * calls in diffFrom would then also alter the object copied from.
         */
        override fun deepCopy(): GlObject {
            return copy(
                source = RectF(source),
                target = RectF(target)
            )
        }
    }

    /**
     * Video quad whose target is a 0..1 rectangle of the view with y growing downward.
     * createQuadBuffer inverts y before mapping it to clip space, so target top 0 is the top of
     * the surface.
     */
    data class GlVideoSprite constructor(
        override val source: RectF = RectF(0f, 0f, 1.0f, 1.0f),
        override val target: RectF = RectF(0f, 0f, 1.0f, 1.0f),
        override val name: String = "",
        override var isActive: Boolean = true,
        @FloatRange(from = 0.0, to = 1.0)
        override var depth: Float = 0.0f,
        @FloatRange(from = 0.0, to = 1.0)
        var alpha: Float = 1f,
        @FloatRange(from = 0.0, to = 0.5)
        var roundness: Float = 0f,
        @FloatRange(from = 0.0, to = 0.5)
        var shadowSize: Float = 0f,
        var tintColor: Int = Color.BLACK,
        @FloatRange(from = 0.0, to = 1.0)
        var tintColorRate: Float = 0f,
        var blurSize: Int = 0,
        var blurStepSize: Float = 0f
    ) : GlObject {
        /**
         * Same protocol as GlDim.diffFrom, except that shadowSize counts as a target change: the
         * target buffer is enlarged by shadowSize + 1, so a new shadow needs new vertices.
         */
        override fun diffFrom(other: GlObject): Int {
            if (other !is GlVideoSprite) {
                return GlObject.FLAGS.NOT_COMPARABLE
            }
            if (name != other.name) {
                return GlObject.FLAGS.NOT_COMPARABLE
            }
            var flag = GlObject.FLAGS.NO_CHANGE
            if (source != other.source) {
                source.set(other.source)
                flag = flag or GlObject.FLAGS.SOURCE_CHANGED
            }
            if (target != other.target || shadowSize != other.shadowSize) {
                target.set(other.target)
                shadowSize = other.shadowSize
                flag = flag or GlObject.FLAGS.TARGET_CHANGED
            }
            if (depth != other.depth) {
                depth = other.depth
                flag = flag or GlObject.FLAGS.DEPTH_CHANGED
            }
            if (alpha != other.alpha
                || roundness != other.roundness
                || tintColor != other.tintColor
                || tintColorRate != other.tintColorRate
                || isActive != other.isActive
                || blurSize != other.blurSize
                || blurStepSize != other.blurStepSize
            ) {
                alpha = other.alpha
                roundness = other.roundness
                tintColor = other.tintColor
                tintColorRate = other.tintColorRate
                isActive = other.isActive
                blurSize = other.blurSize
                blurStepSize = other.blurStepSize
                flag = flag or GlObject.FLAGS.PROPERTY_CHANGED
            }
            return flag
        }

        override fun deepCopy(): GlObject {
            return copy(
                source = RectF(source),
                target = RectF(target)
            )
        }
    }

    /**
     * Contract the view relies on: name must be unique within a list and stay fixed for an object,
     * since vertex buffers are keyed by it, and diffFrom must copy other's values into the
     * receiver.
     */
    interface GlObject {
        val source: RectF
        val target: RectF
        val name: String
        /**
         * Holds when the source region is not wider than it is tall, so a square counts as
         * portrait.
         */
        val isPortrait: Boolean
            get() = source.width() <= source.height()
        /**
         * Needs an exact 1 by 1 source, such as the default RectF(0, 0, 1, 1); a width of 0.999
         * does not count.
         */
        val isFullScreen: Boolean
            get() = source.width() == 1.0f && source.height() == 1.0f
        val depth: Float
        var isActive: Boolean

        fun diffFrom(other: GlObject): Int
        fun deepCopy(): GlObject

        /**
         * Bit flags combined with or. NOT_COMPARABLE is a sentinel, not a bit, and must be
         * compared with == before any bit test.
         */
        companion object FLAGS {
            const val NO_CHANGE: Int = 0
            const val NOT_COMPARABLE = -1
            const val TARGET_CHANGED = 1
            const val SOURCE_CHANGED = 2
            const val DEPTH_CHANGED = 4
            const val PROPERTY_CHANGED = 8
        }
    }

    enum class ProjectionMode {
        ORTHOGONAL,
        PERSPECTIVE
    }

    //****************************************************************************************/
    // RENDERER
    inner class GlRenderer : GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        /**
         * Runs on the GLSurfaceView's GL thread, except that the view calls markDirty, reset and
         * captureRequested from other threads. Shared state crosses over through the atomics, the
         * size monitors and glObjectsLock.
         */
        private var vertexShader = GLES20.GL_NONE
        private var fragmentShader = GLES20.GL_NONE
        private var program = GLES20.GL_NONE

        /**
         * Name of the external OES texture the SurfaceTexture streams decoded frames into.
         */
        private var textureId = GLES20.GL_NONE
        private var positionLocation = GLES20.GL_NONE
        private var texCoordLocation = GLES20.GL_NONE
        private var surfaceTexture: SurfaceTexture? = null
        private var surface: Surface? = null
        /**
         * Set by onFrameAvailable and consumed in onDrawFrame with compareAndSet, so each signal
         * triggers at most one updateTexImage.
         */
        private val frameAvailable = AtomicBoolean(false)

        //Dirty Flag
        private val sourceBuffersDirty = AtomicBoolean(false)
        /**
         * Each flag is raised by markDirty and cleared by compareAndSet in onDrawFrame, so a flag
         * raised while a frame is being built survives into the next frame.
         */
        private val targetBuffersDirty = AtomicBoolean(false)
        private val propertiesDirty = AtomicBoolean(false)

        //Capture
        val captureRequested = AtomicBoolean(false)
        /**
         * Indexed by GlLocations.ordinal and filled by setupLocations once the program is linked.
         */
        private val uniformLocations = Array(GlLocations.values().size) { 0 }
        private val projectionMatrix = FloatArray(16)
        private val viewMatrix = FloatArray(16)
        private val mvpMatrix = FloatArray(16)
        private val textureMatrix = FloatArray(16)

        /**
         * Render-thread snapshot of activeGlObjects, taken when any dirty flag is set, so drawing
         * runs outside glObjectsLock without seeing half-applied edits.
         */
        private val activeObjects = mutableListOf<GlObject>()
        /**
         * Vertex buffers keyed by object name; a null entry means the rectangle was empty, and
         * that object is skipped when drawing.
         */
        private val sourceBuffers = mutableMapOf<String, FloatBuffer?>()
        private val targetBuffers = mutableMapOf<String, FloatBuffer?>()
        /**
         * Pool of released quad buffers. Every quad holds 12 floats, so any pooled buffer fits any
         * rectangle.
         */
        private val recycledBuffers = LinkedList<FloatBuffer>()
        private val vertexData = FloatArray(12)
        /**
         * Indices into the four vertices laid out by createQuadBuffer: right-bottom, left-bottom,
         * right-top, left-top. Triangles 0-1-2 and 1-2-3 share the diagonal 1-2 and together cover
         * the quad.
         */
        private val drawOrder = shortArrayOf(
            0, 1, 2,    // first triangle
            1, 2, 3
        )

        /**
         * A direct, native-order buffer, as GLES needs for client-side index arrays; position is
         * reset to 0 so glDrawElements reads from the start.
         */
        private val drawOrderBuffer: ShortBuffer = ByteBuffer
            .allocateDirect(drawOrder.size * 2)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(drawOrder)
            .apply {
                position(0)
            }

        /**
         * The parameter named active marks target buffers. This only raises flags and never clears
         * one.
         */
        fun markDirty(active: Boolean = false, source: Boolean = false, property: Boolean = false) {
            if (active) {
                targetBuffersDirty.set(true)
            }
            if (source) {
                sourceBuffersDirty.set(true)
            }
            if (property) {
                propertiesDirty.set(true)
            }
        }

        /**
         * Attribute data is read from this client-side buffer at draw time, so it must stay
         * unchanged until glDrawElements for the current object.
         */
        private fun bindTexCoordBuffer(buffer: FloatBuffer) {
            buffer.position(0)
            GLES20.glEnableVertexAttribArray(texCoordLocation)
            GLES20.glVertexAttribPointer(
                texCoordLocation, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                VERTEX_STRIDE, buffer
            )
        }

        private fun recycleBuffer(buffer: FloatBuffer) {
            recycledBuffers.add(buffer)
        }

        /**
         * Hands every non-null buffer to the pool and empties the map; onDrawFrame refills it
         * straight after.
         */
        private fun recycleBuffers(buffers: MutableMap<String, FloatBuffer?>) {
            buffers.values.forEach {
                it?.also {
                    recycleBuffer(it)
                }
            }
            buffers.clear()
        }

        /**
         * Returns early when no program exists, for example after a failed compile or a second
         * reset. The SurfaceTexture and texture id are left as they are; onSurfaceCreated replaces
         * them when a new GL context starts.
         */
        fun reset() {
            if (program == GLES20.GL_NONE) {
                return
            }
            Logger.verbose(TAG, "Renderer.reset()")
            GlUtils.deleteProgram(program)
            GlUtils.deleteShaders(vertexShader, fragmentShader)
            program = GLES20.GL_NONE
            vertexShader = GLES20.GL_NONE
            fragmentShader = GLES20.GL_NONE
            // Labels the Surface being dropped before the reference is cleared.
            surface?.also {
                it.setLabel("GlRenderView.Renderer.reset()")
            }
            surface = null
        }

        private fun getUniformLocation(name: GlLocations): Int {
            return uniformLocations[name.ordinal]
        }

        private fun bindPositionBuffer(buffer: FloatBuffer) {
            buffer.position(0)
            GLES20.glEnableVertexAttribArray(positionLocation)
            GLES20.glVertexAttribPointer(
                positionLocation, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                VERTEX_STRIDE, buffer
            )
        }

        /**
         * Scales a 0..255 channel to 0..1; for example, 128 gives about 0.502.
         */
        private fun getRed(color: Int): Float {
            return Color.red(color).toFloat() / 255f
        }

        private fun getGreen(color: Int): Float {
            return Color.green(color).toFloat() / 255f
        }

        private fun getBlue(color: Int): Float {
            return Color.blue(color).toFloat() / 255f
        }
        /**
         * Called for each new EGL context, such as on first start and after the GL view was
         * paused. The order matters because setupLocations queries the program that compileShaders
         * just linked.
         */
        override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
            Logger.verbose(TAG, "Renderer.onSurfaceCreated()")
            compileShaders()
            setupLocations()
            createSurfaceTexture()
        }

        override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
            Logger.verbose(TAG, "Renderer.onSurfaceChanged(${width}x${height})")
            synchronized(surfaceSize) {
                surfaceSize.set(width, height)
            }
            // With bounds -1..1 on every axis orthoM yields the identity, so positions that
            // createQuadBuffer already mapped to clip range pass through unchanged.
            if (projectionMode == ProjectionMode.ORTHOGONAL) {
                //ORTHOGONAL
                Matrix.orthoM(mvpMatrix, 0, -1.0f, 1.0f, -1f, 1f, -1f, 1f)
            } else if (projectionMode == ProjectionMode.PERSPECTIVE) {
                //PERSPECTIVE
                Matrix.perspectiveM(projectionMatrix, 0, 90.0f, 1f, 0.0f, 2.0f)
                // A 90-degree field of view with aspect 1 and the eye at z = 2 looking at the
                // origin; the aspect does not follow the surface size.
                Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 2f, 0f, 0f, 0f, 0f, 1.0f, 0.0f)
                Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0)
            }
            GLES20.glViewport(0, 0, width, height)
            // Listeners hear of the size only while a Surface exists; after reset, none exists
            // until onSurfaceCreated makes a new one.
            surface?.also {
                notifySurfaceChanged(it, width, height)
            }
        }

        /**
         * Per frame: read sizes, latch a new video frame, rebuild flagged buffers, draw each
         * object in list order, then fulfil a capture request. No depth test is enabled by this
         * class, so later objects are drawn over earlier ones.
         */
        override fun onDrawFrame(gl: GL10) {
            val vw: Float
            val vh: Float
            synchronized(surfaceSize) {
                vw = surfaceSize.x.toFloat()
                vh = surfaceSize.y.toFloat()
            }
            val bw: Int
            val bh: Int
            synchronized(viewSize) {
                bw = viewSize.x
                bh = viewSize.y
            }
            val vwf: Float = vw
            val vhf: Float = vh
            // Skips the frame until both sizes are known; the initial -1 values fail this test.
            if (vwf <= 0 || vhf <= 0 || bw <= 0 || bh <= 0) {
                return
            }
            // Update frame if needed
            if (frameAvailable.compareAndSet(true, false)) {
                surfaceTexture?.also {
                    // Runs on the GL thread, which holds the context the texture belongs to; the
                    // timestamp and transform matrix read next describe the new frame.
                    it.updateTexImage()
                    val timestamp = it.timestamp
                    it.getTransformMatrix(textureMatrix)
                    onTimestampUpdated(timestamp)
                }
            }
            if (!shouldRender()) {
                return
            }
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            // Matrix
            GLES20.glUniformMatrix4fv(getUniformLocation(GlLocations.Matrix), 1, false, mvpMatrix, 0)
            // uMatrix from onSurfaceChanged and uSTMatrix from the SurfaceTexture are shared by
            // every object in the frame.
            GLES20.glUniformMatrix4fv(getUniformLocation(GlLocations.StMatrix), 1, false, textureMatrix, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            synchronized(glObjectsLock) {
                // Source buffers go back to the pool before they are rebuilt; a sprite with an
                // empty source gets a null entry and is then skipped.
                val sourceDirty = sourceBuffersDirty.compareAndSet(true, false)
                if (sourceDirty) {
                    recycleBuffers(sourceBuffers)
                }
                val targetDirty = targetBuffersDirty.compareAndSet(true, false)
                val propertyDirty = propertiesDirty.compareAndSet(true, false)
                if (sourceDirty || targetDirty || propertyDirty) {
                    // The snapshot is retaken whenever any flag is set, so a property-only change
                    // still reaches the draw loop without new buffers.
                    activeObjects.copySprites(activeGlObjects)
                    if (sourceDirty) {
                        activeObjects.forEach {
                            if (it is GlVideoSprite) {
                                sourceBuffers[it.name] = createRectBuffer(it.source, false)
                            }
                        }
                    }
                    if (targetDirty) {
                        activeObjects.forEach { glObject ->
                            targetBuffers[glObject.name] = if (glObject is GlVideoSprite) {
                                // Sprite targets grow by the shadow size and take z = 1 - depth;
                                // for example, depth 0.25 gives z 0.75. Dims use the plain
                                // rectangle at z 1.
                                createRectBuffer(
                                    glObject.target,
                                    true,
                                    glObject.shadowSize + 1.0f,
                                    1.0f - glObject.depth
                                )
                            } else {
                                createRectBuffer(glObject.target, true)
                            }
                        }
                    }
                }
            }
            activeObjects.forEach {
                // Objects without a target buffer, such as one with an empty target, are skipped,
                // as are inactive ones.
                val targetRectBuffer = targetBuffers[it.name] ?: return@forEach
                if (!it.isActive) {
                    return@forEach
                }
                if (it is GlVideoSprite) {
                    val sourceRectBuffer = sourceBuffers[it.name] ?: return@forEach
                    drawSprite(it, sourceRectBuffer, targetRectBuffer, vw, vh)
                } else if (it is GlDim) {
                    drawDim(it, targetRectBuffer, vw, vh)
                }
                // Draws the bound quad with the uniforms just written. Uniforms keep their values
                // between objects, so each draw path must write every uniform its shader branch
                // reads.
                GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, drawOrder.size,
                    GLES20.GL_UNSIGNED_SHORT, drawOrderBuffer
                )
            }
            if (captureRequested.compareAndSet(true, false)) {
                // Read after all objects are drawn, sized by the view rather than by the GL
                // surface.
                notifyFrameCaptured(captureBitmap(0, 0, bw, bh, gl))
            }
        }

        override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
            // Only sets a flag and asks the GL view for a frame; updateTexImage is left to
            // onDrawFrame on the GL thread.
            frameAvailable.set(true)
            glSurfaceView.requestRender()
        }

        //****************************************************************************************/
        // Draw
        private fun drawSprite(sprite: GlVideoSprite, sourceRectBuffer: FloatBuffer, targetRectBuffer: FloatBuffer, vw: Float, vh: Float) {
            // Binds the target quad, writes every uniform the shader's sprite branch reads, then
            // binds the source quad as texture coordinates.
            bindPositionBuffer(targetRectBuffer)
            applyAlphaUniforms(sprite)
            GLES20.glUniform1f(getUniformLocation(GlLocations.ShadowSize), sprite.shadowSize)
            // Shadow radius in pixels: shadowSize 0.1, vw 1000 and target width 0.5 give 50, and
            // the shader fades over half of that, 25 pixels.
            GLES20.glUniform1f(getUniformLocation(GlLocations.ShadowRadius), sprite.shadowSize * vw * sprite.target.width())
            GLES20.glUniform1i(getUniformLocation(GlLocations.BlurSize), sprite.blurSize)
            GLES20.glUniform1f(getUniformLocation(GlLocations.BlurStepSize), sprite.blurStepSize)
            // On-screen size the whole texture would have at this scale. For example, target width
            // 0.5 of vw 1080 showing source width 0.25 gives 2160, so a blurStepSize of 1 steps
            // about one screen pixel in texture space.
            GLES20.glUniform1f(getUniformLocation(GlLocations.TextureWidth), sprite.target.width() * vw / sprite.source.width())
            GLES20.glUniform1f(getUniformLocation(GlLocations.TextureHeight), sprite.target.height() * vh / sprite.source.height())
            GLES20.glUniform3f(
                getUniformLocation(GlLocations.TintColor),
                getRed(sprite.tintColor),
                getGreen(sprite.tintColor),
                getBlue(sprite.tintColor)
            )
            GLES20.glUniform1f(getUniformLocation(GlLocations.TintColorRate), sprite.tintColorRate)
            applySpriteUniforms(sprite, vw, vh)
            bindTexCoordBuffer(sourceRectBuffer)
        }

        private fun drawDim(dim: GlDim, targetRectBuffer: FloatBuffer, vw: Float, vh: Float) {
            // Dims bind no texture coordinates; the shader's dim branch never samples sTexture.
            bindPositionBuffer(targetRectBuffer)
            applyDimUniforms(dim, vw, vh)
        }

        private fun applySpriteUniforms(sprite: GlVideoSprite, vw: Float, vh: Float) {
            // ScreenRect converts the normalized target, whose y grows downward, into gl_FragCoord
            // pixels, whose y grows upward. Top 0.25 and bottom 0.75 with vh 1000 give y 250 and
            // 750 as the second and fourth components.
            GLES20.glUniform1f(getUniformLocation(GlLocations.Roundness), sprite.roundness)
            GLES20.glUniform4f(
                getUniformLocation(GlLocations.ScreenRect),
                sprite.target.left * vw,
                (1.0f - sprite.target.bottom) * vh,
                sprite.target.right * vw,
                (1.0f - sprite.target.top) * vh
            )
        }

        private fun applyDimUniforms(dim: GlDim, vw: Float, vh: Float) {
            GLES20.glUniform4f(
                getUniformLocation(GlLocations.ScreenRect),
                dim.target.left * vw,
                (1.0f - dim.target.bottom) * vh,
                dim.target.right * vw,
                (1.0f - dim.target.top) * vh
            )
            // Any value above 0 selects the gradient branch in the shader and becomes the output
            // alpha.
            GLES20.glUniform1f(getUniformLocation(GlLocations.Dimed), dim.dimForce)
            GLES20.glUniform1f(getUniformLocation(GlLocations.DimedAngle), dim.dimAngle)
            GLES20.glUniform1f(getUniformLocation(GlLocations.CenterColorRate), dim.dimCenterColorRate)
            GLES20.glUniform3f(
                getUniformLocation(GlLocations.DimedStartColor),
                getRed(dim.dimStartColor),
                getGreen(dim.dimStartColor),
                getBlue(dim.dimStartColor)
            )
            GLES20.glUniform3f(
                getUniformLocation(GlLocations.DimedCenterColor),
                getRed(dim.dimCenterColor),
                getGreen(dim.dimCenterColor),
                getBlue(dim.dimCenterColor)
            )
            GLES20.glUniform3f(
                getUniformLocation(GlLocations.DimedEndColor),
                getRed(dim.dimEndColor),
                getGreen(dim.dimEndColor),
                getBlue(dim.dimEndColor)
            )
        }

        private fun applyAlphaUniforms(sprite: GlVideoSprite) {
            // alpha here is the outer view's own View alpha, so fading the view fades every
            // sprite; for example, 0.5 times a sprite alpha of 0.8 gives 0.4.
            GLES20.glUniform1f(
                getUniformLocation(GlLocations.Alpha),
                alpha * sprite.alpha
            )
            // Zero selects the sprite branch; drawDim writes dimForce instead for dims.
            GLES20.glUniform1f(getUniformLocation(GlLocations.Dimed), 0f)
        }

        /**
         * Reads from the current framebuffer, so it must run on the GL thread after drawing. Any
         * throwable, for example from allocating the two w by h arrays (about 8.3 MB each at 1080
         * by 1920), yields null.
         */
        private fun captureBitmap(x: Int, y: Int, w: Int, h: Int, gl: GL10): Bitmap? = try {
            val bitmapBuffer = IntArray(w * h)
            val bitmapSource = IntArray(w * h)
            val intBuffer = IntBuffer.wrap(bitmapBuffer)
            intBuffer.position(0)
            gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer)
            var offset1: Int
            var offset2: Int
            // RGBA를 ARGB로 바꾸고 상하를 뒤집는다.
            for (i in 0 until h) {
                // glReadPixels returns the bottom row first, so row i is written to row h - i - 1;
                // for h = 3, row 0 lands at row 2. Each pixel keeps the bytes the mask selects and
                // swaps its lowest byte with its third through the shl 16 and shr 16 terms.
                offset1 = i * w
                offset2 = (h - i - 1) * w
                for (j in 0 until w) {
                    val texturePixel = bitmapBuffer[offset1 + j]
                    bitmapSource[offset2 + j] = texturePixel and -0xff0100 or
                        (texturePixel shl 16 and 0x00ff0000) or
                        (texturePixel shr 16 and 0x000000ff)
                }
            }
            Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888)
        } catch (e: Throwable) {
            null
        }

        private fun setupLocations() {
            // Blending is set once per context; SRC_ALPHA with ONE_MINUS_SRC_ALPHA composites each
            // object over what is already drawn. The locations are valid only for this program.
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
            texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord")
            GlLocations.values().forEach {
                uniformLocations[it.ordinal] = GLES20.glGetUniformLocation(program, it.shaderValueName)
            }
        }

        /**
         * Builds the vertex shader, the fragment shader and the program in that order. Each
         * failure logs, deletes the shaders built so far and leaves program at GL_NONE, which
         * later makes reset return early.
         */
        private fun compileShaders() {
            vertexShader = GlUtils.compileVertexShader(
                    """
                attribute vec4 aPosition;//Vertex Position
                attribute vec4 aTexCoord;//S T texture coordinates
                varying vec2 vTexCoord;
                uniform mat4 uMatrix;
                uniform mat4 uSTMatrix;
              
                void main() {
                    vTexCoord = (uSTMatrix * aTexCoord).xy;
                    gl_Position = uMatrix*aPosition;
                }
            """
                )
            if (vertexShader == GLES20.GL_NONE) {
                Logger.warn(TAG, "Failed to create Vertex Shader")
                return
            }
            // The fragment shader takes one of three paths. uDimed above 0 draws the gradient.
            // Otherwise, uShadowSize above 0 replaces the video with a fading dark border, and
            // when it is 0 the video is blurred with uBlurSize rings of 8 samples plus the centre;
            // 2 rings give 17 samples weighted 1/17 each. The sprite paths then mix in uTintColor
            // by uTintColorRate, and rounded corners set alpha to 0.
            fragmentShader = GlUtils.compileFragmentShader(
                    """
                #extension GL_OES_EGL_image_external : require
                precision mediump float;
                varying vec2 vTexCoord;
                uniform samplerExternalOES sTexture;
                
                uniform float uAlpha;
                uniform float uRoundness;
                uniform vec4 uScreenRect;   //left, bottom, right, top
                
                uniform float uDimed;
                uniform float uDimedAngle;
                uniform vec3 uDimedStartColor;
                uniform float uCenterColorRate;
                uniform vec3 uDimedCenterColor;
                uniform vec3 uDimedEndColor;
                
                uniform float uShadowSize;
                uniform float uShadowRadius;
                
                uniform int uBlurSize;
                uniform float uBlurStepSize;
                uniform float uTextureWidth;
                uniform float uTextureHeight;
                
                uniform float uTintColorRate;
                uniform vec3 uTintColor;
                
                //라운드에 넣을 알파를 계산하는 함수
                float getRoundnessAlpha(){
                    //0이면 불필요한 연산을 피하기 위해 리턴한다.
                    if(uRoundness == 0.0) 
                        return 1.0;
                    
                    //기준점이 될 거리. 
                    float radius = (uScreenRect[2] - uScreenRect[0]) * uRoundness;
                
                    vec2 vertices[4];
                    vec2 vertexOrigin[4];
                    
                    //네 귀퉁의의 좌표와 
                    vertices[0] = vec2(uScreenRect[0], uScreenRect[1]); //left top
                    vertices[1] = vec2(uScreenRect[0], uScreenRect[3]); //left bottom
                    vertices[2] = vec2(uScreenRect[2], uScreenRect[1]); //right top
                    vertices[3] = vec2(uScreenRect[2], uScreenRect[3]); //right bottom
                    
                    //프래그먼트 포지션과 거리를 계산할, 기준점. 네 귀퉁이로부터 (R , R)만큼 안쪽 방향으로 떨어져 있다
                    vertexOrigin[0] = vec2(vertices[0].x + radius, vertices[0].y + radius);
                    vertexOrigin[1] = vec2(vertices[1].x + radius, vertices[1].y - radius);
                    vertexOrigin[2] = vec2(vertices[2].x - radius, vertices[2].y + radius);
                    vertexOrigin[3] = vec2(vertices[3].x - radius, vertices[3].y - radius);
                    
                    //네 귀퉁이로부터 r / r 안에 들어와있고
                    //기준점으로 부터 거리가 r보다 크면 alpha = 0, 그 외에는 1
                    for(int i = 0 ; i < 4 ; ++i){
                        if(abs(gl_FragCoord.x - vertices[i].x) < radius 
                           && abs(gl_FragCoord.y - vertices[i].y) < radius 
                           && (gl_FragCoord.x - vertexOrigin[i].x) * (gl_FragCoord.x - vertexOrigin[i].x) 
                            + (gl_FragCoord.y - vertexOrigin[i].y) * (gl_FragCoord.y - vertexOrigin[i].y) 
                            > radius * radius)
                            return 0.0;
                    }
                
                    return 1.0;
                }
                
                //dim에 사용할 그라디언트 및 딤의 회전 각도 계
                vec3 getGradientColor(){
                    //0도의 기준점
                    vec2 center = (uScreenRect.zw - uScreenRect.xy) * 0.5;
                    float radian = radians(uDimedAngle);
                    float radius = center.x;
                
                    float xRate = cos(radian);
                    float yRate = sin(radian);
                
                    vec2 rotatedGradientOrigin = vec2(xRate * radius, yRate * radius);
                    vec2 start = center - rotatedGradientOrigin;
                    vec2 end = center + rotatedGradientOrigin;
                    
                    float screenWidth = (uScreenRect[3] - uScreenRect[1]);
                    float gradientLength = (gl_FragCoord.x - start.x) * xRate + (gl_FragCoord.y - start.y) * yRate;
                    float gradientRate = gradientLength / screenWidth;
                
                    if(uCenterColorRate == 0.0){
                        return mix(uDimedEndColor,uDimedStartColor, gradientRate );
                    }		    
                    else{
                
                        if(gradientRate < 0.5)
                            return mix(uDimedStartColor,uDimedCenterColor, gradientRate * 2.0 +  uCenterColorRate);
                        else
                            return mix(uDimedCenterColor,uDimedEndColor,  (gradientRate - 0.5) * 2.0 - uCenterColorRate);
                    }
                } 
                
                //영상 일부를 쉐도우로 대체. 
                vec4 getShadowColor(){
 
                    float radius = uShadowRadius * 0.5; 
                    float ratio = (uScreenRect[2] - uScreenRect[0]) / (uScreenRect[3] - uScreenRect[1]) ; 
            
                    float intensityX = 1.0;
                    float intensityY = 1.0;
            
                    if(gl_FragCoord.x < uScreenRect[0] + radius){
                        intensityX = 1.0 - (uScreenRect[0] + radius - gl_FragCoord.x) / radius;
                    }
                    if(gl_FragCoord.x > uScreenRect[2] - radius){
                        intensityX = 1.0 - (gl_FragCoord.x - (uScreenRect[2] - radius)) / radius;
                    }
                    if(gl_FragCoord.y < uScreenRect[1] + radius){
                        intensityY = 1.0 - (uScreenRect[1] + radius - gl_FragCoord.y) / radius;	
                    }
                    if(gl_FragCoord.y > uScreenRect[3] - radius){
                        intensityY = 1.0 - (gl_FragCoord.y - (uScreenRect[3] - radius)) / radius;  
                    }
                    
                    if(intensityX == 1.0 && intensityY == 1.0)
                        return vec4(texture2D(sTexture, vTexCoord).xyz,1);
                    else
                        return vec4(0.0,0.0,0.0, (intensityX + intensityY)* 0.25);   
                }
                
                //필터의 컬러 계산. 현재 블러만 적용 중.
                vec4 getFilterColor(){
                    
                    float stepX = uBlurStepSize / uTextureWidth;
                    float stepY = uBlurStepSize / uTextureHeight;
                    
                    float rate = 1.0 / float( uBlurSize * 8 + 1);
                        
                    vec4 color = texture2D(sTexture, vTexCoord) * rate;
                    
                    for(int i = 1 ; i <= uBlurSize ; i++)
                    {
                        float index = float(i);
                        color += texture2D(sTexture, vec2(vTexCoord.x + stepX * index, vTexCoord.y)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x - stepX * index, vTexCoord.y)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x, vTexCoord.y + stepY * index)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x, vTexCoord.y - stepY * index)) * rate;
                        
                        color += texture2D(sTexture, vec2(vTexCoord.x + stepX * index, vTexCoord.y + stepY * index)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x + stepX * index, vTexCoord.y - stepY * index)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x - stepX * index, vTexCoord.y + stepY * index)) * rate;
                        color += texture2D(sTexture, vec2(vTexCoord.x - stepX * index, vTexCoord.y - stepY * index)) * rate;
                    }
                    
                    return color;
                    
                }
                
                void main() {

                    //GlDim 렌더링
                    if(uDimed > 0.0){
                        vec3 gradientColor = getGradientColor();
                        gl_FragColor = vec4(gradientColor.xyz, uDimed);
                    } 
                    //GlVidoeSprite 렌더링
                    else{
                        float alpha = min(getRoundnessAlpha(), uAlpha);
                        vec4 color;
                        
                        if(uShadowSize > 0.0){
                            color = getShadowColor(); 
                        }
                        else{
                            color = getFilterColor();  
                        }
                        
                        gl_FragColor = vec4(color.xyz * (1.0 - uTintColorRate) + uTintColor * uTintColorRate, color.a * alpha);
                    } 
                }
                
            """
                )
            if (fragmentShader == GLES20.GL_NONE) {
                Logger.warn(TAG, "Failed to create Fragment Shader")
                GLES20.glDeleteShader(vertexShader)
                vertexShader = GLES20.GL_NONE
                return
            }
            program = GlUtils.linkProgram(vertexShader, fragmentShader)
            if (program == GLES20.GL_NONE) {
                Logger.warn(TAG, "Failed to create Program")
                GLES20.glDeleteShader(vertexShader)
                vertexShader = GLES20.GL_NONE
                GLES20.glDeleteShader(fragmentShader)
                fragmentShader = GLES20.GL_NONE
                return
            }
            // Made current once; all later glUniform calls in this context write to this program.
            GLES20.glUseProgram(program)
        }

        /**
         * Creates the external texture and the SurfaceTexture feeding it, wraps that in a
         * SharedSurface passing the view's runtime class name, and announces the Surface on the
         * main thread.
         */
        private fun createSurfaceTexture() {
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            textureId = textures[0]
            // Bind video texture
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            // Nearest filtering when minifying, linear when magnifying the video texture.
            GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            surfaceTexture = SurfaceTexture(textureId)
            surfaceTexture?.also {
                it.setOnFrameAvailableListener(this)
                // The previous Surface, if any, is labelled before the new one replaces it.
                surface?.also {
                    it.setLabel("projection surface changed!")
                }
            }
            surface = SharedSurface(
                surfaceTexture!!,
                true,
                this@GlRenderView.javaClass.simpleName
            )
            surface?.also {
                notifySurfaceCreated(it)
            }
        }

        //****************************************************************************************/
        // Vertex Buffer
        private fun createRectBuffer(rectF: RectF, clipRange: Boolean, scale: Float = 1.0f, depth: Float = 1.0f): FloatBuffer? {
            // An empty rectangle, with zero or negative width or height, yields null, and the
            // object is not drawn.
            if (rectF.isEmpty) {
                return null
            }
            //1.0f -> 1.1f, 새 rect (0.0f - 1.0f) -> -0.05f ~ 1.05f
            val offsetRate = (scale - 1.0f) * 0.5f
            // For a target spanning 0.2..0.6 with scale 1.2, offsetRate 0.1 widens it to 0.1..0.7,
            // which clip range turns into -0.8..0.4.
            return createQuadBuffer(
                rectF.left - offsetRate,
                rectF.top - offsetRate,
                rectF.right + offsetRate,
                rectF.bottom + offsetRate,
                clipRange,
                depth
            )
        }

        /**
         * Fills the shared vertexData array and copies it into a buffer, so calls must not
         * overlap; both callers run on the GL thread. y is flipped before any clip mapping, for
         * example top 0.25 becomes 0.75, or 0.5 in clip range.
         */
        private fun createQuadBuffer(l: Float, t: Float, r: Float, b: Float, clipRange: Boolean, depth: Float = 1.0f): FloatBuffer {
            val left = l.toClipRange(clipRange)
            val top = t.invert().toClipRange(clipRange)
            val right = r.toClipRange(clipRange)
            val bottom = b.invert().toClipRange(clipRange)
            vertexData[0] = right
            vertexData[1] = bottom
            vertexData[2] = depth
            vertexData[3] = left
            vertexData[4] = bottom
            vertexData[5] = depth
            vertexData[6] = right
            vertexData[7] = top
            vertexData[8] = depth
            vertexData[9] = left
            vertexData[10] = top
            vertexData[11] = depth
            // Reuses a pooled buffer when one is free; otherwise it allocates a direct,
            // native-order one of 48 bytes.
            val buffer = if (recycledBuffers.isNotEmpty()) {
                recycledBuffers.poll()!!
            } else {
                ByteBuffer
                    .allocateDirect(vertexData.size * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer()
            }
            buffer.put(vertexData)
            buffer.position(0)
            return buffer
        }

        private fun Float.invert() = 1.0f - this

        /**
         * With clipRange set, maps 0..1 onto -1..1: 0 gives -1, 0.5 gives 0, 1 gives 1. Texture
         * coordinates stay in 0..1.
         */
        private fun Float.toClipRange(clipRange: Boolean) = if (clipRange) this * 2 - 1 else this
    }

    /**
     * VideoController adapter exposed as projectionRenderer; it lets callers register one surface
     * listener and release the player.
     */
    inner class ViewProjectionRenderer : VideoController {
        private var surfaceCallback: VideoSurfaceListener? = null
        override fun release() {
            // Clearing player runs onPlayerDetached through the player setter.
            player = null
        }

        override fun pause() {
            onPauseRendering()
        }

        override fun resume() {
            onResumeRendering()
        }

        override fun setSurfaceCallback(callback: VideoSurfaceListener?) {
            // Holds one listener at a time: a new one replaces the previous registration, and null
            // removes it.
            surfaceCallback?.also {
                removeSurfaceCallback(it)
            }
            surfaceCallback = callback
            callback?.also {
                addSurfaceCallback(it)
            }
        }

        override fun applyCameraMode(cameraMode: CameraMode): Boolean {
            return false
        }

        override fun setDisplayMode(displayMode: DisplayMode) {
        }

        override fun attachOverlay(baseView: View, projectionConfig: ProjectionConfig) {
        }

        override fun isSurfaceReady(): Boolean {
            return true
        }

        override fun handleTouch(event: MotionEvent?): Boolean {
            return false
        }
    }

    fun onPauseRendering() {

    }

    fun onResumeRendering() {

    }

    /**
     * Called on the GL thread with the SurfaceTexture timestamp each time a new frame is latched,
     * before shouldRender is consulted.
     */
    open fun onTimestampUpdated(timestamp: Long) {

    }

    companion object {
        /**
         * COORDS_PER_VERTEX matches the x, y, z triples in vertexData, and the stride is 3 floats
         * of 4 bytes, 12 bytes.
         */
        const val TAG = "GlRenderView"

        // Number of coordinates per vertex
        const val COORDS_PER_VERTEX = 3

        // Bytes per vertex (4 bytes per float)
        const val VERTEX_STRIDE = COORDS_PER_VERTEX * 4
    }
}
