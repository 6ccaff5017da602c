/*
 * Shows a 48dp upload status bar that slides in and out and shows one of three states: uploading
 * with counts and sizes, uploaded, or failed with retry and delete buttons. VideoMetaStatus keeps
 * the last non-idle UploadState so the bar still has content while its exit animation runs. It
 * then passes that state both to UploadStatus, which picks the row content, and to
 * UploadProgressBar, which draws a thin line at the bottom. The single nullable onAction callback
 * becomes two nullable lambdas, so a null onAction removes both failure buttons.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.videometa.model.UploadState
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction
import com.navercorp.fennonia.logging.nlog.logClick

@Composable
internal fun VideoMetaStatus(
    uploadStatus: UploadState,
    onAction: ((VideoMetaAction) -> Unit)?,
) {
    val style = videoMetaStyle.statusBarStyle
    // Seeded with the first status passed in; if that first status is Idle, the retained value is
    // Idle until a non-idle status arrives, and UploadStatus then draws nothing.
    val statusRetain = remember { mutableStateOf(uploadStatus) }
    // While idle, keep showing the previous status so the exit animation has content
    val currentStatus = uploadStatus.takeIf { it !is UploadState.Idle } ?: statusRetain.value
    // Only non-idle statuses are retained, so further recompositions while Idle keep showing the
    // last status during the exit animation.
    if (uploadStatus !is UploadState.Idle) statusRetain.value = uploadStatus

    // Visibility follows the incoming uploadStatus, not currentStatus, so switching to Idle starts
    // the fade and shrink while the content keeps showing the retained state.
    AnimatedVisibility(
        visible = uploadStatus !is UploadState.Idle,
        enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
        exit = fadeOut() + shrinkVertically(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(style.backgroundColor),
        ) {
            // When onAction is null both lambdas are null, so a failed state shows only its
            // message with no buttons.
            UploadStatus(
                uploadStatus = currentStatus,
                onRetry = onAction?.let { { it(VideoMetaAction.RetryUpload) } },
                onDelete = onAction?.let { { it(VideoMetaAction.DeleteFailedVideos) } },
            )
            // Aligned to the bottom of the Box and drawn after the row, so the 2dp bar overlays
            // the bottom edge of the 48dp bar.
            UploadProgressBar(
                uploadStatus = currentStatus,
                modifier = Modifier.align(Alignment.BottomStart),
            )
        }
    }
}

/**
 * Each icon is drawn only if its callback is non-null, and a tap logs a click event before the
 * callback runs.
 */
@Composable
private fun FailedButtons(
    onRetry: (() -> Unit)?,
    onDelete: (() -> Unit)?,
) {
    val style = videoMetaStyle.statusBarStyle
    onRetry?.let {
        Image(
            painter = painterResource(EditorResources.drawable.se_icon_reload),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .clickable { logClick("rlv*m.uploadrefresh"); it() }
                .padding(horizontal = 13.dp),
            alignment = Alignment.CenterEnd,
            colorFilter = ColorFilter.tint(style.retryIconTint),
        )
    }
    // The end padding comes before clickable, so its 4dp gap sits outside the touch area, while
    // the 13dp horizontal padding after clickable is inside it.
    onDelete?.let {
        Image(
            painter = painterResource(EditorResources.drawable.se_mediameta_btn_remove),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .padding(end = 4.dp)
                .clickable { logClick("rlv*m.uploaddel"); it() }
                .padding(horizontal = 13.dp),
            alignment = Alignment.CenterEnd,
            colorFilter = ColorFilter.tint(style.deleteIconTint),
        )
    }
}

/**
 * Shows uploaded size against total size, with the uploaded part in the primary color; both are
 * formatted by formatMegabytes. It keeps its natural width, so in a narrow row the weighted counts
 * text shrinks first.
 */
@Composable
private fun RowScope.UploadBytes(
    successBytes: Long,
    totalBytes: Long
) {
    ProvideSETextStyle(videoMetaStyle.statusBarStyle.bytesTextStyle) {
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = LocalPrimaryColor.current)) {
                    append(successBytes.formatMegabytes())
                }
                append(" / ")
                append(totalBytes.formatMegabytes())
            },
            modifier = Modifier
                .padding(start = 7.dp)
                .wrapContentWidth()
                .wrapContentHeight()
                .align(Alignment.CenterVertically),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Shows the success count in the primary color, then " / " and the total. The weight gives this
 * text all the row space left after the label and the byte sizes, which pushes the byte sizes to
 * the end, and it ellipsizes if the space runs out.
 */
