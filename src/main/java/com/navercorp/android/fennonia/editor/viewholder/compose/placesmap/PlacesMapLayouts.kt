/*
 * Renders a places-map editor block with Jetpack Compose, using style metadata to lay out a list
 * of places. composeSePlacesMapComponent is the only public entry point. It looks up one layout's
 * metadata by state.layoutKey and wraps everything in a clickable Box. It then picks one of two
 * layouts: a thumbnail with the list below it, or the list alone. Both layouts build their rows
 * through composePlaces → composePlaceRow → composeMarker and composeTitleAndAddress. A hidden
 * FrameLayout toolbar layer is handed to the caller's onComposition callback so it can fill it
 * with its own views.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.placesmap

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.view.compose.background
import com.navercorp.android.fennonia.editor.view.compose.border
import com.navercorp.android.fennonia.editor.view.compose.metaPadding
import com.navercorp.android.fennonia.editor.view.compose.metaSize
import com.navercorp.android.fennonia.editor.view.compose.rememberSeImagePainter
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.view.SETextView
import holder.ValueHolder
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingRight

/**
 * Shows the place's address in an SETextView styled from addressMeta. Font, alignment and line
 * height are read only again when addressMeta changes. A lineHeight that doesn't parse as a float,
 * such as "auto", becomes null and is skipped, while "1.5" is applied as 1.5f.
 */
@Composable
private fun composeAddress(key: EditorKey, place: SEPlacesMapState.Place, addressMeta: MetaAttrs) {
    val fontMeta = remember(addressMeta) { addressMeta.getObject("font") }
    val textAlign = remember(addressMeta) { addressMeta.get("textAlign") }
    val lineHeight = remember(addressMeta) { addressMeta.get("lineHeight")?.toFloatOrNull() }

    val contentModifier = Modifier.metaPadding(addressMeta)
        .metaSize(addressMeta, { fillMaxWidth() }, { wrapContentHeight(Alignment.CenterVertically) })
        .wrapContentHeight(Alignment.CenterVertically)
        .background(addressMeta)
        .border(addressMeta)
        .metaPadding(addressMeta)
    // The factory builds the SETextView once; update sets its text and reapplies font, line height
    // and alignment.
    AndroidView(
        factory = { ctx -> SETextView(ctx) },
        modifier = contentModifier,
        update = { tv ->
            tv.text = place.address
            applyTextStyle(tv, fontMeta, key, null)
            if (lineHeight != null) applyLineHeight(tv, lineHeight)
            applyTextAlignment(tv, textAlign)
        },
    )
}

/**
 * Stacks the map thumbnail and the toolbar layer in one Box, then adds a faint divider and the
 * place list below. The list here always ends with an indented last divider.
 */
@Composable
private fun composeImagePlace(
    key: EditorKey,
    layoutMeta: LayoutBaseMetaAttrs,
    thumbnailSrc: String,
    places: ValueHolder<List<SEPlacesMapState.Place>>,
    onComposition: (viewGroup: ViewGroup) -> Unit,
) {
    Column {
        Box(
            modifier = Modifier.wrapContentSize(),
        ) {
            // 1) 맵 이미지
            Image(
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).defaultMinSize(minHeight = 50.dp),
                painter = rememberSeImagePainter(thumbnailSrc, key),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )

            // 2) 툴바 레이어
            AndroidView(
                factory = { context ->
                    FrameLayout(context).apply {
                        // The id is set before the callback runs, so the callback sees it. The
                        // layer is then hidden whatever the callback did, and matchParentSize
                        // makes it cover the thumbnail Box.
                        id = R.id.fl_layer_toolbar
                        onComposition(this)
                        visibility = View.GONE
                    }
                },
                modifier = Modifier.matchParentSize(),
            )
        }

        // 3) 하단: 구분선, 장소 리스트
        Divider(color = Color(0x0C000000))
        // showLastDivider is true, which composeTextPlace does not pass.
        composePlaces(
            key = key,
            layoutMeta = layoutMeta,
            places = places,
            showLastDivider = true,
        )
    }
}

/**
 * Draws the marker image, 27dp by 33dp as passed to metaSize, with an optional label on top.
 * BiasAlignment(0f, -0.65f) centres the label horizontally and places it between the centre (0)
 * and the top edge (-1). It sits in the upper part of the marker.
 */
