/*
 * Decodes a multi-clip timeline for preview on two decoder threads per media type, ping and pong,
 * which take turns over the timeline's clip entries. The thread decoding one period starts the
 * next period's decoder on the other thread shortly before that period is reached. Video frames
 * are drawn into pooled GL textures and audio is copied into pooled byte buffers; both go into
 * per-runner ConcurrentLinkedQueues that a consumer drains, with NullEvent ending a period and
 * EosEvent ending the timeline. Each worker keeps its state in a thread-local context, and the
 * public methods only post tasks to the handlers and block on latches or futures for results.
 * prepare must run first on a thread with a current EGL context; seek and seekTo flush pending
 * work before reusing or recreating decoders, and release tears it all down. Worker failures
 * collect in pendingErrors and surface as a PreviewException.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.GLES20
import android.os.ConditionVariable
import android.os.Handler
import android.util.Log
import com.navercorp.vtech.filtergraph.EosEvent
import com.navercorp.vtech.filtergraph.MediaFrame
import com.navercorp.vtech.filtergraph.components.multiclip.MovieClip
import com.navercorp.vtech.media.codec.CodecException
import com.navercorp.vtech.media.codec.Frame
import com.navercorp.vtech.media.codec.FrameInfo
import com.navercorp.vtech.media.codec.OperatingRateSelector
import com.navercorp.vtech.media.codec.TryAgainException
import com.navercorp.vtech.media.extractor.Extractor
import com.navercorp.vtech.media.extractor.TrackInfo
import com.navercorp.vtech.vodsdk.decoder.HdrMode
import com.navercorp.vtech.vodsdk.gles.Texture2dProgram
import com.navercorp.vtech.vodsdk.previewer.ByteBufferPool
import com.navercorp.vtech.vodsdk.previewer.ElapsedTimer
import com.navercorp.vtech.vodsdk.previewer.NullEvent
import com.navercorp.vtech.vodsdk.previewer.PreviewException
import com.navercorp.vtech.vodsdk.previewer.ProgramRenderer
import com.navercorp.vtech.vodsdk.previewer.TexturePool
import com.navercorp.vtech.vodsdk.previewer.TextureBuilder
import com.navercorp.vtech.vodsdk.previewer.Timeline
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer
import com.navercorp.vtech.vodsdk.renderengine.Matrix
import com.navercorp.vtech.vodsdk.renderengine.RenderTarget
import com.navercorp.vtech.vodsdk.renderengine.Texture
import java.io.IOException
import java.util.Collections
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * Source of decoded video and audio frames for a Timeline. Runner index 0 always names the handler
 * currently acting as ping and index 1 the one acting as pong; the handler fields are lateinit, so
 * every method that touches them needs prepare to have run.
 */
