/*
 * A navigation bar with back, forward, refresh and exit buttons, each of which forwards its click
 * to an optional Callback. The companion handlers read the view's callback and do nothing while
 * none is set. By the code's wiring, forward reaches onMenuClick and refresh reaches onHomeClick.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.login.binding.WebBrowserNavigationViewBinding

/**
 * attrs is non-null, so the generated overloads all need an AttributeSet; no constructor takes a
 * Context alone.
 */
class NidWebBrowserNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var callback: Callback? = null

    init {
        // The binding is kept only as a local; after this block the buttons are reached only
        // through their click listeners.
        val binding = WebBrowserNavigationViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.backButton.setOnClickListener { handleBackClick(this) }
        binding.forwardButton.apply {
            // Turns the forward button's content by 180 degrees.
            setRotation(180.0f)
            setOnClickListener { handleMenuClick(this@NidWebBrowserNavigationView) }
        }
        binding.refreshButton.setOnClickListener { handleHomeClick(this) }
        binding.exitButton.setOnClickListener { handleCloseClick(this) }
    }

    /**
     * Replaces any earlier callback; only one callback is held at a time.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    interface Callback {
        fun onHomeClick()
        fun onMenuClick()
        fun onCloseClick()
        fun onBackClick()
    }

    companion object {
        fun handleBackClick(view: NidWebBrowserNavigationView) {
            view.callback?.onBackClick()
        }

        fun handleCloseClick(view: NidWebBrowserNavigationView) {
            view.callback?.onCloseClick()
        }

        fun handleHomeClick(view: NidWebBrowserNavigationView) {
            view.callback?.onHomeClick()
        }

        fun handleMenuClick(view: NidWebBrowserNavigationView) {
            view.callback?.onMenuClick()
        }
    }
}
