/*
 * Packs an image's data and its tags into an Intent for ImageTagActivity, builds the result
 * Intent, and reads both back. Tags travel under one key as a list of JSON strings, which Reader
 * parses with the Gson set up for the editor key. Each Intent carries the editor key under
 * "se_editor_key", and Reader fails without it.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.content.Context
import android.content.Intent
import com.navercorp.android.fennonia.commons.EditorKey
import document.subcomponent.MediaTagSubComponent
import com.navercorp.android.fennonia.editor.SEEditorConfigInitializer
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageTagIntent {

    private const val KEY_IMAGE_PATH         = "image_path"
    private const val KEY_IMAGE_WIDTH        = "image_width"
    private const val KEY_IMAGE_HEIGHT       = "image_height"
    private const val KEY_IMAGE_PATH_VALID   = "image_path_valid"
    private const val KEY_IMAGE_TAGS         = "image_tags"

    /**
     * Each tag becomes its own JSON string; a null tag list still puts an empty list, so the
     * reader gets no tags rather than a missing extra.
     */
    fun build(context: Context, model: SEEditorImageViewModel, editorKey: EditorKey): Intent {
        val gsonFactory = SEEditorConfigInitializer.getGsonFactory(editorKey)
        val stringImageTags = model.getMediaTags()?.map { imageTag ->
            imageTag.toJsonString()
        } ?: emptyList()

        return Intent(context, ImageTagActivity::class.java).apply {
            putExtra(KEY_IMAGE_PATH, model.getImagePath(false))
            putExtra(KEY_IMAGE_WIDTH, model.getDisplayWidth())
            putExtra(KEY_IMAGE_HEIGHT, model.getGraphHeight())
            putExtra(KEY_IMAGE_PATH_VALID, model.isChecked())
            // putStringArrayListExtra takes only an ArrayList, so the mapped List is copied into
            // one.
            putStringArrayListExtra(KEY_IMAGE_TAGS, ArrayList(stringImageTags))
            putExtra("se_editor_key", editorKey)
        }
    }

    /**
     * Serializes each tag's tagComponent, not the tag itself; a null list gives an empty string
     * list.
     */
    fun buildResultData(imageTags: List<ImageTag>?, editorKey: EditorKey): Intent {
        val gsonFactory = SEEditorConfigInitializer.getGsonFactory(editorKey)
        return Intent().apply {
            putExtra("se_editor_key", editorKey)
            val stringImageTags = imageTags?.map { imageTag ->
                imageTag.tagComponent.toJsonString()
            } ?: emptyList()
            putStringArrayListExtra(KEY_IMAGE_TAGS, ArrayList(stringImageTags))
        }
    }

    /**
     * Each value is read from the Intent on first access and then cached; missing extras give an
     * empty path, zero width and height, and a valid path.
     */
    class Reader(private val intent: Intent) {
        val imagePath: String by lazy {
            intent.getStringExtra(KEY_IMAGE_PATH) ?: ""
        }

        val imageWidth: Int by lazy {
            intent.getIntExtra(KEY_IMAGE_WIDTH, 0)
        }

        val imageHeight: Int by lazy {
            intent.getIntExtra(KEY_IMAGE_HEIGHT, 0)
        }

        val imagePathValid: Boolean by lazy {
            intent.getBooleanExtra(KEY_IMAGE_PATH_VALID, true)
        }

        /**
         * Parses on Dispatchers.IO and reads editorKey first, so an Intent without the key fails
         * here too; a missing tag list gives an empty result.
         */
        suspend fun getImageTags(): List<MediaTagSubComponent> {
            return withContext(Dispatchers.IO) {
                val gsonFactory = SEEditorConfigInitializer.getGsonFactory(editorKey)
                (intent.getStringArrayListExtra(KEY_IMAGE_TAGS) ?: emptyList<String>()).map {
                    gsonFactory.gson.fromJson(it, MediaTagSubComponent::class.java)
                }
            }
        }

        val editorKey: EditorKey by lazy {
            // Throws IllegalArgumentException when the Intent has no editor key.
            requireNotNull(intent.getParcelableExtra<EditorKey>("se_editor_key"))
        }
    }
}
