/*
 * Renders a dismissible AI-toggle tooltip for the editor or the viewer, anchored to a pixel offset
 * and placed above the anchor when there is room and below it otherwise. AiToggleTooltipContainer
 * fills the screen to catch taps that call onDismiss, and hosts AiToggleTooltip inside
 * AiToggleTooltipTheme. AiToggleTooltip picks its title, description and learn-more text from
 * AiToggleTooltipKind. The learn-more text opens a help URL chosen by the current locale's
 * language, and the close icon calls the same onDismiss.
 */
package com.navercorp.fennonia.core.ai

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.ProvideFontFamily
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.fennonia.core.R as ResourceIds
import java.util.Locale

/**
 * 에디터/뷰어용 AI 토글 툴팁 컨테이너
 */
@Composable
fun AiToggleTooltipContainer(
    editorKey: EditorKey = EditorKey(),
    type: AiToggleTooltipKind,
    position: IntOffset,
    alignment: Alignment.Horizontal = Alignment.End,
    onDismiss: () -> Unit = {},
) {
    // The Box fills all available space, so any tap inside it that no child consumes calls
    // onDismiss.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .rippleClickable(false, onClick = onDismiss),
    ) {
        // The container defaults alignment to End, while AiToggleTooltip defaults to Start, so
        // callers of the inner function get left-anchored placement unless they pass an alignment.
        AiToggleTooltipTheme(editorKey) {
            AiToggleTooltip(
                type = type,
                offset = position,
                alignment = alignment,
                onDismiss = onDismiss,
            )
        }
    }
}

/**
 * 에디터/뷰어용 AI 토글 툴팁
 */
