/*
 * Builds the Compose screen for arranging a group of images: a top bar with cancel and attach, a
 * menu of three layouts, the image canvas, and bottom edit, replace and delete buttons that appear
 * only while their state flags are set. The canvas is a classic GroupImageView inflated from XML
 * and hosted through AndroidView. Its events flow back as GroupImageAction values through
 * onAction, while the layout from state flows into it through updateGroupLayout. Delete, back
 * press and resume reach the canvas by looking it up by R.id.group_image from the hosting view
 * instead of keeping a reference. The layout is an Int: -1 individual, 0 collage, 1 slide.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.tools.disableSplitMotionEvents
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.compose.view.BottomButton
import com.navercorp.android.fennonia.commons.compose.view.BottomButtonContainer
import com.navercorp.android.fennonia.commons.compose.view.AnimateBottomButtonsContainerVisibility
import com.navercorp.android.fennonia.commons.compose.view.Gnb
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.LoadingDialog
import com.navercorp.android.fennonia.commons.imageviewer.ImageViewerActivity
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.commons.view.EvenThumbHorizontalScrollView
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.GroupImageResultContract
import com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageViewModel
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageAction
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.gallerypicker.ui.model.LocalGalleryPickerStyle
import com.navercorp.fennonia.gallerypicker.ui.groupimage.nclick.sendNClick as sendLayoutNClick
import com.navercorp.fennonia.gallerypicker.ui.nclick.sendNClick

/**
 * Top-level screen. viewModel defaults to the composition's GroupImageViewModel, and its items are
 * read when attach is pressed to build the result.
 */
@Composable
internal fun GroupImageContent(
    state: GroupImageViewModel.UiState,
    viewModel: GroupImageViewModel = viewModel(),
    onAction: (GroupImageAction) -> Unit
) {
    // The remembered scope is handed to disableSplitMotionEvents on the outer Box, so the
    // modifier's scope follows this composable's lifetime.
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .disableSplitMotionEvents(coroutineScope)
    ) {
        val style = LocalGalleryPickerStyle.current
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Cancel closes with no result. Attach closes with an intent built from state.layout
            // and viewModel.items as they are at click time, so the result holds whatever item
            // list the view model has by then.
            Gnb(
                style = LocalGnbStyle.current,
                titleText = CommonResources.string.gp_text_gnb_title_group_image,
                cancelButton = {
                    GnbButton(
                        text = CommonResources.string.se_common_cancel,
                        onClick = {
                            sendNClick("rlg.close")

                            onAction(GroupImageAction.Close())
                        }
                    )
                },
                doneButton = {
                    GnbButton(
                        text = CommonResources.string.gp_common_attach,
                        onClick = {
                            sendNClick("rlg.done")

                            onAction(
                                GroupImageAction.Close(
                                    result = GroupImageResultContract.createResultIntent(
                                        layout = state.layout,
                                        cellItems = viewModel.items
                                    )
                                )
                            )
                        }
                    )
                },
                showDivider = false
            )
            // The menu only reports the chosen index as ChangeLayout. The canvas moves only when
            // the new state.layout reaches the AndroidView update block.
            Menu(
                layout = state.layout,
                onItemClick = {
                    onAction(
                        GroupImageAction.ChangeLayout(it)
                    )
                }
            )
            Divider(
                color = colorResource(R.color.se_gp_group_image_canvas_divider)
            )
            GroupImageView(
                state = state,
                onAction = onAction
            )
        }

        // The hosting View is captured so the delete button can find the canvas by id. Compose
        // never holds the canvas itself.
        val parentView = LocalView.current
        // The container shows when at least one of the three flags is true. Each disabled button
        // slot is passed as null. Edit and replace send actions, while delete sends none and
        // instead calls removeFocusedCell on the canvas directly.
        AnimateBottomButtonsContainerVisibility(
            visible = state.editImageEnabled || state.changeImageEnabled || state.deleteImageEnabled
        ) {
            BottomButtonContainer(
                style.bottomButton,
                if (state.editImageEnabled) {
                    { modifier ->
                        BottomButton(
                            style = style.bottomButton,
                            text = CommonResources.string.gp_btn_group_image_edit,
                            modifier = modifier,
                            icon = R.drawable.se_gp_icon_group_image_edit,
                            onClick = {
                                sendLayoutNClick(state.layout, "rlg*i.edit", "rlg*c.edit", "rlg*s.edit")

                                onAction(
                                    GroupImageAction.StartImageEditor
                                )
                            }
                        )
                    }
                } else null,
                if (state.changeImageEnabled) {
                    { modifier ->
                        BottomButton(
                            style = style.bottomButton,
                            text = CommonResources.string.gp_btn_group_image_replace,
                            modifier = modifier,
                            icon = R.drawable.se_gp_icon_group_image_replace,
                            onClick = {
                                sendLayoutNClick(state.layout, "rlg*i.change", "rlg*c.change", "rlg*s.change")

                                onAction(
                                    GroupImageAction.ChangeImage
                                )
                            }
                        )
                    }
                } else null,
                if (state.deleteImageEnabled) {
                    { modifier ->
                        BottomButton(
                            style = style.bottomButton,
                            text = CommonResources.string.gp_btn_group_image_remove,
                            modifier = modifier,
                            icon = R.drawable.se_gp_icon_group_image_delete,
                            onClick = {
                                sendLayoutNClick(state.layout, "rlg*i.del", "rlg*c.del", "rlg*s.del")
                                parentView.findViewById<GroupImageView>(R.id.group_image).removeFocusedCell()
                            }
                        )
                    }
                } else null
            )
        }

        // Drawn last in the Box, so the dialog sits above the column and the bottom buttons.
        if (state.loading) {
            LoadingDialog()
        }
    }
}

