/*
 * Resource helpers that read values through TypedValue with references resolved, and convert dp to
 * pixels using these resources' display metrics.
 */
package ui.resources

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AnyRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import ui.values.ResourceValue

fun Resources.dpToPx(dp: Int): Int {
    // toInt truncates: 3 dp at density 1.5 gives 4.5, returned as 4 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        this.displayMetrics
    ).toInt()
}

fun Resources.getFloatRes(@AnyRes id: Int): Float {
    val value = TypedValue()
    getValue(id, value, true)
    return value.float
}

// TypedValue로 받은 리소스가 정수 타입이면 값을 그대로, 그 외는 Dimension으로 변환한 픽셀을 사용
fun Resources.getIntOrDimension(@DimenRes id: Int): Int {
    val value = TypedValue()
    getValue(id, value, true)

    // An integer resource of 8 returns 8 unchanged, while a dimen of 8dp at density 2 returns 16.
    return if (value.type in TypedValue.TYPE_FIRST_INT..TypedValue.TYPE_LAST_INT) {
        value.data
    } else {
        value.getDimension(this.displayMetrics).toInt()
    }
}

fun Resources.wrapResource(@StyleRes id: Int): ResourceValue {
    return ResourceValue(id)
}
