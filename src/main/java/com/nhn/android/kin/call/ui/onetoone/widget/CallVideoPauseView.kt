/*
 * Shows a full-size overlay with an icon and a message over a paused video, and takes its
 * background from a BlurProvider. The icon and text come from XML attributes when the view is
 * inflated, or from the setters afterwards. setVisible(true) reads the provider to rebuild the
 * blurred background just before the view appears. For that reason the provider must be set before
 * the view is first shown; without a provider the background stays as it was.
 */
package com.nhn.android.kin.call.ui.onetoone.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.databinding.VideoPauseViewBinding

class CallVideoPauseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = VideoPauseViewBinding.inflate(LayoutInflater.from(context), this)

    private var blurProvider: BlurProvider? = null

    init {
        attrs?.let {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.CallVideoPauseView,
                defStyleAttr,
                0
            ).apply {
                try {
                    // A missing src attribute leaves the layout's own icon in place.
                    getDrawable(R.styleable.CallVideoPauseView_src)?.let { icon ->
                        binding.icon.setImageDrawable(icon)
                    }
                    // A missing text attribute gives an empty string, not null.
                    binding.text.text = getString(R.styleable.CallVideoPauseView_text).orEmpty()
                } finally {
                    recycle()
                }
            }
        }
    }

    private fun updateBlur() {
        blurProvider?.let { bitmapProvider ->
            try {
                // Any exception from the provider is swallowed, so the previous background stays
                // in place.
                val bitmap = bitmapProvider.getBlur()
                background = BitmapDrawable(resources, bitmap)
            } catch (e: Exception) {
            }
        }
    }

    fun isVisible(): Boolean {
        return visibility == VISIBLE
    }

    fun setBlurProvider(blurProvider: BlurProvider) {
        this.blurProvider = blurProvider
    }

    fun setIconDrawable(drawable: Drawable?) {
        binding.icon.setImageDrawable(drawable)
    }

    fun setMessage(message: String?) {
        binding.text.text = message
    }

    fun setVisible(value: Boolean) {
        // Hiding the view does not clear the background, and each show builds a new one from the
        // current frame.
        if (value) {
            updateBlur()
        }
        visibility = if (value) {
            VISIBLE
        } else {
            GONE
        }
    }
}
