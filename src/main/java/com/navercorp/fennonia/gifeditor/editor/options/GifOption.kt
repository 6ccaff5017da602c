/*
 * Models the GIF editor's option buttons for crop ratio, playback direction and speed as
 * observable data-binding objects with one shared interface. advance() moves to the next value,
 * and the label, icon and tint getters give the resources the view shows. Each subclass keeps a
 * single state field whose setter notifies the bound getters, so calling advance() alone is enough
 * to refresh the button. Because the class is sealed, a when over a GifOption can list its
 * subclasses exhaustively.
 */
package com.navercorp.fennonia.gifeditor.editor.options

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.fennonia.gifeditor.BR
import com.navercorp.fennonia.gifeditor.R
import com.navercorp.fennonia.logging.nlog.logClick

sealed class GifOption

private constructor(): BaseObservable() {

    // Switches to the next value, logging a click for the value being left.
    abstract fun advance()

    // Bindings read these getters again only when their BR id is notified. A subclass setter must
    // therefore notify every id whose value the change alters.
    @get:StringRes @get:Bindable abstract val labelRes: Int
    @get:DrawableRes @get:Bindable abstract val iconRes: Int
    @get:DrawableRes @get:Bindable abstract val tintRes: Int

    // Toggles between two crop modes and starts at ORIGINAL.
    class Ratio: GifOption() {

        enum class Type { CROPPED, ORIGINAL }

        var mode: Type = Type.ORIGINAL
            set(value) {
                field = value
                notifyPropertyChanged(BR.labelRes)
                notifyPropertyChanged(BR.iconRes)
                notifyPropertyChanged(BR.tintRes)
            }

        /**
         * logClick runs inside the when branch, and .let throws away its result. So the event for
         * the current mode is sent before mode is reassigned; for example, from CROPPED it logs
         * ged.fitscreen and then switches to ORIGINAL.
         */
        override fun advance() {
            mode = when(mode) {

                Type.CROPPED -> logClick("ged.fitscreen").let { Type.ORIGINAL }
                Type.ORIGINAL -> logClick("ged.original").let { Type.CROPPED }

            }
        }

        @get:Bindable override val labelRes get
            () = when (mode) {

                Type.CROPPED -> R.string.gif_ratio_label_cropped
                Type.ORIGINAL -> R.string.gif_ratio_label_original

            }

        @get:Bindable override val iconRes get
            () = when(mode) {

                Type.CROPPED -> R.drawable.gif_ratio_icon_cropped
                Type.ORIGINAL -> R.drawable.gif_ratio_icon_original

            }

        @get:Bindable override val tintRes get
        () = when(mode) {
            Type.CROPPED -> R.drawable.gif_ratio_tint_cropped
            Type.ORIGINAL -> R.drawable.gif_ratio_tint_original
        }
    }

    // Playback direction: forward by default, and reverse is its only state.
    class Direction: GifOption() {

        var reverse: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.labelRes)
                notifyPropertyChanged(BR.iconRes)
                notifyPropertyChanged(BR.tintRes)
            }

        /**
         * Logs the event for the current direction first. It then flips the flag through the
         * setter, so all three resources refresh.
         */
        override fun advance() {
            when (reverse) {
                true -> logClick("ged.reverse")
                else -> logClick("ged.forword")
            }
            reverse = !reverse
        }

        @get:Bindable override val labelRes get() = when (reverse) {

            true -> R.string.gif_direction_label_reverse
            else -> R.string.gif_direction_label_forward

        }

        @get:Bindable override val iconRes get
            () = when (reverse) {

            true -> R.drawable.gif_direction_icon_reverse
            else -> R.drawable.gif_direction_icon_forward

        }

        @get:Bindable override val tintRes get() = when (reverse) {

            true -> R.drawable.gif_direction_tint_reverse
            else -> R.drawable.gif_direction_tint_forward

        }
    }

    // Cycles through four fixed playback speeds, starting at 1.0.
    class Speed: GifOption() {

        enum class AllowedSpeeds(val numeral: Float) {
            SPEED_0_5(0.5f),
            SPEED_1_0(1.0f),
            SPEED_1_5(1.5f),
            SPEED_2_0(2.0f)
        }

        /**
         * Only labelRes and iconRes are notified because tintRes returns the same drawable for
         * every speed.
         */
        var speed: AllowedSpeeds = AllowedSpeeds.SPEED_1_0
            set(value) {
                field = value
                notifyPropertyChanged(BR.labelRes)
                notifyPropertyChanged(BR.iconRes)
            }

        /**
         * Wraps from 2.0 back to 0.5, so four calls bring it back to where it started. For
         * example, from the default 1.0 it logs ged.1x and moves to 1.5.
         */
        override fun advance() {
            speed = when (speed) {

                AllowedSpeeds.SPEED_0_5 -> logClick("ged.0point5x").let { AllowedSpeeds.SPEED_1_0 }
                AllowedSpeeds.SPEED_1_0 -> logClick("ged.1x").let { AllowedSpeeds.SPEED_1_5 }
                AllowedSpeeds.SPEED_1_5 -> logClick("ged.1point5x").let { AllowedSpeeds.SPEED_2_0 }
                AllowedSpeeds.SPEED_2_0 -> logClick("ged.2x").let { AllowedSpeeds.SPEED_0_5 }

            }
        }

        @get:Bindable override val labelRes get
            () = when (speed) {

            AllowedSpeeds.SPEED_0_5 -> R.string.gif_speed_label_0_5
            AllowedSpeeds.SPEED_1_0 -> R.string.gif_speed_label_1_0
            AllowedSpeeds.SPEED_1_5 -> R.string.gif_speed_label_1_5
            AllowedSpeeds.SPEED_2_0 -> R.string.gif_speed_label_2_0

        }

        @get:Bindable override val iconRes get
            () = when (speed) {

                AllowedSpeeds.SPEED_0_5 -> R.drawable.gif_speed_icon_0_5
                AllowedSpeeds.SPEED_1_0 -> R.drawable.gif_speed_icon_1_0
                AllowedSpeeds.SPEED_1_5 -> R.drawable.gif_speed_icon_1_5
                AllowedSpeeds.SPEED_2_0 -> R.drawable.gif_speed_icon_2_0

            }

        @get:Bindable override val tintRes get
            () = R.drawable.gif_speed_tint

    }
}