/**
 * Shares its name with the GroupImageView view class. Type arguments such as
 * findViewById<GroupImageView> refer to the class, and the call taking state and onAction refers
 * to this function.
 */
@Composable
private fun GroupImageView(
    state: GroupImageViewModel.UiState,
    viewModel: GroupImageViewModel = viewModel(),
    onAction: (GroupImageAction) -> Unit,
) {
    // Used by onCellClick to build and start the image viewer intent.
    val context = LocalContext.current
    val parentView = LocalView.current

    // The listener is remembered so the same instance stays attached to the view across
    // recompositions. It reads the latest state through currentState.
    val currentState by rememberUpdatedState(state)
    // Only state is refreshed through currentState. onAction, context and parentView are captured
    // at the first composition, so a different onAction passed later does not reach this listener.
    val listener = remember {
        object : GroupImageView.EventListener {
            override fun onCellFocusChanged(focusedView: View?, isAfterDrag: Boolean) {
                // A selection is logged only when the focus change does not follow a drag and drop.
                if (!isAfterDrag) {
                    sendLayoutNClick(currentState.layout, "rlg*i.select", "rlg*c.select", "rlg*s.select")
                }
                // The nullable type lets a missing canvas yield Focus(null) instead of throwing.
                // The cell's index in the canvas is used as the index into cellItemList, so the
                // third cell maps to cellItemList[2], and both must stay in the same order.
                val groupImageView: GroupImageView? = parentView.findViewById(R.id.group_image)
                // The focused item is null when focusedView is null, the canvas is not found or it
                // has no item list. Focus(null) is then sent.
                val focusItem = focusedView?.let { v -> groupImageView?.let { it.cellItemList?.get(it.indexOfCell(v)) } }
                val action = GroupImageAction.Focus(
                    item = focusItem
                )
                onAction(action)
            }

            /**
             * Passes the canvas's new item list on unchanged as OnItemsUpdated.
             */
            override fun onCellItemsChanged(cellItemList: List<GroupImageCellItem>) {
                onAction(
                    GroupImageAction.OnItemsUpdated(cellItemList)
                )
            }

            /**
             * position is passed as currentIndex, so the viewer opens on the tapped image among
             * all the cells' sources. The back-press code follows the current layout, and any
             * layout other than -1, 0 or 1 gives null.
             */
            override fun onCellClick(position: Int, cells: List<GroupImageCellItem>) {
                sendLayoutNClick(currentState.layout, "rlg*i.fullscreen", "rlg*c.fullscreen", "rlg*s.fullscreen")

                val sources = cells.map { it.imageSource }
                val intent = ImageViewerActivity.createIntent(
                    context = context,
                    images = sources,
                    currentIndex = position,
                    configKey = currentState.configKey,
                    onBackPressedNClickCode = when (currentState.layout) {
                        -1 -> {
                            "rlg*i.fullscreenback"
                        }
                        0 -> {
                            "rlg*c.fullscreenback"
                        }
                        1 -> {
                            "rlg*s.fullscreenback"
                        }
                        else -> {
                            null
                        }
                    }
                )

                context.startActivity(intent)
            }
        }
    }

    // Back is taken only while an item is focused, and then it clears the focus instead of leaving
    // the screen. With no focused item, back passes on to the next handler.
    BackHandler(enabled = state.hasFocusedItem) {
        parentView.findViewById<GroupImageView>(R.id.group_image).clearCellFocus()
    }

    // factory runs once. It inflates the layout and seeds the canvas with a mutable copy of
    // viewModel.items, so the view's own edits do not change the view model's list. It then
    // attaches the remembered listener and places the canvas for the first layout. update runs on
    // recomposition and moves the canvas only when the layout differs.
    AndroidView(
        factory = { context ->
            val layout =
                LayoutInflater.from(context).inflate(R.layout.se_group_image, null, false)
            val groupImageView = layout.findViewById<GroupImageView>(R.id.group_image)

            groupImageView.setImageList(
                viewModel.items.toMutableList()
            )
            groupImageView.setEventListener(listener)

            updateGroupLayout(
                parentView = layout,
                layout = state.layout
            )
            layout
        },
        modifier = Modifier.fillMaxSize(),
        update = {
            updateGroupLayout(
                parentView = it,
                layout = state.layout
            )
        }
    )

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner removes the old observer and adds a new one.
    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    val groupImageView = parentView.findViewById<GroupImageView>(R.id.group_image)
                    // findViewById may return null here, for example once the canvas is no longer
                    // under parentView. The safe call then skips the redraw.
                    groupImageView?.invalidate()
                }
                else -> logPass()
            }
        }

        lifecycle.addObserver(observer)
        // Returning the handle makes Compose call removeObserver when this composable leaves or
        // the owner changes, which pairs with addObserver above.
        LifecycleObserverHandle(lifecycle, observer)
    }
}

