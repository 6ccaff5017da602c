/*
 * Shows a one-time tooltip above a toolbar item and records its dismissal in preferences so it is
 * not shown again. rememberOptionBarTooltipMeta picks the view model's tooltip rule for the item's
 * class. rememberTooltipMeta then publishes that rule as a TooltipMeta after a preference check
 * and a 300 ms wait. Tooltip draws the bubble and arrow, and runs the state's detach action in
 * three cases: on timeout, from the callback of a window-covering overlay view, or on leaving
 * composition.
 */
package com.navercorp.android.fennonia.editor.newfeature.tooltip

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.widthIn
import androidx.core.content.edit
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.commons.compose.model.ProvideFontFamily
import com.navercorp.android.fennonia.commons.extfunc.findFragmentActivity
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.model.LocalToolbarStyle
import kotlinx.coroutines.delay
import com.navercorp.android.fennonia.editor.newfeature.newFeaturePref

/**
 * Unscaled pixel offset between the bubble's preferred left edge and the arrow; the last placement
 * case also adds it.
 */
const val bubbleWidth = 50
/**
 * Unscaled pixels between the arrow's top and the item's top.
 */
const val edgeMargin = 20
/**
 * Ids the measure policy looks up; a missing one makes requireNotNull throw during measuring.
 */
const val bubbleTag = "bubble"
const val arrowTag = "arrow"

const val prefsName = "se_new_feature_key_tooltip"
const val displayDurationMs = 10_000L

/**
 * itemPosition, itemSize and rootWidth are used as pixels, in the same space as this Layout's
 * placement.
 */
