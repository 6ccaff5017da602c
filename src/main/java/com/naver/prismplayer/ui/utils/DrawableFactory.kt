/*
 * Builds drawables in code: rounded rectangles with an optional stroke, ripples masked by a
 * rounded shape, and state lists that swap in other drawables when the view is pressed, focused,
 * selected or activated. In each state list the empty state set goes last, because
 * StateListDrawable uses the first entry that matches and an empty set matches every state.
 */
package com.naver.prismplayer.ui.utils

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape

fun createRoundedRect(fillColor: Int,
                      strokeColor: Int,
                      strokeSize: Int,
                      radius: Float = 0.0f): Drawable {
    val gd = GradientDrawable()
    gd.shape = GradientDrawable.RECTANGLE
    // A stroke the same colour as the fill would add nothing visible, so a stroke is set only when
    // the two colours differ.
    if (strokeColor != fillColor) {
        gd.setStroke(strokeSize, strokeColor)
    }
    gd.cornerRadius = radius
    gd.setColor(fillColor)
    return gd
}

fun createRippleDrawable(inColor: Int, @Suppress("SameParameterValue") rippleColor: Int): Drawable {
    val colorStateList = ColorStateList.valueOf(rippleColor)
    // The rounded shape is the ripple mask and bounds the ripple; inColor fills the content layer
    // beneath it.
    return RippleDrawable(colorStateList, ColorDrawable(inColor), createRoundRectShape(rippleColor))
}

fun createRoundRectShape(color: Int): Drawable {
    // Eight radii, one x/y pair per corner, all 3 px; the null inset and inner radii give a solid
    // shape.
    val sd = ShapeDrawable(RoundRectShape(floatArrayOf(3f, 3f, 3f, 3f, 3f, 3f, 3f, 3f), null, null))
    sd.paint.color = color
    return sd
}

fun createStateColorDrawable(defaultColor: Int, activeColor: Int) =
        StateListDrawable().apply {
            // When several states hold at once, pressed wins because it is added first, then
            // focused, then activated.
            addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(activeColor))
            addState(intArrayOf(android.R.attr.state_focused), ColorDrawable(activeColor))
            addState(intArrayOf(android.R.attr.state_activated), ColorDrawable(activeColor))
            addState(intArrayOf(), ColorDrawable(defaultColor))
        }

fun createStateDrawable(normal: Drawable,
                        pressed: Drawable? = null,
                        focused: Drawable? = null,
                        selected: Drawable? = null,
                        activated: Drawable? = null) =
        StateListDrawable().apply {
            pressed?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
            focused?.let { addState(intArrayOf(android.R.attr.state_focused), focused) }
            selected?.let { addState(intArrayOf(android.R.attr.state_selected), it) }
            activated?.let { addState(intArrayOf(android.R.attr.state_activated), it) }
            addState(intArrayOf(), normal)
        }
