/*
 * Defines an activity-result contract that opens ImageTagActivity to edit the tags of one image
 * and brings the edited tags back. makeParam reads the image path, size, validity flag and tags
 * from the image view model on the main dispatcher, and packs them with the editor key into a
 * parcelable Param. makeResult builds the return intent holding a Result with the same editor key.
 * Both directions carry tags as JSON strings, and the shared toImageTags turns them back into
 * MediaTagSubComponent objects.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.document.component.base.plainGson
import com.navercorp.android.fennonia.document.utils.checkDocumentClass
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel
import compat.getParcelableExtraCompat
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import document.subcomponent.MediaTagSubComponent

class ImageTagResultContract : ActivityResultContract<ImageTagResultContract.Param, ImageTagResultContract.Result?>() {
    companion object {
        const val paramExtraKey = "extra_param_image_tags"
        const val resultExtraKey = "extra_result_image_tags"

        suspend fun makeParam(editorKey: EditorKey, model: SEEditorImageViewModel): Param {
            return withContext(SeDispatchers.mainDispatcher) {
                // A null tag list becomes an empty list, so Param always carries a list even for
                // an image with no tags.
                val imageTags = model.getMediaTags()?.map { tag -> tag.toJsonString() } ?: listOf()
                Param(
                    imagePath = model.getImagePath(false),
                    isValidImagePath = model.isChecked(),
                    imageWidth = model.getDisplayWidth(),
                    imageHeight = model.getGraphHeight(),
                    editorKey = editorKey,
                    imageTags = imageTags,
                )
            }
        }

        suspend fun makeResult(
            editorKey: EditorKey,
            imageTags: List<ImageTag>?,
        ): Intent {
            return withContext(SeDispatchers.mainDispatcher) {
                // Each ImageTag contributes only its tagComponent's JSON, in list order; a null
                // list yields an empty Result list.
                val tags: List<String> = imageTags?.map { tag -> tag.tagComponent.toJsonString() } ?: listOf()
                Intent().apply {
                    val result = Result(
                        editorKey = editorKey,
                        imageTags = tags
                    )
                    putExtra(resultExtraKey, result)
                }
            }
        }
    }

    sealed interface EditorKeyWithImageTag {
        val editorKey: EditorKey
        val imageTags: List<String>

        /**
         * Decodes every string with plainGson, keeping the input order; Gson throws on a string
         * that is not valid JSON, so one bad entry fails the whole call.
         */
        suspend fun toImageTags(): List<MediaTagSubComponent> {
            return withContext(SeDispatchers.mainDispatcher) {
                imageTags.map { jsonString ->
                    val gson = plainGson
                    checkDocumentClass(MediaTagSubComponent::class.java)
                    gson.fromJson(jsonString, MediaTagSubComponent::class.java)
                }
            }
        }
    }

    @Parcelize
    data class Param(
        val imagePath: String,
        val imageWidth: Int,
        val imageHeight: Int,
        val isValidImagePath: Boolean,
        override val editorKey: EditorKey,
        override val imageTags: List<String>,
    ) : EditorKeyWithImageTag, Parcelable

    @Parcelize
    data class Result(
        override val editorKey: EditorKey,
        override val imageTags: List<String>,
    ) : EditorKeyWithImageTag, Parcelable

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, ImageTagActivity::class.java).apply {
            // The activity must read the Param back under this same key.
            putExtra(paramExtraKey, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // Any code other than RESULT_OK, such as RESULT_CANCELED, discards the intent, so the
        // caller gets null instead of a Result.
        val secIntent = intent.takeIf { resultCode == Activity.RESULT_OK }
        return secIntent?.getParcelableExtraCompat(resultExtraKey, Result::class.java)
    }
}
