/*
 * Packs the text and settings for editing an image tag's title and description into a Bundle, and
 * reads them back. A caller passes an optional lambda to toBundle, which adjusts a fresh Builder's
 * defaults. Every Builder field is then written under its key constant, and Reader fetches each
 * value from the same key. Keys, toBundle and Reader must change together when a field is added or
 * renamed.
 */
package com.navercorp.android.fennonia.editor.imagetag.modify

import android.os.Bundle
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.R

/** Builds and reads the argument Bundle used to modify an image tag. */
object ModifyTagArgument {
    const val TAG_TITLE_KEY = "tag_title"
    const val TAG_TITLE_SUBJECT_KEY = "tag_title_subject"
    const val TAG_TITLE_HINT_KEY = "tag_title_hint"
    const val TAG_TITLE_MAX_LENGTH_KEY = "tag_title_max_length"
    const val TAG_TITLE_CAN_MODIFY_KEY = "tag_title_can_modify"

    const val TAG_DESCRIPTION_KEY = "tag_description"
    const val TAG_DESCRIPTION_SUBJECT_KEY = "tag_description_subject"
    const val TAG_DESCRIPTION_HINT_KEY = "tag_description_hint"
    const val TAG_DESCRIPTION_MAX_LENGTH_KEY = "tag_description_max_length"
    const val TAG_DESCRIPTION_CAN_MODIFY_KEY = "tag_description_can_modify"

    /**
     * With no block, the Bundle holds the Builder defaults: null title and description, max
     * lengths 40 and 20, and both fields editable.
     */
    fun toBundle(block: (Builder.() -> Unit)? = null): Bundle {
        val builder = Builder()
        if (block != null) {
            builder.block()
        }
        // The Builder is read only once, after the block has run. A null title or description is
        // stored as null, and Reader turns it into "".
        return Bundle().apply {
            putString(TAG_TITLE_KEY, builder.title)
            putInt(TAG_TITLE_SUBJECT_KEY, builder.titleSubjectId)
            putInt(TAG_TITLE_HINT_KEY, builder.titleHintId)
            putInt(TAG_TITLE_MAX_LENGTH_KEY, builder.titleMaxLength)
            putBoolean(TAG_TITLE_CAN_MODIFY_KEY, builder.titleCanModify)

            putString(TAG_DESCRIPTION_KEY, builder.description)
            putInt(TAG_DESCRIPTION_SUBJECT_KEY, builder.descriptionSubjectId)
            putInt(TAG_DESCRIPTION_HINT_KEY, builder.descriptionHintId)
            putInt(TAG_DESCRIPTION_MAX_LENGTH_KEY, builder.descriptionMaxLength)
            putBoolean(TAG_DESCRIPTION_CAN_MODIFY_KEY, builder.descriptionCanModify)
        }
    }

    /**
     * Holds mutable defaults that the toBundle block may overwrite before they are copied into the
     * Bundle.
     */
    class Builder {
        var title: String? = null
        @StringRes
        var titleSubjectId: Int = R.string.se_text_imagetag_edit_title
        @StringRes
        var titleHintId: Int = R.string.se_text_imagetag_edit_title_placeholder
        var titleMaxLength: Int = 40
        var titleCanModify: Boolean = true

        var description: String? = null
        @StringRes
        var descriptionSubjectId: Int = R.string.se_text_imagetag_edit_description
        @StringRes
        var descriptionHintId: Int = R.string.se_text_imagetag_edit_description_placeholder
        var descriptionMaxLength: Int = 20
        var descriptionCanModify: Boolean = true
    }

    /**
     * Each property reads the bundle on first access and caches the value. A missing key gives ""
     * for text, 0 for ids and lengths, and true for flags. A Bundle not made by toBundle therefore
     * yields a max length of 0, not 40 or 20.
     */
    class Reader(bundle: Bundle) {
        val title: String by lazy { bundle.getString(TAG_TITLE_KEY) ?: "" }
        val titleSubjectId: Int by lazy { bundle.getInt(TAG_TITLE_SUBJECT_KEY, 0) }
        val titleHintId: Int by lazy { bundle.getInt(TAG_TITLE_HINT_KEY, 0) }
        val titleMaxLength: Int by lazy { bundle.getInt(TAG_TITLE_MAX_LENGTH_KEY, 0) }
        /**
         * The fallback of true matches the Builder default, so a missing flag leaves the title
         * editable.
         */
        val titleCanModify: Boolean by lazy { bundle.getBoolean(TAG_TITLE_CAN_MODIFY_KEY, true) }

        val description: String by lazy { bundle.getString(TAG_DESCRIPTION_KEY) ?: "" }
        val descriptionSubjectId: Int by lazy { bundle.getInt(TAG_DESCRIPTION_SUBJECT_KEY, 0) }
        val descriptionHintId: Int by lazy { bundle.getInt(TAG_DESCRIPTION_HINT_KEY, 0) }
        val descriptionMaxLength: Int by lazy { bundle.getInt(TAG_DESCRIPTION_MAX_LENGTH_KEY, 0) }
        val descriptionCanModify: Boolean by lazy { bundle.getBoolean(TAG_DESCRIPTION_CAN_MODIFY_KEY, true) }
    }
}