@Composable
private fun RowScope.composeMarker(key: EditorKey, markerMeta: MetaAttrs, text: String?) {
    Box(
        modifier = Modifier.wrapContentSize()
            .border(markerMeta)
            .metaPadding(markerMeta)
            .align(Alignment.Top),
    ) {
        Image(
            modifier = Modifier.metaSize(markerMeta, { width(27.dp) }, { height(33.dp) }),
            painter = rememberSeImagePainter(markerMeta.get("image"), key),
            contentDescription = null,
        )
        // A null or blank label shows the image only; composePlaceRow passes null when there is a
        // single place.
        if (!text.isNullOrBlank()) {
            val fontMeta = remember(markerMeta) { markerMeta.getObject("font") }
            AndroidView(
                factory = { ctx -> SETextView(ctx) },
                modifier = Modifier.align(BiasAlignment(0f, -0.65f)).wrapContentWidth().wrapContentHeight(),
                update = { tv ->
                    tv.text = text
                    applyTextStyle(tv, fontMeta, key, null)
                },
            )
        }
    }
}

/**
 * Builds one list row: the marker on the left, aligned to the top, then the title and address.
 * metaPadding(listItemMeta) sits on both sides of the border, so its spacing is applied once
 * outside the border and once inside it.
 */
@Composable
private fun composePlaceRow(
    key: EditorKey,
    place: SEPlacesMapState.Place,
    listItemMeta: MetaAttrs,
    index: Int,
    placesCount: Int,
) {
    Row(
        modifier = Modifier.metaPadding(listItemMeta)
            .fillMaxWidth()
            .wrapContentHeight()
            .border(listItemMeta)
            .metaPadding(listItemMeta),
    ) {
        // (1) 마커 이미지 + marker 안에 표시될 텍스트
        val markerMeta = remember(listItemMeta) { listItemMeta.getObject("marker") }
        // Markers are numbered from 1 only when there are several places. For example, with 3
        // places, index 0 shows "1" and index 2 shows "3".
        composeMarker(key = key, markerMeta = markerMeta, text = if (placesCount > 1) (index + 1).toString() else null)

        // (2) 장소에 대한 제목과 주소
        val titleMeta = remember(listItemMeta) { listItemMeta.getObject("title") }
        val addressMeta = remember(listItemMeta) { listItemMeta.getObject("address") }
        composeTitleAndAddress(key = key, place = place, titleMeta = titleMeta, addressMeta = addressMeta)
    }
}

/**
 * Resolves nested metadata: layoutMeta → "single" or "multi" → "list" and "listItem" → the
 * optional "separator". It then draws the rows, the optional toolbar layer and the optional last
 * divider inside one Box.
 */
@Composable
private fun composePlaces(
    key: EditorKey,
    layoutMeta: LayoutBaseMetaAttrs,
    places: ValueHolder<List<SEPlacesMapState.Place>>,
    showLastDivider: Boolean,
    onComposition: ((ViewGroup) -> Unit)? = null,
) {
    // The count is only recomputed when the places holder changes. composeSePlacesMapComponent
    // makes a new holder only when state.places changes.
    val placesCount = remember(places) { places.value.size }
    // A count of 1 selects "single"; 0, 2 or more select "multi".
    val placesCountDependentKey = remember(placesCount) { if (placesCount == 1) "single" else "multi" }
    val placesMeta = remember(layoutMeta, placesCountDependentKey) { layoutMeta.getObject(placesCountDependentKey) }
    val listMeta = remember(placesMeta) { placesMeta.getObject("list") }
    val listItemMeta = remember(placesMeta) { placesMeta.getObject("listItem") }
    val separatorMeta = remember(listMeta) { listMeta.getObjectOrNull("separator") }
    // When there is no separator object, null goes to parseColorLongOrDefault, which supplies its
    // default colour.
    val separatorColor = remember(separatorMeta) { ColorUtils.parseColorLongOrDefault(separatorMeta?.get("color")) }

    Box(modifier = Modifier.metaPadding(listMeta)) {
        Column(modifier = Modifier.background(listMeta).border(listMeta).metaPadding(listMeta)) {
            places.value.forEachIndexed { index, place ->
                composePlaceRow(
                    key = key,
                    place = place,
                    listItemMeta = listItemMeta,
                    index = index,
                    placesCount = placesCount,
                )
                // Dividers go only between rows. For example, with 3 places they follow index 0
                // and index 1 but not lastIndex 2, and a single place gets none.
                if (placesCount > 1 && index < places.value.lastIndex) {
                    Divider(
                        modifier = Modifier.metaPadding(separatorMeta),
                        color = separatorColor,
                    )
                }
            }
        }

        // 필요한 경우 툴바 레이어 삽입
        onComposition?.let { cb ->
            AndroidView(
                factory = { context ->
                    FrameLayout(context).apply {
                        // As in composeImagePlace: the id is set before the callback, and the
                        // layer is hidden after it. Here the layer covers the list Box.
                        id = R.id.fl_layer_toolbar
                        cb(this)
                        visibility = View.GONE
                    }
                },
                modifier = Modifier.matchParentSize(),
            )
        }

        // The start inset adds the list's left padding, the item's left padding and the item's
        // left margin, for example 16 + 8 + 4 = 28dp; the end inset uses the right-side values.
        // The divider is pinned to the bottom of the list Box.
        if (showLastDivider) {
            // 목록과 항목의 좌우 여백만큼 들여 쓴 마지막 구분선
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(
                        start = getPaddingLeft(listMeta).dp + getPaddingLeft(listItemMeta).dp + getMarginLeft(listItemMeta).dp,
                        end = getPaddingRight(listMeta).dp + getPaddingRight(listItemMeta).dp + getMarginRight(listItemMeta).dp,
                    ),
                color = separatorColor,
            )
        }
    }
}

