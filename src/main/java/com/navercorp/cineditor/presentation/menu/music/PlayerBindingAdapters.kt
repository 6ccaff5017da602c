/*
 * Binding adapters that map a PreviewMusicPlayer.PlayStatus, or a dark flag, onto a view's text
 * color, visibility or background through custom layout attributes. Together the status adapters
 * split the states: PREPARING shows just the loading indicator, STARTED just the pause button, and
 * IDLE, PAUSED and COMPLETED just the play button.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.navercorp.cineditor.R
import androidx.core.content.ContextCompat

object PlayerBindingAdapters {

    @JvmStatic
    @BindingAdapter(value = ["textColorBinding"])
    fun bindTextColor(view: TextView, status: PreviewMusicPlayer.PlayStatus) =
        view.setTextColor(
            ContextCompat.getColor(
                view.context, when (status) {
                    // Text switches to a separate color resource while preparing; every other
                    // status uses the default one.
                    PreviewMusicPlayer.PlayStatus.PREPARING -> R.color.color_ffffff_opa10
                    else -> R.color.color_ffffff
                }
            )
        )

    @JvmStatic
    @BindingAdapter(value = ["loadingBinding"])
    fun bindLoading(view: View, status: PreviewMusicPlayer.PlayStatus) {
        view.visibility = when (status) {
            PreviewMusicPlayer.PlayStatus.PREPARING -> View.VISIBLE
            else -> View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["playBtnBinding"])
    fun bindPlayButton(view: View, status: PreviewMusicPlayer.PlayStatus) {
        view.visibility = when (status) {
            // Play is hidden both while preparing and while playing, so a tap during preparation
            // cannot show it alongside the loading indicator.
            PreviewMusicPlayer.PlayStatus.PREPARING,
            PreviewMusicPlayer.PlayStatus.STARTED -> View.GONE
            else -> View.VISIBLE
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["pauseBtnBinding"])
    fun bindPauseButton(view: View, status: PreviewMusicPlayer.PlayStatus) {
        view.visibility = when (status) {
            PreviewMusicPlayer.PlayStatus.STARTED -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * The dark flag chooses between two background color resources.
     */
    @JvmStatic
    @BindingAdapter(value = ["backgroundColorBinding"])
    fun bindBackgroundColor(view: View, dark: Boolean) =
        view.setBackgroundColor(
            ContextCompat.getColor(
                view.context,
                if (dark) R.color.color_000000 else R.color.color_111111
            )
        )
}
