/*
 * Two composables draw the gallery picker's bottom overlays inside a BoxScope: a row of up to
 * three feature buttons and a dismissible warning banner. Both read their styles from
 * LocalGalleryPickerStyle in the current composition. Each button first sends a click tag through
 * sendNClick, then passes a StartGalleryPickerFeature action to the caller. All visibility comes
 * from the caller's flags; neither function keeps state of its own.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.model.ProvideFontFamily
import com.navercorp.android.fennonia.commons.compose.view.AnimateBottomBannerVisibility
import com.navercorp.android.fennonia.commons.compose.view.BottomBanner
import com.navercorp.android.fennonia.commons.compose.view.BottomBannerClose
import com.navercorp.android.fennonia.commons.compose.view.BottomButton
import com.navercorp.android.fennonia.commons.compose.view.BottomButtonContainer
import com.navercorp.android.fennonia.commons.compose.view.AnimateBottomButtonsContainerVisibility
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick
import com.navercorp.fennonia.gallerypicker.ui.feature.PickerFeature
import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.LocalGalleryPickerStyle

@Composable
fun BoxScope.GalleryPickerBottomButtons(
    groupImageEnabled: Boolean,
    videoEditorEnabled: Boolean,
    imageEditorEnabled: Boolean,
    onAction: (GalleryAction.StartGalleryPickerFeature) -> Unit,
) {
    val style = LocalGalleryPickerStyle.current.bottomButton

    // The container animates away only when all three flags are false; for example, with only
    // videoEditorEnabled true it stays visible with a single button.
    AnimateBottomButtonsContainerVisibility(groupImageEnabled || imageEditorEnabled || videoEditorEnabled) {
        // Each slot is either a lambda that receives a Modifier from the container or null for a
        // disabled feature, in a fixed order: group image, video editor, photo editor.
        BottomButtonContainer(
            style,
            if (groupImageEnabled) ({ modifier ->
                BottomButton(style, text = R.string.gp_btn_group_image, modifier = modifier) {
                    // The click tag is sent before onAction, so both happen in the same click
                    // handler.
                    sendNClick("rli.group")
                    onAction(GalleryAction.StartGalleryPickerFeature(PickerFeature.GroupImageFeature))
                }
            }) else null,
            if (videoEditorEnabled) ({ modifier ->
                BottomButton(style, text = R.string.gp_btn_edit_video, modifier = modifier) {
                    sendNClick("rli.videoeditor")
                    // Video and photo editing share PickerFeature.EditorFeature, and only the
                    // MediaEditor value tells them apart.
                    onAction(GalleryAction.StartGalleryPickerFeature(PickerFeature.EditorFeature(MediaEditor.VIDEO)))
                }
            }) else null,
            if (imageEditorEnabled) ({ modifier ->
                BottomButton(style, text = R.string.gp_btn_photo_edit, modifier = modifier) {
                    sendNClick("rli.photoeditor")
                    onAction(GalleryAction.StartGalleryPickerFeature(PickerFeature.EditorFeature(MediaEditor.IMAGE)))
                }
            }) else null,
        )
    }
}

@Composable
fun BoxScope.XCamWarningBanner(
    xCamWarningClosed: Boolean,
    onCloseAction: () -> Unit,
) {
    val bottomBannerStyle = LocalGalleryPickerStyle.current.xCamWarningBannerStyle

    // The banner is visible while xCamWarningClosed is false. This function never changes that
    // flag, so the banner stays until the caller sets it true in response to onCloseAction.
    AnimateBottomBannerVisibility(!xCamWarningClosed) {
        BottomBanner(bottomBannerStyle.backgroundColor) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                ProvideFontFamily {
                    ProvideSETextStyle(bottomBannerStyle.titleTextStyle) {
                        // weight(1f) gives the message the width the close button leaves free, so
                        // the button stays at the row's end while the text wraps.
                        Text(
                            text = stringResource(id = R.string.se_popup_message_xcam_warning),
                            modifier = Modifier
                                .padding(20.dp)
                                .weight(1f)
                        )
                    }
                }

                BottomBannerClose(onCloseAction)
            }
        }
    }
}