/**
 * Clicks anywhere in the block call onItemTouch without any ripple. onComposition is passed
 * through to whichever layout is chosen.
 */
@Composable
fun composeSePlacesMapComponent(
    key: EditorKey,
    state: SEPlacesMapState,
    onComposition: (ViewGroup) -> Unit,
    onItemTouch: () -> Unit,
) {
    val layoutKey = state.layoutKey
    val layoutsMeta = state.layoutsMeta
    val layoutMeta = remember(layoutKey, layoutsMeta) {
        // layoutsMeta must contain layoutKey; a missing entry makes the non-null assertion throw.
        state.layoutsMeta[state.layoutKey]!!
    }

    // The interaction source is kept across recompositions. indication = null means a click shows
    // no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onItemTouch,
        ),
    ) {
        // The list is wrapped once per distinct state.places, so children that remember on the
        // holder recompute only when the list changes.
        val places = remember(state.places) {
            ValueHolder(state.places)
        }
        // Only the "default" layout shows the map thumbnail; any other key renders the text-only
        // list.
        if (layoutKey == "default") {
            composeImagePlace(
                key = key,
                layoutMeta = layoutMeta,
                thumbnailSrc = state.thumbnailSrc,
                places = places,
                onComposition = onComposition,
            )
        } else {
            composeTextPlace(
                key = key,
                layoutMeta = layoutMeta,
                places = places,
                onComposition = onComposition,
            )
        }
    }
}

/**
 * The text-only layout is just the list with the toolbar layer laid over it, without a last
 * divider.
 */
@Composable
private fun composeTextPlace(
    key: EditorKey,
    layoutMeta: LayoutBaseMetaAttrs,
    places: ValueHolder<List<SEPlacesMapState.Place>>,
    onComposition: (ViewGroup) -> Unit,
) {
    composePlaces(
        key = key,
        layoutMeta = layoutMeta,
        places = places,
        showLastDivider = false,
        onComposition = onComposition,
    )
}

/**
 * Follows composeAddress but shows place.name and leaves out the extra wrapContentHeight between
 * size and background.
 */
@Composable
private fun composeTitle(key: EditorKey, place: SEPlacesMapState.Place, titleMeta: MetaAttrs) {
    val fontMeta = remember(titleMeta) { titleMeta.getObject("font") }
    val textAlign = remember(titleMeta) { titleMeta.get("textAlign") }
    val lineHeight = remember(titleMeta) { titleMeta.get("lineHeight")?.toFloatOrNull() }

    val contentModifier = Modifier.metaPadding(titleMeta)
        .metaSize(titleMeta, { fillMaxWidth() }, { wrapContentHeight(Alignment.CenterVertically) })
        .background(titleMeta)
        .border(titleMeta)
        .metaPadding(titleMeta)
    AndroidView(
        factory = { ctx -> SETextView(ctx) },
        modifier = contentModifier,
        update = { tv ->
            tv.text = place.name
            applyTextStyle(tv, fontMeta, key, null)
            if (lineHeight != null) applyLineHeight(tv, lineHeight)
            applyTextAlignment(tv, textAlign)
        },
    )
}

/**
 * Stacks the title above the address in a full-width column that takes the rest of the row beside
 * the marker.
 */
@Composable
private fun composeTitleAndAddress(
    key: EditorKey,
    place: SEPlacesMapState.Place,
    titleMeta: MetaAttrs,
    addressMeta: MetaAttrs,
) {
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        composeTitle(key = key, place = place, titleMeta = titleMeta)
        composeAddress(key = key, place = place, addressMeta = addressMeta)
    }
}