@Composable
fun Tooltip(
    state: TooltipState,
    rootWidth: Float,
) {
    val style = LocalToolbarStyle.current.tooltip

    // detachTimeOut 후 자동 사라짐 처리
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the timer starts once per entry into composition and is cancelled if
        // the tooltip leaves composition first.
        delay(state.detachTimeOut)
        state.detachAction()
    }

    // Both children are measured with the parent's constraints and placed by hand, and the Layout
    // takes the full maximum size.
    Layout(
        content = {
            // ── Tooltip 박스
            Box(
                modifier = Modifier
                    .layoutId(bubbleTag)
                    .widthIn(max = style.maxWidth)
                    .background(style.backgroundColor)
                    .padding(
                        start = 14.dp,
                        top = 10.dp,
                        end = 14.dp,
                        bottom = 12.dp,
                    ),
            ) {
                ProvideFontFamily {
                    ProvideSETextStyle(style.textStyle) {
                        Text(
                            text = stringResource(state.text),
                            modifier = Modifier.align(Alignment.Center),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                        )
                    }
                }
            }

            // ── 삼각형 아이콘
            Box(
                modifier = Modifier
                    .layoutId(arrowTag)
                    .size(10.dp)
                    .rotate(45f)
                    .background(style.backgroundColor),
            )
        },
        measurePolicy = { measurables, constraints ->
            val bubble = requireNotNull(measurables.firstOrNull { it.layoutId == bubbleTag })
            val bubblePlaceable = bubble.measure(constraints)

            val arrow = requireNotNull(measurables.firstOrNull { it.layoutId == arrowTag })
            val arrowPlaceable = arrow.measure(constraints)

            val itemLocation = state.itemPosition
            val itemSize = state.itemSize
            val arrowX = itemLocation.x + itemSize.width / 2f - arrowPlaceable.width / 2f   // 화살표 X → 아이템 중심
            val arrowY = itemLocation.y - edgeMargin

            // Tooltip 왼쪽 = Arrow - bubbleWidth
            val expectedBubbleFrontX = arrowX - bubbleWidth
            val rawBubbleX =
                if (expectedBubbleFrontX + bubblePlaceable.width < rootWidth) {        // 버블이 루트 너비 안에 들어오면
                    // First choice: the bubble starts bubbleWidth px left of the arrow and still
                    // ends before rootWidth.
                    expectedBubbleFrontX
                } else if (
                    arrowX + arrowPlaceable.width / 2f + bubblePlaceable.width / 2f < rootWidth  // 화살표 중심에 맞추면 루트 너비 안에 들어오면
                ) {
                    arrowX + arrowPlaceable.width / 2f - bubblePlaceable.width / 2f
                } else {
                    // 버블 오른쪽 끝을 화살표 오른쪽 끝에 맞춘 뒤 bubbleWidth 만큼 이동
                    val actualBubbleFrontX = arrowX + arrowPlaceable.width - bubblePlaceable.width
                    // Example: rootWidth 1000, item at x 900 with width 100, arrow 30 px, bubble
                    // 300 px. Then arrowX is 935, and the two tests give 1185 and 1100, both too
                    // wide. So this branch yields 935 + 30 - 300 + 50 = 715, which the clamp
                    // lowers to 700.
                    actualBubbleFrontX + bubbleWidth
                }

            val bubbleX =
                rawBubbleX.coerceAtMost(rootWidth - bubblePlaceable.width).coerceAtLeast(0f)
            val bubbleY = arrowY - bubblePlaceable.height + arrowPlaceable.height / 2f

            layout(constraints.maxWidth, constraints.maxHeight) {
                // The clamp has already kept the bubble within 0..rootWidth, preferring 0 when the
                // bubble is wider than the root. The bubble's bottom sits at the arrow's vertical
                // center, so the arrow overlaps it by half its height.
                bubblePlaceable.place(bubbleX.toInt(), bubbleY.toInt())
                arrowPlaceable.place(arrowX.toInt(), arrowY.toInt())
            }
        }
    )

    // ── 터치 차단 오버레이 (루트 전체 덮음)
    val context = LocalContext.current
    // Null when no activity is found; then no overlay is added and its later removal is skipped.
    val group = remember {
        // Compose가 붙어있는 Activity → window.decorView
        context.findFragmentActivity()?.window?.decorView as? ViewGroup
    }
    val touchInterceptor = remember {
        // remember creates and adds the overlay only once, sized to match the decor view; its
        // callback detaches the tooltip.
        TouchShieldView(context) { state.detachAction() }
            .also {
                group?.addView(
                    it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
    }

    // On leaving composition, runs the detach action and removes the overlay.
    DisposableEffect(Unit) {
        TooltipDisposable(
            state = state,
            group = group,
            touchInterceptor = touchInterceptor,
        )
    }
}

private fun MutableState<TooltipMeta?>.updateTooltipData(meta: TooltipMeta?) {
    this.value = meta
}

private fun prefKeyFor(key: String) = "${prefsName}_$key"

/**
 * Stores true, although shouldShowTooltip checks only that the key exists.
 */
private fun Context.markDismissed(key: String) =
    newFeaturePref.edit {
        putBoolean(prefKeyFor(key), true)
    }

/**
 * Returns null unless the view model's tooltip rule names exactly this item's runtime class.
 */
@Composable
fun rememberOptionBarTooltipMeta(
    item: SEToolbarBaseItem<*>,
    model: ToolbarViewModel = viewModel(),
): TooltipMeta? {
    // 현재 아이템이 SEToolbar 아이템 중 ToolbarItem 가 일치하는 것을 찾음.
    val tooltip = remember(item) {
        model.toolbarItemRules.toolbarTooltip
            ?.takeIf {
                it.toolbarItem == item::class.java
            }
    }

    return rememberTooltipMeta(tooltip = tooltip)
}

/**
 * - 10초 표시 후 자동 Dismiss
 * - 최초 실행 여부에 따라 보이지 않음.
 */
@Composable
fun rememberTooltipMeta(
    tooltip: SEToolbarItemTooltip?,
    model: ToolbarViewModel = viewModel(),
): TooltipMeta? {
    val context = LocalContext.current
    // Recreated as null whenever tooltip changes, so a meta for an earlier rule is not returned.
    val tooltipData: MutableState<TooltipMeta?> = remember(tooltip) { mutableStateOf(null) }

    LaunchedEffect(tooltip) {
        if (tooltip == null) return@LaunchedEffect

        // 최초 실행 여부에 따라 표시
        if (!context.shouldShowTooltip(tooltip.featureKey)) {
            tooltipData.updateTooltipData(null)
            return@LaunchedEffect
        }

        // If tooltip changes or the caller leaves composition during this wait, the effect is
        // cancelled and nothing is published.
        delay(300)

        // The detach action writes the dismissal, clears this state so callers get null, and sends
        // HideTooltip to the view model.
        tooltipData.updateTooltipData(
            TooltipMeta(
                key = tooltip.featureKey,
                text = tooltip.text,
                detachTimeOut = displayDurationMs,
                detachAction = {
                    context.markDismissed(tooltip.featureKey)
                    tooltipData.updateTooltipData(null)

                    model.handleEvent(ToolbarEvent.HideTooltip)
                },
            )
        )
    }

    return tooltipData.value
}

/**
 * 최초 실행 여부 가져오는 함수.
 * - return
 *   - true : 최초 실행 (기본값)
 *   - false : 이미 실행함.
 */
fun Context.shouldShowTooltip(key: String): Boolean {
    val key = prefKeyFor(key)
    // True until markDismissed has written the prefixed key; the stored value itself is never
    // read.
    return !newFeaturePref.contains(key)
}