class MovieEditorSource(
    timeline: Timeline,
    operatingRateSelector: OperatingRateSelector,
    hdrMode: HdrMode,
) {
    /**
     * Captured in prepare from whatever EGL context is current on the caller's thread, and handed
     * to both video handlers when they start.
     */
    private lateinit var eglContext: EGLContext
    /**
     * These references are exchanged by swapVideoThreads and swapAudioThreads, so a given Looper
     * thread can serve as ping at one time and as pong at another.
     */
    private lateinit var pingVideoThread: Handler
    private lateinit var pongVideoThread: Handler
    private lateinit var pingAudioThread: Handler
    private lateinit var pongAudioThread: Handler

    /**
     * Replaced by seek after the extractors have been rebuilt, because updateExtractors needs the
     * old timeline to find clips it can reuse.
     */
    private var timeline: Timeline = timeline
    /**
     * A var because a failed decoder creation replaces it with a fixed-rate selector; the
     * replacement then stays for every later video decoder.
     */
    private var operatingRateSelector: OperatingRateSelector = operatingRateSelector
    private val hdrMode: HdrMode = hdrMode

    /**
     * Each list is filled in timeline-entry order and read by period.index, so position i must
     * hold the extractor for the entry whose index is i.
     */
    private var videoExtractors: List<Extractor> = emptyList()
    private var audioExtractors: List<Extractor> = emptyList()
    /**
     * Appended from the worker and event threads; collectPendingErrors reads it under the list's
     * own lock so that iteration does not overlap those appends.
     */
    private val pendingErrors: MutableList<Throwable> = Collections.synchronizedList(ArrayList<Throwable>())

    /**
     * Property initializers and init blocks run in declaration order, so this runs before the
     * queues and eventThread below exist. A failing extractor therefore leaves no thread started.
     * If the audio list fails, the video extractors already created are released; if the video
     * list fails, both lists are still empty.
     */
    init {
        try {
            this.videoExtractors = createVideoExtractors(this.timeline)
            this.audioExtractors = createAudioExtractors(this.timeline)
        } catch (error: Exception) {
            videoExtractors.forEach { it.release() }
            audioExtractors.forEach { it.release() }
            throw error
        }
    }

    /**
     * The consumer keeps reading the ping queues for the active period. swapVideoThreads and
     * swapAudioThreads hand these queue objects to the new ping and pong threads, so each queue
     * stays tied to its runner index.
     */
    private val pingVideoQueue = ConcurrentLinkedQueue<MediaFrame>()
    private val pongVideoQueue = ConcurrentLinkedQueue<MediaFrame>()
    private val pingAudioQueue = ConcurrentLinkedQueue<MediaFrame>()
    private val pongAudioQueue = ConcurrentLinkedQueue<MediaFrame>()

    /**
     * Receives SurfaceTexture frame-available callbacks. They have to arrive on a thread other
     * than the video workers, because a worker blocks in toMediaFrame until the callback fires.
     */
    private val eventThread: Handler = startHandler("st_cb") { error -> pendingErrors.add(error) }

    companion object {
        /**
         * A single ThreadLocal per media type is enough for both runners: each handler thread sees
         * only the value it set itself, so ping and pong hold separate contexts.
         */
        private val videoThreadLocal = ThreadLocal<ReverseRenderContext>()
        private val audioThreadLocal = ThreadLocal<PooledFrameQueue>()
    }

    fun isReady(): Boolean {
        return true
    }

    /**
     * Reads the first selected track of the first clip's extractor; an empty timeline makes this
     * index lookup throw.
     */
    fun getAudioTrackInfo(): TrackInfo {
        return audioExtractors[0].selectedTrackInfos[0]
    }

    fun getVideoTrackInfo(): TrackInfo {
        return videoExtractors[0].selectedTrackInfos[0]
    }

    fun getPingAudioQueue(): ConcurrentLinkedQueue<MediaFrame> {
        return pingAudioQueue
    }

    fun getPingVideoQueue(): ConcurrentLinkedQueue<MediaFrame> {
        return pingVideoQueue
    }

    fun getPongAudioQueue(): ConcurrentLinkedQueue<MediaFrame> {
        return pongAudioQueue
    }

    fun getPongVideoQueue(): ConcurrentLinkedQueue<MediaFrame> {
        return pongVideoQueue
    }

    fun getDuration(): Long {
        return timeline.totalDuration
    }

    /**
     * Starts the four workers, installs their contexts and waits for that to finish, then starts
     * decoding the first timeline entry on runner 0 of both media types. The video handlers get
     * the captured EGL context and the audio handlers do not.
     */
    fun prepare(): Boolean {
        val eglContext = EGL14.eglGetCurrentContext()
        this.eglContext = eglContext

        pingVideoThread = startHandler("PingVideo", this.eglContext) { error -> pendingErrors.add(error) }
        pongVideoThread = startHandler("PongVideo", this.eglContext) { error -> pendingErrors.add(error) }
        pingAudioThread = newHandler("PingAudio") { error -> pendingErrors.add(error) }
        pongAudioThread = newHandler("PongAudio") { error -> pendingErrors.add(error) }
        installAllThreadContexts()
        // Only runner 0 gets a decoder here; runner 1 is started later by the prefetch in the
        // decode loop, or at the end of the period.
        postVideoCreateDecoder(0, (timeline.entries as List<Timeline.ClipEntry>)[0])
        postAudioCreateDecoder(0, (timeline.entries as List<Timeline.ClipEntry>)[0])
        return true
    }

    @Throws(PreviewException::class)
    fun release() {
        // Pending decode and skip tasks are dropped first, so the uninstall tasks posted next are
        // the only work the threads still have to run.
        flushThreadTasks()

        val counter = CountDownLatch(4)
        postUninstallVideo(0, counter)
        postUninstallVideo(1, counter)
        postUninstallAudio(0, counter)
        postUninstallAudio(1, counter)

        // The event thread holds no resources and is stopped at once, while the workers use
        // quitSafely so that their already-posted uninstall tasks still run before their loopers
        // stop.
        eventThread.looper.quit()

        pingVideoThread.looper.quitSafely()
        pongVideoThread.looper.quitSafely()
        pingAudioThread.looper.quitSafely()
        pongAudioThread.looper.quitSafely()

        videoExtractors.forEach { it.release() }
        audioExtractors.forEach { it.release() }

        // wait until slave threads finish releasing their native resources.
        try {
            // The latch starts at 4, one per uninstall task. Each uninstall counts down even when
            // its thread has no context, so this wait ends once all four tasks have run.
            counter.await()
        } catch (error: InterruptedException) {
            throw PreviewException("MovieEditorSrcV4Impl: release fail. ", error)
        }
    }

    /**
     * If any worker reported an error, all pending worker tasks are flushed before the combined
     * PreviewException is thrown, so decoding stops where it failed.
     */
    fun checkErrors() {
        collectPendingErrors()?.also {
            flushThreadTasks()
            throw it
        }
    }

    /**
     * Switches to a new timeline and positions playback at timestamp. When the new timeline
     * differs and the running decoders already hold the right periods, they are repositioned;
     * otherwise every decoder is released and re-created.
     */
    fun seek(
        timeline: Timeline,
        timestamp: Long,
    ) {
        // Requires prepare to have captured a real EGL context.
        check(this::eglContext.isInitialized && eglContext != EGL14.EGL_NO_CONTEXT)

        flushThreadTasks()

        // Errors reported before the flush are thrown here, before any state is changed.
        collectPendingErrors()?.let { throw it }

        // Each future runs on its own runner thread, so the sink is read by the thread that owns
        // it. get() blocks until that thread reaches the task.
        val pingVideoPeriodFuture = fetchVideoPeriod(0)
        val pongVideoPeriodFuture = fetchVideoPeriod(1)
        val pingAudioPeriodFuture = fetchAudioPeriod(0)
        val pongAudioPeriodFuture = fetchAudioPeriod(1)
        val pingVideoPeriod = pingVideoPeriodFuture.get()
        val pongVideoPeriod = pongVideoPeriodFuture.get()
        val pingAudioPeriod = pingAudioPeriodFuture.get()
        val pongAudioPeriod = pongAudioPeriodFuture.get()

        // Runs while this.timeline is still the old timeline, which it reads to decide which
        // extractors can be kept.
        updateExtractors(this.timeline, timeline)

        val oldTimeline = this.timeline
        this.timeline = timeline

        if (timelinesDiffer(timeline, oldTimeline)) {
            val seekPeriod = timeline.entryAt(timestamp)
            // the running decoders already hold the seek period (and its successor): only update and seek them
            if (
                pingVideoPeriod != null && pingVideoPeriod.sameAs(seekPeriod) &&
                pingAudioPeriod != null && pingAudioPeriod.sameSourceAs(seekPeriod) &&
                (!timeline.isPeriodBoundary(timestamp) || seekPeriod.next().let { nextSeekPeriod ->
                    pongVideoPeriod != null && pongVideoPeriod.sameAs(nextSeekPeriod) &&
                        pongAudioPeriod != null && pongAudioPeriod.sameSourceAs(nextSeekPeriod)
                })
            ) {
                // setPlacement maps the same decoder onto the seek period of the new timeline
                // without re-creating it.
                postVideoUpdatePeriod(0, seekPeriod)
                postAudioUpdatePeriod(0, seekPeriod)
                if (timeline.isPeriodBoundary(timestamp)) {
                    val nextSeekPeriod = seekPeriod.next()
                    postVideoUpdatePeriod(1, nextSeekPeriod)
                    postAudioUpdatePeriod(1, nextSeekPeriod)
                } else {
                    // No boundary means pong has no neighbour to preload, so its decoder and
                    // queued frames are dropped and runner 1 stays idle until ping prefetches
                    // again.
                    postReleaseVideoDecoder(1)
                    postReleaseAudioDecoder(1)
                    postVideoClearBuffers(1)
                    postAudioClearBuffers(1)
                }
                // Blocks until all four runners have run the tasks posted above, before any seek
                // task is posted.
                waitAllThreadsIdle()

                if (!timeline.isPeriodBoundary(timestamp)) {
                    // Mode 2 makes the skip task drop frames earlier than timestamp, so output
                    // starts at the requested time rather than at the preceding sync frame.
                    postVideoSeek(0, seekPeriod, timestamp, 2, false)
                    postAudioSeek(0, seekPeriod, timestamp, 2, false)
                } else {
                    val nextSeekPeriod = seekPeriod.next()
                    // isDone true keeps runner 0 from creating a decoder for the next period
                    // itself, because runner 1 is seeked onto that period in the next call.
                    postVideoSeek(0, seekPeriod, timestamp, 2, true)
                    postVideoSeek(1, nextSeekPeriod, timestamp, 2, false)
                    postAudioSeek(0, seekPeriod, timestamp, 2, true)
                    postAudioSeek(1, nextSeekPeriod, timestamp, 2, false)
                }
                return
            }
        }

        // Slow path: every decoder is released and the queues are emptied. Each seek task then
        // finds no decoder and creates one from the current extractors.
        postReleaseDecoderTasks()
        postClearBufferTasks()
        waitAllThreadsIdle()
        val seekPeriod = timeline.entryAt(timestamp)

        if (timeline.isPeriodBoundary(timestamp)) {
            val nextOfSeekPeriod = seekPeriod.next()
            postVideoSeek(0, seekPeriod, timestamp, 2, true)
            postVideoSeek(1, nextOfSeekPeriod, timestamp, 2, false)
            postAudioSeek(0, seekPeriod, timestamp, 2, true)
            postAudioSeek(1, nextOfSeekPeriod, timestamp, 2, false)
        } else {
            postVideoSeek(0, seekPeriod, timestamp, 2, false)
            postAudioSeek(0, seekPeriod, timestamp, 2, false)
        }
    }

    /**
     * Seeks within the current timeline. A runner whose sink equals the target period is reused,
     * swapping ping and pong when pong holds it; mode is passed through to the seek tasks.
     */
    fun seekTo(timestamp: Long, mode: Int) {
        val timer = ElapsedTimer(true)
        flushThreadTasks()
        timer.getElapsed(TimeUnit.MICROSECONDS)

        val pingVideoPeriodFuture = fetchVideoPeriod(0)
        val pongVideoPeriodFuture = fetchVideoPeriod(1)
        val pingAudioPeriodFuture = fetchAudioPeriod(0)
        val pongAudioPeriodFuture = fetchAudioPeriod(1)
        val pingVideoPeriod = pingVideoPeriodFuture.get()
        val pongVideoPeriod = pongVideoPeriodFuture.get()
        val pingAudioPeriod = pingAudioPeriodFuture.get()
        val pongAudioPeriod = pongAudioPeriodFuture.get()
        pingVideoPeriod.describe()
        pongVideoPeriod.describe()
        pingAudioPeriod.describe()
        pongAudioPeriod.describe()

        // Queued frames from before the seek are closed on every runner before any new decoding is
        // posted.
        postClearBufferTasks()
        waitAllThreadsIdle()

        // timestamp equal to totalDuration selects the last entry directly instead of asking
        // entryAt. For example, with a total of 10_000_000, seeking to 10_000_000 lands in the
        // final clip.
        val seekPeriod = if (timestamp == timeline.totalDuration) {
            (timeline.entries as List<Timeline.ClipEntry>).last()
        } else {
            timeline.entryAt(timestamp)
        }
        seekPeriod.describe()
        timeline.isPeriodBoundary(timestamp)

        // Video and audio are handled separately, because their runners can hold different periods
        // and one side may need a swap that the other does not.
        seekVideo(pingVideoPeriod, pongVideoPeriod, seekPeriod, timestamp, mode)
        seekAudio(pingAudioPeriod, pongAudioPeriod, seekPeriod, timestamp, mode)
        timer.getElapsed(TimeUnit.MICROSECONDS)
    }

    /**
     * Picks, from what ping and pong already hold, the cheapest set of release and seek tasks.
     * When the seek target lies on a period boundary, runner 1 is also prepared with the following
     * period.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun seekVideo(
        pingPeriod: Timeline.ClipEntry?,
        pongPeriod: Timeline.ClipEntry?,
        seekPeriod: Timeline.ClipEntry,
        timestamp: Long,
        mode: Int,
    ) {
        // Ping already decodes the target period, so executeVideoSeek finds a decoder and only
        // repositions it.
        if (pingPeriod == seekPeriod) {
            if (!timeline.isPeriodBoundary(timestamp)) {
                postReleaseVideoDecoder(1)
                postVideoSeek(0, seekPeriod, timestamp, mode, false)
            } else {
                val nextPeriod = seekPeriod.next()
                // Both runners already hold the right periods, so nothing is released and each
                // only repositions.
                if (pongPeriod == nextPeriod) {
                    postVideoSeek(0, seekPeriod, timestamp, mode, true)
                    postVideoSeek(1, nextPeriod, timestamp, mode, false)
                } else {
                    // Pong holds some other period; releasing it first makes its seek task create
                    // a fresh decoder for nextPeriod.
                    postReleaseVideoDecoder(1)
                    postVideoSeek(0, seekPeriod, timestamp, mode, true)
                    postVideoSeek(1, nextPeriod, timestamp, mode, false)
                }
            }
        } else if (pongPeriod == seekPeriod) {
            // After the swap, runner 0 refers to the thread that held seekPeriod, so the branch
            // below is the same as the ping case with the roles exchanged.
            swapVideoThreads()
            if (!timeline.isPeriodBoundary(timestamp)) {
                postReleaseVideoDecoder(1)
                postVideoSeek(0, seekPeriod, timestamp, mode, false)
            } else {
                val nextPeriod = seekPeriod.next()
                if (pingPeriod == nextPeriod) {
                    postVideoSeek(0, seekPeriod, timestamp, mode, true)
                    postVideoSeek(1, nextPeriod, timestamp, mode, false)
                } else {
                    postReleaseVideoDecoder(1)
                    postVideoSeek(0, seekPeriod, timestamp, mode, true)
                    postVideoSeek(1, nextPeriod, timestamp, mode, false)
                }
            }
        } else {
            // Neither runner holds the target; both decoders are released, so the seek tasks build
            // new ones.
            postReleaseVideoDecoder(0)
            postReleaseVideoDecoder(1)
            if (!timeline.isPeriodBoundary(timestamp)) {
                postVideoSeek(0, seekPeriod, timestamp, mode, false)
            } else {
                val nextPeriod = seekPeriod.next()
                postVideoSeek(0, seekPeriod, timestamp, mode, true)
                postVideoSeek(1, nextPeriod, timestamp, mode, false)
            }
        }
    }

    /**
     * Same case analysis as seekVideo, applied to the audio runners and their tasks.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun seekAudio(
        pingPeriod: Timeline.ClipEntry?,
        pongPeriod: Timeline.ClipEntry?,
        seekPeriod: Timeline.ClipEntry,
        timestamp: Long,
        mode: Int,
    ) {
        if (pingPeriod == seekPeriod) {
            if (!timeline.isPeriodBoundary(timestamp)) {
                postReleaseAudioDecoder(1)
                postAudioSeek(0, seekPeriod, timestamp, mode, false)
            } else {
                val nextPeriod = seekPeriod.next()
                if (pongPeriod == nextPeriod) {
                    postAudioSeek(0, seekPeriod, timestamp, mode, true)
                    postAudioSeek(1, nextPeriod, timestamp, mode, false)
                } else {
                    postReleaseAudioDecoder(1)
                    postAudioSeek(0, seekPeriod, timestamp, mode, true)
                    postAudioSeek(1, nextPeriod, timestamp, mode, false)
                }
            }
        } else if (pongPeriod == seekPeriod) {
            swapAudioThreads()
            if (!timeline.isPeriodBoundary(timestamp)) {
                postReleaseAudioDecoder(1)
                postAudioSeek(0, seekPeriod, timestamp, mode, false)
            } else {
                val nextPeriod = seekPeriod.next()
                if (pingPeriod == nextPeriod) {
                    postAudioSeek(0, seekPeriod, timestamp, mode, true)
                    postAudioSeek(1, nextPeriod, timestamp, mode, false)
                } else {
                    postReleaseAudioDecoder(1)
                    postAudioSeek(0, seekPeriod, timestamp, mode, true)
                    postAudioSeek(1, nextPeriod, timestamp, mode, false)
                }
            }
        } else {
            postReleaseAudioDecoder(0)
            postReleaseAudioDecoder(1)
            if (!timeline.isPeriodBoundary(timestamp)) {
                postAudioSeek(0, seekPeriod, timestamp, mode, false)
            } else {
                val nextPeriod = seekPeriod.next()
                postAudioSeek(0, seekPeriod, timestamp, mode, true)
                postAudioSeek(1, nextPeriod, timestamp, mode, false)
            }
        }
    }

    /**
     * Exchanges the roles of the two video threads while keeping each queue tied to its index.
     * Example: ping thread A owns pingVideoQueue and pong thread B owns pongVideoQueue. After the
     * two set tasks, A writes to pongVideoQueue and B to pingVideoQueue, and after the field swap
     * B is ping. Readers of the ping queue therefore follow the new ping thread.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun swapVideoThreads() {
        val pingQueueFuture = fetchVideoFrameQueue(0)
        val pongQueueFuture = fetchVideoFrameQueue(1)
        val pingQueue = pingQueueFuture.get()
        val pongQueue = pongQueueFuture.get()

        // Each set task goes to the thread by its current role, before the fields below are
        // exchanged.
        postSetVideoQueue(0, pongQueue)
        postSetVideoQueue(1, pingQueue)

        val tmpThread = pingVideoThread
        pingVideoThread = pongVideoThread
        pongVideoThread = tmpThread
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun swapAudioThreads() {
        val pingQueueFuture = fetchAudioFrameQueue(0)
        val pongQueueFuture = fetchAudioFrameQueue(1)
        val pingQueue = pingQueueFuture.get()
        val pongQueue = pongQueueFuture.get()

        postSetAudioQueue(0, pongQueue)
        postSetAudioQueue(1, pingQueue)

        val tmpThread = pingAudioThread
        pingAudioThread = pongAudioThread
        pongAudioThread = tmpThread
    }

    /**
     * Installs a context on each of the four threads and blocks until all of them have run, so
     * later tasks can rely on tls.get() being set.
     */
    private fun installAllThreadContexts() {
        postInstallVideoContext(0)
        postInstallVideoContext(1)

        postInstallAudioContext(0)
        postInstallAudioContext(1)

        waitAllThreadsIdle()
    }

    private fun postClearBufferTasks() {
        postVideoClearBuffers(0) // clear buffers from media buffers / reverse buffers
        postVideoClearBuffers(1) // clear buffers from media buffers / reverse buffers

        postAudioClearBuffers(0) // clear buffers from media buffers
        postAudioClearBuffers(1) // clear buffers from media buffers
    }

    private fun postReleaseDecoderTasks() {
        postReleaseVideoDecoder(0)
        postReleaseVideoDecoder(1)
        postReleaseAudioDecoder(0)
        postReleaseAudioDecoder(1)
    }

    /**
     * Any index other than 0 selects pong.
     */
    private fun videoThreadOf(index: Int): Handler {
        return if (index == 0) pingVideoThread else pongVideoThread
    }

    private fun audioThreadOf(index: Int): Handler {
        return if (index == 0) pingAudioThread else pongAudioThread
    }

    /**
     * The index is not needed: the same ThreadLocal resolves to the calling worker's own context.
     */
    private fun videoTlsOf(index: Int): ThreadLocal<ReverseRenderContext> {
        return videoThreadLocal
    }

    private fun audioTlsOf(index: Int): ThreadLocal<PooledFrameQueue> {
        return audioThreadLocal
    }

    private fun videoFrameQueueFor(index: Int): ConcurrentLinkedQueue<MediaFrame> {
        return if (index == 0) pingVideoQueue else pongVideoQueue
    }

    private fun audioFrameQueueFor(index: Int): ConcurrentLinkedQueue<MediaFrame> {
        return if (index == 0) pingAudioQueue else pongAudioQueue
    }

    /**
     * The queue is chosen by the index on the caller's side and captured into the task, so each
     * thread is bound to the queue of the role it has at install time.
     */
    private fun postInstallVideoContext(index: Int) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        val mediaFrameQueue = videoFrameQueueFor(index)
        val threadName = if (index == 0) "Ping" else "Pong"
        videoThread.withMessage(0, withTask("installVideoThreadContext()") {
            installVideoThreadContext(tls, threadName, mediaFrameQueue)
        })
    }

    /**
     * Builds the GL objects of one video worker on that worker's thread, where its EGL context is
     * current. A second call on a thread that already has a context does nothing.
     */
    private fun installVideoThreadContext(
        tls: ThreadLocal<ReverseRenderContext>,
        threadName: String,
        mediaFrameQueue: ConcurrentLinkedQueue<MediaFrame>,
    ) {
        if (tls.get() == null) {
            val surfaceTextureReady = ConditionVariable()
            val texture = Texture.create(Texture.Type.TEXTURE_EXT, 0, 0)
            val surfaceTexture = SurfaceTexture(texture.handle)
            // Opens the condition variable that toMediaFrame blocks on after releasing a decoded
            // frame to the surface.
            val frameListener = SurfaceTexture.OnFrameAvailableListener {
                surfaceTextureReady.open()
            }
            surfaceTexture.setOnFrameAvailableListener(frameListener, eventThread)
            val frameBuffer = FrameBuffer.create("${threadName}Fb")
            val hdrToneMappingContext = HdrToneMappingContext(frameBuffer)
            val textureBuilder = TextureBuilder(TextureBuilder.TextureTarget.TEXTURE_EXT)
            val fullFrameRect = ProgramRenderer(textureBuilder)
            // Starts with 8 textures; createVideoDecoderAndRun and executeVideoSeek resize it to
            // 60 for reversed clips.
            val texturePool = TexturePool(8)
            val reverseBuffer = ArrayList<MediaFrame>()
            val context = ReverseRenderContext(
                surfaceTexture,
                surfaceTextureReady,
                mediaFrameQueue,
                texture,
                frameBuffer,
                hdrToneMappingContext,
                fullFrameRect,
                texturePool,
                reverseBuffer,
                -1L,
            )
            context.reset()
            tls.set(context)
            // The frame buffer stays bound on this thread until uninstallVideoContext unbinds it.
            frameBuffer.bind()
        }
    }

    /**
     * Posted by release, after flushThreadTasks, on whichever thread currently holds this role.
     */
    private fun postUninstallVideo(index: Int, counter: CountDownLatch) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        videoThread.withMessage(1, withTask("uninstallVideoThreadContext()") {
            uninstallVideoContext(tls, counter)
        })
    }

    /**
     * Releases this thread's GL and frame resources and clears its thread-local value. Closing
     * queued frames runs each frame's disposer; any close that throws is caught by runCatching, so
     * the rest are still closed.
     */
    private fun uninstallVideoContext(tls: ThreadLocal<ReverseRenderContext>, counter: CountDownLatch) {
        val context = tls.get()
        if (context != null) {
            context.surfaceTexture.release()
            context.texture.release()
            context.frameBuffer.unbind()
            context.frameBuffer.release()
            context.hdrToneMappingContext.reset()

            context.fullFrameRect.release(true)

            context.mediaFrameQueue.forEach { frame -> runCatching { frame.close() } }
            context.mediaFrameQueue.clear()
            context.texturePool.clearPool()

            context.reset()
            tls.remove()
        }
        // Counted down even when no context was installed, so release never waits for a thread
        // that has nothing to free.
        counter.countDown()
    }

    private fun postVideoClearBuffers(index: Int) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        videoThread.withMessage(5, withTask("executeVideoClearBuffersTask()") {
            clearVideoBuffers(tls)
        })
    }

    /**
     * Takes a snapshot of the queue and removes exactly those frames before closing them, so the
     * queue object itself, which the consumer holds, stays in place. Buffered reversed frames that
     * were never queued are closed as well.
     */
    private fun clearVideoBuffers(tls: ThreadLocal<ReverseRenderContext>) {
        val context = checkNotNull(tls.get())
        val frameList = context.mediaFrameQueue.toList()
        context.mediaFrameQueue.removeAll(frameList)
        frameList.forEach { frame -> runCatching { frame.close() } }
        context.reverseBuffer.forEach { frame -> runCatching { frame.close() } }
        context.reverseBuffer.clear()
    }

    private fun postReleaseVideoDecoder(index: Int) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        videoThread.withMessage(3, withTask("executeReleaseVideoDecoderTask()") {
            resetVideoContext(tls)
        })
    }

    /**
     * Used as the decoder release step. The pts is also reset so that the frame-spacing filter
     * starts again after the next seek or creation.
     */
    private fun resetVideoContext(tls: ThreadLocal<ReverseRenderContext>) {
        val context = checkNotNull(tls.get())
        context.reset()
        context.pts = -1L
    }

    private fun postVideoUpdatePeriod(index: Int, period: Timeline.ClipEntry) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        videoThread.withMessage(7, withTask("execVideoUpdatePeriod()") {
            updateVideoPeriod(tls, period)
        })
    }

    /**
     * Closes any frame held back by the skip step, since its pts belongs to the old placement,
     * then moves the existing decoder onto the new period.
     */
    private fun updateVideoPeriod(tls: ThreadLocal<ReverseRenderContext>, period: Timeline.ClipEntry) {
        val context = checkNotNull(tls.get())
        context.frame?.skip()
        context.frame = null
        context.decoder!!.setPlacement(period)
        context.sink = period
    }

    /**
     * The extractor is looked up on the calling thread, from the list valid at posting time, and
     * captured into the task.
     */
    private fun postVideoCreateDecoder(index: Int, period: Timeline.ClipEntry, delay: Long = 0) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        val extractor = videoExtractors[period.index]
        period.clip
        videoThread.withMessageDelayed(2, delay, withTask("execVideoCreateDecoderAndRunTask()") {
            createVideoDecoderAndRun(tls, period, index, extractor)
        })
    }

    /**
     * Creates a decoder for period on this runner and starts the skip step. The task retries every
     * 10 ms while the runner still has a decoder from its previous period. If that decoder is
     * already for this same period, error("") throws an IllegalStateException.
     */
    private fun createVideoDecoderAndRun(
        tls: ThreadLocal<ReverseRenderContext>,
        period: Timeline.ClipEntry,
        runner: Int,
        extractor: Extractor,
    ) {
        val context = checkNotNull(tls.get())
        if (context.decoder != null) {
            if (context.sink == period) {
                error("")
            }
            postVideoCreateDecoder(runner, period, delay = 10)
            return
        }
        val timer = ElapsedTimer(true)
        val clipSession = ClipSessionFactory(extractor, period).createSession()
        // Creation is tried with the current selector. If it throws, it is tried once more with a
        // selector that returns 30, and that selector replaces the field for every later decoder.
        // A second failure goes to pendingErrors, and no skip step is started.
        runCatching {
            DecoderFactory(clipSession, operatingRateSelector, context.surfaceTexture).create()
        }.recoverCatching {
            Log.w("MovieEditorSrcV4Impl", "Codec create has failed. using fallback.")
            operatingRateSelector = OperatingRateSelector { 30 }
            DecoderFactory(clipSession, operatingRateSelector, context.surfaceTexture).create()
        }.fold(
            onSuccess = { decoder ->
                context.decoder = decoder
                context.sink = period

                Thread.currentThread().name
                timer.getElapsed(TimeUnit.MICROSECONDS)
                if (hdrMode == HdrMode.ToneMapUsingOpenGl) configureColorConversion(context, clipSession)

                context.texturePool.resize(if (period.clip.isReversed) 60 else 8)

                postVideoSkip(runner)
            },
            onFailure = { cause ->
                pendingErrors.add(cause)
            },
        )
    }

    /**
     * Both the skip and the create tasks are posted with code 2. nextRunner is the runner that
     * will later receive the decoder for the following period.
     */
    private fun postVideoSkip(index: Int, delay: Long = 0) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        val nextRunner = index.flip()
        videoThread.withMessageDelayed(2, delay, withTask("execVideoSkipUntilValidFrameTask()") {
            skipVideoUntilValidFrame(tls, index, nextRunner)
        })
    }

    /**
     * Reads decoder output until it finds the first frame that should be shown, then hands off to
     * the decode loop. Each attempt is a separate handler task, so other messages can run between
     * frames.
     */
    private fun skipVideoUntilValidFrame(
        tls: ThreadLocal<ReverseRenderContext>,
        sourceRunner: Int,
        targetRunner: Int,
    ) {
        val context = checkNotNull(tls.get())
        // toMediaFrame takes a texture from the pool for every emitted frame, so the step waits
        // until one is free.
        if (!context.texturePool.hasPooled()) {
            Log.w("MovieEditorSrcV4Impl", "texture pool is not supposed to be unavailable during the skip tasks; the availability of pool will be checked again very soon")
            postVideoSkip(sourceRunner, delay = 10)
            return
        }
        val frame = try {
            context.decoder!!.receiveFrame()
        } catch (cause: TryAgainException) {
            // The decoder has no output yet; the step tries again after 1 ms.
            postVideoSkip(sourceRunner, 1)
            return
        } catch (cause: CodecException) {
            Log.e("MovieEditorSrcV4Impl", "Codec receiveFrame has failed.", cause)
            // No retry is posted, so this runner stops decoding until checkErrors or a seek
            // reports the collected error.
            pendingErrors.add(cause)
            return
        }

        // EoS during the skip step. For example, a seek to 5_000_000 in mode 2 where the last
        // frame has pts 4_960_000 emits that held frame, so something is still shown.
        if (frame === Frame.eosFrame()) {
            val pendingFrame = context.frame
            if (pendingFrame != null) {
                val mediaFrame = toMediaFrame(pendingFrame, sourceRunner)
                context.mediaFrameQueue.add(mediaFrame)
            } else {
                Log.e("MovieEditorSrcV4Impl", "${Thread.currentThread().name}: We meet EoS during codec creation")
            }

            context.frame = null

            // When more periods follow, the next decoder is started on the other runner unless the
            // prefetch already did that (isDone), and NullEvent marks the end of this period; on
            // the last period EosEvent ends the stream.
            if (!context.sink!!.isLast) {
                if (!context.isDone) {
                    postVideoCreateDecoder(targetRunner, context.sink!!.next())
                }
                context.mediaFrameQueue.add(NullEvent())
            } else {
                context.mediaFrameQueue.add(EosEvent(MediaFrame.MediaType2.VIDEO))
            }
            context.reset()
            return
        }

        // Frames carrying flag 8 are dropped and the skip step goes on.
        if (frame.flags.hasFlag(8)) {
            frame.skip()
            postVideoSkip(sourceRunner, 0)
            return
        }

        val pts = frame.ptsUs
        // keep only the latest frame before the seek target; it is emitted if EoS comes first
        if (context.index == 2 && pts < context.timestamp) {
            if (context.frame != null) {
                context.frame!!.skip()
            }
            context.frame = frame
            postVideoSkip(sourceRunner, 0)
            return
        }

        // The first frame at or past the target is emitted. For reversed clips it is buffered
        // instead, to be queued later in descending order.
        val mediaFrame = toMediaFrame(frame, sourceRunner)
        if (context.sink!!.clip.isReversed) {
            context.reverseBuffer.add(mediaFrame)
        } else {
            context.mediaFrameQueue.add(mediaFrame)
        }

        context.frame = null
        postVideoDecode(sourceRunner)
    }

    /**
     * Posted with code 4; runVideoDecodeLoop removes other pending code-4 messages, so at most one
     * decode loop is queued per thread.
     */
    private fun postVideoDecode(index: Int, delay: Long = 0) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        val nextRunner = index.flip()
        videoThread.withMessageDelayed(4, delay, withTask("execVideoRunDecodeTask()") {
            runVideoDecodeLoop(tls, videoThread, index, nextRunner)
        })
    }

    /**
     * Decodes as long as pooled textures remain, then posts itself again after 10 ms, which keeps
     * the number of outstanding frames within the pool size. It also starts the next period's
     * decoder on decodeRunner about one second of pts before that period starts.
     */
    private fun runVideoDecodeLoop(
        tls: ThreadLocal<ReverseRenderContext>,
        videoThread: Handler,
        sourceRunner: Int,
        decodeRunner: Int,
    ) {
        val context = checkNotNull(tls.get())
        // Removes any duplicate decode task already queued, for example one posted by an earlier
        // path, so that two loops do not interleave on this runner.
        videoThread.removeMessages(4)
        while (context.texturePool.hasPooled()) {
            val frame = try {
                context.decoder!!.receiveFrame()
            } catch (cause: TryAgainException) {
                postVideoDecode(sourceRunner, delay = 10)
                return
            } catch (cause: CodecException) {
                Log.e("MovieEditorSrcV4Impl", "Codec receiveFrame has failed.", cause)
                pendingErrors.add(cause)
                return
            }

            if (frame === Frame.eosFrame()) {
                // A reversed clip still holds its last group in reverseBuffer at EoS.
                if (context.sink!!.clip.isReversed) {
                    // At end of stream the remaining frames are queued, reversed, before
                    // the NullEvent or EosEvent marker.
                    drainSortedFrames(context.reverseBuffer, context.mediaFrameQueue)
                }

                if (!context.sink!!.isLast) {
                    if (!context.isDone) {
                        postVideoCreateDecoder(decodeRunner, context.sink!!.next())
                    }
                    context.mediaFrameQueue.add(NullEvent())
                } else {
                    context.mediaFrameQueue.add(EosEvent(MediaFrame.MediaType2.VIDEO))
                }
                context.reset()
                return
            }

            if (frame.flags.hasFlag(8)) {
                frame.skip()
                continue
            }

            val pts = frame.ptsUs
            // isDone makes the prefetch happen once per period. Example: if the next period starts
            // at 5_000_000, the decoder for it is posted when the first frame with pts of
            // 4_000_000 or more arrives.
            if (!context.sink!!.isLast) {
                val nextPeriod = context.sink!!.next()
                val start = nextPeriod.startTime - 1_000_000L // start a new decoder 1 sec before the period change starts.
                if (!context.isDone && pts >= start) {
                    postVideoCreateDecoder(decodeRunner, nextPeriod)
                    context.isDone = true
                }
            }
            // For reversed clips with mode 2, frames before the seek timestamp are dropped here.
            // Non-reversed clips were already filtered by the skip task.
            if (context.sink!!.clip.isReversed && context.index == 2 && context.timestamp > pts) {
                frame.skip()
                continue
            }

            // drop frames that follow the previous one too closely
            if (!context.sink!!.clip.isReversed) {
                val previousPts = context.pts
                val currentPts = frame.ptsUs
                // Frames closer than 32_000 µs to the last kept frame are dropped. Example: pts 0,
                // 16_683, 33_366 keeps 0, drops 16_683 (gap 16_683) and keeps 33_366 (gap 33_366).
                if (previousPts > -1L && currentPts - previousPts < 32_000L) {
                    frame.skip()
                    continue
                }
                context.pts = currentPts
            }

            // Reversed clips collect frames in reverseBuffer. On flag 1, what has gathered so far is
            // queued in descending pts before the current frame starts a new group.
            if (context.sink!!.clip.isReversed && frame.flags.hasFlag(1)) {
                drainSortedFrames(context.reverseBuffer, context.mediaFrameQueue)
            }

            val mediaFrame = toMediaFrame(frame, sourceRunner)
            if (context.sink!!.clip.isReversed) {
                context.reverseBuffer.add(mediaFrame)
            } else {
                context.mediaFrameQueue.add(mediaFrame)
            }
        }
        // Reached when the texture pool is exhausted; the loop resumes after 10 ms, once consumers
        // have returned textures.
        postVideoDecode(sourceRunner, delay = 10)
    }

    /**
     * Posted with code 6. The captured extractor comes from the list valid when the task is
     * posted.
     */
    private fun postVideoSeek(
        index: Int,
        period: Timeline.ClipEntry,
        timestamp: Long,
        mode: Int,
        isDone: Boolean,
    ) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        val extractor = videoExtractors[period.index]
        val clip = period.clip
        videoThread.withMessage(6, withTask("executeVideoSeekTask()") {
            executeVideoSeek(tls, extractor, period, isDone, timestamp, mode, clip, index)
        })
    }

    /**
     * Called with the caller's mode in the index parameter and the runner index in runner. The
     * mode is stored in context.index, where the skip and decode steps test it against 2.
     */
    private fun executeVideoSeek(
        tls: ThreadLocal<ReverseRenderContext>,
        extractor: Extractor,
        period: Timeline.ClipEntry,
        isDone: Boolean,
        timestamp: Long,
        index: Int,
        clip: MovieClip,
        runner: Int,
    ) {
        val context = checkNotNull(tls.get())
        context.frame?.skip()
        context.frame = null
        // Only a runner without a decoder builds one here, with no fallback selector; a runner
        // that keeps its decoder is simply repositioned.
        if (context.decoder == null) {
            val timer = ElapsedTimer(true)
            val clipSession = ClipSessionFactory(extractor, period).createSession()
            context.decoder = DecoderFactory(clipSession, operatingRateSelector, context.surfaceTexture).create()
            context.sink = period

            Thread.currentThread().name
            timer.getElapsed(TimeUnit.MICROSECONDS)
            if (hdrMode == HdrMode.ToneMapUsingOpenGl) configureColorConversion(context, clipSession)
        }

        // isDone, when true, stops this runner from creating the next period's decoder, because
        // the caller has already posted a seek for it on the other runner.
        context.isDone = isDone
        context.timestamp = timestamp
        context.index = index
        context.pts = -1L
        context.texturePool.resize(if (clip.isReversed) 60 else 8)
        // pts is cleared just above so that the first frame after the seek is never dropped by the
        // spacing check.
        context.decoder!!.seekTo(timestamp, 0)

        postVideoSkip(runner)
    }

    /**
     * Posted with code -2 and returned as a Future. The caller's get() blocks until this runner
     * reaches the task, and a runner without an installed context fails it with checkNotNull.
     */
    private fun fetchVideoPeriod(index: Int): Future<Timeline.ClipEntry?> {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        val task = FutureTask<Timeline.ClipEntry?> {
            checkNotNull(tls.get()).sink
        }
        videoThread.withMessage(-2, task)
        return task
    }

    private fun fetchVideoFrameQueue(index: Int): Future<ConcurrentLinkedQueue<MediaFrame>> {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        val task = FutureTask<ConcurrentLinkedQueue<MediaFrame>> {
            checkNotNull(tls.get()).mediaFrameQueue
        }
        videoThread.withMessage(-1, task)
        return task
    }

    /**
     * Runs on the target thread, so the queue field changes between that thread's own tasks rather
     * than in the middle of one.
     */
    private fun postSetVideoQueue(index: Int, queue: ConcurrentLinkedQueue<MediaFrame>) {
        val videoThread = videoThreadOf(index)
        val tls = videoTlsOf(index)
        videoThread.withMessage(-1, Runnable {
            checkNotNull(tls.get()).mediaFrameQueue = queue
        })
    }

    private fun postInstallAudioContext(index: Int) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        val mediaFrameQueue = audioFrameQueueFor(index)
        audioThread.withMessage(0, withTask("installAudioThreadContext()") {
            installAudioThreadContext(tls, mediaFrameQueue)
        })
    }

    /**
     * Each audio worker gets a pool of 32 byte buffers; the decode loop stops when none are free.
     */
    private fun installAudioThreadContext(tls: ThreadLocal<PooledFrameQueue>, mediaFrameQueue: ConcurrentLinkedQueue<MediaFrame>) {
        if (tls.get() == null) {
            val bufferPool = ByteBufferPool(32)
            tls.set(PooledFrameQueue(mediaFrameQueue, bufferPool))
        }
    }

    private fun postUninstallAudio(index: Int, counter: CountDownLatch) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        audioThread.withMessage(1, withTask("uninstallAudioThreadContext()") {
            uninstallAudioContext(tls, counter)
        })
    }

    /**
     * Closes the buffer pool and clears the thread-local value. Like the video version, it always
     * counts down the release latch.
     */
    private fun uninstallAudioContext(tls: ThreadLocal<PooledFrameQueue>, counter: CountDownLatch) {
        val context = tls.get()

        if (context != null) {
            context.bufferPool.close()
            context.reset()
            tls.remove()
        }
        counter.countDown()
    }

    private fun postAudioClearBuffers(index: Int) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        audioThread.withMessage(5, withTask("executeAudioClearBuffersTask()") {
            clearAudioBuffers(tls)
        })
    }

    /**
     * Only the frames present in the snapshot are removed and closed; closing an AudioFrameBuffer
     * returns its buffer to the pool.
     */
    private fun clearAudioBuffers(tls: ThreadLocal<PooledFrameQueue>) {
        val context = checkNotNull(tls.get())
        val frameList = context.mediaFrameQueue.toList()
        context.mediaFrameQueue.removeAll(frameList)
        frameList.forEach { frame -> runCatching { frame.close() } }
    }

    private fun postReleaseAudioDecoder(index: Int) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        audioThread.withMessage(3, withTask("executeReleaseAudioDecoderTask()") {
            releaseAudioDecoder(tls)
        })
    }

    private fun releaseAudioDecoder(tls: ThreadLocal<PooledFrameQueue>) {
        checkNotNull(tls.get()).reset()
    }

    private fun postAudioUpdatePeriod(index: Int, period: Timeline.ClipEntry) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        audioThread.withMessage(7, withTask("execAudioUpdatePeriod()") {
            updateAudioPeriod(tls, period)
        })
    }

    /**
     * Unlike the video version, there is no held frame to drop, because the audio skip step closes
     * frames before the target instead of keeping one.
     */
    private fun updateAudioPeriod(tls: ThreadLocal<PooledFrameQueue>, period: Timeline.ClipEntry) {
        val context = checkNotNull(tls.get())
        context.decoder!!.setPlacement(period)
        context.sink = period
    }

    private fun postAudioCreateDecoder(index: Int, period: Timeline.ClipEntry, delay: Long = 0) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        val extractor = audioExtractors[period.index]
        period.clip
        audioThread.withMessageDelayed(2, delay, withTask("execAudioCreateDecoderAndRunTask()") {
            createAudioDecoderAndRun(tls, period, index, extractor)
        })
    }

    /**
     * Same retry rules as the video version: wait 10 ms while an older decoder remains, and throw
     * on the same period. Creation has no fallback, so an exception from it is not added to
     * pendingErrors here.
     */
    private fun createAudioDecoderAndRun(
        tls: ThreadLocal<PooledFrameQueue>,
        period: Timeline.ClipEntry,
        runner: Int,
        extractor: Extractor,
    ) {
        val context = checkNotNull(tls.get())
        if (context.decoder != null) {
            if (context.sink == period) {
                error("")
            }
            postAudioCreateDecoder(runner, period, 10)
            return
        }
        val timer = ElapsedTimer(true)
        val clipSource = ClipSourceBuilder(extractor, period).build()
        context.decoder = DecoderFactory2(clipSource).create()
        context.sink = period

        Thread.currentThread().name
        timer.getElapsed(TimeUnit.MICROSECONDS)
        postAudioSkip(runner)
    }

    private fun postAudioSkip(index: Int, delay: Long = 0) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        val nextRunner = index.flip()
        audioThread.withMessageDelayed(2, delay, withTask("execAudioSkipUntilValidFrameTask()") {
            skipAudioUntilValidFrame(tls, index, nextRunner)
        })
    }

    /**
     * Audio version of the skip step. Frames before the target are closed rather than held, so an
     * EoS here emits no audio frame and only ends the period.
     */
    private fun skipAudioUntilValidFrame(
        tls: ThreadLocal<PooledFrameQueue>,
        sourceRunner: Int,
        targetRunner: Int,
    ) {
        val context = checkNotNull(tls.get())
        // The first valid frame is copied into a pool buffer, so the skip waits until one is free.
        if (!context.bufferPool.hasAvailable()) {
            postAudioSkip(sourceRunner, 10)
            return
        }
        val frame = try {
            context.decoder!!.receiveFrame()
        } catch (cause: TryAgainException) {
            postAudioSkip(sourceRunner, 1)
            return
        } catch (cause: CodecException) {
            Log.e("MovieEditorSrcV4Impl", "Codec receiveFrame has failed.", cause)
            pendingErrors.add(cause)
            return
        }

        if (frame === Frame.eosFrame()) {
            Log.e("MovieEditorSrcV4Impl", "${Thread.currentThread().name}: We meet EoS during codec creation")
            if (!context.sink!!.isLast) {
                if (!context.isDone) {
                    postAudioCreateDecoder(targetRunner, context.sink!!.next())
                }
                context.mediaFrameQueue.add(NullEvent())
            } else {
                context.mediaFrameQueue.add(EosEvent(MediaFrame.MediaType2.AUDIO))
            }
            context.reset()
            return
        }

        if (frame.flags.hasFlag(8)) {
            frame.skip()
            postAudioSkip(sourceRunner, 0)
            return
        }

        val pts = frame.ptsUs
        // context.index holds the seek mode, stored by executeAudioSeek.
        if (context.index == 2 && pts < context.timestamp) {
            frame.skip()
            postAudioSkip(sourceRunner, 0)
            return
        }

        // The first frame at or past the target is queued, and index and timestamp are
        // cleared so later frames are not filtered again.
        context.index = -1
        context.timestamp = -1L
        queueAudioFrame(context, frame)
        postAudioDecode(sourceRunner)
    }

    /** Copies the decoder frame into a pool buffer and queues the copy; the frame is then closed. */
    private fun queueAudioFrame(context: PooledFrameQueue, frame: Frame) {
        val pts = frame.ptsUs
        val format = frame.frameInfo
        val bufferPool = context.bufferPool
        // The buffer is acquired at the frame's data size, and released to the pool by the
        // AudioFrameBuffer disposer once the consumer closes it.
        val buffer = bufferPool.acquire(frame.dataSize)
        // The fade is applied only when the clip source is not frame-based, and it changes the
        // decoded data before that data is copied.
        if (!(context.decoder as ClipDecoder).clipSource.isFrameBased) {
            AudioPeriodProcessor.applyPeriodFade(frame, context.sink!!)
        }

        buffer.clear()
        buffer.put(frame.data)
        // flip() sets the limit to the bytes just written and the position to 0, so the consumer
        // reads exactly the frame's data.
        buffer.flip()
        val dataSize = frame.dataSize
        val clip = context.sink!!.clip
        val audioFrame = AudioFrameBuffer(
            buffer,
            dataSize,
            format,
            pts,
            clip,
            Runnable { bufferPool.release(buffer) },
        )
        // The decoder frame is closed once its data has been copied; the queued frame owns only
        // the pooled copy.
        frame.close()
        context.mediaFrameQueue.add(audioFrame)
    }

    private fun postAudioDecode(index: Int, delay: Long = 0) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        val nextRunner = index.flip()
        audioThread.withMessageDelayed(4, delay, withTask("execAudioRunDecodeTask()") {
            runAudioDecodeLoop(tls, audioThread, index, nextRunner)
        })
    }

    /**
     * Decodes while the buffer pool has free buffers, posts itself again after 10 ms when it runs
     * out or the decoder has no output, and starts the next period's decoder about one second of
     * pts before that period starts.
     */
    private fun runAudioDecodeLoop(
        tls: ThreadLocal<PooledFrameQueue>,
        audioThread: Handler,
        sourceRunner: Int,
        decodeRunner: Int,
    ) {
        val context = checkNotNull(tls.get())
        audioThread.removeMessages(4)
        // Each loop turn copies one frame into a pool buffer, so the loop stops once all 32 are
        // held by queued frames.
        while (context.bufferPool.hasAvailable()) {
            val frame = try {
                context.decoder!!.receiveFrame()
            } catch (cause: TryAgainException) {
                Thread.currentThread().name
                postAudioDecode(sourceRunner, delay = 10)
                return
            } catch (cause: CodecException) {
                Log.e("MovieEditorSrcV4Impl", "Codec receiveFrame has failed.", cause)
                pendingErrors.add(cause)
                return
            }

            if (frame === Frame.eosFrame()) {
                if (!context.sink!!.isLast) {
                    if (!context.isDone) {
                        postAudioCreateDecoder(decodeRunner, context.sink!!.next())
                    }
                    context.mediaFrameQueue.add(NullEvent())
                } else {
                    context.mediaFrameQueue.add(EosEvent(MediaFrame.MediaType2.AUDIO))
                }
                context.reset()
                return
            }

            if (frame.flags.hasFlag(8)) {
                Thread.currentThread().name
                frame.skip()
                continue
            }

            val pts = frame.ptsUs
            if (!context.sink!!.isLast) {
                val nextPeriod = context.sink!!.next()
                val start = nextPeriod.startTime - 1_000_000L // start a new decoder 1 sec before the period change starts.
                if (!context.isDone && pts >= start) {
                    postAudioCreateDecoder(decodeRunner, nextPeriod)
                    context.isDone = true
                }
            }

            queueAudioFrame(context, frame)
        }
        postAudioDecode(sourceRunner, 10)
    }

    private fun postAudioSeek(
        index: Int,
        period: Timeline.ClipEntry,
        timestamp: Long,
        mode: Int,
        isDone: Boolean,
    ) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        val extractor = audioExtractors[period.index]
        period.clip
        audioThread.withMessage(6, withTask("executeAudioSeekTask()") {
            executeAudioSeek(tls, extractor, period, isDone, timestamp, mode, index)
        })
    }

    /**
     * Receives mode in index and the runner index in runner, as in the video version. A decoder is
     * created only when the runner has none, and the skip step then filters by mode and timestamp.
     */
    private fun executeAudioSeek(
        tls: ThreadLocal<PooledFrameQueue>,
        extractor: Extractor,
        period: Timeline.ClipEntry,
        isDone: Boolean,
        timestamp: Long,
        index: Int,
        runner: Int,
    ) {
        val context = checkNotNull(tls.get())
        if (context.decoder == null) {
            val timer = ElapsedTimer(true)
            val clipSource = ClipSourceBuilder(extractor, period).build()
            context.decoder = DecoderFactory2(clipSource).create()
            context.sink = period

            Thread.currentThread().name
            timer.getElapsed(TimeUnit.MICROSECONDS)
        }
        context.isDone = isDone
        context.timestamp = timestamp
        context.index = index
        context.decoder!!.seekTo(timestamp, 0)

        postAudioSkip(runner)
    }

    private fun fetchAudioPeriod(index: Int): Future<Timeline.ClipEntry?> {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        val task = FutureTask<Timeline.ClipEntry?> {
            checkNotNull(tls.get()).sink
        }
        audioThread.withMessage(-2, task)
        return task
    }

    private fun fetchAudioFrameQueue(index: Int): Future<ConcurrentLinkedQueue<MediaFrame>> {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        val task = FutureTask<ConcurrentLinkedQueue<MediaFrame>> {
            checkNotNull(tls.get()).mediaFrameQueue
        }
        audioThread.withMessage(-1, task)
        return task
    }

    private fun postSetAudioQueue(index: Int, queue: ConcurrentLinkedQueue<MediaFrame>) {
        val audioThread = audioThreadOf(index)
        val tls = audioTlsOf(index)
        audioThread.withMessage(-1, Runnable {
            checkNotNull(tls.get()).mediaFrameQueue = queue
        })
    }

    /**
     * Posts the same countdown task to all four threads and returns once each of them has run it.
     * An interrupt ends the wait without an error.
     */
    private fun waitAllThreadsIdle() {
        val latch = CountDownLatch(4)
        val task = withTask("waitUntilAllWorksDone()") {
            latch.countDown()
        }
        pingVideoThread.withMessage(-1, task)
        pongVideoThread.withMessage(-1, task)
        pingAudioThread.withMessage(-1, task)
        pongAudioThread.withMessage(-1, task)
        try {
            latch.await()
        } catch (error: InterruptedException) {
        }
    }

    /**
     * Builds extractor lists for newTimeline that reuse the extractors of matching old clips, then
     * releases the old extractors that are no longer used.
     */
    @Throws(IOException::class)
    private fun updateExtractors(oldTimeline: Timeline, newTimeline: Timeline) {
        val newVideoExtractors = ArrayList<Extractor>()
        val newAudioExtractors = ArrayList<Extractor>()
        val currentVideoExtractors = videoExtractors.toMutableList()
        val currentAudioExtractors = audioExtractors.toMutableList()

        collectVideoExtractors(oldTimeline, currentVideoExtractors, newTimeline, newVideoExtractors)
        collectAudioExtractors(oldTimeline, currentAudioExtractors, newTimeline, newAudioExtractors)

        // removeAll uses equals, so any extractor that was kept for at least one new entry is kept
        // out of the release list.
        currentVideoExtractors.removeAll(newVideoExtractors)
        currentAudioExtractors.removeAll(newAudioExtractors)
        currentVideoExtractors.forEach { it.release() }
        currentAudioExtractors.forEach { it.release() }

        videoExtractors = newVideoExtractors
        audioExtractors = newAudioExtractors
    }

    /**
     * An old video extractor is reused only when the clip is strictlySame; otherwise a new one is
     * created. When several old entries match, find takes the first.
     */
    @Throws(IOException::class)
    private fun collectVideoExtractors(
        oldTimeline: Timeline,
        oldExtractors: List<Extractor>,
        newTimeline: Timeline,
        newExtractors: MutableList<Extractor>,
    ) {
        for (newPeriod in (newTimeline.entries as List<Timeline.ClipEntry>)) {
            val newClip = newPeriod.clip
            // The index of the matching old entry also selects its extractor, which relies on the
            // old list being laid out by entry index.
            val oldPeriod = (oldTimeline.entries as List<Timeline.ClipEntry>).find { newClip.strictlySame(it.clip) }
            val newExtractor = if (oldPeriod == null) {
                VideoExtractorFactory(newClip).createExtractor()
            } else {
                oldExtractors[oldPeriod.index]
            }
            newExtractors.add(newExtractor)
        }
    }

    @Throws(IOException::class)
    private fun collectAudioExtractors(
        oldTimeline: Timeline,
        oldExtractors: List<Extractor>,
        newTimeline: Timeline,
        newExtractors: MutableList<Extractor>,
    ) {
        for (newPeriod in (newTimeline.entries as List<Timeline.ClipEntry>)) {
            val newClip = newPeriod.clip
            // Audio reuse uses the looser sameSourceAs match, so clips that differ in ways that
            // matter only to video can still share an audio extractor.
            val oldPeriod = (oldTimeline.entries as List<Timeline.ClipEntry>).find { newClip.sameSourceAs(it.clip) }
            val newExtractor = if (oldPeriod == null) {
                AudioExtractorFactory(newClip).createExtractor()
            } else {
                oldExtractors[oldPeriod.index]
            }
            newExtractors.add(newExtractor)
        }
    }

    /**
     * Removes every pending message and callback from the four handlers, then posts a cleanup task
     * to each and waits until all have run. A task that is already running is not interrupted; the
     * wait starts once it ends.
     */
    private fun flushThreadTasks(hasError: Boolean = false) {
        pingVideoThread.removeCallbacksAndMessages(null)
        pongVideoThread.removeCallbacksAndMessages(null)
        pingAudioThread.removeCallbacksAndMessages(null)
        pongAudioThread.removeCallbacksAndMessages(null)

        // With hasError set, the clear tasks are posted and the method returns without waiting for
        // them.
        if (hasError) {
            pingVideoThread.withMessage(-1, withTask("removeAllThreadTasks()", clearMessagesTask(pingVideoThread)))
            pongVideoThread.withMessage(-1, withTask("removeAllThreadTasks()", clearMessagesTask(pongVideoThread)))
            pingAudioThread.withMessage(-1, withTask("removeAllThreadTasks()", clearMessagesTask(pingAudioThread)))
            pongAudioThread.withMessage(-1, withTask("removeAllThreadTasks()", clearMessagesTask(pongAudioThread)))
        } else {
            // The barrier and the latch are both sized for the four threads and shared by all four
            // cleanup tasks.
            val barrier = CyclicBarrier(4)
            val latch = CountDownLatch(4)

            pingVideoThread.withMessage(-1, withTask("removeAllThreadTasks()", cleanupTask(pingVideoThread, barrier, latch)))
            pongVideoThread.withMessage(-1, withTask("removeAllThreadTasks()", cleanupTask(pongVideoThread, barrier, latch)))
            pingAudioThread.withMessage(-1, withTask("removeAllThreadTasks()", cleanupTask(pingAudioThread, barrier, latch)))
            pongAudioThread.withMessage(-1, withTask("removeAllThreadTasks()", cleanupTask(pongAudioThread, barrier, latch)))

            // wait until all the threads remove their pending tasks
            try {
                latch.await()
            } catch (error: InterruptedException) {
            }
        }
    }

    /**
     * Wraps every collected error as a suppressed exception of one PreviewException; when nothing
     * has been reported, the result is null.
     */
    private fun collectPendingErrors(): PreviewException? {
        return synchronized(pendingErrors) {
            if (pendingErrors.isNotEmpty()) {
                PreviewException().apply {
                    pendingErrors.forEach {
                        addSuppressed(it)
                    }
                }
            } else {
                null
            }
        }
    }

    /**
     * Configures tone mapping for HDR transfer and switches the drawing program to a 2D texture
     * target, because the tone-mapped output is an ordinary texture. SDR content releases the
     * tone-mapping target and draws the external texture directly. The program is replaced only
     * when its target differs.
     */
    private fun configureColorConversion(
        context: ReverseRenderContext,
        clipSession: ClipSession,
    ) {
        val colorInfo = clipSession.trackInfo.colorInfo
        val textureTarget: TextureBuilder.TextureTarget
        if (colorInfo.isTransferHdr) {
            val size = clipSession.trackInfo.displaySize
            context.hdrToneMappingContext.configure(colorInfo, size)
            textureTarget = TextureBuilder.TextureTarget.TEXTURE_2D
        } else {
            context.hdrToneMappingContext.releaseRenderTarget()
            textureTarget = TextureBuilder.TextureTarget.TEXTURE_EXT
        }
        val program: Texture2dProgram = context.fullFrameRect.program
        if ((program as TextureBuilder).textureTarget != textureTarget) {
            context.fullFrameRect.setProgram(TextureBuilder(textureTarget))
        }
    }

    /**
     * Turns a decoded frame into a pooled texture on the worker's thread. Closing the frame lets
     * its image reach the SurfaceTexture; the worker then blocks until the frame-available
     * callback on eventThread opens the condition variable, latches the image and copies it into a
     * texture from the pool.
     */
    private fun toMediaFrame(frame: Frame, runner: Int): MediaFrame {
        val context = checkNotNull(videoTlsOf(runner).get())

        val frameInfo = frame.frameInfo
        val pts = frame.ptsUs
        // Closed before frame.close() so that a callback from an earlier frame cannot let block()
        // return before this frame's image arrives.
        context.surfaceTextureReady.close()
        frame.close()
        context.surfaceTextureReady.block()
        context.surfaceTexture.updateTexImage()

        var matrix = Matrix()
        context.surfaceTexture.getTransformMatrix(matrix.m)
        val rotation = frame.frameInfo.rotation
        // For 90 or 270 degrees the width and stride are swapped with the height. Example: a
        // 1920x1080 frame rotated 90 degrees is drawn into a 1080x1920 texture.
        val dstFrameInfo = if (rotation == 90 || rotation == 270) {
            FrameInfo.createVideoFrameInfo(
                frameInfo.height,
                frameInfo.width,
                frameInfo.strideHeight,
                frameInfo.strideWidth,
                frameInfo.colorFormat,
            )
        } else {
            frameInfo
        }
        val texture: Texture
        // Once tone mapping is configured, its output texture already has the surface transform
        // applied, so the identity matrix is used when drawing it.
        if (context.hdrToneMappingContext.isConfigured) {
            val hdrToneMappingContext = context.hdrToneMappingContext
            hdrToneMappingContext.render(context.texture, matrix)
            texture = hdrToneMappingContext.texture
            matrix = Matrix.identity()
        } else {
            texture = context.texture
        }

        val texturePool = context.texturePool
        // A pooled texture is taken at the output size; the disposer below returns it when the
        // consumer closes the FrameTexture.
        val dstTexture = texturePool.acquireTexture(dstFrameInfo.width, dstFrameInfo.height)
        val dstRenderTarget = RenderTarget.create(dstTexture)
        context.frameBuffer.setRenderTarget(dstRenderTarget, false)
        context.frameBuffer.attach()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glViewport(0, 0, dstFrameInfo.width, dstFrameInfo.height)
        context.fullFrameRect.draw(texture, matrix)
        context.frameBuffer.detach()
        context.surfaceTexture.releaseTexImage()

        val clip = context.sink!!.clip
        // Only the pool release runs when the frame is closed.
        val disposer = Runnable {
            texturePool.releaseTexture(dstTexture)
        }
        val mediaFrame = FrameTexture(dstTexture, dstFrameInfo, pts, clip, disposer)
        GLES20.glFlush()
        return mediaFrame
    }

    /**
     * Moves every buffered frame to the queue in descending timestamp order and empties the
     * buffer. Example: buffered timestamps 100, 200, 300 are queued as 300, 200, 100, after any
     * frames already in the queue.
     */
    private fun drainSortedFrames(reverseBuffer: MutableList<MediaFrame>, mediaFrameQueue: Queue<MediaFrame>) {
        val frames = reverseBuffer.toMutableList()
        reverseBuffer.removeAll(frames)
        frames.sortWith { first: MediaFrame, second: MediaFrame ->
            second.timestamp.compareTo(first.timestamp)
        }
        mediaFrameQueue.addAll(frames)
    }
}
