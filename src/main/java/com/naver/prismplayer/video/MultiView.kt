/*
 * Renders a multi-angle video as a set of GL sprites, one per track, and rearranges each sprite's
 * source rectangle when the displayed track changes. Track changes arrive through the
 * frame-metadata callbacks. onTimestampUpdated maps a frame timestamp to a track id and marks an
 * update as pending, and the next shouldRender call applies that track's layout and notifies
 * listeners on the main thread. Player events record the active track and pause rendering while
 * buffering toward a different track, and onEvent resumes rendering once a frame of the active
 * track is about to be shown. The view starts with a single sprite named "default" until setup
 * supplies others.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import com.naver.prismplayer.Frame2
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.multiview.MultiviewCallback
import com.naver.prismplayer.multiview.Timestamps
import com.naver.prismplayer.multiview.bindFrameMetadataListener
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.scheduler.postToMainThread
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 멀티앵글 화면을 표시
 */
class MultiView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : GlRenderView(context, attrs, defStyleAttr), MultiviewCallback {

    /**
     * 멀티트랙 뷰의 배치 정보를 통지하는 콜백
     */
    interface MultiViewAttachListener {
        /**
         * @param trackId 표시할 배치 정보에 해당하는 track-id
         */
        fun onTrackChanged(trackId: String)

        /**
         * 멀티트랙 뷰가 크기를 변경할 때
         */
        fun onViewSizeChanged(width: Int, height: Int): Unit
    }

    interface MultiViewCallback

    /**
     * Set in onTimestampUpdated and cleared in shouldRender; volatile so the write is visible to
     * whichever thread runs shouldRender.
     */
    @Volatile
    private var trackUpdatePending: Boolean = false

    var defaultProjectionName: String = ""
        private set

    /**
     * Holds the last list passed to setup. It is compared by equality, so passing an equal list
     * again keeps the current glObjects and their order.
     */
    var initialGlVideoSprites: List<GlVideoSprite> = emptyList()
        private set

    /**
     * 트랙에 배치 정보가 없을 때 true이면 모든 `source`를, false이면 선택된 `source`만 전체 화면으로 채운다.
     */
    @get:Synchronized
    @set:Synchronized
    var fillEmptySegments: Boolean = false

    /**
     * 교체 가능한 투영 면을 선택할 때 지정하고 선택 가능한 면의 이름을 얻는다.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var pickedProjectionName: String? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (value != null) {
                // 제일 나중에 그려야은 면의 index를 찾는다.
                val index = glObjects.indexOfFirst { it.name == value }
                // Moves the named object to the end of glObjects so that it is drawn last. An
                // index of -1 (no such name) or the last index fails this range check, so nothing
                // is reordered; setting null only clears the name.
                if (index in (0 until glObjects.size - 1)) {
                    glObjects.add(glObjects.removeAt(index))
                    syncGlObjects()
                }
            }
        }

    /**
     * Guards activeTrackId, changes to rendererPaused and the layout build in applyTrackLayout.
     */
    private val lock: Any = Any()

    private val timestamps = Timestamps()

    /**
     * 선택된 트랙
     */
    private var currentTrackId: String = ""

    /**
     * Set from the player's onMultiTrackChanged. While it is empty, the renderer is neither paused
     * nor resumed by track checks.
     */
    private var activeTrackId: String = ""

    /**
     * 스트림 변경을 감지하기 위한 플래그
     */
    private val streamChangePending: AtomicBoolean = AtomicBoolean(false)

    /**
     * Copy-on-write, so listeners can be added or removed while a notification iterates over the
     * set; adding the same listener twice has no effect.
     */
    private val listeners: CopyOnWriteArraySet<MultiViewAttachListener> = CopyOnWriteArraySet()

    init {
        setup(listOf(GlVideoSprite(name = "default")), "default")
    }

    fun addListener(listener: MultiViewAttachListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: MultiViewAttachListener) {
        listeners.remove(listener)
    }

    // The block is intentionally not run.
    private fun runDeferred(block: () -> Unit) {
    }

