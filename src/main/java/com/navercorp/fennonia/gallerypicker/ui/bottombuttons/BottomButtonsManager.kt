/*
 * Shows a chosen subset of a fixed list of bottom buttons inside a container and sizes the
 * container to fit them. The first use of binding inflates every button view once, tags it with
 * its label, hides it and attaches it. addButtons compares the requested set with selectedButtons
 * and calls hideButton or showButton for each change. Each of those updates selectedButtons,
 * recomputes the container height and toggles the root's visibility.
 */
package com.navercorp.fennonia.gallerypicker.ui.bottombuttons

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.bottombuttons.model.BottomButton
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpBottomButtonsContainerBinding

class BottomButtonsManager(
    private val context: Context,
    private val container: ViewGroup,
    private val buttons: List<BottomButton>
) {

    /**
     * Buttons now visible. Matching uses BottomButton equality, which compares label only.
     */
    private val selectedButtons = mutableListOf<BottomButton>()

    private val bindingLazy = lazy {
        SeGpBottomButtonsContainerBinding.inflate(
            LayoutInflater.from(context), container,
            true
        ).apply {
            // The label tag lets showButton and hideButton find each view with findViewWithTag.
            buttons.map { buttonModel ->
                buttonModel.getView(context, items)
                    .also { view ->
                        view.tag = buttonModel.label
                        view.visibility = View.GONE
                    }
            }.forEach {
                items.addView(it)
            }
        }
    }

    /**
     * Replaces the shown set. For example, with [A, B] shown, calling (B, C) hides A, shows C and
     * leaves B alone. With no arguments, every button is hidden and the root goes GONE.
     */
    fun addButtons(vararg button: BottomButton) {
        button.toList().apply {
            val added = minus(selectedButtons)
            selectedButtons.minus(this).forEach { hideButton(it) }
            added.forEach { showButton(it) }
        }
    }

    fun hideBackgroundShadow() {
        binding.shadow.visibility = View.GONE
    }

    private fun showButton(button: BottomButton) {
        binding.items.findViewWithTag<View>(button.label)
            .apply { visibility = View.VISIBLE }
        selectedButtons += button

        updateLayoutHeight()

        if (!isRootVisible()) {
            setRootVisible(true)
        }
    }

    private val binding
        get() = bindingLazy.value

    private fun isRootVisible(): Boolean {
        return binding.root.visibility == View.VISIBLE
    }

    private fun hideButton(button: BottomButton) {
        binding.items.findViewWithTag<View>(button.label)
            .apply { visibility = View.GONE }
        selectedButtons -= button

        updateLayoutHeight()

        // The root hides only once no button remains.
        if (selectedButtons.isEmpty()) setRootVisible(false)
    }

    /**
     * A null argument toggles the current visibility.
     */
    private fun setRootVisible(show: Boolean? = null) {
        val visible = show ?: !isRootVisible()
        binding.root.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    private fun updateLayoutHeight() {
        val layoutParams = container.layoutParams
        val orientation = binding.items.orientation
        val buttonHeight = context.resources.getDimension(R.dimen.se_gp_bottom_button_height)
        val buttonsMargin = context.resources.getDimension(R.dimen.se_gp_bottom_buttons_margin)
        val buttonsDividerSize =
            context.resources.getDimension(R.dimen.se_gp_bottom_button_divider_size)
        // Values are pixels from getDimension. For example, a vertical layout with height 48,
        // margin 8, divider 1 and three buttons gives 144 + 16 + 2 = 162. A horizontal layout is
        // one row whatever the count.
        layoutParams.height = when (orientation) {
            LinearLayout.VERTICAL -> buttonHeight * selectedButtons.size +
                    buttonsMargin * 2 + buttonsDividerSize * (selectedButtons.size - 1)
            LinearLayout.HORIZONTAL -> buttonHeight + buttonsMargin * 2
            else -> ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
        }.toInt()
        // Reassigning layoutParams makes the container apply the new height.
        container.layoutParams = layoutParams
    }

}
