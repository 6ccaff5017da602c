/*
 * Draws the limited-access guide row with a "more" button and a divider beneath it. Tapping the
 * button opens a list dialog built from the PermissionSettingsDialogOption entries. Picking
 * Settings opens this app's system details page. Picking SelectMore, on API 34 and later, launches
 * a multi-permission request, and any result of that request calls onReload so the caller can
 * query media again. The requested permissions come from permissionsFor and depend on the media
 * type.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.ArrayAdapter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.model.PermissionSettingsDialogOption
import androidx.compose.foundation.isSystemInDarkTheme

@Composable
internal fun PartialPermissions(
    type: MediaType,
    onReload: () -> Unit,
) {
    Column {
        Row(
            modifier = Modifier
                .height(74.dp)
                .fillMaxWidth()
                .padding(horizontal = 25.dp),
            horizontalArrangement = Arrangement.spacedBy(26.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Text
            ProvideSETextStyle(
                value = TextStyle(
                    color = if (isSystemInDarkTheme()) ColorPalette.ivory else ColorPalette.silver,
                    fontSize = 13.sp,
                    lineHeight = 20.sp,
                )
            ) {
                // weight(1f) gives the guide text all the width the button leaves free, so long
                // text wraps inside the 74dp row instead of pushing the button out.
                Text(
                    text = stringResource(id = R.string.gp_text_limited_access_guide),
                    modifier = Modifier.weight(1f),
                )
            }

            // Context
            val context = LocalContext.current

            // Permission request
            val partialPermissionResultListener = remember(onReload) {
                { _: Map<String, Boolean> -> onReload() }
            }
            // The launcher is registered during composition, as this API requires, and is only
            // launched later from the click handler.
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestMultiplePermissions(),
                onResult = partialPermissionResultListener,
            )

            // Interaction
            val onMoreClick = remember {
                {
                    showPermissionOptions(context) { option ->
                        when (option) {
                            PermissionSettingsDialogOption.Settings -> openSettingsScreen(context = context)
                            // Below API 34, SelectMore does nothing; the version check also meets
                            // the RequiresApi on permissionsFor.
                            PermissionSettingsDialogOption.SelectMore -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                launcher.launch(permissionsFor(type).toTypedArray())
                            }
                        }
                    }
                }
            }

            Box(
                modifier = Modifier
                    .rippleClickable(
                        ripple = true,
                        onClick = onMoreClick,
                    )
                    .border(
                        border = BorderStroke(
                            width = 1.dp,
                            color = if (isSystemInDarkTheme()) ColorPalette.silver else ColorPalette.haze,
                        ),
                    )
                    .padding(
                        horizontal = 12.dp,
                        vertical = 8.dp,
                    ),
                contentAlignment = Alignment.Center,
                content = {
                    // Text
                    ProvideSETextStyle(
                        value = TextStyle(
                            color = if (isSystemInDarkTheme()) ColorPalette.ivory else ColorPalette.silver,
                            fontSize = 14.sp,
                        )
                    ) {
                        Text(text = stringResource(id = R.string.gp_label_more))
                    }
                },
            )
        }

        Divider(
            color = if (isSystemInDarkTheme()) ColorPalette.teal else ColorPalette.linen,
        )
    }
}

/**
 * The list always starts with the user-selected permission and adds the full-access ones for the
 * type: IMAGE gives two entries, [USER_SELECTED, READ_MEDIA_IMAGES], and VIDEO gives two as well.
 */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
private fun permissionsFor(type: MediaType): ArrayList<String> {
    val permissions = arrayListOf("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
    when (type) {
        MediaType.IMAGE -> permissions.add("android.permission.READ_MEDIA_IMAGES")
        MediaType.VIDEO -> permissions.add("android.permission.READ_MEDIA_VIDEO")
        else -> {
            permissions.add("android.permission.READ_MEDIA_IMAGES")
            permissions.add("android.permission.READ_MEDIA_VIDEO")
        }
    }
    return permissions
}

private fun openSettingsScreen(context: Context) {
    // The application-details settings action, given a package URI naming this app, opens this
    // app's own settings page, where media access can be changed.
    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
    intent.data = Uri.fromParts("package", context.packageName, null)
    context.startActivity(intent)
}

private fun showPermissionOptions(
    context: Context,
    onSelect: (PermissionSettingsDialogOption) -> Unit,
) {
    // Dialog rows follow the enum's declaration order, so a tapped row's position indexes straight
    // back into options.
    val options = PermissionSettingsDialogOption.entries
    val labels = options.map { context.getString(it.displayName) }
    // simple_list_item_1 shows each label as a single text row.
    val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, labels)
    AlertDialog.Builder(context)
        .setAdapter(adapter) { _: DialogInterface, which: Int -> onSelect(options[which]) }
        .create()
        .show()
}
