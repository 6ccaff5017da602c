/*
 * Hosts the ivSignImage sticker inside a ConstraintLayout and lets the user drag and pinch-resize
 * it, with a border and a fading arrow guide drawn over it. setImageSticker decodes the bitmap on
 * a background scheduler, then sizes and places the sign on the main thread, and calls
 * onSignRestored once layout has run. onTouchEvent classifies each gesture into a TouchEventType
 * and routes it to handleMove or to the ScaleGestureDetector, whose PinchScaleListener drives
 * scaleSign and then resizeSign. The visible and showGuide flags decide what dispatchDraw paints
 * on top of the children.
 */
package com.navercorp.cineditor.presentation.preview

import analytics.EventLogger
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import com.navercorp.apollo.uisupport.extension.toDp
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.util.StickerImageUtil
import com.navercorp.cineditor.model.sticker.StickerClip
import androidx.core.content.ContextCompat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

internal class PreviewSignTouchLayout
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var showGuide = true
    var signLayerListener: SignLayerListener? = null

    private val borderPaint = Paint()
    private val scaleDetector = ScaleGestureDetector(context, PinchScaleListener())
    // Gates the border and arrows in dispatchDraw; set by touch handling, by the delayed placement
    // in setImageSticker, and cleared by reset and centerSign.
    private var visible = true
    // Holds the classification of the current gesture. It is set on ACTION_DOWN and when extra
    // pointers appear, and returns to NONE on release.
    private var touchEventType = TouchEventType.NONE

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val disposeBag = CompositeDisposable()

    private val leftArrowPaint = Paint()
    private val rightArrowPaint = Paint()

    private val leftTopArrowLazy = lazy {
        StickerImageUtil.drawableToBitmap(context, R.drawable.cineditor_icon_arrow_left)
    }

    private val leftTopArrowImage: Bitmap? by leftTopArrowLazy

    private val rightBottomArrowLazy = lazy {
        StickerImageUtil.drawableToBitmap(context, R.drawable.cineditor_icon_arrow_right)
    }

    private val rightBottomArrowImage: Bitmap? by rightBottomArrowLazy

    private val animationTransformation = Transformation()
    // Fades from fully opaque to transparent; dispatchDraw samples it by wall-clock time to set
    // the arrow paints' alpha.
    private val guideAnimation = AlphaAnimation(1f, 0f)

    init {
        LayoutInflater.from(context).inflate(R.layout.cineditor_layout_preview_sign_image, this)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.cineditor_editing_sign_image_border).toFloat()
        borderPaint.color = ContextCompat.getColor(context, R.color.color_ffffff)

        guideAnimation.duration = 700
        guideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // getTransformation fires this callback once the fade is over. Clearing showGuide
            // there stops the redraw loop in dispatchDraw.
            override fun onAnimationEnd(animation: Animation?) {
                showGuide = false
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    // touchDown* is in view coordinates and is used only for the slop test. offset* is the sign
    // position minus the raw screen touch, so the grab point stays under the finger.
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    // Sign size captured when a touch is classified. Every scaleSign call multiplies this base
    // rather than the current size.
    private var originWidth = 0
    private var originHeight = 0

    private var pinching = false
    private var dragging = false

    // The toDp results are used as pixel lengths. The pinch hit area reaches further around the
    // sign than the move hit area, so a touch between the two margins is PENDING_PINCH rather than
    // MOVE.
    companion object {
        val edgeMargin = 20.toDp()
        val minSize = 20.toDp()
        private val pinchHitMargin = 60.toDp()
        private val moveHitMargin = 10.toDp()
    }

    enum class TouchEventType {
        PINCH_SCALE, MOVE, PENDING_PINCH, NONE
    }

    interface SignLayerListener {
        fun onSignRestored(angle: Float, signView: View)
        fun onSignReleased(signView: View)
    }

    private fun setOriginSize(currentView: View) {
        originHeight = currentView.height
        originWidth = currentView.width
    }

    // Keeps at least half of the sign inside the layout.
    private fun moveSign(x: Float, y: Float) {
        val sign: ImageView = findViewById(R.id.ivSignImage)

        // Each axis is clamped to the range from minus half the sign size to the layout size minus
        // half the sign size. For example, with a layout height of 1000 and a sign height of 200,
        // y stays within -100..900.
        var clampedY = y
        clampedY = if (y < -sign.height / 2) {
            (-sign.height / 2).toFloat()
        } else {
            y
        }
        clampedY = if (clampedY > height - sign.height / 2) {
            (height - sign.height / 2).toFloat()
        } else {
            clampedY
        }
        var clampedX = x
        clampedX = if (x < -sign.width / 2) {
            (-sign.width / 2).toFloat()
        } else {
            x
        }
        clampedX = if (clampedX > width - sign.width / 2) {
            (width - sign.width / 2).toFloat()
        } else {
            clampedX
        }
        sign.x = clampedX
        sign.y = clampedY
    }

    private fun drawArrows(canvas: Canvas?) {
        // Arrow bitmaps are centred on the sign's top-left and bottom-right corners. Each load is
        // lazy, so the first draw decodes it.
        leftTopArrowImage?.let { bitmap ->
            canvas?.let {
                val sign: ImageView = findViewById(R.id.ivSignImage)
                canvas.drawBitmap(bitmap,
                        sign.x - bitmap.width / 2,
                        sign.y - bitmap.height / 2,
                        leftArrowPaint)
            }
        }

        rightBottomArrowImage?.let { bitmap ->
            canvas?.let {
                val sign: ImageView = findViewById(R.id.ivSignImage)
                canvas.drawBitmap(bitmap,
                        sign.x + sign.width - bitmap.width / 2,
                        sign.y + sign.height - bitmap.height / 2,
                        rightArrowPaint)
            }
        }
    }

    private fun drawBorder(canvas: Canvas?) {
        canvas?.let {
            val sign: ImageView = findViewById(R.id.ivSignImage)
            canvas.drawRect(sign.x,
                    sign.y,
                    sign.x + sign.width,
                    sign.y + sign.height,
                    borderPaint)
        }
    }

    private fun classifyTouch(event: MotionEvent): TouchEventType {
        // The order matters. Two fingers inside the pinch area win first; otherwise the first
        // pointer inside the move margin means MOVE, and a single finger in the wider pinch margin
        // means PENDING_PINCH.
        return when {
            isPinchGesture(event) ->
                TouchEventType.PINCH_SCALE

            isMoveGesture(event) ->
                TouchEventType.MOVE

            isPendingPinch(event) ->
                TouchEventType.PENDING_PINCH

            else ->
                TouchEventType.NONE
        }
    }

    private fun resizeSign(width: Int, height: Int) {
        val sign: ImageView = findViewById(R.id.ivSignImage)

        val params = sign.layoutParams
        params.width = width
        params.height = height

        findViewById<ImageView>(R.id.ivSignImage)
                .layoutParams = params
        // Requesting layout on this parent makes the new LayoutParams take effect, so the sign's
        // width and height stay stale until the next layout pass.
        requestLayout()
    }

    // The bounds are applied in order: max width, max height, min width, min height. A later clamp
    // overrides an earlier one, and each keeps the aspect ratio. For example, a 300x150 origin
    // with factor 2 gives 600x300; if the layout allows 460 after margins, the result is 460x230.
    private fun scaleSign(factor: Float) {
        var scaledWidth = originWidth * factor
        var scaledHeight = originHeight * factor

        val ratio = scaledWidth / scaledHeight

        val maxWidth = width - edgeMargin * 2
        if (scaledWidth > maxWidth) {
            scaledWidth = maxWidth
            scaledHeight = maxWidth / ratio
        }

        val marginHeight = height - edgeMargin * 2
        if (scaledHeight > marginHeight) {
            scaledHeight = marginHeight
            scaledWidth = marginHeight * ratio
        }

        if (scaledWidth < minSize) {
            scaledWidth = minSize
            scaledHeight = minSize / ratio
        }

        if (scaledHeight < minSize) {
            scaledHeight = minSize
            scaledWidth = minSize * ratio
        }

        resizeSign(scaledWidth.toInt(), scaledHeight.toInt())
    }

    // Hides both the border and the guide without touching the sign's position or image.
    fun reset() {
        visible = false
        showGuide = false
        invalidate()
    }

    fun setImageSticker(sticker: StickerClip, maxWidth: Int, maxHeight: Int) {
        // centerSign hides the border and clears the image until the decoded bitmap arrives.
        centerSign()

        Observable.defer {
            Observable.just(StickerImageUtil.decodeSampledBitmap(sticker, maxWidth, maxHeight))
        }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ value: Bitmap ->
                    sticker.originWidth = value.width
                    sticker.originHeight = value.height

                    // A negative saved scale is treated as having no stored placement. The sign
                    // then gets a width of a third of maxWidth and a height from the bitmap's
                    // aspect ratio: maxWidth 900 and a 400x200 bitmap give 300x150.
                    if (sticker.scaleX < 0 || sticker.scaleY < 0) {
                        val miniStickerSize = maxWidth / 3
                        resizeSign(miniStickerSize,
                                (miniStickerSize * (value.height.toFloat() / value.width)).toInt())

                        // Positioning waits for pre-draw so that width and height already reflect
                        // the resize requested above.
                        doOnPreDraw {
                            visible = true
                            findViewById<ImageView>(R.id.ivSignImage).let {
                                it.x = (width - it.width) / 2f
                                it.y = (height - it.height) / 2f
                            }
                        }
                    } else {
                        // For a placed sticker, StickerImageUtil supplies the position and size,
                        // which are applied in the same two steps as above.
                        val (x, y, stickerWidth, stickerHeight) =
                                StickerImageUtil.computeStickerBounds(sticker, this)

                        resizeSign(stickerWidth.toInt(), stickerHeight.toInt())
                        doOnPreDraw {
                            visible = true
                            findViewById<ImageView>(R.id.ivSignImage).let {
                                it.x = x
                                it.y = y
                            }
                        }
                    }

                    findViewById<ImageView>(R.id.ivSignImage).setImageBitmap(value)

                    // onSignRestored must see the sign after layout. If a layout is still pending,
                    // a one-shot listener removes itself and reports after the first layout
                    // change.
                    if (!isLaidOut || isLayoutRequested) {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(view: View, left: Int, top: Int,
                                                        right: Int, bottom: Int,
                                                        oldLeft: Int, oldTop: Int,
                                                        oldRight: Int, oldBottom: Int) {
                                removeOnLayoutChangeListener(this)
                                signLayerListener?.onSignRestored(
                                        sticker.angle,
                                        findViewById(R.id.ivSignImage)
                                )
                            }
                        })
                    } else {
                        signLayerListener?.onSignRestored(sticker.angle, findViewById(R.id.ivSignImage))
                    }
                }, {
                    // The sign stays hidden when the bitmap cannot be decoded.
                })
                .addTo(disposeBag)
    }

    // Centring uses the sign's current size, which may still be the previous sticker's;
    // setImageSticker repositions it later.
    fun centerSign() {
        visible = false

        val sign: ImageView = findViewById(R.id.ivSignImage)
        // Resource id 0 empties the ImageView so the old sticker isn't shown while the new one
        // decodes.
        sign.setImageResource(0)

        sign.x = (width - sign.width) / 2f
        sign.y = (height - sign.height) / 2f
    }

    private fun isPinchGesture(event: MotionEvent): Boolean {
        val view = findViewById<ImageView>(R.id.ivSignImage)

        val left = view.x - pinchHitMargin
        val right = view.x + view.width + pinchHitMargin
        val top = view.y - pinchHitMargin
        val bottom = view.y + view.height + pinchHitMargin

        // This runs on every classification, whatever the result, so the size captured here
        // becomes the base for the following pinch.
        setOriginSize(view)

        //@formatter:off
        return event.pointerCount > 1 &&
                event.getX(0) in left..right &&
                event.getY(0) in top..bottom &&
                event.getX(1) in left..right &&
                event.getY(1) in top..bottom
        //@formatter:on
    }

    private fun isPendingPinch(event: MotionEvent): Boolean {
        val view = findViewById<ImageView>(R.id.ivSignImage)

        val left = view.x - pinchHitMargin
        val right = view.x + view.width + pinchHitMargin
        val top = view.y - pinchHitMargin
        val bottom = view.y + view.height + pinchHitMargin

        //@formatter:off
        return event.pointerCount == 1 &&
                event.x in left..right &&
                event.y in top..bottom
        //@formatter:on
    }

    private fun isMoveGesture(event: MotionEvent): Boolean {
        val view = findViewById<ImageView>(R.id.ivSignImage)

        val left = view.x - moveHitMargin
        val right = view.x + view.width + moveHitMargin
        val top = view.y - moveHitMargin
        val bottom = view.y + view.height + moveHitMargin

        // Only the primary pointer is tested, so a two-finger touch outside the pinch area can
        // still classify as MOVE.
        return event.x in left..right && event.y in top..bottom
    }

    // True only once per drag: either axis must reach the system slop, no drag may be in progress,
    // and a single pointer must be down.
    private fun exceedsTouchSlop(deltaX: Float, deltaY: Float, pointerCount: Int): Boolean =
            (deltaX >= touchSlop || deltaY >= touchSlop) && !dragging && pointerCount < 2

    private fun hideIfIdle() {
        // After MOVE or PINCH_SCALE the border stays visible on release; otherwise it is hidden.
        if (touchEventType == TouchEventType.PENDING_PINCH ||
                touchEventType == TouchEventType.NONE) {
            visible = false
            invalidate()
        }
    }

    private fun startDragFeedback() {
        EventLogger.MovEditLog.logCpMoveDragdrop()
    }

    private fun handleMove(event: MotionEvent): Boolean = when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            dragging = false
            touchDownX = event.x
            touchDownY = event.y

            // The offsets use raw screen coordinates, so the sign keeps following the finger even
            // though this layout's own position is not involved in the result.
            offsetX = findViewById<ImageView>(R.id.ivSignImage).x - event.rawX
            offsetY = findViewById<ImageView>(R.id.ivSignImage).y - event.rawY
            true
        }

        MotionEvent.ACTION_MOVE -> {
            val deltaX = abs(touchDownX - event.x)
            val deltaY = abs(touchDownY - event.y)

            // Reaching the slop only marks the drag and logs it once; the sign moves on every
            // ACTION_MOVE, even below the slop.
            if (exceedsTouchSlop(deltaX, deltaY, event.pointerCount)) {
                dragging = true
                startDragFeedback()
            }

            moveSign(event.rawX + offsetX, event.rawY + offsetY)

            invalidate()
            true
        }

        else -> false
    }

    private fun handlePinch(event: MotionEvent): Boolean {
        // With fewer than two pointers the event is still consumed, so the stream keeps arriving
        // until a second finger lands.
        if (event.pointerCount < 2) {
            return true
        }

        scaleDetector.onTouchEvent(event)
        return true
    }

    // Drawing after super places the border and arrows over the child sign.
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (!visible) {
            return
        }

        drawBorder(canvas)

        if (!showGuide) {
            return
        }

        // While the fade runs, the alpha is 255 times the animation's alpha; at 0.5, both paints
        // get 127.
        if (guideAnimation.hasStarted() && !guideAnimation.hasEnded()) {
            guideAnimation.getTransformation(System.currentTimeMillis(), animationTransformation)
            val alpha = (255 * animationTransformation.alpha).toInt()
            leftArrowPaint.alpha = alpha
            rightArrowPaint.alpha = alpha
        }
        drawArrows(canvas)
        // Invalidating on every guide frame keeps the animation advancing until showGuide is
        // cleared.
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeBag.clear()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false

        // Reclassifying on each down discards the previous gesture's type.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchEventType = classifyTouch(event)
        }

        // When a second finger joins a MOVE or PENDING_PINCH gesture, the touch is reclassified so
        // it can become PINCH_SCALE. The pinching flag stops reclassification once scaling has
        // begun.
        if (event.pointerCount > 1 && !pinching) {
            touchEventType = classifyTouch(event)
        }

        return when {
            // UP and CANCEL return false after resetting the state, and the listener is told that
            // the sign was released.
            event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                pinching = false
                hideIfIdle()

                touchEventType = TouchEventType.NONE

                signLayerListener?.onSignReleased(findViewById(R.id.ivSignImage))
                false
            }

            touchEventType == TouchEventType.PINCH_SCALE -> {
                pinching = true
                visible = true
                handlePinch(event)
            }

            touchEventType == TouchEventType.MOVE -> {
                visible = true
                handleMove(event)
            }

            // The event is consumed with no other action, so a later second finger can turn this
            // into a pinch.
            touchEventType == TouchEventType.PENDING_PINCH -> {
                visible = true
                true
            }

            // Returning false leaves the gesture unconsumed, so this view stops receiving it.
            touchEventType == TouchEventType.NONE -> {
                visible = false
                invalidate()
                false
            }

            else ->
                false
        }
    }

    fun setPinchGuideVisible(visible: Boolean) {
        // Cancelling first makes a fade already in progress restart cleanly, or show the guide at
        // full opacity.
        guideAnimation.cancel()

        if (visible) {
            showGuide = true
            leftArrowPaint.alpha = 255
            rightArrowPaint.alpha = 255
        } else {
            guideAnimation.start()
            // Sampling right after start pins the animation's start time to the current clock, so
            // hasStarted is true at the next draw.
            guideAnimation.getTransformation(System.currentTimeMillis(), animationTransformation)
        }

        invalidate()
    }

    private inner class PinchScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            EventLogger.MovEditLog.logCpAdjustDragdrop()
            return super.onScaleBegin(detector)
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The detector's factor is clamped to 0.1..5, so a reported 7 becomes 5 before
            // scaleSign applies it to the captured size.
            val scaleFactor = Math.max(0.1f, Math.min(detector.scaleFactor, 5.0f))
            scaleSign(scaleFactor)
            return super.onScale(detector)
        }
    }
}
