/*
 * Shows a material browser's paged search results. The outer layout builds a Pager keyed on the
 * current material, query and filter state, and reads the pager's refresh state to show a loading
 * view, an error placeholder or the result grid. The grid is a staggered grid for photos and a
 * fixed-column card grid for every other material, with column counts taken from the window width
 * class. The paging source reports a total count through a callback into remembered state, and
 * both grids show that count in a full-width header. Each grid adds a footer while more pages are
 * loading, and append errors are shown as a toast.
 */
package com.navercorp.android.fennonia.editor.material.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.WindowSizeClass
import com.navercorp.android.fennonia.commons.compose.view.LoadingLayout
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerFooter
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerHeader
import com.navercorp.android.fennonia.editor.compose.view.picker.PickerPlaceholder
import com.navercorp.android.fennonia.editor.material.Material
import com.navercorp.android.fennonia.editor.material.MaterialBrowserViewModel
import com.navercorp.android.fennonia.editor.material.model.MaterialBrowserException
import com.navercorp.android.fennonia.editor.material.model.MaterialBrowserViewState
import com.navercorp.android.fennonia.editor.material.model.MaterialEvent
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle
import com.navercorp.android.fennonia.editor.material.repository.MaterialBrowserSource
import com.navercorp.android.fennonia.editor.material.view.material.MaterialDefaultCard
import com.navercorp.android.fennonia.editor.material.view.material.MaterialMusicCard
import com.navercorp.android.fennonia.editor.material.view.material.materialPhotoCard
import com.navercorp.android.fennonia.editor.material.view.material.MaterialShoppingCard
import com.navercorp.android.fennonia.editor.material.view.material.materialNewsCard
import com.navercorp.android.fennonia.editor.material.view.material.MaterialTravelCard
import com.navercorp.android.fennonia.network.model.material.MaterialBook
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.android.fennonia.network.model.material.MaterialMovie
import com.navercorp.android.fennonia.network.model.material.MaterialMusic
import com.navercorp.android.fennonia.network.model.material.MaterialNews
import com.navercorp.android.fennonia.network.model.material.MaterialPhoto
import com.navercorp.android.fennonia.network.model.material.MaterialShopping
import com.navercorp.android.fennonia.network.model.material.MaterialShow
import com.navercorp.android.fennonia.network.model.material.MaterialTravel

import text.html.HtmlEntities

/**
 * Draws non-photo materials in a fixed-column LazyVerticalGrid. The rows are, in order: an
 * optional count header, one card per loaded item chosen by the item's runtime type, and a loading
 * footer. Each row that is not an item spans all columns.
 */
