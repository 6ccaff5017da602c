/*
 * Extends RecyclerView for the document body with three jobs: finding the document view in the
 * hosting activity, working out the usable content width, and painting the parent view's
 * background and border. `computeContentWidth` uses the view's laid-out width and narrows it for
 * models inside an accordion range. `setBackgroundAndBorder` recolours and strokes the parent's
 * shape and pads the parent by the stroke width. This view then turns transparent so the parent's
 * shape shows through.
 */
package com.navercorp.fennonia.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.extfunc.findFragmentActivity
import com.navercorp.android.fennonia.commons.extfunc.getAvailableWidth
import com.navercorp.fennonia.core.customspec.rules.SEDocumentBackgroundAndBorder
import com.navercorp.fennonia.core.customspec.rules.SEDocumentBorder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import androidx.annotation.MainThread
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

open class DocumentRecyclerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        fun findDocumentView(context: Context): DocumentRecyclerView? {
            return context.findFragmentActivity()
                ?.findViewById(R.id.document_view)
        }

        fun computeContentWidth(
            context: Context,
            model: SEBaseViewModel<*>? = null
        ): Int {
            val view = findDocumentView(context)

            // A width of 0 means the view has not been laid out yet, so the context's available
            // width is used instead.
            var width = view?.width?.takeIf { it != 0 } ?: context.getAvailableWidth()

            if (model != null) {
                val entity = view?.adapter as? SEDocumentAdapter<*>
                val accordionSpec = entity?.accordionSpec
                val range = accordionSpec?.findRangeOf(model)

                // Accordion content is inset by the side space on both edges. With a width of 1080
                // and a side space of 16 px, the result is 1048.
                if (range != null) {
                    width -= 2 * context.getResources().getDimensionPixelOffset(R.dimen.se_component_side_space)
                }
            }

            return width
        }
    }

    /**
     * Keeps the border most recently passed to `setBackgroundAndBorder`, or null if none was
     * given.
     */
    var border: SEDocumentBorder? = null

    @MainThread
    open fun releaseFocus() {
        clearFocus()
    }

    /**
     * Returns `value` unchanged for `ColorInt`, resolves it as a colour resource for `ColorRes`,
     * and returns 0 for any other annotation class.
     */
    @ColorInt
    fun resolveDimension(value: Int, annotationClass: KClass<out Annotation>): Int {
        var result = 0

        when (annotationClass) {
            ColorInt::class
                -> result = value

            ColorRes::class
                -> result = ContextCompat.getColor(getContext(), value)
        }

        return result
    }

    open fun setBackgroundAndBorder(backgroundAndBorder: SEDocumentBackgroundAndBorder) {
        // Requires the parent to be a View whose background is a GradientDrawable; otherwise these
        // casts throw.
        val documentBodyView = getParent() as View
        val backgroundShape = documentBodyView.getBackground() as GradientDrawable
        val backgroundColor = resolveDimension(
            backgroundAndBorder.backgroundColor,
            backgroundAndBorder.colorType,
        )

        backgroundShape.setColor(backgroundColor)
        this.border = backgroundAndBorder.border
        val border = backgroundAndBorder.border
        if (border != null) {
            val borderColor = resolveDimension(
                border.borderColor,
                backgroundAndBorder.colorType,
            )
            backgroundShape.setStroke(border.borderWidthPixel, borderColor)
            // Padding the parent by the stroke width keeps this view's content from drawing over
            // the stroke.
            val padding: Int = border.borderWidthPixel
            documentBodyView.setPadding(padding, padding, padding, padding)
        }

        documentBodyView.setBackground(backgroundShape)
        // Transparent so that the parent's coloured, stroked shape is what shows behind the items.
        this.setBackgroundColor(Color.TRANSPARENT)
        requestLayout()
    }
}
