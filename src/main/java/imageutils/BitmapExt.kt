package imageutils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

/**
 * A [width] x [height] copy of this bitmap laid centred on a background of [color] ("#rrggbb" or
 * "#aarrggbb"), so transparent parts show the background.
 */
fun Bitmap.fillBackground(color: String, width: Int, height: Int): Bitmap {
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(Color.parseColor(color))
    canvas.drawBitmap(this, (width - this.width) / 2f, (height - this.height) / 2f, null)
    return result
}
