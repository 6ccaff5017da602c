/*
 * Base dialog fragment with a shared layout of positive and negative buttons around a content
 * frame that subclasses fill. onCreateView inflates the binding and calls onContainerCreated.
 * onViewCreated binds the view model, styles each button and hides it if its argument flag is set,
 * routes clicks to the listener and then dismisses, and finally calls onViewInitialized. onResume
 * sizes the window, and onDestroyView drops the binding.
 */
package com.navercorp.android.fennonia.commons.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.databinding.SeDialogFragmentBinding

open class SEDialogFragment : DialogFragment() {

  companion object {
    const val KEY_REMOVE_POSITIVE_BTN = "remove_positive_btn"
    const val KEY_REMOVE_NEGATIVE_BTN = "remove_negative_btn"
  }

  private var binding: SeDialogFragmentBinding? = null
  /**
   * Throws once onDestroyView has cleared binding, so use it only between onCreateView and
   * onDestroyView.
   */
  val requiredBinding: SeDialogFragmentBinding get() = binding!!
  var listener: DialogListener? = null
  val viewModel: SEDialogViewModel by viewModels()

  open val positiveButtonStyle = R.style.SE_Dialog_Button_Positive
  open val negativeButtonStyle = R.style.SE_Dialog_Button_Negative

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    this.binding = SeDialogFragmentBinding.inflate(inflater, container, false)
    // Subclasses fill content before the root view is returned.
    this.onContainerCreated(this.requiredBinding.content)
    return requiredBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * Also runs after each button's dismiss(), so the listener gets the click callback first, then
   * onDismiss.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    this.listener?.onDismiss()
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, after the dialog window exists, giving it a fixed width and wrapped
    // height.
    this.applyDialogWindowStyle()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requiredBinding.viewModel = viewModel
    // Buttons can be hidden through the fragment arguments
    TextViewCompat.setTextAppearance(requiredBinding.positiveBtn, positiveButtonStyle)
    // getBoolean gives false for an absent key, and null arguments never equal true, so buttons
    // default to visible.
    requiredBinding.positiveBtn.visibility =
      if (arguments?.getBoolean(KEY_REMOVE_POSITIVE_BTN) == true) View.GONE else View.VISIBLE
    TextViewCompat.setTextAppearance(requiredBinding.negativeBtn, negativeButtonStyle)
    requiredBinding.negativeBtn.visibility =
      if (arguments?.getBoolean(KEY_REMOVE_NEGATIVE_BTN) == true) View.GONE else View.VISIBLE
    requiredBinding.positiveBtn.setOnClickListener {
      listener?.onPositiveButtonClicked()
      dismiss()
    }
    requiredBinding.negativeBtn.setOnClickListener {
      listener?.onNegativeButtonClicked()
      dismiss()
    }
    this.onViewInitialized()
  }

  open fun onViewInitialized() {}

  open fun onContainerCreated(container: FrameLayout) {}

  open fun applyDialogWindowStyle() {
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog?.window?.setLayout(
      resources.getDimensionPixelSize(R.dimen.se_dialog_width),
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
  }
}
