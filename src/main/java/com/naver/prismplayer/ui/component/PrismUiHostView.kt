/*
 * An image button that pops the host activity's support fragment back stack on each click, then
 * runs normal click handling. It stores the bound ui context between bind and unbind but never
 * reads it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent

open class PrismUiHostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    init {
        isClickable = true
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    /**
     * If the context is not an AppCompatActivity, the cast yields null and only the normal click
     * handling runs. popBackStack is queued asynchronously, so the pop happens after this method
     * returns.
     */
    override fun performClick(): Boolean {
        (context as? AppCompatActivity)?.supportFragmentManager?.popBackStack()
        return super.performClick()
    }
}
