/*
 * Calls each validator singleton's validate with a MediaItem built from a Media row and a
 * ValidationConfig. The result is compared with ValidationSuccess.INSTANCE or with an entry of
 * DefaultMediaSelectableValidationFailResult. Every case starts from the shared rules and changes
 * one field, either through copy or through the item helper's arguments. That way each result can
 * be pinned on the field that changed.
 */
package com.navercorp.fennonia.gallerypicker.ui.validator

import android.content.ContentUris
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import app.talreto.TalreTo
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import gallery.config.ValidationConfig
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The picker checks an item with its validators before the item joins the selection: count limit,
 * image/video byte limits, supported image extensions, a readable file, a positive size.
 */
@RunWith(RobolectricTestRunner::class)
class MediaSelectableValidatorTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * 10L * 1024 * 1024 is 10,485,760 bytes and 1024L * 1024 * 1024 is 1,073,741,824, both kept as
     * Long to compare with Media's Long size. selectedCount keeps its default here; the limit
     * cases set it with copy.
     */
    private val rules = ValidationConfig(
        attachableCount = 3,
        maxImageFileSize = 10L * 1024 * 1024,
        maxLocalVideoFileSize = 1024L * 1024 * 1024,
        supportedImageExtensions = TalreTo.setOf("jpg", "png"),
    )

    /**
     * Every item shares id 7, height 300 and a content uri built from that id. Results can
     * therefore differ only by type, display name, size, path and width.
     */
    private fun item(type: Int, name: String, size: Long, path: String? = null, width: Int = 400) = MediaItem.from(
        Media(
            id = 7,
            mediaType = type,
            date = Media.Date(added = 1000, taken = 1000, modified = 1000),
            width = width,
            height = 300,
            displayName = name,
            size = size,
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7),
            path = path,
        )
    )

    @Test
    fun limitsRefuseTheItemWithTheirReason() {
        val image = item(FileColumns.MEDIA_TYPE_IMAGE, "a.jpg", size = 10L * 1024 * 1024)
        // 10,485,761 bytes is the smallest image size that overflows the 10,485,760 limit.
        val bigImage = item(FileColumns.MEDIA_TYPE_IMAGE, "b.jpg", size = 10L * 1024 * 1024 + 1)
        val bigVideo = item(FileColumns.MEDIA_TYPE_VIDEO, "c.mp4", size = 1024L * 1024 * 1024 + 1)

        // A size equal to the limit passes; one byte more fails, for the item's own type only.
        assertEquals(ValidationResult.ValidationSuccess.INSTANCE, ImageSizeValidator.INSTANCE.validate(image, rules))
        assertEquals(DefaultMediaSelectableValidationFailResult.IMAGE_SIZE_OVERFLOW, ImageSizeValidator.INSTANCE.validate(bigImage, rules))
        assertEquals(ValidationResult.ValidationSuccess.INSTANCE, ImageSizeValidator.INSTANCE.validate(bigVideo, rules))
        assertEquals(DefaultMediaSelectableValidationFailResult.VIDEO_SIZE_OVERFLOW, VideoSizeValidator.INSTANCE.validate(bigVideo, rules))

        // Three selected out of three: no more; with a limit of one the new item replaces the selection.
        assertEquals(DefaultMediaSelectableValidationFailResult.NO_MORE_SELECTABLE,
            SelectionLimitValidator.INSTANCE.validate(image, rules.copy(selectedCount = 3)))
        assertEquals(ValidationResult.ValidationSuccess.INSTANCE,
            SelectionLimitValidator.INSTANCE.validate(image, rules.copy(selectedCount = 2)))
        assertEquals(ValidationResult.ValidationSuccess.INSTANCE,
            SelectionLimitValidator.INSTANCE.validate(image, rules.copy(attachableCount = 1, selectedCount = 1)))
    }

    @Test
    fun unsupportedExtensionsMissingFilesAndEmptySizesAreRefused() {
        val gif = item(FileColumns.MEDIA_TYPE_IMAGE, "d.gif", size = 10)
        assertEquals(DefaultMediaSelectableValidationFailResult.IMAGE_NOT_SUPPORTED_EXTENSION, ExtensionValidator.INSTANCE.validate(gif, rules))
        assertEquals(ValidationResult.ValidationSuccess.INSTANCE, ExtensionValidator.INSTANCE.validate(item(FileColumns.MEDIA_TYPE_IMAGE, "e.png", 10), rules))
        // A null supportedImageExtensions makes ExtensionValidator throw IllegalArgumentException
        // instead of returning a fail result. Any config passed to the extension check must carry
        // a set.
        assertThrows(IllegalArgumentException::class.java) {
            ExtensionValidator.INSTANCE.validate(gif, rules.copy(supportedImageExtensions = null))
        }

        // A file that is missing or empty is malformed; one with bytes is well formed.
        val written = File(folder.root, "f.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // createNewFile leaves a zero-byte file, so the file exists yet is still refused as
        // malformed.
        val empty = File(folder.root, "g.jpg").apply { createNewFile() }
        assertEquals(ValidationResult.ValidationSuccess.INSTANCE,
            MediaFormatValidator.INSTANCE.validate(item(FileColumns.MEDIA_TYPE_IMAGE, "f.jpg", 3, written.path), rules))
        assertEquals(DefaultMediaSelectableValidationFailResult.IMAGE_MALFORMED,
            MediaFormatValidator.INSTANCE.validate(item(FileColumns.MEDIA_TYPE_IMAGE, "g.jpg", 0, empty.path), rules))
        // A video with a null path and size 0 gets the video variant of the malformed result, so
        // the fail result follows the media type.
        assertEquals(DefaultMediaSelectableValidationFailResult.VIDEO_MALFORMED,
            MediaFormatValidator.INSTANCE.validate(item(FileColumns.MEDIA_TYPE_VIDEO, "h.mp4", 0, null), rules))

        // A width of 0, with height 300 and size 10, makes DimensionValidator return
        // IMAGE_MALFORMED. This is the same result MediaFormatValidator gives a zero-byte image.
        assertEquals(DefaultMediaSelectableValidationFailResult.IMAGE_MALFORMED,
            DimensionValidator.INSTANCE.validate(item(FileColumns.MEDIA_TYPE_IMAGE, "i.jpg", 10, width = 0), rules))
    }
}
