/*
 * Image button shown only while the bound context's useAudioOnlyMode is true and GONE otherwise;
 * clicks are reported to the context's event dispatcher before the normal click handling runs.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

open class AudioOnlyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(context: PrismUiContext) {

        this.uiContext = context

        context.useAudioOnlyMode.subscribe {
            visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    override fun unbind(context: PrismUiContext) {
        uiContext = null
    }

    override fun performClick(): Boolean {
        // Reports the click with code -15; when unbound, only the view's own click handling runs.
        uiContext?.eventDispatcher?.onClick(this, -15)

        return super.performClick()
    }
}
