/*
 * Draws the clip picker screen: a top bar with a cancel button above a paged list of clip items
 * taken from the view model. The refresh load state decides whether the body shows the list, a
 * loading layout or an error placeholder. A failed append shows a toast and leaves the body as it
 * is. User choices are not handled here; they leave through onAction as ClipAction values.
 */
package com.navercorp.android.fennonia.editor.clip.view

import ui.ClipAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.fennonia.commons.compose.view.Gnb
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.LoadingLayout
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.clip.ClipViewModel
import com.navercorp.android.fennonia.editor.clip.model.ClipException
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerPlaceholder

@Composable
internal fun ClipContent(
    model: ClipViewModel,
    onAction: (ClipAction) -> Unit,
) = BoxWithConstraints(
    modifier = Modifier.fillMaxHeight(),
) {
    // maxWidth is the width this BoxWithConstraints is given, so the size class is computed from
    // the space this content gets.
    val width = maxWidth
    val style = LocalClipStyle.current
    val windowSizeClass = rememberWindowSizeClass(width)

    Column(
        modifier = Modifier.background(style.contentBackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Gnb(
            style = LocalGnbStyle.current,
            titleText = CommonResources.string.se_clip_title,
            cancelButton = {
                GnbButton(
                    text = CommonResources.string.se_common_cancel
                ) {
                    // Cancel is only forwarded to the caller as CancelAction; nothing closes here.
                    onAction(ClipAction.CancelAction)
                }
            }
        )

        // Both load-state checks below read this one collected instance: refresh drives the main
        // area, append only raises a toast.
        val clipPagingItems = model.clipItems.collectAsLazyPagingItems()
        // NotLoading shows the items with model.totalCount as the total, Loading shows the loading
        // layout, and Error treats the error as a ClipException and shows its message resource in
        // a placeholder.
        when (val refresh = clipPagingItems.loadState.refresh) {
            is LoadState.NotLoading -> ClipItems(
                widthWindowSizeClass = windowSizeClass,
                onItemClick = { onAction(ClipAction.ClipItemClickAction(it)) },
                clipItems = clipPagingItems,
                totalItemCount = model.totalCount,
            )

            is LoadState.Loading -> LoadingLayout(style = style.loadingStyle)
            is LoadState.Error -> PickerPlaceholder(
                message = (refresh.error as ClipException).messageRes,
                style = style.placeholderStyle,
            )

            else -> logPass()
        }

        when (val append = clipPagingItems.loadState.append) {
            is LoadState.Error -> {
                // Context is read during composition because the LaunchedEffect block is not
                // composable and cannot read LocalContext.
                val context = LocalContext.current
                // Keyed on the append state, so the toast is launched when that state changes to
                // another error, not on every recomposition.
                LaunchedEffect(key1 = append) {
                    context.showToastRes(res = (append.error as ClipException).messageRes)
                }
            }
            else -> logPass()
        }
    }

}
