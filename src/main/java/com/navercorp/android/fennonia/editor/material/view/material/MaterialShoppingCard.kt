/*
 * Renders one shopping search result as a horizontal picker card: a fixed-height card with the
 * thumbnail, a title, an optional store line with a payment logo, and a price. All styling comes
 * from the material browser style composition local. The store line and its logo appear only when
 * a store name is given. The two constants at the top are the payment-type codes the logo choice
 * is matched against.
 */
package com.navercorp.android.fennonia.editor.material.view.material

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.compose.view.picker.HorizontalPickerItemCard
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerItemTitle
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle
import com.navercorp.fennonia.core.R as ResourceIds

/**
 * Payment-type codes compared with storePaymentType: this one selects the se_icon_search_npay
 * drawable, and the next selects the plus variant.
 */
const val npayType = "1"
const val npayPlusType = "2"

/**
 * 쇼핑 검색 결과 아이템을 보여줍니다.
 *
 * @param title 상세명
 * @param thumbnail 썸네일
 * @param price 가격 정보
 * @param store 스토어명
 * @param storePaymentType 스토어의 결제 타입
 * @param onClick 콜백 이벤트
 */
@Composable
fun MaterialShoppingCard(
    title: String,
    thumbnail: String?,
    price: String,
    store: String?,
    storePaymentType: String? = null,
    onClick: (() -> Unit)? = {},
) {
    // The style is read from the composition local, so text styles and card styling follow
    // whatever the nearest provider supplies.
    val style = LocalMaterialBrowserStyle.current.itemStyle

    // A null onClick is swapped for an empty lambda, so the card always gets a non-null handler;
    // the card height is fixed at 85dp.
    HorizontalPickerItemCard(
        height = 85.dp,
        thumbnail = thumbnail,
        onClick = onClick ?: {},
        style = style.pickerItemStyle
    ) {

        Column(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PickerItemTitle(title, style.pickerItemStyle.titleTextStyle)
            // With a null store, the 4dp spacer, the store name and the payment logo are all
            // skipped, so the logo never appears without a store name.
            if (store != null) {
                Spacer(modifier = Modifier.size(4.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ProvideSETextStyle(style.singleDescTextStyle) {
                        Text(
                            store,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // Picks the logo drawable: "2" gives the plus icon, "1" the plain icon, and
                    // null or any other code gives no icon.
                    val npayLogoId = when (storePaymentType) {
                        npayPlusType -> ResourceIds.drawable.se_icon_search_npayplus
                        npayType -> ResourceIds.drawable.se_icon_search_npay
                        else -> null
                    }
                    // The image is drawn only when a drawable was chosen; its null content
                    // description leaves it without a spoken label.
                    npayLogoId?.let { logoId ->
                        Image(
                            painter = painterResource(id = logoId),
                            contentDescription = null,
                            modifier = Modifier.size(13.dp)
                        )
                    }
                }
            }
            // This 8dp gap before the price is added whether or not the store row was shown.
            Spacer(modifier = Modifier.size(8.dp))
            ProvideSETextStyle(style.shoppingTextStyle) {
                // The price is held to one ellipsised line and coloured with the common primary
                // colour rather than the style's own colour.
                Text(
                    text = price,
                    color = colorResource(id = CommonResources.color.se_primary_color),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

}

@Preview
@Composable
private fun NPayPreview() {
    // Preview with a store and code "1", so the store row shows the plain pay icon.
    MaterialShoppingCard(
        "Lorem Ipsum is simply dummy text of the printing and typesetting industry",
        "",
        "가격비교 최저 369,900원",
        "게임메카",
        storePaymentType = npayType,
    )
}

@Preview
@Composable
private fun Preview() {
    // Preview with a null store, so only the title and price are laid out.
    MaterialShoppingCard(
        "Lorem Ipsum is simply dummy text of the printing and typesetting industry",
        "",
        "가격비교 최저 369,900원",
        null,
    )
}
