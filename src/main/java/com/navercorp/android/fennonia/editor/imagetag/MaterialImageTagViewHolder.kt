/*
 * Shows one image tag as a list row and forwards the user's actions to the shared
 * ImageTagViewModel. bindTag pushes the tag's own view model into the data-bound layout and
 * mirrors its selection state on the row. bindClickListeners sends row clicks to selection and
 * delete-button clicks to removal.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.view.View
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.navercorp.android.fennonia.editor.BR
import com.navercorp.android.fennonia.editor.R

class MaterialImageTagViewHolder(
    view: View,
    model: ImageTagViewModel,
) : ImageTagViewHolder(view, model) {

    private val binding: ViewDataBinding? = DataBindingUtil.bind<ViewDataBinding>(view)
    /**
     * Both views are looked up once, on first bind, and reused when the holder is recycled.
     */
    private val buttonContainer by lazy { view.findViewById<View>(R.id.button_container) }
    private val deleteButton by lazy { view.findViewById<ImageButton>(R.id.delete_btn) }

    override fun bind(tag: ImageTag) {
        bindTag(tag)
        bindClickListeners(tag)
    }

    /**
     * Listeners are set again on every bind, so a recycled row acts on the tag it now shows rather
     * than an earlier one.
     */
    private fun bindClickListeners(tag: ImageTag) {
        itemView.setOnClickListener(View.OnClickListener { viewModel.selectImageTag(tag) })
        deleteButton.setOnClickListener(View.OnClickListener { viewModel.maybeRemoveImageTag(tag) })
    }

    private fun bindTag(tag: ImageTag) {
        binding?.run {
            setVariable(BR.viewModel, tag.viewModel)
            // Applies the new variable at once, so a recycled row does not briefly show the
            // previous tag's data.
            executePendingBindings()
        }

        val checked = tag.isSelected
        itemView.setSelected(checked)
        // Only the selected row shows its buttons, and GONE also frees their space in the other
        // rows.
        buttonContainer.setVisibility(if (checked) View.VISIBLE else View.GONE)
    }
}
