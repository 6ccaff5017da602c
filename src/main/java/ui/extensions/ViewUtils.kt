/*
 * View-layer helpers for RecyclerView spacing, sizing a TextView to its text, alpha, fade and
 * slide animations, finding the Activity and child views, hit testing, image loading and one-shot
 * vibration. Most are independent extensions. setItemSpacing clears existing decorations before
 * adding its own, so repeated calls do not stack. isTouchInside delegates to containsPoint.
 * loadImage passes maxSizeTransformation to Picasso to cap loaded bitmaps at 1080 px on the
 * longest side.
 */
package ui.extensions

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

/**
 * Each neighbor gets half the item spacing, so two adjacent items together leave the full gap: 8dp
 * gives 4dp on each facing side. Only the left and right offsets are set.
 */
fun RecyclerView.setItemSpacing(itemSpacingDp: Float, edgeSpacingDp: Float) {
    val displayMetrics = context.resources.displayMetrics
    val innerDpToPx = displayMetrics.dpToPxWithMetrics((itemSpacingDp / 2))
    val edgeDpToPx = displayMetrics.dpToPxWithMetrics(edgeSpacingDp)

    clearItemDecorations()
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {


            fun setInnerItemOffset() = innerDpToPx.run {
                outRect.left = this
                outRect.right = this
            }

            val position = parent.layoutManager?.getPosition(view)
            when {
                position == 0 -> {
                    // These values will update according to an item's position.
                    outRect.left = edgeDpToPx
                    outRect.right = innerDpToPx
                }
                // A single item matches the position 0 branch first, so its right side gets the
                // inner offset, not the edge offset. A null position falls through to inner
                // offsets on both sides.
                position != null && position == parent.adapter?.itemCount?.minus(1) -> {
                    outRect.left = innerDpToPx
                    outRect.right = edgeDpToPx
                }
                else -> setInnerItemOffset()
            }

        }
    })
}

fun RecyclerView.clearItemDecorations() {
    val itemDecorationCount = itemDecorationCount
    // Removed from the end so the remaining indices stay valid
    (itemDecorationCount - 1 downTo 0).forEach { index ->
        removeItemDecorationAt(index)
    }
}

fun TextView.fitWidthToText(text: String) {

    // The width is recomputed only when no ellipsize is set; otherwise only the text is updated.
    if (ellipsize == null) {
        // width 를 측정하려 한다.
        // drawable 크기 측정
        // left, right drawable 이 있다면 width 에 추가
        val drawables = compoundDrawables
        // Indexes 0 and 2 of compoundDrawables are the left and right drawables, and a missing one
        // counts as 0.
        val drawableWidth = (drawables[0]?.bounds?.width() ?: 0) + (drawables[2]?.bounds?.width() ?: 0)

        // 패딩 측정
        val paddingLeftRight = paddingLeft + paddingRight + compoundDrawablePadding
        val measureWidth = paint.measureText(text).run {
            Math.ceil(this.toDouble()).toInt()
        }
        val lastWidth = measureWidth + paddingLeftRight + drawableWidth
        // Layout params are reassigned only when the width changes. The view must already have
        // layout params.
        if (lastWidth > 0 && layoutParams.width != lastWidth) {
            this.layoutParams = this.layoutParams.apply {
                width = lastWidth
            }
        }
    }

    if (this.text != text) {
        this.text = text
    }
}


fun View.animateAlpha(targetAlpha: Float) {
    this.animate().apply {
        // Stops any running property animation so the new fade starts from the current alpha.
        cancel()
        alpha(targetAlpha)
        start()
    }
}

