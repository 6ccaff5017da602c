/*
 * Bottom-menu button view that inflates its layout through data binding, mirrors its enabled state
 * onto the inner button and shows a BottomMenu's label and icon after bind.
 */
package app.ui.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.editor.BottomMenuButtonBinding
import com.navercorp.cineditor.R
import com.navercorp.cineditor.presentation.menu.BottomMenu

/**
 * 하단 영상 메뉴 버튼
 */
class BottomMenuButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: BottomMenuButtonBinding
    /**
     * Set only by bind, so reading it before bind throws.
     */
    lateinit var menu: BottomMenu

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot true adds the inflated views as children of this ConstraintLayout.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.cineditor_bottom_menu_button,
            this,
            true
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the inner button's enabled state in step with this container's.
        binding.bottomMenuButton.isEnabled = enabled
    }

    fun bind(menu: BottomMenu, img: Drawable?) {
        this.menu = menu
        binding.bottomMenuButton.run {
            setText(menu.menuNameRes)
            // A given drawable goes above the text. A null drawable falls back to the menu's
            // default image resource, where 0 leaves a side empty.
            if (img != null) {
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    img,
                    null,
                    null
                )
            } else {
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    menu.defaultImageRes,
                    0,
                    0
                )
            }
        }
    }

}
