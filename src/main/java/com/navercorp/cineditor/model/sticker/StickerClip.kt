package com.navercorp.cineditor.model.sticker

import android.net.Uri
import com.navercorp.cineditor.model.support.Copyable
import com.navercorp.cineditor.model.support.ModelDecorator
import com.navercorp.vtech.vodsdk.editor.models.clips.BitmapFilterClipModel
import kotlin.math.min

/**
 * Position and scale default to -1 and are handed to the model unchanged.
 */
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
     * These stay 0 until set, so getWidth and getHeight return 0 until then.
     */
    var originWidth: Int = 0
    var originHeight: Int = 0

    init {
        model = BitmapFilterClipModel(startTime, duration, fileUri, x, y, scaleX, scaleY, angle).apply {
            this.opacity = opacity
        }
    }

    /**
     * Uses the smaller ratio so both axes scale alike and fit the target. For 1920x1080 to
     * 1280x1080, the scale is min(0.667, 1) = 0.667, so a scale of 1.5 becomes 1.0.
     */
    fun adjustScale(currentMediaWidth: Int, currentMediaHeight: Int, targetMediaWidth: Int, targetMediaHeight: Int) {
        val scale = min(
            targetMediaWidth.toFloat() / currentMediaWidth.toFloat(),
            targetMediaHeight.toFloat() / currentMediaHeight.toFloat()
        )
        setScaleX(getScaleX() * scale)
        setScaleY(getScaleY() * scale)
    }

    fun getFileUri(): Uri {
        return model.bitmapPathUri
    }

    fun getStartTime(): Long {
        return model.startTime
    }

    fun setStartTime(startTime: Long) {
        model.startTime = startTime
    }

    fun getDuration(): Long {
        return model.duration
    }

    fun setDuration(duration: Long) {
        model.duration = duration
    }

    fun getX(): Float {
        return model.x
    }

    fun setX(x: Float) {
        model.x = x
    }

    fun getY(): Float {
        return model.y
    }

    fun setY(y: Float) {
        model.y = y
    }

    fun getScaleX(): Float {
        return model.scaleX
    }

    fun setScaleX(scaleX: Float) {
        model.scaleX = scaleX
    }

    fun getScaleY(): Float {
        return model.scaleY
    }

    fun setScaleY(scaleY: Float) {
        model.scaleY = scaleY
    }

    fun getWidth(): Int {
        // toInt truncates toward zero, so 1.5 × 101 = 151.5 becomes 151.
        return (getScaleX() * originWidth).toInt()
    }

    fun getHeight(): Int {
        return (getScaleY() * originHeight).toInt()
    }

    fun getAngle(): Float {
        return model.angle
    }

    fun setAngle(angle: Float) {
        model.angle = angle
    }

    fun getOpacity(): Float {
        return model.opacity
    }

    fun setOpacity(opacity: Float) {
        model.opacity = opacity
    }

    /**
     * 복사 생성자
     */
    private constructor(stickerClip: StickerClip) : this(
        stickerClip.getFileUri(),
        stickerClip.filePath,
        stickerClip.getStartTime(),
        stickerClip.getDuration(),
        stickerClip.getX(),
        stickerClip.getY(),
        stickerClip.getScaleX(),
        stickerClip.getScaleY(),
        stickerClip.getAngle(),
        stickerClip.getOpacity()
    ) {
        // The primary constructor builds a new model from the getters. The origin size is not a
        // constructor parameter, so it is copied here.
        originWidth = stickerClip.originWidth
        originHeight = stickerClip.originHeight
    }

    override fun copy(): StickerClip = StickerClip(this)
}