/**
 * Items map to layouts -1, 0 and 1 in that order. Only the item equal to layout is highlighted, so
 * a value outside these highlights none. Tapping the item that is already selected still logs and
 * reports its index.
 */
@Composable
private fun Menu(
    layout: Int,
    onItemClick: (layoutIndex: Int) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(13.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MenuItem(
            icon = R.drawable.se_gp_icon_group_image_type_individual,
            label = CommonResources.string.gp_btn_group_image_each_photo,
            selected = (layout == -1),
            onClick = {
                sendNClick("rlg.single")
                onItemClick(-1)
            }
        )
        MenuItem(
            icon = R.drawable.se_gp_icon_group_image_type_collage,
            label = CommonResources.string.gp_btn_group_image_collage,
            selected = (layout == 0),
            onClick = {
                sendNClick("rlg.collage")
                onItemClick(0)
            }
        )
        MenuItem(
            icon = R.drawable.se_gp_icon_group_image_type_slide,
            label = CommonResources.string.gp_btn_group_image_slide,
            selected = (layout == 1),
            onClick = {
                sendNClick("rlg.slide")
                onItemClick(1)
            }
        )
    }
}

@Composable
private fun MenuItem(
    @DrawableRes icon: Int,
    @StringRes label: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    // One color resource tints both the icon and the label.
    val color = if (selected) {
        R.color.se_gp_group_image_type_selected
    } else {
        R.color.se_gp_group_image_type_normal
    }
    // The first padding sits outside rippleClickable, so the touch and ripple area is inset. With
    // a 50dp height, 6dp off the top and bottom leaves a 38dp clickable band. The second 6dp pair
    // leaves 26dp for the icon and label.
    Column(
        modifier = Modifier
            .size(50.dp)
            .padding(vertical = 6.dp)
            .rippleClickable(
                true,
                onClick = onClick
            )
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = colorResource(color)
        )
        ProvideSETextStyle(
            TextStyle(
                fontSize = 9.sp,
                color = colorResource(color)
            )
        ) {
            // With two lines as both minimum and maximum, every label takes the same height, so
            // the icons stay aligned across the row whether a label wraps or not.
            Text(
                text = stringResource(label),
                maxLines = 2,
                minLines = 2
            )
        }
    }
}

// Layout -1 (individual) and 0 (collage) scroll vertically, 1 (slide) scrolls horizontally.
private fun updateGroupLayout(parentView: View, layout: Int) {
    // findViewById is not null-checked here, so the inflated layout must contain every id used
    // below.
    val groupImageView = parentView.findViewById<GroupImageView>(R.id.group_image)
    // Does nothing when the canvas already has this layout, so calling this from update on every
    // recomposition does no work for an unchanged layout.
    if (groupImageView.groupLayoutType != layout) {
        // Focus is cleared before the canvas moves, so no cell stays focused across a layout
        // switch.
        groupImageView.clearCellFocus()

        val horizontalScroll = parentView.findViewById<EvenThumbHorizontalScrollView>(R.id.horizontal_scroll)
        val horizontalScrollTouchWrapper = parentView.findViewById<FrameLayout>(R.id.horizontal_touch_wrapper)
        val verticalScroll = parentView.findViewById<ScrollView>(R.id.vertical_scroll)
        val verticalScrollTouchWrapper = parentView.findViewById<FrameLayout>(R.id.vertical_scroll_wrapper)
        when (layout) {
            -1,
            0 -> {
                // Both scroll views are emptied before addView, because a View may have only one
                // parent and addView throws IllegalStateException while the child is still
                // attached elsewhere. Emptying both also covers a move from 0 to -1 within the
                // same vertical scroll.
                horizontalScroll.removeAllViews()
                verticalScroll.removeAllViews()
                // Only the touch wrapper of the active scroll direction stays visible.
                horizontalScrollTouchWrapper.visibility = View.GONE

                verticalScroll.addView(groupImageView)
                verticalScrollTouchWrapper.visibility = View.VISIBLE
                // The type is recorded only after the canvas is moved. A layout outside -1, 0 and
                // 1 matches no branch, so the canvas stays put and its type stays unchanged. Each
                // later call with that layout therefore clears focus again.
                groupImageView.groupLayoutType = layout
            }

            1 -> {
                verticalScroll.removeAllViews()
                horizontalScroll.removeAllViews()
                verticalScrollTouchWrapper.visibility = View.GONE

                horizontalScroll.addView(groupImageView)
                horizontalScrollTouchWrapper.visibility = View.VISIBLE
                groupImageView.groupLayoutType = layout
            }
        }
    }
}
