/*
 * Draws one main-toolbar entry as a 39dp-high clickable ConstraintLayout that holds an optional
 * 25dp icon and an optional single-line label, both tinted with the primary color while selected
 * or pressed. A click runs the badge callback, then the tooltip detach action, then the caller's
 * onClick. When tooltip metadata is given, each layout pass reports the item's root position and
 * size to the ToolbarViewModel as a ShowTooltip event, so the tooltip can be placed against the
 * item. The text-only and icon-only wrappers forward to the general item, and a transparent
 * placeholder keeps the icon's footprint when neither is supplied.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import newfeature.BadgeMeta
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.compose.tools.singleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.newfeature.tooltip.TooltipMeta
import com.navercorp.android.fennonia.editor.newfeature.tooltip.TooltipState
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.model.SEToolbarStyle
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle

/**
 * 툴바 메뉴 아이템 컴포넌트
 *
 * @param style 폰트 스타일
 * @param icon 아이템 아이콘
 * @param label 아이템 라벨 텍스트
 * @param fontSize 라벨 폰트 사이즈
 * @param selected 아이템 선택 여부
 * @param badgeMeta 뱃지 노출 관련 메타정보
 * @param tooltipMeta 툴팁 노출 관련 메타정보
 * @param viewModel 툴바 뷰모델, 기본값 적용
 * @param onClick 클릭 시 호출될 콜백 함수
 */
@Composable
fun MainToolbarItem(
    style: SEToolbarStyle.MainToolbar.Default.Item = toolbarStyle.mainToolbar.default.item,
    @DrawableRes icon: Int? = null,
    label: String? = null,
    fontSize: TextUnit = style.label.fontSize,
    selected: Boolean = false,
    badgeMeta: BadgeMeta? = null,
    tooltipMeta: TooltipMeta? = null,
    viewModel: ToolbarViewModel = viewModel(),
    onClick: () -> Unit = {},
) {
    // One interaction source is passed to both singleClickable and collectIsPressedAsState, so the
    // pressed flag used for tinting tracks the same touches that trigger the click.
    val interactionSource = remember { MutableInteractionSource() }
    // True only while a press is in progress. Combined with selected, it switches the icon and
    // label to LocalPrimaryColor.
    val pressed by interactionSource.collectIsPressedAsState()

    ConstraintLayout(
        modifier = Modifier
            .height(39.dp)
            .singleClickable(interactionSource, indication = null) {
                // Null metadata or null callbacks are skipped by the safe calls. The badge and
                // tooltip callbacks always run before the caller's onClick.
                badgeMeta?.onClick?.invoke()
                tooltipMeta?.detachAction?.invoke()
                onClick()
            }
            .onGloballyPositioned { coordinates ->
                // 툴팁 표시 위치를 뷰모델에 전달
                if (tooltipMeta != null) {
                    // onGloballyPositioned runs again whenever the item's global position may have
                    // changed. ShowTooltip can therefore be sent several times with updated
                    // coordinates for the same key.
                    val tooltipState = TooltipState(
                        tooltipMeta.key,
                        tooltipMeta.text,
                        tooltipMeta.detachTimeOut,
                        tooltipMeta.detachAction,
                        coordinates.positionInRoot(),
                        coordinates.size
                    )
                    viewModel.handleEvent(ToolbarEvent.ShowTooltip(tooltipState))
                }
            }
            .padding(horizontal = 7.dp)
    ) {
        // The row is referenced by item. The badge reference is only used when badgeMeta is
        // present.
        val (item, badge) = createRefs()

        Row(
            modifier = Modifier.constrainAs(item) {
                // Linking all four sides to the parent centers the row inside the padded 39dp box.
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            horizontalArrangement = Arrangement.spacedBy(style.divider),
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon?.let {
                // The drawable is looked up from the current Context, and rememberDrawablePainter
                // wraps it for Icon.
                val drawable = AppCompatResources.getDrawable(LocalContext.current, icon)
                Icon(
                    painter = rememberDrawablePainter(drawable),
                    contentDescription = null,
                    modifier = Modifier.size(25.dp),
                    tint = if (selected || pressed) LocalPrimaryColor.current else style.color
                )
            }

            // The label takes the style's text style but overrides color and fontSize. Long text
            // is cut to one ellipsized line.
            label?.let {
                ProvideSETextStyle(style.label) {
                    Text(
                        text = label,
                        color = if (selected || pressed) LocalPrimaryColor.current else style.color,
                        fontSize = fontSize,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // Without this branch the row would be empty and collapse to zero width. The
            // placeholder gives it a 25dp square instead.
            if (label == null && icon == null)
                InvisibleItem()
        }

        badgeMeta?.let {
            // The badge is laid out against the row through the two constraint references.
            ConstraintToolbarBadge(item, badge)
        }
    }
}

/**
 * 텍스트 라벨만 갖는 툴바 메뉴 아이템
 */
@Composable
fun MainToolbarTextItem(
    label: String,
    fontSize: TextUnit = 15.sp,
    selected: Boolean = false,
    badgeMeta: BadgeMeta? = null,
    tooltipMeta: TooltipMeta? = null,
    onClick: () -> Unit = {},
) {
    // The label defaults to 15.sp here rather than the style's label size. The style and viewModel
    // keep the general item's defaults.
    MainToolbarItem(
        label = label,
        fontSize = fontSize,
        selected = selected,
        badgeMeta = badgeMeta,
        tooltipMeta = tooltipMeta,
        onClick = onClick
    )
}

/**
 * 아이콘만 갖는 툴바 메뉴 아이템
 */
@Composable
fun MainToolbarIconItem(
    @DrawableRes icon: Int,
    selected: Boolean = false,
    badgeMeta: BadgeMeta? = null,
    tooltipMeta: TooltipMeta? = null,
    onClick: () -> Unit = {},
) {
    // With no label, fontSize is never read, so this wrapper does not expose it.
    MainToolbarItem(
        icon = icon,
        selected = selected,
        badgeMeta = badgeMeta,
        tooltipMeta = tooltipMeta,
        onClick = onClick
    )
}

/**
 * 아이콘과 라벨이 모두 없을 때 자리를 차지하는 빈 아이템
 */
@Composable
fun InvisibleItem() {
    // The transparent background draws nothing visible. The box only occupies the same 25dp square
    // as an icon.
    Box(modifier = Modifier.size(25.dp).background(Color.Transparent))
}
