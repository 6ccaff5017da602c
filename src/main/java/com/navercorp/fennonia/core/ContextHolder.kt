/*
 * Keeps one application Context for the whole process and reads string, integer, dimension and
 * color resources through it, so code without its own Context can still look them up.
 * holdApplication must be called before any other member, because until then appRef is
 * uninitialized and each accessor throws UninitializedPropertyAccessException.
 */
package com.navercorp.fennonia.core

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

object ContextHolder {
    private lateinit var appRef: Context

    @JvmStatic
    @Deprecated(
        message = "Changed the name because it was confused with coroutine.",
        replaceWith = ReplaceWith("withAppContext(block)"),
    )
    /**
     * Kept only as an alias: it behaves exactly like withAppContext, passing the held context to
     * block and returning block's result.
     */
    fun <T> withContext(block: (Context) -> T): T = block(appRef)

    @JvmStatic
    fun <T> withAppContext(block: (Context) -> T):T = block(appRef)

    @JvmStatic
    fun holdApplication(context: Context) {
        // Only the application context is stored, so an Activity passed in here is not the object
        // this holder keeps.
        val applicationContext = context.applicationContext
        appRef = applicationContext
    }

    @JvmStatic
    fun getString(@StringRes id: Int): String = appRef.getString(id)

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any): String =
        appRef.getString(id, *args)

    @JvmStatic
    fun getInteger(@IntegerRes id: Int): Int = appRef.resources.getInteger(id)

    @JvmStatic
    fun getDimen(@DimenRes id: Int): Float = appRef.resources.getDimension(id)

    @JvmStatic
    fun getDimensionPixelOffset(@DimenRes id: Int): Int = appRef.resources.getDimensionPixelOffset(id)

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int): Int = appRef.resources.getDimensionPixelSize(id)

    @JvmStatic
    @ColorInt
    fun getColorCompat(@ColorRes id: Int) = ContextCompat.getColor(appRef, id)
}
