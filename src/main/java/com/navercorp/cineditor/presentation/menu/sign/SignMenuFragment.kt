/*
 * Shows a sign menu that lets the user pick one photo from a gallery picker or trigger deletion on
 * the control image. A close event from SignMenuViewModel starts a media-permission request, whose
 * result opens the picker, whose result comes back through onActivityResult. The shared
 * EditViewModel's stickerClip drives the control image's activated state and the picker's
 * preselection. The permission launcher is registered in onCreate, so it exists before the
 * observers that use it are set up in onViewCreated.
 */
package com.navercorp.cineditor.presentation.menu.sign

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.ui.menu.BaseViewBindingFragment
import base.GlobalViewModelOwner
import com.navercorp.apollo.uisupport.extension.observeFragment
import com.navercorp.cineditor.R
import com.navercorp.cineditor.model.sticker.StickerClip
import com.navercorp.cineditor.picker.GalleryMediaType
import com.navercorp.cineditor.picker.GalleryPicker
import com.navercorp.cineditor.presentation.EditViewModel
import app.databinding.editor.SignMenuFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignMenuFragment : BaseViewBindingFragment(), GlobalViewModelOwner {

    lateinit var binding: SignMenuFragmentBinding

    override val viewModel: SignMenuViewModel by viewModel()

    private val editorViewModel: EditViewModel by sharedViewModel()

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.attachGlobalViewModel(editorViewModel)

        observeViewModel()
        setupClickListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attach leaves the fragment manager to add the root to the container.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.cineditor_fragment_menu_sign,
            container,
            false
        )

        binding.viewModel = viewModel
        // Needed so LiveData-backed expressions in the layout update with the fragment's
        // lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }

    private fun setupClickListeners() {
        binding.labelText.setOnClickListener {
            viewModel.requestClose()
            // The image shows as pressed only while no sticker clip exists.
            binding.signControlImage.setPressed(
                editorViewModel.stickerClip.value == null
            )
        }
        // The observer keeps isActivated equal to clip != null, so this condition is true only
        // when there is no clip.
        binding.signControlImage.setOnClickListener { view ->
            binding.labelText.setPressed(
                editorViewModel.stickerClip.value == null && !view.isActivated
            )
            viewModel.onDeleteClicked()
        }
    }

    private fun observeViewModel() {
        observeFragment(editorViewModel.stickerClip) { clip: StickerClip? ->
            binding.signControlImage.isActivated = clip != null
        }

        // Each close event asks again for the picker's permissions, even if they were already
        // granted.
        observeFragment(viewModel.getCloseEvent()) {
            permissionLauncher.launch(GalleryPicker.permissions.toTypedArray())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must happen before the fragment is started; registering later throws
        // IllegalStateException.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { onPermissionResult(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_IMAGE_PICK) {
            // A null result is dropped, but this request code is still consumed here and never
            // reaches super.
            data?.let(viewModel::handleGalleryResult)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Example on API 34 with {READ_MEDIA_IMAGES=false, READ_MEDIA_VISUAL_USER_SELECTED=true}: the
     * first check fails, the second passes and the picker opens. If READ_MEDIA_IMAGES is missing
     * from the map, its default of true makes the second check fail.
     */
    fun onPermissionResult(permissions: Map<String, Boolean>) {
        if (permissions.values.all { it }) {
            openGalleryPicker()
        } else {
            // starting from API 34, if only for READ_MEDIA_VISUAL_USER_SELECTED permission is true, then we're good.
            if (Build.VERSION.SDK_INT >= 34 &&
                permissions.containsKey(READ_MEDIA_VISUAL_USER_SELECTED) &&
                permissions.getOrDefault(READ_MEDIA_IMAGES, true).not() &&
                permissions.getOrDefault(READ_MEDIA_VISUAL_USER_SELECTED, false)
            ) {
                openGalleryPicker()
            }
        }
    }

    fun openGalleryPicker() {
        GalleryPicker.Builder(requireContext()).apply {
            setTheme(editorViewModel.configuration.editorThemeId)
            setMediaTypeWithFilters(GalleryMediaType.PHOTO, null)
            // Any existing clip's file is preselected in the picker.
            editorViewModel.stickerClip.value?.let {
                setSelectedUris(arrayListOf(it.fileUri))
            }
            // Limits the picker to attaching a single image.
            setAttachableCount(1)
        }.launch(this, REQUEST_IMAGE_PICK)
    }

    companion object {
        /**
         * Matched in onActivityResult to route the picker's result.
         */
        const val REQUEST_IMAGE_PICK = 1000
    }
}