@Composable
private fun RowScope.UploadCounts(
    successCount: Int,
    totalCount: Int
) {
    ProvideSETextStyle(videoMetaStyle.statusBarStyle.countTextStyle) {
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = LocalPrimaryColor.current)) {
                    append(successCount.toString())
                }
                append(" / ")
                append(totalCount.toString())
            },
            modifier = Modifier
                .padding(start = 7.dp)
                .weight(1F)
                .wrapContentHeight()
                .align(Alignment.CenterVertically),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The default arguments exist so the preview annotation can render this without input; the real
 * caller always passes the state and the two callbacks.
 */
@UploadStatusPreviews
@Composable
private fun UploadFailure(
    uploadStatus: UploadState.Failed = UploadState.Failed(4),
    onRetry: (() -> Unit)? = {},
    onDelete: (() -> Unit)? = {},
) {
    Row(
        modifier = Modifier.fillMaxSize(),
    ) {
        ProvideSETextStyle(videoMetaStyle.statusBarStyle.statusTextStyle) {
            // The weighted message takes the remaining width, so FailedButtons sits at the end of
            // the row whatever the message length.
            Text(
                text = stringResource(CommonResources.string.gp_popup_message_mediameta_upload_status_subject_fail_android, uploadStatus.failedCount),
                modifier = Modifier
                    .padding(start = 17.dp)
                    .weight(1F)
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        FailedButtons(onRetry = onRetry, onDelete = onDelete)
    }
}

@UploadStatusPreviews
@Composable
private fun UploadProgress(uploadStatus: UploadState.Uploading = UploadState.Uploading(1, 0, 2663383L, 0L)) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 17.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        UploadingText()
        UploadCounts(uploadStatus.successCount, uploadStatus.totalCount)
        UploadBytes(uploadStatus.successBytes, uploadStatus.totalBytes)
    }
}

@Composable
private fun UploadProgressBar(
    uploadStatus: UploadState,
    modifier: Modifier = Modifier,
) {
    val style = videoMetaStyle.statusBarStyle
    // For Uploading this is the fraction of bytes sent, for example 1048576 of 4194304 gives 0.25.
    // The coerceAtLeast(1) keeps a zero total from dividing by zero, so 0 of 0 gives 0.
    val progress = when (uploadStatus) {
        is UploadState.Idle, is UploadState.Failed -> 0F
        is UploadState.Uploaded -> 1F
        is UploadState.Uploading -> uploadStatus.successBytes.toFloat() / uploadStatus.totalBytes.coerceAtLeast(1).toFloat()
    }
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier
            .fillMaxWidth()
            .height(2.dp),
        color = LocalPrimaryColor.current,
        backgroundColor = style.progressBarColor,
    )
}

@Composable
private fun UploadStatus(
    uploadStatus: UploadState,
    onRetry: (() -> Unit)?,
    onDelete: (() -> Unit)?,
) {
    // Idle draws nothing. VideoMetaStatus only passes Idle here when no non-idle status has been
    // seen yet.
    when (uploadStatus) {
        is UploadState.Uploading -> UploadProgress(uploadStatus)
        is UploadState.Uploaded -> UploadSuccess()
        is UploadState.Failed -> UploadFailure(uploadStatus, onRetry, onDelete)
        is UploadState.Idle -> Unit
    }
}

@UploadStatusPreviews
@Composable
private fun UploadSuccess() {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 17.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ProvideSETextStyle(videoMetaStyle.statusBarStyle.statusTextStyle) {
            Text(
                text = buildAnnotatedString {
                    val finishText = stringResource(CommonResources.string.se_text_mediameta_upload_status_file_finish)
                    withStyle(SpanStyle(color = LocalPrimaryColor.current, fontWeight = FontWeight.SemiBold)) {
                        append(finishText + "!")
                    }
                },
                modifier = Modifier
                    .weight(1F)
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Image(
            painter = painterResource(EditorResources.drawable.se_icon_check_large_normal),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterVertically),
            alignment = Alignment.CenterEnd,
            colorFilter = ColorFilter.tint(LocalPrimaryColor.current),
        )
    }
}

@Composable
private fun RowScope.UploadingText() {
    ProvideSETextStyle(videoMetaStyle.statusBarStyle.statusTextStyle) {
        Text(
            text = stringResource(CommonResources.string.se_text_mediameta_upload_status_file_progress),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .align(Alignment.CenterVertically),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Divides by 1024 twice in floating point and rounds to two decimals, for example 2663383 gives
 * 2.54MB. String.format without a locale uses the default locale, so the decimal separator follows
 * the device settings.
 */
private fun Long.formatMegabytes(): String {
    val value = this / 1024.0F / 1024.0F
    return String.format("%.2fMB", value)
}
