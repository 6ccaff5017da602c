/*
 * Hosts the group image screen: Compose content driven by a view model built from the intent's
 * parameter, plus round trips to an optional gallery picker and an optional image editor. The view
 * model emits events that this activity turns into launches or into finishing. Launcher results
 * come back through the two handlers, which write new cells into the grid view found by id. Both
 * launchers are registered in onCreate only when the configuration supplies their contracts, and
 * each later use tolerates them being null.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.talreto.ImageExtensions.IMAGE_EXTENSIONS as imageExtensions
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.fennonia.commons.R as CommonR
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.launchWithStoragePermission
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.GroupImageResultContract
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageAction
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageEvent
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageContent
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerTheme
import com.navercorp.fennonia.gallerypicker.ui.utils.ContentResolverUtils
import com.navercorp.fennonia.gallerypicker.ui.utils.ImageUtils
import com.navercorp.fennonia.logging.nlog.logScreenView
import compat.getParcelableExtraCompat
import gallery.config.GalleryPickerConfigurations
import gallery.config.GalleryPickerSettings
import java.io.File
import java.util.SortedMap
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import orientation.OrientationActivity

class GroupImageActivity : OrientationActivity() {
	companion object {
		const val PAGE_NAME = "group_image"

		/**
		 * The screen's intent for the picker's group image handler: the cells, with the picker's
		 * image extensions.
		 */
		fun newIntent(context: Context, configKey: String, cellItems: List<GroupImageCellItem>): Intent =
			GroupImageResultContract().createIntent(context, GroupImageResultContract.createParam(configKey, cellItems, imageExtensions))
	}

	/**
	 * Read lazily on first use; requireNotNull makes a missing extra throw, so the view model and
	 * theme can rely on the param being present.
	 */
	private val param: GroupImageResultContract.Param by lazy {
		requireNotNull(intent.getParcelableExtraCompat("extra_param_group_image", GroupImageResultContract.Param::class.java))
	}

	/**
	 * The factory hands the parsed param to the view model, which viewModels keeps across
	 * configuration changes.
	 */
	private val viewModel: GroupImageViewModel by viewModels {
		viewModelFactory {
			initializer {
				GroupImageViewModel(param)
			}
		}
	}

	private val configs: GalleryPickerConfigurations by lazy {
		GalleryPickerSettings.configurations
	}

	/**
	 * Looked up on every access rather than cached; when no view with that id exists, updates to
	 * it are skipped.
	 */
	private val groupImageViewOrNull get() = findViewById<GroupImageView?>(R.id.group_image)

	private var imageEditorLauncher: ActivityResultLauncher<Bundle>? = null
	private var groupImageGalleryLauncher: ActivityResultLauncher<GalleryPickerResultContract.Param>? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Registration happens here, before the activity is started, as the result API requires;
		// with no contract configured the launcher stays null.
		configs.imageEditorResultContract?.let {
			imageEditorLauncher =
				registerForActivityResult(it, ::handleEditImageResult)
		}
		configs.groupImageGalleryPickerResultContract?.let {
			groupImageGalleryLauncher =
				registerForActivityResult(it, ::handleChangeImageResult)
		}

		setContent {
			// Remembered so the same lambda instance is passed on each recomposition.
			val onAction: (GroupImageAction) -> Unit = remember {
				{ action -> viewModel.handleAction(action) }
			}
			val state by viewModel.uiState.collectAsStateWithLifecycle()
			GalleryPickerTheme(param.configKey) {
				GroupImageContent(
					state,
					onAction = onAction,
				)
			}
		}
		observeEvents()
	}

	override fun onResume() {
		super.onResume()
		logScreenView(PAGE_NAME)
	}

	private fun observeEvents() = lifecycleScope.launch {
		// Collection runs only while the lifecycle is at least STARTED, and collectLatest cancels
		// a still-running handler when the next event arrives.
		viewModel.events
			.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
			.collectLatest { event ->
				when (event) {
					is GroupImageEvent.OnChangeImage -> {
						launchGalleryPicker()
					}

					is GroupImageEvent.OnStartImageEditor -> {
						startImageEditor()
					}

					is GroupImageEvent.OnClose -> {
						finishWithResult(event.result)
					}
				}
			}
	}

	/**
	 * Only the first media of a storage result is used; other result types or an empty list do
	 * nothing.
	 */
	private fun handleChangeImageResult(result: GalleryPickerResultContract.Result?) {
		(result as? GalleryPickerResultContract.Result.Storage)
			?.medias?.firstOrNull()?.let { media ->
				if (media.width > 0 && media.height > 0) {
					// Orientation 90 or 270 swaps the sides, so a 4000x3000 image at 90 becomes
					// Point(3000, 4000).
					val imageSize = if (media.orientation == 0 || media.orientation == 180) {
						android.graphics.Point(media.width, media.height)
					} else {
						android.graphics.Point(media.height, media.width)
					}
					groupImageViewOrNull?.replaceFocusedCell(
						GroupImageCellItem(
							imageSource = ImageSource.Local(media.path!!),
							imageSize = imageSize,
						)
					)
				} else {
					// Zero or negative dimensions are rejected with a toast, and the cell is left
					// unchanged.
					showToastRes(CommonR.string.gp_popup_message_malformed_image)
				}
			}
	}

	private fun handleEditImageResult(imagePaths: List<String>?) {
		imagePaths?.let { imagePaths ->
			val oldCellItems = viewModel.items
			// Editor results are indexed over internal-resource cells only, so index i maps to the
			// i-th internal cell: for cells [internal, external, internal], editor index 1 maps to
			// cell 2. With no external cells the mapping is the identity.
			val positionMapper: (Int) -> Int =
				if (oldCellItems.any { !it.internalResource }) {
					{ index -> oldCellItems.indices.filter { oldCellItems[it].internalResource }[index] }
				} else {
					{ index -> index }
				}
			var i = 0

			// Keyed by cell index and sorted, so its values come out in grid order; external cells
			// are copied in up front because the editor never returns them.
			val updateMap = sortedMapOf<Int, GroupImageCellItem>()
			oldCellItems.forEachIndexed { index, item ->
				if (!item.internalResource) {
					updateMap[index] = item
				}
			}

			imagePaths.forEach { imagePath ->
				val position = positionMapper(i)

				// A file whose parent is the app's external Pictures directory is matched by
				// location, and the existing cell is reused as it is.
				if (File(imagePath).parentFile == getExternalFilesDir(Environment.DIRECTORY_PICTURES)) { // Unmodified image
					updateMap[position] = oldCellItems[position]
					// The grid is replaced only once every cell index has an entry; while edited
					// images are still pending this check fails, and the last scan callback does
					// the replacement.
					if (updateMap.size == oldCellItems.size) {
						groupImageViewOrNull?.replaceCellItems(updateMap.values.toMutableList())
					}
				} else { // Edited image
					// Scanning registers the edited file with the media store, and the callback
					// supplies the content uri used to rebuild the cell.
					MediaScannerConnection.scanFile(
						this,
						arrayOf(imagePath),
						null,
					) { path, uri ->
						addEditedImage(updateMap, position, oldCellItems, path, uri)
					}
				}
				i++
			}
		}
	}

	private fun addEditedImage(
		updateMap: SortedMap<Int, GroupImageCellItem>,
		position: Int,
		oldCellItems: List<GroupImageCellItem>,
		path: String?,
		uri: android.net.Uri?,
	) {
		// A null uri adds nothing for this position.
		uri?.let {
			// Media lookup and size reading run in the activity's lifecycle scope, so the work is
			// cancelled if the activity is destroyed first.
			lifecycleScope.launch {
				val media = ContentResolverUtils.createImageMedia(this@GroupImageActivity, uri)
				if (media != null) {
					val imageSize = ImageUtils.getImageSizeFromUri(this@GroupImageActivity, media.uri)
					updateMap[position] =
						GroupImageCellItem(
							imageSource = ImageSource.Local(
								media.path!!
							),
							imageSize = imageSize,
						)

					// Same completeness check as for unmodified images; whichever entry arrives
					// last triggers the replacement.
					if (updateMap.size == oldCellItems.size) {
						groupImageViewOrNull?.replaceCellItems(updateMap.values.toMutableList())
					}
				}
			}
		}
	}

	private fun launchGalleryPicker() {
		// Without a configured picker contract nothing is launched.
		val pickerParam = configs.groupImageGalleryPickerResultContract?.createParam(
			param.configKey,
			param.supportedImageExtensions,
		) ?: return

		groupImageGalleryLauncher?.launchWithStoragePermission(
			context = this,
			readMedia = param.locationAccepted,
			input = pickerParam,
		)
	}

	private fun startImageEditor() {
		val resultContract = configs.imageEditorResultContract ?: return
		// Loading is shown before the path lookup and cleared on both exits of the coroutine
		// below.
		viewModel.handleAction(GroupImageAction.Loading(true))

		lifecycleScope.launch {
			val items = viewModel.items
			// Falls back to the first cell when the grid view is not found.
			val focusedCellPosition = groupImageViewOrNull?.focusedCellPosition ?: 0
			// Only internal-resource cells can be edited; focusing another cell shows a toast
			// instead.
			if (!items[focusedCellPosition].internalResource) {
				viewModel.handleAction(GroupImageAction.Loading(false))
				showToastRes(CommonR.string.gp_popup_message_not_edit_not_cellular_store)
				return@launch
			}
			val internalResourceItems = items.filter { it.internalResource }
			// Items whose paths come back null are dropped from the list handed to the editor.
			val paths = internalResourceItems
				.map { it.getPaths(this@GroupImageActivity) }
				.filterNotNull()

			viewModel.handleAction(GroupImageAction.Loading(false))

			// The start index is the focused cell's place among internal cells: focus on cell 2 of
			// [internal, external, internal] gives 1.
			val imageEditParam = resultContract.makeParam(
				paths,
				internalResourceItems.indexOf(items[focusedCellPosition]),
			)

			imageEditorLauncher?.launch(imageEditParam)
		}
	}

	private fun finishWithResult(result: Intent?) {
		// Without a result intent the activity finishes with the default result code, so the
		// caller sees a cancellation.
		if (result == null) {
			finish()
			return
		}

		setResult(Activity.RESULT_OK, result)
		finish()
	}
}