fun View.setVisibilityWithFade(visibility: Int, duration: Long, onEnd: (() -> Unit)? = null) {
    // The old listener is detached before cancelling, so a stale animation's end callback cannot
    // apply its visibility or run its onEnd.
    this.animation?.setAnimationListener(null)
    this.animation?.cancel()
    this.clearAnimation()

    if (duration <= 0L) {
        this.setVisibility(visibility)
        onEnd?.invoke()
    } else {
        // When showing, the visibility is set before the fade-in so the view is drawn. When
        // hiding, it is applied only in onAnimationEnd so the fade-out stays visible. onEnd runs
        // on both paths.
        val animation = if (visibility == View.VISIBLE) {
            setVisibility(visibility)
            AlphaAnimation(0f, 1f)
        } else {
            AlphaAnimation(1f, 0f)
        }
        animation.duration = duration
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                if (visibility != View.VISIBLE) {
                    setVisibility(visibility)
                }
                onEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        startAnimation(animation)
    }
}

fun View.findActivity(): Activity? {
    var context = context

    // Walks the baseContext chain until an Activity is found. A context that is not a
    // ContextWrapper ends the search with null.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }

    return null
}

/**
 * Recursively search all of the {@code ViewGroup}'s children, returning a list of any children of type T.
 */
fun <T : View> ViewGroup.findChildrenOfType(type: Class<T>): List<T> {
    val result = ArrayList<T?>()
    var child: View

    // Depth first: a group's matching descendants are added before the group itself, and the
    // receiver is never included.
    for (i in 0 until childCount) {
        child = getChildAt(i)
        if (child is ViewGroup)
            result.addAll(child.findChildrenOfType(type))
        if (type.isInstance(child)) {
            result.add(type.cast(child))
        }
    }

    return result.filterNotNull()
}

fun View.containsPoint(x: Int, y: Int): Boolean {
    var containFrame = true
    // A view whose width and height are both 0 reports containing every point. Otherwise the test
    // uses getHitRect, which is in the parent's coordinates.
    if (width != 0 || height != 0) {
        val rect = Rect()
        getHitRect(rect)
        containFrame = rect.contains(x, y)
    }

    return containFrame
}

fun View.isTouchInside(e: MotionEvent): Boolean {
    return containsPoint(e.x.toInt(), e.y.toInt())
}

fun ImageView.loadImage(uri: Uri?) {
    // A null or empty Uri leaves whatever image is already shown.
    if (uri != null && uri != Uri.EMPTY) {
        Picasso.get().load(uri)
                .transform(maxSizeTransformation(1080))
                .into(this, null)
    }
}

fun maxSizeTransformation(maxSize: Int) = object : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        var resizeWidth = 0
        var resizeHeight = 0
        when {
            // The longer side is scaled to maxSize and the aspect ratio is kept: 4000x3000 at 1080
            // gives a scale of 0.27 and a size of 1080x810. A bitmap already within bounds is
            // returned as it is.
            source.width >= source.height -> {
                if (maxSize >= source.width) {
                    return source
                }
                val scale = maxSize.toFloat() / source.width
                resizeWidth = maxSize
                resizeHeight = (source.height * scale).toInt()
            }
            else -> {
                if (maxSize >= source.height) {
                    return source
                }
                val scale = maxSize.toFloat() / source.height
                resizeHeight = maxSize
                resizeWidth = (source.width * scale).toInt()
            }
        }
        val outBitmap = Bitmap.createScaledBitmap(source, resizeWidth, resizeHeight, false)
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle()
        return outBitmap
    }

    override fun key(): String {
        return "resolve bitmap size"
    }
}

fun View.animateSlide(isShown: Boolean, offset: Float, duration: Long) {
    // When shown, the view animates toward translationY 0; when hidden, toward offset.
    // ViewPropertyAnimator starts by itself, without a start call.
    animate().run {
        translationYBy(if (isShown) offset else 0f)
        translationY(if (isShown) 0f else offset)
        setDuration(duration)
    }
}


fun Vibrator.vibrateOnce(duration: Long) {
    // VibrationEffect needs API 26, and -1 is the default amplitude. Older devices use the
    // duration-only call.
    if (android.os.Build.VERSION.SDK_INT > 25)
        vibrate(VibrationEffect.createOneShot(duration, -1))
    else
        vibrate(duration)
}
