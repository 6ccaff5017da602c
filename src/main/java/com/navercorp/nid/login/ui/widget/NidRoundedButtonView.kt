/*
 * A rounded button wrapper that sends enabled state, click listeners and text to an inner button
 * from its inflated layout. showLoading and hideLoading show or hide a progress animation and play
 * or pause it. The animation does not change whether the button is enabled.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.navercorp.nid.login.R
import app.login.binding.RoundedButtonViewBinding
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

internal class NidRoundedButtonView : LinearLayout {

    constructor(context: Context?) : super(context) {
        binding = RoundedButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = RoundedButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var binding: RoundedButtonViewBinding? = null

    fun hideLoading() {
        binding!!.progressAnimation.run {
            visibility = GONE
            pauseAnimation()
        }
    }

    fun showLoading() {
        binding!!.progressAnimation.run {
            visibility = VISIBLE
            playAnimation()
        }
    }

    /**
     * The state is read from the inner button, not from this layout, so it reflects the value last
     * passed to setEnabled.
     */
    override fun isEnabled(): Boolean {
        return binding!!.button.isEnabled
    }

    /**
     * Keeps this layout and the inner button in the same enabled state, and picks the enabled or
     * disabled text colour to match.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            binding!!.button
                .setTextColor(
                    ContextCompat.getColor(
                        binding!!.root.context,
                        R.color.nid_rounded_button_view_selector_enabled_button_text
                    )
                )
        } else {
            binding!!.button
                .setTextColor(
                    ContextCompat.getColor(
                        binding!!.root.context,
                        R.color.nid_rounded_button_view_selector_disabled_button_text
                    )
                )
        }
        binding!!.button.isEnabled = enabled
    }

    /**
     * The listener goes on the inner button, so clicks are reported with that button as the view,
     * and this layout itself gets no listener.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding!!.button.setOnClickListener(listener)
    }

    /**
     * Resolves the string through the root view's context before assigning it.
     */
    fun setText(@StringRes resourceId: Int) {
        binding!!.button.text = binding!!.root.context.getString(resourceId)
    }

    fun setText(text: String) {
        binding!!.button.text = text
    }
}