@Composable
private fun Content(
    pager: Pager<Int, MaterialItem>,
    columnCount: Int,
    totalItemCount: Int?,
    viewState: MaterialBrowserViewState,
    onSelectItem: (MaterialItem) -> Unit
) {
    // Reading materialItems[index] inside the items block below both returns the loaded item and
    // tells the paging library which index is being viewed, so scrolling toward the end starts the
    // next append.
    val materialItems: LazyPagingItems<MaterialItem> = pager.flow.collectAsLazyPagingItems()
    val style = LocalMaterialBrowserStyle.current

    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = Modifier
            .fillMaxHeight(),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // totalItemCount stays null until the paging source reports a count, and it is forced to
        // null while the filter bar is visible, so the header row is left out in those cases.
        if (totalItemCount != null) {
            item(
                span = {
                    GridItemSpan(columnCount)
                },
            ) {
                // When a query is set, the header uses the generic total-count string. Otherwise
                // it uses the material's recommendation word. In both cases totalItemCount is
                // passed as the format argument.
                val title = remember {
                    if (!viewState.query.isNullOrEmpty()) {
                        CommonResources.string.se_text_list_total_count
                    } else {
                        viewState.currentMaterial.recommendHeaderWord
                    }
                }
                PickerHeader(
                    style = style.headerStyle,
                    text = title,
                    argument = totalItemCount
                )
            }
        }

        // The grid creates one slot for each index the pager currently holds. An index whose item
        // is not loaded yet yields null, which matches no branch below and falls to the empty
        // else, so that slot draws nothing.
        items(
            count = materialItems.itemCount,
        ) { index ->
            when (val item = materialItems[index]) {
                is MaterialPhoto -> {
                    // Photos are rendered only by PhotoContent, so a photo reaching this grid
                    // draws no card.
                    logPass()
                }
                is MaterialBook ->
                    MaterialDefaultCard(
                        title = item.title,
                        thumbnail = item.image,
                        firstDetail = CommonResources.string.se_text_material_book_author to item.formattedAuthor,
                        secondDetail = CommonResources.string.se_text_material_book_publisher to item.publisher,
                        thirdDetail = CommonResources.string.se_text_material_book_release_date to item.formattedPublishDay,
                        onClick = { onSelectItem(item) }
                    )
                is MaterialMovie -> {
                    // The release-date text is built from the list of dates. A null or empty list
                    // gives the not-found string. One date is shown as it is. Two or more show the
                    // first and last dates plus the reopened label, so ["A", "B", "C"] becomes "A
                    // / C <reopened>".
                    val releaseDate = item.releaseDate
                    val movieDate = when {
                        releaseDate == null -> null
                        releaseDate.isEmpty() -> stringResource(CommonResources.string.se_text_material_release_not_found)
                        releaseDate.size == 1 -> releaseDate.first()
                        else -> "${releaseDate.first()} / ${releaseDate.last()} ${
                            stringResource(
                                CommonResources.string.se_text_material_movie_reopened
                            )
                        }"
                    } ?: stringResource(CommonResources.string.se_text_material_release_not_found)
                    MaterialDefaultCard(
                        title = item.title,
                        thumbnail = item.image,
                        firstDetail = CommonResources.string.se_text_material_movie_director to item.directors?.getDirectorsName(),
                        secondDetail = CommonResources.string.se_common_casting to item.actors?.getActorsName(),
                        thirdDetail = CommonResources.string.se_text_material_movie_release_date to movieDate,
                        onClick = { onSelectItem(item) }
                    )
                }
                is MaterialBroadcast ->
                    MaterialDefaultCard(
                        title = item.title,
                        thumbnail = item.image,
                        firstDetail = CommonResources.string.se_text_material_movie_director to item.joinedProducerNames,
                        secondDetail = CommonResources.string.se_common_casting to item.joinedGuestNames,
                        thirdDetail = CommonResources.string.se_text_material_broadcast_date to item.dateText,
                        onClick = { onSelectItem(item) }
                    )
                is MaterialShow -> {
                    // Only the title and genre are HTML-unescaped. The place name and period are
                    // passed through unchanged.
                    MaterialDefaultCard(
                        title = HtmlEntities.unescapeHtml(item.title),
                        thumbnail = item.image,
                        firstDetail = CommonResources.string.se_text_material_show_genre_android to HtmlEntities.unescapeHtml(item.genreName),
                        secondDetail = CommonResources.string.se_text_material_show_place_android to item.placeName,
                        thirdDetail = CommonResources.string.se_text_material_show_period_android to item.formattedPeriod,
                        onClick = { onSelectItem(item) }
                    )
                }
                is MaterialMusic ->
                    MaterialMusicCard(
                        title = item.formattedTitle,
                        thumbnail = item.image,
                        artist = item.formattedArtist,
                        releaseDate = item.formattedReleaseDate,
                        onClick = { onSelectItem(item) }
                    )
                is MaterialShopping -> {
                    // An empty formattedPrice is passed on as empty, without a template. A
                    // comparison product puts the price into the comparison template, and any
                    // other product puts it into the plain price template, so "12,000" becomes the
                    // plain template filled with "12,000".
                    val price = when {
                        item.formattedPrice.isEmpty() -> item.formattedPrice
                        item.isCompareProduct -> stringResource(
                            CommonResources.string.se_text_material_shopping_price_comparison_android,
                            item.formattedPrice
                        )
                        else -> stringResource(
                            CommonResources.string.se_text_material_shopping_price_android,
                            item.formattedPrice
                        )
                    }
                    MaterialShoppingCard(
                        title = item.title,
                        thumbnail = item.image,
                        price = price,
                        store = item.mallNameOrg,
                        storePaymentType = item.nPayPcType,
                        onClick = { onSelectItem(item) }
                    )
                }
                is MaterialNews ->
                    materialNewsCard(
                        item.title,
                        item.image,
                        item.officeName,
                        onClick = { onSelectItem(item) }
                    )
                is MaterialTravel -> {
                    // Arguments are passed by position. The first detail's label is a string
                    // resource, while the second detail's label is the item's own secondaryHeading
                    // text.
                    MaterialTravelCard(
                        item.image,
                        item.formattedTitle,
                        item.formattedSubtitle,
                        CommonResources.string.se_text_material_travel_desc to item.formattedDescription,
                        item.secondaryHeading to item.formattedSecondaryDescription,
                        item.isShowHotelStar,
                        onClick = { onSelectItem(item) }
                    )
                }
                else -> {
                }
            }
        }

        // The footer row exists only while an append is in flight. It disappears when the append
        // finishes or fails, and a failure is then handled by RenderAppendLoadState.
        if (materialItems.loadState.append is LoadState.Loading) {
            item(
                span = {
                    GridItemSpan(columnCount)
                },
            ) {
                PickerFooter(style = style.footerStyle)
            }
        }
    }

    // This is called after the grid, so append errors from this grid's collected items also raise
    // a toast.
    RenderAppendLoadState(appendLoadState = materialItems.loadState.append)
}

