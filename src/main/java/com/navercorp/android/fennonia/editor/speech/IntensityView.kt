/*
 * Draws three white rounded bars over a tinted background that rise and fall with speech
 * intensity, and animates between a centre symbol, the bars and a final check mark. Public calls
 * such as startRecog, onIntensity, cancelRecog, done and toIdle only check currentPhase and post
 * messages to animateHandler. Its handleMessage changes the phase and starts animators whose end
 * or repeat listeners post the next message, so the whole flow runs as a chain of main-looper
 * messages. onDraw keeps no timeline of its own: each frame it derives positions, sizes, alpha and
 * rotation from currentPhase and the current values of those animators. A second handler,
 * colorHandler, fades the background tint back to colorIdle, while onIntensity fades it toward
 * colorTalk.
 */
package com.navercorp.android.fennonia.editor.speech

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.pass
import com.navercorp.android.fennonia.editor.R
import kotlin.math.pow

/**
 * A typical run goes from IDLE to RECOG_PREPARE_ANIM on startRecog, then to ON_RECOG while
 * intensities arrive. After done it moves to SEARCH_DONE_ANIM once the wave dots have stopped,
 * draws the check mark, and returns to IDLE, or to WAIT_IDLE when keepState is true.
 */
class IntensityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Resource id from the symbol attribute; 0 means none, and init then leaves symbol null, so
     * nothing is drawn in the centre.
     */
    private var symbolResId: Int = 0
    private var symbol: Drawable? = null

    //bg color
    @ColorInt
    private var colorIdle: Int = DEFAULT_COLOR_IDLE

    /**
     * Tint that onIntensity fades in when the normalised intensity exceeds 0.3; colorIdle is the
     * tint faded back to after silence, or set at once by toIdle.
     */
    @ColorInt
    private var colorTalk: Int = DEFAULT_COLOR_TALK

    //dot max animation duration
    // bigger -> wave up smother
    private var durationUpMax = 200

    //dot fall animation duration
    // bigger -> wave down smother
    private var durationDownMax = 350

    // intensity value 0 ~ 1f per dot
    private var factorIntensities = FloatArray(0)

    // intensity animator per dot
    private var intensityAnimator = arrayOf<Animator?>()

    // dot max vertical offset
    private var dotOffsetYMax = 0

    //dot offset y number
    private val dotOffsetYArray = IntArray(3)

    //dot offset x number
    private val dotOffsetXArray = IntArray(3)

    // dot scale factor
    private val dotScaleArray = FloatArray(3)

    // dot height number
    private val dotHeightArray = IntArray(3)

    // dot position x number
    private val dotPosArray = IntArray(3)

    // dot position y number
    private val dotPosYArray = IntArray(3)

    /**
     * Current background tint, rewritten on every frame of a fade, so the next fade starts from
     * the colour actually shown.
     */
    @ColorInt
    private var targetColor = DEFAULT_COLOR_IDLE

    // dot gap. centerX(0) -> (-1)(1)
    private var dotGap = 0

    //dot radius
    private var dotRadius = 0

    /**
     * Bar length in px at intensity factor 1.
     */
    private var dotMaxHeight: Int = 0

    /**
     * Round caps make a line of length 1 render as a round dot whose diameter is the stroke width.
     */
    private val dotPaint: Paint = Paint().apply {
        isDither = true
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * Per-bar copy of dotPaint, so per-dot scale and alpha never alter the base stroke width kept
     * in dotPaint.
     */
    private val dotLinePaint: Paint = Paint()
    /**
     * Copy of dotPaint used for the check-mark strokes, with its own alpha.
     */
    private val linePaint: Paint = Paint()

    /**
     * Reused for the symbol bounds on every frame instead of being allocated in onDraw.
     */
    private val symbolBound = Rect()//center boundary

    /**
     * Runs the check sequence; its Int value is the elapsed time in ms, from which onDraw picks
     * the stage.
     */
    private var checkAnimator: ValueAnimator? = null
    /**
     * Shared by the preparation (1 to 0) and the cancel (0 to 1); onDraw reads its value as
     * prepareFactor whenever it is non-null.
     */
    private var recogPrepareAnimator: ValueAnimator? = null
    /**
     * One pulse animator per dot while the view is in ON_SEARCH_SCALING; onDraw reads each value
     * as a stroke-width multiplier.
     */
    private var dotScaleAnimators: Array<ValueAnimator?>? = null
    /**
     * One wave animator per dot during ON_RECOG, or one shake animator per dot during the fail
     * sequence; stopDotIntensityMode nulls the slots as each one stops, and onDraw multiplies each
     * value by dotOffsetYMax.
     */
    private var dotOffsetAnimators: Array<ValueAnimator?>? =
        null// dot offset animator. up / down
    /**
     * Non-null while a tint fade runs; onIntensity and colorHandler both check it, so a new fade
     * toward colorTalk never overlaps a running one.
     */
    internal var colorAnimator: ValueAnimator? = null

    /**
     * Handles only WHAT_CLEAR_COLOR, the fade back to colorIdle, posted at once by
     * stopDotIntensityMode or 500 ms after a zero intensity.
     */
    private val colorHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_CLEAR_COLOR) {
                // minimize animation count
                if (colorAnimator == null || targetColor != colorIdle) {
                    colorAnimator?.cancel()
                    // Starting from targetColor lets a fade that interrupts another continue from
                    // the colour on screen instead of jumping.
                    val colorStart = targetColor
                    val rStart = Color.red(colorStart)
                    val gStart = Color.green(colorStart)
                    val bStart = Color.blue(colorStart)
                    val rEnd = Color.red(colorIdle)
                    val gEnd = Color.green(colorIdle)
                    val bEnd = Color.blue(colorIdle)
                    // Each RGB channel is interpolated linearly; e.g. red going from 200 to 0 is
                    // 150 at delta 0.25. Color.rgb makes the result opaque, and the SRC_IN filter
                    // tints the background while keeping its shape.
                    colorAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener {
                            val delta = it.animatedValue as Float
                            background?.apply {
                                val newColor = Color.rgb(
                                    (rStart + (rEnd - rStart) * delta).toInt(),
                                    (gStart + (gEnd - gStart) * delta).toInt(),
                                    (bStart + (bEnd - bStart) * delta).toInt()
                                )
                                targetColor = newColor
                                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                    targetColor,
                                    BlendModeCompat.SRC_IN
                                )
                            }
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Clearing the field lets the next fade start; cancel also reaches
                                // onAnimationEnd, so a cancelled fade clears it too.
                                colorAnimator = null
                            }
                        })
                        interpolator = LinearOutSlowInInterpolator()
                        duration = 500
                        start()
                    }
                }
            }
        }
    }
    /**
     * Public entry points read this synchronously, but it changes only when animateHandler handles
     * a posted message.
     */
    var currentPhase = Phase.IDLE
        private set

    private val fastOutSlowInInterpolator = FastOutSlowInInterpolator()
    private val linearOutSlowInInterpolator = LinearOutSlowInInterpolator()

    /**
     * Every phase change happens here, on the main looper, in the order the messages were posted.
     */
    private val animateHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // The phase is set after the animator starts; its end message is handled later and
                // finds RECOG_PREPARE_ANIM.
                MSG_WHAT_RECOG_PREPARE_ANIM -> {
                    startPrepareAnim()
                    currentPhase = Phase.RECOG_PREPARE_ANIM
                }
                // Only a normal preparation continues into the wave. If a fail sequence took over,
                // the field is just cleared so onDraw stops applying the prepare factor; in any
                // other phase the message is ignored.
                MSG_WHAT_RECOG_PREPARE_ANIM_DONE -> {
                    if (currentPhase == Phase.RECOG_PREPARE_ANIM) {
                        recogPrepareAnimator = null
                        // Intensities restart from zero when the wave begins.
                        factorIntensities.fill(0.0f)
                        startOnRecogAnimator()
                        currentPhase = Phase.ON_RECOG
                    } else if (currentPhase == Phase.RECOG_FAIL_ANIM) {
                        recogPrepareAnimator = null
                    }
                }
                // In preparation nothing needs stopping, so the stop message is posted at once.
                // While scaling, the pulses stop and the reverse animation starts directly.
                // Otherwise the wave dots stop at their next cycle, which later posts the stop
                // message. Any posted message is handled after this one, so it finds
                // RECOG_CANCEL_ANIM, set below.
                MSG_WHAT_CANCEL_ANIM -> {
                    when (currentPhase) {
                        Phase.RECOG_PREPARE_ANIM -> sendEmptyMessage(MSG_WHAT_INTENSITY_DOT_STOPPED)
                        Phase.ON_SEARCH_SCALING -> {
                            stopDotScaling()
                            startRecogCancelAnimator()
                        }
                        else -> stopDotIntensityMode()
                    }

                    currentPhase = Phase.RECOG_CANCEL_ANIM
                }
                // arg1 is an Int, so this resolves to the private onIntensity(index, intensity)
                // overload, which also drops values that arrive after ON_RECOG has ended.
                MSG_WHAT_INTENSITY -> {
                    val index = msg.arg1
                    val intensity = msg.obj as Float
                    //smoothing
                    onIntensity(index, intensity)
                }
                // Stops the wave; the stop message that follows starts the dot pulses, because the
                // phase is ON_SEARCH by then.
                MSG_WHAT_RECOG_DONE -> {
                    stopDotIntensityMode()
                    currentPhase = Phase.ON_SEARCH
                }
                // Posted once the dots are still; the phase set before it decides the next step:
                // the cancel reverse, the fail shake, the check mark or the search pulses.
                MSG_WHAT_INTENSITY_DOT_STOPPED -> {
                    when (currentPhase) {
                        Phase.RECOG_CANCEL_ANIM -> startRecogCancelAnimator()
                        Phase.RECOG_FAIL_ANIM -> startRecogFailAnimator()
                        Phase.SEARCH_DONE_ANIM, Phase.SEARCH_DONE_ANIM_KEEP_STATE -> startSearchDoneAnimator()
                        Phase.ON_SEARCH -> {
                            startDotScaling()
                            currentPhase = Phase.ON_SEARCH_SCALING
                        }
                        else -> pass()
                    }
                }
                // The listener is called before the reset, and clearAnimator then drops it. With
                // keepState the phase becomes WAIT_IDLE and checkAnimator keeps its final value,
                // so onDraw keeps drawing the finished check until toIdle.
                MSG_WHAT_CANCEL_ANIM_DONE, MSG_WHAT_DONE_ANIM_DONE -> {
                    onEndListener?.onStateEnd()
                    if (currentPhase == Phase.SEARCH_DONE_ANIM_KEEP_STATE) {
                        currentPhase = Phase.WAIT_IDLE
                    } else {
                        currentPhase = Phase.IDLE
                        clearAnimator()
                        targetColor = colorIdle
                        ViewCompat.postInvalidateOnAnimation(this@IntensityView)
                    }
                }
                // Unlike the end of an animation, this applies colorIdle to the background filter
                // at once instead of fading.
                MSG_WHAT_TO_IDLE -> {
                    currentPhase = Phase.IDLE
                    clearAnimator()
                    targetColor = colorIdle
                    background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        targetColor,
                        BlendModeCompat.SRC_IN
                    )
                    ViewCompat.postInvalidateOnAnimation(this@IntensityView)
                }
                // From scaling, the check starts at once; from ON_RECOG the wave must stop first,
                // and its stop message then starts the check; from ON_SEARCH the wave is already
                // stopping. msg.obj carries keepState, and anything but a Boolean true gives
                // SEARCH_DONE_ANIM.
                MSG_WHAT_SEARCHED_ANIM -> {
                    if (currentPhase == Phase.ON_SEARCH_SCALING) {
                        stopDotScaling()
                        startSearchDoneAnimator()
                    } else if (currentPhase == Phase.ON_RECOG) {
                        stopDotIntensityMode()
                    }

                    currentPhase =
                        if (msg.obj is Boolean && msg.obj as Boolean) Phase.SEARCH_DONE_ANIM_KEEP_STATE else Phase.SEARCH_DONE_ANIM
                }
                // The shake has finished and joins the cancel path. The stop message is handled
                // after the phase change below, so it starts the reverse animation, which then
                // returns the view to IDLE.
                MSG_WHAT_FAIL_ANIM_DONE -> {
                    sendEmptyMessage(MSG_WHAT_INTENSITY_DOT_STOPPED)
                    currentPhase = Phase.RECOG_CANCEL_ANIM
                }
                // Same dispatch as MSG_WHAT_CANCEL_ANIM, but it ends in RECOG_FAIL_ANIM, so the
                // stop message starts the shake instead of the reverse.
                MSG_WHAT_FAIL_ANIM -> {
                    when (currentPhase) {
                        Phase.RECOG_PREPARE_ANIM -> sendEmptyMessage(MSG_WHAT_INTENSITY_DOT_STOPPED)
                        Phase.ON_SEARCH_SCALING -> {
                            stopDotScaling()
                            startRecogFailAnimator()
                        }
                        else -> stopDotIntensityMode()
                    }
                    currentPhase = Phase.RECOG_FAIL_ANIM
                }
            }
        }
    }

    /**
     * Set by cancelRecog and done, called when a cancel or check sequence ends, and dropped by
     * clearAnimator.
     */
    private var onEndListener: OnEndListener? = null

    /**
     * States of the sequence; onDraw maps each one to bars, check mark or symbol, and the public
     * calls accept only some of them.
     */
    enum class Phase {
        WAIT_IDLE,
        IDLE,
        RECOG_PREPARE_ANIM,
        ON_RECOG,
        RECOG_CANCEL_ANIM,
        RECOG_FAIL_ANIM,
        RECOG_DONE_ANIM,
        ON_SEARCH,
        ON_SEARCH_SCALING,
        SEARCH_DONE_ANIM,
        SEARCH_DONE_ANIM_KEEP_STATE,
    }

    /**
     * setup must run first: it fills the size fields with dp defaults, which init then passes as
     * fallbacks to the attribute reads.
     */
    init {
        setup()
        init(attrs)
    }

    /**
     * Listeners are removed before end(), so ending an animator jumps to its final value without
     * posting a follow-up message to animateHandler. The listener is dropped without being called,
     * and intensities return to zero.
     */
    private fun clearAnimator() {
        recogPrepareAnimator?.run {
            removeAllListeners()
            end()
        }
        recogPrepareAnimator = null

        checkAnimator?.run {
            removeAllListeners()
            end()
        }
        checkAnimator = null

        colorAnimator?.run {
            removeAllListeners()
            end()
        }
        colorAnimator = null

        dotScaleAnimators?.forEach {
            it?.run {
                removeAllListeners()
                end()
            }
        }

        dotOffsetAnimators?.forEach {
            it?.run {
                removeAllListeners()
                end()
            }
        }

        onEndListener = null

        factorIntensities.fill(0f)
    }

    /**
     * Reads the optional XML attributes, falling back to the defaults, then sizes the per-dot
     * arrays to INTENSITY_DOT_COUNT; this must match the size-3 arrays that onDraw indexes
     * alongside them.
     */
    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.IntensityView, 0, 0
            )

            symbolResId = typedArray.getResourceId(R.styleable.IntensityView_symbol, 0)
            colorIdle =
                typedArray
                    .getColor(R.styleable.IntensityView_bgColorIdle, DEFAULT_COLOR_IDLE)
            colorTalk =
                typedArray
                    .getColor(R.styleable.IntensityView_bgColorTalk, DEFAULT_COLOR_TALK)

            durationUpMax =
                typedArray
                    .getInteger(R.styleable.IntensityView_durationIntensityUpMax, 200)
            durationDownMax =
                typedArray
                    .getInteger(R.styleable.IntensityView_durationIntensityDownMax, 350)
            dotRadius =
                typedArray
                    .getDimensionPixelSize(R.styleable.IntensityView_dotRadius, dotRadius)
            dotGap =
                typedArray.getDimensionPixelSize(R.styleable.IntensityView_dotGap, dotGap)
            dotOffsetYMax =
                typedArray
                    .getDimensionPixelSize(R.styleable.IntensityView_dotVerticalMoveYMax, dotOffsetYMax)
            dotMaxHeight =
                typedArray
                    .getDimensionPixelSize(R.styleable.IntensityView_dotHeightMax, dotMaxHeight)
            // Releases the TypedArray; no attribute may be read from it afterwards.
            typedArray.recycle()
        }

        targetColor = colorIdle
        intensityAnimator = arrayOfNulls(INTENSITY_DOT_COUNT)
        factorIntensities = FloatArray(INTENSITY_DOT_COUNT)
        if (symbol == null && symbolResId != 0) {
            symbol = ContextCompat.getDrawable(context, symbolResId)
        }

    }

    /**
     * Converts the dp defaults to pixels with DimensionUtils.dpToPx.
     */
    private fun setup() {
        dotRadius = DimensionUtils.dpToPx(DEFAULT_INTENSITY_DOT_RADIUS_IN_DP)
        dotGap = DimensionUtils.dpToPx(DEFAULT_INTENSITY_DOT_GAP_IN_DP)
        dotOffsetYMax = DimensionUtils.dpToPx(DEFAULT_INTENSITY_DOT_OFFSET_Y_MAX_IN_DP)
        dotMaxHeight = DimensionUtils.dpToPx(DEFAULT_INTENSITY_MAX_HEIGHT_IN_DP)
    }

    /**
     * Pulses each dot's stroke width from 1 to 1.5 times and back every 600 ms, forever. Start
     * delays of 0, 100 and 200 ms make the pulse pass from left to right. The listener only
     * invalidates; onDraw reads each animatedValue itself.
     */
    private fun startDotScaling() {
        dotScaleAnimators = arrayOfNulls(INTENSITY_DOT_COUNT)

        val listener = ValueAnimator.AnimatorUpdateListener {
            ViewCompat.postInvalidateOnAnimation(this@IntensityView)
        }
        dotScaleAnimators?.forEachIndexed { index, _ ->
            dotScaleAnimators?.set(index, ValueAnimator.ofFloat(1.0f, 1.5f).apply {
                interpolator = MirrorAccelerateInterpolator()

                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART

                duration = 600
                startDelay = (index * 100).toLong()

                addUpdateListener(listener)
            })
            dotScaleAnimators?.get(index)?.start()
        }
    }

    /**
     * Runs the endless wave: WaveInterpolator turns each 1200 ms cycle into 0, −1, +1, 0, which
     * onDraw multiplies by dotOffsetYMax, so with 4 px a dot moves up to 4 px each way. Delays of
     * 0, 100 and 200 ms offset the dots into a travelling wave. Each cycle starts and ends at 0.
     */
    private fun startOnRecogAnimator() {
        dotOffsetAnimators = arrayOfNulls(INTENSITY_DOT_COUNT)

        val listener = ValueAnimator.AnimatorUpdateListener {
            ViewCompat.postInvalidateOnAnimation(this@IntensityView)
        }
        dotOffsetAnimators?.forEachIndexed { index, _ ->
            dotOffsetAnimators?.set(index, ValueAnimator.ofFloat(0.0f, 1.0f).apply {

                interpolator = WaveInterpolator()

                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART

                duration = 1200
                startDelay = (index * 100).toLong()

                addUpdateListener(listener)
            })
            dotOffsetAnimators?.get(index)?.start()
        }
    }

    /**
     * Counts from 1 to 0 over 300 ms. onDraw uses the value to shrink and turn the symbol while
     * the outer dots grow out of the centre and all dots fade in. Its end posts the message that
     * switches to ON_RECOG.
     */
    private fun startPrepareAnim() {
        recogPrepareAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 300
            interpolator = LinearOutSlowInInterpolator()
            addUpdateListener {
                ViewCompat.postInvalidateOnAnimation(this@IntensityView)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animateHandler.sendEmptyMessage(MSG_WHAT_RECOG_PREPARE_ANIM_DONE)
                }
            })
            start()
        }
    }

    /**
     * Reuses recogPrepareAnimator counting from 0 to 1, so onDraw plays the preparation in
     * reverse: the dots fade and collapse to the centre as the symbol grows back.
     */
    private fun startRecogCancelAnimator() {
        recogPrepareAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            interpolator = LinearOutSlowInInterpolator()
            addUpdateListener {
                ViewCompat.postInvalidateOnAnimation(this@IntensityView)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animateHandler.sendEmptyMessage(MSG_WHAT_CANCEL_ANIM_DONE)
                }
            })
            start()
        }
    }

    /**
     * Shakes the dots with the wave shape at 0.3 of the full offset: each dot runs five 300 ms
     * cycles (repeatCount 4) after delays of 0, 40 and 80 ms. Only the last array entry posts
     * MSG_WHAT_FAIL_ANIM_DONE; it starts latest, so it ends last, at about 1580 ms.
     */
    private fun startRecogFailAnimator() {
        dotOffsetAnimators = arrayOfNulls(INTENSITY_DOT_COUNT)

        val listener = ValueAnimator.AnimatorUpdateListener {
            ViewCompat.postInvalidateOnAnimation(this@IntensityView)
        }
        dotOffsetAnimators?.forEachIndexed { index, _ ->
            dotOffsetAnimators?.set(index, ValueAnimator.ofFloat(0f, 0.3f).apply {

                interpolator = WaveInterpolator()

                repeatCount = 4
                repeatMode = ValueAnimator.RESTART

                duration = 300
                startDelay = (index * 40).toLong()

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (animation == dotOffsetAnimators?.lastOrNull()) {
                            animateHandler.sendEmptyMessage(MSG_WHAT_FAIL_ANIM_DONE)
                        }
                    }
                })

                addUpdateListener(listener)
            })
            dotOffsetAnimators?.get(index)?.start()
        }
    }

    /**
     * The duration equals the end value, DRAW_CHECK_SUM (1540), and the interpolator is linear, so
     * animatedValue is the elapsed time in ms.
     */
    private fun startSearchDoneAnimator() {
        checkAnimator = ValueAnimator.ofInt(0, DRAW_CHECK_SUM).apply {
            startDelay = 0
            duration = DRAW_CHECK_SUM.toLong()
            addUpdateListener {
                ViewCompat.postInvalidateOnAnimation(this@IntensityView)
            }
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animateHandler.sendEmptyMessage(MSG_WHAT_DONE_ANIM_DONE)
                }
            })
            start()
        }
    }

    /**
     * Each wave animator is cancelled at its next repeat rather than at once, when its value is
     * back at 0, so the dots settle without a jump. When one stops, its slot is nulled and the
     * null slots counted; e.g. stopping dots 0, 1 and 2 in turn gives counts 1, 2 and 3, and the
     * last posts the stop message. Also starts the fade back to colorIdle.
     */
    private fun stopDotIntensityMode() {
        dotOffsetAnimators?.forEach {
            if (it != null) {
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationRepeat(animation: Animator) {
                        animation.cancel()
                        val count = dotOffsetAnimators?.run {
                            var count = 0
                            forEachIndexed { index, animatorInner ->
                                if (animatorInner == animation) {
                                    dotOffsetAnimators?.set(index, null)
                                    count++
                                } else if (dotOffsetAnimators?.get(index) == null) {
                                    count++
                                }
                            }
                            count
                        } ?: 0
                        if (count == (dotOffsetAnimators?.size ?: 0)) {
                            animateHandler.sendEmptyMessage(MSG_WHAT_INTENSITY_DOT_STOPPED)
                        }
                    }
                })
            }
        }

        colorHandler.sendEmptyMessage(WHAT_CLEAR_COLOR)
    }


    /**
     * Setting repeatCount to 0 keeps each pulse from starting another cycle; clearing the array at
     * once makes onDraw use scale 1 from the next frame.
     */
    private fun stopDotScaling() {
        dotScaleAnimators?.forEach {
            it?.repeatCount = 0
        }
        dotScaleAnimators = null
    }

    /**
     * Accepted only during preparation or active recognition; otherwise it returns false and does
     * not keep the listener. The cancel itself runs when the posted message is handled.
     */
    fun cancelRecog(listener: OnEndListener?): Boolean {
        if ((currentPhase == Phase.RECOG_PREPARE_ANIM || currentPhase == Phase.ON_RECOG)) {
            onEndListener = listener
            animateHandler.sendEmptyMessage(MSG_WHAT_CANCEL_ANIM)
            return true
        }
        return false
    }

    /**
     * Accepted only in ON_SEARCH, ON_RECOG or ON_SEARCH_SCALING. keepState true leaves the
     * finished check on screen in WAIT_IDLE instead of returning to IDLE. Returns whether the
     * request was queued.
     */
    fun done(keepState: Boolean, listener: OnEndListener?): Boolean {
        if ((currentPhase == Phase.ON_SEARCH || currentPhase == Phase.ON_RECOG || currentPhase == Phase.ON_SEARCH_SCALING)) {
            onEndListener = listener
            animateHandler.obtainMessage(MSG_WHAT_SEARCHED_ANIM, keepState).sendToTarget()
            return true
        }
        return false
    }

    /**
     * Rebuilds each frame from scratch. It recomputes the dot columns, heights, offsets and
     * scales, then lets the check stage, the prepare factor and height-based damping adjust them
     * before drawing the bars, the check or the symbol.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //animating phase load
        var drawDotIntensityMode: Boolean
        val drawRecogSmileCheckMode: Boolean
        // Check mode also needs checkAnimator, so the remaining phases (WAIT_IDLE,
        // RECOG_FAIL_ANIM, ON_SEARCH_SCALING) draw plain dots until a check sequence exists.
        when (currentPhase) {
            Phase.IDLE -> {
                drawDotIntensityMode = false
                drawRecogSmileCheckMode = false
            }
            Phase.RECOG_PREPARE_ANIM, Phase.ON_RECOG, Phase.RECOG_CANCEL_ANIM, Phase.RECOG_DONE_ANIM, Phase.ON_SEARCH -> {
                drawDotIntensityMode = true
                drawRecogSmileCheckMode = false
            }
            Phase.SEARCH_DONE_ANIM, Phase.SEARCH_DONE_ANIM_KEEP_STATE -> {
                drawDotIntensityMode = true
                drawRecogSmileCheckMode = checkAnimator != null
            }
            else -> {
                drawDotIntensityMode = true
                drawRecogSmileCheckMode = checkAnimator != null
            }
        }

        val width = measuredWidth
        val height = measuredHeight

        // dot position
        val centerX = width / 2
        // Dots sit one diameter plus dotGap apart around the centre; radius 4 px and gap 5 px give
        // a spacing of 13 px, so a width of 200 gives x = 87, 100 and 113.
        dotPosArray[1] = centerX
        for (i in 1..INTENSITY_DOT_CENTER) {
            val mailDiff = i * (dotRadius * 2 + dotGap)
            dotPosArray[1 - i] = dotPosArray[1] - mailDiff
            dotPosArray[1 + i] = dotPosArray[1] + mailDiff
        }
        //clear dot over width.
        val lBound = dotPosArray[0]
        val rBound = dotPosArray[dotPosArray.size - 1]
        // With three dots this range, 2 until 2, is empty; it marks inner dots only when there are
        // more than three.
        for (i in 2 until dotPosArray.size - 1) {
            if (dotPosArray[i] >= rBound) {
                dotPosArray[i] = -1 // dot index disabled
            }
        }
        dotPosArray[0] = lBound
        dotPosArray[dotPosArray.size - 1] = rBound

        // The stroke is twice the radius, so a bar of length 1 appears as a round dot of that
        // diameter and a longer bar as a capsule.
        val dotMajorWidth = dotRadius.toFloat()
        val r = height / 2

        // dot tload
        dotPaint.strokeWidth = (2 * dotMajorWidth)
        // Bar length scales with intensity; e.g. dotMaxHeight 26 px at factor 0.5 gives 13 px.
        for (i in 0 until dotHeightArray.size) {
            dotHeightArray[i] = (dotMaxHeight * factorIntensities[i]).toInt()
        }
        // Reset on every frame, because the later steps set them only in some phases.
        dotOffsetYArray.fill(0)
        dotOffsetXArray.fill(0)
        dotScaleArray.fill(1.0f)

        // A scale below 1, or a missing animator, falls back to 1, so pulses only ever widen a
        // dot.
        dotScaleAnimators?.run {
            if (isNotEmpty()) {
                lastIndex.downTo(0).forEach {
                    dotScaleArray[it] = this[it]?.animatedValue as? Float ?: 0.0f
                    if (dotScaleArray[it] < 1.0f) {
                        dotScaleArray[it] = 1.0f
                    }
                }
            }
        }

        // The symbol shows in IDLE; later branches switch it on for preparation, cancel and the
        // final shrink.
        var drawSymbol = currentPhase == Phase.IDLE
        // draw the check mark lines instead of the dots
        var drawCheckMode = false

        // symbol size factor
        var prepareFactor: Float = 1f
        // symbol alpha factor
        var alphaFactor: Float = 1f
        // check mark scale factor
        var scaleFactor: Float = 1f
        // check mark alpha factor
        var lineAlphaFactor: Float = 1f
        // symbol rotation factor
        var rotateFactor = 0f

        // Stages in elapsed ms: 0–300 the dots jump up and spread, 300–400 they drop toward the
        // check corners, 400–640 lines start with the stroke going from 5 to 4 dp, 640–940 they
        // settle, 940–1340 the check holds, and 1340–1540 the check shrinks as the symbol returns.
        // With keepState the hold lasts from 940 on and the shrink is skipped.
        if (drawRecogSmileCheckMode) {
            val duration = (checkAnimator?.animatedValue as? Int) ?: 0

            //move other 2
            if (duration < DRAW_CHECK_PHASE_TERM_JUMP) {
                // The interpolator input runs from 0 to 1 across the 300 ms stage; e.g. 150 ms
                // gives 0.5.
                val interpolation = fastOutSlowInInterpolator.getInterpolation(duration.toFloat() / DRAW_CHECK_PHASE_TERM_JUMP)
                // move check pos
                dotOffsetYArray.fill(DimensionUtils.dpToPx(-10 * interpolation))

                dotOffsetXArray[0] = DimensionUtils.dpToPx(-7 * interpolation)

                dotOffsetXArray[2] = DimensionUtils.dpToPx(10 * interpolation)
            }
            // drop into check shape
            if (duration >= DRAW_CHECK_PHASE_TERM_JUMP && duration < DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP) {
                // Each offset moves from where the jump ended to its drawing start; e.g. dot 0
                // goes from (−7, −10) to (−2, 2) dp.
                val interpolation = fastOutSlowInInterpolator.getInterpolation((duration - DRAW_CHECK_PHASE_TERM_JUMP).toFloat() / DRAW_CHECK_PHASE_TERM_DROP)

                dotOffsetXArray[0] = DimensionUtils.dpToPx(-7.0f + 5.0f * interpolation)
                dotOffsetYArray[0] = DimensionUtils.dpToPx(-10.0f + 12.0f * interpolation)

                dotOffsetXArray[1] = DimensionUtils.dpToPx(0.0f + -6.0f * interpolation)
                dotOffsetYArray[1] = DimensionUtils.dpToPx(-10.0f + 17.0f * interpolation)

                dotOffsetXArray[2] = DimensionUtils.dpToPx(10.0f + -16.0f * interpolation)
                dotOffsetYArray[2] = DimensionUtils.dpToPx(-10.0f + 11.0f * interpolation)
            }
            // start drawing check shape
            if (duration >= DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP && duration < DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP + DRAW_CHECK_PHASE_TERM_START) {
                // From here the dots are joined by lines instead of drawn as bars, and the stroke
                // narrows from 5 to 4 dp.
                val interpolation =
                    linearOutSlowInInterpolator.getInterpolation((duration - (DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP)).toFloat() / DRAW_CHECK_PHASE_TERM_START)
                dotOffsetXArray[0] = DimensionUtils.dpToPx(0.0f + -2.0f * interpolation)
                dotOffsetYArray[0] = DimensionUtils.dpToPx(8.0f + -7.0f * interpolation)

                dotOffsetXArray[1] = DimensionUtils.dpToPx(-7.0f + 2.0f * interpolation)
                dotOffsetYArray[1] = DimensionUtils.dpToPx(14.0f + -3.0f * interpolation)

                dotOffsetXArray[2] = DimensionUtils.dpToPx(-15.0f + 18.0f * interpolation)
                dotOffsetYArray[2] = DimensionUtils.dpToPx(9.0f + -21.0f * interpolation)

                dotPaint.strokeWidth =
                    DimensionUtils.dpToPx(5.0f + -1.0f * interpolation).toFloat()
                drawDotIntensityMode = false
                drawCheckMode = true
            }
            // settle check shape
            if (duration >= DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP + DRAW_CHECK_PHASE_TERM_START && duration < DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP + DRAW_CHECK_PHASE_TERM_START + DRAW_CHECK_PAHSE_TERM_END) {
                // Dot 1 stays at x −5 dp and becomes the lower corner of the check.
                val interpolation =
                    linearOutSlowInInterpolator.getInterpolation((duration - (DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP + DRAW_CHECK_PHASE_TERM_START)).toFloat() / DRAW_CHECK_PAHSE_TERM_END)

                dotOffsetXArray[0] = DimensionUtils.dpToPx(-2.0f + 2.0f * interpolation)
                dotOffsetYArray[0] = DimensionUtils.dpToPx(1.0f + 2.0f * interpolation)

                dotOffsetXArray[1] = DimensionUtils.dpToPx(-5.0f)
                dotOffsetYArray[1] = DimensionUtils.dpToPx(11.0f + -1.0f * interpolation)

                dotOffsetXArray[2] = DimensionUtils.dpToPx(3.0f + -3.0f * interpolation)
                dotOffsetYArray[2] = DimensionUtils.dpToPx(-12.0f + 1.0f * interpolation)

                dotPaint.strokeWidth = DimensionUtils.dpToPx(4.0f).toFloat()

                drawDotIntensityMode = false
                drawCheckMode = true
            }
            //to check  shape
            if (duration >= DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP + DRAW_CHECK_PHASE_TERM_START + DRAW_CHECK_PAHSE_TERM_END &&
                (duration < DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP + DRAW_CHECK_PHASE_TERM_START + DRAW_CHECK_PAHSE_TERM_END + DRAW_CHECK_PAHSE_TERM_IDLE ||
                        currentPhase == Phase.SEARCH_DONE_ANIM_KEEP_STATE || currentPhase == Phase.WAIT_IDLE)
            ) {
                // Final check: dot 0 at (0, 3), corner dot 1 at (−5, 10) and dot 2 at (0, −11) dp,
                // each relative to its own column and the vertical centre.
                dotOffsetXArray[0] = DimensionUtils.dpToPx(0.0f)
                dotOffsetYArray[0] = DimensionUtils.dpToPx(3.0f)
                dotOffsetXArray[1] = DimensionUtils.dpToPx(-5.0f)
                dotOffsetYArray[1] = DimensionUtils.dpToPx(10.0f)
                dotOffsetXArray[2] = DimensionUtils.dpToPx(0.0f)
                dotOffsetYArray[2] = DimensionUtils.dpToPx(-11.0f)
                dotPaint.strokeWidth = DimensionUtils.dpToPx(4.0f).toFloat()

                drawDotIntensityMode = false
                drawCheckMode = true
            }

            //to bg scale down
            if (duration >= DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP + DRAW_CHECK_PHASE_TERM_START + DRAW_CHECK_PAHSE_TERM_END + DRAW_CHECK_PAHSE_TERM_IDLE && currentPhase != Phase.SEARCH_DONE_ANIM_KEEP_STATE && currentPhase != Phase.WAIT_IDLE) {
                dotOffsetXArray[0] = DimensionUtils.dpToPx(0.0f)
                dotOffsetYArray[0] = DimensionUtils.dpToPx(3.0f)
                dotOffsetXArray[1] = DimensionUtils.dpToPx(-5.0f)
                dotOffsetYArray[1] = DimensionUtils.dpToPx(10.0f)
                dotOffsetXArray[2] = DimensionUtils.dpToPx(0.0f)
                dotOffsetYArray[2] = DimensionUtils.dpToPx(-11.0f)
                dotPaint.strokeWidth = DimensionUtils.dpToPx(4.0f).toFloat()

                // The input falls from 1 at 1340 ms to 0 at 1540 ms; e.g. it is 0.5 at 1440 ms.
                // The check's scale and alpha follow the output down, while the symbol's size and
                // alpha rise as 1 minus it.
                val interpolation =
                    linearOutSlowInInterpolator.getInterpolation((DRAW_CHECK_SUM - duration).toFloat() / DRAW_CHECK_PAHSE_TERM_DELAY)
                prepareFactor = 1.0f - interpolation
                alphaFactor = prepareFactor
                scaleFactor = interpolation
                lineAlphaFactor = interpolation
                drawSymbol = true
                drawCheckMode = true
                drawDotIntensityMode = false
            }
        } else {
            //draw animated position
            dotOffsetAnimators?.run {
                // Outside the check sequence, the wave or shake animators give each dot a vertical
                // offset of its value times dotOffsetYMax.
                if (dotOffsetYArray.isNotEmpty()) {
                    dotOffsetYArray.lastIndex.downTo(0).forEach {
                        if (this[it] != null) {
                            dotOffsetYArray[it] =
                                ((this[it]?.animatedValue as? Float ?: 0f) * dotOffsetYMax).toInt()
                        }
                    }
                }
            }
        }

        // dot position setup
        if (drawDotIntensityMode) {
            //recog prepare
            var cancelFactor: Float = 1f
            // Copied to a local so the null check smart-casts the mutable field.
            val prepareAnimator = recogPrepareAnimator
            if (prepareAnimator != null) {
                // prepareFactor 1 means the start of preparation or the end of cancel: the outer
                // dots have scale 0 and sit on the centre column one spacing below and above it,
                // all dots are transparent, and the symbol is full size and unrotated. At 0 the
                // dots are in place and opaque, and the symbol has shrunk away after turning 90°.
                prepareFactor = prepareAnimator.animatedValue as? Float ?: 0.0f
                val duplicatedWidth = (2 * dotRadius + dotGap).toFloat()
                dotScaleArray[0] -= prepareFactor
                dotOffsetYArray[0] = (duplicatedWidth * prepareFactor).toInt()
                dotOffsetXArray[0] = dotOffsetYArray[0]

                dotScaleArray[2] -= prepareFactor
                dotOffsetYArray[2] = (-(duplicatedWidth * prepareFactor)).toInt()
                dotOffsetXArray[2] = dotOffsetYArray[2]

                cancelFactor = 1.0f - prepareFactor
                rotateFactor = cancelFactor
                drawSymbol = true
            } else {
                drawSymbol = false
            }

            if (dotPosArray.isNotEmpty()) {
                0.until(dotPosArray.size).forEach {
                    if (dotPosArray[it] != -1) {
                        val h = dotHeightArray[it]
                        var y = dotOffsetYArray[it]
                        // Offsets fade out as bars lengthen: y is multiplied by (1 −
                        // h/dotMaxHeight)^20. A bar at a tenth of the maximum keeps about 12% of
                        // its offset and one at half keeps under a millionth, so loud dots stop
                        // wobbling.
                        if (h > 1) {
                            val compare = 1 - (h.toFloat() / dotMaxHeight)
                            y = (y * compare.toDouble().pow(20.0)).toInt()
                        }
                        var startY = r - h / 2
                        val endY = r + h / 2
                        // A bar of length 0 gets one pixel, so a round-capped dot is still drawn.
                        if (startY == endY) {
                            startY -= 1
                        }
                        val x = dotPosArray[it] + dotOffsetXArray[it]
                        // Copying dotPaint per bar keeps its base stroke width intact while scale
                        // and alpha vary.
                        dotLinePaint.set(dotPaint)
                        val currentStrokeWidth = dotPaint.strokeWidth * dotScaleArray[it]

                        dotLinePaint.strokeWidth = currentStrokeWidth
                        dotLinePaint.color = Color.WHITE
                        // cancelFactor stays 1 outside preparation and cancel, so the bars are
                        // opaque.
                        dotLinePaint.alpha = (255.0f * cancelFactor).toInt()
                        canvas.drawLine(
                            x.toFloat(),
                            (startY + y).toFloat(),
                            x.toFloat(),
                            (endY + y).toFloat(),
                            dotLinePaint
                        )
                    }
                }
            }
        } else if (drawCheckMode) {
            // Offsets are added into dotPosArray itself, which onDraw recomputes at the start of
            // each frame.
            dotPosYArray.fill(r)
            dotPosArray.lastIndex.downTo(0).forEach {
                dotPosArray[it] += dotOffsetXArray[it]
                dotPosYArray[it] += dotOffsetYArray[it]
            }
            linePaint.set(dotPaint)
            linePaint.color = Color.WHITE
            linePaint.alpha = (255 * lineAlphaFactor).toInt()

            canvas.save()

            // Scaling around the view centre shrinks the check in the final stage; scaleFactor is
            // 1 before it.
            canvas.scale(scaleFactor, scaleFactor, this.width / 2.0f, this.height / 2.0f)
            // Two segments, dot 0 to dot 1 and dot 1 to dot 2, form the check's short and long
            // strokes.
            canvas.drawLines(
                floatArrayOf(
                    dotPosArray[0].toFloat(),
                    dotPosYArray[0].toFloat(),
                    dotPosArray[1].toFloat(),
                    dotPosYArray[1].toFloat(),
                    dotPosArray[1].toFloat(),
                    dotPosYArray[1].toFloat(),
                    dotPosArray[2].toFloat(),
                    dotPosYArray[2].toFloat()
                ),
                linePaint
            )

            canvas.restore()
        }

        //center symbol load
        if (drawSymbol) {
            symbol?.run {
                // Size follows prepareFactor; e.g. a 48 px symbol at factor 0.5 is drawn at 24 px,
                // centred.
                val symbolWidth = (intrinsicWidth * prepareFactor).toInt()
                val symbolHeight = (intrinsicHeight * prepareFactor).toInt()

                val left = (width - symbolWidth) / 2
                symbolBound.left = left
                val top = (height - symbolHeight) / 2
                symbolBound.top = top
                symbolBound.right = left + symbolWidth
                symbolBound.bottom = top + symbolHeight
                bounds = symbolBound
                canvas.save()
                // rotateFactor is nonzero only while the preparation or cancel animator runs.
                canvas.rotate(
                    90 * rotateFactor,
                    this@IntensityView.width / 2.0f,
                    this@IntensityView.height / 2.0f
                )
                alpha = (255.0f * alphaFactor).toInt()
                draw(canvas)
                canvas.restore()
            }
        }


    }

    /**
     * Takes a raw level and its maximum and is ignored outside ON_RECOG. The ratio, e.g. 0.3 for 3
     * of 10, reaches the dots 0, 100 and 200 ms apart, so a peak travels across them. A level of
     * exactly zero schedules the fade to colorIdle after 500 ms unless one is pending. A ratio
     * above 0.3 cancels that fade and, if no fade runs and the tint differs, fades to colorTalk;
     * exactly 0.3 changes nothing.
     */
    fun onIntensity(intensity: Float, max: Float) {
        if (currentPhase != Phase.ON_RECOG) {
            return
        }
        val factor = intensity / max

        for (i in factorIntensities.indices) {
            animateHandler.sendMessageDelayed(
                animateHandler.obtainMessage(MSG_WHAT_INTENSITY, i, 0, factor),
                (i * 100).toLong()
            )
        }

        if (intensity == 0.0f) {
            if (!colorHandler.hasMessages(WHAT_CLEAR_COLOR)) {
                colorHandler.sendEmptyMessageDelayed(
                    WHAT_CLEAR_COLOR, 500
                )
            }
        } else if (factor > 0.3f) {
            colorHandler.removeMessages(WHAT_CLEAR_COLOR)

            if (colorAnimator == null && targetColor != colorTalk) {
                colorAnimator?.cancel()
                val colorStart = targetColor
                val rStart = Color.red(colorStart)
                val gStart = Color.green(colorStart)
                val bStart = Color.blue(colorStart)
                val rEnd = Color.red(colorTalk)
                val gEnd = Color.green(colorTalk)
                val bEnd = Color.blue(colorTalk)
                // Same per-channel fade as colorHandler's, here toward colorTalk.
                colorAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                    addUpdateListener {
                        background?.apply {
                            val delta = it.animatedValue as Float
                            val newColor = Color.rgb(
                                (rStart + (rEnd - rStart) * delta).toInt(),
                                (gStart + (gEnd - gStart) * delta).toInt(),
                                (bStart + (bEnd - bStart) * delta).toInt()
                            )
                            targetColor = newColor
                            colorFilter =
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(targetColor, BlendModeCompat.SRC_IN)
                        }
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            colorAnimator = null
                        }
                    })
                    interpolator = LinearOutSlowInInterpolator()
                    duration = 500
                    start()
                }
            }
        }

    }

    /**
     * Works only from IDLE; preparation begins after delay ms, when the message is handled.
     * Returns whether it was scheduled.
     */
    fun startRecog(delay: Long): Boolean {
        if (currentPhase == Phase.IDLE) {
            animateHandler.sendEmptyMessageDelayed(MSG_WHAT_RECOG_PREPARE_ANIM, delay)
            return true
        } else {
            return false
        }
    }

    /**
     * Drops every pending animateHandler message, including delayed starts and intensity updates,
     * before posting the reset; colorHandler's queue is left as it is.
     */
    fun toIdle() {
        animateHandler.removeCallbacksAndMessages(null)
        animateHandler.sendEmptyMessage(MSG_WHAT_TO_IDLE)
    }

    /**
     * Same as done(false, listener).
     */
    fun done(listener: OnEndListener?): Boolean {
        if ((currentPhase == Phase.ON_SEARCH || currentPhase == Phase.ON_RECOG || currentPhase == Phase.ON_SEARCH_SCALING)) {
            onEndListener = listener
            animateHandler.obtainMessage(MSG_WHAT_SEARCHED_ANIM, false).sendToTarget()
            return true
        }
        return false
    }

    /**
     * Only a rise restarts a dot: it animates up over durationUpMax times the rise, e.g. 120 ms
     * for 0.2 to 0.8 with 200, then falls to 0 over durationDownMax. A value no higher than the
     * current one is dropped, so the dot keeps falling.
     */
    private fun onIntensity(index: Int, intensity: Float) {
        if (currentPhase != Phase.ON_RECOG) {
            return
        }
        if (factorIntensities[index] < intensity) {
            val listener2 = ValueAnimator.AnimatorUpdateListener {
                factorIntensities[index] = it.animatedValue as Float
                ViewCompat.postInvalidateOnAnimation(this@IntensityView)
            }

            val animatorUp =
                ValueAnimator.ofFloat(factorIntensities[index], intensity).apply {
                    duration =
                        (durationUpMax * (intensity - factorIntensities[index])).toLong()
                    interpolator = LinearOutSlowInInterpolator()
                    addUpdateListener(listener2)
                }

            val animatorDown = ValueAnimator.ofFloat(intensity, 0.0f).apply {
                duration = durationDownMax.toLong()
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener(listener2)
            }
            val animatorSet = AnimatorSet().apply {
                playSequentially(animatorUp, animatorDown)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Only the set still stored for this dot clears its slot, so an older set
                        // that ends late leaves a newer one in place.
                        if (animation == intensityAnimator[index]) {
                            intensityAnimator[index] = null
                        }
                    }
                })
                start()
            }

            // The previous set is ended after the new one has started; its end listener still
            // finds itself in the slot and clears it just before the new set is stored.
            intensityAnimator[index]?.end()
            intensityAnimator[index] = animatorSet
        }
    }

    /**
     * Runs the accelerate-decelerate curve forward over the first half of the input and back over
     * the second, so inputs 0 and 1 map to 0 and 0.5 maps to 1; one cycle is one out-and-back
     * pulse.
     */
    class MirrorAccelerateInterpolator : TimeInterpolator {
        private val interpolator = AccelerateDecelerateInterpolator()

        override fun getInterpolation(input: Float): Float {
            if (input < 0.5f) {
                return interpolator.getInterpolation(input * 2)
            }
            return 1.0f - interpolator.getInterpolation((input - 0.5f) * 2)
        }
    }

    /**
     * Produces one wave per cycle: 0 at input 0, −1 at 0.25, +1 at 0.75 and 0 again at 1, with
     * smooth turns. The first branch starts the curve at its midpoint, whose value 0.5 makes 1 −
     * 2·0.5 equal 0.
     */
    class WaveInterpolator : TimeInterpolator {
        private val interpolator = AccelerateDecelerateInterpolator()

        override fun getInterpolation(input: Float): Float {
            return when {
                input < 0.25f -> {
                    val fIn = interpolator.getInterpolation(input * 2 + 0.5f)
                    1.0f - fIn * 2
                }
                input < 0.75f -> {
                    return interpolator.getInterpolation((input - 0.25f) * 2) * 2 - 1
                }
                else -> {
                    1.0f - interpolator.getInterpolation((input - 0.75f) * 2) * 2
                }
            }
        }

    }

    /**
     * Called from animateHandler when a cancel or check sequence ends.
     */
    interface OnEndListener {
        fun onStateEnd()
    }

    /**
     * Durations are in ms and sizes in dp. Message codes are compared only within their own
     * handler, so WHAT_CLEAR_COLOR may share a value with MSG_WHAT_RECOG_PREPARE_ANIM_DONE.
     */
    companion object {

        private const val DEFAULT_INTENSITY_DOT_OFFSET_Y_MAX_IN_DP = 4
        private const val DEFAULT_INTENSITY_MAX_HEIGHT_IN_DP = 26
        private const val DEFAULT_INTENSITY_DOT_RADIUS_IN_DP = 4
        private const val DEFAULT_INTENSITY_DOT_GAP_IN_DP = 5
        /**
         * Fallback ARGB tints used when the attributes are absent.
         */
        @ColorInt
        private const val DEFAULT_COLOR_IDLE = -0xff38c4
        @ColorInt
        private const val DEFAULT_COLOR_TALK = -0xd06907
        private const val DEFAULT_INTENSITY_DURATION_UP_MAX = 200
        private const val DEFAULT_INTENSITY_DURATION_DOWN_MAX = 350

        private const val INTENSITY_DOT_CENTER = 1
        /**
         * Three dots: the centre one plus one on each side.
         */
        private const val INTENSITY_DOT_COUNT = 1 + 2 * INTENSITY_DOT_CENTER

        private const val MSG_WHAT_RECOG_PREPARE_ANIM = 0
        private const val MSG_WHAT_RECOG_PREPARE_ANIM_DONE = 1
        private const val MSG_WHAT_RECOG_DONE = 2
        private const val MSG_WHAT_CANCEL_ANIM = 3
        private const val MSG_WHAT_CANCEL_ANIM_DONE = 4
        private const val MSG_WHAT_INTENSITY_DOT_STOPPED = 6
        private const val MSG_WHAT_SEARCHED_ANIM = 5
        private const val MSG_WHAT_DONE_ANIM_DONE = 7
        private const val MSG_WHAT_TO_IDLE = 8
        private const val MSG_WHAT_INTENSITY = 9
        private const val MSG_WHAT_FAIL_ANIM = 10
        private const val MSG_WHAT_FAIL_ANIM_DONE = 11

        private const val WHAT_CLEAR_COLOR = 1

        /**
         * onDraw uses the check stages in the order JUMP, DROP, START, END, IDLE, with DELAY as
         * the closing shrink; together they make DRAW_CHECK_SUM, 1540 ms.
         */
        private const val DRAW_CHECK_PAHSE_TERM_DELAY = 200
        private const val DRAW_CHECK_PAHSE_TERM_END = 300
        private const val DRAW_CHECK_PAHSE_TERM_IDLE = 400
        private const val DRAW_CHECK_PHASE_TERM_JUMP = 300
        private const val DRAW_CHECK_PHASE_TERM_DROP = 100
        private const val DRAW_CHECK_PHASE_TERM_START = 240
        private const val DRAW_CHECK_SUM =
            DRAW_CHECK_PAHSE_TERM_DELAY + DRAW_CHECK_PHASE_TERM_JUMP + DRAW_CHECK_PHASE_TERM_DROP + DRAW_CHECK_PHASE_TERM_START + DRAW_CHECK_PAHSE_TERM_END + DRAW_CHECK_PAHSE_TERM_IDLE
    }


}