@Composable
internal fun AiToggleTooltip(
    type: AiToggleTooltipKind,
    offset: IntOffset,
    alignment: Alignment.Horizontal = Alignment.Start,
    onDismiss: () -> Unit,
) {
    BoxWithConstraints {
        // Any window size class other than Compact counts as tablet, and that switches both the
        // width rule and the horizontal placement below.
        val isTablet = rememberWindowSizeClass(maxWidth) != WindowSizeClass.Compact

        // On tablets the row gets this fixed width before the layout step, so the measured width
        // is exactly this value in pixels.
        val tabletToggleWidth = 310.dp
        // tooltipSpacing is both the corner radius here and the bottom padding applied inside the
        // measured box.
        val shape = RoundedCornerShape(tooltipSpacing.dp)
        Row(
            modifier = Modifier
                .then(
                    if (isTablet) Modifier
                        .width(tabletToggleWidth)
                    else Modifier.fillMaxWidth().padding(horizontal = 35.dp)
                )
                // 오프셋 기준으로 위치 계산: 위쪽 공간이 충분하면 위에, 아니면 아래에 배치
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    val height = placeable.height
                    val width = placeable.width
                    // X is relative to this node's own position. On phones it stays 0, and the
                    // horizontal padding already applied outside the layout step leaves a 35dp
                    // inset on each side.
                    val adjustedX = if (isTablet){
                        // With any alignment other than Start, the tooltip moves left so its right
                        // edge sits on the anchor. It moves only if the anchor is at least one
                        // tooltip-width from the left; otherwise it stays left-aligned at the
                        // anchor.
                        if (!(alignment == Alignment.Start) && offset.x >= width ) {
                            // Example at density 2: the width is 620px, so an anchor at x=1200
                            // gives 580, and an anchor at x=400 fails the check and stays at 400.
                            offset.x - tabletToggleWidth.toPx().toInt()
                        } else {
                            offset.x
                        }
                    } else {
                        0
                    }
                    // The tooltip goes above the anchor only when offset.y is strictly greater
                    // than the measured height, which includes the bottom tooltipSpacing padding.
                    val adjustedY = if (offset.y > height) {
                        // Example: offset.y=500 and height=300 give y=200, so the padded bottom
                        // edge touches the anchor.
                        offset.y - height
                    } else {
                        // Example: offset.y=200 and height=300 place the top 38dp below the
                        // anchor.
                        offset.y + DimensionUtils.dpToPx(38)
                    }

                    // The reported size stays the measured size, so the parent lays the row out as
                    // if unshifted while the content is drawn at the adjusted offset.
                    layout(width, height) {
                        placeable.place(adjustedX, adjustedY)
                    }
                }
                .padding(bottom = tooltipSpacing.dp)
                .background(aiToggleTooltipStyle.background, shape)
                .border(1.dp, aiToggleTooltipStyle.border, shape)
                .padding(start = 16.dp, top = 14.dp, end = 14.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            ProvideFontFamily {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    ProvideSETextStyle(aiToggleTooltipStyle.titleTextStyle) {
                        Text(
                            text = when (type) {
                                AiToggleTooltipKind.EDITOR ->
                                    stringResource(CommonResources.string.se_ai_toggle_tooltip_title_editor)

                                AiToggleTooltipKind.VIEWER ->
                                    stringResource(CommonResources.string.se_ai_toggle_tooltip_title_viewer)
                            },
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        ProvideSETextStyle(aiToggleTooltipStyle.descriptionTextStyle) {
                            // The editor kind shows three bulleted lines, and the viewer kind
                            // shows one unbulleted description.
                            when (type) {
                                AiToggleTooltipKind.EDITOR -> listOf(
                                    stringResource(CommonResources.string.se_ai_toggle_tooltip_description_editor_1),
                                    stringResource(CommonResources.string.se_ai_toggle_tooltip_description_editor_2),
                                    stringResource(CommonResources.string.se_ai_toggle_tooltip_description_editor_3),
                                ).forEach {
                                    Text(
                                        buildAnnotatedString {
                                            // restLine indents wrapped lines by 8.sp, so
                                            // continuation text lines up after the bullet instead
                                            // of under it.
                                            withStyle(
                                                ParagraphStyle(
                                                    textIndent = TextIndent(restLine = 8.sp),
                                                )
                                            ) {
                                                append(bulletPrefix)
                                                append(it)
                                            }
                                        },
                                    )
                                }
                                AiToggleTooltipKind.VIEWER -> {
                                    Text(
                                        text = stringResource(CommonResources.string.se_ai_toggle_tooltip_description_viewer),
                                    )
                                }
                            }
                        }
                    }

                    // Context and locale are read during composition, because the click lambda
                    // cannot call composables.
                    val context = LocalContext.current
                    // This is the Compose locale, matched only by language code against
                    // java.util.Locale.KOREAN, so any Korean region uses the Korean URL.
                    val local = androidx.compose.ui.text.intl.Locale.current
                    ProvideSETextStyle(aiToggleTooltipStyle.learnMoreTextStyle) {
                        Text(
                            text = stringResource(
                                when (type) {
                                    AiToggleTooltipKind.EDITOR -> CommonResources.string.se_ai_toggle_tooltip_learn_more_editor
                                    AiToggleTooltipKind.VIEWER -> CommonResources.string.se_ai_toggle_tooltip_learn_more_viewer
                                }
                            ),
                            modifier = Modifier.rippleClickable(false, onClick = {
                                val url= if (local.language == Locale.KOREAN.language) {
                                    // The Korean help page is used when the language code is
                                    // Korean.
                                    aiHelpUrlKorean
                                } else {
                                        // Every other language falls back to the default help
                                        // page.
                                        aiHelpUrlDefault
                                }

                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                runCatching {
                                    // runCatching swallows any failure to start the activity, such
                                    // as no app handling the VIEW intent, so the tap then does
                                    // nothing and the tooltip stays open.
                                    context.startActivity(intent)
                                }
                            }),
                        )
                    }
                }
            }
            // The close icon sits after the weighted text column, so it keeps its natural size at
            // the row's end and dismisses through the same callback as the background tap.
            Image(
                painter = painterResource(ResourceIds.drawable.se_ai_toggle_tooltip_close),
                contentDescription = null, // decorative
                modifier = Modifier.rippleClickable(
                    onClick = onDismiss,
                ),
            )
        }
    }
}

/**
 * This prefix goes before each editor description line. Its width is what the 8.sp restLine indent
 * lines continuation text up after.
 */
const val bulletPrefix = "• "
const val tooltipMargin = 32
/**
 * The value is in dp units; it is applied as 6.dp for both the corner radius and the bottom
 * padding.
 */
const val tooltipSpacing = 6

/**
 * The help URL for Korean-language locales.
 */
const val aiHelpUrlKorean = "https://help.example/ai/ko"
const val aiHelpUrlDefault = "https://help.example/ai"
