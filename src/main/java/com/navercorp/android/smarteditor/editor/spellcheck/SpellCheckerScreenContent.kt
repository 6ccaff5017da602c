/*
 * Builds the spell checker screen in Compose. It exposes the given GNB style through LocalGnbStyle
 * and wraps everything in a Surface painted with the background color. Inside, a GnbLayout shows
 * the inflated view-binding layout as its body, and its first and last buttons report cancel and
 * done to the activity.
 */
package com.navercorp.android.smarteditor.editor.spellcheck

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.smarteditor.commons.compose.model.GnbStyle
import com.navercorp.android.smarteditor.commons.compose.model.LocalGnbStyle
import com.navercorp.android.smarteditor.commons.compose.model.ScreenBackground
import com.navercorp.android.smarteditor.commons.compose.view.GnbButton
import com.navercorp.android.smarteditor.commons.compose.view.GnbLayout
import com.navercorp.android.smarteditor.databinding.SeViTopSpellCheckerBinding

@Composable
internal fun SpellCheckerScreenContent(
    gnbStyle: GnbStyle,
    insets: WindowInsets?,
    background: ScreenBackground,
    style: DefaultStyle,
    activity: SpellCheckerActivity,
) {
    // Providing the style here lets nested composables read it through LocalGnbStyle.current, as
    // the GnbLayout below does.
    CompositionLocalProvider(
        LocalGnbStyle provides gnbStyle,
    ) {
        Surface(
            modifier = if (insets == null) {
                Modifier
            } else {
                Modifier.windowInsetsPadding(insets)
            },
            color = background.colorValue,
        ) {
            GnbLayout(
                gnbStyle = LocalGnbStyle.current,
                contents = {
                    AndroidViewBinding(
                        factory = SeViTopSpellCheckerBinding::inflate,
                        modifier = Modifier.fillMaxSize(),
                    )
                },
                firstButton = {
                    GnbButton(
                        text = R.string.se_common_cancel,
                    ) {
                        // Both buttons only forward to the activity, so what cancel and done
                        // actually do is decided in its onCancelClicked and onDoneClicked.
                        activity.onCancelClicked()
                    }
                },
                lastButton = {
                    GnbButton(
                        text = R.string.se_btn_gnb_complete,
                    ) {
                        activity.onDoneClicked()
                    }
                }
            )
        }
    }
}
