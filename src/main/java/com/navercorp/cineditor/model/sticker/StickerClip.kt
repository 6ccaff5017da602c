/*
 * Presents a bitmap filter clip model as a sticker. The constructor builds the model from the
 * given timing and placement values, and the position, timing, scale, angle and opacity properties
 * then read and write that model directly, so none of them is stored here. Width and height are
 * derived from the model's scale and the stored origin size. A copy builds a new model from the
 * current values and carries the origin size over.
 */
package com.navercorp.cineditor.model.sticker

import android.net.Uri
import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.clips.BitmapFilterClipModel
import kotlin.math.min

class StickerClip(
    fileUri: Uri,
    var filePath: String,
    startTime: Long = 0,
    duration: Long = 0,
    x: Float = -1f,
    y: Float = -1f,
    scaleX: Float = -1f,
    scaleY: Float = -1f,
    angle: Float = 0f,
    opacity: Float = 1.0f
) : ModelDecorator<BitmapFilterClipModel>, Copyable<StickerClip> {
    override lateinit var model: BitmapFilterClipModel
    /**
     * These stay 0 until set, so width and height are 0 until then.
     */
    var originWidth: Int = 0
    var originHeight: Int = 0

    init {
        // Opacity is assigned after the model is built because the model constructor call takes no
        // opacity argument.
        model = BitmapFilterClipModel(startTime, duration, fileUri, x, y, scaleX, scaleY, angle).apply {
            this.opacity = opacity
        }
    }

    /**
     * Multiplies both scales by the smaller target/current ratio so the sticker fits the target in
     * both axes. For example, going from 1920x1080 to 1280x1080 gives min(0.667, 1.0) = 0.667, so
     * a scale of 1.5 becomes 1.0.
     */
    fun adjustScale(currentMediaWidth: Int, currentMediaHeight: Int, targetMediaWidth: Int, targetMediaHeight: Int) {
        val scale = min(
            targetMediaWidth.toFloat() / currentMediaWidth.toFloat(),
            targetMediaHeight.toFloat() / currentMediaHeight.toFloat()
        )
        scaleX *= scale
        scaleY *= scale
    }

    val fileUri: Uri
        get() = model.bitmapPathUri

    var startTime: Long
        get() = model.startTime
        set(value) {
            model.startTime = value
        }

    var duration: Long
        get() = model.duration
        set(value) {
            model.duration = value
        }

    var x: Float
        get() = model.x
        set(value) {
            model.x = value
        }

    var y: Float
        get() = model.y
        set(value) {
            model.y = value
        }

    var scaleX: Float
        get() = model.scaleX
        set(value) {
            model.scaleX = value
        }

    var scaleY: Float
        get() = model.scaleY
        set(value) {
            model.scaleY = value
        }

    /**
     * For example, a scaleX of 0.5 with an originWidth of 300 gives 150, and toInt drops any
     * fraction.
     */
    val width: Int
        get() = (scaleX * originWidth).toInt()

    val height: Int
        get() = (scaleY * originHeight).toInt()

    var angle: Float
        get() = model.angle
        set(value) {
            model.angle = value
        }

    var opacity: Float
        get() = model.opacity
        set(value) {
            model.opacity = value
        }

    /**
     * 복사 생성자
     */
    private constructor(stickerClip: StickerClip) : this(
        stickerClip.fileUri,
        stickerClip.filePath,
        stickerClip.startTime,
        stickerClip.duration,
        stickerClip.x,
        stickerClip.y,
        stickerClip.scaleX,
        stickerClip.scaleY,
        stickerClip.angle,
        stickerClip.opacity
    ) {
        originWidth = stickerClip.originWidth
        originHeight = stickerClip.originHeight
    }

    override fun copy(): StickerClip = StickerClip(this)
}
