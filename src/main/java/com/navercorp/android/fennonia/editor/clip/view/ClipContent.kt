package com.navercorp.android.fennonia.editor.clip.view

import action.ClipAction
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
import com.navercorp.android.fennonia.commons.compose.model.windowSizeClassOf
import com.navercorp.android.fennonia.commons.compose.view.Gnb
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.LoadingLayout
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.clip.ClipViewModel
import com.navercorp.android.fennonia.editor.clip.model.ClipException
import com.navercorp.android.fennonia.editor.compose.view.picker.pickerPlaceholder

@Composable
internal fun ClipContent(
    model: ClipViewModel,
    onAction: (ClipAction) -> Unit,
) = BoxWithConstraints(
    modifier = Modifier.fillMaxHeight(),
) {
    val width = maxWidth
    val style = localClipStyle.current
    // The size class comes from the measured width, which is why the content sits in
    // BoxWithConstraints.
    val windowSizeClass = windowSizeClassOf(width)

    Column(
        modifier = Modifier.background(style.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Gnb(
            style = LocalGnbStyle.current,
            title = CommonResources.string.se_clip_title,
            leftButton = {
                GnbButton(
                    labelRes = CommonResources.string.se_common_cancel
                ) {
                    onAction(ClipAction.CancelAction)
                }
            }
        )

        val clipPagingItems = model.clipPagingFlow.collectAsLazyPagingItems()
        // Only the refresh state picks what fills the screen. Both error branches require the
        // paging error to be a ClipException; any other type throws on the cast.
        when (val refresh = clipPagingItems.loadState.refresh) {
            is LoadState.NotLoading -> ClipItems(
                windowSizeClass = windowSizeClass,
                onClip = { onAction(ClipAction.ClipItemClickAction(it)) },
                clips = clipPagingItems,
                columnCount = model.columnCount,
            )

            is LoadState.Loading -> LoadingLayout(style = style.loading)
            is LoadState.Error -> pickerPlaceholder(
                errorResId = (refresh.error as ClipException).messageRes,
                placeholderStyle = style.placeholder,
            )

            else -> logPass()
        }

        when (val append = clipPagingItems.loadState.append) {
            is LoadState.Error -> {
                // Composition locals can't be read inside the effect's coroutine, so the context
                // is captured here.
                val context = LocalContext.current
                // Keyed on the append error state, so the toast shows once per failure instead of
                // on every recomposition; a new Error state shows it again.
                LaunchedEffect(key1 = append) {
                    // Append failures keep the loaded items on screen and only raise a toast.
                    context.showToastRes(res = (append.error as ClipException).messageRes)
                }
            }
            else -> logPass()
        }
    }

}
