/*
 * Maps a seek bar with configurable bounds onto the zero-based progress of the platform SeekBar.
 * Init reads min and max from styled attributes and sets max to their difference. Values shown on
 * the thumb and values reported to listeners are the progress shifted by minValue.
 */
package app.gl3

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar

abstract class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : TextThumbSeekBar(context, attrs, defStyleAttr) {
    val minValue: Int
    val maxValue: Int
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRangeSeekBar)
        minValue = typedArray.getInt(R.styleable.CustomRangeSeekBar_min, 0)
        maxValue = typedArray.getInt(R.styleable.CustomRangeSeekBar_max, 100)
        typedArray.recycle()
        // The underlying progress runs from 0 to the width of the range. With min 10 and max 50,
        // max becomes 40, and progress 0..40 displays as 10..50.
        max = maxValue - minValue
    }

    override fun getProgressDisplayValue() = progress + minValue

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        // The listener is always wrapped so it receives display values; if it is null, the wrapper
        // drops the calls.
        super.setOnSeekBarChangeListener(DelegatingSeekListener(l))
    }

    fun setProgressByDisplayValue(value: Int) {
        // This is the inverse of getProgressDisplayValue: a value of 25 with minValue 10 sets
        // progress to 15.
        progress = value - minValue
    }

    private inner class DelegatingSeekListener(
        private val listener: OnSeekBarChangeListener?
    ) : OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            listener?.onProgressChanged(seekBar, getProgressDisplayValue(), fromUser)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            listener?.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            listener?.onStopTrackingTouch(seekBar)
        }
    }
}