    /**
     * Listeners always run on the main thread, whatever thread calls this.
     */
    private fun notifyTrackChanged(trackId: String) {
        postToMainThread {
            Logger.debug(TAG, "notifyTrackChanged: $trackId")
            listeners.forEach {
                it.onTrackChanged(trackId)
            }
        }
    }

    /**
     * Builds new sprite sources for trackId under lock, then passes them to updateGlObjects
     * outside the lock, and its completion block notifies listeners. Returns with no notification
     * if the player, its media, the multi-track set or a track with this id is missing.
     */
    fun applyTrackLayout(trackId: String) {
        val updatedLayouts = synchronized(lock) {
            val id = trackId
            val tracks = player
                    ?.media
                    ?.multiTrackSet
                    ?.tracks
                    ?: return
            val multitrack = tracks.firstOrNull { it.id == id }
                    ?: return

            val layouts: ArrayList<GlObject> = arrayListOf()
            layouts.copySprites(activeGlObjects)

            val layout = multitrack.layout

            if (layout == null) {
                if (fillEmptySegments) {
                    Logger.debug(TAG, "onTrackChanged(FULL, `$trackId`): Change all `source` to full screen.")
                    layouts.forEach {
                        // Indexed assignment calls RectF.set(0, 0, 1, 1), so each source covers
                        // the whole frame.
                        it.source[0f, 0f, 1f] = 1f
                    }
                } else {
                    Logger.debug(TAG, "onTrackChanged(FULL, `$trackId`): Change the selected `source` to full screen.")
                    layouts.forEach {
                        when {
                            // Only the sprite named after the track id shows the full frame; every
                            // other source is emptied, which hides that sprite.
                            it.name == multitrack.id -> it.source[0f, 0f, 1f] = 1f
                            else -> it.source.setEmpty()
                        }
                    }
                }
            } else {
                Logger.debug(TAG, "onTrackChanged(GRID): Change all `source` to its own area.")
                // Segments with no sprite of the same name are skipped. Sprites without a segment
                // keep the source they received from copySprites.
                layout.layout.forEach { segment ->
                    val item = layouts.firstOrNull { it.name == segment.idValue }
                            ?: return@forEach

                    item.source?.set(toRelativeRect(layout.frame, segment))
                }
            }
            layouts
        }
        updateGlObjects(updatedLayouts) {
            notifyTrackChanged(trackId)
        }
    }

    fun setup(glVideoSprites: List<GlVideoSprite>, @Suppress("SameParameterValue") projectionName: String?) {
        // An empty list falls back to the single default sprite. The recursive call does the
        // setup, and the pending flag is set again afterwards.
        if (glVideoSprites.isEmpty()) {
            setup(listOf(GlVideoSprite(name = "default")), "default")
            streamChangePending.set(player?.isFinished == true)
            return
        }

        runDeferred {
            Logger.error(TAG,
                    "setup: " +
                            buildString {
                                append("\n[")
                                glVideoSprites.forEach {
                                    append("\n   ${it.name}: ${it.source.toShortString()} >>> ${it.target.toShortString()}")
                                }
                                append("\n]")
                            })
        }

        // glObjects is rebuilt only when the list differs. With a null projectionName, the first
        // sprite's name becomes the default.
        if (glVideoSprites != initialGlVideoSprites) {
            initialGlVideoSprites = glVideoSprites
            glObjects.clear()
            glObjects.addAll(glVideoSprites.map { it.copy() })
            defaultProjectionName = projectionName ?: initialGlVideoSprites.first().name
        }
        // A finished player marks a stream change, so the next shouldRender reapplies the layout
        // for currentTrackId.
        streamChangePending.set(player?.isFinished == true)
        player?.also {
            it.bindFrameMetadataListener(this)
        }
        syncGlObjects()
    }

