/*
 * Lays out video sprites: one base sprite, plus one sprite for each AutoCam region listed in the
 * media extras. It keeps each region sprite's source rectangle following its camera's rect at the
 * player's playback position. Setting a player or getting a new media dimension rebuilds the
 * sprite list through setup, which replaces glObjects and calls syncGlObjects. Regions are tracked
 * either by a 30 ms main-thread poll or lazily on each glObjects read. The choice depends on
 * traceEnabled, which onGlObjectsChanged recomputes and setTrace applies, and detaching from the
 * window stops the poll.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import com.naver.prismplayer.Frame2
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.multiview.AutoCam
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.addDisposable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * A multi-view that shows the [AutoCam] regions of the video.
 */
class MultiView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : GlRenderView(context, attrs, defStyleAttr) {

    private var traceEnabled = false
    private var player2: PrismPlayer? = null

    override var player: PrismPlayer?
        get() = player2
        set(value) {
            // Reassigning the same player is ignored, so the sprites are not rebuilt needlessly.
            if (player2 == value) return
            player2 = value
            if (value == null) {
                setup(null)
            } else {
                // A player with no media leaves the current sprites and camera list as they are.
                value.media?.let { setup(it) }
            }
        }

    var pickedProjectionName: String? = null
        set(value) {
            if (field == value) return
            field = value
            if (value != null) {
                var index = -1
                run loop@{
                    glObjects.forEachIndexed { i, glObject ->
                        if (glObject.name == value) {
                            index = i
                            return@loop
                        }
                    }
                }
                // Moves the object named by the value to the end of glObjects. For example, names
                // [a, b, c] with value "a" become [b, c, a]. A name that is not found (index -1)
                // or is already last is left in place, and no sync happens.
                if (index in 0 until glObjects.size - 1) {
                    glObjects.add(glObjects.removeAt(index))
                    syncGlObjects()
                }
            }
        }

    override val projectionMode: ProjectionMode = ProjectionMode.PERSPECTIVE

    private val glObjectList: MutableList<GlObject> = mutableListOf()

    // while not tracing, the sources are updated to the current position on each access
    override val glObjects: MutableList<GlObject>
        get() {
            // Refreshes only while the poll is off; when tracing, updateAutoCams sets the sources
            // itself, so its own reads of this list do not repeat the refresh.
            if (!traceEnabled) {
                player?.run {
                    val position = this.position
                    glObjectList.forEach { glObject ->
                        autoCamList.firstOrNull { it.name == glObject.name }
                                ?.rectAt(position)
                                ?.let { glObject.source.set(it) }
                    }
                }
            }
            return glObjectList
        }

    val autoCamList: MutableList<AutoCam> = mutableListOf()

    /**
     * Converts a child frame's pixel box into fractions of the parent's size. For example, a
     * 1920x1080 parent and a 960x540 child at (480, 270) give (0.25, 0.25, 0.75, 0.75). A parent
     * of zero width or height divides by zero in float math and yields infinite or NaN values.
     */
    fun computeRect(parentFrame: Frame2, childFrame: Frame2): RectF {
        val width = parentFrame.widthPx.toFloat()
        val height = parentFrame.heightPx.toFloat()
        val x0 = childFrame.xPos / width
        val y0 = childFrame.yPos / height
        val x1 = x0 + childFrame.widthPx / width
        val y1 = y0 + childFrame.heightPx / height
        return RectF(x0, y0, x1, y1)
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        player?.media?.run { setup(this) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-evaluates whether polling is needed, because detaching turned it off.
        onGlObjectsChanged()
    }

    override fun onDetachedFromWindow() {
        // Stops the interval subscription before the view leaves the window.
        setTrace(false)
        super.onDetachedFromWindow()
    }

    fun selectAutoCam(name: String?) {
        // A null name falls back to a single default sprite, dropping all region sprites.
        if (name == null) {
            glObjects.copySprites(listOf(GlVideoSprite()))
            syncGlObjects()
            return
        }
        val autoCam = autoCamList.find { it.name == name } ?: return
    }

    fun setup(media: Media?) {
        if (media == null) {
            glObjects.copySprites(listOf(GlVideoSprite()))
            syncGlObjects()
            return
        }

        // Media without a List under the "autocam" key returns here, keeping the previous sprites
        // and camera list.
        @Suppress("UNCHECKED_CAST")
        val cameras = media.extras["autocam"] as? List<AutoCam> ?: return

        autoCamList.clear()
        autoCamList.addAll(cameras)

        // base layer
        val spriteList = mutableListOf(GlVideoSprite())
        // Without a player, rects are taken at position 0, and a camera with no rect at that
        // position gets an empty RectF.
        val position = player?.position ?: 0L

        val list = cameras.map {
            val rect = it.rectAt(position) ?: RectF()
            GlVideoSprite(RectF(rect), RectF(), it.name)
        }
        spriteList.addAll(list)
        // The base sprite comes first, followed by one named sprite per camera in the cameras'
        // order.
        glObjects.copySprites(spriteList)
        syncGlObjects()
    }

    override fun onGlObjectsChanged() {
        // Tracing is turned on only when some object has both a non-empty name and a non-empty
        // target.
        val traceEnabled = when {
            glObjects.isEmpty() -> false
            else -> glObjects.any { it.name.isNotEmpty() && !it.target.isEmpty() }
        }
        setTrace(traceEnabled)
    }

    fun setOnFrameCallback(callback: () -> Unit) {
    }

    private val disposables = CompositeDisposable()

    private fun setTrace(traceEnabled: Boolean) {
        // The parameter shadows the field, so the field is reached through this. Repeating the
        // current state does nothing, which keeps a second interval from being added.
        if (this.traceEnabled == traceEnabled) {
            return
        }
        this@MultiView2.traceEnabled = traceEnabled
        if (traceEnabled) {
            // Calls updateAutoCams every 30 ms on the main thread until disposables is cleared.
            disposables.addDisposable(
                    Observable.interval(30L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe { updateAutoCams() })
        } else {
            disposables.clear()
        }
    }

    fun updateAutoCams() {
        // Does nothing unless the player is PLAYING.
        if (player?.state != PrismPlayer.State.PLAYING) return
        player?.run {
            val position = this.position
            var updated = 0
            // Objects without a matching camera, or whose camera has no rect at this position, are
            // skipped. syncGlObjects runs only if at least one source changed.
            glObjects.forEach { glObject ->
                val rect = autoCamList.firstOrNull { it.name == glObject.name }
                        ?.rectAt(position) ?: return@forEach
                glObject.source.set(rect)
                updated++
            }
            if (updated > 0) {
                syncGlObjects()
            }
        }
    }

    companion object {
        const val TAG = "MultiView"
    }
}
