/*
 * Gives each picker flow its own request code, counting up from 1000 when the object is first set
 * up.
 */
package com.navercorp.fennonia.gallerypicker.ui

object GalleryPickerRequestCodes {
    private var lastRequestCode = 1000

    /**
     * Codes follow the order of declaration: GIF_PICKER is 1000 and VIDEO_EDITOR is 1014. Adding
     * or moving an entry shifts every value after it. Every code is positive, so
     * GalleryPicker.forResult with any of them launches for a result.
     */
    val GIF_PICKER = lastRequestCode++
    val GIF_CREATOR_FROM_IMAGES = lastRequestCode++
    val GIF_CREATOR_FROM_VIDEO = lastRequestCode++
    val GIF_CREATOR_FROM_CAMERA = lastRequestCode++
    val SNS_PICKER = lastRequestCode++
    val SNS_INTEGRATION = lastRequestCode++
    val MYBOX_PICKER_IMAGE = lastRequestCode++
    val MYBOX_PICKER_VIDEO = lastRequestCode++
    val GROUP_IMAGE = lastRequestCode++
    val GROUP_IMAGE_CHANGE_IMAGE = lastRequestCode++
    val GROUP_IMAGE_EDIT_IMAGE = lastRequestCode++
    val CAMERA_IMAGE = lastRequestCode++
    val CAMERA_VIDEO = lastRequestCode++
    val IMAGE_EDITOR = lastRequestCode++
    val VIDEO_EDITOR = lastRequestCode++
}