    override fun onTimestampUpdated(timestamp: Long) {
        val prevId = currentTrackId
        // A timestamp that maps to no track keeps the previous id, so only an actual switch raises
        // trackUpdatePending.
        currentTrackId = timestamps.idAt(timestamp) ?: currentTrackId
        if (prevId != currentTrackId) {
            trackUpdatePending = true
        }
    }

    override fun onEvent(timestamp: Long, trackId: String) {
        // Acts only when the frame's timestamp maps to this same track. Reaching the active track
        // resumes rendering that onStateChanged paused.
        if (timestamps.idAt(timestamp) == trackId) {
            synchronized(lock) {
                if (activeTrackId.isNotEmpty() && activeTrackId == trackId) {
                    rendererPaused = false
                }
            }
            // Each time is divided by 1E06 and printed with four decimals, so 1,500,000 becomes
            // 1.5000. diff is the timestamp minus System.nanoTime at the moment of formatting.
            val ts = "%.04f".format(timestamp / 1E06)
            val now = "%.04f".format(System.nanoTime() / 1E06)
            val diff = "%.04f".format((timestamp - System.nanoTime()) / 1E06)

            Logger.info(TAG, "onMultiViewFrameAboutToBeRendered: $ts (curr=$now, diff=$diff), trackId=$trackId")
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Listeners are called on the caller's thread, unlike onTrackChanged, which is posted to
        // the main thread.
        listeners.forEach { listener ->
            listener.onViewSizeChanged(w, h)
        }
    }

    override fun onPlayerAttached(player: PrismPlayer) {
        player.bindFrameMetadataListener(this)
        player.addEventListener(playerEventHandler)
    }

    override fun shouldRender(): Boolean {
        // When trackUpdatePending is true, the || skips compareAndSet. streamChangePending then
        // stays set and triggers another applyTrackLayout on a later call.
        if (trackUpdatePending || streamChangePending.compareAndSet(true, false)) {
            trackUpdatePending = false
            Logger.info(TAG, "stream changed: $currentTrackId")
            applyTrackLayout(currentTrackId)
        }
        return super.shouldRender()
    }

    override fun onPlayerDetached(player: PrismPlayer) {
        player.bindFrameMetadataListener(null)
        player.removeEventListener(playerEventHandler)
    }

    /**
     * Lazy, so one handler is created on first use and the same object is later removed on detach.
     */
    private val playerEventHandlerLazy = lazy { PlayerEventHandler() }

    private val playerEventHandler: EventListener
            get() = playerEventHandlerLazy.value

    private inner class PlayerEventHandler : EventListener {
        override fun onMultiTrackChanged(multiTrack: MultiTrack) {
            synchronized(lock) {
                activeTrackId = multiTrack.id
            }
        }

        override fun onPlayStarted() {
            player?.also {
                it.bindFrameMetadataListener(this@MultiView)
            }
        }

        override fun onStateChanged(state: PrismPlayer.State) {
            if (state === PrismPlayer.State.BUFFERING) {
                synchronized(lock) {
                    // Pauses only while buffering toward a track other than the one currently
                    // shown; onEvent clears the pause.
                    if (activeTrackId.isNotEmpty() && activeTrackId != currentTrackId) {
                        rendererPaused = true
                    }
                }
            }
        }
    }

    companion object ProjectionFactory {
        const val TAG = "MultiView"

        /**
         * Converts a pixel rectangle into fractions of frame. For a 1920x1080 frame and a 960x540
         * segment at (960, 0), the result is (0.5, 0, 1.0, 0.5). The division is on floats, so a
         * zero-sized frame gives infinite or NaN values rather than an exception.
         */
        fun toRelativeRect(frame: Frame2, innerFrame: Frame2): RectF {
            val left = innerFrame.xPos.toFloat() / frame.widthPx.toFloat()
            val top = innerFrame.yPos.toFloat() / frame.heightPx.toFloat()
            val right = left + innerFrame.widthPx.toFloat() / frame.widthPx.toFloat()
            val bottom = top + innerFrame.heightPx.toFloat() / frame.heightPx.toFloat()

            return RectF(left, top, right, bottom)
        }
    }
}
