/*
 * Draws an audio waveform as a row of vertically centered bars sized from an amplitude list.
 * updateClip sets barCount from the available width. setWaveform loads the step and amplitudes and
 * invalidates. onDraw maps each bar to an amplitude, squares it into a height, compresses tall
 * bars and paints until the data or the width runs out.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.util.ThemeColorUtil
import com.navercorp.cineditor.model.bgm.BgmClip

class WaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val MAX_AMPLITUDE = 100
        const val HEIGHT_DIVISOR = 2f
        const val AMPLITUDE_SCALE = 1.5f
    }

    private val barPaint = Paint()
    /**
     * Dimensions are resolved from resources on first access.
     */
    private val waveBarWidth: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_editing_music_waveform_bar_width)
    }
    private val waveformMargin: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_editing_music_waveform_margin)
    }
    private val defaultSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_editing_music_waveform_bar_width)
    }

    private var barCount: Int = 0
    private var activeBarCount: Int = 0
    private var waveformStep: Int = 1
    private val waveform: MutableList<Int> = mutableListOf()

    private lateinit var bgmClip: BgmClip

    init {
        barPaint.setColor(ThemeColorUtil.getKeyColor(context))
        barPaint.style = Paint.Style.FILL
    }

    /**
     * Bars taller than half the view grow at a third of the rate: with height 100, a bar of 80
     * becomes (80 − 50) / 3 + 50 = 60.
     */
    fun limitBarHeight(barHeight: Int) =
        if (barHeight > (height / HEIGHT_DIVISOR)) scaleHeight(barHeight, HEIGHT_DIVISOR) else barHeight

    fun scaleHeight(value: Int, divisor: Float) =
        (value.minus(height / divisor) / (AMPLITUDE_SCALE * divisor) + height / divisor).toInt()

    fun getAmplitude(barIndex: Int): Int {
        // Bars are spread across the step: with step 200 and 50 bars, bar 10 reads index 40. Past
        // the end it returns -1.
        val index = barIndex * waveformStep / barCount
        return if (waveform.size > index) (waveform[index] / AMPLITUDE_SCALE).toInt() else -1
    }

    fun bindClip(width: Int, clip: BgmClip) {
        updateClip(width, clip)
    }

    fun updateClip(width: Int, clip: BgmClip) {
        // Example: width 600 with bar width 4 and margin 2 gives 100 bars; a clip of duration 30
        // out of 60 gives 50 active bars.
        barCount = width / (waveBarWidth + waveformMargin)
        activeBarCount = (clip.duration.toFloat() / clip.totalDuration * barCount).toInt()
        bgmClip = clip
    }

    fun setWaveform(waveform: List<Int>) {
        // Empty input keeps the previous waveform and skips the redraw.
        if (waveform.isEmpty()) {
            return
        }
        this.waveform.clear()
        this.waveform.addAll(waveform)
        // The first entry is the sampling step, the rest are amplitudes
        this.waveformStep = this.waveform.removeAt(0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (waveform.isEmpty()) return
        // With barCount still 0 the loop is empty, so getAmplitude's division never runs.
        for (i in 0 until barCount) {
            val amplitude = getAmplitude(i)
            // A negative amplitude means the data ran out, so drawing stops at this bar.
            if (amplitude < 0) return
            // Example: amplitude 40 plus defaultSize 4 gives 44 * 44 / 100 = 19 before limiting.
            // This local height shadows the view's own height, which is why the view's is reached
            // through this@WaveformView.
            val height: Int = (amplitude + defaultSize).let { it * it / MAX_AMPLITUDE }.let { limitBarHeight(it) }
            val left: Int = (i * (waveformMargin + waveBarWidth) + waveformMargin / 3)
            val top: Int = (this@WaveformView.height - height) / 2
            val right: Int = (left + waveBarWidth)
            val bottom: Int = (height + top)

            // Drawing stops at the first bar that would cross the right edge.
            if (right > this@WaveformView.width) return
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), barPaint)
        }
    }
}
