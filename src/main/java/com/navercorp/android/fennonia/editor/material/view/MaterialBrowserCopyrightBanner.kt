@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.navercorp.android.fennonia.editor.material.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.ProvideFontFamily
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.compose.view.BottomBanner
import com.navercorp.android.fennonia.commons.compose.view.BottomBannerClose
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.material.model.MaterialPhotoCopyright
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle

/**
 * Declared on BoxScope so that Modifier.align can place the banner at BottomCenter of the
 * surrounding Box, which means it can only be called inside a Box.
 */
@Composable
fun BoxScope.MaterialBrowserCopyrightBanner(
    onOpenCopyrightTerms: (link: String) -> Unit,
    onCloseCopyrightBanner: () -> Unit,
) {
    val style = LocalMaterialBrowserStyle.current.copyrightBannerStyle

    BottomBanner(
        background = style.backgroundColor,
        modifier = Modifier.align(Alignment.BottomCenter)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title gets weight 1f, so it takes only the width left after the close button and
            // wraps instead of pushing the button past the edge.
            Row(
                modifier = Modifier.padding(start = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ProvideFontFamily {
                    ProvideSETextStyle(style.titleTextStyle) {
                        Text(
                            text = stringResource(id = CommonResources.string.se_text_material_banner_description),
                            modifier = Modifier
                                .padding(top = 15.dp, end = 20.dp)
                                .weight(1f)
                        )
                    }
                }

                BottomBannerClose(onClick = onCloseCopyrightBanner)
            }

            // FlowRow lets the label, the links and the separator continue on a new line when the
            // width is too narrow to fit them on one line.
            ProvideFontFamily {
                ProvideSETextStyle(style.descriptionTextStyle) {
                    FlowRow(
                        modifier = Modifier.padding(
                            start = 20.dp, top = 6.dp, end = 20.dp, bottom = 11.dp
                        ),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Text(
                            text = stringResource(id = CommonResources.string.se_btn_material_banner_view),
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )

                        Spacer(modifier = Modifier.width(8.dp))

                        Link(
                            copyright = MaterialPhotoCopyright.Unsplash,
                            onOpenCopyrightTerms = onOpenCopyrightTerms
                        )

                        // A 1dp by 11dp Divider serves as a vertical bar between the two links,
                        // and it is drawn in the description text color so it matches the text
                        // beside it.
                        Divider(
                            modifier = Modifier
                                .size(width = 1.dp, height = 11.dp)
                                .align(Alignment.CenterVertically),
                            color = style.descriptionTextStyle.color,
                        )

                        Link(
                            copyright = MaterialPhotoCopyright.OGQ,
                            onOpenCopyrightTerms = onOpenCopyrightTerms
                        )
                    }
                }
            }
        }
    }
}

/**
 * Wraps the banner in a full-width Box to supply the BoxScope it requires, and passes no-op
 * callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        MaterialBrowserCopyrightBanner(onOpenCopyrightTerms = { }, onCloseCopyrightBanner = { })
    }
}

/**
 * Shows the source's display name as underlined text and reports its link when tapped. Merging
 * with LocalTextStyle.current keeps the style already in effect and adds only the underline.
 * Clipping to CircleShape before rippleClickable bounds the ripple to a rounded shape. Because the
 * 4dp padding is applied after the click modifier, it enlarges the tappable area around the text.
 */
@Composable
private fun Link(
    copyright: MaterialPhotoCopyright,
    onOpenCopyrightTerms: (link: String) -> Unit,
) {
    Text(
        text = stringResource(id = copyright.displayName),
        modifier = Modifier
            .clip(CircleShape)
            .rippleClickable { onOpenCopyrightTerms.invoke(copyright.link) }
            .padding(4.dp),
        style = LocalTextStyle.current
            .merge(TextStyle(textDecoration = TextDecoration.Underline)),
    )
}
