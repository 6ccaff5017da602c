/*
 * Lays out the media picker grid area. It measures the available width, turns the resulting window
 * size class into a column count, and passes that count to grid content supplied by the caller. An
 * optional partial-permission banner sits above the content in a column. A thin gradient shadow is
 * drawn across the top edge. A separate helper reports whether the app may read device media,
 * using the permissions that apply to the running Android version.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.R
import androidx.core.content.ContextCompat

@Composable
internal fun MediaGrid(
    showPartialPermissions: Boolean,
    mediaType: MediaType,
    onReload: () -> Unit,
    content: @Composable (columns: Int) -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The size class comes from this box's own maxWidth, so the column count follows the space
        // given to this composable rather than the whole screen.
        val windowSizeClass = rememberWindowSizeClass(maxWidth)
        val columns =
            when (windowSizeClass) {
                WindowSizeClass.Compact -> 4
                WindowSizeClass.Medium -> 6
                WindowSizeClass.Expanded -> 8
            }

        Column {
            if (showPartialPermissions) {
                PartialPermissions(
                    type = mediaType,
                    onReload = onReload
                )
            }

            content(columns)
        }
        // The shadow is placed inside the box after the Column, so it is drawn over the top of the
        // banner or grid instead of pushing them down.
        TopShadow()
    }
}

@Composable
private fun TopShadow() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(
                    brush =
                        Brush.verticalGradient(
                            listOf(
                                colorResource(id = R.color.se_gp_gallery_top_shadow_gradient_start),
                                Color.Transparent,
                            ),
                        ),
                ),
    )
}

/**
 * On API 33 and later, both image and video read permissions must be granted, and having only one
 * returns false. Older versions need only READ_EXTERNAL_STORAGE.
 */
fun hasMediaPermission(context: Context): Boolean =
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
            val read = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
            val video = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO)
            read == PackageManager.PERMISSION_GRANTED && video == PackageManager.PERMISSION_GRANTED
        }

        else -> {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
