/*
 * Shows or hides this layout by picture-in-picture state. The init block reads the optional XML
 * attribute into pipEnabled once, then bind subscribes to the context's PIP stream and sets
 * VISIBLE or GONE on each value.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent

/**
 * Picture-in-Picture(PIP) 모드일 때 Visible/Gone 상태를 설정하는 레이아웃
 */
class PipStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent {

    /**
     * Pip 모드 사용 여부.
     */
    private var pipEnabled: Boolean? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            ResourceIds.styleable.PipStateLayout
        ).apply {
            // When the attribute is absent, pipEnabled stays null and bind never touches
            // visibility.
            if (hasValue(ResourceIds.styleable.PipStateLayout_prismplayer_pip_enabled))
                pipEnabled =
                    getBoolean(ResourceIds.styleable.PipStateLayout_prismplayer_pip_enabled, true)
        }.recycle()
    }

    override fun bind(uiContext: PrismUiContext) {
        uiContext.isInPictureInPictureMode
            .subscribe { isPip ->
                if (!uiContext.attached) {
                    // Values that arrive while the context is not attached are ignored.
                    return@subscribe
                }

                // pipEnabled 값이 설정되어 있을때만 모드를 체크하여 visible 을 설정한다.
                pipEnabled?.let {
                    // true shows the layout only in PIP mode, while false shows it only outside
                    // it, e.g. false with isPip false gives VISIBLE.
                    val targetMode = when (it) {
                        true -> isPip
                        else -> !isPip
                    }
                    visibility = when (targetMode) {
                        true -> VISIBLE
                        else -> GONE
                    }
                }
            }
    }

    override fun unbind(uiContext: PrismUiContext) {
    }
}
