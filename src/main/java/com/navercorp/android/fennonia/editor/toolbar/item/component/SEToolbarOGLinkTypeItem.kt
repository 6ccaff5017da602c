/*
 * Builds a toolbar entry for picking a link's layout type, such as text or image layout, from an
 * inflated text-only view. The entry carries an SEToolbarOGLinkComponentEvent built from the
 * layout string. The toolbar and the option bar share one view-building path, and each build
 * replaces the stored toolbarItemView. The tracking code is chosen from descriptionRes rather than
 * from layout. In the more menu, only the accessibility text is supplied, while description and
 * icon report 0.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeOglinkToolbarTypeItemBinding
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarOGLinkComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

/**
 * Toolbar 에 위치한, 링크의 타입선택 버튼을 처리하는 아이템입니다.
 * 버튼은 2가지 종류가 존재합니다.
 * Layout 타입을 설정합니다.
 * Text layout, Image Layout 타입이 존재합니다.
 *
 * 인자 설명
 * @param descriptionRes           버튼의 설명
 * @param contentDescriptionRes    버튼의 접근성 문구
 * @param layout                   레이아웃의 타입
 */
class SEToolbarOGLinkTypeItem(
    @StringRes val descriptionRes: Int,
    @StringRes private val contentDescriptionRes: Int,
    layout: String
) : SEToolbarBaseItem<SEToolbarOGLinkComponentEvent>() {

    override var toolbarItemView: View? = null
    override val event = SEToolbarOGLinkComponentEvent(layout)

    /**
     * Because this reuses the toolbar builder, a later call from either path overwrites
     * toolbarItemView with the newer view.
     */
    override fun createOptionBarItemView(context: Context) = createToolbarItemView(context)

    override fun createToolbarItemView(context: Context): View {
        SeOglinkToolbarTypeItemBinding.inflate(LayoutInflater.from(context)).apply {
            // The binding is inflated with no parent, so the root gets explicit params: width
            // wraps the label and height fills the toolbar row.
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

            textView.apply {
                setText(descriptionRes)
                contentDescription = context.getString(contentDescriptionRes)
            }
            toolbarItemView = root
        }
        // toolbarItemView was assigned just above, so this cast cannot see null.
        return toolbarItemView as View
    }

    override val nclickCode: String?
        get() {
        // Only the two layout-type labels map to a code, for example se_btn_toolbar_text_type
        // gives "rpo.textmode", and any other label yields null.
        return when (descriptionRes) {
            R.string.se_btn_toolbar_image_type -> "rpo.imagemode"
            R.string.se_btn_toolbar_text_type -> "rpo.textmode"
            else -> null
        }

    }
    @get:StringRes
    override val moreItemTalkBackRes: Int get() = contentDescriptionRes

    @get:StringRes
    override val moreItemDescRes: Int get() = 0

    override val moreItemIconRes: Int get() = 0
}
