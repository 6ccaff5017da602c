/*
 * Describes one bottom button by label, optional icon and click action. It builds its view once
 * and caches the binding, so later getView calls return the same view with its label text, icon
 * visibility and click listener already set.
 */
package com.navercorp.fennonia.gallerypicker.ui.bottombuttons.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpBottomButtonBinding

data class BottomButton(
    @StringRes val label: Int,
    @DrawableRes val icon: Int? = null,
    val action: () -> Unit
) {

    private var binding: SeGpBottomButtonBinding? = null

    /**
     * The container only supplies layout params at inflate time. The view is not attached, so the
     * caller must add it.
     */
    fun getView(context: Context, container: ViewGroup): ViewGroup {
        return (binding?.root
            ?: SeGpBottomButtonBinding.inflate(LayoutInflater.from(context), container, false)
                .also { newBinding ->
                    binding = newBinding

                    newBinding.label.text = context.getString(label)
                    newBinding.icon.visibility = if (icon != null) View.VISIBLE else View.GONE
                    icon?.let { newBinding.icon.setImageResource(it) }
                    newBinding.root.setOnClickListener {
                        action()
                    }
                }.root)
    }

    /**
     * Equality and hash use only label, so two buttons with the same label but different icons or
     * actions are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is BottomButton && other.label == label
    }

    override fun hashCode(): Int {
        var result = label
        return result
    }

}