/**
 * Top-level layout: an optional filter bar, then the loading view, error placeholder or result
 * grid. Filter toggles and item selection go out as MaterialEvent values through onAction.
 */
@Composable
internal fun MaterialBrowserContentLayout(
    widthWindowSizeClass: WindowSizeClass,
    viewModel: MaterialBrowserViewModel,
    viewState: MaterialBrowserViewState,
    onAction: (MaterialEvent) -> Unit
) {
    val style = LocalMaterialBrowserStyle.current

    Column(
        modifier = Modifier
            .background(style.contentBackgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The filter bar appears only when filter state exists and a non-empty query is set. The
        // count callback below checks the same condition to hide the total while the bar is shown.
        if (
            viewState.filterState != null
            && !viewState.query.isNullOrEmpty()
        ) {
            MaterialBrowserFilterLayout(
                filterState = (viewState.filterState),
                onAction = { filter ->
                    onAction(
                        MaterialEvent.ToggleFilter(viewState.currentMaterial, filter)
                    )
                }
            )
        }
        // Because it shares the pager's keys, this state goes back to null whenever the material,
        // query or filter changes. The header therefore disappears until the new source reports a
        // count.
        var totalItemCount by remember(
            viewState.currentMaterial,
            viewState.query,
            viewState.filterState
        ) { mutableStateOf(null as Int?) }
        // A new Pager is created only when one of the three keys changes, so paging restarts from
        // the first page for each new search. Across recompositions with the same keys, the same
        // pager and its loaded pages are kept.
        val pager = remember(
            viewState.currentMaterial,
            viewState.query,
            viewState.filterState
        ) {
            // The factory is called each time the pager needs a new source. Each source captures
            // the viewState values current at creation and writes its reported count into
            // totalItemCount.
            Pager(
                config = viewModel.pagingConfig,
                pagingSourceFactory = {
                    MaterialBrowserSource(
                        viewModel.materialSearchApi,
                        viewState.currentMaterial,
                        viewState.query,
                        viewState.filterState?.toQueryPair(),
                    ) { count ->
                        // The total count is hidden while the filter bar is shown
                        totalItemCount = if (
                            viewState.filterState != null
                            && !viewState.query.isNullOrEmpty()
                        ) {
                            null
                        } else {
                            // With no filter bar shown, the reported count is passed through, so a
                            // count of 37 becomes the header argument 37.
                            count
                        }
                    }
                },
            )
        }
        // Wraps a tapped item into a SelectItem event so that both grids only need a plain
        // callback.
        val onSelect: (MaterialItem) -> Unit = {
            onAction(
                MaterialEvent.SelectItem(it)
            )
        }
        // Only the refresh state decides what fills the screen. Loading shows the loading layout,
        // Error shows a placeholder, and NotLoading shows the grid for the current material.
        when (val refreshLoadState = pager.flow.collectAsLazyPagingItems().loadState.refresh) {
            is LoadState.Loading -> LoadingLayout(style = style.loadingStyle)
            is LoadState.Error -> {
                // The refresh error is cast to MaterialBrowserException, so the paging source is
                // expected to fail with that type. Its messageRes becomes the placeholder message.
                val errorRes = (refreshLoadState.error as MaterialBrowserException).messageRes
                PickerPlaceholder(
                    message = errorRes,
                )
            }
            else ->
                when (viewState.currentMaterial) {
                    Material.Photo -> {
                        // Photos are small tiles and use more columns than cards: 2 on compact, 4
                        // on medium and 5 on expanded widths.
                        val columnCount = when (widthWindowSizeClass) {
                            WindowSizeClass.Compact -> 2
                            WindowSizeClass.Medium -> 4
                            WindowSizeClass.Expanded -> 5
                        }
                        PhotoContent(
                            pager,
                            columnCount,
                            totalItemCount,
                            viewState,
                            onSelect
                        )
                    }
                    else -> {
                        // Cards use a single column on compact widths and two columns on any other
                        // width class.
                        val columnCount = if (widthWindowSizeClass == WindowSizeClass.Compact)
                            1
                        else
                            2
                        Content(
                            pager,
                            columnCount,
                            totalItemCount,
                            viewState,
                            onSelect
                        )
                    }
                }
        }
    }
}

/**
 * Draws photos in a staggered grid, so each tile's height follows its image's aspect ratio instead
 * of a shared row height. The header and footer rows span the full line.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PhotoContent(
    pager: Pager<Int, MaterialItem>,
    columnCount: Int,
    totalItemCount: Int?,
    viewState: MaterialBrowserViewState,
    onSelectItem: (MaterialItem) -> Unit
) {
    // Like Content, this collects the pager's flow, and reading materialItems[index] also drives
    // loading of further pages while scrolling.
    val materialItems: LazyPagingItems<MaterialItem> = pager.flow.collectAsLazyPagingItems()
    val style = LocalMaterialBrowserStyle.current

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(columnCount),
        modifier = Modifier
            .fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
        verticalItemSpacing = 10.dp,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The header condition and title choice are the same as in Content. Here the header spans
        // the full line with StaggeredGridItemSpan.FullLine instead of a column-count span.
        if (totalItemCount != null) {
            item(
                span = StaggeredGridItemSpan.FullLine,
            ) {
                val title = remember {
                    if (!viewState.query.isNullOrEmpty()) {
                        CommonResources.string.se_text_list_total_count
                    } else {
                        viewState.currentMaterial.recommendHeaderWord
                    }
                }
                PickerHeader(
                    style = style.headerStyle,
                    text = title,
                    argument = totalItemCount
                )
            }
        }

        items(
            count = materialItems.itemCount,
        ) { index ->
            when (val item = materialItems[index]) {
                is MaterialPhoto -> {
                    // The ratio is width divided by height, with a missing width treated as 0 and
                    // a missing height as 1. For example, 800×600 gives about 1.33, a missing
                    // width gives 0, and a width of 800 with no height gives 800.
                    val ratio = (item.imageWidth?.toFloat() ?: 0f) /
                            (item.imageHeight?.toFloat() ?: 1f)
                    materialPhotoCard(
                        thumbnail = item.image,
                        ratio = ratio,
                        onClick = { onSelectItem(item) })
                }
                else -> {
                    // Non-photo items and unloaded (null) slots draw nothing in this grid.
                    logPass()
                }
            }
        }

        // As in Content, this footer is shown only while the next page is loading.
        if (materialItems.loadState.append is LoadState.Loading) {
            item(
                span = StaggeredGridItemSpan.FullLine,
            ) {
                PickerFooter(style = style.footerStyle)
            }
        }
    }

    // Append failures in the photo grid are reported by the same toast handler.
    RenderAppendLoadState(appendLoadState = materialItems.loadState.append)
}

/**
 * Shows a toast for an append error, using the context taken from the current composition. A
 * failed page load therefore leaves the items already shown in place and does not replace the
 * grid. Any other append state does nothing.
 */
@Composable
private fun RenderAppendLoadState(appendLoadState: LoadState) {
    when (appendLoadState) {
        is LoadState.Error ->
            LocalContext.current.run {
                // Keyed on the error state, so the toast shows once per distinct error rather than
                // on every recomposition.
                LaunchedEffect(appendLoadState) {
                    (appendLoadState.error as MaterialBrowserException).also {
                        // The error is cast to MaterialBrowserException, so append failures are
                        // expected to carry a message resource. showToastRes runs with the Context
                        // from the enclosing run block as its receiver.
                        showToastRes(res = it.messageRes)
                    }
                }
            }
        else -> {
            // Loading and NotLoading appends need no handling here, because the grids already show
            // the footer while loading.
            logPass()
        }
    }
}
